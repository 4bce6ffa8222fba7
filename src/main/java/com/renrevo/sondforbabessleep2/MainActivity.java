/*
 * Plays a looping lullaby with a matching background image and stops it when a sleep countdown
 * runs out. Button handlers and list dialogs set the track index (idMusica) and the remaining time
 * (tempoAtualizado), then call somStop, somEscolhido and inicializaTempoEscolhido in that order.
 * The CountDownTimer writes the time left back into tempoAtualizado every second, so a later play
 * or skip resumes from there; on finish it stops the sound and restores the default. Two position
 * counters drive the forward and back arrows and are set equal after every move or dialog choice.
 * Other dialogs open store or web links and confirm exit.
 */
package com.renrevo.sondforbabessleep2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {


    /**
     * Store and web targets handed to urlPlay by the "more" menu and its confirmation dialogs.
     */
    private String urlTodasAppPlay = "market://search?q=pub:ExamplePublisher";
    private String urlPacoteRateAPP = "market://details?id=com.renrevo.sondforbabessleep2";
    private String urlPolitica = "https://privacy-policy.example/privacypolicy";

    /**
     * Hours, minutes and seconds, each zero-padded to two digits, for the countdown label.
     */
    private static final String FORMAT = "%02d:%02d:%02d";
    /**
     * The single active sleep timer; it is replaced, after cancelling the old one, on every start.
     */
    private CountDownTimer count;

    private TextView textTime;

    private ImageView btPlay;
    private ImageView btStop;
    private MediaPlayer mediaPlayer;
    private RelativeLayout mainLayout;

    /**
     * Parallel to arrayMusicas: the same index selects both the background and the track, so both
     * arrays must keep the same length and order.
     */
    private Integer[] arrayImagensFundoApp = { R.drawable.linda_cancao_curta, R.drawable.dorme_filhinho,
            R.drawable.meu_anginho, R.drawable.twinkle_twinkle,R.drawable.cancao_longa,
        R.drawable.lullaby_classica ,  R.drawable.meu_filhinho,
             R.drawable.nana_nene ,  R.drawable.laby_piano , R.drawable.fechando_os_olhinhos};


    /**
     * Forward and backward positions into the paired arrays; they are kept equal, so both always
     * name the current track.
     */
    private int contadorImagensfrente = 0;
    private int contadorImagenstras = 0;

    /**
     * Bounds for wrap-around: forward advances while the position is at most 8 (so 8 becomes 9 and
     * 9 wraps to 0), and backward from 0 jumps to 9, the last index of the ten-entry arrays.
     */
    private int paraFrente = 8;
    private int paraTras = 9;

    private Integer[] arrayMusicas = {  R.raw.linda_cancao_curta, R.raw.dorme_filhinho ,
            R.raw.meu_anjinho , R.raw.twinkle_twinkle, R.raw.linda_cancao_longa, R.raw.lullaby_classica ,R.raw.meu_filhinho,
            R.raw.nana_nene , R.raw.lullaby_piano,  R.raw.fechando_os_olhinhos};

    private int idMusica = 0;
    /**
     * Remaining sleep time in milliseconds (1800000 = 30 min); overwritten each tick and reset to
     * tempoPadrao when the timer ends.
     */
    private long tempoAtualizado = 1800000;
    private long tempoPadrao = 1800000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);



        // Starts the ads SDK; the completion callback deliberately does nothing, and the banner
        // request below is sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mainLayout = findViewById(R.id.main_layout);
        textTime = this.findViewById(R.id.txtTime);
        btPlay = findViewById(R.id.bt_play);
        btStop = findViewById(R.id.bt_stop);
    }

    /**
     * Click handlers take a View so they can be bound directly as onClick targets; each swaps the
     * play/stop button and restarts the timer from the time still remaining.
     */
    public void btPlay(View v){

        visivelBotaoStop();
        somEscolhido();

        inicializaTempoEscolhido(getTempoAtualizado());
    }

    public void btStop(View v){
        visivelBotaoPlay();
        somStop();
        cancelaTempo();

    }

    /**
     * Moves the position, releases the current player before somEscolhido creates a new one, then
     * restarts the timer with the remaining time rather than the full choice.
     */
    public void btParaFrente(View v){

        vaiParaFrente();
        somStop();
        somEscolhido();
        visivelBotaoStop();
        inicializaTempoEscolhido(getTempoAtualizado());
    }

    public void btParatras(View v){

        vaiParaTras();
        somStop();
        somEscolhido();
        visivelBotaoStop();
        inicializaTempoEscolhido(getTempoAtualizado());
    }

    /**
     * Picking a track leads straight into the duration dialog, which starts playback; nothing
     * plays if that second dialog is dismissed.
     */
    public void btMusicas(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_baseline_library_music_64);
        builder.setTitle(R.string.tituloDialogoMusica);
        builder.setItems(R.array.select_dialog_music, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int posicaoSelecionada) {

                // The list position doubles as the track index, so the dialog's item order must
                // match arrayMusicas.
                setIdMusica(posicaoSelecionada);//salva o id da musica como id posição pois no array
                // tenho 10 imagens e 10 musicas e ele inicia por 0.
                alertaDialogoTempo(posicaoSelecionada);


            }
        });


        builder.setInverseBackgroundForced(true);
        builder.create();
        builder.show();
    }


    public void btMais(View v){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_baseline_queue_64);
        builder.setTitle(R.string.tituloDialogoMais);
        builder.setItems(R.array.select_dialog_Mais, new DialogInterface.OnClickListener() {

            // Item order in select_dialog_Mais: 0 rate the app, 1 more apps, 2 privacy policy.
            public void onClick(DialogInterface dialog, int which) {

                // The 'which' argument contains the index position of the selected item
                switch (which) {

                    case 0:

                      exibirAlertaRateAPP();

                        break;


                    case 1:

                      exibirAlertaMaisAPP();
                        break;

                    case 2:

                       urlPlay(urlPolitica);
                        break;

                }
            }
        });

        builder.setInverseBackgroundForced(true);
        builder.create();
        builder.show();
    }


    public void exibirAlertaMaisAPP(){


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_baseline_add_circle_64);
        builder.setTitle(R.string.tituloDialogoMaisAPP);
        builder.setMessage(R.string.TextoDialogoMaisAPP);
        builder.setPositiveButton(R.string.BotaoSim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                urlPlay(urlTodasAppPlay);

            }
        });

        builder.setNegativeButton(R.string.BotaoCancelar, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    public void exibirAlertaRateAPP(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_baseline_star_rate_64);
        builder.setTitle(R.string.tituloDialogoReteAPP);
        builder.setMessage(R.string.TextoDialogoReteAPP);
        builder.setPositiveButton(R.string.BotaoSim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                urlPlay(urlPacoteRateAPP);
            }
        });

        builder.setNegativeButton(R.string.BotaoCancelar, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and replaced by an exit confirmation, so the activity is
        // not closed without asking.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exibirAlertaSair();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exibirAlertaSair(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_baseline_thumb_up_24);
        builder.setTitle(R.string.tituloAlertaSair);
        builder.setMessage(R.string.textoAlertaSair);
        builder.setPositiveButton(R.string.BotaoSim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The player was created with the application context, so it is stopped explicitly
                // as the activity finishes.
                finish();
                somStop();
            }
        });

        builder.setNegativeButton(R.string.BotaoNao, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

    }


     /**
      * The track index is passed in because this dialog's own listener reports only the duration
      * choice.
      */
     public void alertaDialogoTempo(final int posicaoSelecionada) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_baseline_hourglass_bottom_64);
        builder.setTitle(R.string.tituloDialogoTempo);
        builder.setItems(R.array.select_dialog_time, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Maps positions 0..10 to 10, 20, 30, 40, 50 and 60 minutes, then 2, 3, 6, 12 and
                // 24 hours, in milliseconds; any other position keeps the previous time.
                switch (which) {

                    case 0:
                        setTempoAtualizado(600000);

                        break;

                    case 1:
                        setTempoAtualizado(1200000);

                        break;

                    case 2:
                        setTempoAtualizado(1800000);

                        break;

                    case 3:
                        setTempoAtualizado(2400000);
                        break;

                    case 4:
                        setTempoAtualizado(3000000);
                        break;

                    case 5:
                        setTempoAtualizado(3600000);
                        break;

                    case 6:
                        setTempoAtualizado(7200000);
                        break;

                    case 7:
                        setTempoAtualizado(10800000);
                        break;

                    case 8:
                        setTempoAtualizado(21600000);
                        break;

                    case 9:
                        setTempoAtualizado(43200000);
                        break;

                    case 10:
                        setTempoAtualizado(86400000);
                        break;
                }
                setIdMusica(posicaoSelecionada);
                somStop();
                somEscolhido();
                visivelBotaoStop();
                inicializaTempoEscolhido(getTempoAtualizado());
                // Syncs the arrow counters to the chosen track so that next/previous continue from
                // it.
                contadorImagenstras = getIdMusica();
                contadorImagensfrente = getIdMusica();
            }
        });


        builder.setInverseBackgroundForced(true);
        builder.create();
        builder.show();

    }

    public void inicializaTempoEscolhido(long tempoEscolhido) {
        // Cancelling first ensures that only one timer ticks and can run onFinish.
        if (count != null) {
            textTime.setText("");
            count.cancel();

        }
        // Ticks every 1000 ms for the given duration.
        count = new CountDownTimer(tempoEscolhido, 1000) {


            public void onTick(long millisuntilfinished) {
                setTempoAtualizado(millisuntilfinished);
                // Splits the remainder into parts; for example, 3725000 ms gives 1 h, 62 - 60 = 2
                // min and 3725 - 3720 = 5 s, shown as "01:02:05".
                textTime.setText(String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toHours(millisuntilfinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisuntilfinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisuntilfinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisuntilfinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisuntilfinished))));
            }

            public void onFinish() {

                textTime.setText("");
                somStop();
                visivelBotaoPlay();
                // Resets to the default so the next play starts a full 30 minutes instead of
                // resuming from zero.
                setTempoAtualizado(getTempoPadrao());
            }
        }.start();

    }


    public void cancelaTempo() {
        if (count != null) {
            count.cancel();
        }

    }

    /**
     * Background and sound both read idMusica, so set it before calling.
     */
    public void somEscolhido() {

        trocaFundoApp(getIdMusica());
        tocaSom(getIdMusica());

    }

    public void trocaFundoApp(final int idImagemFundoApp) {

        mainLayout.setBackgroundResource(arrayImagensFundoApp[idImagemFundoApp]);

    }

    public void tocaSom(final int idMusica) {

        // A new player is created on every call; callers release the old one with somStop first,
        // otherwise it would keep playing unreferenced.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), arrayMusicas[idMusica]);
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(100, 100);
        textTime.setText(""+idMusica);

        if (mediaPlayer != null) {
            mediaPlayer.start();

        }
    }

    /**
     * Setting the field to null after release makes repeated calls harmless and tells later code
     * that nothing is playing.
     */
    public void somStop() {
        if (mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Exactly one of the play and stop buttons is visible at a time: stop while sound plays, play
     * otherwise.
     */
    public void visivelBotaoStop() {
        btPlay.setVisibility(View.GONE);
        btStop.setVisibility(View.VISIBLE);

    }

    public void visivelBotaoPlay() {
        btPlay.setVisibility(View.VISIBLE);
        btStop.setVisibility(View.GONE);

    }

    public long getTempoPadrao() {
        return tempoPadrao;
    }

    public void setTempoPadrao(long tempoPadrao) {
        this.tempoPadrao = tempoPadrao;
    }



    public long getTempoAtualizado() {
        return tempoAtualizado;
    }

    public void setTempoAtualizado(long tempoAtualizado) {
        this.tempoAtualizado = tempoAtualizado;
    }

    public int getIdMusica() {
        return idMusica;
    }

    public void setIdMusica(int idMusica) {
        this.idMusica = idMusica;
    }



    public void urlPlay(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);

    }

    public void vaiParaFrente() {

        // Example: at position 8 the test passes and the position becomes 9; at 9 it fails and
        // wraps to 0.
        if (contadorImagensfrente <= paraFrente) {

            ++contadorImagensfrente;
            setIdMusica(contadorImagensfrente);
            trocaFundoApp(contadorImagensfrente);

        } else {
            contadorImagensfrente = 0;
            setIdMusica(contadorImagensfrente);
            trocaFundoApp(contadorImagensfrente);

        }
        // Copies to the backward counter so that a later back press steps from the same track.
        contadorImagenstras = contadorImagensfrente;

    }

    public void vaiParaTras() {
        // Wraps from the first track to the last (index 9); otherwise it steps back by one.
        if (contadorImagenstras == 0) {
            contadorImagenstras = paraTras;
            setIdMusica(contadorImagenstras);

            Log.w("APP", " R.id.bt_pratras: if " + contadorImagenstras);

            trocaFundoApp(contadorImagenstras);

        } else {
            --contadorImagenstras;
            setIdMusica(contadorImagenstras);
            trocaFundoApp(contadorImagenstras);

        }
        contadorImagensfrente = contadorImagenstras;
    }


}
