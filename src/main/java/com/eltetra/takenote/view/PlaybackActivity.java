/*
 * Shows and voices text that a Bluetooth device streams in chunks, converted into the script of
 * the user's saved language. onCreate copies that language into the shared AppConstant.TYPE and
 * sends "1" to the device. Each chunk then goes through speakLanguage, which converts it, speaks
 * English through speakOut and other languages through native synthesis to a WAV that mediaPlay
 * plays. The chunk is appended to responseBuilder. A chunk containing "Playback Complete" triggers
 * a delayed step that shows the whole text and saves it as a numbered NOTE file. Leaving by button
 * or double back press sends "2" and opens DeviceOptionsActivity. myHandler and myRunnable hold at
 * most one pending delayed step, since every site cancels the previous runnable before posting a
 * new one.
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
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvitor.bluetoothmc.BluetoothMC;
import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;
import com.eltetra.takenote.util.MainApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself, so SetListener registers this one object on all three
 * buttons and onClick tells them apart by view id.
 */
public class PlaybackActivity extends Activity  implements View.OnClickListener {
    private Button mReadAgain, mBack, mSave;
    private EditText playback_txt;
    /**
     * Converted text of every chunk received so far, in arrival order; on completion it becomes
     * the displayed and saved note, and Save rebuilds it from prevStringBuilder plus the text
     * field.
     */
    private StringBuilder responseBuilder = new StringBuilder();
    private StringBuilder tempStringBuilder = new StringBuilder();
    /**
     * Copy of responseBuilder taken just before the newest chunk is appended, so it plus the chunk
     * shown in the text field makes up the whole text; emptied by the completion step.
     */
    private StringBuilder prevStringBuilder = new StringBuilder();
    final int currentVer = Build.VERSION.SDK_INT;
    /**
     * 0 while ordinary chunks arrive, set to 1 when the end marker arrives.
     */
    private int completion_flag = 0;
    private String partOutput, strUserName, receivedString2="",prev_string="",str_output_final="";
    /**
     * Shared preferences file read once in onCreate for the speech switch.
     */
    private SharedPreferences preferences;
    /**
     * Per-user preferences file, named after the username, holding the chosen language.
     */
    private SharedPreferences sharedpreferences;
    private String mSelectedLanguage;
    /**
     * Handler that runs the single pending delayed step; replaced by a fresh Handler each time a
     * step is posted.
     */
    private Handler myHandler;
    private Runnable myRunnable;
    /**
     * 0 while text is still arriving, 1 once the completion step has run; initi reads it to decide
     * whether the back button starts visible.
     */
    private int state_playback =0;
    /**
     * Window in milliseconds within which a second back press leaves the screen.
     */
    private static final int TIME_INTERVAL = 2000;
    /**
     * Time of the last back press; it starts at 0, so the first press always only prompts.
     */
    private long mBackPressed;
    /**
     * 1 turns on spoken and synthesized output. Any other value keeps those paths silent, though
     * the back button still says "Back".
     */
    Integer tts_stat;
    List<File> fileData = new ArrayList<File>();



    /**
     * Set by each synthesis call: the voice file path, its folder and the WAV output path; wavname
     * is also logged by Read Again.
     */
    private String filename, foldername, wavname;
    /**
     * Current player; mediaPlay releases any earlier one before creating a new one, and the
     * completion callback clears it.
     */
    private MediaPlayer mediaPlayer;
    String PBMODE="PLAYBACKMODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        playback_txt= (EditText) findViewById(R.id.playback_txt);
        playback_txt.setMovementMethod(new ScrollingMovementMethod());
        playback_txt.setText("");

