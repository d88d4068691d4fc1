/*
 * Runs one sentence-practice round: it shows a sentence, listens on the shared Bluetooth link for
 * what the user writes, and checks each received chunk against that sentence. onCreate loads the
 * per-user settings, finds the views, picks the sentence and registers the data listener. The
 * listener converts each chunk with speakLanguage, logs and scores it in the question database,
 * and relaunches this activity for the next sentence. A "Playback Complete" message instead saves
 * the whole session as raw and converted files under the user's TAKENOTE folder. myHandler and
 * myRunnable hold one pending delayed action, and most paths cancel it before queuing their own.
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

public class PracticeSentences extends Activity implements View.OnClickListener {
	private MediaPlayer mediaPlayer;
	private Button mReadAgain, mSave, mBack;
	private TextView playback_txt;
	private TextView questionView;
	private String filename, foldername,wavname,partOutput;
	/**
	 * Collects every non-marker chunk of the session in arrival order; the save step reads it
	 * whole when the completion message comes.
	 */
	private StringBuilder responseBuilder = new StringBuilder();
	/**
	 * Holds just the current chunk while it is converted, and is emptied right after, so each
	 * conversion sees one chunk only.
	 */
	private StringBuilder tempStringBuilder = new StringBuilder();
	private String mSelectedLanguage;
	private String strUserName, file_data;
	private Handler myHandler;
	String questionText;
	/**
	 * Time of the last back press in milliseconds; 0 until the first press, so the first press
	 * always takes the warning branch.
	 */
	private long mBackPressed;
	DatabaseHandler db;
	String user_name_from_code, question_category_from_code, question_text_from_code;
	Integer tts_stat;
	private SharedPreferences preferences, sharedpreferences;
	private static final int TIME_INTERVAL = 2000;
	/**
	 * Set to 0 for each chunk and 1 for the completion message; the shown code only logs it.
	 */
	private int completion_flag = 0;
	private String receivedString = "";
	/**
	 * The chunk received before receivedString; the completion branch checks it to tell whether a
	 * completion message came twice in a row.
	 */
	private String prev_string = "";
	private String str_output_final = "";
	/**
	 * 0 until a session has been saved, then 1; initi reads it to decide whether the back button
	 * is shown.
	 */
	private int state_playback = 0;
	/**
	 * The single delayed action waiting on myHandler: a relaunch, a save, or an empty placeholder.
	 * Cancelling it before posting keeps at most one queued through these fields.
	 */
	private Runnable myRunnable;
	/**
	 * Upper bound on quesCounter before the quiz-over dialog; see the test in the correct-answer
	 * branch.
	 */
	int maxQues = 5;
	int quesCounter = 1 ;
	/**
	 * Attempts used on the current sentence, from 1; the third wrong chunk ends the sentence.
	 */
	int trials = 1;
	Question q;
	List<File> fileData = new ArrayList<File>();
	/**
	 * Device API level, compared with Build.VERSION_CODES.M to choose between speakOut and native
	 * WAV synthesis for Tamil and Hindi.
	 */
	final int currentVer = Build.VERSION.SDK_INT;
	String PBMODE = "PLAYBACKMODE";
	/**
	 * Both stamps are taken when the activity is created and again when an answer arrives or a
	 * dialog button is tapped, so every log line carries the time of its event.
	 */
	String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practicesentences);
		questionView = (TextView)(findViewById(R.id.sentencesquiz));
		file_data = "takenote_runtimedata.log";
		// Every launcher must supply a USERNAME extra. It names both the per-user preferences file
		// and the key under which the correct-answer counter is stored.
		strUserName = getIntent().getExtras().getString("USERNAME");
		sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);
		mSelectedLanguage = sharedpreferences.getString("languagetype", "ENGLISH 1");
		quesCounter = loadPreferences(this);
		preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		// Spoken feedback for answers and prompts runs only when this global setting equals 1;
		// speakLanguage and the button handlers speak regardless.
		tts_stat = preferences.getInt("var1", 0);
		Log.d(PBMODE, "MYPLAYBACKACT");
		state_playback = 0;
		// initi must run before SetListener because SetListener calls methods on the buttons initi
		// looks up.
		initi();
		SetListener();
		SetLanguage();
		// Sets questionText before the listener is registered, so every comparison in
		// onDataReceived has a sentence to test against.
		generateRandomQuestions();
		trials = 1;
		// The view is found before the listener is attached, because every chunk writes its
		// converted text here.
		playback_txt = (TextView) findViewById(R.id.playbacksentence_txt);
		playback_txt.setMovementMethod(new ScrollingMovementMethod());
		playback_txt.setText("");
		Log.d(PBMODE, "" + MainApplication.getBlueToothMC().isBluetoothEnabled());

		if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
			Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
			// Sends "1" over the link before listening. It then starts an empty response buffer
			// and completion flag for this session.
			MainApplication.getBlueToothMC().send("1");
			responseBuilder = new StringBuilder();
			responseBuilder.trimToSize();
			completion_flag = 0;
			MainApplication.getBlueToothMC().setOnDataReceivedListener(
					new BluetoothMC.onDataReceivedListener() {

						public void onDataReceived(String data) {
							date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
							time = new SimpleDateFormat("HH:mm:ss").format(new Date());
							// All answer events are appended to one shared log under TAKENOTE on
							// external storage; any write error is swallowed so scoring goes on.
							File file = new File(Environment.getExternalStorageDirectory()+"/TAKENOTE/" +file_data);

							Log.d(PBMODE, "data:" + data+"   cf="+completion_flag);

							// The previous chunk is kept so the completion branch can tell whether
							// two completion messages came back to back.
							prev_string = receivedString;
							receivedString = data;
							if (!data.contains("Playback Complete")) {
								responseBuilder = responseBuilder.append(data);
								tempStringBuilder = tempStringBuilder.append(data);
								completion_flag = 0;
								Log.d(PBMODE, "\ndataresp\n"
										+ responseBuilder.toString());
								// speakLanguage also speaks the converted chunk aloud, so the user
								// hears each piece as it arrives.
								String stroutput = speakLanguage(tempStringBuilder.toString());
								Log.d(PBMODE, "  \nstroutput\n " + stroutput);
								partOutput=stroutput;
								playback_txt.setText(stroutput);
								tempStringBuilder.delete(0, tempStringBuilder.toString().length());
								// The test is per chunk and ignores case. If questionText is "The
								// cat" and a chunk converts to "the cat", it counts as correct. If
								// the sentence is split over two chunks, neither chunk matches
								// alone, and each one uses up a trial.
								if(questionText.equalsIgnoreCase(partOutput)){
									try {
										BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
										buf.write("CORRECT ANSWER " + partOutput+" "+date+" "+time+"\n");
										buf.close();
									} catch (Exception e) {
									}
									if(tts_stat == 1){
									AppConstant.speakOut("Correct Answer");
									}
									// quesCounter counts correct answers and is stored per user.
									// Starting from 1, answers at 1..5 advance to 2..6. The next
									// correct answer at 6 fails this test, resets the counter to 1
									// and opens the quiz-over dialog.
									if(quesCounter<= maxQues){
										quesCounter = quesCounter + 1;
										savePreferences(quesCounter);
										updatecorrectquesindb();
										// Shows the new counter and the limit, for example "Random
										// String3 5" after the second correct answer.
										Toast.makeText(getBaseContext(),"Random String" + quesCounter+" "+maxQues,Toast.LENGTH_SHORT).show();
										// Any pending delayed action is cancelled first, so at
										// most one relaunch is waiting at a time.
										if (myHandler != null && myRunnable != null)
										{
											myHandler.removeCallbacks(myRunnable);
										}
										// After 500 ms this opens a new instance of this activity
										// with the same user and type. The type extra's key is
										// whatever string AppConstant.TYPE holds at that moment.
										myHandler = new Handler();
										myRunnable = new Runnable()
										{
											@Override
											public void run() {
												Intent transit=new Intent(PracticeSentences.this,PracticeSentences.class);
												transit.putExtra("USERNAME", strUserName);
												transit.putExtra("NAVIGATE", "PracticeSentences");
												transit.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
												startActivity(transit);
											}
										};
										myHandler.postDelayed(myRunnable, 500);
									}
									else{
										// Sets the counter back to 1 and saves it before the
										// dialog opens, so the next round starts fresh even if the
										// dialog is dismissed.
										quesCounter = 1;
										savePreferences(quesCounter);
										updatecorrectquesindb();
										if(tts_stat == 1){
											AppConstant.speakOut("Game Over");
										}
										showAlert(PracticeSentences.this, "Quiz Over", "Do You want to continue or Quit?");
									}
								}
								else{
									// trials starts at 1. The first wrong chunk raises it to 2 and
									// the second to 3. On the third wrong chunk the test holds: a
									// wrong answer is logged, trials returns to 1, the wrong count
									// is stored and the next sentence is queued.
									if(trials >=3){
										try {
											BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
											buf.write("WRONG ANSWER " + partOutput+" "+date+" "+time+"\n");
											buf.close();
										} catch (Exception e) {
										}
										trials = 1;
										if(tts_stat == 1){
											AppConstant.speakOut("Wrong Answer, Correct Answer is" + questionText);
										}
										updatewrongquesindb();
										nextquestion();
									}
									else{
										trials = trials +1;
										if(tts_stat == 1){
											AppConstant.speakOut("Try Again, Wrong Answer");
										}
									}

								}

							} else {
								// The completion message is not added to responseBuilder, so the
								// saved files hold only answer data.
								completion_flag = 1;
								Log.d(PBMODE, "\ndata compflag:\n"+ completion_flag);
								// Only a save queued by an earlier marker is cancelled; a move to
								// the next question that the last answer queued still runs.
								if (myHandler != null && myRunnable != null && prev_string.contains("Playback Complete")) {
									myHandler.removeCallbacks(myRunnable);
								}
								// The save runs 50 ms later on a new Handler; a relaunch queued on
								// the previous Handler is left in place.
								myHandler = new Handler();
								myRunnable = new Runnable() {
									@Override
									public void run() {
										state_playback = 1;
										mBack.setVisibility(View.VISIBLE);
										Log.d(PBMODE, "\ndata compflag:\n"+ completion_flag);
										str_output_final = "";
										String responseString = responseBuilder.toString();
										// The raw, unconverted response is written first to a _HEX
										// file. The converted text then goes to a _PB file, and
										// both are numbered separately.
										writeToFilePlaybackHex(responseString);
										// Converts the whole session text at once and speaks it,
										// unlike the per-chunk conversions above.
										str_output_final = speakLanguage(responseString);
										Log.d(PBMODE, "  \nstroutputfinal\n "+ str_output_final);
										playback_txt.setText(str_output_final);
										writeToFilePlayback(str_output_final);
									}
								};
								myHandler.postDelayed(myRunnable, 50);
							}
						}

					});
		}
		else {
			// Without a Bluetooth adapter, the user hears a spoken notice and LaunchNext is called
			// after 500 ms. Its body is empty, so the screen stays on the question.
			if (myHandler != null && myRunnable != null)
			{
				myHandler.removeCallbacks(myRunnable);
			}
			if(tts_stat == 1){
			AppConstant.speakOut("Bluetooth not available");
			}
			myHandler = new Handler();
			myRunnable = new Runnable()
			{
				@Override
				public void run() {
					LaunchNext();
				}
			};
			myHandler.postDelayed(myRunnable, 500);
		}
	}
	/**
	 * Quiz-over dialog. Both buttons log the choice with a fresh timestamp. OK restarts this
	 * activity with only the USERNAME extra and FLAG_ACTIVITY_CLEAR_TOP. Cancel opens Practice the
	 * same way.
	 */
	void showAlert(Context thisActivity, String title, String message)
	{
		new AlertDialog.Builder(thisActivity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
						time = new SimpleDateFormat("HH:mm:ss").format(new Date());
						File file = new File(Environment.getExternalStorageDirectory()+"/TAKENOTE/" +file_data);
						try{
							BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
							buf.write("GAME OVER CLICKED OK " + date+" "+time+"\n");
							buf.close();
						} catch (Exception e){}
						Intent i = new Intent(PracticeSentences.this,PracticeSentences.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("USERNAME", strUserName);
						startActivity(i);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
						time = new SimpleDateFormat("HH:mm:ss").format(new Date());
						File file = new File(Environment.getExternalStorageDirectory()+"/TAKENOTE/" +file_data);
						try{
							BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
							buf.write("GAME OVER CLICKED CANCEL " + date+" "+time+"\n");
							buf.close();
						} catch (Exception e){}
						Intent i = new Intent(PracticeSentences.this,Practice.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("USERNAME", strUserName);
						startActivity(i);
					}
				})
				.show();

	}

	/**
	 * Records a wrong answer for the current sentence under the SENTENCES category. It looks up
	 * this user's row for questionText and treats a Question with an empty name as no stored row.
	 * It then either increments the wrong count or inserts a new row. The list loop only logs
	 * every stored question.
	 */
	private void updatewrongquesindb(){
		db = new DatabaseHandler(this);
		user_name_from_code = strUserName;
		question_category_from_code = "SENTENCES";
		question_text_from_code = questionText;
		Log.d("PBMODE", "update db name" + user_name_from_code);
		Log.d("PBMODE", "update db cat" + question_category_from_code);
		Log.d("PBMODE", "update db quest" + question_text_from_code);
		List<Question> questions = db.getAllQuestions();

		for (Question cn : questions) {
			String log = "Questions list Name: " + cn.getName() + " ,Qtext: "
					+ cn.getQuesText() + " ,getcateg: " + cn.getQuesCategory();
			Log.d("PBMODE: ", log);
		}
		// The result is used without a null check, so the lookup must return an object even when
		// nothing matches.
		q = db.getParticularQuestionForUser(user_name_from_code,
				question_text_from_code, question_category_from_code);


		Log.d("PBMODE: ", "Question q Name: " + q.getName() + " ,Qtext: "
				+ q.getQuesText() + " ,getcateg: " + q.getQuesCategory());

		if (!q.getName().isEmpty()) {
			Log.d("PBMODE", "inside not empty");
			db.incrementWrongQuestionCount(q);
		} else {
			Log.d("PBMODE", "inside empty");
			// First wrong answer for this sentence: store it with one wrong count
			db.addQuestion(new Question(user_name_from_code,
					question_text_from_code, question_category_from_code, 1, 0,
					true));
		}

	}

	/**
	 * Mirror of updatewrongquesindb for correct answers. It only increments a row that already
	 * exists, so a sentence answered correctly before any wrong answer is never added.
	 */
	private void updatecorrectquesindb(){
		db = new DatabaseHandler(this);
		user_name_from_code = strUserName;
		question_category_from_code = "SENTENCES";
		question_text_from_code = questionText;
		Log.d("PBMODE", "update db name ct" + user_name_from_code);
		Log.d("PBMODE", "update db cat ct" + question_category_from_code);
		Log.d("PBMODE", "update db quest ct" + question_text_from_code);
		List<Question> questions = db.getAllQuestions();

		for (Question cn : questions) {
			String log = "Questions list ctName: " + cn.getName() + " ,Qtext: "
					+ cn.getQuesText() + " ,getcateg: " + cn.getQuesCategory();
			Log.d("PBMODE: ", log);
		}
		q = db.getParticularQuestionForUser(user_name_from_code,
				question_text_from_code, question_category_from_code);
		Log.d("PBMODE: ", "Question q Name: " + q.getName() + " ,Qtext: "
				+ q.getQuesText() + " ,getcateg: " + q.getQuesCategory());

		if (!q.getName().isEmpty()) {
			Log.d("PBMODE", "inside not empty ct");
			db.incrementCorrectQuestionCount(q);
		}
	}

	/**
	 * Queues the move to the next sentence after 500 ms. The relaunch is the same as the
	 * correct-answer path: same user, NAVIGATE set to PracticeSentences, and the current type
	 * extra.
	 */
	private void nextquestion(){
		if (myHandler != null && myRunnable != null)
		{
			myHandler.removeCallbacks(myRunnable);
		}
		myHandler = new Handler();
		myRunnable = new Runnable()
		{
			@Override
			public void run() {
				Intent transit=new Intent(PracticeSentences.this,PracticeSentences.class);
				transit.putExtra("USERNAME", strUserName);
				transit.putExtra("NAVIGATE", "PracticeSentences");
				transit.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
				startActivity(transit);
			}
		};
		myHandler.postDelayed(myRunnable, 500);
	}

	/**
	 * The counter lives in the preferences file named after the user, under a key that is also the
	 * user name. It defaults to 1 when nothing has been saved.
	 */
	private Integer loadPreferences(Context con) {
		SharedPreferences sharedPreferences = getSharedPreferences(strUserName, Context.MODE_APPEND);
		Integer value = sharedPreferences.getInt(strUserName, 1);

		return value;
	}

	/**
	 * Reads the same file and key as loadPreferences, only with a default of 0, so both methods
	 * return the same stored value once one has been saved.
	 */
	private Integer loadPreferenceserrors(Context con) {
		SharedPreferences sharedPreferences = getSharedPreferences(strUserName, Context.MODE_APPEND);
		Integer value = sharedPreferences.getInt(strUserName, 0);

		return value;
	}

	/**
	 * commit writes synchronously before returning, so the counter is on disk before the relaunch
	 * or the dialog that follows.
	 */
	private void savePreferences(Integer value){
		SharedPreferences sharedPreferences = getSharedPreferences(strUserName, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(strUserName, value);
		editor.commit();
	}
	/**
	 * Writes the same file and key as savePreferences, so a count saved here replaces the stored
	 * question counter.
	 */
	private void savePreferenceserrors(Integer count){
		SharedPreferences sharedPreferences = getSharedPreferences(strUserName, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(strUserName, count);
		editor.commit();
	}
	/**
	 * Reads every line of filesentences.txt, or of the shipped copy when it is missing or empty.
	 * If the user has stored SENTENCES questions, a coin flip chooses between the file and those
	 * questions. Otherwise the file is used.
	 */
	private String generateRandomQuestions() {
		// Opens a new database handler and sets the user and category fields that the later
		// lookups read.
		db = new DatabaseHandler(this);
		user_name_from_code = strUserName;
		question_category_from_code = "SENTENCES";


		final String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"+getPackageName().toString()+"/";
		File myFile = new File(path, "filesentences.txt");

		List<String> lines = new ArrayList<String>();
		String line = null;
		try {
			Toast.makeText(getBaseContext(),"Random Stringssssssssss inside if",Toast.LENGTH_SHORT).show();
			// A missing, unreadable or empty filesentences.txt is read from the app's assets, which ChooseLanguage copies there.
			BufferedReader br = new BufferedReader(myFile.canRead() && myFile.length() > 0 ? new FileReader(myFile)
					: new InputStreamReader(getAssets().open("filesentences.txt")));
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(),"Random Stringssssssssss inside else",Toast.LENGTH_SHORT).show();
		}
		Toast.makeText(getBaseContext(),"Random Stringssssssssss" + lines,Toast.LENGTH_SHORT).show();
		StringBuilder sb = new StringBuilder();


		Log.d("PBMODE", "inside not empty ct minques" +quesCounter);
		Random random = new Random();

		// Only the size is used here; the list is fetched again in the else branch to read the
		// chosen entry.
		int quescount = db.getQuestionsForUser(user_name_from_code,
				question_category_from_code).size();
		Log.d("PBMODEGENERATE0", "quest count " + quescount);

		if (quescount > 0) {
			// Take the sentence either from the file or from the user's stored questions
			int switchvalue = random.nextInt(2);
			Log.d("PBMODEGENERATE0", "switchvalue " + switchvalue);
			if(switchvalue == 0){	
				// A missing or empty file was read from the assets, so the list has lines for
				// nextInt. If every line is empty the loop never ends.
				while (sb.length() < 1) { // pick until a non-empty line is found
					sb.append(lines.get(random.nextInt(lines.size())));	
				}	
				questionText = sb.toString();
				Log.d("PBMODEGENERATE1", questionText);
			}
			else{
				// quescount is the size of the list getQuestionsForUser returns.
				int indexnumber = random.nextInt(quescount);
				List<Question> questions = db.getQuestionsForUser(user_name_from_code,
						question_category_from_code);
				Question question = questions.get(indexnumber);
				String random_string_generated = question.getQuesText();
				questionText = sb.append(random_string_generated).toString();
				Log.d("PBMODEGENERATE2", questionText);    	    		
			}
		}
		else{
			while (sb.length() < 1) { // pick until a non-empty line is found
				sb.append(lines.get(random.nextInt(lines.size())));	
			}	
			questionText = sb.toString();
			Log.d("PBMODEGENERATE3", questionText);    	    
		}

		// Only the questionText field matters afterwards; onCreate does not use the returned
		// value.
		questionView.setText(questionText);
		if(tts_stat == 1){
		AppConstant.speakOut("Type the given letter" + questionText);
		}
		return questionText;
	}
	/**
	 * Same line pick as the file branch of generateRandomQuestions, but it also increments and
	 * saves quesCounter. It speaks the prompt whatever tts_stat is.
	 */
	protected String getRandomQuestion() {	
		final String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"+getPackageName().toString()+"/";
		File myFile = new File(path, "filesentences.txt");

		List<String> lines = new ArrayList<String>();
		String line = null;
		try {
			Toast.makeText(getBaseContext(),"Random Stringssssssssss inside if",Toast.LENGTH_SHORT).show();
			// A missing, unreadable or empty filesentences.txt is read from the app's assets, which ChooseLanguage copies there.
			BufferedReader br = new BufferedReader(myFile.canRead() && myFile.length() > 0 ? new FileReader(myFile)
					: new InputStreamReader(getAssets().open("filesentences.txt")));
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(),"Random Stringssssssssss inside else",Toast.LENGTH_SHORT).show();
		}
		Toast.makeText(getBaseContext(),"Random Stringssssssssss" + lines,Toast.LENGTH_SHORT).show();
		StringBuilder sb = new StringBuilder();
		quesCounter = quesCounter + 1; 
		savePreferences(quesCounter);
		Random random = new Random();
		while (sb.length() < 1) { // pick until a non-empty line is found
			sb.append(lines.get(random.nextInt(lines.size())));	
		}	
		questionText = sb.toString();
		questionView.setText(questionText);
		AppConstant.speakOut("Type the given letter" + questionText);


		return questionText;
	}

	/**
	 * Converts received text with the converter for AppConstant.TYPE and speaks the result. For
	 * Tamil and Hindi on API levels above M, it synthesizes a WAV through the native library and
	 * plays it instead. A synthesis error is spoken, and the converted text is still returned. If
	 * TYPE matches none of the four constants, it returns an empty string and speaks nothing.
	 */
	public String speakLanguage(String strInput){


		if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
			Log.d(PBMODE, "\ninside grade 1\n");
			Grade1Conversion g = new Grade1Conversion();
			String stroutput = g.convertToGrade1(strInput);
			AppConstant.speakOut(stroutput);
			return stroutput;

		}
		else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
			Log.d(PBMODE, "\ninside grade 2\n");
			Grade2Conversion g = new Grade2Conversion();
			// Only the grade 2 output is trimmed before it is spoken and returned.
			String stroutput = g.convertToGrade2(strInput).trim();
			AppConstant.speakOut(stroutput);
			return stroutput;

		}
		else if (AppConstant.TYPE.equals(AppConstant.TAMIL)) {
			TamilConversion g = new TamilConversion();
			String stroutput = g.convertToTamil(strInput);
			try {
				if (currentVer <= Build.VERSION_CODES.M) {
					AppConstant.speakOut(stroutput);
				} 
				else {
					synthesisWavInBackgroundTamil(stroutput);
					Log.d(PBMODE, "\ntamil string\n" + stroutput);
				}
			}
			catch (Exception e) {
				Log.e(PBMODE, "\nerror in synthesis\n");
				AppConstant.speakOut("Error in synthesising sound");
			}
			Log.d(PBMODE, "\ninput: \n" + strInput + " \noutput:\n "
					+ stroutput);
			return stroutput;

		} 
		else if (AppConstant.TYPE.equals(AppConstant.HINDI)) {
			HindiConversion g = new HindiConversion();
			String stroutput = g.convertToHindi(strInput);
			try {
				if (currentVer <= Build.VERSION_CODES.M) {
					AppConstant.speakOut(stroutput);
				} 
				else {
					synthesisWavInBackgroundHindi(stroutput);
					Log.d(PBMODE, "\ntamil string\n" + stroutput);
				}
			}
			catch (Exception e) {
				Log.e(PBMODE, "\nerror in synthesis\n");
				AppConstant.speakOut("Error in synthesising sound");
			}
			Log.d(PBMODE, " \noutput \n " + stroutput);
			return stroutput;
		}
		return "";
	}

	
	/**
	 * Copies the stored language into the global AppConstant.TYPE, which speakLanguage and onClick
	 * read. Any value other than ENGLISH 1, ENGLISH 2 or HINDI falls through to TAMIL, so a stored
	 * "FRENCH" becomes TAMIL.
	 */
	public void SetLanguage() {
		AppConstant.TYPE = "ENGLISH 1";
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
	 * Saves converted playback text as UTF-8 in a new numbered file. The directory is not created
	 * here: if it is missing, listFiles returns null, and opening the stream throws an IOException
	 * that is only logged.
	 */
	public void writeToFilePlayback(String data) {

		AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
		int fileno=1;
		File mainDirectory = Environment.getExternalStorageDirectory();
		File directory = new File(mainDirectory, "/TAKENOTE/" + strUserName + "/files");
		final File[] files = directory.listFiles();
		// Number the new file after the playback files already saved
		if (files != null && files.length > 0) {
			for (final File file : files) {
				String filename=file.getName();
				// For example, with NOTE1_PB.txt, NOTE2_PB.txt and NOTE1_HEX.txt present, only the
				// two PB names count, so fileno reaches 3 and the new file is NOTE3_PB.txt.
				if(filename.contains("PB")){
					fileno++;
				}
				Log.e("DIREC", file.getName()+"fileno:"+fileno);
			}
		}
		while (new File(directory, "NOTE" + fileno + "_PB.txt").exists()) fileno++;
		File file = new File(Environment.getExternalStorageDirectory()+"/TAKENOTE/"+strUserName+"/files", "NOTE"+fileno+"_PB.txt");
		try {
			BufferedWriter out = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(file), "UTF-8"),
					8192);
			out.append(data);

			out.flush();
			out.close();
		} catch (IOException e) {
			Log.e("CLASSGRAException", "File write failed: " + e.toString());
		}
	}
	/**
	 * Same scheme as writeToFilePlayback for the raw response. Names containing "HEX" set the
	 * count, so NOTE2_HEX.txt alone gives NOTE3_HEX.txt after the existence check moves past any
	 * taken number.
	 */
	public void writeToFilePlaybackHex(String data) {

		AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
		int fileno=1;
		File mainDirectory = Environment.getExternalStorageDirectory();
		File directory = new File(mainDirectory, "/TAKENOTE/" + strUserName + "/files");
		final File[] files = directory.listFiles();
		// Number the new file after the hex files already saved
		if (files != null && files.length > 0) {
			for (final File file : files) {
				String filename=file.getName();
				if(filename.contains("HEX")){
					fileno++;
				}
				Log.e("DIREC", file.getName()+"fileno:"+fileno);
			}
		}
		while (new File(directory, "NOTE" + fileno + "_HEX.txt").exists()) fileno++;
		File file = new File(Environment.getExternalStorageDirectory()+"/TAKENOTE/"+strUserName+"/files", "NOTE"+fileno+"_HEX.txt");
		try {
			BufferedWriter out = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(file), "UTF-8"),
					8192);
			out.append(data);

			out.flush();
			out.close();
		} catch (IOException e) {
			Log.e("CLASSGRAException", "File write failed: " + e.toString());
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_read_again:
				// Repeats whatever the playback view shows. English is spoken again; Tamil and
				// Hindi replay the last WAV synthesized in this instance, if there is one.
				String stroutput = playback_txt.getText().toString();
				if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
					Log.d(PBMODE, "\ninside grade 1 repeat\n");
					AppConstant.speakOut(stroutput);
				} 
				else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
					Log.d(PBMODE, "\ninside grade 2repeat\n");
					AppConstant.speakOut(stroutput);
				}
				else if (AppConstant.TYPE.equals(AppConstant.TAMIL)) {
					Log.d(PBMODE, "\nmedia string repeat" + wavname);
					if (wavname != null) mediaPlay(wavname);
				}
				else if (AppConstant.TYPE.equals(AppConstant.HINDI)) {
					Log.d(PBMODE, "\nmedia string repeat" + wavname);
					if (wavname != null) mediaPlay(wavname);
				}
				// Cancelling here also drops any queued relaunch or save. The placeholder posted
				// after it does nothing when it runs.
				if (myHandler != null && myRunnable != null){
					myHandler.removeCallbacks(myRunnable);
				}
				myHandler = new Handler();
				myRunnable = new Runnable()
				{
					@Override
					public void run() {
					}
				};
				myHandler.postDelayed(myRunnable, 500);
				break;
			// Speaks "Back" at once. After 200 ms it sends "2" if Bluetooth is available, opens
			// DeviceOptionsActivity with the user and type, clears the activities above it, and
			// finishes this one.
			case R.id.btn_back:
				AppConstant.speakOut("Back");
				if (myHandler != null && myRunnable != null){
					myHandler.removeCallbacks(myRunnable);
				}
				myHandler = new Handler();
				myRunnable = new Runnable()
				{
					@Override
					public void run() {
						if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
							Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");
							MainApplication.getBlueToothMC().send("2");
						}
						Log.d(PBMODE, "introducing a delay of a few millisecs");
						Intent i = new Intent(PracticeSentences.this,DeviceOptionsActivity.class);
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
				onBackPressed();
				break;
		}
	}
        
	private void SetListener() {
		mReadAgain.setOnClickListener(this);
		mBack.setOnClickListener(this);

	}

	/**
	 * state_playback is 0 when onCreate calls this, so the back button starts hidden. The save
	 * runnable makes it visible once a session is stored.
	 */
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
	 * Native synthesizer: it takes the text, a voice file path and an output WAV path, and returns
	 * a message that the callers show as a toast. The static block loads the library when the
	 * class loads, so a missing library fails the class load.
	 */
	public native String mainfn(String text, String voiceFile, String wavPath);
	static
	{
		System.loadLibrary("mainfn");
	}

	/**
	 * Cleans the text before synthesis: "|" becomes ".", runs of whitespace collapse, and a
	 * trailing " ." is cut. For example "a  b | " becomes "a b". mainfn then runs synchronously on
	 * the calling thread, writing 1.wav, which is played at once. wavname keeps that path for the
	 * read-again button.
	 */
	public void synthesisWavInBackgroundHindi(final String inStr) throws IOException {
		Log.d(PBMODE, "hindieee string" + inStr);
		String cleanString = inStr.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
		if(cleanString.endsWith(" .")){
			cleanString=cleanString.substring(0, cleanString.length() - 2);
		}else if(cleanString.endsWith(" . ")){
			cleanString=cleanString.substring(0, cleanString.length() - 3);
		}
		final String txtInput=cleanString.trim();
		foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"+getPackageName().toString()+"/";
		filename = foldername + "iitm_hindi"+ ".htsvoice";
		wavname =foldername + "1.wav";
		Toast.makeText(this, mainfn(txtInput, filename,wavname), Toast.LENGTH_SHORT).show();
		mediaPlay(wavname);

	}
	/**
	 * Same cleanup and flow as the Hindi method, with the Tamil voice file, writing and playing
	 * 2.wav.
	 */
	public void synthesisWavInBackgroundTamil(final String inStr) throws IOException {
		Log.d(PBMODE, "Tamil string" + inStr);
		String cleanString = inStr.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();

		if(cleanString.endsWith(" .")){
			cleanString=cleanString.substring(0, cleanString.length() - 2);
		}else if(cleanString.endsWith(" . ")){
			cleanString=cleanString.substring(0, cleanString.length() - 3);
		}
		final String txtInput=cleanString.trim();
		foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"+getPackageName().toString()+"/";
		filename = foldername + "iitm_tamil_male5hr"+ ".htsvoice";
		wavname =foldername + "2.wav";
		Toast.makeText(this, mainfn(txtInput, filename,wavname), Toast.LENGTH_SHORT).show();
		mediaPlay(wavname);

	}

	/**
	 * prepare() runs synchronously on the calling thread. The completion listener stops and
	 * releases the player after playback, and clears the field if it still holds that player.
	 */
	public void mediaPlay(String wavname){
		// Any earlier player is released first, so at most one MediaPlayer is held through this
		// field.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		Log.d(PBMODE, "\ninside media play\n" + wavname);
		try {
			mediaPlayer.setDataSource(wavname);
		} catch (IOException e1) {
			e1.printStackTrace();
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
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
						if (mediaPlayer == mp) mediaPlayer = null;
						Log.d(PBMODE, "\nMedia Complete\n");
					}
				});
		mediaPlayer.start();

	}

	/**
	 * Exit needs two presses within TIME_INTERVAL. A press at 10000 ms only warns. A second at
	 * 11500 passes because 12000 > 11500, and it sends "2" and opens DeviceOptionsActivity. A
	 * second press at 12500 instead warns again.
	 */
	@Override
	public void onBackPressed() {

		if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {

			super.onBackPressed();
			if (MainApplication.getBlueToothMC().isBluetoothAvailable()) {
				Log.d(PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available");

				MainApplication.getBlueToothMC().send("2");
			}

			Intent i = new Intent(PracticeSentences.this,DeviceOptionsActivity.class);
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
		// Updated on every press, so each warning restarts the two-second window.
		mBackPressed = System.currentTimeMillis();
	}
	private void LaunchNext()
	{

	}
}
