/*
 * Shows a UTF-8 text file and reads it aloud by calling native code through mainfn, which
 * synthesizes speech into a WAV file using a voice file. The WAV is then played with MediaPlayer.
 * onCreate loads the file and, when the "var1" preference is 1, passes the text to languageSpeak.
 * The read-aloud button goes through synthesisWavInBackground and then mediaPlay. The save button
 * rewrites the file, and the back actions return to OpenFilesActivity with the received USERNAME
 * and NAVIGATE extras.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import net.gotev.speech.Speech;

public class GujaratiActivity extends Activity implements View.OnClickListener {
    TextView result_txt;
    private Button mBack;
    /**
     * foldername, filename and wavname are set on every synthesisWavInBackground call, so they
     * stay null until the first synthesis.
     */
    private String filename;
    private String wavname;
    private String foldername;
    private Button mReadAloud;
    private TextToSpeech tts;
    /**
     * At most one player is held here. mediaPlay releases the old one before creating a new one,
     * and the completion listener sets the field to null after releasing its player.
     */
    private MediaPlayer mediaPlayer;

    String fromActivity;
    File file;
    private SharedPreferences preferences;
    private java.lang.StringBuilder word = new java.lang.StringBuilder();
    TextToSpeech t1;
    String file_name, strUserName, msg;
    /**
     * Loaded from the "var1" preference; only 1 enables synthesis and spoken messages.
     */
    Integer tts_stat;


    static {
        // Runs once, when the class is first loaded and before any instance exists, binding the
        // native mainfn method to the "mainfn" library. If the library cannot be loaded, the class
        // itself fails to load.
        System.loadLibrary("mainfn");
    }

    /**
     * Receives the normalized text, the voice-file path and the output WAV path. The returned
     * string is only shown in a toast; playback then opens the WAV path it was given.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initi must come first because SetListener uses mBack and mReadAloud, which initi
        // assigns.
        initi();
        SetListener();
        Log.d("TEXTTAMILACTIVITY", "inside TamilACtivity");
        result_txt = findViewById(R.id.result_txt);
        mReadAloud = findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);

        Intent mIntent = getIntent();
        strUserName = mIntent.getExtras().getString("USERNAME"); //receives username
        fromActivity = mIntent.getExtras().getString("NAVIGATE");
        Log.d("TEXTTAMILACTIVITY", "username" + strUserName);

        Environment.getExternalStorageDirectory();
        file_name = getIntent().getStringExtra("path");
        Log.d("TEXTTAMILACTIVITY", "File Name" + file_name);

        File file = new File(file_name);

        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);

        StringBuilder text = new StringBuilder();

        /*
         * reads file line-by-line as String and append them
         * as StringBuilder
         * */
        try {
            // The file is decoded explicitly as UTF-8, the same charset the save button writes, so
            // the text survives a save and reload unchanged.
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String line;
            Log.d("TEXTTAMILBR", "inside Buffered Reader");

            while ((line = br.readLine()) != null) {
                Log.d("TEXTTAMILBRREAD", "Tamil data " + line);
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            //error dialogue if couldn't read the file
            Log.d("TEXTTAMILERRORBRREAD", "inside grade 1");
            if (tts_stat == 1)
                AppConstant.speakOut("Error reading the file");
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            // Disabling save after a failed read keeps a partial text from overwriting the whole
            // file.
            findViewById(R.id.btn_save).setEnabled(false);
        }
        //sets the text content to TextView
        result_txt.setText(text.toString());
        String str = text.toString();

        if (tts_stat == 1) {
            // Synthesis starts as soon as the screen opens. languageSpeak handles the empty-file
            // case itself.
            languageSpeak(str);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The edited text replaces the whole file, in UTF-8 as onCreate reads it.
                try (Writer out = new OutputStreamWriter(new FileOutputStream(file_name), "UTF-8")) {
                    out.write(result_txt.getText().toString());
                } catch (IOException e) {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_back: {
                if (tts_stat == 1)
                    AppConstant.speakOut("Back");
                // The return is posted 200 ms later on the main thread, so speakOut("Back") is
                // called before this activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TEXTTAMILIPRINTAFDELAY", "after delay");
                        Intent i = new Intent(GujaratiActivity.this, OpenFilesActivity.class);
                        i.putExtra("USERNAME", strUserName);
                        i.putExtra("NAVIGATE", fromActivity);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }, 200);
                break;
            }
            // Reads the current TextView text rather than the file, so unsaved edits are what get
            // synthesized.
            case R.id.btn_read_aloud: {
                //if the content is present
                //reads aloud

                String str = result_txt.getText().toString();

                if (tts_stat == 1) {
                    if (str.isEmpty()) {
                        AppConstant.speakOut("No Content in the file");
                    } else {

                        try {
                            // Any exception from synthesis or playback setup is logged and
                            // announced here instead of reaching the click handler's caller.
                            synthesisWavInBackground(str);
                        } catch (Exception e) {
                            Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }

                    }
                    Log.d("TEXTTAMILMEDDD", "media string" + wavname);
                }
                break;
            }

        }
    }

    private void SetListener() {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    private void initi() {
        result_txt = findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud = findViewById(R.id.btn_read_aloud);
        mBack = findViewById(R.id.btn_back);
    }


    /**
     * Normalizes the text, calls mainfn to write the WAV and then plays it. Both steps run on the
     * calling thread, which for the button and onCreate is the main thread.
     */
    public void synthesisWavInBackground(String str) throws IOException {
        Log.d("TEXTTAMILSYN", "Tamil string" + str);


        /*
         * normalizes punctuation and whitespace before synthesis
         * */
        String modifiedString=str.trim().replace("|",".");
        // Worked example: "one two |" trims to the same text, becomes "one two ." after the bar
        // replacement, stays "one two ." after whitespace collapsing, and the " ." ending check
        // turns it into "one two".
        modifiedString = modifiedString.replace(" . "," .");
        // Collapses every run of spaces, tabs or newlines to one space, so the line breaks added
        // in onCreate become single spaces.
        modifiedString = modifiedString.replaceAll("\\s+", " ").trim();
        if (modifiedString.endsWith(" ."))
            modifiedString = modifiedString.substring(0, modifiedString.length() - 2);
        else if (modifiedString.endsWith(" . "))
            modifiedString = modifiedString.substring(0, modifiedString.length() - 3);
        modifiedString = modifiedString.trim();

        // Everything lives under the app's folder in external storage: the voice file is read from
        // there, and the fixed name "2.wav" means each synthesis overwrites the previous output.
        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + (this.getPackageName()).toString() + "/";
        filename = foldername + "iitm_gujarati.htsvoice";
        wavname = foldername + "2.wav";
        // mainfn returns before mediaPlay is called, so the player opens wavname only after the
        // native call has finished.
        Toast.makeText(this, mainfn(modifiedString, filename, wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);

    }

    /**
     * Plays one audio file from a path, replacing any playback already in progress.
     */
    public void mediaPlay(String path) {

        // Releasing the previous player first stops its sound and frees its resources before a new
        // one is created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA", "inside media play" + path);

        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEXTTAMILMEDIAERR", "error in datasource" + msg);

        }
        try {
            // prepare blocks until the file is ready, so start can follow directly without an
            // OnPreparedListener.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            Log.d("TEXTTAMILMEDIAERR", "error in media" + msg);

            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                // The field is cleared only if it still points to this player, so a newer player
                // created by a later mediaPlay call is not lost.
                if (mediaPlayer == mp) mediaPlayer = null;

                Log.d("TEXTTAMILMEDIA", "Media Complete");

            }
        });
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (Speech.getInstance() != null)
            Speech.getInstance().stopTextToSpeech();
    }

    @Override
    public void onPause() {
        // t1 is stopped and shut down only when it is non-null.
        if (t1 != null) {
            t1.stop();
            t1.shutdown();

        }

        super.onPause();
    }

    int currentVer = Build.VERSION.SDK_INT;

    /**
     * Synthesizes and plays str when it has content; otherwise it speaks "No Content in the file"
     * through AppConstant.
     */
    public void languageSpeak(String str) {
        if (!str.isEmpty()) {
            Log.d("TEXTTAMILLSPK", "Tamil str" + str);

            try {
                if (currentVer <= Build.VERSION_CODES.M)
                    synthesisWavInBackground(str);
                else {
                    synthesisWavInBackground(str);
                    Log.d("TEXTTAMILSYSTH", "Tamil string" + str);

                }
            } catch (Exception e) {
                // Any exception from synthesis or playback setup is logged and announced instead
                // of being propagated to onCreate.
                Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                AppConstant.speakOut("Error in synthesising sound");
            }

        } else {

            AppConstant.speakOut("No Content in the file");
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then OpenFilesActivity is started with the
        // same extras and flag as the back button, but at once and with no announcement.
        super.onBackPressed();
        Intent i = new Intent(this, OpenFilesActivity.class);
        i.putExtra("USERNAME", strUserName);
        i.putExtra("NAVIGATE", fromActivity);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }
}
