/*
 * Runs a letter quiz whose answers arrive as text over a Bluetooth link. onCreate picks a letter,
 * either random or one stored for the user, shows it and optionally speaks it, then registers a
 * listener that converts each incoming chunk through speakLanguage and compares it with the
 * letter. A correct answer advances a per-user counter kept in SharedPreferences and relaunches
 * this activity for the next letter; the fifth correct answer instead resets the counter and opens
 * a continue-or-quit dialog. The third miss records the letter in the database and moves on. A
 * "Playback Complete" marker saves the raw and converted session text to numbered files, and every
 * delayed step shares one Handler/Runnable pair.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.bluetoothmc.BluetoothMC;
import com.eltetra.takenote.R;
import com.eltetra.takenote.model.DatabaseHandler;
import com.eltetra.takenote.model.Question;
import com.eltetra.takenote.util.AppConstant;
import com.eltetra.takenote.util.MainApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The launching intent must carry extras with a USERNAME string, because getExtras() is
 * dereferenced in onCreate. That name selects the per-user preferences file, the key of the
 * question counter, the output folder and the database rows.
 */
public class PracticeAlphabets extends Activity implements View.OnClickListener {

    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.

    /**
     * Global preferences file, read once in onCreate for "var1", which becomes tts_stat.
     */
    private SharedPreferences preferences;
    private Handler myHandler;
    private Runnable myRunnable;
    private String mSelectedLanguage;
    /**
     * Preferences file named after the user; it holds "languagetype" and, under the user's own
     * name as key, the question counter.
     */
    private SharedPreferences sharedpreferences;
    private Button mReadAgain, mBack, mSave;
    private String partOutput;
    private String strUserName;
    /**
     * Correct answers per round; quesCounter runs from 1 to this value and is restored from
     * preferences each time the activity is created.
     */
    int maxQues=5;
    int quesCounter=1;
    private TextView questionView, playback_txt;
    String file_data;
    /**
     * Set to 1 to turn on spoken prompts and feedback, any other value keeps them silent;
     * speakLanguage speaks converted text whatever this holds.
     */
    Integer tts_stat;

    private MediaPlayer mediaPlayer;
    /**
     * Set by the synthesis methods; wavname stays null until a Tamil or Hindi synthesis has run,
     * which Read Again checks before replaying.
     */
    private String foldername, filename, wavname;
    String user_name_from_code, question_category_from_code, question_text_from_code;
    /**
     * Time in milliseconds of the last back press; 0 until the first press, so the first press
     * never exits.
     */
    private long mBackPressed;
    Question q;

    static {
        System.loadLibrary("mainfn");
    }
    /**
     * Takes the text to speak, the voice file path and the wav output path; the returned string is
     * only shown in a toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);

    /**
     * Collects every non-marker chunk for the whole session and is converted as one text when the
     * marker arrives; tempStringBuilder holds only the current chunk and is emptied after it is
     * converted.
     */
    private StringBuilder responseBuilder = new StringBuilder();
    private StringBuilder tempStringBuilder = new StringBuilder();
    /**
     * Set to 1 by a marker and to 0 by data; in this class it is only logged.
     */
    private int completion_flag = 0;
    /**
     * The two latest chunks, kept so the marker branch can tell whether the chunk before it was
     * also a marker.
     */
    private String receivedString = "";
    private String prev_string = "";
    private String str_output_final = "";
    /**
     * 0 until the session's playback-complete work has run; initi reads it to decide whether Back
     * is shown.
     */
    private int state_playback = 0;
    DatabaseHandler db;
    /**
     * Attempt number for the current letter, from 1 to 3; it is reset to 1 after the third miss.
     */
    int trials=1;

