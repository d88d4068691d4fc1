/*
 * Loads the text file named by the launching Intent's "path" extra into a scrolling TextView, lets
 * the user save the shown text back over that file, and reads it aloud. Reading aloud normalizes
 * the text, passes it to the native mainfn together with a voice file path and an output path,
 * then plays the written WAV with MediaPlayer. When the "var1" preference is 1, the text is spoken
 * as soon as the file loads, and actions are announced through AppConstant.speakOut. Both the back
 * button and the system back key return to OpenFilesActivity with the USERNAME and NAVIGATE
 * extras.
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

public class MalayalamActivity extends Activity implements View.OnClickListener  {
    private StringBuilder word = new StringBuilder();

    String fromActivity;
    String file_name, msg;
    File file;
    TextView result_txt;
    static {
        // Loads the native library that provides mainfn when the class is initialized; if it
        // cannot be found, an UnsatisfiedLinkError is thrown and the activity cannot start.
        System.loadLibrary("mainfn");
    }

    String strUserName;
    private Button mReadAloud, mBack, mSave;
    TextToSpeech t1;

    private SharedPreferences preferences;
    /**
     * Read from the "var1" preference in onCreate; only the value 1 turns on spoken prompts and
     * synthesis, and any other value leaves the read-aloud button without effect.
     */
    Integer tts_stat;
    //For TTS
    private TextToSpeech tts;

    //For WAV playback
    private MediaPlayer mediaPlayer;
    /**
     * These three paths are recomputed on every synthesisWavInBackground call and hold nothing
     * before the first one.
     */
    private String foldername;
    private String filename;
    private String wavname;
    int currentVer = Build.VERSION.SDK_INT;   //Assigning current android SDK version code


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initi must run before SetListener, because SetListener dereferences the buttons that
        // initi looks up.
        initi();
        SetListener();
        Log.d("TEXTTAMILACTIVITY", "inside TamilACtivity");
        result_txt = (TextView) findViewById(R.id.result_txt);
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);
        Intent intent = getIntent();
        // The launching Intent must carry extras; USERNAME and NAVIGATE are kept only so they can
        // be handed back to OpenFilesActivity when leaving.
        strUserName = intent.getExtras().getString("USERNAME");
        fromActivity = intent.getExtras().getString("NAVIGATE");
        Log.d("TEXTTAMILACTIVITY", "username" + strUserName);

        Environment.getExternalStorageDirectory();
        // The "path" extra is required: new File(null) would throw before any reading, and saving
        // later writes to this same path.
        file_name = getIntent().getStringExtra("path");
        Log.d("TEXTTAMILACTIVITY", "File Name" + file_name);
        File file = new File(file_name);
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);


        StringBuilder text = new StringBuilder();
        try {

            // read in UTF 8
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(file),
                            "UTF-8"));

            Log.d("TEXTTAMILBR", "inside Buffered Reader");
            String line;
            // readLine drops each line terminator and a '\n' is appended instead, so "a\r\nb"
            // becomes "a\nb\n"; any non-empty file therefore gives text ending in a newline.
            while ((line = br.readLine()) != null) {
                Log.d("TEXTTAMILBRREAD", "Tamil data " + line);
                text.append(line);
                text.append('\n');
            }
            br.close();

        } catch (IOException e) {
            Log.d("TEXTTAMILERRORBRREAD","inside grade 1");
            if (tts_stat == 1) {
                AppConstant.speakOut("Error reading the file");
            }
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            // Save is disabled so the lines read before the failure, which are still shown, cannot
            // be written back over the file.
            mSave.setEnabled(false);

        }
        result_txt.setText(text.toString());

        String str=text.toString();

        // With spoken prompts on, the loaded text is synthesized and played straight away.
        if (tts_stat == 1) {

            languageSpeak(str);
        }


    }
    /**
     * Speaks str through the native synthesizer, announcing an empty string or any exception from
     * synthesis rather than throwing; onCreate calls it only when spoken prompts are on.
     */
    public void languageSpeak(String str)
    {

        if (!"".equals(str)) {

            Log.d("TEXTTAMILLSPK","Tamil str"+str);

            try {
                if (currentVer <= Build.VERSION_CODES.M) {
                    synthesisWavInBackground(str);
                } else {
                    synthesisWavInBackground(str);
                    Log.d("TEXTTAMILSYSTH", "Tamil string" + str);
                }
            } catch (Exception e) {
                Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                AppConstant.speakOut("Error in synthesising sound");
                return;
            }

        }

        else {

            AppConstant.speakOut("No Content in the file");
            return;
        }


    }

    @Override
    public void onClick(View view) {

        int id=view.getId();
        String str = "";
        switch (id) {

            case R.id.btn_back:

                if (tts_stat == 1) {

                    AppConstant.speakOut("Back");

                }
                // The return to OpenFilesActivity is posted 200 ms later, after the spoken "Back"
                // prompt has been queued, and the same extras are handed back.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Log.d("TEXTTAMILIPRINTAFDELAY", "after delay");
                        Intent i = new Intent(MalayalamActivity.this, OpenFilesActivity.class);
                        i.putExtra("USERNAME", strUserName);
                        i.putExtra("NAVIGATE", fromActivity);
                        // CLEAR_TOP reuses an OpenFilesActivity already in the stack and drops the
                        // activities above it.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();

                    }
                }, 200);
                break;
            case R.id.btn_save:
                // Writes whatever the TextView now shows to file_name as UTF-8; a FileOutputStream
                // opened without append truncates the file first, so the old contents are
                // replaced, not extended.
                str= result_txt.getText().toString();
                File yourFile = new File(file_name);
                Toast.makeText(getBaseContext(), "USER NAME Full path"+ file_name+" "+str , Toast.LENGTH_SHORT).show();
                try {
                    BufferedWriter bw = new BufferedWriter(
                            new OutputStreamWriter(
                                    new FileOutputStream(yourFile),
                                    "UTF-8"),8192);
                    bw.append(str);
                    bw.flush();
                    bw.close();

                } catch (IOException e) {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.btn_read_aloud:
                String languageStr = result_txt.getText().toString();

                // Read-aloud acts only while spoken prompts are on; otherwise the click does
                // nothing.
                if (tts_stat == 1) {
                    if (languageStr.isEmpty()) {

                        AppConstant.speakOut("No Content in the file");
                        return;
                    }


                    try {
                        if (currentVer <= Build.VERSION_CODES.M) {
                            synthesisWavInBackground(languageStr);
                        } else {

                            synthesisWavInBackground(languageStr);
                            Log.d("TEXTHINDISYSTH", "hindi string" + languageStr);


                        }
                    } catch (Exception e) {
                        Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                        AppConstant.speakOut("Error in synthesising sound");
                        return;
                    }

                }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends this activity; OpenFilesActivity is then started with
        // the same extras and CLEAR_TOP, just as the back button does.
        super.onBackPressed();
        Intent i = new Intent(MalayalamActivity.this, OpenFilesActivity.class);
        i.putExtra("USERNAME", strUserName);
        i.putExtra("NAVIGATE", fromActivity);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        return;
    }
    private void SetListener() {

        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);

    }

    private void initi() {
        result_txt = (TextView) findViewById(R.id.result_txt);
        // ScrollingMovementMethod lets long file contents scroll inside the TextView.
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mBack = (Button) findViewById(R.id.btn_back);
        mSave=(Button)findViewById(R.id.btn_save);

    }

    /**
     * Implemented in the native library loaded above; it receives the text, the voice file path
     * and the WAV output path, and its returned String is only shown in a Toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);

    public void synthesisWavInBackground(String str) throws IOException {
        Log.d("TEXTTAMILSYN", "Tamil string" + str);
        // Normalizes before synthesis: "|" becomes ".", " . " becomes " .", whitespace runs
        // collapse to one space and a final " ." is cut, so "a | b |" becomes "a . b .", then "a
        // .b .", then "a .b".
        str = str.trim();
        str = str.replace("|", ".");
        str = str.replace(" . ", " .");
        str = str.replaceAll("\\s+", " ");
        str = str.trim();
        if (str.endsWith(" .")) {
            str = str.substring(0, str.length() - 2);
        } else if (str.endsWith(" . ")) {
            str = str.substring(0, str.length() - 3);
        }
        str = str.trim();


        // The voice file is expected at Android/data/<package>/ on external storage, and output
        // always goes to 1.wav there, overwriting the previous synthesis.
        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.getPackageName().toString() + "/";
        filename = foldername + "iitm_malayalam.htsvoice";
        wavname = foldername + "1" + ".wav";

        // mainfn runs on the calling thread and returns before mediaPlay opens the WAV path it was
        // given.
        Toast.makeText(this, mainfn(str, filename, wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    public void mediaPlay(String wavname) {
        // Releasing an earlier player first means a new read-aloud stops the previous playback
        // instead of overlapping it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA","inside media play"+ wavname);

        try {
            // Errors from setDataSource and prepare are only logged; execution still continues to
            // start().
            mediaPlayer.setDataSource(wavname);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEXTTAMILMEDIAERR","error in datasource"+ msg);
        }

        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException ex) {
            Log.d("TEXTTAMILMEDIAERR","error in media"+ msg);
            ex.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                // The field is cleared only if it still holds this player, so a newer player
                // created by a later call is not lost.
                if (mediaPlayer == mp) mediaPlayer = null;
                Log.d("TEXTTAMILMEDIA", "Media Complete");
            }
        });
        mediaPlayer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech still playing through the Speech library's shared instance when the
        // activity is destroyed.
        if (Speech.getInstance() != null) {
            Speech.getInstance().stopTextToSpeech();
        }
    }

    @Override
    public void onPause(){
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }


}
