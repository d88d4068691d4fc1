/*
 * Runs a word-typing quiz: it shows one word, taken from a word list file or from the user's
 * stored questions, then listens to the Bluetooth controller and judges each received chunk after
 * converting it with the converter for the selected language. Correct answers advance a per-user
 * counter saved in SharedPreferences, update the database and reopen the screen after 500 ms.
 * Three wrong chunks record a miss and move on. A "Playback Complete" chunk schedules saving the
 * raw and converted text to numbered files. All delayed actions share the single
 * myHandler/myRunnable slot, and most places cancel what is pending before they schedule something
 * new. Answers and dialog choices are appended to a log file on external storage.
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

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

//Word practice screen: shows a word, receives the typed text from the bluetooth device and checks it.
public class PracticeWords extends Activity implements View.OnClickListener {
    //Mediaplayer
    private MediaPlayer mediaPlayer;
    /**
     * Found in initi, which must run before SetListener because SetListener registers this
     * activity as their click listener.
     */
    private Button mReadAgain, mBack;
    //0 defines playback mode. 1 defines back mode.
    private int state_playback = 0;
    /**
     * filename, foldername and wavname are set only by the two synthesis methods; wavname stays
     * null until a Tamil or Hindi synthesis has run, which is why the read-again branch checks it
     * before replaying.
     */
    private String filename;
    private String foldername;
    private String wavname;
    /**
     * The word the user must type; generateRandomQuestions sets it in onCreate, and every
     * converted chunk is compared with it ignoring case.
     */
    String questionText;
    private TextView questionView;
    /**
     * Name of the log under /TAKENOTE/ on external storage; each write opens it in append mode, so
     * entries build up across sessions.
     */
    String file_data;

    /**
     * Log tag used by most of the debug output in this class.
     */
    String PBMODE = "PLAYBACKMODE";
    private SharedPreferences sharedpreferences;
    private TextView playback_txt;
    /**
     * responseBuilder collects every chunk of the session for the final save, while
     * tempStringBuilder holds only the latest chunk and is emptied after conversion, so each chunk
     * is judged on its own.
     */
    private StringBuilder responseBuilder = new StringBuilder();
    private StringBuilder tempStringBuilder = new StringBuilder();

    //Helper variable used to determine if the current data passed is the final chunk
    private int completion_flag = 0;

    //String received from the bluetooth controller module
    private String receivedString = ""; //is the current received string
    /**
     * Holds the chunk before the current one; the marker branch checks it to see whether the chunk
     * before this marker was itself a marker.
     */
    private String prev_string = ""; //is a string kept for reference for any other purpose

    //String that contains the output of playback a chunk
    private String partOutput;
    /**
     * Keeps the converted full text from the last completed playback after it is written to the
     * _PB file.
     */
    private String str_output_final = "";//Used in case of speech synthesis
    private String mSelectedLanguage;
    /**
     * Comes from the USERNAME intent extra and is used both as the SharedPreferences file name and
     * as the key of the question counter inside it.
     */
    private String strUserName;
    DatabaseHandler db;
    String user_name_from_code;
    String question_category_from_code;
    String question_text_from_code;
    Question q;
    /**
     * Separate shared settings file from which tts_stat is read.
     */
    private SharedPreferences preferences;
    /**
     * A value of 1 turns on the spoken prompts guarded by it; the default 0 silences them, though
     * speakLanguage, the back paths and getRandomQuestion speak without checking it.
     */
    Integer tts_stat;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press never falls
     * inside the 2000 ms window.
     */
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;

    static {
        // The static block loads the native library when the class is loaded, before any instance
        // can call mainfn.
        System.loadLibrary("mainfn");
    }

    // A handler that runs the runnable function passed to it after the millisecs specified
    private Handler myHandler;
    /**
     * Together with myHandler this is the single slot for the pending delayed action; replacing
     * the runnable without removing the old one would leave both scheduled.
     */
    private Runnable myRunnable;
    /**
     * Upper bound for quesCounter in the correct-answer branch.
     */
    int maxQues=5;
    /**
     * Field defaults are overwritten in onCreate: quesCounter from the saved counter, trials reset
     * to 1.
     */
    int quesCounter=1;
    /**
     * Counts attempts at the current word from 1; on the chunk that arrives while it is 3 the
     * answer is scored wrong.
     */
    int trials = 1;

    List<File> fileData = new ArrayList<>();

    //current android version
    final int currentVer = Build.VERSION.SDK_INT;
    //Strings that hold the date of this day and the current time
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Both stamps are recomputed just before each log line is written, so entries show the moment
     * of the event rather than when the screen was opened.
     */
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: the user name must be read before the per-user
        // preferences, and the buttons must be found before listeners are attached.
        super.onCreate(savedInstanceState);
        //setting the required layout design in the main activity
        setContentView(R.layout.activity_practicewords);
        questionView = (TextView) findViewById(R.id.wordsquiz);

        // Only a file name; every writer joins it to the /TAKENOTE/ folder of external storage.
        file_data="takenote_runtimedata.log";

        // getExtras() must not be null here, so the launching intent has to carry a USERNAME
        // extra.
        strUserName = getIntent().getExtras().getString("USERNAME");

        //retrieve shared preferences
        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);
        // Falls back to "ENGLISH 1" when the user has never chosen a language; SetLanguage maps
        // this string onto AppConstant.TYPE.
        mSelectedLanguage = sharedpreferences.getString("languagetype", "ENGLISH 1");
        // Reads the saved counter, 1 when none is stored.
        quesCounter = loadPreferences(this);

        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // tts_stat becomes 0 when "var1" was never saved, which keeps the guarded prompts silent.
        tts_stat = preferences.getInt("var1", 0);


        state_playback = 0; //Setting this initially to 0 so that playback mode starts
        Log.d(PBMODE, "MYPLAYBACKACT");
        initi();
        SetListener();
        // Sets the shared static AppConstant.TYPE that speakLanguage and the read-again button
        // switch on; the intents built later also use its current value as the key of the type
        // extra they forward.
        SetLanguage();

        // This needs questionView, tts_stat and quesCounter already set, which is why it runs after
        // the view lookup and the preference reads.
        generateRandomQuestions();
        // Each new word starts a fresh series of three attempts.
        trials = 1;

        //setting the scrollbar property to the text view containing the playback string
        playback_txt = (TextView) findViewById(R.id.playbackword_txt);
        // Lets a long converted text scroll inside the view instead of being cut off.
        playback_txt.setMovementMethod(new ScrollingMovementMethod());
        playback_txt.setText("");

        //Check whether BT enabled and available to receive data
        Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + "");
        // Listening only starts when the controller reports Bluetooth as available; otherwise the
        // else branch announces this and schedules LaunchNext.
        if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
            Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
            // Sends "1" to the controller before listening; both back paths send "2" before
            // leaving the screen.
            MainApplication.getBlueToothMC().send("1");

            responseBuilder = new StringBuilder();
            responseBuilder.trimToSize();
            // The accumulated response and the completion flag are reset before the listener is
            // attached, so nothing left over from an earlier session is saved with this one.
            completion_flag = 0;


            //setting the listener that receives data from Bluetooth Controller
            MainApplication.getBlueToothMC().setOnDataReceivedListener(new BluetoothMC.onDataReceivedListener() {

                @Override
                public void onDataReceived(String data) {
                    date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    time = new SimpleDateFormat("HH:mm:ss").format(new Date());

                    // Each entry below is appended to this file; if the write fails, the exception
                    // is swallowed and the quiz carries on.
                    File data_write_file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);


                    Log.d(PBMODE, "data:" + data + "   cf=" + completion_flag);
                    // Shifting the previous chunk before storing the new one is what lets the
                    // marker branch see two markers in a row.
                    prev_string = receivedString;
                    receivedString = data;

                    //update string from the data received to the playback string
                    if (!data.contains("Playback Complete")) {//This is the condition that checks if the final chunk was sent. We don't need this to appear in our playback text

                        // accumulate the received data
                        responseBuilder.append(data);
                        tempStringBuilder.append(data);
                        completion_flag = 0;
                        Log.d(PBMODE, "\ndataresp\n" + responseBuilder.toString());

                        //Convert to grade 1,2,tamil or hindi based on settings and Separate the text into words
                        String strOutput = speakLanguage(tempStringBuilder.toString());
                        Log.d(PBMODE, "  \nstroutput\n " + strOutput);

                        partOutput = strOutput;
                        playback_txt.setText(partOutput); //Draw the whole string that has been read
                        // Clearing only the temporary builder keeps responseBuilder intact for the
                        // final save while the next chunk is judged alone.
                        tempStringBuilder.delete(0, tempStringBuilder.toString().length());

                        // The match ignores case, so a word "Cat" is accepted when the converted
                        // chunk is "cat", but extra spaces or punctuation make it a wrong attempt.
                        if (questionText.equalsIgnoreCase(partOutput)){
                            try {
                                BufferedWriter buf = new BufferedWriter(new FileWriter(data_write_file, true), 8192);
                                buf.write("CORRECT ANSWER "+partOutput + " " + date +" "+time +"\n");
                                buf.close();
                            } catch (Exception e) {
                            }
                            if(tts_stat == 1){
                                AppConstant.speakOut("Correct Answer");
                            }
                            // quesCounter is the per-user counter saved under the user name, starting
                            // at 1. With maxQues 5, correct answers move it 1→2→…→6, and the next
                            // correct answer at 6 takes the game-over branch.
                            if (quesCounter <= maxQues) {
                                quesCounter++;
                                savePreferences(quesCounter);
                                updatecorrectquesindb();
                                // Shows the new counter and its limit, e.g. "Random String3 5"
                                // after the second correct answer.
                                Toast.makeText(getBaseContext(), "Random String" + quesCounter + " " + maxQues,
                                        Toast.LENGTH_SHORT).show();
                                //myHandler to kill time after correct answer
                                if (myHandler != null && myRunnable != null) {
                                    myHandler.removeCallbacks(myRunnable);
                                }
                                myHandler = new Handler();
                                myRunnable = new Runnable() {
                                    public void run() {

                                        // Reopens this screen, which picks a new word in onCreate,
                                        // and passes on the user name, a NAVIGATE marker and the
                                        // language type extra.
                                        Intent intent = new Intent(PracticeWords.this, PracticeWords.class);
                                        intent.putExtra("USERNAME", strUserName);
                                        intent.putExtra("NAVIGATE", "PracticeWords");
                                        intent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                                        startActivity(intent);
                                    }
                                };
                                // The 500 ms delay lets the spoken feedback start before the next
                                // screen opens.
                                myHandler.postDelayed(myRunnable, 500);

                            } else {
                                // After the counter passes maxQues it goes back to 1 and is saved,
                                // so the next session starts a new round.
                                quesCounter = 1;
                                savePreferences(quesCounter);
                                updatecorrectquesindb();
                                if (tts_stat == 1) {
                                    AppConstant.speakOut("Game Over");

                                }

                                // The dialog decides the next step: OK starts a new round, Cancel
                                // goes back to the practice menu.
                                showAlert(PracticeWords.this, "Quiz Over","Do You want to continue or Quit?");

                            }

                        } else {
                            // With trials at 1, the first two wrong chunks raise it to 2 and then
                            // 3; the third wrong chunk logs the miss, resets trials to 1, records
                            // it in the database and moves to another word.
                            if (trials >= 3) {
                                try {
                                    BufferedWriter buf = new BufferedWriter(new FileWriter(data_write_file, true), 8192);
                                    buf.write("WRONG ANSWER "+partOutput + " " + date +" "+time+"\n" );
                                    buf.close();
                                } catch (Exception e) {
                                }
                                trials = 1;
                                if(tts_stat == 1)
                                    AppConstant.speakOut("Wrong Answer, Correct Answer is"+ questionText);
                                updatewrongquesindb();
                                // Moving on reuses the same 500 ms relaunch as a correct answer.
                                nextquestion();

                            }
                            else {
                                trials++;
                                if(tts_stat == 1)
                                    AppConstant.speakOut("Try Again, Wrong Answer");

                            }

                        }
                    } else {

                        // The marker itself is never shown or judged; it only triggers saving the
                        // whole session.
                        completion_flag = 1;
                        Log.d(PBMODE, "\ndata compflag:\n" + completion_flag);

                        //Only a save queued by an earlier marker is cancelled; a move to the next screen queued by the last answer still runs
                        if (myHandler != null && myRunnable != null && prev_string.contains("Playback Complete")) {
                            myHandler.removeCallbacks(myRunnable);
                        }
                        // A new runnable replaces the slot, so from here on only the save can be
                        // cancelled by a later marker.
                        myHandler = new Handler();
                        myRunnable = new Runnable() {

                            public void run() {
                                // Switches the screen into back mode and shows the back button
                                // that initi hid.
                                state_playback = 1;
                                mBack.setVisibility(View.VISIBLE);
                                Log.d(PBMODE, "\ndata compflag:\n" + completion_flag);
                                String strOutputFinal = "";
                                String str_response = "";

                                // Uses the full accumulated text rather than the last chunk, so
                                // the saved files hold everything received since listening began.
                                str_response = responseBuilder.toString();
                                //Write the received data to a file called NOTExxx_HEX.txt. The xxx is the file number which is based on the number of HEX files present in files folder
                                writeToFilePlaybackHex(str_response);

                                // Converting the whole text again also speaks it once more.
                                strOutputFinal = speakLanguage(str_response);

                                Log.d(PBMODE, "  \nstroutputfinal\n " + strOutputFinal);


                                playback_txt.setText(strOutputFinal);
                                str_output_final = strOutputFinal;
                                //Save string to file called NOTExxx_PB.txt. The xxx is the file number which is based on the number of PB files present in files folder
                                writeToFilePlayback(str_output_final);


                            }
                        };

                        // The 50 ms delay lets a second marker right after this one cancel this
                        // save before it runs.
                        myHandler.postDelayed(myRunnable, 50);
                    }

                }
            });

        } else{

            // Cancels any pending action so that only LaunchNext is scheduled.
            if (myHandler != null && myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
            if(tts_stat==1)
                AppConstant.speakOut("Bluetooth not available");

            myHandler = new Handler();
            myRunnable = new Runnable() {
                public void run() {
                    // LaunchNext has an empty body, so without Bluetooth the screen just stays
                    // open after the announcement.
                    LaunchNext();
                }
            };
            myHandler.postDelayed(myRunnable, 500); //After 500 millisecs, run the functions as implemented in the following function
        }
    }

    void showAlert(Context context, String title, String message) {
        // Both buttons append the choice to the runtime log before navigating; the dialog closes
        // itself when a button is pressed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                        File data_write_file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);

                        try {
                            BufferedWriter buf = new BufferedWriter(new FileWriter(data_write_file, true), 8192);
                            buf.write("GAME OVER CLICKED OK "+ date +" "+time+"\n");
                            buf.close();
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(PracticeWords.this, PracticeWords.class);
                        // CLEAR_TOP removes activities above an existing instance of the target in
                        // the task instead of stacking another copy on top of them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("USERNAME", strUserName);
                        // Unlike the correct-answer relaunch, this intent carries only the user
                        // name, without the NAVIGATE or language type extras.
                        startActivity(intent);

                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        time = new SimpleDateFormat("HH:mm:ss").format(new Date());

                        File data_write_file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
                        try {
                            BufferedWriter buf = new BufferedWriter(new FileWriter(data_write_file, true), 8192);
                            buf.write("GAME OVER CLICKED CANCEL "+ date +" "+time+"\n");
                            buf.close();
                        } catch (Exception e) {
                        }
                        // Cancel leaves the quiz for the Practice screen, again with only the user
                        // name.
                        Intent intent = new Intent(PracticeWords.this, Practice.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("USERNAME", strUserName);
                        startActivity(intent);

                    }
                })
                .show();
    }


    private void updatewrongquesindb() {
        // Records a missed word for this user under the WORDS category, keyed by user name, word
        // and category.
        db = new DatabaseHandler(this);
        user_name_from_code = strUserName;
        question_category_from_code = "WORDS";
        question_text_from_code = questionText;
        Log.d("PBMODE", "update db name" + user_name_from_code);
        Log.d("PBMODE", "update db cat" + question_category_from_code);
        Log.d("PBMODE", "update db quest" + question_text_from_code);
        // The full list is read only to write each stored question to the debug log.
        List<Question> questions = db.getAllQuestions();

        for (Question cn : questions) {
            String log = "Questions list Name: " + cn.getName() + " ,Qtext: " + cn.getQuesText() +
                    " ,getcateg: " + cn.getQuesCategory();
            // Writing QuestionText to log
            Log.d("PBMODE: ", log);
        }

        // increment the wrong count of the question, or add it if it isn't stored yet
        q = db.getParticularQuestionForUser(user_name_from_code, question_text_from_code, question_category_from_code);
        Log.d("PBMODE: ", "Question q Name: " + q.getName() + " ,Qtext: " + q.getQuesText() + " ,getcateg: " + q.getQuesCategory());
        // A returned question whose name is empty is taken as not stored yet; it is then inserted
        // with 1, 0 and true as its remaining constructor arguments, otherwise its wrong count is
        // raised.
        if (!q.getName().isEmpty()) {
            Log.d("PBMODE", "inside not empty");
            db.incrementWrongQuestionCount(q);
        } else {
            Log.d("PBMODE", "inside empty");
            Question question1 = new Question(user_name_from_code, question_text_from_code, question_category_from_code, 1, 0, true);
            db.addQuestion(question1);
        }
    }

    private void updatecorrectquesindb() {
        // Counterpart of updatewrongquesindb for correct answers; it updates only rows that
        // already exist, so a word from the list answered correctly is not added to the database.
        db = new DatabaseHandler(this);
        user_name_from_code = strUserName;
        question_category_from_code = "WORDS";
        question_text_from_code = questionText;
        Log.d("PBMODE", "update db name ct" + user_name_from_code);
        Log.d("PBMODE", "update db cat ct" + question_category_from_code);
        Log.d("PBMODE", "update db quest ct" + question_text_from_code);
        List<Question> questions = db.getAllQuestions();

        for (Question cn : questions) {
            String log = "Questions list ctName: " + cn.getName() + " ,Qtext: " + cn.getQuesText() +
                    " ,getcateg: " + cn.getQuesCategory();
            // Writing QuestionText to log
            Log.d("PBMODE: ", log);
        }

        // increment the correct count of the question if it is stored
        q = db.getParticularQuestionForUser(user_name_from_code, question_text_from_code, question_category_from_code);
        Log.d("PBMODE: ", "Question q Name: " + q.getName() + " ,Qtext: " + q.getQuesText() + " ,getcateg: " + q.getQuesCategory());
        // A question with an empty name is taken as absent, and then nothing is written.
        if (!q.getName().isEmpty()) {
            Log.d("PBMODE", "inside not empty ct");
            db.incrementCorrectQuestionCount(q);
        }
    }

    private void nextquestion(){
        // Schedules the same relaunch as the correct-answer branch after 500 ms, replacing any
        // pending action.
        if(myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
        myHandler = new Handler();
        myRunnable = new Runnable() {
            public void run() {
                Intent intent = new Intent(PracticeWords.this, PracticeWords.class);

                intent.putExtra("USERNAME", strUserName);
                intent.putExtra("NAVIGATE", "PracticeWords");
                intent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                startActivity(intent);
            }
        };
        myHandler.postDelayed(myRunnable, 500);
    }
    private Integer loadPreferences(Context context) {
        // The counter lives in a preferences file named after the user, under a key that is also
        // the user name; an unset counter reads as 1.
        SharedPreferences settings = getSharedPreferences(strUserName,
                Context.MODE_APPEND);
        return settings.getInt(strUserName, 1);
    }

    private Integer loadPreferenceserrors(Context context) {
        SharedPreferences settings = getSharedPreferences(strUserName,
                Context.MODE_APPEND);
        return settings.getInt(strUserName, 0);
    }

    private void savePreferences(Integer value) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = getSharedPreferences(strUserName,
                MODE_APPEND);
        // commit() writes synchronously, so the new counter is on disk before the relaunch reads
        // it back in onCreate.
        editor = settings.edit();
        editor.putInt(strUserName, value);
        editor.commit();
    }

    private void savePreferenceserrors(Integer errors) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = getSharedPreferences(strUserName,
                MODE_APPEND);
        editor = settings.edit();
        // Writes the same key as savePreferences, so any value saved here replaces the question
        // counter.
        editor.putInt(strUserName, errors);
        editor.commit();
    }

    private String generateRandomQuestions(){

        // Chooses the word to show: if the user has stored WORDS questions, a random draw picks
        // either a line of file.txt or one of those questions; otherwise a line of file.txt is
        // used.
        db = new DatabaseHandler(this);
        user_name_from_code = strUserName;
        question_category_from_code = "WORDS";
        String dirpath = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/" + getPackageName().toString()+"/";
        // file.txt lives in the app's folder under Android/data on external storage, one word per
        // line.
        File file = new File(dirpath,"file.txt");

        List<String> listofwords = new ArrayList<String>();

        //getting array of word strings from the file

        try {
            Toast.makeText(getBaseContext(), "Random Stringssssssssss inside if",
                    Toast.LENGTH_SHORT).show();
            // A missing, unreadable or empty file.txt is read from the app's assets, which ChooseLanguage copies there.
            BufferedReader r = new BufferedReader(file.canRead() && file.length() > 0 ? new FileReader(file)
                    : new InputStreamReader(getAssets().open("file.txt")));
            // Each line becomes one candidate word, empty lines included.
            for (String line; (line = r.readLine()) != null; ) {
                listofwords.add(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Random Stringssssssssss inside else",
                    Toast.LENGTH_SHORT).show();

        }

        Toast.makeText(getBaseContext(), "Random Stringssssssssss" + listofwords,
                Toast.LENGTH_SHORT).show();

        StringBuilder sb = new StringBuilder();
        Log.d("PBMODE", "inside not empty ct minques"+quesCounter);
        Random rnd = new Random();
        // Both the emptiness check and the later random index rely on this count of the user's
        // stored WORDS questions.
        int questioncount = db.getQuestionsForUser(user_name_from_code, question_category_from_code).size();
        Log.d("PBMODEGENERATE0", "quest count " + questioncount);
        if (questioncount > 0) {
            // randomly pick either a word from the file or a stored question of the user
            int switchvalue = rnd.nextInt(2);
            Log.d("PBMODEGENERATE0", "switchvalue " + switchvalue);
            switch (switchvalue) {
                case 0:
                    // The loop repeats until a non-empty line is drawn: an empty line appends
                    // nothing, so another index is tried.
                    while (sb.length() < 1) { // length of the random string.
                        // A missing or empty file.txt was read from the assets, so the list is
                        // not empty for Random.nextInt.
                        int index = rnd.nextInt(listofwords.size());
                        sb.append(listofwords.get(index));
                    }
                    questionText = sb.toString();
                    Log.d("PBMODEGENERATE1", questionText);

                    break;

                case 1:
                    // The index is bounded by questioncount, the size of the list indexed here.
                    int indexofquestion = rnd.nextInt(questioncount);
                    // The list is fetched again, so the index is valid only while the stored
                    // questions do not change between the two reads.
                    questionText = sb.append(db.getQuestionsForUser(user_name_from_code, question_category_from_code).get(indexofquestion).getQuesText()).toString();
                    Log.d("PBMODEGENERATE2", questionText);
                    break;
            }
        } else {
            while (sb.length() < 1) { // length of the random string.
                int index = rnd.nextInt(listofwords.size());
                sb.append(listofwords.get(index));
            }
            questionText = sb.toString();
            Log.d("PBMODEGENERATE3", questionText);

        }


        // The chosen word is shown and, when prompts are on, spoken after a fixed instruction.
        questionView.setText(questionText);
        if(tts_stat == 1) {
            AppConstant.speakOut("Type the given letter" + questionText);
        }
        return questionText;
    }

    /**
     * Picks a word the same way, but also advances and saves quesCounter. It speaks whether or not
     * tts_stat is 1.
     */
    protected String getRandomQuestion() {
        String dirpath = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/" + getPackageName().toString()+"/";
        File file = new File(dirpath,"file.txt");

        List<String> listofwords = new ArrayList<String>();

        //getting array of word strings from the file

        try {
            Toast.makeText(getBaseContext(), "Random Stringssssssssss inside if",
                    Toast.LENGTH_SHORT).show();
            // A missing, unreadable or empty file.txt is read from the app's assets, which ChooseLanguage copies there.
            BufferedReader r = new BufferedReader(file.canRead() && file.length() > 0 ? new FileReader(file)
                    : new InputStreamReader(getAssets().open("file.txt")));
            for (String line; (line = r.readLine()) != null; ) {
                listofwords.add(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Random Stringssssssssss inside else",
                    Toast.LENGTH_SHORT).show();

        }

        Toast.makeText(getBaseContext(), "Random Stringssssssssss" + listofwords,
                Toast.LENGTH_SHORT).show();

        StringBuilder sb = new StringBuilder();
        // The counter is raised and saved before the word is picked, e.g. 3 becomes 4 even if
        // reading the list fails.
        quesCounter = quesCounter + 1;
        savePreferences(quesCounter);
        Random r = new Random();
        // As in generateRandomQuestions, empty lines are skipped by drawing again.
        while (sb.length() < 1) { // legth of the random string.
            int index = r.nextInt(listofwords.size());
            sb.append(listofwords.get(index));
        }
        questionText = sb.toString();

        questionView.setText(questionText);

        AppConstant.speakOut("Type the given letter"+questionText);

        return questionText;

    }


    public String speakLanguage(String strInput){
        // Picks a converter by AppConstant.TYPE and speaks the result; English grades use text to
        // speech directly, while Tamil and Hindi are spoken on API levels up to M and synthesised
        // to a wav file by the native code above it.
        String strOutput ="";
        if(AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)){
            Log.d(PBMODE,"\ninside grade 1\n");
            strOutput = new Grade1Conversion().convertToGrade1(strInput);
            AppConstant.speakOut(strOutput);
        } else if(AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)){
            Log.d(PBMODE,"\ninside grade 2\n");
            // Only the grade 2 result is trimmed, so leading or trailing spaces from the other
            // converters stay and take part in the answer comparison.
            strOutput = new Grade2Conversion().convertToGrade2(strInput).trim();
            AppConstant.speakOut(strOutput);
        } else if(AppConstant.TYPE.equals(AppConstant.TAMIL)){

            strOutput = new TamilConversion().convertToTamil(strInput);
            try {

                // currentVer is the device API level read once when the activity object is
                // created.
                if(currentVer<=Build.VERSION_CODES.M) {
                    AppConstant.speakOut(strOutput);

                }else{
                    synthesisWavInBackgroundTamil(strOutput);
                    Log.d(PBMODE, "\ntamil string\n" + strOutput);


                }
            } catch (Exception e) {
                Log.e(PBMODE, "\nerror in synthesis\n");
                AppConstant.speakOut("Error in synthesising sound");

            }
            Log.d(PBMODE, "\ninput: \n"+strInput+" \noutput:\n "+strOutput);

        } else if(AppConstant.TYPE.equals(AppConstant.HINDI)){

            strOutput = new HindiConversion().convertToHindi(strInput);

            try {

                if(currentVer<=Build.VERSION_CODES.M) {
                    AppConstant.speakOut(strOutput);

                }else{
                    synthesisWavInBackgroundHindi(strOutput);
                    Log.d(PBMODE, "\ntamil string\n" + strOutput);


                }
            } catch (Exception e) {
                Log.e(PBMODE, "\nerror in synthesis\n");
                AppConstant.speakOut("Error in synthesising sound");

            }
            Log.d(PBMODE," \noutput \n "+strOutput);

        }
        //for any other language type the output stays empty
        return strOutput;
    }

    public void SetLanguage(){

        // The default is set first, then overwritten; any saved value other than the three named
        // ones selects Tamil.
        AppConstant.TYPE = "ENGLISH 1";
        if (mSelectedLanguage.equals("ENGLISH 1")) {
            AppConstant.TYPE = "ENGLISH 1";

            Log.d(PBMODE,"\nENGLISH 1\n");
        } else if (mSelectedLanguage.equals("ENGLISH 2")) {
            AppConstant.TYPE = "ENGLISH 2";
            Log.d(PBMODE,"ENGLISH 2");
        } else if (mSelectedLanguage.equals("HINDI")) {
            AppConstant.TYPE = "HINDI";
            Log.d(PBMODE,"\nHINDI");
        } else {
            AppConstant.TYPE = "TAMIL";
            Log.d(PBMODE,"\nTAMIL");
        }
    }


    //Helper function to write to file a given string
    public void writeToFilePlayback(String data) {
        // Also updates the shared AppConstant.FILE_PATH with this user's files folder.
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard, "/TAKENOTE/" + strUserName + "/files");
        File[] fileList = directory.listFiles();

        // Numbering starts at 1 and goes up by one for each name containing "PB", then skips any
        // name already taken; with NOTE1_PB.txt and NOTE3_PB.txt present the count gives 3, which
        // exists, so NOTE4_PB.txt is written.
        int fileno = 1;
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                if (file.getName().contains("PB"))
                    fileno++;
                Log.e("DIREC", file.getName() + "fileno:" + fileno);
            }

        }

        while (new File(directory, "NOTE" + fileno + "_PB.txt").exists()) fileno++;

        File noteFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + fileno + "_PB.txt");

        try {

            // The text is written as UTF-8 so converted Tamil or Hindi characters are stored
            // correctly; a failed write is only logged.
            BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(noteFile), "UTF-8"), 8192);
            buf.append(data);
            buf.flush();
            buf.close();
        } catch (IOException e) {
            Log.e("CLASSGRAException", "File write failed: " + e.toString());
        }
    }

    //Helper function to write a given string to a file
    public void writeToFilePlaybackHex(String data) {
        // Same numbering as writeToFilePlayback, but counting names containing "HEX" and writing
        // the unconverted response to NOTEn_HEX.txt.
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard, "/TAKENOTE/" + strUserName + "/files");
        File[] fileList = directory.listFiles();

        int fileno = 1;
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                if (file.getName().contains("HEX"))
                    fileno++;
                Log.e("DIREC", file.getName() + "fileno:" + fileno);
            }
        }

        while (new File(directory, "NOTE" + fileno + "_HEX.txt").exists()) fileno++;

        File noteFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + fileno + "_HEX.txt");
        try {

            BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(noteFile), "UTF-8"), 8192);
            buf.append(data);
            buf.flush();
            buf.close();
        } catch (IOException e) {
            Log.e("CLASSGRAException", "File write failed: " + e.toString());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_read_again:
                // Repeats whatever converted text the playback view currently shows.
                String strSpeak = playback_txt.getText().toString();
                //Depending on the language setting, speak the playback text again or replay the synthesised wav
                if(AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)){
                    Log.d(PBMODE,"\ninside grade 1 repeat\n");
                    AppConstant.speakOut(strSpeak);
                } else if(AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)){
                    Log.d(PBMODE,"\ninside grade 2repeat\n");
                    AppConstant.speakOut(strSpeak);
                } else if(AppConstant.TYPE.equals(AppConstant.TAMIL)){
                    Log.d(PBMODE,"\nmedia string repeat"+wavname);
                    // Tamil and Hindi replay the last synthesised wav rather than speaking the
                    // text again; nothing plays if no synthesis has run yet.
                    if (wavname != null) mediaPlay(wavname);

                } else if(AppConstant.TYPE.equals(AppConstant.HINDI)){
                    Log.d(PBMODE,"\nmedia string repeat"+wavname);
                    if (wavname != null) mediaPlay(wavname);

                }

                // Posting an empty runnable in the shared slot cancels whatever was pending, such
                // as a queued relaunch or save, without scheduling any new action.
                if(myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }

                myHandler = new Handler();
                myRunnable = new Runnable() {

                    public void run() {

                    }
                };

                myHandler.postDelayed(myRunnable, 500);


                break;
            case R.id.btn_back:
                // The back button announces itself, then after 200 ms sends "2" to the controller
                // if available and opens DeviceOptionsActivity with CLEAR_TOP, finishing this
                // screen.
                AppConstant.speakOut("Back");
                if(myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }

                myHandler = new Handler();
                myRunnable = new Runnable() {
                    public void run() {

                        if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                            Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                            MainApplication.getBlueToothMC().send("2");

                        }

                        Log.d(PBMODE, "introducing a delay of a few millisecs");
                        Intent i = new Intent(PracticeWords.this, DeviceOptionsActivity.class);

                        i.putExtra("USERNAME", strUserName);
                        i.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                };
                myHandler.postDelayed(myRunnable, 200);
                break;
            case R.id.imgBack:
                // Routes to the same double-tap exit logic as the system back key.
                onBackPressed();
                break;
        }

    }

    //Method to create listeners for buttons
    private void SetListener() {
        mReadAgain.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    private void initi() {
        mReadAgain = findViewById(R.id.btn_read_again);
        mBack = findViewById(R.id.btn_back);
        // state_playback is 0 on creation, so the back button starts hidden and the marker
        // runnable makes it visible.
        if (state_playback == 0)
            mBack.setVisibility(View.INVISIBLE);
        else
            mBack.setVisibility(View.VISIBLE);

    }


    /**
     * Implemented in the loaded native library; it takes the text, a voice file path and an output
     * wav path, and its returned string is shown as a toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);



    public void synthesisWavInBackgroundHindi(String tts_input) throws IOException {
        Log.d(PBMODE,"hindieee string"+tts_input);
        // Normalises the text before synthesis: "a | b |" becomes "a . b .", then "a .b ." after
        // closing the gap before each dot, and the trailing " ." is cut to leave "a .b".
        tts_input = tts_input.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
        if(tts_input.endsWith(" .")) {
            tts_input = tts_input.substring(0, tts_input.length() - 2);
        }else{

            if(tts_input.endsWith(" . ")){
                tts_input = tts_input.substring(0, tts_input.length() - 3);
            }
        }

        tts_input= tts_input.trim();
        foldername = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/" + getPackageName().toString()+"/";
        // The Hindi voice file is read from the app folder, and each synthesis overwrites the same
        // 1.wav there.
        filename=foldername+ "iitm_hindi.htsvoice";
        wavname =foldername+ "1.wav";
        Toast.makeText(this, mainfn(tts_input, filename, wavname),
                Toast.LENGTH_SHORT).show();

        // Playback starts right after the native call returns, so the wav must be finished by
        // then.
        mediaPlay(wavname);



    }

    public void synthesisWavInBackgroundTamil(String tts_input) throws IOException {
        Log.d(PBMODE,"Tamil string"+tts_input);
        // Same normalisation as the Hindi method, e.g. "a | b |" ends as "a .b".
        tts_input = tts_input.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
        if(tts_input.endsWith(" .")) {
            tts_input = tts_input.substring(0, tts_input.length() - 2);
        }else{

            if(tts_input.endsWith(" . ")){
                tts_input = tts_input.substring(0, tts_input.length() - 3);
            }
        }

        tts_input= tts_input.trim();
        foldername = Environment.getExternalStorageDirectory().getPath() +
                "/Android/data/" + getPackageName().toString()+"/";
        // The Tamil path uses its own voice file and writes to 2.wav, so the two languages never
        // overwrite each other's output.
        filename=foldername+ "iitm_tamil_male5hr.htsvoice";
        wavname =foldername+ "2.wav";
        Toast.makeText(this, mainfn(tts_input, filename, wavname),
                Toast.LENGTH_SHORT).show();
        mediaPlay(wavname);

    }



    /**
     * The completion listener stops and releases the player and clears the field if it still
     * holds that player, so a later call creates a fresh one.
     */
    public void mediaPlay(String wavname) {
        //Check is something is playing
        if (mediaPlayer != null) {
            // Releasing the old player first stops any sound still playing and frees it before a
            // new one is made.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        //Set up MediaPlayer
        mediaPlayer = new MediaPlayer();
        // Plays on the music stream, so the media volume controls it.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d(PBMODE,"\ninside media play\n"+wavname);
        try {
            // If setDataSource or prepare fails the method returns without playing; the unprepared
            // player stays in the field and is released by the next call.
            mediaPlayer.setDataSource(wavname);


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


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer player) {

                                                    player.stop();
                                                    player.release();
                                                    if (mediaPlayer == player) mediaPlayer = null;
                                                    Log.d(PBMODE,"\nMedia Complete\n");
                                                }
                                            }

        );
        mediaPlayer.start();

    }

    //Method to implement the behaviour thats to be carried out of back button is pressed
    @Override
    public void onBackPressed() {

        // Exits only on a second press within 2000 ms: with a press at 10000 ms, one at 11500 ms
        // exits because 12000 is later, while one at 12500 ms only repeats the prompt.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            // After the system back handling, it also sends "2" when Bluetooth is available and
            // opens DeviceOptionsActivity with CLEAR_TOP, like the back button.
            super.onBackPressed();

            if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                MainApplication.getBlueToothMC().send("2");

            }
            Intent i = new Intent(this, DeviceOptionsActivity.class);
            i.putExtra("USERNAME", strUserName);
            i.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            AppConstant.speakOut("Tap Back Again to Exit Playback");
            Toast.makeText(getBaseContext(), "Tap back again to exit playback",
                    Toast.LENGTH_SHORT).show();
        }

        // The time is stored after both branches, so every press restarts the 2000 ms window.
        mBackPressed = System.currentTimeMillis();

    }

    /**
     * Runs 500 ms after onCreate when Bluetooth is not available.
     */
    private void LaunchNext() {
        // Did not implement

    }

}
