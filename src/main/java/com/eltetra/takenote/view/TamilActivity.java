/*
 * Shows the contents of a UTF-8 text file whose path arrives in the launching Intent. When the
 * saved preference "var1" is 1, it also turns that text into speech through the native mainfn
 * synthesizer and plays the resulting wav with a MediaPlayer. onCreate reads and displays the
 * file, then may synthesize at once through languageSpeak. The read-aloud button synthesizes
 * whatever the TextView holds, save writes that text back over the same path, and back or the
 * system back key returns to OpenFilesActivity with the USERNAME and NAVIGATE extras this screen
 * received.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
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
import java.io.Writer;

import net.gotev.speech.Speech;

//activity to display tamil text read from a file and read it aloud

public class TamilActivity extends Activity implements View.OnClickListener {

    String msg;
    TextView result_txt;
    TextToSpeech t1;
    /**
     * Loaded in onCreate from preference "var1" with default 0. Only the value 1 turns on spoken
     * messages, synthesis on open and the read-aloud button.
     */
    Integer tts_stat;
    String strUserName,fromActivity;
    private Button mReadAloud,mBack,mSave;
    String file_name;
    File file;
    private MediaPlayer mediaPlayer;
    private StringBuilder word = new StringBuilder();
    /**
     * Set by synthesisWavInBackground: the app folder under external storage, the voice file
     * inside it, and the 1.wav path that mediaPlay plays.
     */
    private String foldername, filename, wavname;
    private TextToSpeech tts;

    private SharedPreferences preferences;
    int currentVer = android.os.Build.VERSION.SDK_INT;

    // native code to convert text to tamil speech
    public native String  mainfn(String text, String voiceFile, String wavPath); //synthesize function

    static {
        System.loadLibrary("mainfn");//load library for native code
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // initi must run before SetListener, because SetListener dereferences the three buttons
        // that initi looks up.
        initi();
        SetListener();
        Log.d("TEXTTAMILACTIVITY", "inside TamilACtivity");
        result_txt = (TextView) findViewById(R.id.result_txt);
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);

        Intent i = getIntent();
        // These two extras are kept only so they can be passed back to OpenFilesActivity on
        // leaving.
        strUserName = i.getExtras().getString("USERNAME");
        fromActivity = i.getExtras().getString("NAVIGATE");
        Log.d("TEXTTAMILACTIVITY", "username" + strUserName);

        Environment.getExternalStorageDirectory();
        file_name = getIntent().getStringExtra("path"); //get file path

        Log.d("TEXTTAMILACTIVITY", "File Name" + file_name);
        File file = new File(file_name);
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        tts_stat=preferences.getInt("var1",0);


        StringBuilder text = new StringBuilder();//to read multiline text

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), "UTF-8"));//read utf8 data from file to string
            String line;
            Log.d("TEXTTAMILBR", "inside Buffered Reader");
            // Each line gets a '\n' appended, so a file with lines "a" and "b" yields "a\nb\n",
            // ending in a newline even if the file did not.
            while ((line = br.readLine()) != null) { // to read multiline text from file
                Log.d("TEXTTAMILBRREAD","Tamil data "+line);
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            Log.d("TEXTTAMILERRORBRREAD","inside grade 1");
            if(tts_stat == 1)
                AppConstant.speakOut("Error reading the file");
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            // After a read failure the TextView is set to an empty string below, and disabling
            // save keeps that empty text from being written over the file.
            mSave.setEnabled(false);

        }

        result_txt.setText(text.toString()); //display tamil text read from file

        String value=text.toString();

        if(tts_stat == 1)
            languageSpeak(value); //speaking text read from file

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_read_aloud:
                   /*Read aloud & hear the speech saved in the text view*/
                    String mediaStr = result_txt.getText().toString();
                    Log.d("TEXTTAMILMEDDD", "media string" + wavname);

                    // When tts_stat is not 1 this button does nothing. When it is 1, empty text is
                    // announced instead of synthesized, and any exception from synthesis is
                    // reduced to a spoken error.
                    if (tts_stat == 1) {
                        if(mediaStr.isEmpty()){
                            AppConstant.speakOut("No Content in the file");
                        }
                        else {
                            try {
                                synthesisWavInBackground(mediaStr);

                            } catch (Exception e) {
                                Log.e("TEXTTAMILSYNTH ERROR", "error in synthesis");
                                AppConstant.speakOut("Error in synthesising sound");
                            }
                        }
                    }
                    break;

            case R.id.btn_back:
                   /*Back Button to go to Open Files Activity*/
                    if(tts_stat == 1)
                        AppConstant.speakOut("Back");

                    // The switch to OpenFilesActivity is posted 200 ms later, so the spoken "Back"
                    // can start before this screen finishes.
                    Handler mHandlerOne = new Handler();
                    mHandlerOne.postDelayed(new Runnable()//to delay opening of new activity for 200ms
                    {

                        @Override
                        public void run() {
                            Log.d("TEXTTAMILIPRINTAFDELAY", "after delay");

                            Intent intent = new Intent(TamilActivity.this,OpenFilesActivity.class);
                            intent.putExtra("USERNAME",strUserName);
                            intent.putExtra("NAVIGATE",fromActivity);
                            // With FLAG_ACTIVITY_CLEAR_TOP, an OpenFilesActivity already in the
                            // task is brought to the top and the activities above it are removed,
                            // instead of a new copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);//to start open activity after delay
                            finish();
                        }
                    }, 200);
                    break;

            case R.id.btn_save:

                    /*Saves the text in the file for modification*/
                    String text=result_txt.getText().toString();
                    File myFile = new File(file_name);
                    Toast.makeText(getBaseContext(), "USER NAME Full path" + file_name + " " + text, Toast.LENGTH_SHORT).show();
                    try
                    {
                        // Opening the stream without append mode truncates the file, so the
                        // displayed text replaces the whole file content, encoded as UTF-8.
                        FileOutputStream fOut = new FileOutputStream(myFile);
                        Writer out = new BufferedWriter(new OutputStreamWriter(fOut, "UTF-8"), 8192);
                        out.append(text);
                        out.flush();
                        out.close();
                    }
                    catch (IOException e)
                    {
                        Log.e("CLASSGRAException", "File write failed: " + e.toString());
                        Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                 }
    }
    private void SetListener(){
        //Set Listeners to all the Views or Buttons in the screen
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }
    private void initi(){
        result_txt = (TextView) findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());//to scroll the text if its length is bigger
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mBack = (Button) findViewById(R.id.btn_back);
        mSave = (Button) findViewById(R.id.btn_save);
    }

    //Cleans up the text, synthesizes it to a wav file and plays it
    public void synthesisWavInBackground(String str)throws IOException {


        Log.d("TEXTTAMILSYN", "Tamil string" + str);

        // Normalizes the text for the synthesizer: "|" becomes ".", a spaced " . " loses its
        // trailing space, and every run of whitespace, newlines included, becomes one space.
        // Example: "அ | ஆ |\n" trims to "அ | ஆ |", becomes "அ . ஆ .", then "அ .ஆ .", and the check
        // below drops the final " ." to leave "அ .ஆ".
        str = str.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();


        if(str.endsWith(" .")){
            str = str.substring(0, str.length() - 2);
        }
        else if(str.endsWith(" . ")){
            str = str.substring(0, str.length() - 3);
        }

        final String textFromTTs = str.trim();

        // Both paths are rebuilt on every call from the external storage root and the package
        // name, giving <root>/Android/data/<package>/.
        foldername = Environment
                .getExternalStorageDirectory()
                .getPath() + "/Android/data/" + this.getPackageName().toString() + "/";

        filename = foldername + "iitm_tamil_male5hr.htsvoice";
        // Every call passes the same 1.wav path to mainfn and then to mediaPlay.
        wavname = foldername + "1.wav";

        // The native call runs synchronously on the calling thread, which is the UI thread for
        // both callers here. Its returned string is only shown as a toast, and playback starts
        // after it returns.
        Toast.makeText(this, mainfn(textFromTTs, filename, wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }
    public void mediaPlay(String wavname){



        // Releasing the earlier player first means a new request stops any clip still playing, so
        // only one plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA","inside media play" + wavname);

        try {

            mediaPlayer.setDataSource(wavname);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEXTTAMILMEDIAERR","error in datasource"+msg);

        }

        try {

            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.d("TEXTTAMILMEDIAERR","error in media"+msg);
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                // The field is cleared only when it still points at this player, so an older clip
                // finishing does not drop a newer player made by a later mediaPlay call.
                if (mediaPlayer == mp) mediaPlayer = null;
                Log.d("TEXTTAMILMEDIA","Media Complete");
            }
        });
        mediaPlayer.start();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech still running in the Speech library singleton when the activity is
        // destroyed.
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



    public void languageSpeak(String str){


        // Empty text is announced as "No Content in the file" instead of being synthesized. Any
        // exception from synthesis becomes the spoken "Error in synthesising sound".
        if(!"".equals(str)){
            Log.d("TEXTTAMILLSPK", "Tamil str" + str);
            try {
                // Both branches of the SDK check call synthesisWavInBackground the same way; the
                // newer-SDK branch only adds a log line.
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
        }else {
            AppConstant.speakOut("No Content in the file");
        }
    }

    @Override
    public void onBackPressed() {
        // Takes the same return path as the back button, but without the 200 ms delay or the
        // spoken "Back".
        super.onBackPressed();
        Intent intent =  new Intent(TamilActivity.this,OpenFilesActivity.class);
        intent.putExtra("USERNAME",strUserName);
        intent.putExtra("NAVIGATE",fromActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
