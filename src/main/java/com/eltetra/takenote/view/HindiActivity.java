/*
 * Shows a UTF-8 text file, whose path comes in the "path" extra, in an editable field. Save writes
 * the field back over that file. When the "var1" preference is 1, the text is also synthesized to
 * a WAV by the native mainfn, using a voice file in the app's external data folder, and played
 * with MediaPlayer, with spoken prompts through AppConstant.speakOut. This synthesis runs once on
 * open and again on each Read Aloud press. The Back button and the system back key both return to
 * OpenFilesActivity, passing USERNAME and NAVIGATE back.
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
import android.widget.EditText;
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

public class HindiActivity extends Activity implements View.OnClickListener {

    private StringBuilder word = new StringBuilder();
    private MediaPlayer mediaPlayer;
    private Button mReadAloud;
    private Button mBack;
    private Button mSave;
    private TextToSpeech tts;
    EditText result_txt;
    TextToSpeech t1;
    private SharedPreferences preferences;
    /**
     * Read from the "var1" preference in onCreate, defaulting to 0; only the value 1 turns on
     * spoken prompts, automatic synthesis on open and the Read Aloud action.
     */
    Integer tts_stat;
    String strUserName,fromActivity;
    int currentVer =Build.VERSION.SDK_INT;

    String file_name;
    String msg;
    File file;
    /**
     * Filled in by synthesisWavInBackground; wavname stays null until the first synthesis.
     */
    private String foldername,filename,wavname;

    static {
        // Runs once when the class loads, so mainfn is bound before any instance can call it; if
        // the library is missing, loading the class fails.
        System.loadLibrary("mainfn");
    }
    /**
     * Takes the text, the voice file path and the output WAV path, and returns a string that the
     * caller only shows as a toast.
     */
    native public String mainfn(String text, String voiceFile, String wavPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initi must run before SetListener, which dereferences the buttons, and before the file
        // read, whose catch block disables mSave.
        initi();
        SetListener();

        Log.d("TEXTHINDIACTIVITY","inside HindiACtivity");
        result_txt= (EditText) findViewById(R.id.result_txt);
        mReadAloud= (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);
        Intent i = getIntent();
        // getExtras() must be non-null, so the launching intent has to carry extras or this line
        // throws.
        strUserName = i.getExtras().getString("USERNAME");
        fromActivity = i.getExtras().getString("NAVIGATE");
        Log.d("TEXTHINDIACTIVITY","username"+strUserName);

        Environment.getExternalStorageDirectory();
        file_name= getIntent().getStringExtra("path");
        Log.d("TEXTHINDIACTIVITY","File Name"+file_name);
        File file = new File(file_name);
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        tts_stat =preferences.getInt("var1",0);
        StringBuilder text = new StringBuilder();
       try {
                    // Each line is re-terminated with '\n', so the text always ends with a newline
                    // when the file has any lines; synthesis trims it away later.
                    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                    Log.d("TEXTHINDIBR","inside Buffered Reader");
                    String line;
                   while ((line = br.readLine()) != null) {
                       Log.d("TEXTHINDIBRREAD", "Hindi data " + line);
                       text.append(line);
                       text.append('\n');
                    }
                    br.close();
                } catch (IOException e1) {
            Log.d("TEXTHINDIERRORBRREAD","inside grade 1");
                   if(tts_stat==1)
                    {
                        AppConstant.speakOut("Error reading the file");
                    }
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            // Stops a failed read from being saved back over the file.
            mSave.setEnabled(false);
                }

        // After a read error, the text holds only the lines read before the failure and may be
        // empty, in which case languageSpeak reports "No Content".
        result_txt.setText(text.toString());
        String str=text.toString();
        if(tts_stat==1)
        {
            languageSpeak(str);
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btn_save:
                String editText_result=result_txt.getText().toString();
                File file = new File(file_name);
                Toast.makeText(getBaseContext(),
                        "USER NAME" +
                                " " + "Full path" +
                                        file_name + " " + editText_result,
                        Toast.LENGTH_SHORT).show();
                try {

                    // FileOutputStream is opened without append, so the whole file is replaced by
                    // the field's current text.
                    BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 8192);
                    buff.append(editText_result);
                    buff.flush();
                    buff.close();
                } catch (IOException e1) {
                    Log.e("CLASSGRAException", "File write failed: " + e1.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_read_aloud:

                String result = result_txt.getText().toString();
                Log.d("TEXTHINDIMEDDD","media string"+wavname);
                // Read Aloud does nothing at all unless tts_stat is 1.
                if (tts_stat == 1) {
                    if("".equals(result))
                    {
                        AppConstant.speakOut("No Content in the file");
                    }
                    else {
                        try {
                            synthesisWavInBackground(result);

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
            // Navigation is posted 200 ms after the spoken "Back" prompt is issued. CLEAR_TOP
            // removes any activities above an existing OpenFilesActivity instance.
            final Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        Log.d("TEXTHINDIIPRINTAFDELAY","after delay");
                        Intent i=new Intent(HindiActivity.this,OpenFilesActivity.class);
                        i.putExtra("USERNAME",strUserName);
                        i.putExtra("NAVIGATE", fromActivity);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }, 200);
                break;
        }
    }

    private void SetListener()
    {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    private void initi() {
        result_txt= (EditText) findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud= (Button) findViewById(R.id.btn_read_aloud);
        mBack= (Button) findViewById(R.id.btn_back);
        mSave= (Button) findViewById(R.id.btn_save);
    }

    /**
     * Runs synchronously on the calling thread. It normalizes the text, passes it to mainfn, then
     * plays the WAV path. For example, " a | b  | " becomes "a . b  ." after the "|" swap, "a .b
     * ." after the " . " swap, "a .b ." after collapsing spaces, and finally "a .b" once the
     * trailing " ." is cut.
     */
    public void synthesisWavInBackground(String str ) throws IOException
    {
        String modifiedString;
        Log.d("TEXTHINDISYN","hindieee string"+str);
        modifiedString = str.trim();
        modifiedString = modifiedString.replace("|", ".").replace(" . "," .").replaceAll("\\s+", " ").trim();
        if(modifiedString.endsWith(" .")){
            modifiedString = modifiedString.substring(0, modifiedString.length()-2);
        }
        else if(modifiedString.endsWith(" . ")){
            modifiedString = modifiedString.substring(0, modifiedString.length()-3);
        }
        modifiedString = modifiedString.trim();

        // The voice file and the output WAV both sit in the app's folder under external storage,
        // and the same 1.wav path is passed on every call.
        foldername=Environment.getExternalStorageDirectory().getPath()+"/Android/data/"+getPackageName().toString()+"/";
        filename=foldername+"iitm_hindi.htsvoice";
        wavname=foldername+"1.wav";

        Toast.makeText(HindiActivity.this,mainfn(modifiedString, filename, wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    /**
     * Keeps at most one player in the field: any earlier one is released first. An IOException
     * from setDataSource or prepare is only logged, and start is still attempted.
     */
    public void mediaPlay(String path){

        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null; //recreate the MediaPlayer freshly
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTHINDIMEDIA","inside media play"+path);
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEXTHINDIMEDIAERR","error in datasource"+msg);
        }

        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.d("TEXTHINDIMEDIAERR","error in media"+msg);
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                // Nulls the field only if it still refers to this player, so a newer player
                // created meanwhile is kept.
                if (mediaPlayer == mp) mediaPlayer = null;
                Log.d("TEXTHINDIMEDIA","Media Complete");
            }
        });
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops speech from the Speech library when the activity is destroyed.
        if (Speech.getInstance() != null) {
            Speech.getInstance().stopTextToSpeech();
        }
    }

    @Override
    public void onPause() {
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    public void languageSpeak(String  str){
        // A file with only a blank line gives "\n", which is not empty, so synthesis still runs,
        // on a string that trims to "".
        if(!"".equals(str))
        {
            Log.d("TEXTHINDILSPK","hindi str"+str);
            try {
                // Both branches do the same synthesis; only the log line differs.
                if(currentVer<=Build.VERSION_CODES.M){
                    synthesisWavInBackground(str);
                }
                else {
                    synthesisWavInBackground(str);
                    Log.d("TEXTHINDISYSTH","hindi string"+str);
                }
            } catch (Exception e) {
                Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                if(tts_stat==1)
                {
                    AppConstant.speakOut("Error in synthesising sound");
                }
            }
        }
        else{
            if(tts_stat==1)
            {
                AppConstant.speakOut("No Content in the file");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes the activity; the rest then reopens OpenFilesActivity
        // with the same extras as the Back button.
        super.onBackPressed();

        Intent i=new Intent(HindiActivity.this,OpenFilesActivity.class);
        i.putExtra("USERNAME",strUserName);
        i.putExtra("NAVIGATE", fromActivity);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
