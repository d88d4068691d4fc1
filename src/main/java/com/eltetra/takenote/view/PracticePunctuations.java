/*
 * Runs a punctuation quiz over a Bluetooth input device: it shows a prompt, either a random
 * punctuation mark or a text already stored for the user, then sends "1" through the app-wide
 * BluetoothMC and listens for typed data. Each received chunk without the "Playback Complete"
 * marker is converted to text by the converter for the user's stored language, then spoken, shown
 * and compared with the prompt. Right answers, and a third wrong chunk in a row, update the
 * per-user counts in DatabaseHandler, append to a runtime log and reopen this activity with a new
 * prompt after a delay. A chunk with the marker saves the accumulated raw data and its conversion
 * to numbered files. The myHandler/myRunnable pair is one slot of pending delayed work, shared by
 * the listener, nextquestion and the buttons, and a per-user SharedPreferences entry carries the
 * question counter from one instance to the next.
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
 * Implements View.OnClickListener so that Read Again and Back, both registered in SetListener, go
 * through the single onClick switch.
 */
public class PracticePunctuations extends Activity implements View.OnClickListener{
    private Button mReadAgain;
    private Button mBack;
    private Button mSave;
    private MediaPlayer mediaPlayer;
    private String wavname;
    private String filename;
    private String foldername;
    private TextView playback_txt;
    private SharedPreferences sharedpreferences;
    private SharedPreferences preferences;
    private String strUserName;
    private String mSelectedLanguage;
    private Handler myHandler;
    /**
     * Read in onCreate from "MyPreferences" key "var1" with default 0; only the value 1 turns on
     * the spoken prompts and feedback guarded by tts_stat == 1.
     */
    Integer tts_stat;
    Question q;
    String questionText;
    /**
     * responseBuilder collects every non-marker chunk since onCreate and is never cleared, so each
     * marker saves all input so far; tempStringBuilder holds only the current chunk and is emptied
     * after conversion.
     */
    private StringBuilder responseBuilder = new StringBuilder();
    private StringBuilder tempStringBuilder = new StringBuilder();
    /**
     * Set to 1 on a marker chunk and to 0 on any other chunk; it is only logged, and no branch
     * reads it.
     */
    private int completion_flag = 0;
    /**
     * receivedString and prev_string keep the last two chunks, so the listener can tell whether
     * the chunk before a marker was also a marker.
     */
    private String receivedString = "";
    private String prev_string = "";
    private String str_output_final = "";
    private String partOutput;
    private Runnable myRunnable;
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always takes
     * the "tap again" branch.
     */
    private long mBackPressed;
    /**
     * 0 until a marker's save runnable runs; initi reads it while it is still 0, so Back starts
     * hidden, and the runnable shows Back itself.
     */
    private int state_playback = 0;

    DatabaseHandler db;

    /**
     * quesCounter is replaced in onCreate by the stored per-user value, so the 1 here is only a
     * placeholder until then.
     */
    int maxQues=5;
    int quesCounter=1;
    /**
     * Wrong-chunk counter for the current prompt: the first two wrong chunks raise it 1 to 2 to 3,
     * and the third wrong chunk finds 3, records a wrong answer and resets it to 1.
     */
    int trials=1;
    List<File> fileData = new ArrayList<>();
    /**
     * Device API level; at or below M, Tamil and Hindi output goes through AppConstant.speakOut,
     * and above M through native synthesis to a WAV file.
     */
    final int currentVer = Build.VERSION.SDK_INT;
    String user_name_from_code;
    String question_category_from_code;
    String question_text_from_code;
    static {
        // Loads the native library that supplies mainfn; the class cannot be initialized if the
        // library is missing.
        System.loadLibrary("mainfn");
    }
    /**
     * Takes the text to synthesize, a voice file path and an output WAV path, and returns a string
     * that the synthesis methods show as a toast.
     */
    public native String mainfn(String text, String voiceFile, String wavPath);

