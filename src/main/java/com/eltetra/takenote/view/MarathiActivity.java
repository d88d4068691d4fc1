/*
 * Shows the text file named by the "path" intent extra, lets the user edit it and save it back,
 * and can read it aloud. onCreate binds the views, reads the file as UTF-8 into the text view, and
 * starts synthesis at once when the stored "var1" preference is 1. Synthesis cleans up the text,
 * passes it to the native mainfn routine with a voice file path and a WAV output path, then plays
 * that WAV through one reused MediaPlayer. The Back button and the system back key both return to
 * OpenFilesActivity, passing on the user name and NAVIGATE extras.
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import net.gotev.speech.Speech;

public class MarathiActivity extends Activity implements View.OnClickListener {
    TextView result_txt;
    private Button mReadAloud, mBack, mSave;
    String strUserName,fromActivity;
    /**
     * Read once in onCreate from the "var1" preference, with 0 as the default; only the value 1
     * turns on spoken prompts, synthesis when the screen opens, and the Read aloud button.
     */
    Integer tts_stat;
    private SharedPreferences preferences;
    TextToSpeech t1;
    private TextToSpeech tts;
    private String foldername;
    private String filename;
    private String wavname;
    /**
     * At most one player is held here: mediaPlay releases the previous one before it creates a new
     * one, and the completion listener clears the field only while it still points at the finished
     * player.
     */
    private MediaPlayer mediaPlayer;
    File file;
    String msg;
    /**
     * Path taken from the "path" extra; the read in onCreate and the save branch both use it, so
     * saving replaces the file that was loaded.
     */
    String file_name;
    private StringBuilder word = new StringBuilder();
    int currentVer = Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initi must follow setContentView so that findViewById can see the layout, and must come
        // before SetListener, which calls methods on the three buttons that initi assigns.
        initi();
        SetListener();
        Log.d("TEXTTAMILACTIVITY", "inside TamilACtivity");
        result_txt = (TextView) findViewById(R.id.result_txt);
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);
        Intent i = getIntent();
        // getExtras() is used without a null check, so the launching intent must carry extras;
        // USERNAME and NAVIGATE are kept only to be passed back to OpenFilesActivity.
        strUserName = i.getExtras().getString("USERNAME");
        fromActivity = i.getExtras().getString("NAVIGATE");
        Log.d("TEXTTAMILACTIVITY", "username" + strUserName);
        Environment.getExternalStorageDirectory();
        file_name = getIntent().getStringExtra("path");
        Log.d("TEXTTAMILACTIVITY", "File Name" + file_name);
        // The "path" extra is required, since the File constructor throws NullPointerException for
        // a null path.
        File file = new File(file_name);
        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);
        StringBuilder text = new StringBuilder();
        try {

            // Buffered Reader to read the above file
            BufferedReader br =
                    new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            Log.d("TEXTTAMILBR", "inside Buffered Reader");
            String line;
            // reading line by line and appending to text
            while ((line = br.readLine()) != null) {
                Log.d("TEXTTAMILBRREAD", "Tamil data " + line);
                text.append(line);
                // A newline follows every line read, so any non-empty file gives text that ends in
                // '\n'; synthesis trims it off later.
                text.append('\n');
            }

            br.close();
        } catch (IOException e) {
            Log.d("TEXTTAMILERRORBRREAD", "inside grade 1");
            if (tts_stat == 1) {
                AppConstant.speakOut("Error reading the file");
            }
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            // The view still shows any lines read before the error; disabling Save keeps that
            // partial or empty text from being written over the file.
            mSave.setEnabled(false);
        }
        // displaying the content of the file in the text box
        result_txt.setText(text.toString());

        String str = text.toString();
        // reading out the file
        if (tts_stat == 1) {
            languageSpeak(str);
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // read aloud the synthesised speech
            case R.id.btn_read_aloud:
                String str = result_txt.getText().toString();
                Log.d("TEXTTAMILMEDDD", "media string" + wavname);
                if (tts_stat == 1) {
                    if (str.isEmpty()) {
                        AppConstant.speakOut("No Content in the file");
                    } else {
                        try {
                            synthesisWavInBackground(str);
                        } catch (Exception e) {
                            Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }
                    }
                }

                break;


            case R.id.btn_back:
                if (tts_stat == 1) {
                    AppConstant.speakOut("Back");
                }
                // The 200 ms delay gives the spoken "Back" prompt a moment to start before this
                // activity is finished and replaced.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TEXTTAMILIPRINTAFDELAY", "after delay");
                        Intent i = new Intent(MarathiActivity.this, OpenFilesActivity.class);
                        i.putExtra("USERNAME", strUserName);
                        i.putExtra("NAVIGATE", fromActivity);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }, 200);
                break;

            // Saving the notes to the file at the path
            case R.id.btn_save:
                String strSave = result_txt.getText().toString();
                File file = new File(file_name);
                Toast.makeText(getBaseContext(), "USER NAME Full path"+file_name+" "+strSave , Toast.LENGTH_SHORT).show();
                try {
                    // FileOutputStream opens the file truncated, so the whole text of the view
                    // replaces the old content, in UTF-8 to match the reader in onCreate.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 8192);
                    writer.append(strSave);
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    // navigating back by backbutton
    @Override
    public void onBackPressed() {
        // Returns the same way as the Back button, but at once and without the spoken prompt.
        super.onBackPressed();
        Intent i = new Intent(MarathiActivity.this, OpenFilesActivity.class);
        i.putExtra("USERNAME", strUserName);
        i.putExtra("NAVIGATE", fromActivity);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void SetListener() {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    private void initi() {
        result_txt = (TextView) findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mBack = (Button) findViewById(R.id.btn_back);
        mSave = (Button) findViewById(R.id.btn_save);


    }

    // synthesising the text using hts
    public void synthesisWavInBackground(String str) throws IOException {
        Log.d("TEXTTAMILSYN", "Tamil string" + str);

        String reqText = str;
        // Example: "a | b  c ." becomes "a . b  c ." after the bar is replaced, then "a .b  c ."
        // once " . " is tightened, then "a .b c ." once whitespace is collapsed; the check below
        // then strips the trailing " ." and leaves "a .b c".
        reqText = reqText.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();

        if (reqText.endsWith(" .")) {
            reqText = reqText.substring(0, reqText.length() - 2);
        } else if (reqText.endsWith(" . ")) {
            reqText = reqText.substring(0, reqText.length() - 3);
        }
        reqText = reqText.trim();
        // The voice file and the output WAV sit together in the app's folder under Android/data in
        // external storage; every call passes the same 2.wav path.
        foldername = Environment.getExternalStorageDirectory().getPath() + "/" + "Android" + "/" + "data" + "/" + this.getPackageName().toString() + "/";
        filename = foldername + "iitm_marathi.htsvoice";
        wavname = foldername + "2.wav";
        // mainfn's return string is shown as a toast; mediaPlay runs only after mainfn returns and
        // opens whatever file is at wavname at that moment.
        Toast.makeText(this, mainfn(reqText, filename, wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    // playing out the audio from media player
    public void mediaPlay(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA", "inside media play" + path);
        try {
            // Errors from setDataSource and prepare are only logged; the method still registers
            // the listener and calls start.
            mediaPlayer.setDataSource(path);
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
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                player.stop();
                player.release();
                // The field is cleared only if it still refers to this player, because a later
                // mediaPlay call may already have stored a newer one.
                if (mediaPlayer == player) mediaPlayer = null;
                Log.d("TEXTTAMILMEDIA", "Media Complete");
            }
        });

        mediaPlayer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Speech.getInstance() != null) {
            Speech.getInstance().stopTextToSpeech();
        }
    }

    @Override
    public void onPause() {
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    public void languageSpeak(String str) {
        // Only an empty file gives "" here, because onCreate adds a newline after each line; text
        // made only of whitespace still goes to synthesis.
        if(!"".equals(str)){
            Log.d("TEXTTAMILLSPK", "Tamil str" + str);
            try {
                if(currentVer<=Build.VERSION_CODES.M){
                    synthesisWavInBackground(str);
                }else{
                    synthesisWavInBackground(str);
                    Log.d("TEXTTAMILSYSTH", "Tamil string"+str);
                }
            } catch (Exception e) {
                Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                AppConstant.speakOut("Error in synthesising sound");
            }
        }
        else{
            AppConstant.speakOut("No Content in the file");
        }
    }

    static { /* Load our library */
        // Runs when the class is first initialised, so the native library is loaded before any
        // instance can call mainfn.
        System.loadLibrary("mainfn");
    }

    /**
     * Implemented in the native library loaded above; it takes the cleaned text, the voice file
     * path and the WAV output path, and returns the message that is shown as a toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);


}
