/*
 * Shows the text of a UTF-8 file chosen elsewhere, lets the user save edits back to it, and can
 * voice it with speech synthesized by a native library. onCreate reads the file path and the
 * user/navigation extras from the launching intent, loads the file into the scrolling TextView
 * and, when the stored spoken-feedback flag is 1, synthesizes the text at once. Read-aloud sends
 * the text through the native mainfn into a WAV file under the app's external data folder, and
 * mediaPlay then plays that file. Back, whether pressed or tapped, returns to OpenFilesActivity
 * with the same extras.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Context;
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

/**
 * Class Name: TeluguActivity Description- This Class is used to display data from Text file having content of Telugu
 */
@SuppressWarnings("deprecation")
public class TeluguActivity extends Activity implements View.OnClickListener {
	/**
	 * @Buttons,Views TextView result_txt-,Button mReadAloud,mBack,mSave
	 */
	private Button mReadAloud,mBack,mSave ;
    private StringBuilder word = new StringBuilder();
    TextView result_txt;
     private TextToSpeech tts;
    TextToSpeech t1;
    String strUserName,fromActivity;
    private MediaPlayer mediaPlayer;

    private String wavname;
    private String foldername;
    String msg;
    private String filename;
    /**
     * Spoken-feedback flag read from the "var1" preference; only the value 1 turns on
     * announcements and automatic synthesis, and any other value keeps the screen silent.
     */
    Integer tts_stat;
    private SharedPreferences preferences;
    int currentVer;

    /**
     * @variables file - file_name
     */
    String file_name;
    File file;

    static {
        // Loaded once per class load, before any instance exists, so the native mainfn call below
        // can be resolved.
        System.loadLibrary("mainfn");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        currentVer = Build.VERSION.SDK_INT;

        // initi must run before SetListener, since SetListener and the read-error path in onCreate
        // use the buttons that initi looks up.
        initi();
        SetListener();
        Log.d("TEXTTAMILACTIVITY", "inside TamilACtivity");
        result_txt = (TextView) findViewById(R.id.result_txt);
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);
        Intent i = getIntent();
        // Receiving the Data
          strUserName = i.getExtras().getString("USERNAME");
        fromActivity = i.getExtras().getString("NAVIGATE");

        Log.d("TEXTTAMILACTIVITY", "username"+ strUserName);
         // The "path" extra names both the file read here and the file overwritten by Save.
         file_name = getIntent().getStringExtra("path");

        Environment.getExternalStorageDirectory();
        Log.d("TEXTTAMILACTIVITY", "File Name"+ file_name);
         File file = new File(file_name);