    String PBMODE = "PLAYBACKMODE";
    /**
     * date and time are captured when the activity object is created and again when an answer
     * arrives or a dialog button is tapped, so every log line carries the moment of its event.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
    /**
     * Name of the runtime log appended under TAKENOTE on external storage; the listener and the
     * dialog buttons write to it.
     */
    String file_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicepunctuations);

        // Must be assigned before generateRandomQuestions, which writes the prompt into it.
        questionView=(TextView)findViewById(R.id.punctuationquiz);
        file_data = "takenote_runtimedata.log";
        // The launching intent must carry extras with a USERNAME value; it names both the
        // preferences file and the database owner of every answer.
        strUserName = getIntent().getExtras().getString("USERNAME");
        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);
        // Defaults to "ENGLISH 1" when the user has no stored language; SetLanguage maps this
        // value to AppConstant.TYPE.
        mSelectedLanguage = sharedpreferences.getString("languagetype", "ENGLISH 1");
        // Per-user counter, 1 when nothing is stored; the answer branch raises and saves it before
        // reopening the activity, so the next instance picks it up here.
        quesCounter = loadPreferences(this);
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);
        Log.d(PBMODE, "MYPLAYBACKACT");
        // Reset before initi so that initi hides the Back button.
        state_playback = 0;
        initi();
        SetListener();
        SetLanguage();
        // generateRandomQuestions needs strUserName, tts_stat and questionView set before it runs.
        generateRandomQuestions();
        trials = 1;
        playback_txt = (TextView) findViewById(R.id.playbackpunctuation_txt);
        // Lets long converted text scroll inside the playback view.
        playback_txt.setMovementMethod(new ScrollingMovementMethod());
        playback_txt.setText("");
        Log.d(PBMODE,""+MainApplication.getBlueToothMC().isBluetoothEnabled());

        // Without an available adapter, no listener is registered, so this screen gets no answers.
        if(MainApplication.getBlueToothMC().isBluetoothAvailable()){
            Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled()+" available");
            // Sent before the listener is attached; the Back paths send "2" when leaving.
            MainApplication.getBlueToothMC().send("1");
            // A fresh builder, so the saved data holds only chunks this instance received.
            responseBuilder = new StringBuilder();
            responseBuilder.trimToSize();
            completion_flag=0;
            MainApplication.getBlueToothMC().setOnDataReceivedListener(new BluetoothMC.onDataReceivedListener() {
                @Override
                public void onDataReceived(String data) {
                    // Timestamps are refreshed for each chunk, so every log line carries its
                    // arrival time.
                    date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                    File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/"+file_data);
                    Log.d(PBMODE,"data:"+data+"   cf="+completion_flag);
                    prev_string = receivedString;
                    receivedString = data;
                    // A chunk that contains the marker anywhere counts as a marker, and none of
                    // its text is appended to responseBuilder.
                    if (data.contains("Playback Complete")) {  //PLAYBACK COMPLETION MESSAGE DETECTED
                        completion_flag = 1;
                        Log.d(PBMODE, "\ndata compflag:\n" + completion_flag);
                    /*Speak alphabet obtained from the BT source, from the data received over bluetooth*/
                        // Only a save queued by an earlier marker is cancelled; a move to the next
                        // question that the last answer queued still runs.
                        if (myHandler != null && myRunnable != null && prev_string.contains("Playback Complete")) {
                            myHandler.removeCallbacks(myRunnable);
                        }
                        // The save is queued 50 ms later on the main thread. It writes the raw
                        // accumulated text to a _HEX file, converts and speaks the whole text,
                        // shows it, and writes the conversion to a _PB file.
                        myHandler = new Handler();
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                state_playback = 1;
                                mBack.setVisibility(View.VISIBLE);
                                Log.d(PBMODE, "\ndata compflag:\n" + completion_flag);
                                str_output_final = "";
                                String responseString=responseBuilder.toString();
                                writeToFilePlaybackHex(responseString);
                                str_output_final = speakLanguage(responseString);
                                Log.d(PBMODE, "  \nstroutputfinal\n " + str_output_final);
                                playback_txt.setText(str_output_final);
                                writeToFilePlayback(str_output_final);
                            }
                        };
                        myHandler.postDelayed(myRunnable, 50);
                    } else {
                        // Non-marker chunk: appended to the full record, then converted on its own
                        // through tempStringBuilder.
                        responseBuilder = responseBuilder.append(data);
                        tempStringBuilder = tempStringBuilder.append(data);
                        String strOutput;
                        completion_flag = 0;
                        Log.d(PBMODE, "\ndataresp\n" + responseBuilder.toString());
                        // speakLanguage also speaks the converted chunk, so the user hears each
                        // chunk before the verdict.
                        strOutput = speakLanguage(tempStringBuilder.toString());
                        Log.d(PBMODE, "  \nstroutput\n " + strOutput);
                        partOutput = strOutput;
                        playback_txt.setText(partOutput);
                        // Empties the per-chunk buffer so that the next chunk converts alone.
                        tempStringBuilder.delete(0, tempStringBuilder.toString().length());

                        // The answer is checked per received chunk, not against the whole
                        // playback. Only the text converted from this chunk is compared, ignoring
                        // case.
                        if(questionText.equalsIgnoreCase(partOutput)){ //if equals then response correct
                            try{
                                // Opened in append mode; a failed write is dropped and the quiz
                                // goes on.
                                BufferedWriter out1 = new BufferedWriter(new FileWriter(file, true), 8192);
                                out1.write("CORRECT ANSWER "+partOutput+" "+date+" "+time+"\n");
                                out1.close();
                            }
                            catch (Exception e){

                            }
                            if(tts_stat==1){
                                AppConstant.speakOut("Correct Answer");
                            }

                            // quesCounter is the per-user question counter. It is loaded at 1 when no
                            // value is stored and saved after every change. With maxQues 5, a
                            // correct answer at 5 moves it to 6 and loads another question. The
                            // next correct answer at 6 resets it to 1 and ends the quiz.
                            if (quesCounter <= maxQues) {
                                quesCounter = quesCounter + 1;
                                // Saved with commit before the delayed reopen, so the next
                                // instance's loadPreferences sees the new value.
                                savePreferences(quesCounter);
                                // Runs while questionText still holds the answered prompt. It only
                                // raises a count for a record that already exists.
                                updatecorrectquesindb();
                                Toast.makeText(getBaseContext(), "Random String" + quesCounter+" "+maxQues, Toast.LENGTH_SHORT).show();
                                // There is a single myHandler/myRunnable slot. Posting a new
                                // delayed action first cancels whatever was pending, so at most
                                // one move to the next question is queued.
                                if (myHandler != null && myRunnable != null) {
                                    myHandler.removeCallbacks(myRunnable);
                                }
                                myHandler = new Handler();
                                myRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The same activity is started again on top with a new
                                        // random prompt; this instance is not finished.
                                        Intent i=new Intent(PracticePunctuations.this, PracticePunctuations.class);
                                        i.putExtra("USERNAME", strUserName);
                                        i.putExtra("NAVIGATE", "PracticeNumbers");
                                        // The extra key is the current value of AppConstant.TYPE,
                                        // so this passes on whatever the launcher stored under
                                        // that language name.
                                        i.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                                        startActivity(i);
                                    }
                                };
                                myHandler.postDelayed(myRunnable, 500);
                            }
                            else {
                                // Starts the next quiz from 1 and saves that before the dialog
                                // offers to continue.
                                quesCounter = 1;
                                savePreferences(quesCounter);
                                updatecorrectquesindb();
                                if (tts_stat == 1) {
                                    AppConstant.speakOut("Quiz Over");
                                }
                                showAlert(PracticePunctuations.this, "Quiz Over", "Do You want to continue or Quit?");
                            }
                        }
                        else if(trials>=3){//if wrong answer for 3 consecutive times
                            //record it as wrong answer and speak
                            trials=1;
                            try{
                                BufferedWriter out1 = new BufferedWriter(new FileWriter(file, true), 8192);
                                out1.write("WRONG ANSWER "+partOutput+" "+date+" "+time+"\n");
                                out1.close();
                            }
                            catch (Exception e){

                            }
                            if (tts_stat==1){
                                AppConstant.speakOut("Wrong Answer, Correct Answer is"+questionText);
                            }
                            // Creates a record for the prompt if none exists, which makes it
                            // eligible for the stored-question branch of generateRandomQuestions.
                            updatewrongquesindb();
                            // The next question is queued through the shared handler slot. A later
                            // answer or Read Again cancels it; the playback-complete marker does not.
                            nextquestion(); //Go to next question
                        }
                        else{
                            trials++;
                            if (tts_stat==1){
                                AppConstant.speakOut("Try Again, Wrong Answer");
                            }
                        }
                    }
                }
            });

        }else{

            // Clears any pending delayed work, then queues LaunchNext after 500 ms through the
            // same slot.
            if(myHandler!=null && myRunnable!=null)
                myHandler.removeCallbacks(myRunnable);

            if (tts_stat==1){
                AppConstant.speakOut("Bluetooth not available");
            }
            myHandler=new Handler();


            myRunnable=new Runnable() {
                @Override
                public void run() {
                    LaunchNext();
                }
            };
            myHandler.postDelayed(myRunnable,500);
        }

    }

    /**
     * The view holding the current prompt; generateRandomQuestions and getRandomQuestion write to
     * it.
     */
    private TextView questionView;

    /**
     * Both buttons log their choice with a fresh timestamp. OK reopens this activity with only
     * USERNAME, and Cancel opens Practice; both use FLAG_ACTIVITY_CLEAR_TOP.
     */
    void showAlert(Context context,String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle( title )
                .setMessage( message )
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                        File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/"+file_data);
                        try{
                            BufferedWriter out1 = new BufferedWriter(new FileWriter(file, true), 8192);
                            out1.write("GAME OVER CLICKED OK "+date+" "+time+"\n");
                            out1.close();
                        }
                        catch (Exception e){

                        }
                        Intent i=new Intent(PracticePunctuations.this, PracticePunctuations.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, when the target activity is already
                        // running in the task, the activities above it are closed instead of
                        // another layer being stacked.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("USERNAME", strUserName);
                        startActivity(i);
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                        File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
                        try {
                            BufferedWriter out1 = new BufferedWriter(new FileWriter(file, true), 8192);
                            out1.write("GAME OVER CLICKED CANCEL " +date + " " + time + "\n");
                            out1.close();
                        } catch (Exception e) {

                        }
                        Intent i = new Intent(PracticePunctuations.this, com.eltetra.takenote.view.Practice.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("USERNAME", strUserName);
                        startActivity(i);
                    }
                })
                .show();
    }

    /**
     * Looks up the record for this user, the current questionText and category PUNCTUATIONS. An
     * empty name in the result is taken to mean no record, so a new one is added; otherwise the
     * wrong count is raised.
     */
    private void updatewrongquesindb() {
        db = new DatabaseHandler(this);
        user_name_from_code=strUserName;
        question_category_from_code="PUNCTUATIONS";
        question_text_from_code=questionText;
        Log.d("PBMODE","update db name"+user_name_from_code);
        Log.d("PBMODE","update db cat"+question_category_from_code);
        Log.d("PBMODE","update db quest"+question_text_from_code);
        // The full list is read only to log it; the update below does not use it.
        List<Question> questions = db.getAllQuestions();
        for (Question querypb : questions) {
            String log = "Questions list Name: " + querypb.getName() + " ,Qtext: " + querypb.getQuesText() + " ,getcateg: " + querypb.getQuesCategory();
            Log.d("PBMODE: ", log);
        }
         q=db.getParticularQuestionForUser(user_name_from_code, question_text_from_code,question_category_from_code);
        String ques= "Question q Name: " + q.getName() + " ,Qtext: " +q.getQuesText() + " ,getcateg: " + q.getQuesCategory();
        Log.d("PBMODE: ", ques);
        if(!q.getName().isEmpty()) {
            Log.d("PBMODE","inside not empty");
            db.incrementWrongQuestionCount(q);
        }
        else{
            Log.d("PBMODE","inside empty");
            Question question=new Question(user_name_from_code, question_text_from_code, question_category_from_code, 1,0, true);
            //addto db
            db.addQuestion(question);
        }
    }
    /**
     * Same lookup as updatewrongquesindb, but when no record exists nothing is written, so a
     * prompt enters the database only after a wrong answer.
     */
    private void updatecorrectquesindb() {
        db = new DatabaseHandler(this);
        user_name_from_code=strUserName;
        question_category_from_code="PUNCTUATIONS";
        question_text_from_code=questionText;
        Log.d("PBMODE","update db name ct"+user_name_from_code);
        Log.d("PBMODE","update db cat ct"+question_category_from_code);
        Log.d("PBMODE","update db quest ct"+question_text_from_code);
        List<Question> questions = db.getAllQuestions();
        for (Question querypb : questions) {
            String log = "Questions list ctName: " + querypb.getName() + " ,Qtext: " + querypb.getQuesText() + " ,getcateg: " + querypb.getQuesCategory();
            Log.d("PBMODE: ", log);
        }
        q=db.getParticularQuestionForUser(user_name_from_code, question_text_from_code,question_category_from_code);
        String ques= "Question q Name: " + q.getName() + " ,Qtext: " +q.getQuesText() + " ,getcateg: " + q.getQuesCategory();
        Log.d("PBMODE: ", ques);
        if(!q.getName().isEmpty()) {
            Log.d("PBMODE","inside not empty ct");
            db.incrementCorrectQuestionCount(q);
        }
    }
    /**
     * Queues a reopen of this activity 500 ms later through the shared slot, dropping any pending
     * work first. quesCounter is left unchanged, so a wrong answer does not advance the quiz
     * count.
     */
    private void nextquestion() {
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
        myHandler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                //next ques in next activity
                Intent i=new Intent(PracticePunctuations.this, PracticePunctuations.class);
                i.putExtra("USERNAME", strUserName);
                i.putExtra("NAVIGATE", "PracticePunctuations");
                i.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                startActivity(i);
            }
        };myHandler.postDelayed(myRunnable, 500);
    }

    /**
     * The file and the key are both strUserName, so strUserName must be set before this is called;
     * the default is 1.
     */
    private Integer loadPreferences(Context context) {
        SharedPreferences sharedPref = getSharedPreferences(strUserName, Context.MODE_APPEND);
        Integer val = sharedPref.getInt(strUserName, 1);
        return val;
    }
    /**
     * Reads the same file and key as loadPreferences, with default 0 instead of 1.
     */
    private Integer loadPreferenceserrors(Context context) {
        SharedPreferences sharedPref = getSharedPreferences(strUserName, Context.MODE_APPEND);
        Integer val = sharedPref.getInt(strUserName, 0);
        return val;
    }
    /**
     * commit writes synchronously, so the value is stored before any delayed reopen reads it.
     */
    private void savePreferences(Integer value) {
        SharedPreferences sharedPref = getSharedPreferences(strUserName, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(strUserName, value);
        editor.commit();
    }
    /**
     * Writes the same key as savePreferences, so both share one stored value.
     */
    private void savePreferenceserrors(Integer value) {
        SharedPreferences sharedPref = getSharedPreferences(strUserName, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(strUserName, value);
        editor.commit();
    }

    /**
     * With stored prompts for the user, a coin flip chooses between a random mark and a random
     * stored text; with none, it always uses a random mark. The result is shown, optionally spoken
     * and returned.
     */
    private String generateRandomQuestions() {
        db = new DatabaseHandler(this);
        user_name_from_code=strUserName;
        question_category_from_code="PUNCTUATIONS";
        StringBuilder sb = new StringBuilder();
        Log.d("PBMODE","inside not empty ct minques"+quesCounter);

        Random rnd = new Random();
        int count= db.getQuestionsForUser(user_name_from_code, question_category_from_code).size();
        Log.d("PBMODEGENERATE0","quest count "+count);
        if(count>0){
            int a=rnd.nextInt(2);
            Log.d("PBMODEGENERATE0","switchvalue "+a);
            if(a==0){//random punctuation mark

                // nextFloat is in [0, 1), so the index lies in 0 to 10 of the 11 marks; for
                // example 0.5 * 11 = 5.5 gives index 5, the '*'.
                questionText= sb.append(",.?\"/*#@!:;".charAt((int) (rnd.nextFloat() * 11))).toString();
                Log.d("PBMODEGENERATE1",questionText);
            }
            else{//question already stored for this user
                // The index is below count, the size of the list getQuestionsForUser returns.
                int a1=rnd.nextInt(count);
                // The list is fetched again; a1 indexes it on the assumption that its size still
                // matches count.
                questionText= sb.append(db.getQuestionsForUser(user_name_from_code, question_category_from_code).get(a1).getQuesText()).toString();
                Log.d("PBMODEGENERATE2",questionText);
            }
        }
        else{
            questionText= sb.append(",.?\"/*#@!:;".charAt((int) (rnd.nextFloat() * 11))).toString();
            Log.d("PBMODEGENERATE3",questionText);
        }
        questionView.setText(questionText);
        if(tts_stat==1){
            AppConstant.speakOut("Type the given letter"+ questionText);
        }
        return questionText;
    }

    /**
     * Unlike generateRandomQuestions, this also raises and saves quesCounter. It draws from 10
     * marks with no double quote, with an index from 0 to 9, and the loop runs once for a
     * one-character prompt.
     */
    protected String getRandomQuestion() {
        StringBuilder sb = new StringBuilder();
        quesCounter=quesCounter+1;
        savePreferences(quesCounter);
        Random rnd = new Random();
        while (sb.length() < 1) { // length of the random string.
            sb.append(",.?/*#@!:;".charAt((int) (rnd.nextFloat() * 10)));
        }
        questionText = sb.toString();
        questionView.setText(questionText);
        if(tts_stat==1){
            AppConstant.speakOut("Type the given letter"+ questionText);
        }
        return questionText;
    }
    /**
     * Converts the input with the converter matching AppConstant.TYPE and speaks or synthesizes
     * the result. If the type matches none of the four, it returns an empty string and says
     * nothing.
     */
    public String speakLanguage(String strInput) {
        String strOUTPUT = "";
        if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
            Log.d(PBMODE, "\ninside grade 1\n");
            strOUTPUT = new Grade1Conversion().convertToGrade1(strInput);
            // In grade 1, a converted double quote, straight or the opening “ that "?"'s own cell
            // gives at the start of a word, is taken as the answer "?" when "?" is the prompt.
            // This lets that input pass the case-insensitive check in the data listener.
            if ((strOUTPUT.equalsIgnoreCase("\"") || strOUTPUT.equals("“")) && questionText.equalsIgnoreCase("?")) {
                strOUTPUT = questionText;
            }
            AppConstant.speakOut(strOUTPUT);
        } else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
            Log.d(PBMODE, "\ninside grade 2\n");
            // The grade 2 result is trimmed, so surrounding spaces do not affect the answer check.
            strOUTPUT = new Grade2Conversion().convertToGrade2(strInput).trim();
            AppConstant.speakOut(strOUTPUT);
        } else if (AppConstant.TYPE.equals(AppConstant.TAMIL)) {
            strOUTPUT = new TamilConversion().convertToTamil(strInput);

            // A failure in synthesis is caught here and reported aloud, and the converted text is
            // still returned.
            try {
                if (currentVer <= Build.VERSION_CODES.M) {
                    AppConstant.speakOut(strOUTPUT);
                } else {
                    synthesisWavInBackgroundTamil(strOUTPUT);
                    Log.d(PBMODE, "\ntamil string\n" + strOUTPUT);
                }
            } catch (Exception e) {
                Log.e(PBMODE, "\nerror in synthesis\n");
                AppConstant.speakOut("Error in synthesising sound");
            }
            Log.d(PBMODE, "\ninput: \n" + strInput + " \noutput:\n " + strOUTPUT);
        } else if (AppConstant.TYPE.equals(AppConstant.HINDI)) {
            strOUTPUT = new HindiConversion().convertToHindi(strInput);
            try {
                if (currentVer <= Build.VERSION_CODES.M) {
                    AppConstant.speakOut(strOUTPUT);
                } else {
                    synthesisWavInBackgroundHindi(strOUTPUT);
                    Log.d(PBMODE, "\ntamil string\n" + strOUTPUT);
                }
            } catch (Exception e) {
                Log.e(PBMODE, "\nerror in synthesis\n");
                AppConstant.speakOut("Error in synthesising sound");
            }
            Log.d(PBMODE, " \noutput \n " + strOUTPUT);

        }
        return strOUTPUT;
    }
    /**
     * Any stored value other than "ENGLISH 1", "ENGLISH 2" or "HINDI" is treated as Tamil.
     * AppConstant.TYPE is a shared static, so speakLanguage and onClick follow it.
     */
    public void SetLanguage() {
        AppConstant.TYPE = "ENGLISH 1"; //default setting
        if (mSelectedLanguage.equals("ENGLISH 1")) {
            AppConstant.TYPE = "ENGLISH 1";
            Log.d(PBMODE, "\nENGLISH 1\n");
        } else if (mSelectedLanguage.equals("ENGLISH 2")) {
            AppConstant.TYPE = "ENGLISH 2";
            Log.d(PBMODE, "ENGLISH 2");
        } else if (mSelectedLanguage.equals("HINDI")) {
            AppConstant.TYPE = "HINDI";
            Log.d(PBMODE, "\nHINDI");
        } else {
            AppConstant.TYPE = "TAMIL";
            Log.d(PBMODE, "\nTAMIL");
        }
    }
    /**
     * Picks the next free file number. It starts at 1 plus the number of names containing "PB",
     * then skips names that already exist; for example, with NOTE1_PB.txt and NOTE2_PB.txt present
     * it writes NOTE3_PB.txt.
     */
    public void writeToFilePlayback(String data) {
        int fileno = 1;
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        final File parentDir = Environment.getExternalStorageDirectory();
        File fileDir = new File(parentDir, "/TAKENOTE/" + strUserName + "/files");
        // listFiles gives null when the folder is missing, which leaves fileno at 1; the write
        // below then fails with an IOException that is only logged.
        File[] fileList = fileDir.listFiles();
        if (fileList != null && fileList.length > 0) {

            for (File file : fileList) {
                if (file.getName().contains("PB")) {
                    fileno++;
                }
                Log.e("DIREC", file.getName() + "fileno:" + fileno);
            }

        }
        while (new File(fileDir, "NOTE" + fileno + "_PB.txt").exists()) fileno++;
        File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + fileno + "_PB.txt");
        try {
            BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 8192);
            buf.append(data);
            buf.flush();
            buf.close();
        } catch (IOException e) {
            Log.e("CLASSGRAException", "File write failed: " + e.toString());
        }
    }
    /**
     * Same numbering scheme as writeToFilePlayback, but it counts names containing "HEX" and
     * writes NOTE<n>_HEX.txt with the raw accumulated data.
     */
    public void writeToFilePlaybackHex(String data) {
        int fileno = 1;
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        final File parentDir = Environment.getExternalStorageDirectory();
        File fileDir = new File(parentDir, "/TAKENOTE/" + strUserName + "/files");
        File[] fileList = fileDir.listFiles();
        if (fileList != null && fileList.length > 0) {

            for (File file : fileList) {
                if (file.getName().contains("HEX")) {
                    fileno++;
                }
                Log.e("DIREC", file.getName() + "fileno:" + fileno);
            }

        }
        while (new File(fileDir, "NOTE" + fileno + "_HEX.txt").exists()) fileno++;
        File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + fileno + "_HEX.txt");
        try {
            BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 8192);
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
                String strOutput = playback_txt.getText().toString();
                if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
                    Log.d(PBMODE, "\ninside grade 1 repeat\n");
                    if(TextUtils.isEmpty(strOutput)){
                        AppConstant.speakOut("Type the letter "+ questionText);
                    }
                    else{
                        AppConstant.speakOut( questionText+"is the given letter"+"But the string you typed is " + strOutput);
                    }
                } else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
                    Log.d(PBMODE, "\ninside grade 2repeat\n");
                    AppConstant.speakOut(strOutput);
                } else if (AppConstant.TYPE.equals(AppConstant.TAMIL)) {
                    Log.d(PBMODE, "\nmedia string repeat"+wavname);
                    // wavname stays null until a synthesis has run in this instance, so there is
                    // nothing to replay before the first Tamil or Hindi answer.
                    if (wavname != null) mediaPlay(wavname);
                } else if (AppConstant.TYPE.equals(AppConstant.HINDI)) {
                    Log.d(PBMODE, "\nmedia string repeat"+wavname);
                    if (wavname != null) mediaPlay(wavname);
                }

                // Putting an empty runnable in the slot cancels a queued save or move to the next
                // question, so pressing Read Again keeps the current prompt.
                if(myHandler!=null&&myRunnable!=null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler=new Handler();


                myRunnable=new Runnable() {
                    @Override
                    public void run() {

                    }


                };
                myHandler.postDelayed(myRunnable, 500);


                break;
            case R.id.btn_back:
                // The 200 ms delay gives the "Back" speech a moment before "2" is sent and
                // DeviceOptionsActivity replaces this screen.
                AppConstant.speakOut("Back");
                if (myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                            Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                            MainApplication.getBlueToothMC().send("2");
                        }

                        Log.d(PBMODE, "introducing a delay of a few millisecs");

                        Intent i = new Intent(PracticePunctuations.this, DeviceOptionsActivity.class);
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
                // Goes through the two-press exit check instead of leaving at once.
                onBackPressed();
                break;
        }
    }
    private void LaunchNext() {

    }
    /**
     * Must run after initi, which looks up both buttons.
     */
    private void SetListener() {
        mReadAgain.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }
    private void initi() {
        mReadAgain = (Button) findViewById(R.id.btn_read_again);
        mBack = (Button) findViewById(R.id.btn_back);

        if(state_playback==0){
            mBack.setVisibility(View.INVISIBLE);
        }
        else{
            mBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cleans the text before synthesis: it turns "|" into ".", pulls a spaced dot onto the next
     * word, collapses spaces and drops a final " .". For example, "ab | cd |" becomes "ab . cd .",
     * then "ab .cd .", then "ab .cd".
     */
    public void synthesisWavInBackgroundHindi(String output) throws IOException {

        Log.d(PBMODE, "hindieee string"+output);

        String new_String = output.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
        String new_String_final="";
        if(new_String.endsWith(" .")) {
            new_String_final = new_String.substring(0, new_String.length() - 2);
        }
        else if(new_String.endsWith(" . ")){
            new_String_final = new_String.substring(0, new_String.length() - 3);
        }
        else{
            new_String_final=new_String;
        }

        String settingtext=new_String_final.trim();
        // The voice file and the output WAV both live under Android/data/<package>/ on external
        // storage; Hindi writes 1.wav, which Read Again replays through wavname.
        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName().toString() + "/";
        filename = foldername + "iitm_hindi.htsvoice";
        wavname = foldername + "1.wav";

        // mainfn is called directly on the calling thread, and mediaPlay runs only after it
        // returns.
        Toast.makeText(this, mainfn(settingtext, filename, wavname),
                Toast.LENGTH_SHORT).show();

        mediaPlay(wavname);
    }

    /**
     * Same cleanup and flow as the Hindi method, but with the Tamil voice file and output 2.wav.
     */
    public void synthesisWavInBackgroundTamil(String output) throws IOException {

        Log.d(PBMODE, "Tamil string"+output);

        String new_String = output.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
        String new_String_final="";
        if(new_String.endsWith(" .")) {
            new_String_final = new_String.substring(0, new_String.length() - 2);
        }
        else if(new_String.endsWith(" . ")){
            new_String_final = new_String.substring(0, new_String.length() - 3);
        }
        else{
            new_String_final=new_String;
        }

        String settingtext=new_String_final.trim();
        foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName().toString() + "/";
        filename = foldername + "iitm_tamil_male5hr.htsvoice";
        wavname = foldername + "2.wav";

        Toast.makeText(this, mainfn(settingtext, filename, wavname),
                Toast.LENGTH_SHORT).show();

        mediaPlay(wavname);
    }
    /**
     * Releases any earlier player first, so only one plays at a time. If the data source or
     * prepare fails, it returns without playing.
     */
    public void mediaPlay(String wavname){
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d(PBMODE, "\ninside media play\n" + wavname);
        try {
            mediaPlayer.setDataSource(wavname);

        } catch (IOException e2) {

            e2.printStackTrace();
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
        // The player is stopped and released when playback completes, or when the next one
        // replaces it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

                mp.stop();
                mp.release();
                // Clears the field only when it still points to this player, so a newer player
                // started meanwhile is kept.
                if (mediaPlayer == mp) mediaPlayer = null;
                Log.d(PBMODE, "\nMedia Complete\n");


            }
        });
        mediaPlayer.start();
    }
    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms exit; for example, a press at 10000 ms stores 10000, and a
        // second at 11500 ms finds 12000 > 11500 and leaves.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            // After the superclass handles the press, the method still sends "2" when the adapter
            // is available and opens DeviceOptionsActivity with FLAG_ACTIVITY_CLEAR_TOP.
            super.onBackPressed();

            if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
                Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
                MainApplication.getBlueToothMC().send("2");
            }
            Intent i = new Intent(PracticePunctuations.this, DeviceOptionsActivity.class);
            i.putExtra("USERNAME", strUserName);
            i.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        } else {
            AppConstant.speakOut("Tap Back Again to Exit Playback");
            Toast.makeText( getBaseContext(), "Tap back again to exit playback", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so a third press long after the second starts a new two-press
        // window.
        mBackPressed = System.currentTimeMillis();
    }
}
