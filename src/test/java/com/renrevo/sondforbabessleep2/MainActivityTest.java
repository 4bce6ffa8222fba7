/*
 * Robolectric tests of the sound screen: playing a lullaby on loop, the countdown shown in
 * txtTime, stepping through and choosing among the ten lullabies, the end of the countdown, the
 * options menu and the exit prompt. Each test works through clicks on views and dialog items, then
 * advances the main looper's simulated clock with espera so timed updates fire. The playing
 * MediaPlayer is read from the activity's private mediaPlayer field, which is null when nothing
 * plays, and a released player is recognised by its END state.
 */
package com.renrevo.sondforbabessleep2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		//O host aprende os sons, como um aparelho ao decodificar o arquivo; uma hora cada,
		//pois o loop simulado pelo Robolectric fica mais lento a cada volta
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// The activity is built after the media info provider is registered, so any player it
		// creates can find media info for its sound.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void clica(int id) {
		activity.findViewById(id).performClick();
		// Idling for zero seconds runs what the click posted without moving the clock, so the
		// countdown values stay exact.
		espera(0);
	}

	private void espera(int segundos) {
		// idleFor advances simulated time and runs every delayed task due in that span, such as
		// the countdown updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
	}

	private String tempo() {
		return ((TextView) activity.findViewById(R.id.txtTime)).getText().toString();
	}

	private boolean visivel(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private MediaPlayer som() {
		// Read by reflection; it is null after stop or the end of the countdown, which
		// confereParado relies on.
		return ReflectionHelpers.getField(activity, "mediaPlayer");
	}

	//Confere o som tocando em loop, o fundo da musica e o botao stop no lugar do play
	private void confereTocando(int musica, int fundo) {
		assertEquals(musica, shadowOf(som()).getSourceResId());
		assertTrue(som().isPlaying());
		assertTrue(som().isLooping());
		// The background drawables are plain colours, so comparing their colour values checks the
		// layout took the current lullaby's colour.
		assertEquals(((ColorDrawable) activity.getDrawable(fundo)).getColor(),
				((ColorDrawable) activity.findViewById(R.id.main_layout).getBackground()).getColor());
		assertTrue(visivel(R.id.bt_stop));
		assertFalse(visivel(R.id.bt_play));
	}

	//Confere o som que tocava parado e liberado, e o botao play no lugar do stop
	private void confereParado(MediaPlayer tocado) {
		// END is the state a MediaPlayer reaches after release(), so this proves the old player
		// was freed, not just paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tocado).getState());
		assertNull(som());
		assertTrue(visivel(R.id.bt_play));
		assertFalse(visivel(R.id.bt_stop));
	}

	private AlertDialog dialogo() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void escolheItem(int posicao) {
		dialogo().getListView().performItemClick(null, posicao, posicao);
		espera(0);
	}

	private void aperta(int botao) {
		dialogo().getButton(botao).performClick();
		espera(0);
	}

	private Intent proximaTela() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void playTocaALullabyEContaTrintaMinutos() {
		clica(R.id.bt_play);

		confereTocando(R.raw.linda_cancao_curta, R.drawable.linda_cancao_curta);
		// Thirty minutes is the starting time when none was chosen; ten simulated seconds later
		// the display has dropped by exactly ten.
		assertEquals("00:30:00", tempo());
		espera(10);
		assertEquals("00:29:50", tempo());
	}

	@Test
	public void stopParaSomEContagemEPlaySegueDoTempoQueFaltava() {
		clica(R.id.bt_play);
		espera(10);
		MediaPlayer tocado = som();
		clica(R.id.bt_stop);

		confereParado(tocado);
		// A minute passes while stopped and the display does not move, so stop also halts the
		// countdown.
		espera(60);
		assertEquals("00:29:50", tempo());

		clica(R.id.bt_play);
		confereTocando(R.raw.linda_cancao_curta, R.drawable.linda_cancao_curta);
		// Play resumes from the 00:29:50 left over rather than restarting at thirty minutes.
		assertEquals("00:29:50", tempo());
	}

	@Test
	public void proximaEAnteriorDaoAVoltaNasDezLullabies() {
		clica(R.id.bt_play);
		espera(5);
		MediaPlayer anterior = som();

		// Going back from the first lullaby wraps to the last one, and the player that was playing
		// is released.
		clica(R.id.bt_pratras);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(anterior).getState());
		confereTocando(R.raw.fechando_os_olhinhos, R.drawable.fechando_os_olhinhos);
		// Changing track keeps counting from 00:29:55; the countdown is not reset.
		assertEquals("00:29:55", tempo());

		clica(R.id.bt_prafrente);
		confereTocando(R.raw.linda_cancao_curta, R.drawable.linda_cancao_curta);
		clica(R.id.bt_prafrente);
		confereTocando(R.raw.dorme_filhinho, R.drawable.dorme_filhinho);
	}

	@Test
	public void escolheLullabyETempoEProximaSegueDela() {
		clica(R.id.bt_chooseMusic);
		// The first dialog lists the ten lullabies; picking row 7 opens a second list of eleven
		// time choices.
		assertEquals(10, dialogo().getListView().getAdapter().getCount());
		escolheItem(7);
		assertEquals(11, dialogo().getListView().getAdapter().getCount());
		// Row 0 of the time list gives 00:10:00 and starts the chosen lullaby at once.
		escolheItem(0);

		confereTocando(R.raw.nana_nene, R.drawable.nana_nene);
		assertEquals("00:10:00", tempo());

		// Next and back move one place from the chosen lullaby: row 7 nana_nene, forward to
		// lullaby_piano, then back twice to meu_filhinho.
		clica(R.id.bt_prafrente);
		confereTocando(R.raw.lullaby_piano, R.drawable.laby_piano);
		clica(R.id.bt_pratras);
		clica(R.id.bt_pratras);
		confereTocando(R.raw.meu_filhinho, R.drawable.meu_filhinho);
	}

	@Test
	public void fimDaContagemParaOSomEVoltaAosTrintaMinutos() {
		clica(R.id.bt_play);
		MediaPlayer tocado = som();
		// One second past thirty minutes lets the last update run, which stops and releases the
		// player.
		espera(30 * 60 + 1);

		confereParado(tocado);
		// The display is cleared at the end, and the next play starts a fresh thirty minutes.
		assertEquals("", tempo());

		clica(R.id.bt_play);
		assertEquals("00:30:00", tempo());
	}

	@Test
	public void menuMaisAvaliaMaisAppsEPolitica() {
		clica(R.id.bt_mais);
		escolheItem(0);
		// Rating and more apps ask for confirmation first; the positive button opens the store
		// page of this package.
		aperta(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.renrevo.sondforbabessleep2", proximaTela().getDataString());

		clica(R.id.bt_mais);
		escolheItem(1);
		// The negative button starts nothing, and since proximaTela consumes intents, null proves
		// none was sent.
		aperta(DialogInterface.BUTTON_NEGATIVE);
		assertNull(proximaTela());
		clica(R.id.bt_mais);
		escolheItem(1);
		aperta(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://search?q=pub:ExamplePublisher", proximaTela().getDataString());

		clica(R.id.bt_mais);
		// The policy item opens its web page with ACTION_VIEW at once, with no confirming dialog.
		escolheItem(2);
		Intent politica = proximaTela();
		assertEquals(Intent.ACTION_VIEW, politica.getAction());
		assertEquals("https://privacy-policy.example/privacypolicy", politica.getDataString());
	}

	@Test
	public void voltarPerguntaAntesDeSair() {
		clica(R.id.bt_play);

		// A back key press at this point shows an exit question instead of closing the screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		aperta(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertTrue(som().isPlaying());

		MediaPlayer tocado = som();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Accepting finishes the activity and releases the player that was playing.
		aperta(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tocado).getState());
	}
}
