/*
 * Gates the app's first launch. When the stored "EnteringFirstTime" int is 1 (also the default
 * when unset), it shows a full-screen splash with start and privacy-policy buttons, kept on and
 * shown over the lock screen; otherwise it jumps straight to MainActivity and closes. Start opens
 * a dialog whose Yes button stores 0, so later launches skip the splash.
 */
package com.renrevo.sondforbabessleep2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class Inicio extends Activity implements View.OnClickListener {
	
	//Animation
	Animation animFadein;

	//Buttons	
	private Button btComeca;        
	private Button btPolitica;	

	/**
	 * requestWindowFeature must run before setContentView, so both window helpers are called
	 * first.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Base
		super.onCreate(savedInstanceState);

		//Tirar nome
		tiraNomeDoAPP();

		//Tirar barra de status
		tiraBarraDeStatus();

		// A missing key reads as 1, so a fresh install gets the splash; after Yes stores 0, this
		// check fails and the else branch runs.
		if ( PreferencesManager.getInt(this, "EnteringFirstTime", 1) == 1 ) {
			//Layout
			setContentView(R.layout.splash);

			//Botao comecar
			btComeca = findViewById(R.id.btcomecar);
			btComeca.setOnClickListener(this);

			//Botão politica de privacidade
			btPolitica = findViewById(R.id.btpolitica);
			btPolitica.setOnClickListener(this);

			//Animacoes
			animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.anime_arma); 

			//Manter tela ligada, inclusive sobre a tela de bloqueio
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON 
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Finishing removes this activity from the back stack, so Back from MainActivity does
			// not return to an empty splash.
			finish();
		}
	}

	public void exibirAlertaPoliticaPrivacidade(){

		AlertDialog.Builder alerta = new AlertDialog.Builder(this);

		//Icone
		alerta.setIcon(R.drawable.iconp);		
		//Titulo
		alerta.setTitle(R.string.BotaoPrivacyPolicy);		
		//texto da mensagem
		alerta.setMessage(R.string.TextoDialogoPoliticaPrivacidade);
		//botao sim
		alerta.setPositiveButton(R.string.BotaoSim, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton){  

				// The flag is stored before MainActivity opens, so the choice persists even if the
				// user leaves straight away.
				PreferencesManager.storeInt( Inicio.this, "EnteringFirstTime", 0 );

				//Abrir tela de sons
				Intent intent = new Intent(Inicio.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});		
		//botao politica de privacidade
		alerta.setNegativeButton(R.string.BotaoPrivacyPolicy, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton){  
				//abrir a tela da politica
				Intent intentcaixa = new Intent(Inicio.this, TextoPolitica.class);
				// The dialog closes but the splash stays open underneath, so Back returns to it
				// with the flag still 1.
				startActivity(intentcaixa);
			}
		});

		alerta.show();

	}	

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btcomecar: //Começar

			exibirAlertaPoliticaPrivacidade();

			break;

		case R.id.btpolitica: //Politica de privacidade
			// animFadein and the buttons are set only in the first-launch branch, which is the
			// only time these clicks can happen.
			btPolitica.startAnimation(animFadein);

			Intent intentpolitica = new Intent( this, TextoPolitica.class);      	 
			startActivity(intentpolitica);
			break;
		default:
			break;
		}
	}

	public void tiraNomeDoAPP(){
		//nome do app
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void tiraBarraDeStatus(){
		//status bar
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}  

	public static final String PREFS_NAME = "Preferences";
}
