/*
 * Displays the textopolitica layout as its own screen, with no further behaviour.
 */
package com.renrevo.sondforbabessleep2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Politica extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textopolitica);

    }
}
