/*
 * Shows a UTF-8 text file named by the launching intent, reads it aloud, saves edits back to that
 * file, and returns to OpenFilesActivity. onCreate binds the views through initi and SetListener,
 * loads the file into result_txt and passes the text to languageSpeak, which the read-aloud button
 * calls again with the shown text. Up to API level M, languageSpeak uses AppConstant.speakOut.
 * Above that, synthesisWavInBackground normalises the text, has the native mainfn render it into a
 * wav file, and mediaPlay plays that file. The USERNAME and NAVIGATE extras are carried through so
 * both exits can pass them back.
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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import net.gotev.speech.Speech;

public class OdiyaActivity extends Activity implements View.OnClickListener
{
    File file;
    private Button mReadAloud;
    private Button mBack;
    String file_name;


    String msg;
    String strUserName, fromActivity;
    TextToSpeech t1;
    TextView result_txt;

    private StringBuilder word = new StringBuilder();

    /**
     * These paths are set on every synthesis: the app's folder under external storage, the voice
     * file passed to mainfn, and the wav path that mainfn gets and mediaPlay plays.
     */
    private String foldername,filename,wavname;

    /**
     * This is read once per instance, and languageSpeak compares it with M to choose between
     * AppConstant speech and native synthesis.
     */
    int currentVer = Build.VERSION.SDK_INT;
    /**
     * At most one player is held here: mediaPlay releases it before creating the next, and the
     * completion listener clears it once it has been released.
     */
    private MediaPlayer mediaPlayer;

    private TextToSpeech tts;

    static {
        // This runs when the class is first initialised, so the native library is bound before any
        // mainfn call; if the library cannot be found, an UnsatisfiedLinkError is thrown during
        // class initialisation.
        System.loadLibrary("mainfn");
    }

    /**
     * It is implemented in the native library and receives the normalised text, the voice file
     * path and the target wav path; synthesisWavInBackground only shows the returned string in a
     * toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);


    /**
     * The layout must be set before initi, and initi must run before SetListener, because
     * SetListener dereferences the buttons that initi looks up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initi();
        SetListener();
        Log.d("TEXTTAMILACTIVITY", "inside TamilACtivity");
        result_txt = (TextView) findViewById(R.id.result_txt);
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);

        /** Getting User Name From Bundle*/
        strUserName = this.getIntent().getExtras().getString("USERNAME");
        // getExtras() is dereferenced directly, so the launching intent must carry extras, or
        // onCreate fails with a NullPointerException.
        fromActivity = this.getIntent().getExtras().getString("NAVIGATE");
        Log.d("TEXTTAMILACTIVITY", "username" + strUserName);
        /** Standard File Directory where the files are in system */
        Environment.getExternalStorageDirectory();
        /** Getting File name from intent*/
        file_name = getIntent().getStringExtra("path");
        // The path extra must be present, since new File(null) throws a NullPointerException.
        Log.d("TEXTTAMILACTIVITY", "File Name" + file_name);


        /** Creating File with full path */
        File file = new File(file_name);

        // Each line is appended with a '\n', so a file holding "a\nb" without a final newline
        // becomes "a\nb\n" in the view and in the spoken text.
        StringBuilder text = new StringBuilder();

        /** Reading text from Text file */
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            Log.d("TEXTTAMILBR", "inside Buffered Reader");
            String line;

            while ((line = br.readLine()) != null) {

                Log.d("TEXTTAMILBRREAD", "Tamil data " + line);
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            // On a read failure, any lines already read are still shown and spoken below; with
            // btn_save disabled, that partial text cannot be written back over the file.
            Log.d("TEXTTAMILERRORBRREAD", "inside grade 1");
            AppConstant.speakOut("Error reading the file");
            Toast.makeText(getBaseContext(), "Error reading the file", Toast.LENGTH_SHORT).show();
            findViewById(R.id.btn_save).setEnabled(false);
        }
        result_txt.setText(text.toString());
        // The text is spoken as soon as the screen opens; above API level M, this call returns
        // only after mainfn has returned and playback has started.
        languageSpeak(text.toString());

    }
    public void onClick(View v)
    {
        String str;
        switch (v.getId())
        {
            case R.id.btn_read_aloud:
                str = result_txt.getText().toString();
                // The shown text is synthesised again, as in the other viewers; empty text is
                // announced as "No Content in the file".
                Log.d("TEXTTAMILMEDDD", "media string" + wavname);
                languageSpeak(str);
                break;
            case R.id.btn_save:
                // The edited text replaces the whole file, in UTF-8 as onCreate reads it.
                try (Writer out = new OutputStreamWriter(new FileOutputStream(file_name), "UTF-8")) {
                    out.write(result_txt.getText().toString());
                } catch (IOException e) {
                    Log.e("CLASSGRAException", "File write failed: " + e.toString());
                    Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_back:

                // Navigation is posted 200 ms after the spoken cue is requested; CLEAR_TOP clears
                // any activities above an existing OpenFilesActivity in the task, and finish()
                // closes this screen.
                AppConstant.speakOut("Back");
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {


                                Log.d("TEXTTAMILIPRINTAFDELAY", "after delay");
                                Intent toOpenFiles = new Intent(OdiyaActivity.this, OpenFilesActivity.class);
                                toOpenFiles.putExtra("USERNAME", strUserName);
                                toOpenFiles.putExtra("NAVIGATE", fromActivity);
                                toOpenFiles.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(toOpenFiles);
                                finish();
                            }
                        },
                        200);

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // This repeats the back button's navigation at once, with the same extras and flag, but
        // without the spoken cue or delay.
        super.onBackPressed();
        Intent toOpenFiles = new Intent(OdiyaActivity.this, OpenFilesActivity.class);
        toOpenFiles.putExtra("USERNAME", strUserName);
        toOpenFiles.putExtra("NAVIGATE", fromActivity);
        toOpenFiles.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toOpenFiles);
        finish();
    }

    private void SetListener() {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    private void initi() {
        result_txt = (TextView) findViewById(R.id.result_txt);
        // ScrollingMovementMethod lets long file contents scroll inside result_txt.
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mBack = (Button) findViewById(R.id.btn_back);
    }

    /** Normalising the text, synthesising it into a wav file with the native engine and playing it */
    public void synthesisWavInBackground(String text)  throws IOException {

        Log.d("TEXTTAMILSYN","Tamil string" + text);
        String modifiedString = text;
        // Here '|' becomes '.', and " . " loses its trailing space; whitespace runs, including the
        // newlines onCreate adds, then collapse to one space, and one trailing " ." is dropped.
        // For example, "ab | cd |\n" becomes "ab . cd .", then "ab .cd .", and finally "ab .cd".
        modifiedString = modifiedString.trim().replace("|", ".");
        modifiedString = modifiedString.replace(" . ", " .");
        modifiedString = modifiedString.replaceAll("\\s+", " ");
        modifiedString = modifiedString.trim();
        if (modifiedString.endsWith(" ."))
            modifiedString = modifiedString.substring(0, modifiedString.length() - 2);
        else if (modifiedString.endsWith(" . "))
            modifiedString = modifiedString.substring(0, modifiedString.length() - 3);
        modifiedString = modifiedString.trim();

        // Both paths are rebuilt on every call; wavname is the same file each time, and mediaPlay
        // reads whatever mainfn left there.
        foldername = Environment.getExternalStorageDirectory().getPath()+ "/Android/data/"+ this.getPackageName().toString()+"/";
        filename =  foldername + "iitm_odiya.htsvoice";
        wavname =  foldername + "2.wav";





        // mainfn runs on the calling thread, so mediaPlay is reached only after it returns.
        Toast.makeText(this,mainfn( modifiedString, filename, wavname ),Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);





    }
    /**
     * Plays a wav file from a path on a new MediaPlayer, preparing it synchronously before
     * start().
     */
    public void mediaPlay(String wavname)
    {
        /** Release if Media Player is already in use*/
        if(mediaPlayer!=null)
        {
            // Releasing the previous player stops any clip still playing, so a new read-aloud cuts
            // off the old one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d("TEXTTAMILMEDIA","inside media play" + wavname);
        // Use MediaPlayer to prepare the audio clip
        try {
            // Errors from setDataSource and prepare are only logged, and execution continues to
            // the listener setup and start().
            mediaPlayer.setDataSource(wavname);

        } catch (IOException e1) {
            e1.printStackTrace();
            Log.d("TEXTTAMILMEDIAERR","error in datasource" + msg);
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e) {
            Log.d("TEXTTAMILMEDIAERR","error in media" + msg);
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)  {
                /** Stopping Media */
                mp.stop();

                /** Releasing Media Player
                Once the playing is done.
                 */
                mp.release();
                // The field is cleared only if it still refers to this player; mediaPlay may
                // already have replaced it with a newer player, which must stay referenced.
                if (mediaPlayer == mp) mediaPlayer = null;
                Log.d("TEXTTAMILMEDIA","Media Complete");
            }
        });
        // Start playing the audio clip
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops speech started through the Speech library's singleton when the screen is
        // destroyed; the check covers getInstance() returning null.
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

    /**
     * An empty string is announced rather than spoken. Any exception from either speech path,
     * including an IOException from synthesis, is reported as a spoken error instead of
     * propagating.
     */
    public void languageSpeak(String str) {
        if(!"".equals(str)){
            Log.d("TEXTTAMILLSPK","Tamil str" + str);
            try {
                // For example, API 23 speaks through AppConstant, while API 24 synthesises and
                // plays a wav.
                if (currentVer <= Build.VERSION_CODES.M) {
                    AppConstant.speakOut(str);
                } else {
                    synthesisWavInBackground(str);
                    Log.d("TEXTTAMILSYSTH", "Tamil string" + str);

                }
            }
            catch(Exception e){
                Log.e("TEXTTAMILSYNTH ERROR","error in synthesis");
                AppConstant.speakOut("Error in synthesising sound");
            }

        }
        else{
            AppConstant.speakOut("No Content in the file");
        }


    }





}
