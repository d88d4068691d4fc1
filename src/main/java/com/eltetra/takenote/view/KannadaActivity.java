/*
 * Shows a text file named by the launching intent and can voice it through a native speech
 * synthesiser. onCreate reads the file into the TextView, and if the stored preference "var1" is 1
 * it calls languageSpeak right away. synthesisWavInBackground normalises the text, passes it to
 * the native mainfn along with a voice file and a wav path, then mediaPlay plays that wav. The
 * three buttons re-synthesise the shown text, return to OpenFilesActivity, or write the shown text
 * back over the same file. initi must run after setContentView and before SetListener.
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

public class KannadaActivity extends Activity implements View.OnClickListener {
    private Button mReadAloud,mBack,mSave;
    private TextToSpeech tts;
    private StringBuilder word = new StringBuilder();
    private SharedPreferences preferences;
    File file;
    String strUserName,file_name,fromActivity;
    TextView result_txt;
    String msg;
    TextToSpeech t1;
    /**
     * Copied from the "var1" preference, with 0 as the default. Only the value 1 turns on spoken
     * messages and automatic synthesis; any other value keeps the screen silent.
     */
    Integer tts_stat;
    private MediaPlayer mediaPlayer;
    /**
     * All three are set only inside synthesisWavInBackground, so wavname is still null when
     * onClick logs it before the first synthesis.
     */
    private String wavname,foldername,filename;
    int currentVer = Build.VERSION.SDK_INT;


    static {
        // Runs once when the class loads, before any instance exists, so the native mainfn is
        // bound before onCreate can reach it.
        System.loadLibrary("mainfn");
    }


    /**
     * Receives the text, a voice file path and an output wav path, and returns a string that the
     * caller shows in a Toast. The caller plays wavPath straight after this returns.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);
        // SetListener dereferences the three buttons that initi looks up, so the two calls must
        // stay in this order and after setContentView.
        initi();
        SetListener();

        Log.d("TEXTTAMILACTIVITY","inside TamilACtivity");

        result_txt = (TextView)findViewById(R.id.result_txt);
        mReadAloud=(Button)findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);
        final Intent intent = getIntent();
        // Needs the USERNAME and NAVIGATE extras. Both are passed back unchanged to
        // OpenFilesActivity when the user leaves this screen.
        strUserName = intent.getExtras().getString("USERNAME");
        fromActivity= intent.getExtras().getString("NAVIGATE");
        file_name = getIntent().getStringExtra("path");
        Log.d("TEXTTAMILACTIVITY","username"+fromActivity);
        Environment.getExternalStorageDirectory();
        Log.d("TEXTTAMILACTIVITY","File Name"+file_name);
        File file = new File(file_name);
        preferences=getSharedPreferences("MyPreferences", 0);
        tts_stat=preferences.getInt("var1",0);

        StringBuilder text = new StringBuilder();

        try {
            // Reads the file as UTF-8 one line at a time and appends '\n' after each line, so the
            // result always ends in a newline. For example, a file holding "a\nb" becomes
            // "a\nb\n", and an empty file gives "".
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file),"UTF-8"));
            String line;
            Log.d("TEXTTAMILBR","inside Buffered Reader");
            while ((line = br.readLine()) != null) {
                Log.d("TEXTTAMILBRREAD","Tamil data "+line);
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
            // Saving is disabled after a read failure, so the empty or partial text in the view
            // cannot be written back over the file.
            mSave.setEnabled(false);
        }

        result_txt.setText(text.toString());
        String str = text.toString();

        // Synthesis starts automatically on open only when spoken feedback is enabled. An empty
        // string leads to the "No Content" message in languageSpeak.
        if (tts_stat==1){
            languageSpeak(str);
        }



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_read_aloud:

                Log.d("TEXTTAMILMEDDD","media string"+wavname);
                String str = result_txt.getText().toString();
                // Does nothing when speech is off or the view is empty. Synthesis runs
                // synchronously on the click thread.
                if (tts_stat == 1 && !str.isEmpty()) {
                    try {
                        if (currentVer <= Build.VERSION_CODES.M){
                            synthesisWavInBackground(str);}else {
                            synthesisWavInBackground(str);
                            Log.d("TEXTHINDISYSTH","hindi string"+str);
                        }
                    }
                    catch (Exception e){
                        Log.e("TEXTHINDISYNTH ERROR","error in synthesis");
                        AppConstant.speakOut("Error in synthesising sound");}
                }

                break;

            case R.id.btn_back:
                if (tts_stat == 1) {
                    AppConstant.speakOut("Back");
                }
                // Navigation is posted 200 ms later, after the spoken "Back" has been started.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Log.d("TEXTTAMILIPRINTAFDELAY","after delay");
                        Intent i = new Intent(KannadaActivity.this, OpenFilesActivity.class);
                        i.putExtra("USERNAME",strUserName);
                        i.putExtra("NAVIGATE",fromActivity);
                        // If OpenFilesActivity is already in the task, the activities above it are
                        // cleared instead of stacking a new copy.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }, 200);
                break;

            case R.id.btn_save:
                String strSave = result_txt.getText().toString();
                File save_file = new File(file_name);
                Toast.makeText(getBaseContext(),
                        "USER NAME Full path"+file_name+" "+strSave,
                        Toast.LENGTH_SHORT).show();
                try {
                    // FileOutputStream truncates the existing file, so its contents become exactly
                    // the TextView text, including the trailing newline added during loading.
                    BufferedWriter bw = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(save_file), "UTF-8"), 8192);
                    bw.append(strSave);
                    bw.flush();
                    bw.close();

                }catch (IOException e) {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void SetListener() {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    private void initi() {
        result_txt= (TextView) findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud= (Button) findViewById(R.id.btn_read_aloud);
        mBack= (Button) findViewById(R.id.btn_back);
        mSave= (Button) findViewById(R.id.btn_save);
    }


    /**
     * Builds the synthesiser input, the voice file path and the output path, then calls mainfn and
     * plays the wav it targeted. IOException is declared, and both callers catch Exception and
     * announce the failure.
     */
    public void synthesisWavInBackground(String text) throws IOException
    {

        Log.d("TEXTTAMILSYN","Tamil string"+text);
        // For example, "hello | world  ." becomes "hello . world  .", then "hello .world  .", then
        // "hello .world ." after whitespace collapses to single spaces, and finally "hello .world"
        // once the stop is removed.
        text = text.trim().replace("|", ".");
        text = text.trim().replace(" . ", " .");
        text = text.replaceAll("\\s+"," ").trim();

        // Drop a trailing sentence stop.
        if (text.endsWith(" .")) {
            text = text.substring(0, text.length() - 2);
        }else if (text.endsWith(" . ")) {
            text = text.substring(0, text.length() - 3);
        }
            text = text.trim();

        // Both paths sit under Android/data/<package>/ on external storage. The voice file must
        // already exist there, and each call overwrites the same "2.wav".
        foldername = Environment.getExternalStorageDirectory().getPath()+"/Android/data/"+getPackageName().toString()+"/";
        filename = foldername + "iitm_kannada.htsvoice";
        wavname = foldername + "2.wav";


        // mainfn runs on the calling thread, and its returned string is shown as a Toast before
        // playback begins.
        Toast.makeText(this,mainfn(text, filename ,wavname),Toast.LENGTH_SHORT).show();

        mediaPlay(wavname);


    }

    /**
     * Releases any earlier player before creating a new one, so the field holds at most one player
     * at a time. Setup errors are logged and do not propagate.
     */
    public void mediaPlay(String wav_path){

        if(mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer=null;
        }
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA","inside media play"+wav_path);
        try {
            mediaPlayer.setDataSource(wav_path);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEXTTAMILMEDIAERR","error in datasource"+msg);
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            Log.d("TEXTTAMILMEDIAERR","error in media"+msg);
            e.printStackTrace();
        }

        // The player releases itself when playback ends. The field is cleared only if it still
        // points to this player, so a player started later is not lost.
        mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        player.stop();
                        player.release();
                        if (mediaPlayer == player) mediaPlayer = null;
                        Log.d("TEXTTAMILMEDIA","Media Complete");

                    }
                });
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech still playing through the Speech library singleton when the screen is
        // destroyed.
        if (Speech.getInstance() != null) {
            Speech.getInstance().stopTextToSpeech();
        }
    }

    @Override
    public void onPause()
    {
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }


    /**
     * Announces "No Content in the file" for an empty string, which is what an empty file
     * produces. Any exception from synthesis is caught here and announced instead of propagating.
     */
    public void languageSpeak(String str) {

        if (!"".equals(str)) {

            Log.d("TEXTTAMILLSPK", "Tamil str" + str);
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
            }
        } else {
            AppConstant.speakOut("No Content in the file");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent revert_back = new Intent(KannadaActivity.this,OpenFilesActivity.class);
        revert_back.putExtra("USERNAME",strUserName);
        revert_back.putExtra("NAVIGATE",fromActivity);
        revert_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(revert_back);
        finish();
    }

}
