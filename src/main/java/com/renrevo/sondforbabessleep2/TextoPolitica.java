package com.renrevo.sondforbabessleep2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the privacy policy text. It is opened from both the splash button and the consent dialog,
 * and stores nothing.
 */
public class TextoPolitica extends Activity {

	/**
	 * The title removal must come before setContentView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Base
		super.onCreate(savedInstanceState);
		//Tirar nome
		tiraNomeDoAPP();
		//Tirar barra de status
		tiraBarraDeStatus();
		//layout caixa de texto
		setContentView(R.layout.textopolitica);	
		
		//Manter tela ligada, inclusive sobre a tela de bloqueio
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON 
    						 | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	//Tira nome do app
	public void tiraNomeDoAPP(){
		//nome do app
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	//Tira barra de status
	public void tiraBarraDeStatus(){
		//status bar
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	} 

}
