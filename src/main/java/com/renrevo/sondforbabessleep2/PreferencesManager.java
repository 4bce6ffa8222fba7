package com.renrevo.sondforbabessleep2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

	//Le um inteiro das preferencias do app
	public static int getInt(Context context, String chave, int padrao) {
		return context.getSharedPreferences(Inicio.PREFS_NAME, Context.MODE_PRIVATE).getInt(chave, padrao);
	}

	//Grava um inteiro nas preferencias do app
	public static void storeInt(Context context, String chave, int valor) {
		SharedPreferences.Editor editor = context.getSharedPreferences(Inicio.PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(chave, valor);
		// apply writes to disk in the background, but a getInt called right after already returns
		// the new value.
		editor.apply();
	}
}