        // The launching intent must carry extras. The username names the per-user preferences file
        // and the folder notes are saved to.
        strUserName = getIntent().getExtras().getString("USERNAME");
        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);
        // Falls back to "ENGLISH 1" when no language has been stored for this user.
        mSelectedLanguage = sharedpreferences.getString("languagetype", "ENGLISH 1"); // getting String
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The speech switch is stored under "var1"; 0 when absent, which means silent.
        tts_stat = preferences.getInt("var1", 0);
        Log.d(PBMODE,"MYPLAYBACKACT");
        // Reset before initi so the back button starts hidden until playback completes.
        state_playback=0;
        initi();
        SetListener();

        Toast.makeText(getApplicationContext(),"am coming in selected language"+mSelectedLanguage,Toast.LENGTH_SHORT).show();

        // Maps the stored language name onto AppConstant.TYPE. Any name not listed, "TAMIL"
        // included, reaches the final else and gives "TAMIL".
        if (mSelectedLanguage.equals("ENGLISH 1")) {

            AppConstant.TYPE = "ENGLISH 1";
        }
        else if (mSelectedLanguage.equals("ENGLISH 2")) {

            AppConstant.TYPE = "ENGLISH 2";
        }
        else if (mSelectedLanguage.equals("HINDI")) {

            AppConstant.TYPE = "HINDI";
        }

        else if (mSelectedLanguage.equals("MALAYALAM")) {

            AppConstant.TYPE = "MALAYALAM";
            Toast.makeText(getApplicationContext(),"am coming in MALAYALAM",Toast.LENGTH_SHORT).show();
        }
        else if (mSelectedLanguage.equals("TELUGU")) {

            AppConstant.TYPE = "TELUGU";
            Toast.makeText(getApplicationContext(),"am coming in TELUGU",Toast.LENGTH_SHORT).show();
        }
        else if (mSelectedLanguage.equals("GUJARATI")) {

            AppConstant.TYPE = "GUJARATI";
        }

        else if (mSelectedLanguage.equals("ODIYA")) {

            AppConstant.TYPE = "ODIYA";
        }
        else if (mSelectedLanguage.equals("BENGALI")) {

            AppConstant.TYPE = "BENGALI";
        }
        else if (mSelectedLanguage.equals("MEWARI")) {

            AppConstant.TYPE = "MEWARI";
        }
        else if (mSelectedLanguage.equals("MARATHI")) {

            AppConstant.TYPE = "MARATHI";
        }
        else if (mSelectedLanguage.equals("KANNADA")) {

            AppConstant.TYPE = "KANNADA";
        }
        else {
            AppConstant.TYPE = "TAMIL";
        }

        Log.d(PBMODE,MainApplication.getBlueToothMC().isBluetoothEnabled() + "");
        // letting device know that we want the data
        if(MainApplication.getBlueToothMC().isBluetoothAvailable()) {
            Log.d(PBMODE,MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
            MainApplication.getBlueToothMC().send("1");
            // The accumulated text and the snapshot start empty before the listener is attached,
            // so the first chunk begins the note.
            responseBuilder = new StringBuilder();
            prevStringBuilder = new StringBuilder();
            responseBuilder.trimToSize();
            completion_flag = 0;
            // Listening to messages
            MainApplication.getBlueToothMC().setOnDataReceivedListener(new BluetoothMC.onDataReceivedListener() {
                @Override
                public void onDataReceived(String data) {
                    Log.d(PBMODE,"data:"+data+"   cf="+completion_flag);
                    // Keeps the previous and the latest raw chunk.
                    prev_string=receivedString2;
                    receivedString2 = data;

                    // Any chunk containing the marker anywhere is treated as the end, and none of
                    // its text is converted, shown or appended.
                    if (!data.contains("Playback Complete")) {
                        prevStringBuilder=new StringBuilder();
                        // Snapshot taken before the append below. With chunks "ab" then "cd",
                        // after the second chunk the snapshot is "ab", the field shows "cd" and
                        // responseBuilder holds "abcd".
                        prevStringBuilder.append(responseBuilder);


                        completion_flag = 0;
                        String str_output = speakLanguage(data);
                        Log.d(PBMODE,"  \nstroutput\n "+str_output);
                        partOutput = str_output;

                        // During streaming the field shows only the newest converted chunk, not
                        // the running total.
                        playback_txt.setText(partOutput);

                        Log.d(PBMODE,"\ndataprev\n"+prevStringBuilder.toString());
                        responseBuilder.append(str_output);
                        Log.d(PBMODE,"\ndataprev after\n"+prevStringBuilder.toString());
                        Log.d(PBMODE,"\ndataresp\n"+responseBuilder.toString());
                    }else {
                        completion_flag = 1;
                        Log.d(PBMODE,"\ndata compflag:\n"+completion_flag);

                        // Cancels a completion step that has not run yet. A second marker within
                        // 50 ms therefore produces one save, while a marker arriving after the
                        // step has run saves another note file.
                        if(myHandler!=null)
                        {
                            if(myRunnable!=null) {
                                myHandler.removeCallbacks(myRunnable);
                            }
                        }

                        // After 50 ms: mark playback done, reveal the back button, show the whole
                        // text and save it as a new NOTE<n>_PB.txt.
                        myHandler = new Handler();
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                state_playback=1;
                                mBack.setVisibility(View.VISIBLE);
                                Log.d(PBMODE,"\ndata compflag:\n"+completion_flag);
                                str_output_final="";
                                str_output_final=responseBuilder.toString();
                                Log.d(PBMODE,"  \nstroutputfinal\n "+str_output_final);
                                playback_txt.setText(str_output_final);
                                prevStringBuilder = new StringBuilder(); // the field now holds the whole text, so Save adds no earlier chunk
                                writeToFilePlayback(str_output_final);

                            }
                        };
                        myHandler.postDelayed(myRunnable, 50);


                    }

                }
            });
        }else
        {
            // Bluetooth unavailable: cancel any pending step, say so if speech is on, and run
            // LaunchNext after 500 ms.
            if(myHandler!=null)
            {
                if(myRunnable!=null) {
                    myHandler.removeCallbacks(myRunnable);
                }
            }
            if(tts_stat==1) {
                AppConstant.speakOut("Bluetooth not available");
            }

            myHandler = new Handler();

            myRunnable = new Runnable() {
                @Override
                public void run() {
                    LaunchNext();

                }
            };
            myHandler.postDelayed(myRunnable, 500);
        }
    }

    /**
     * Converts a raw chunk with the converter class matching AppConstant.TYPE and returns the
     * result. If speech is on, English is spoken with speakOut and every other language goes to
     * synthesisWavInBackground, which also rewrites AppConstant.TYPE from mSelectedLanguage. A
     * synthesis exception is logged and replaced by a spoken error phrase. A TYPE matching no
     * branch returns "", so nothing is shown or appended for that chunk.
     */
    public String speakLanguage(String data) {
        String str_output = "";
        Log.d(PBMODE,"\ninside speak language compflag:\n"+AppConstant.TYPE);
        if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE))

        {
            Log.d(PBMODE,"\ninside grade 1\n");
            str_output = new Grade1Conversion().convertToGrade1(data);
            if(tts_stat==1) {
                try {

                    AppConstant.speakOut(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }
            }

        } else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
            Log.d(PBMODE,"\ninside grade 2\n");

            str_output = new Grade2Conversion().convertToGrade2(data);
            if(tts_stat==1) {
                try {

                    AppConstant.speakOut(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }
            }

        } else if (AppConstant.TYPE.equals(AppConstant.TAMIL)) {

            str_output = new TamilConversion().convertToTamil(data);

            if(tts_stat==1) {
                try {
                    // Tamil goes through the general synthesis method, whose voice is chosen from
                    // mSelectedLanguage rather than from TYPE.
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }
            }
            Log.d(PBMODE, "\ninput: \n" + data + " \noutput:\n " + str_output);

        } else if (AppConstant.TYPE.equals(AppConstant.HINDI)) {

            str_output = new HindiConversion().convertToHindi(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }
            }
            Log.d(PBMODE," \noutput \n "+str_output);
        }

        else if (AppConstant.TYPE.equals(AppConstant.KANNADA)) {

            str_output = new KannadaConversion().convertToKannada(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }

        else if (AppConstant.TYPE.equals(AppConstant.MALAYALAM)) {

            str_output = new MalayalamConversion().convertToMalayalam(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }

        else if (AppConstant.TYPE.equals(AppConstant.MARATHI)) {

            str_output = new MarathiConversion().convertToMarathi(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }

        else if (AppConstant.TYPE.equals(AppConstant.TELUGU)) {

            str_output = new TeluguConversion().convertToTelugu(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }

        else if (AppConstant.TYPE.equals(AppConstant.GUJARATI)) {

            str_output = new GujaratiConversion().convertToGujarati(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }

        else if (AppConstant.TYPE.equals(AppConstant.MEWARI)) {

            str_output = new MewariConversion().convertToMewari(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }

        else if (AppConstant.TYPE.equals(AppConstant.BENGALI)) {

            str_output = new BengaliConversion().convertToBengali(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }

        else if (AppConstant.TYPE.equals(AppConstant.ODIYA)) {

            str_output = new OdiyaConversion().convertToOdiya(data);

            if(tts_stat==1) {
                try {
                    synthesisWavInBackground(str_output);
                } catch (Exception e) {
                    Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                    AppConstant.speakOut("Error in synthesising sound");
                }}
            Log.d(PBMODE," \noutput \n "+str_output);

        }



        return str_output;
    }

    /**
     * Re-derives AppConstant.TYPE from the stored language, as onCreate does. It has no final
     * fallback, so an unlisted name leaves TYPE as it was. Read Again calls it before choosing how
     * to voice the text.
     */
    public void SetLanguage() {

        if (mSelectedLanguage.equals("ENGLISH 1")) {

            AppConstant.TYPE = "ENGLISH 1";
            Log.d(PBMODE,"\nENGLISH 1\n");
        } else if (mSelectedLanguage.equals("ENGLISH 2")) {

            AppConstant.TYPE = "ENGLISH 2";
            Log.d(PBMODE,"ENGLISH 2");
        } else if (mSelectedLanguage.equals("HINDI")) {

            AppConstant.TYPE = "HINDI";
            Log.d(PBMODE,"\nHINDI");
        } else if (mSelectedLanguage.equals("TAMIL")) {

            AppConstant.TYPE = "TAMIL";
            Log.d(PBMODE,"\nTAMIL");
        } else if (mSelectedLanguage.equals("KANNADA")) {

            AppConstant.TYPE = "KANNADA";
        } else if (mSelectedLanguage.equals("ODIYA")) {

            AppConstant.TYPE = "ODIYA";
        } else if (mSelectedLanguage.equals("BENGALI")) {

            AppConstant.TYPE = "BENGALI";
        } else if (mSelectedLanguage.equals("MARATHI")) {

            AppConstant.TYPE = "MARATHI";
        } else if (mSelectedLanguage.equals("MEWARI")) {

            AppConstant.TYPE = "MEWARI";
        } else if (mSelectedLanguage.equals("GUJARATI")) {

            AppConstant.TYPE = "GUJARATI";
        } else if (mSelectedLanguage.equals("MALAYALAM")) {

            AppConstant.TYPE = "MALAYALAM";
        } else if (mSelectedLanguage.equals("TELUGU")) {

            AppConstant.TYPE = "TELUGU";
            Toast.makeText(getApplicationContext(),"am coming in TELUGUTELUGU",Toast.LENGTH_SHORT).show();

        }



    }

    /**
     * Saves data as a UTF-8 text file named NOTE<n>_PB.txt in TAKENOTE/<user>/files on external
     * storage, and records that folder, relative to storage, in the shared AppConstant.FILE_PATH.
     * Called by the completion step and by Save.
     */
    public void writeToFilePlayback(String data) {
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        File file = new File(Environment.getExternalStorageDirectory(), "/TAKENOTE/" + strUserName + "/files");
        int count = 1;
        // count is one more than the number of names containing "PB" anywhere. With NOTE1_PB.txt,
        // NOTE2_PB.txt and NOTE1_HEX.txt present, the new file is NOTE3_PB.txt. A missing
        // directory gives null, so count stays 1, and opening the stream then fails with an
        // IOException that is logged and told in a toast.
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File child : files) {
                if (child.getName().contains("PB")) {
                    count++;

                }
                Log.e("DIREC", child.getName() + "fileno:" + count);
            }
        }
        // A number whose file still exists, as after an earlier note was deleted, is passed over.
        while (new File(file, "NOTE" + count + "_PB.txt").exists()) count++;
        // Same folder as the one listed above; the name comes from count after both counting
        // steps.
        final File noteFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + count + "_PB.txt");

        try {
            // UTF-8 writer with an 8192-character buffer. A write failure is logged and shown in a
            // toast.
            BufferedWriter out = new BufferedWriter
                    (new OutputStreamWriter(new FileOutputStream(noteFile),
                            "UTF-8"), 8192);


            out.append(data);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("CLASSGRAException", "File write failed: " + e.toString());
            Toast.makeText(getApplicationContext(), "File write failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same numbering scheme for NOTE<n>_HEX.txt, counting names that contain "HEX". With
     * NOTE1_HEX.txt and NOTE1_PB.txt present, count becomes 2 and the file is NOTE2_HEX.txt. A
     * failed write is only logged.
     */
    public void writeToFilePlaybackHex(String data) {
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        File file = new File(Environment.getExternalStorageDirectory(), "/TAKENOTE/" + strUserName + "/files");
        int count = 1;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File child : files) {
                if (child.getName().contains("HEX")) {
                    count++;

                }
                Log.e("DIREC", child.getName() + "fileno:" + count);
            }
        }
        while (new File(file, "NOTE" + count + "_HEX.txt").exists()) count++;
        final File noteFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + count + "_HEX.txt");

        try {
            BufferedWriter out = new BufferedWriter
                    (new OutputStreamWriter(new FileOutputStream(noteFile),
                            "UTF-8"), 8192);


            out.append(data);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("CLASSGRAException", "File write failed: " + e.toString());
        }

    }
    /**
     * Dispatches on view id. Read Again voices the field, Save writes the note and falls into
     * Back, and Back returns to the device options screen after a short delay.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_read_again: {
                SetLanguage();
                // Voices what the field holds now, which may differ from responseBuilder if the
                // text was edited.
                String tempText=playback_txt.getText().toString();
                if(tts_stat==1) {
                    if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
                        Log.d(PBMODE,"\ninside grade 1 repeat\n");

                        AppConstant.speakOut(tempText);
                    } else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
                        Log.d(PBMODE,"\ninside grade 2repeat\n");
                        AppConstant.speakOut(tempText);
                    }
                    else if (AppConstant.TYPE.equals(AppConstant.TAMIL)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }
                    } else if (AppConstant.TYPE.equals(AppConstant.HINDI)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }

                    }
                    else if (AppConstant.TYPE.equals(AppConstant.MALAYALAM)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }

                    } else if (AppConstant.TYPE.equals(AppConstant.MARATHI)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }
                    } else if (AppConstant.TYPE.equals(AppConstant.BENGALI)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }

                    }
                    else if (AppConstant.TYPE.equals(AppConstant.GUJARATI)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }

                    }
                    else if (AppConstant.TYPE.equals(AppConstant.KANNADA)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }

                    }
                    else if (AppConstant.TYPE.equals(AppConstant.TELUGU) || AppConstant.TYPE.equals(AppConstant.ODIYA) || AppConstant.TYPE.equals(AppConstant.MEWARI)) {
                        Log.d(PBMODE, "\nmedia string repeat" + wavname);
                        try {
                            synthesisWavInBackground(tempText);
                        } catch (Exception e) {
                            Log.e("TEXTHINDISYNTH ERROR", "error in synthesis");
                            AppConstant.speakOut("Error in synthesising sound");
                        }

                    }
                }
                // Clears any pending delayed step, such as the completion save or the delayed
                // return to device options. The empty runnable posted in its place does nothing
                // when it runs.
                if(myHandler!=null)
                {
                    if(myRunnable!=null) {

                        myHandler.removeCallbacks(myRunnable);

                    }
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                myHandler.postDelayed(myRunnable, 500);
                break;

            }case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.btn_save:
            {
                // Rebuilds the note as the snapshot plus the field. Mid-stream, with chunks "ab"
                // and "cd", this gives "ab" + "cd" = "abcd". After completion the snapshot is
                // empty and the field already holds the whole text, so the field alone is saved.
                String tempText=playback_txt.getText().toString();
                responseBuilder.delete(0, responseBuilder.length());
                responseBuilder.append(prevStringBuilder);
                responseBuilder.append(tempText);

                // Shows the full text being saved.
                Toast.makeText(getApplicationContext(),responseBuilder.toString(),Toast.LENGTH_SHORT).show();

                playback_txt.setText(tempText);
                writeToFilePlayback(responseBuilder.toString());
                // falls through: saving also leaves the playback screen
            }

            case R.id.btn_back: {
                // Spoken whether or not speech is switched on.
                AppConstant.speakOut("Back");

                if(myHandler!=null)
                {
                    if(myRunnable!=null) {
                        myHandler.removeCallbacks(myRunnable);
                    }
                }
                myHandler = new Handler();

                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // After 200 ms, tells the device "2" if Bluetooth is available, then opens
                        // the device options screen and closes this one.
                        if(MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                            Log.d(PBMODE,MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                            MainApplication.getBlueToothMC().send("2");
                        }
                        Log.d(PBMODE, "introducing a delay of a few millisecs");
                        Intent myIntent = new Intent(PlaybackActivity.this, DeviceOptionsActivity.class);
                        myIntent.putExtra("USERNAME", strUserName);
                        // The extra's key is whatever AppConstant.TYPE holds now. Both the lookup
                        // in the incoming intent and the new extra use that current value.
                        myIntent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                        // called when the action complete so clear the history and then start the next activity
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(myIntent);
                        finish();
                    }
                };
                myHandler.postDelayed(myRunnable, 200);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Must run after initi, because it uses the button fields that initi fills.
     */
    private void SetListener() {
        mReadAgain.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    /**
     * Looks up the three buttons and sets the back button's starting visibility from
     * state_playback.
     */
    private void initi() {

        mReadAgain = (Button) findViewById(R.id.btn_read_again);
        mBack = (Button) findViewById(R.id.btn_back);
        mSave = (Button) findViewById(R.id.btn_save);

        // The back button stays hidden until the completion step sets state_playback to 1 and
        // shows it.
        if(state_playback==0)
        {
            mBack.setVisibility(View.INVISIBLE);
        }else
        {mBack.setVisibility(View.VISIBLE);}
    }

    /**
     * Normalizes the text, synthesizes it with the Hindi voice into 1.wav through the native
     * mainfn, shows mainfn's returned string as a toast and plays the WAV.
     */
    public void synthesisWavInBackgroundHindi(String text) throws IOException {
        Log.d(PBMODE, "hindieee string" + text);

        // synthesized tts voice synthesising -
        text = text.trim();
        // Turns "|" into "." and removes a trailing " .". For example "hello |" becomes "hello ."
        // and then "hello", and "a | b" becomes "a . b" and then "a .b".
        text = text.replace("|", ".");
        text = text.replace(" . ", " .");
        // Collapses every run of whitespace to one space.
        text = text.replaceAll("\\s+", " ").trim();
        if (text.endsWith(" .")) {
            text = text.substring(0, text.length() - 2);
        } else if (text.endsWith(" . ")) {
            text = text.substring(0, text.length() - 3);
        }
        text = text.trim();

        foldername = (Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName()
                + "/");
        filename = (foldername + "iitm_hindi" + ".htsvoice");
        // Every synthesis method except the Tamil variant writes to this same 1.wav path.
        wavname = (foldername + "1" + ".wav");


        // mainfn receives the cleaned text, the voice file path and the WAV path; its returned
        // string is only shown to the user.
        String result = mainfn(text, filename, wavname);
        Toast.makeText(PlaybackActivity.this, result, Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    /**
     * Same steps as the Hindi variant, using the Kannada voice file and 1.wav.
     */
    public void synthesisWavInBackgroundKannada(String text) throws IOException {
        Log.d(PBMODE, "hindieee string" + text);

        // synthesized tts voice synthesising -
        text = text.trim();
        text = text.replace("|", ".");
        text = text.replace(" . ", " .");
        text = text.replaceAll("\\s+", " ").trim();
        if (text.endsWith(" .")) {
            text = text.substring(0, text.length() - 2);
        } else if (text.endsWith(" . ")) {
            text = text.substring(0, text.length() - 3);
        }
        text = text.trim();

        foldername = (Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName()
                + "/");
        filename = (foldername + "iitm_kannada" + ".htsvoice");
        wavname = (foldername + "1" + ".wav");


        String result = mainfn(text, filename, wavname);
        Toast.makeText(PlaybackActivity.this, result, Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    /**
     * Sets AppConstant.TYPE and the voice name from mSelectedLanguage, then normalizes,
     * synthesizes into 1.wav and plays it. TYPE is first reset to "ENGLISH 1", so any name not
     * listed leaves TYPE at "ENGLISH 1" and the voice name empty.
     */
    public void synthesisWavInBackground(String text) throws IOException {
        String voiceName = "";

        AppConstant.TYPE = "ENGLISH 1";
        if (mSelectedLanguage.equals("HINDI")) {

            AppConstant.TYPE = "HINDI";
            Log.d(PBMODE,"\nHINDI");
            voiceName = "iitm_hindi";


        } else if (mSelectedLanguage.equals("TAMIL")) {

            AppConstant.TYPE = "TAMIL";
            Log.d(PBMODE,"\nTAMIL");
            voiceName = "iitm_tamil_male5hr";
        } else if (mSelectedLanguage.equals("KANNADA")) {

            AppConstant.TYPE = "KANNADA";
            voiceName = "iitm_kannada";
        } else if (mSelectedLanguage.equals("ODIYA")) {

            AppConstant.TYPE = "ODIYA";
            voiceName = "iitm_odiya";
        } else if (mSelectedLanguage.equals("BENGALI")) {

            AppConstant.TYPE = "BENGALI";
            voiceName = "iitm_bengali";
        } else if (mSelectedLanguage.equals("MARATHI")) {

            AppConstant.TYPE = "MARATHI";
            voiceName = "iitm_marathi";
        } else if (mSelectedLanguage.equals("MEWARI")) {

            AppConstant.TYPE = "MEWARI";
            voiceName = "iitm_rajasthani";
        } else if (mSelectedLanguage.equals("GUJARATI")) {

            AppConstant.TYPE = "GUJARATI";
            voiceName = "iitm_gujarati";
        } else if (mSelectedLanguage.equals("TELUGU")) {

            AppConstant.TYPE = "TELUGU";
            voiceName = "iitm_telugu";
        } else if (mSelectedLanguage.equals("MALAYALAM")) {

            AppConstant.TYPE = "MALAYALAM";
            voiceName = "iitm_malayalam";
        }


        Log.d(PBMODE,"hindieee string"+text);


        // synthesized tts voice synthesising -
        text = text.trim();
        text = text.replace("|", ".");
        text = text.replace(" . ", " .");
        text = text.replaceAll("\\s+", " ").trim();
        if (text.endsWith(" .")) {
            text = text.substring(0, text.length() - 2);
        } else if (text.endsWith(" . ")) {
            text = text.substring(0, text.length() - 3);
        }
        text = text.trim();

        foldername = (Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName()
                + "/");
        // Voice file path built as <folder>/<voiceName>.htsvoice inside the app's folder on
        // external storage.
        filename = (foldername + voiceName +".htsvoice");
        wavname = (foldername + "1" + ".wav");



        String result = mainfn(text, filename, wavname);
        Toast.makeText(PlaybackActivity.this, result, Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    /**
     * Same steps with the Tamil voice, but writes to 2.wav instead of 1.wav.
     */
    public void synthesisWavInBackgroundTamil(String text) throws IOException {
        Log.d(PBMODE,"Tamil string"+text);



        // synthesized tts voice synthesising -
        text = text.trim();
        text = text.replace("|", ".");
        text = text.replace(" . ", " .");
        text = text.replaceAll("\\s+", " ").trim();
        if (text.endsWith(" .")) {
            text = text.substring(0, text.length() - 2);
        } else if (text.endsWith(" . ")) {
            text = text.substring(0, text.length() - 3);
        }
        text = text.trim();

        foldername = (Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName()
                + "/");
        filename = (foldername + "iitm_tamil_male5hr" +".htsvoice");
        wavname = (foldername + "2" + ".wav");


        String result = mainfn(text, filename, wavname);
        Toast.makeText(PlaybackActivity.this, result, Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    /**
     * Plays the WAV at wavname on the music stream, releasing any earlier player first so only one
     * exists at a time.
     */
    public void mediaPlay(final String wavname) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType (AudioManager.STREAM_MUSIC);
        Log.d(PBMODE,"\ninside media play\n"+wavname);

        try {
            // A failure to set the source or to prepare is printed, and execution carries on to
            // start.
            mediaPlayer.setDataSource(wavname);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                mp.stop();
                mp.release();
                // Clears the field only if it still points at this player, so a newer player
                // created since is not lost.
                if (mediaPlayer == mp) mediaPlayer = null;
                Log.d(PBMODE,"\nMedia Complete\n");

            }
        });

        mediaPlayer.start();



    }

    /**
     * Needs two presses within TIME_INTERVAL to leave. A press at t=10000 only prompts and records
     * 10000; a press at 11500 passes because 10000 + 2000 > 11500, and the screen exits. A press
     * at 12500 would only prompt again.
     */
    @Override
    public void onBackPressed() {
        if(mBackPressed+TIME_INTERVAL> System.currentTimeMillis()){
            super.onBackPressed();

            // Tells the device "2" before returning to the device options screen.
            if(MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                Log.d(PBMODE,MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                MainApplication.getBlueToothMC().send("2");
            }
            Intent myIntent = new Intent(PlaybackActivity.this,DeviceOptionsActivity.class);
            myIntent.putExtra("USERNAME", strUserName);
            myIntent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
            // called when the action complete so clear the history and then start the next activity
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
        }else{
            if(tts_stat==1) {
                AppConstant.speakOut("Tap Back Again to Exit Playback");
            }
            Toast.makeText(getBaseContext(),"Tap back again to exit playback",Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each press that only prompts restarts the two-second window.
        mBackPressed=System.currentTimeMillis();
    }

    private void LaunchNext() {

    }

    /**
     * Native synthesis entry point: takes text, a voice file path and a WAV output path, and
     * returns a status string that the callers show in a toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);
    static {
        System.loadLibrary("mainfn");
    }
}
