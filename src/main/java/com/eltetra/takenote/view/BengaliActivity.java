/*
 * Screen that shows the text of a UTF-8 file passed in the "path" extra, lets the user save edits
 * back to it, and reads it aloud through a native speech synthesizer. On create the file is read
 * line by line into the text view, and when the tts_stat preference is 1 the content is
 * synthesized at once. Synthesis normalizes the text and calls the native mainfn to write a wav
 * file beside a voice file in the app's external data folder. It then plays that wav with a
 * MediaPlayer kept in a field. Back paths return to OpenFilesActivity with the user name and the
 * NAVIGATE origin.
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

public class BengaliActivity extends Activity implements View.OnClickListener {

    private Button mReadAloud, mSave, mBack;
    TextView result_txt;
    String strUserName, fromActivity;
    File file;
    String file_name;
    private TextToSpeech tts;
    int currentVer = Build.VERSION.SDK_INT;
    TextToSpeech t1;
    private SharedPreferences preferences;
    Integer tts_stat;
    String msg;

    private String filename;
    private String foldername;
    private String wavname;
    private StringBuilder word = new StringBuilder();

    private MediaPlayer mediaPlayer;


    // To load Library
    static {
        // Loaded when the class initializes, before any call to the native mainfn; if the library
        // is missing the class fails to load.
        System.loadLibrary("mainfn");
    }

    /**
     * A native method that is implemented by the 'mainfn' native library, which
     * is packaged with this application.
     * Synthesizes the input text into the given .wav file using the given voice file
     */

    public native String mainfn(String text, String voiceFile, String wavPath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initi must run before SetListener, which uses the buttons it looks up.
        initi();
        SetListener();

        Log.d("TEXTTAMILACTIVITY", "inside TamilACtivity");

        result_txt = (TextView) findViewById(R.id.result_txt);

        // read aloud button
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);

        Intent i = getIntent();
        // Extras must be present; USERNAME and NAVIGATE are carried back unchanged to
        // OpenFilesActivity.
        strUserName = i.getExtras().getString("USERNAME");
        Log.d("TEXTTAMILACTIVITY", "username" + strUserName);

        fromActivity = i.getExtras().getString("NAVIGATE");
        // Using the path to get the file

        file_name = getIntent().getStringExtra("path");
        Log.d("TEXTTAMILACTIVITY", "File Name" + file_name);

        // The path extra must be set; a null file_name makes this constructor throw before any
        // reading.
        File file = new File(file_name);


        preferences = getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);


        /** To open the file **/

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            Log.d("TEXTTAMILBR", "inside Buffered Reader");

            String line;

            while ((line = br.readLine()) != null) {
                Log.d("TEXTTAMILBRREAD", "Tamil data " + line);
                // Each line is re-terminated with a newline, so a file without a final newline
                // gains one, and the text saved later differs by that trailing character.
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            Log.d("TEXTTAMILERRORBRREAD", "inside grade 1");

            if (tts_stat == 1) {
                AppConstant.speakOut("Error reading the file");
            }
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            // A read failure leaves text empty and disables Save, so the empty view cannot
            // overwrite the file.
            mSave.setEnabled(false);
        }


        result_txt.setText(text.toString());
        String str = text.toString();
        if (tts_stat == 1) {
            // Automatic reading on open happens only with speech enabled; languageSpeak also
            // handles the empty case.
            languageSpeak(str);

        }

    }




    // Event for button

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:


                if (tts_stat == 1) {
                    AppConstant.speakOut("Back");
                }
                // The 200 ms delay lets the Back prompt start before this screen finishes.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Log.d("TEXTTAMILIPRINTAFDELAY", "after delay");

                        Intent intentBack = new Intent(BengaliActivity.this, OpenFilesActivity.class);
                        intentBack.putExtra("USERNAME", strUserName);
                        intentBack.putExtra("NAVIGATE", fromActivity);
                        intentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentBack);
                        finish();
                    }
                }, 200);


                break;

            /* Button Read aloud*/
            case R.id.btn_read_aloud:
                final String str=result_txt.getText().toString();
                if (tts_stat == 1) {

                    // Nothing is synthesized for empty text; with speech off this button does
                    // nothing at all.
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

                    Log.d("TEXTTAMILMEDDD", "media string" + wavname);
                }
                break;

            case R.id.btn_save:
                final String newRes=result_txt.getText().toString();
                File file = new File(file_name);
                Toast.makeText(getBaseContext(), "USER NAME Full path" + file_name + " " + newRes, Toast.LENGTH_SHORT).show();
                try {
                    // FileOutputStream without append replaces the whole file with the view's
                    // current text, encoded as UTF-8 like the read in onCreate.
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 8192);
                    bw.append(newRes);
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; OpenFilesActivity is then started with the
        // same extras as the Back button.
        super.onBackPressed();
        Intent intent = new Intent(BengaliActivity.this, OpenFilesActivity.class);
        intent.putExtra("USERNAME", strUserName);
        intent.putExtra("NAVIGATE", fromActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Setting Event Listeners
    private void SetListener() {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);

    }

    // Assigning Ids
    private void initi() {

        result_txt = (TextView) findViewById(R.id.result_txt);
        // Scrolling movement lets long files be scrolled inside the text view.
        result_txt.setMovementMethod(new ScrollingMovementMethod());

        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mBack = (Button) findViewById(R.id.btn_back);
        mSave = (Button) findViewById(R.id.btn_save);
    }

    /**
     * @param synthString The text to generate the synthesized voice from
     * @throws IOException
     */


    public void synthesisWavInBackground(String synthString) throws IOException {

        Log.d("TEXTTAMILSYN","Tamil string"+synthString);
        // Normalizes text for the synthesizer: bars become full stops, a spaced stop is joined to
        // the next word, whitespace runs collapse, and one final " ." is removed. For example "
        // Hello | world  . " trims to "Hello | world  .", becomes "Hello . world  .", then "Hello
        // .world  .", then "Hello .world .", and the last two characters are cut to give "Hello
        // .world".
        String modifiedString = synthString.trim();
        modifiedString = modifiedString.replace("|", ".");
        modifiedString = modifiedString.replace(" . ", " .");
        modifiedString = modifiedString.replaceAll("\\s+", " ");
        modifiedString = modifiedString.trim();
        if (modifiedString.endsWith(" .")) {
            modifiedString = modifiedString.substring(0, (modifiedString.length() - 2));
        } else if (modifiedString.endsWith(" . ")) {
            modifiedString = modifiedString.substring(0, (modifiedString.length() - 3));
        }

        modifiedString = modifiedString.trim();

        //SYNTHESIS
        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName().toString() + "/";

        // The voice file and the output wav share the folder under Android/data named after the
        // package; the wav name is fixed, so each call overwrites the previous output.
        filename = foldername + "iitm_bengali.htsvoice";
        wavname = foldername + "2.wav";



        // mainfn runs synchronously on the calling thread, and its returned string is only shown
        // as a toast; playback starts after it returns.
        Toast.makeText(this, this.mainfn(modifiedString, filename, wavname), Toast.LENGTH_SHORT).show();

        // Play the synthesized audio
        this.mediaPlay(wavname);
    }



    /**
     * @param path The file path of the synthesized audio
     */
    public void mediaPlay(String path) {

        // Releases any player from an earlier call so a new reading replaces, rather than
        // overlaps, the one still playing.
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
            // prepare is synchronous, so the wav must be fully written by mainfn before this
            // point.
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
                // Clears the field only when it still refers to this player, since a newer call
                // may already have replaced it.
                if (mediaPlayer == player) mediaPlayer = null;
                Log.d("TEXTTAMILMEDIA", "Media Complete");
            }
        });
        mediaPlayer.start();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops speech from the shared Speech instance when the screen is destroyed.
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

    /**
     * Speaks the string with the language specific audio synthesizer
     * @param str The string to be spoken out using the language specific
     * audio synthesizer
     */
    public void languageSpeak(String str) {

        // Empty text is announced instead of synthesized; any synthesis exception is caught and
        // announced, so opening a file never fails because of it.
        if (!"".equals(str)) {

            Log.d("TEXTTAMILLSPK", "Tamil str" + str);

            try {
                if (currentVer <= Build.VERSION_CODES.M) {

                    synthesisWavInBackground(str);


                } else {

                    synthesisWavInBackground(str);
                    Log.d("TEXTTAMILSYSTH","Tamil string"+str);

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