        preferences = TeluguActivity.this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(new
                            FileInputStream(file), "UTF-8"));
            Log.d("TEXTTAMILBR", "inside Buffered Reader");
            String line;
            // Each line is appended with a '\n', so the shown text ends with a newline whenever
            // the file has content.
            while ((line = br.readLine()) != null) {
                Log.d("TEXTTAMILBRREAD", "Tamil data " + line);
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (
                IOException e) {
            Log.d("TEXTTAMILERRORBRREAD", "inside grade 1");
            // On a read failure, whatever was read before the error is still shown, and Save is
            // disabled so the partial text cannot overwrite the file.
            if (tts_stat == 1) {
                AppConstant.speakOut("Error reading the file");
            }
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            mSave.setEnabled(false);
        }
        result_txt.setText(text.toString());
        String finaltext = text.toString();

        // With feedback on, the loaded text is synthesized and played as soon as the screen opens.
        if (tts_stat == 1) {
            languageSpeak(finaltext);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Save writes the current TextView text over the whole file at file_name as UTF-8,
                // through an 8 KB buffer.
                String saveString = result_txt.getText().toString();
                File fileData = new File(file_name);
                Toast.makeText(getBaseContext(),
                        "USER NAME Full path"+file_name+" " + saveString,
                        Toast.LENGTH_SHORT).show();

                try {
                    BufferedWriter out = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(fileData), "UTF-8"), 8 * 1024);

                    out.append(saveString);
                    out.flush();
                    out.close();

                } catch (IOException e) {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.btn_back:
                // The spoken "Back" is given 200 ms before this screen closes.
                if (tts_stat == 1) {
                    AppConstant.speakOut("Back");
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Log.d("TEXTTAMILIPRINTAFDELAY", "after delay");
                        Intent newIntent = new Intent(TeluguActivity.this, OpenFilesActivity.class);
                        newIntent.putExtra("USERNAME",strUserName);
                        newIntent.putExtra("NAVIGATE", fromActivity);
                        // CLEAR_TOP brings back an existing OpenFilesActivity in the task,
                        // clearing the activities above it, so the user does not pile up repeated
                        // screens.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(newIntent);
                        finish();
                    }
                }, 200);
                break;
            // Read-aloud works only with feedback on; empty text is announced instead of being
            // synthesized.
            case R.id.btn_read_aloud:
                String mediaString = result_txt.getText().toString();
                Log.d("TEXTTAMILMEDDD", "media string"+ wavname);
                if (tts_stat==1) {
                    if (result_txt.getText().length() == 0) {
                        AppConstant.speakOut("No Content in the file");
                    } else {
                        try {
                            synthesisWavInBackground(mediaString);
                        } catch (Exception e) {
                            Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }
                    }
                }

                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Repeats the Back button's navigation with the same extras.
        Intent newIntent = new Intent(TeluguActivity.this, OpenFilesActivity.class);
        newIntent.putExtra("USERNAME",strUserName);
        newIntent.putExtra("NAVIGATE", fromActivity);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newIntent);
        finish();
    }

    /**
     * setListener()
     * Sets click listeners for the buttons
     */
    private void SetListener() {
        // One listener, this activity, serves all three buttons and tells them apart by view id in
        // onClick.
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    /**
     * initi() to initialize the values,views,variables
     */

    private void initi() {
        // The movement method lets long file text scroll inside the TextView.
        result_txt = (TextView) findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mBack = (Button) findViewById(R.id.btn_back);
        mSave = (Button) findViewById(R.id.btn_save);

    }

    public void synthesisWavInBackground(String str_arg) throws IOException {
        Log.d("TEXTTAMILSYN", "Tamil string"+str_arg);
        // Normalizes the text for the synthesizer: "|" becomes ".", " . " loses its trailing space
        // and whitespace runs collapse; for example "a | b |" becomes "a .b .".
        String sText = str_arg.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
        // A trailing " ." is cut, so the example above ends as "a .b".
        if (sText.endsWith(" .")) {
            sText = sText.substring(0, sText.length() - 2);
        } else if (sText.endsWith(" . ")) {
            sText = sText.substring(0, sText.length() - 3);
        }
        String str = sText.trim();
        // The voice file and the output WAV both live in the app's folder under external storage;
        // each call overwrites the same 2.wav.
        foldername = Environment.getExternalStorageDirectory().getPath()+"/Android/data/" + getPackageName().toString() + "/";
         filename = foldername + "iitm_telugu.htsvoice";
        wavname = foldername + "2.wav";
        // mainfn renders str with the given voice file into wavname, and its returned string is
        // shown as a toast before playback starts.
        Toast.makeText(this, mainfn(str,filename,wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);

    }

    public void mediaPlay(String wavname) {
        // A player left over from an earlier read-aloud is released first, so only one plays at a
        // time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA", "inside media play"+ wavname);
        try {
            mediaPlayer.setDataSource(wavname);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEXTTAMILMEDIAERR", "error in datasource" + msg );
        }
        try {
            // prepare runs synchronously on the calling thread, before start is called.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.d("TEXTTAMILMEDIAERR", "error in media" + msg );
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                // The field is cleared only if it still refers to the finished player, so a newer
                // player started in the meantime is kept.
                if (mediaPlayer == mp) mediaPlayer=null;
                Log.d("TEXTTAMILMEDIA", "Media Complete");
            }
        });
        mediaPlayer.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech the Speech library is still producing when the screen is destroyed.
        if (Speech.getInstance() != null) {
            Speech.getInstance().stopTextToSpeech();
        }
    }
    /**
     * Implemented in the "mainfn" native library loaded above.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);
    @Override
    public void onPause() {
        // t1 is stopped and shut down when the screen pauses, if it has been set.
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    @SuppressWarnings("deprecation")
    public void languageSpeak(String text) {
        // Non-empty text goes to synthesisWavInBackground on either SDK branch; failures are
        // caught and announced, and empty text is announced as having no content.
        if (!"".equals(text)) {
            Log.d("TEXTTAMILLSPK", "Tamil str"+text);
            try {
                if (currentVer <= Build.VERSION_CODES.M) {
                    synthesisWavInBackground(text);
                } else {
                    synthesisWavInBackground(text);
                    Log.d("TEXTTAMILSYSTH", "Tamil string"+text);
                }
            } catch (Exception e) {
                Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                AppConstant.speakOut("Error in synthesising sound");
            }
        } else {
            AppConstant.speakOut("No Content in the file");
        }

    }



}
