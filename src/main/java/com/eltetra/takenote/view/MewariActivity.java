/*
 * Loads a UTF-8 text file whose path comes in the "path" intent extra and shows it in a scrolling
 * TextView. It then passes the text straight to the native mainfn for speech synthesis and plays
 * the WAV path it was given with a single shared MediaPlayer. The read-aloud button synthesises
 * the shown text again. The save button writes the shown text back over the same file. Back, by
 * button or system key, restarts OpenFilesActivity with the USERNAME and NAVIGATE extras it
 * received, and spoken prompts go through AppConstant.speakOut.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Intent;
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import net.gotev.speech.Speech;

public class MewariActivity extends Activity implements View.OnClickListener {
    private Button mReadAloud;
    private Button mBack;
    TextView result_txt;
    String strUserName;
    String fromActivity;
    String file_name;
    String msg;
    private Button mSave;
    File file;
    private StringBuilder word = new StringBuilder();
    static {
        // Loads the native library when the class is first initialised, so mainfn is bound before
        // onCreate can call it.
        System.loadLibrary("mainfn");
    }

    /**
     * The device SDK level, read once per instance; languageSpeak compares it with M.
     */
    int currentVer = Build.VERSION.SDK_INT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initi must run before SetListener, because SetListener registers this activity on the
        // three buttons that initi looks up.
        initi();
        SetListener();
        Log.d("TEXTTAMILACTIVITY","inside TamilACtivity");
        result_txt=(TextView)findViewById(R.id.result_txt);
        mReadAloud =findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);
        Intent i = getIntent();
        // getExtras() is dereferenced directly, so the starting Intent must carry extras; USERNAME
        // and NAVIGATE are kept only to hand back to OpenFilesActivity.
        strUserName=i.getExtras().getString ("USERNAME");
        fromActivity=i.getExtras().getString ("NAVIGATE");
        Log.d("TEXTTAMILACTIVITY","username"+strUserName);
        Environment.getExternalStorageDirectory();
        file_name = getIntent().getStringExtra("path");
        Log.d("TEXTTAMILACTIVITY","File Name"+file_name);
        File file = new File(file_name);
        StringBuilder text = new StringBuilder();
        try {
            // Reads the file as UTF-8 line by line and adds '\n' after every line, so a file with
            // lines "a" and "b" becomes "a\nb\n" whatever its own line endings were.
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                    "UTF-8"));
            String line;
            Log.d("TEXTTAMILBR","inside Buffered Reader");
            while ((line = br.readLine()) != null) {
                Log.d("TEXTTAMILBRREAD","Tamil data "+line);
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            Log.d("TEXTTAMILERRORBRREAD","inside grade 1");
            AppConstant.speakOut("Error reading the file");
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            // On a read failure saving is disabled, and the view still gets any lines appended
            // before the error.
            mSave.setEnabled(false);
        }

        result_txt.setText(text.toString());
        String str=text.toString();
        // Synthesis starts as soon as the file is shown, without a button press.
        languageSpeak(str);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_back:
                AppConstant.speakOut("Back");
                // Navigation is posted 200 ms later on the main thread, after the "Back" prompt
                // has been requested; the extras and CLEAR_TOP match onBackPressed.
                final Handler handlers = new Handler();
                handlers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TEXTTAMILIPRINTAFDELAY","after delay");
                        Intent i = new Intent(MewariActivity.this, OpenFilesActivity.class);
                        i.putExtra("USERNAME", strUserName);
                        i.putExtra("NAVIGATE", fromActivity);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }, 200);
                break;
            case R.id.btn_read_aloud:
                // Takes the text currently in the view, so each press synthesises what is shown.
                String text=result_txt.getText().toString();
                Log.d("TEXTTAMILMEDDD","media string"+wavname);
                if(text.isEmpty()) {
                    AppConstant.speakOut("No Content in the file");
                }
                else
                {
                    // Any Exception thrown during synthesis is reported as a spoken message
                    // instead of propagating out of the click handler.
                    try {
                        synthesisWavInBackground(text);
                    } catch (Exception e) {
                        Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                        AppConstant.speakOut("Error in synthesising sound");
                    }
                }
                break;
            case R.id.btn_save:
                String strSave=result_txt.getText().toString();
                File file = new File(file_name);
                Toast.makeText(getBaseContext(),"USER NAME Full path"+file_name+" "+strSave, Toast.LENGTH_SHORT).show();
                try {
                    // FileOutputStream without an append flag replaces the file's contents, so the
                    // shown text, including the newlines added on load, becomes the whole file.
                    BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),"UTF-8"),8192);
                    output.append(strSave);

                    output.flush();
                    output.close();
                }
                catch (IOException e)
                {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same destination and extras as the back button, but without the spoken prompt or the
        // delay.
        Intent intent = new Intent(this, OpenFilesActivity.class);
        intent.putExtra("USERNAME", strUserName);
        intent.putExtra("NAVIGATE", fromActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void SetListener()
    {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    private void initi()
    {
        result_txt = (TextView) findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mBack = (Button) findViewById(R.id.btn_back);
        mSave = (Button) findViewById(R.id.btn_save);
    }
    /**
     * Only one player is kept at a time; mediaPlay releases the previous one before creating the
     * next.
     */
    private MediaPlayer mediaPlayer;

    private String foldername;
    private String filename;
    private String wavname;

    /**
     * Native entry point from the library loaded above; it receives the text, the voice file path
     * and the WAV output path, and its returned string is only shown in a toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);


    public void synthesisWavInBackground(String str) throws IOException {
        Log.d("TEXTTAMILSYN", "Tamil string" + str);
        // Normalises the text: "x | y  z |" becomes "x . y  z ." after the bar replacement, then
        // "x .y z ." after the " . " and whitespace passes, and the ending " ." is cut to give "x
        // .y z".
        String outputText = str.trim().replace("|", ".").replace(" . ", " .")
                .replaceAll("\\s+", " ").trim();
        if (outputText.endsWith(" .")) {
            outputText = outputText.substring(0, outputText.length() - 2);
        } else if (outputText.endsWith(" . ")) {
            outputText = outputText.substring(0, outputText.length() - 3);
        }

        outputText = outputText.trim();

        // The voice file and output WAV both sit in the package folder under Android/data on
        // external storage, and every call uses the same 2.wav path.
        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName().toString() + "/";
        filename = foldername + "iitm_rajasthani.htsvoice";
        wavname = foldername + "2.wav";
        // The native call runs synchronously on the calling thread, here the main thread, and
        // returns before playback of wavname begins.
        Toast.makeText(this, mainfn(outputText, filename, wavname), Toast.LENGTH_SHORT).show();

        mediaPlay(wavname);

    }
    public void mediaPlay(String media) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA", "inside media play" + media);
        try {
            mediaPlayer.setDataSource(media);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEXTTAMILMEDIAERR", "error in datasource" + msg);
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.d("TEXTTAMILMEDIAERR", "error in media" + msg);
            e.printStackTrace();
        }
        // The listener frees the finished player and clears the field only if the field still
        // points to it, so a newer player made by a later call is not dropped.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                if (mediaPlayer == mp) mediaPlayer = null;
                Log.d("TEXTTAMILMEDIA", "Media Complete");

            }
        });
        mediaPlayer.start();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Stops any speech from the Speech library instance when the activity is destroyed.
        if (Speech.getInstance() != null) {

            Speech.getInstance().stopTextToSpeech();

        }

    }


    TextToSpeech t1;
    private TextToSpeech tts;

    @Override

    public void onPause() {

        // t1 is only stopped and shut down if something has assigned it.
        if (t1 != null) {

            t1.stop();

            t1.shutdown();

        }

        super.onPause();

    }
    public void languageSpeak(String str){
        // An empty string gets a spoken notice instead; text loaded from a file with at least one
        // line is never empty, because each line adds a newline.
        if(!"".equals(str)) {
            Log.d("TEXTTAMILLSPK", "Tamil str" + str);

            try {

                // Both branches call synthesisWavInBackground, so the SDK check changes only the
                // logging.
                if(currentVer<= Build.VERSION_CODES.M){
                    synthesisWavInBackground(str);



                }else{
                    synthesisWavInBackground(str);
                    Log.d("TEXTTAMILSYSTH", "Tamil string" + str);

                }


            }

            catch (Exception e) {
                Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                AppConstant.speakOut("Error in synthesising sound");
            }
        }
        else {
            AppConstant.speakOut("No Content in the file");
        }
    }

}
