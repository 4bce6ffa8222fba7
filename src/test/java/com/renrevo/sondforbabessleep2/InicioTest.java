/*
 * Robolectric tests of the app's entry flow: opening through the launcher intent, the privacy
 * consent dialog on a first run, the policy screens, and going straight to the sounds once consent
 * is stored. Each test builds Inicio fresh through abrePeloLauncher and reads the screen it tried
 * to open through proximaTela. Consent is the EnteringFirstTime integer kept by
 * PreferencesManager: it is 0 after acceptance, and the tests use 1 as the default for an unset
 * value.
 */
package com.renrevo.sondforbabessleep2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	private final Context context = RuntimeEnvironment.getApplication();

	//Abre o app como o launcher: a intent MAIN/LAUNCHER do manifesto
	private Inicio abrePeloLauncher() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Checking the class name proves the manifest's launcher entry points at Inicio, so every
		// test follows the same path a tap on the app icon would.
		assertEquals(Inicio.class.getName(), intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume, so whatever Inicio decides
		// at startup has already happened when the test looks.
		return Robolectric.buildActivity(Inicio.class, intent).setup().get();
	}

	private Intent proximaTela(Inicio inicio) {
		// Pops the next intent the activity started, or null if none is pending, so each call sees
		// a different start.
		return shadowOf(inicio).getNextStartedActivity();
	}

	@Test
	public void launcherMostraSplashComOsDoisBotoes() {
		Inicio inicio = abrePeloLauncher();

		assertNotNull(inicio.findViewById(R.id.btcomecar));
		assertNotNull(inicio.findViewById(R.id.btpolitica));
		assertFalse(inicio.isFinishing());
		// Null here means a first run stops at the splash instead of forwarding to another screen.
		assertNull(proximaTela(inicio));
	}

	@Test
	public void consentimentoSimGravaEAbreSons() {
		Inicio inicio = abrePeloLauncher();
		inicio.findViewById(R.id.btcomecar).performClick();

		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(context.getString(R.string.BotaoPrivacyPolicy), shadowOf(dialogo).getTitle());
		assertEquals(context.getString(R.string.TextoDialogoPoliticaPrivacidade), shadowOf(dialogo).getMessage());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the tasks the click posted to the main looper before the preference and the started
		// screen are checked.
		ShadowLooper.idleMainLooper();

		// Asking with default 1 makes a 0 proof that the positive button wrote the flag.
		assertEquals(0, PreferencesManager.getInt(context, "EnteringFirstTime", 1));
		assertEquals(MainActivity.class.getName(), proximaTela(inicio).getComponent().getClassName());
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void consentimentoPoliticaAbreTextoSemGravar() {
		Inicio inicio = abrePeloLauncher();
		inicio.findViewById(R.id.btcomecar).performClick();

		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(TextoPolitica.class.getName(), proximaTela(inicio).getComponent().getClassName());
		// Reading back the default 1 shows no 0 was stored, so consent is still not given.
		assertEquals(1, PreferencesManager.getInt(context, "EnteringFirstTime", 1));
		// Inicio stays open, so the user returns to the splash after reading the policy.
		assertFalse(inicio.isFinishing());
	}

	@Test
	public void botaoPoliticaAnimaEAbreTextoEmTelaCheia() {
		Inicio inicio = abrePeloLauncher();
		inicio.findViewById(R.id.btpolitica).performClick();

		// A non-null animation shows the click started one on the button.
		assertNotNull(inicio.findViewById(R.id.btpolitica).getAnimation());
		Intent intent = proximaTela(inicio);
		assertEquals(TextoPolitica.class.getName(), intent.getComponent().getClassName());

		// Builds the started screen from the very intent Inicio sent, so the check covers what
		// that intent delivers.
		TextoPolitica texto = Robolectric.buildActivity(TextoPolitica.class, intent).setup().get();
		assertEquals(context.getString(R.string.textoPolitica),
				((TextView) texto.findViewById(R.id.politica)).getText().toString());
		// FLAG_FULLSCREEN is one bit of the window flags; masking it and comparing with 0 tests
		// just that bit.
		assertTrue((texto.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(texto.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
	}

	@Test
	public void depoisDoConsentimentoAbreSonsSemSplash() {
		// Robolectric gives each test a fresh application, so storing 0 here stands for a user who
		// accepted on an earlier run.
		PreferencesManager.storeInt(context, "EnteringFirstTime", 0);
		Inicio inicio = abrePeloLauncher();

		// A missing button means the splash layout was never set before forwarding.
		assertNull(inicio.findViewById(R.id.btcomecar));
		assertEquals(MainActivity.class.getName(), proximaTela(inicio).getComponent().getClassName());
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void politicaMostraOTexto() {
		// Politica is started with no intent of its own and must still show the policy text.
		Politica politica = Robolectric.buildActivity(Politica.class).setup().get();
		assertEquals(context.getString(R.string.textoPolitica),
				((TextView) politica.findViewById(R.id.politica)).getText().toString());
	}
}