    String questionText;
    List<File> fileData = new ArrayList<File>();
    /**
     * Compared against Build.VERSION_CODES.M in speakLanguage to choose system speech or native
     * synthesis.
     */
    final int currentVer = Build.VERSION.SDK_INT;
    String PBMODE="PLAYBACKMODE";
    /**
     * Both stamps are taken when the activity is created and again when an answer arrives or a
     * dialog button is tapped, so each log line carries the time of its event.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicealphabets);
        questionView = (TextView) findViewById(R.id.alphabetquiz);
        file_data = "takenote_runtimedata.log";

        strUserName = getIntent().getExtras().getString("USERNAME");

        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);
        mSelectedLanguage = sharedpreferences.getString("languagetype", "ENGLISH 1");
        // Each next question relaunches this activity, so progress survives only through this
        // read; a new user gets the default 1.
        quesCounter= loadPreferences(PracticeAlphabets.this);

        preferences = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);

        Log.d(PBMODE,"MYPLAYBACKACT");
        // Reset before initi so the Back button starts hidden.
        state_playback = 0;

        // Buttons must be found before listeners are set. tts_stat and questionView must be ready
        // before a question is generated, because generating one sets the text and may speak.
        initi();
        SetListener();
        SetLanguage();
        generateRandomQuestions();
        trials=1;

        playback_txt = (TextView) findViewById(R.id.playbackalphabet_txt);
        playback_txt.setMovementMethod(new ScrollingMovementMethod());
        playback_txt.setText("");

        // The database helper methods below each open their own DatabaseHandler and replace this
        // one.
        db = new DatabaseHandler(this);

        Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled()+"");
        // The data listener is registered only when Bluetooth is available; otherwise a spoken
        // notice is given (if enabled) and LaunchNext is posted.
        if(MainApplication.getBlueToothMC().isBluetoothAvailable())
        {
            Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
            // "1" is sent when the quiz screen opens; both exit paths send "2" before leaving.
            MainApplication.getBlueToothMC().send("1");

            responseBuilder = new StringBuilder();
            responseBuilder.trimToSize();

            completion_flag = 0;

            MainApplication.getBlueToothMC().setOnDataReceivedListener(new BluetoothMC.onDataReceivedListener() {
                @Override
                public void onDataReceived(final String data) {
                    date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                    File f = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
                    Log.d(PBMODE,"data:"+data+"   cf="+completion_flag);

                    prev_string = receivedString;
                    receivedString = data;

                    // A chunk that contains the marker anywhere is treated as the marker alone;
                    // none of its other text is added to the buffers.
                    if(!data.contains("Playback Complete")) {

                        responseBuilder = responseBuilder.append(data);
                        tempStringBuilder = tempStringBuilder.append(data);

                        completion_flag = 0;
                        Log.d(PBMODE, "\ndataresp\n"+responseBuilder.toString());

                        // speakLanguage both converts and speaks the chunk, so the converted text
                        // is heard before any correct or wrong feedback.
                        String strOutput = speakLanguage(tempStringBuilder.toString());
                        Log.d(PBMODE, "  \nstroutput\n " + strOutput);
                        partOutput = strOutput;
                        playback_txt.setText(partOutput);
                        tempStringBuilder.delete(0, tempStringBuilder.toString().length());

                        // Whole-string comparison that ignores case: with questionText "B", a
                        // chunk converting to "b" is correct, but "b " with a trailing space is
                        // not, and only the grade 2 path trims its result.
                        if (questionText.equalsIgnoreCase(partOutput)){
                            try {
                                // Log failures are swallowed, so a missing TAKENOTE folder does
                                // not stop the quiz.
                                BufferedWriter buf = new BufferedWriter(new FileWriter(f, true), 8192);
                                buf.write("CORRECT ANSWER "+partOutput+" " + date + " " + time + "\n");
                                buf.close();
                            } catch (Exception e) { }

                            if(tts_stat==1)
                            {
                                AppConstant.speakOut("Correct Answer");
                            }

                            // Worked case with maxQues 5: a counter of 4 becomes 5, is saved and
                            // the next letter is launched; a counter of 5 takes the else branch
                            // and ends the round.
                            if(quesCounter<maxQues)
                            {
                                quesCounter++;
                                // The new instance reads the counter back in onCreate, so it must
                                // be saved before the relaunch is posted.
                                savePreferences(quesCounter);
                                // questionText still holds the answered letter here, because the
                                // relaunch only happens 500 ms later in a new instance.
                                updatecorrectquesindb();

                                Toast.makeText(getBaseContext(), "Random String"+quesCounter+" "+maxQues, Toast.LENGTH_SHORT).show();
                                if (myHandler != null && myRunnable != null)
                                    myHandler.removeCallbacks(myRunnable);
                                // The new instance is started with the same USERNAME and type
                                // extras; this instance is not finished.
                                myHandler = new Handler();
                                myRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent gradeIntent = new Intent(PracticeAlphabets.this, PracticeAlphabets.class);
                                        gradeIntent.putExtra("USERNAME", strUserName);
                                        gradeIntent.putExtra("NAVIGATE", "PracticeAlphabets");
                                        gradeIntent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                                        startActivity(gradeIntent);
                                    }
                                };
                                myHandler.postDelayed(myRunnable, 500);
                            }
                            else{
                                // Reset and saved so the next round starts again at question 1.
                                quesCounter = 1;
                                savePreferences(quesCounter);
                                updatecorrectquesindb();

                                if(tts_stat==1)
                                {
                                    AppConstant.speakOut("Game Over");
                                }
                                String msg="Do You want to continue or Quit?";
                                String alertTitle="Quiz Over";
                                showAlert(PracticeAlphabets.this, alertTitle, msg);
                            }


                        }
                        else
                        {

                            // Worked case: the first miss moves trials from 1 to 2 and the second
                            // from 2 to 3, both only asking to try again; the third miss resets it
                            // to 1, logs, records the letter and moves on.
                            if(trials>=3)
                            {
                                trials=1;

                                try {
                                    BufferedWriter buf = new BufferedWriter(new FileWriter(f, true), 8192);
                                    buf.write("WRONG ANSWER " + partOutput + " " + date + " " + time + "\n");
                                    buf.close();
                                } catch (Exception e) {   }

                                if(tts_stat==1)
                                {
                                    AppConstant.speakOut("Wrong Answer, Correct Answer is"+questionText);
                                }

                                updatewrongquesindb();
                                // nextquestion leaves quesCounter unchanged, so a missed letter
                                // does not count toward the five in a round.
                                nextquestion();
                            }
                            else {
                                trials++;

                                if(tts_stat==1)
                                {
                                    AppConstant.speakOut("Try Again, Wrong Answer");
                                }
                            }
                        }
                    }
                    else{
                        // The save and display work is posted on a short delay. Only a save queued
                        // by an earlier marker is cancelled, so it runs once; a move to the next
                        // question that the last answer queued still runs.
                        completion_flag = 1;
                        Log.d(PBMODE,"\ndata compflag:\n"+completion_flag);

                        if (myHandler != null && myRunnable != null && prev_string.contains("Playback Complete"))
                            myHandler.removeCallbacks(myRunnable);
                        myHandler = new Handler();
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Marks the session as played back and shows Back, which initi hid
                                // when the screen opened.
                                state_playback = 1;
                                mBack.setVisibility(View.VISIBLE);
                                Log.d(PBMODE,"\ndata compflag:\n"+completion_flag);

                                str_output_final = "";

                                // The whole session buffer is written raw to a HEX file first,
                                // then converted and spoken again as one text and written to a PB
                                // file.
                                String strInput = responseBuilder.toString();

                                writeToFilePlaybackHex(strInput);

                                str_output_final = speakLanguage(strInput);

                                Log.d(PBMODE,"  \nstroutputfinal\n "+str_output_final);
                                playback_txt.setText(str_output_final);
                                writeToFilePlayback(str_output_final);
                            }
                        };
                        // Runs 50 ms after the marker, on the newly created Handler.
                        myHandler.postDelayed(myRunnable, 50);
                    }

                }

            });
        }
        else{
            if (myHandler != null && myRunnable != null)
                myHandler.removeCallbacks(myRunnable);
            if(tts_stat==1)
            {
                AppConstant.speakOut("Bluetooth not available");
            }
            // After 500 ms LaunchNext runs.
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
     * The body is empty, so when Bluetooth is unavailable the screen only gives the spoken notice
     * and takes no answers.
     */
    private void LaunchNext() {
        //bluetooth not available
    }

    /**
     * Both buttons append a timestamped line to the runtime log first. OK reopens this activity
     * with CLEAR_TOP and only the USERNAME extra, so the NAVIGATE and type extras are not passed
     * on. Cancel opens Practice with CLEAR_TOP. Neither button calls finish here.
     */
    void showAlert(Context context,String alertTitle,String message) {
        new AlertDialog.Builder(context)
                .setTitle(alertTitle)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                public void onClick(DialogInterface dialog, int id)
                {
                    date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                    File f = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
                    try {
                        BufferedWriter buf = new BufferedWriter(new FileWriter(f, true), 8192);
                        buf.write("GAME OVER CLICKED OK " + date + " " + time + "\n");
                        buf.close();
                    } catch (Exception e) {   }

                    Intent pract_act = new Intent(PracticeAlphabets.this, PracticeAlphabets.class);
                    pract_act.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pract_act.putExtra("USERNAME", strUserName);
                    startActivity(pract_act);
                }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                            File f = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
                            try {
                                BufferedWriter buf = new BufferedWriter(new FileWriter(f, true), 8192);
                                buf.write("GAME OVER CLICKED CANCEL " + date + " " + time + "\n");
                                buf.close();
                            } catch (Exception e) {   }

                            Intent pract = new Intent(PracticeAlphabets.this, Practice.class);
                            pract.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            pract.putExtra("USERNAME", strUserName);
                            startActivity(pract);
                        }
                    })
                .show();
    }

    /**
     * This runs only after the third miss on a question. questionText is read when the method runs, so
     * it must still hold the question being answered.
     */
    private void updatewrongquesindb()
    {
        // Opens a fresh DatabaseHandler and dumps every stored question to the log before looking
        // up this user's row for the letter.
        db = new DatabaseHandler(PracticeAlphabets.this);
        user_name_from_code=strUserName;
        question_category_from_code="ALPHABETS";
        question_text_from_code=questionText;
        Log.d("PBMODE","update db name"+user_name_from_code);
        Log.d("PBMODE","update db cat"+question_category_from_code);
        Log.d("PBMODE","update db quest"+question_text_from_code);
        List<Question> questions = db.getAllQuestions();
        for (Question cn : questions) {
            String log = "Questions list Name: " + cn.getName() + " ,Qtext: " +
                    cn.getQuesText() + " ,getcateg: " + cn.getQuesCategory();
            Log.d("PBMODE: ", log);
        }
        // The result is dereferenced, so the lookup must return an object; an empty name is how
        // the code tells that no row exists.
        q = db.getParticularQuestionForUser(user_name_from_code,question_text_from_code, question_category_from_code);
        Log.d("PBMODE: ", "Question q Name: " + q.getName() + " ,Qtext: " +
                q.getQuesText() + " ,getcateg: " +
                q.getQuesCategory());
        if(!q.getName().isEmpty())
        {
            Log.d("PBMODE","inside not empty");
            // The row exists, so only its wrong-answer count is raised.
            db.incrementWrongQuestionCount(q);
        }
        else{
            Log.d("PBMODE","inside empty");
            // First recorded miss of this letter for this user: a new ALPHABETS row is added.
            db.addQuestion(new Question(user_name_from_code, question_text_from_code, question_category_from_code, 1, 0, true));
        }

    }




    /**
     * Raises the correct-answer count only when the user already has a row for the letter; no row
     * is created for a letter that was never missed. In this class rows are added only by
     * updatewrongquesindb, so stored questions are letters missed three times.
     */
    private void updatecorrectquesindb() {

        db = new DatabaseHandler(PracticeAlphabets.this);
        user_name_from_code = strUserName;
        question_category_from_code = "ALPHABETS";
        question_text_from_code = questionText;
        Log.d("PBMODE", "update db name ct" + user_name_from_code);
        Log.d("PBMODE", "update db cat ct" + question_category_from_code);
        Log.d("PBMODE", "update db quest ct" + question_text_from_code);
        List<Question> questions = db.getAllQuestions();
        for (Question cn : questions) {
            String log = "Questions list ctName: " + cn.getName() + " ,Qtext: " +
                    cn.getQuesText() + " ,getcateg: " + cn.getQuesCategory();
            Log.d("PBMODE: ", log);
        }
        q = db.getParticularQuestionForUser(user_name_from_code, question_text_from_code, question_category_from_code);
        Log.d("PBMODE: ", "Question q Name: " + q.getName() + " ,Qtext: " +
                q.getQuesText() + " ,getcateg: " +
                q.getQuesCategory());
        if(!q.getName().isEmpty())
        {
            Log.d("PBMODE","inside not empty ct");
            db.incrementCorrectQuestionCount(q);
        }
    }

    /**
     * Same delayed relaunch as the correct path, cancelling any pending step first, so the new
     * instance draws the next letter after 500 ms.
     */
    private void nextquestion(){

        if (myHandler != null && myRunnable != null)
            myHandler.removeCallbacks(myRunnable);

        myHandler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent gradeIntent = new Intent(PracticeAlphabets.this, PracticeAlphabets.class);
                gradeIntent.putExtra("USERNAME", strUserName);
                gradeIntent.putExtra("NAVIGATE", "PracticeAlphabets");
                gradeIntent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                startActivity(gradeIntent);
            }
        };
        myHandler.postDelayed(myRunnable, 500);
    }

    /**
     * Preferences file and key are both the user name; a user with no stored counter starts at
     * question 1.
     */
    private Integer loadPreferences(Context context) {
        SharedPreferences settings =
                getSharedPreferences(strUserName, Context.MODE_APPEND);
        return settings.getInt(strUserName, 1);
    }

    /**
     * Reads the same file and key as loadPreferences, but returns 0 when nothing is stored.
     */
    private Integer loadPreferenceserrors(Context context) {
        SharedPreferences settings =
                getSharedPreferences(strUserName, Context.MODE_APPEND);
        return settings.getInt(strUserName, 0);
    }

    /**
     * commit writes synchronously, so the counter is stored before the caller posts the relaunch
     * that reads it back.
     */
    private void savePreferences(Integer number) {
        SharedPreferences settings =
                getSharedPreferences(strUserName, Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(strUserName, number);
        editor.commit();
    }

    /**
     * Writes the same file and key as savePreferences, so it sets the same stored counter.
     */
    private void savePreferenceserrors(Integer number) {
        SharedPreferences settings =
                getSharedPreferences(strUserName, Context.MODE_APPEND);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(strUserName, number);
        editor.commit();
    }

    /**
     * When the user has stored questions, a coin flip chooses a random letter or one of them;
     * without any, the choice is always a random letter. The result is logged, shown, spoken if
     * enabled and returned.
     */
    private String generateRandomQuestions()
    {
        File f = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);

        db = new DatabaseHandler(this);
        user_name_from_code = strUserName;
        question_category_from_code = "ALPHABETS";

        final String alphab = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"; // create randomize numbers from this string
        final int a_num = alphab.length();

        StringBuilder builder = new StringBuilder(); // constructor for alphabets

        Log.d("PBMODE","inside not empty ct minques"+quesCounter);

        Random r = new Random();

        int count=db.getQuestionsForUser(user_name_from_code, question_category_from_code).size();
        Log.d("PBMODEGENERATE0","quest count "+count);

        if(count>0) {
            // pick either a fresh random letter or one of the user's stored questions
            int switchvalue = r.nextInt(2);
            Log.d("PBMODEGENERATE0", "switchvalue " + switchvalue);

            switch (switchvalue) {
                case 0:
                    // nextFloat is below 1, so the index is 0 to 25: for example 0.5 × 26 = 13
                    // picks 'N'.
                    builder.append(alphab.charAt((int) (r.nextFloat() * a_num)));
                    questionText = builder.toString();
                    Log.d("PBMODEGENERATE1", questionText);
                    break;
                case 1:
                    // count is the size of the list indexed here, so the index is always in range.
                    int positionInArray = r.nextInt(count);
                    // The list is queried again here and the chosen row's text is used as the
                    // question as stored.
                    builder.append((db.getQuestionsForUser(user_name_from_code, question_category_from_code)).get(positionInArray).getQuesText());
                    questionText = builder.toString();
                    Log.d("PBMODEGENERATE2", questionText);
                    break;
            }
        }
        else
        {
            builder.append(alphab.charAt((int) (r.nextFloat() * a_num)));
            questionText = builder.toString();
            Log.d("PBMODEGENERATE3", questionText);
        }

        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(f, true), 8192);
            // date and time still hold the values taken when the activity was created, since
            // nothing refreshes them before this call.
            buf.write("QUESTION IS "+questionText+" " + date + " " + time + "\n");
            buf.close();
        } catch (Exception e) {        }

        questionView.setText(questionText);

        if(tts_stat==1)
        {
            AppConstant.speakOut("Type the given letter" + questionText);
        }

        return questionText;
    }

    /**
     * Draws a random letter, advances and saves the counter, then shows the letter and speaks it
     * if enabled. The loop body runs once, because the empty builder reaches length 1 after one
     * append. No log line is written.
     */
    protected String getRandomQuestion() {
        final String alphab = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        final int a_num = alphab.length();

        StringBuilder builder = new StringBuilder();//constructor for alphabets

        quesCounter++;
        savePreferences(quesCounter);

        Random r = new Random();
        while (builder.length() < 1)//loop to no of characters
        {
            builder.append(alphab.charAt((int) (r.nextFloat() * a_num)));
        }
        questionText = builder.toString();
        questionView.setText(questionText);

        if(tts_stat==1)
        {
            AppConstant.speakOut("Type the given letter" + questionText);
        }

        return questionText;
    }

    /**
     * Chooses a converter by AppConstant.TYPE, speaks the result and returns it; when no type
     * matches it returns an empty string and speaks nothing. The local str_output_final hides the
     * field of the same name.
     */
    public String speakLanguage(String strInput) {
        String str_output_final = "";

        if(AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
            Log.d(PBMODE, "\ninside grade 1\n");
            Grade1Conversion g1 = new Grade1Conversion();
            str_output_final = g1.convertToGrade1(strInput);

            AppConstant.speakOut(str_output_final);
        }
        else  if(AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
            Log.d(PBMODE, "\ninside grade 2\n");
            Grade2Conversion g2 = new Grade2Conversion();
            str_output_final = g2.convertToGrade2(strInput).trim();
            AppConstant.speakOut(str_output_final);
        }
        else if(AppConstant.TYPE.equals(AppConstant.TAMIL)){
            TamilConversion tamil = new TamilConversion();
            str_output_final = tamil.convertToTamil(strInput);
            try {
                // Up to API 23 the converted text goes to system speech; above that it is
                // synthesized natively to a wav and played.
                if (currentVer <= Build.VERSION_CODES.M) {
                    AppConstant.speakOut(str_output_final);
                } else {
                    synthesisWavInBackgroundTamil(str_output_final);
                    Log.d(PBMODE, "\ntamil string\n"+ str_output_final);

                }
            } catch (Exception e) {
                Log.e(PBMODE, "\nerror in synthesis\n");
                AppConstant.speakOut("Error in synthesising sound");
            }
            Log.d(PBMODE, "\ninput: \n"+strInput+" \noutput:\n " + str_output_final);
        }
        else if(AppConstant.TYPE.equals(AppConstant.HINDI)) {
            HindiConversion hin = new HindiConversion();
            str_output_final = hin.convertToHindi(strInput);
            try {
                if (currentVer <= Build.VERSION_CODES.M) {
                    AppConstant.speakOut(str_output_final);
                } else {
                    synthesisWavInBackgroundHindi(str_output_final);
                    Log.d(PBMODE, "\ntamil string\n" + str_output_final);

                }
            } catch (Exception e) {
                Log.e(PBMODE, "\nerror in synthesis\n");
                AppConstant.speakOut("Error in synthesising sound");
            }
            Log.d(PBMODE, " \noutput \n " + str_output_final);
        }

        return str_output_final;
    }

    /**
     * AppConstant.TYPE is shared state that speakLanguage and onClick read. Any stored language
     * other than the three matched names maps to TAMIL: for example "FRENCH" gives TAMIL.
     */
    public void SetLanguage() {
        AppConstant.TYPE = "ENGLISH 1";
        if (mSelectedLanguage.equals("ENGLISH 1")) {
            AppConstant.TYPE = "ENGLISH 1";
            Log.d(PBMODE, "\nENGLISH 1\n");
        }
        else if (mSelectedLanguage.equals("ENGLISH 2")) {
            AppConstant.TYPE = "ENGLISH 2";
            Log.d(PBMODE,"ENGLISH 2");
        }
        else if (mSelectedLanguage.equals("HINDI")) {
            AppConstant.TYPE = "HINDI";
            Log.d(PBMODE, "\nHINDI");
        }
        else {
            AppConstant.TYPE = "TAMIL";
            Log.d(PBMODE, "\nTAMIL");
        }
    }

    /**
     * Also sets the shared AppConstant.FILE_PATH to the user's files folder.
     */
    public void writeToFilePlayback(String data) {
        AppConstant.FILE_PATH="TAKENOTE/"+strUserName+"/files";
        File selectedUri = Environment.getExternalStorageDirectory();
        File directory = new File(selectedUri, "/TAKENOTE/" + strUserName + "/files");
        File[] files = directory.listFiles();
        // next file number follows the count of existing playback files
        int num=1;
        // listFiles returns null when the folder is missing, leaving num at 1; the write below
        // then fails and is only logged.
        if (files != null && files.length > 0) {
            int i;
            for (i = 0; i < files.length; i++) {
                if (files[i].getName().contains("PB")) {
                    num++;
                }
                Log.e("DIREC", files[i].getName() + "fileno:" + num);
            }
        }
        while (new File(directory, "NOTE" + num + "_PB.txt").exists()) num++;
        // Worked case: with NOTE1_PB.txt and NOTE2_PB.txt present the count gives 3; if
        // NOTE3_PB.txt is free, the text is written there.
        File noteFile = new File(Environment.getExternalStorageDirectory()+"/TAKENOTE/"+strUserName+"/files", "NOTE"+num+"_PB.txt");

        try{
            // A number whose file still exists was passed over above, so no note is replaced.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(noteFile),"UTF-8"),8192);
            bw.append(data);
            bw.flush();
            bw.close();
        }
        catch (IOException e){
            Log.e("CLASSGRAException", "File write failed: " + e.toString());
        }
    }

    /**
     * Same numbering scheme as writeToFilePlayback, counted separately over names containing
     * "HEX"; it stores the raw buffer before conversion.
     */
    public void writeToFilePlaybackHex(String data) {
        AppConstant.FILE_PATH="TAKENOTE/"+strUserName+"/files";
        File selectedUri = Environment.getExternalStorageDirectory();
        File directory = new File(selectedUri, "/TAKENOTE/" + strUserName + "/files");
        File[] files = directory.listFiles();
        // next file number follows the count of existing hex files
        int num=1;
        if (files != null && files.length > 0) {
            int i;
            for (i = 0; i < files.length; i++) {
                if (files[i].getName().contains("HEX")) {
                    num++;
                }
                Log.e("DIREC", files[i].getName() + "fileno:" + num);
            }
        }
        while (new File(directory, "NOTE" + num + "_HEX.txt").exists()) num++;
        File noteFile = new File(Environment.getExternalStorageDirectory()+"/TAKENOTE/"+strUserName+"/files", "NOTE"+num+"_HEX.txt");

        try{
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(noteFile),"UTF-8"),8192);
            bw.append(data);
            bw.flush();
            bw.close();
        }
        catch (IOException e){
            Log.e("CLASSGRAException", "File write failed: " + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_read_again:
                // Read Again repeats from what is on screen: English grade 1 prompts when nothing
                // is typed and otherwise names the letter and the typed text, grade 2 speaks the
                // text, and Tamil and Hindi replay the last synthesized wav.
                String strOutput = playback_txt.getText().toString();
                if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
                    Log.d(PBMODE, "\ninside grade 1 repeat\n" + strOutput);
                    if(TextUtils.isEmpty(strOutput)){
                        AppConstant.speakOut("Type the letter "+questionText);
                    }else{
                        AppConstant.speakOut(questionText+"is the given letter" +
                                "But the string you typed is "+strOutput);
                    }
                }
                else if (AppConstant.TYPE.equals( AppConstant.ENGLISH_TWO)){
                    Log.d(PBMODE,"\ninside grade 2repeat\n");
                    AppConstant.speakOut(strOutput);
                }
                else if (AppConstant.TYPE.equals( AppConstant.TAMIL)) {
                    Log.d(PBMODE, "\nmedia string repeat" + wavname);
                    if (wavname != null) mediaPlay(wavname);
                }
                else if (AppConstant.TYPE.equals( AppConstant.HINDI)) {
                    Log.d(PBMODE, "\nmedia string repeat" + wavname);
                    if (wavname != null) mediaPlay(wavname);
                }
                // This cancels whatever myRunnable is pending, including a queued move to the next
                // question or a queued playback save, and replaces it with a runnable that does
                // nothing.
                if (myHandler != null && myRunnable != null)
                    myHandler.removeCallbacks(myRunnable);
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                myHandler.postDelayed(myRunnable, 500);
                break;
            // After 200 ms the device is sent "2" if available, the device options screen opens
            // with CLEAR_TOP and this activity finishes.
            case R.id.btn_back:
                AppConstant.speakOut("Back");
                if (myHandler != null && myRunnable != null)
                    myHandler.removeCallbacks(myRunnable);

                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        if(MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                            Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                            MainApplication.getBlueToothMC().send("2");
                        }

                        Log.d(PBMODE,"introducing a delay of a few millisecs");

                        Intent intent_dev = new Intent(PracticeAlphabets.this, DeviceOptionsActivity.class);
                        intent_dev.putExtra("USERNAME", strUserName);
                        intent_dev.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                        intent_dev.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_dev);
                        finish();
                    }
                };
                myHandler.postDelayed(myRunnable, 200);
                break;
            case R.id.imgBack:
                // Uses the same double-press rule as the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Only Read Again and Back are registered here; initi must run first so both buttons are
     * found.
     */
    private void SetListener() {
        mReadAgain.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    /**
     * Back stays hidden until a playback-complete marker has been handled, because onCreate sets
     * state_playback to 0 before this runs.
     */
    private void initi() {
        mReadAgain = (Button) findViewById(R.id.btn_read_again);
        mBack = (Button) findViewById(R.id.btn_back);
        if(state_playback==0) {
            mBack.setVisibility(View.INVISIBLE);
        }
        else
        {
            mBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Normalizes the text, then runs native synthesis into 1.wav in the app folder and plays it.
     * Worked case: "ab | cd |" becomes "ab . cd .", then "ab .cd .", and the trailing " ." is
     * removed, leaving "ab .cd". The wav is overwritten on each call.
     */
    public void synthesisWavInBackgroundHindi(String strOutput) throws IOException {
        Log.d(PBMODE, "hindieee string" +strOutput);
        strOutput = strOutput.trim().replace("|", ".");
        strOutput = strOutput.replace(" . ", " .");
        strOutput = strOutput.replaceAll("\\s+", " ");
        strOutput = strOutput.trim();
        if (strOutput.endsWith(" .")) {
            strOutput = strOutput.substring(0, strOutput.length() - 2);
        } else if (strOutput.endsWith(" . ")) {
            strOutput = strOutput.substring(0, strOutput.length() - 3);
        }
        strOutput = strOutput.trim();

        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.getPackageName().toString() + "/";
        filename = foldername + "iitm_hindi.htsvoice";
        wavname = foldername + "1.wav";

        // mainfn runs synchronously on the calling thread, so playback starts only after the wav
        // is written.
        Toast.makeText(this, mainfn(strOutput, filename, wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);
    }

    /**
     * Same normalization and synthesis as the Hindi path, with the Tamil voice file and 2.wav as
     * output.
     */
    public void synthesisWavInBackgroundTamil(String strOutput) throws IOException {
        Log.d(PBMODE, "Tamil string" +strOutput);
        strOutput = strOutput.trim().replace("|", ".");
        strOutput = strOutput.replace(" . ", " .");
        strOutput = strOutput.replaceAll("\\s+", " ");
        strOutput = strOutput.trim();
        if (strOutput.endsWith(" .")) {
            strOutput = strOutput.substring(0, strOutput.length() - 2);
        } else if (strOutput.endsWith(" . ")) {
            strOutput = strOutput.substring(0, strOutput.length() - 3);
        }
        strOutput = strOutput.trim();

        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.getPackageName().toString() + "/";
        filename = foldername + "iitm_tamil_male5hr.htsvoice";
        wavname = foldername + "2.wav";

        Toast.makeText(this, mainfn(strOutput, filename, wavname), Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);

    }

    /**
     * prepare is synchronous, so the file is loaded on the calling thread before playback starts.
     */
    public void mediaPlay(String filePathName){
        // A clip that is still playing is released, so the new player does not start alongside it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d(PBMODE,"\ninside media play\n"+filePathName);

        try {
            mediaPlayer.setDataSource(filePathName);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        // The player releases itself once the clip ends. If setDataSource or prepare fails, the
        // error is only printed and nothing is played.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                // Cleared only when the field still points at this player, so a newer player that
                // replaced it is not dropped.
                if (mediaPlayer == mp) mediaPlayer=null;
                Log.d(PBMODE,"\nMedia Complete\n");
            }
        });
        mediaPlayer.start();
    }


    /**
     * Exiting takes two presses within TIME_INTERVAL; on exit the device is sent "2" and the
     * device options screen opens with CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        // Worked case: a first press at 10,000 ms with mBackPressed 0 fails the check (2,000 is
        // not above 10,000) and only prompts; a second press at 11,500 ms passes because 12,000 is
        // above 11,500.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();

            if(MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                MainApplication.getBlueToothMC().send("2");
            }
            Intent intent_dev = new Intent(PracticeAlphabets.this, DeviceOptionsActivity.class);
            intent_dev.putExtra("USERNAME", strUserName);
            intent_dev.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
            intent_dev.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent_dev);
            finish();
        } else {
            AppConstant.speakOut("Tap Back Again to Exit Playback");
            Toast.makeText(getBaseContext(), "Tap back again to exit playback", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including the one that exits.
        mBackPressed = System.currentTimeMillis();
    }

}
