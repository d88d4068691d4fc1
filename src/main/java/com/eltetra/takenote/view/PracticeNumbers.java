/*
 * Runs a practice quiz that shows one number question, reads answers arriving over Bluetooth,
 * checks them and moves through a per-user session of questions. onCreate loads the user's
 * language, question counter and speech setting, builds a question with generateRandomQuestions,
 * then registers a listener that converts each received chunk with speakLanguage and compares it
 * with questionText. Right and wrong answers update the question database and an append-only log
 * file, and the next question comes from starting this same activity again after a short delay. A
 * "Playback Complete" marker instead saves the whole received text to numbered files. Every
 * delayed step shares the myHandler and myRunnable fields, and most of them cancel the runnable
 * queued before.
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
import java.util.List;
import java.util.Random;

public class PracticeNumbers extends Activity implements View.OnClickListener
{
	/**
	 * Path of the last synthesized wave file; null until a Hindi or Tamil synthesis runs, and
	 * read-again checks it before replaying.
	 */
	private String wavname;
	/**
	 * Collects every non-marker chunk received since onCreate; it is written out and converted as
	 * a whole once "Playback Complete" arrives.
	 */
	private StringBuilder responseBuilder = new StringBuilder();
	/**
	 * Holds only the current chunk: it is filled, converted and emptied within one call of the
	 * listener.
	 */
	private StringBuilder tempStringBuilder = new StringBuilder();
	private String partOutput;
	/**
	 * Set to 0 while answer chunks arrive and to 1 when the marker arrives.
	 */
	private int completion_flag = 0;
	private String receivedString ="";
	/**
	 * The chunk received before the current one; the marker branch checks it to decide whether to
	 * cancel the queued runnable.
	 */
	private String prev_string ="";
	private String str_output_final="";
	/**
	 * 0 keeps the back button hidden in initi; the runnable queued after the marker sets it to 1
	 * when it shows the button.
	 */
	private int state_playback=0;
	private Button mReadAgain;
	private Button mBack;
	private String strUserName;
	/**
	 * Time of the last back press in milliseconds; it is 0 before the first press, so the first
	 * press only shows the prompt.
	 */
	private long mBackPressed;
	/**
	 * Window in milliseconds within which a second back press exits.
	 */
	private static final int TIME_INTERVAL = 2000;
	/**
	 * Replacing this pair without removeCallbacks leaves the earlier runnable queued on the main
	 * thread.
	 */
	private Handler myHandler;
	private Runnable myRunnable;
	private SharedPreferences sharedpreferences;
	private MediaPlayer mediaPlayer;
	/**
	 * Set by the synthesis methods: the app's data folder on external storage and the voice file
	 * passed to mainfn.
	 */
	private String filename, foldername;
	private String mSelectedLanguage;
	/**
	 * Name of the runtime log under TAKENOTE on external storage; the answer and dialog handlers
	 * append to it.
	 */
	String file_data;
	private TextView playback_txt;
	private TextView questionView; // quesCounter value =pref count for level 1   after every answer the quesCounter incremented and stored in preferenc for maintaining session level
	String question_text_from_code, question_category_from_code, user_name_from_code,questionText;
	private SharedPreferences preferences;
	/**
	 * quesCounter is restored from preferences in onCreate; trials counts attempts at the current
	 * question and starts at 1.
	 */
	int maxQues = 5, quesCounter = 1,trials=1;
	Question q;
	List<File> fileData = new ArrayList<File>();
	/**
	 * Compared against M in speakLanguage to choose between spoken and synthesized output.
	 */
	final int currentVer = android.os.Build.VERSION.SDK_INT;
	DatabaseHandler db;
    String PBMODE = "PLAYBACKMODE";
	/**
	 * Both are taken when the activity instance is created and again when an answer arrives or a
	 * dialog button is tapped, so every log line carries the time of its event.
	 */
	String date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	String time = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
	Integer tts_stat;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practicenumbers);
		questionView = (TextView) findViewById(R.id.numberquiz);
		file_data="takenote_runtimedata.log";
		// getExtras() must be non-null and carry USERNAME; the name selects the per-user
		// preferences file and is passed on to every activity this one starts.
		strUserName=getIntent().getExtras().getString("USERNAME");

		sharedpreferences = getSharedPreferences( strUserName, Context.MODE_PRIVATE );
		// The same per-user file holds the language under "languagetype" and the question counter
		// under the user name itself as key.
		mSelectedLanguage = sharedpreferences.getString( "languagetype", "ENGLISH 1" ); 

		// strUserName must already be set, because loadPreferences uses it as both the file name
		// and the key.
		quesCounter = loadPreferences(PracticeNumbers.this);
		preferences = getSharedPreferences( "MyPreferences",Context.MODE_PRIVATE );
		tts_stat = preferences.getInt( "var1", 0 ); //| 0 offcative | 1- activate tts
		
		Log.d( PBMODE, "MYPLAYBACKACT" );
		state_playback=0;
		
		initi();
		SetListener();
		// SetLanguage sets AppConstant.TYPE, which speakLanguage reads for every received chunk.
		SetLanguage();
		// questionText is set here, before the listener is registered, so the first answer has
		// something to compare with.
		generateRandomQuestions();
		
		trials=1;
		
		playback_txt =(TextView)findViewById(R.id.playbacknumber_txt);
		playback_txt.setMovementMethod(new ScrollingMovementMethod());
		
		playback_txt.setText("");
		Log.d( PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled()+"" );
		if ( MainApplication.getBlueToothMC().isBluetoothAvailable() )
		{
			Log.d( PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available" );
			
			MainApplication.getBlueToothMC().send( "1" );
			
			responseBuilder = new StringBuilder();
			responseBuilder.trimToSize();
			completion_flag = 0;
			MainApplication.getBlueToothMC().setOnDataReceivedListener( new BluetoothMC.onDataReceivedListener()
			{
				@Override
				public void onDataReceived( String data )
				{
					date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
					time = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
					// Every log line goes to the same file, which is opened in append mode for
					// each write.
					File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/"+file_data);
					Log.d( PBMODE, "data:" + data + "   cf=" + completion_flag  );
					prev_string=receivedString;
					receivedString=data;
					
					// A chunk containing the marker text anywhere goes to the completion branch,
					// and its other characters are not added to responseBuilder.
					if (  !data.contains( "Playback Complete" ) )
					{
						responseBuilder = responseBuilder.append(data);
						tempStringBuilder = tempStringBuilder.append( data);
						completion_flag = 0;
						Log.d( PBMODE, "\ndataresp\n" + responseBuilder.toString());
					
						// speakLanguage both converts the chunk and, for English or for Tamil and
						// Hindi on older Android, speaks the result.
						String stroutput = speakLanguage(tempStringBuilder.toString());
						Log.d( PBMODE, "  \nstroutput\n " + stroutput );
						partOutput = stroutput;
						
						playback_txt.setText( partOutput );

						// Because the buffer is emptied here, each chunk is converted and judged
						// on its own; an answer split over two chunks is compared piece by piece.
						tempStringBuilder.delete( 0, tempStringBuilder.toString().length() );
					    // The comparison ignores case. For the question "7", a chunk whose
					    // conversion is exactly "7" is correct, while "77" or " 7" is not.
					    if (questionText.equalsIgnoreCase(partOutput))
					    {
					    		BufferedWriter writer1;
					    	
					    	try
							{
					    				
								writer1 = new BufferedWriter( new FileWriter( file, true ), 8192 );
								writer1.write( "CORRECT ANSWER" +" "+ partOutput+" "+date+" "+time+"\n" );
								writer1.close();
							}
							catch ( Exception e )
							{

							}
							
					    	if(tts_stat==1){
								AppConstant.speakOut("Correct Answer");	
							}
					    
							// The counter starts at 1 and rises by one per correct answer; with
							// maxQues 5, the answer given while it is 6 resets it to 1 and ends
							// the quiz, so a session takes six correct answers. Wrong answers
							// leave it unchanged.
							if (quesCounter > maxQues)
							{
								quesCounter = 1;
								savePreferences(quesCounter);
								updatecorrectquesindb();
								if(tts_stat==1){
									AppConstant.speakOut("Quiz Over");
								}
						        // use message box dialog here asking play again or quit
								showAlert(PracticeNumbers.this,"Quiz Over","Do You want to continue or Quit?");
							}
							else
							{
								quesCounter++;
								savePreferences(quesCounter);
								updatecorrectquesindb();
								Toast.makeText(getBaseContext(),"Random String" +quesCounter+" "+maxQues ,Toast.LENGTH_SHORT  ).show();
								if ( myHandler != null && myRunnable != null )
									myHandler.removeCallbacks( myRunnable );

								// After 500 ms this activity is started again; the new instance
								// reads the saved counter, picks a new question and resets trials
								// to 1. The current instance is not finished.
								myHandler = new Handler();
								myRunnable = new Runnable()
								{
									@Override
									public void run() 
									{
										Intent intent = new Intent( PracticeNumbers.this, PracticeNumbers.class );
										intent.putExtra( "USERNAME", strUserName );
										intent.putExtra("NAVIGATE","PracticeNumbers");
										intent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
										startActivity( intent );
									}
								};
								myHandler.postDelayed( myRunnable, 500 );
							}
								
						}
						else
						{
							/*
							 * wrong answer: up to three trials, then the wrong answer is
							 * recorded and the next question is asked
							 */
						     if(trials>=3)
						     {
						    	 BufferedWriter writer2;
						    	 
						    	 try
							     {
										writer2 = new BufferedWriter( new FileWriter( file, true ), 8192 );
										writer2.write( "WRONG ANSWER" +" "+ partOutput+" "+date+" "+time+"\n" );
										writer2.close();
							     }
								catch ( Exception e )
								{

								}
						    	 
						         trials=1;
						         if(tts_stat==1){
						        	 AppConstant.speakOut("Wrong Answer, Correct Answer is"+questionText);
						         }
						         // Runs before nextquestion so the database record is looked up
						         // with the question just answered.
						         updatewrongquesindb();
						    	 nextquestion();
						     }
						     else
						     {
						    	 // With trials starting at 1, the first two wrong answers raise it
						    	 // to 2 and 3; the third wrong answer, seen at 3, is logged and
						    	 // followed by the next question.
						    	 trials++;
						    	 if(tts_stat==1){
						    		 AppConstant.speakOut("Try Again, Wrong Answer");
						    	 }
						     }
				    		
						}
					}
					else
					{
						
						completion_flag = 1;
						Log.d( PBMODE, "\ndata compflag:\n" +completion_flag);

						// Only a save queued by an earlier marker is cancelled; a move to the next
						// question that the last answer queued still runs.
						if ( myHandler != null && myRunnable != null && prev_string.contains( "Playback Complete" ) )
							myHandler.removeCallbacks( myRunnable );

						// The shared fields are replaced here, so a runnable not cancelled above
						// stays queued and runs as well.
						myHandler 	= new Handler();
						myRunnable 	= new Runnable()
						{
							@Override
							public void run() 
							{
								
								state_playback=1;//forback button enabling and disabling
								
								mBack.setVisibility(View.VISIBLE);
								
								Log.d( PBMODE, "\ndata compflag:\n" +completion_flag);
								
								str_output_final = "";
								String responsString = responseBuilder.toString();
								// The hex file receives the raw text before conversion and the
								// playback file the converted text; each call picks a new numbered
								// name.
								writeToFilePlaybackHex(responsString);
								// Converting the whole response also speaks it again, under the
								// same rules as the per-chunk conversion.
								str_output_final = speakLanguage(responsString);
								
								
								Log.d( PBMODE, "  \nstroutputfinal\n " + str_output_final );
								playback_txt.setText( str_output_final );
								writeToFilePlayback(str_output_final);
								
							}
						};
						myHandler.postDelayed( myRunnable, 50 );
					}
					}
				});
		}
		else
		{
			// Without Bluetooth no data listener is registered, so this instance never checks an
			// answer.
			if ( myHandler != null && myRunnable != null )
				myHandler.removeCallbacks( myRunnable );
			if(tts_stat==1){
				AppConstant.speakOut("Bluetooth not available");
			}
			myHandler 	= new Handler();
			myRunnable 	= new Runnable()
			{
				@Override
				public void run() 
				{
					LaunchNext();
				}
			};
			myHandler.postDelayed( myRunnable, 500 );
		}
	}

	
	/**
	 * Both buttons log the choice with a fresh timestamp. OK restarts this activity with CLEAR_TOP
	 * and only the USERNAME extra, and the new instance reads the counter the caller reset to 1;
	 * Cancel goes to Practice with CLEAR_TOP.
	 */
	void showAlert(Context context, String title, String message) 
	{
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		 .setPositiveButton("OK", new DialogInterface.OnClickListener() {

			 public void onClick(DialogInterface dialog, int which) {
				 date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
				 time = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
				 File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/"+file_data);
				 BufferedWriter writer;
					try
					{
						writer = new BufferedWriter( new FileWriter( file, true ), 8192 );
						writer.write( "GAME OVER CLICKED OK "+date+" "+time+"\n" );
						writer.close();
					}
					catch ( Exception e )
					{

					}
					
					 Intent intent = new Intent( PracticeNumbers.this, PracticeNumbers.class );
					 intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
					 intent.putExtra( "USERNAME", strUserName );
					 startActivity( intent );
			 }} )
		 
		 .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			 public void onClick(DialogInterface dialog, int which) {
				 date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
				 time = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
				 File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/"+file_data);
				 BufferedWriter writer;
				 try
					{
						writer = new BufferedWriter( new FileWriter( file, true ), 8192 );
						writer.write( "GAME OVER CLICKED CANCEL "+date+" "+time+"\n" );
						writer.close();
					}
					catch ( Exception e )
					{

					} 
					 Intent intent = new Intent( PracticeNumbers.this, Practice.class );
					 intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
					 intent.putExtra( "USERNAME", strUserName );
					 startActivity( intent );
			 }} )

		 .show();
		
		
	}
	
	/**
	 * Looks up the record for this user, the current questionText and the category NUMBERS. A
	 * record with a non-empty name has its wrong count raised; otherwise a new record is added
	 * with the arguments 1, 0 and true. The lookup must return a non-null object, since its name
	 * is read directly.
	 */
	private void updatewrongquesindb()
	{
		db = new DatabaseHandler(PracticeNumbers.this); 
        user_name_from_code=strUserName;
        question_category_from_code="NUMBERS";
        question_text_from_code=questionText;
        Log.d("PBMODE","update db name"+user_name_from_code);
        Log.d("PBMODE","update db cat"+question_category_from_code);
        Log.d("PBMODE","update db quest"+question_text_from_code);

        // This loop only logs the stored questions; it changes nothing.
        for (Question cn : db.getAllQuestions()) {
					Log.d("PBMODE: ", "Questions list Name: "+ cn.getName() +" ,Qtext: " + 
	                cn.getQuesText() + " ,getcateg: " + cn.getQuesCategory() );
        }
        
        q = db.getParticularQuestionForUser(user_name_from_code, question_text_from_code, question_category_from_code);
        Log.d("PBMODE: ", "Question q Name: "+ q.getName() +" ,Qtext: " + 
                q.getQuesText()+ " ,getcateg: " + q.getQuesCategory() );
        
        if (!(q.getName().isEmpty()))
            {
          	    Log.d("PBMODE","inside not empty");
               db.incrementWrongQuestionCount(q);
            }
        	else
            {
        		Log.d("PBMODE","inside empty");
       
                db.addQuestion(new Question(user_name_from_code,question_text_from_code,question_category_from_code,1,0,true));
            }
		
	}
	/**
	 * Uses the same lookup as updatewrongquesindb, but changes only an existing record; when the
	 * found record has an empty name, nothing is stored.
	 */
	private void updatecorrectquesindb() {
		db = new DatabaseHandler(PracticeNumbers.this); 
        user_name_from_code=strUserName;
        question_category_from_code="NUMBERS";
        question_text_from_code=questionText;
        Log.d("PBMODE","update db name ct"+user_name_from_code);
        Log.d("PBMODE","update db cat ct"+question_category_from_code);
        Log.d("PBMODE","update db quest ct"+question_text_from_code);

        for (Question cn : db.getAllQuestions()) {
					Log.d("PBMODE: ", "Questions list ctName: "+ cn.getName() +" ,Qtext: " + 
	                cn.getQuesText() + " ,getcateg: " + cn.getQuesCategory() );
        }
        
        q = db.getParticularQuestionForUser(user_name_from_code, question_text_from_code, question_category_from_code);
        Log.d("PBMODE: ", "Question q Name: "+ q.getName() +" ,Qtext: " + 
                q.getQuesText()+ " ,getcateg: " + q.getQuesCategory() );
        
        if (!(q.getName().isEmpty()))
            {
        	    Log.d("PBMODE","inside not empty ct");
               db.incrementCorrectQuestionCount(q);
            }
	}
	

	
	
	/**
	 * Uses the same delayed restart as a correct answer, but quesCounter is neither raised nor
	 * saved, so the session stays at the same position.
	 */
	private void nextquestion() {

		
		if ( myHandler != null && myRunnable != null )
			myHandler.removeCallbacks( myRunnable );

		myHandler = new Handler();
		myRunnable = new Runnable()
		{
			@Override
			public void run() 
			{
				Intent intent = new Intent( PracticeNumbers.this, PracticeNumbers.class );
				intent.putExtra( "USERNAME", strUserName );
				intent.putExtra("NAVIGATE","PracticeNumbers");
				intent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
				startActivity( intent );
			}
		};
		myHandler.postDelayed( myRunnable, 500 );
		
		
	}
	

	/**
	 * The user name serves as both the file name and the key; 1 is returned until a value has been
	 * saved.
	 */
	private Integer loadPreferences(Context ctx) { 
	    SharedPreferences settings; 
	    settings = getSharedPreferences(strUserName, Context.MODE_APPEND); 
	    return settings.getInt(strUserName, 1); 
	}
	
	/**
	 * Reads the same file and key as loadPreferences, but with 0 as the default.
	 */
	private Integer loadPreferenceserrors(Context ctx) { 
	    SharedPreferences settings; 
	    settings = getSharedPreferences(strUserName, Context.MODE_APPEND); 
	    return settings.getInt(strUserName, 0); 
	}

/**
 * commit writes synchronously, so an instance started right afterwards reads the new counter.
 */
private void savePreferences(Integer value) { 

    SharedPreferences.Editor editor = getSharedPreferences(strUserName, Context.MODE_APPEND).edit();
    editor.putInt(strUserName,value);
    editor.commit(); //Do not forget to call commit
}

/**
 * Writes the same file and key as savePreferences.
 */
private void savePreferenceserrors(Integer value) { 

    SharedPreferences.Editor editor = getSharedPreferences(strUserName, Context.MODE_APPEND).edit();
    editor.putInt(strUserName,value);
    editor.commit(); //Do not forget to call commit
}
	
	/**
	 * With stored NUMBERS questions, each question has an even chance of being a fresh random
	 * digit or one of the stored texts. With none stored, it is always a random digit. The result
	 * goes into questionText, which the Bluetooth listener compares against.
	 */
	private String generateRandomQuestions() {
		
		db = new DatabaseHandler(this); 
        user_name_from_code=strUserName;
        question_category_from_code="NUMBERS";
		
		//questionText used directly to check asnwer based on type qjuest or random
		StringBuilder sb = new StringBuilder();
		Log.d("PBMODE","inside not empty ct minques"+quesCounter);
		Random rnd = new Random();
		
		// Number of stored NUMBERS questions for this user; case 1 queries the list again.
		int fileques = db.getQuestionsForUser(user_name_from_code,question_category_from_code).size();
		Log.d("PBMODEGENERATE0", "quest count "+fileques);
		
		if(fileques>0)
		{
		     // nextInt(2) returns 0 or 1 with equal chance.
		     int switchvalue= rnd.nextInt(2);
		     Log.d("PBMODEGENERATE0", "switchvalue "+switchvalue );
		     switch(switchvalue)
		     {
		     case 0:	
			               // ques randomly asked
			               for( int i = 0; i < 1; ++i )
			               {
				               // nextFloat is in [0,1), so the product stays below 10 and the cast
				               // gives an index from 0 to 9; 0.73 gives 7 and the digit '7'. The
				               // loop runs once, so a random question is a single digit.
				               char randChar = "0123456789".charAt(  (int) ( rnd.nextFloat() * 10) );
				               sb.append( randChar );
			               }
				     
			               questionText = sb.toString();
			           Log.d( "PBMODEGENERATE1", questionText );
			           break; 
		     
		     case 1: // one of the questions stored for the user
				         // fileques > 0 in this branch, so nextInt is valid. fileques is the size
				         // of the list indexed below, so the index exists.
				         int randint= rnd.nextInt(fileques);
				             List<Question> allquestionformail = db.getQuestionsForUser(user_name_from_code,question_category_from_code); 
							    Question nextquest=allquestionformail.get(randint);
				             sb.append(nextquest.getQuesText()) ;
		       
			             questionText = sb.toString();
			             Log.d("PBMODEGENERATE2", questionText); 
			             break;
		      } 
		}
		else
		{
		         // ques randomly asked
	               for( int i = 0; i < 1; ++i )
	               {
		               char randChar = "0123456789".charAt(  (int) ( rnd.nextFloat() * 10) );
		               sb.append( randChar );
	               }
	     
	               questionText = sb.toString();
	           Log.d( "PBMODEGENERATE3", questionText ); 
		}
		
		
			   
			   // The question is shown and, with speech on, spoken after the prompt.
			   questionView.setText(questionText);
			   if(tts_stat==1){
			   AppConstant.speakOut("Type the given letter" +questionText);
			   }
			    return questionText;
	}
	
	
	/**
	 * Unlike generateRandomQuestions, this raises and saves quesCounter itself and never uses
	 * stored questions; the while loop stops after one digit.
	 */
	protected String getRandomQuestion()
	{
		StringBuilder sb = new StringBuilder();
		quesCounter++;
		savePreferences(quesCounter);
		Random rnd = new Random();
		while( sb.length() < 1 )
			sb.append( "0123456789".charAt( (int) ( rnd.nextFloat() * 10) ) );
		
		questionText = sb.toString();
		questionView.setText(questionText);
		if(tts_stat==1){
		AppConstant.speakOut("Type the given letter" +questionText);
		}
		return questionText;
	}


	/**
	 * The branch is chosen by the static AppConstant.TYPE that SetLanguage sets; when no branch
	 * matches, the empty string is returned. English output is spoken whatever tts_stat holds. For
	 * Tamil and Hindi, Android M and below speak through AppConstant.speakOut, and newer versions
	 * synthesize a wave file with the native mainfn and play it.
	 */
	public String speakLanguage(String strInput)
	{
	String strOutput ="";
		
		if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) 
	            {
	            	Log.d(PBMODE,"\ninside grade 1\n");
	            	Grade1Conversion objG1 = new Grade1Conversion();
	            	strOutput = objG1.convertToGrade1( strInput );
	             	AppConstant.speakOut(strOutput);
	            }    					

			    else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) 
                {
	            Log.d(PBMODE,"\ninside grade 2\n");
				Grade2Conversion objG2 = new Grade2Conversion();
        		// Only the grade 2 output is trimmed before it is returned.
        		strOutput = (objG2.convertToGrade2( strInput ).trim());
        		AppConstant.speakOut(strOutput);
                }
			    else if (AppConstant.TYPE.equals(AppConstant.TAMIL))
			    {
			    	TamilConversion objTamilConvert=new TamilConversion();
			    	strOutput=objTamilConvert.convertToTamil(strInput);
			    	try 
			    	{
		                                 if(currentVer <= android.os.Build.VERSION_CODES.M) 					
			    	                     {
		                                         AppConstant.speakOut(strOutput);
			    	                     }
		                                 else
		                                 {
			     	                         synthesisWavInBackgroundTamil(strOutput);
                                              Log.d(PBMODE,"\ntamil string\n"+strOutput);
		                                  }
			    	} 
			    	catch (Exception e) 
			    	{
			    		 // An exception from synthesis is logged and replaced by a spoken error
			    		 // message; the converted text is still returned.
			    		 Log.e(PBMODE,"\nerror in synthesis\n");
			    		 AppConstant.speakOut("Error in synthesising sound");
			    	}
	    		 	
			    	Log.d(PBMODE,"\ninput: \n"+strInput+" \noutput:\n "+strOutput);
			    }
			    else if(AppConstant.TYPE.equals(AppConstant.HINDI))
		    	{
                   strOutput=(new HindiConversion()).convertToHindi(strInput);
                   try 
			    	{
		                                 if(currentVer <= android.os.Build.VERSION_CODES.M) 					
			    	                     {
		                                         AppConstant.speakOut(strOutput);
			    	                     }
		                                 else
		                                 {
			     	                         synthesisWavInBackgroundHindi(strOutput);
                                              Log.d(PBMODE,"\ntamil string\n"+strOutput);
		                                  }
			    	} 
			    	catch (Exception e) 
			    	{
			    		 Log.e(PBMODE,"\nerror in synthesis\n");
			    		 AppConstant.speakOut("Error in synthesising sound");
			    	}
		            Log.d(PBMODE, " \noutput \n " +strOutput);
		    	}
			    
			    
		return strOutput;
	}



	public void SetLanguage()
    {
            // The default is overwritten below; any stored value other than the three named ones
            // selects TAMIL.
            AppConstant.TYPE = "ENGLISH 1";
		    if (mSelectedLanguage.equals("ENGLISH 1"))
		    {
			    AppConstant.TYPE = "ENGLISH 1";
			    Log.d( PBMODE, "\nENGLISH 1\n" );
            }
            else if(mSelectedLanguage.equals("ENGLISH 2")) 
            {
            	AppConstant.TYPE = "ENGLISH 2";
    		    Log.d( PBMODE, "ENGLISH 2" );
            }
            else if(mSelectedLanguage.equals("HINDI")) 
            {
            	AppConstant.TYPE = "HINDI";
    		    Log.d( PBMODE, "\nHINDI" );
            }
            else
            {
            	AppConstant.TYPE = "TAMIL";
    		    Log.d( PBMODE, "\nTAMIL" );
            }
    }
	
	
 public void writeToFilePlayback(String data) 
	{

  // Also sets the shared AppConstant.FILE_PATH to this user's files folder.
  AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
 	
 	File externalStorageDir = Environment.getExternalStorageDirectory();
 	File myFile = new File(externalStorageDir, "/TAKENOTE/" + strUserName + "/files");
  File[] filelist = myFile.listFiles();
 	// The new name is one past the number of files whose name contains "PB". With NOTE1_PB.txt and
 	// NOTE2_PB.txt present, fileno is 3 and NOTE3_PB.txt is written. A missing directory gives a null
 	// list, and fileno stays 1.
 	int fileno = 1;
 
 	if (filelist != null && filelist.length > 0) 
 	{
 		for (File file : filelist) 
 		{
 		  if ((file.getName().contains("PB")))
 			{
 				fileno++;
 			}
 			Log.e("DIREC", file.getName() + "fileno:" + fileno);
 		}
 	}
 	

 	while (new File(myFile, "NOTE" + fileno + "_PB.txt").exists()) fileno++;
   // The loop above moves past any name that already exists. If the folder is missing, opening the
   // stream throws, and the error is only logged.
   File noteFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + fileno + "_PB.txt");
 	try 
 	{
     // The text is written as UTF-8.
     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(noteFile), "UTF-8"),8192);
 		writer.append(data);
 		writer.flush();
 		writer.close();
 	} 
 	catch (IOException e) 
 	{
 		Log.e("CLASSGRAException", "File write failed: " + e.toString());
 	}
}
 
 /**
  * Uses the same numbering as writeToFilePlayback, but counts names containing "HEX" and writes
  * NOTEn_HEX.txt; with only NOTE1_HEX.txt present it writes NOTE2_HEX.txt.
  */
 public void writeToFilePlaybackHex(String data) 
	{
    AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
 	
 	File externalStorageDir = Environment.getExternalStorageDirectory();
 	File myFile = new File(externalStorageDir, "/TAKENOTE/" + strUserName + "/files");
 	File[] filelist = myFile.listFiles();
 	
 	int fileno = 1;
 	
 	if (filelist != null && filelist.length > 0) 
 	{
 		for (File file : filelist) 
 		{
 		  if ((file.getName().contains("HEX")))
 			{
 				fileno++;
 			}
 			Log.e("DIREC", file.getName() + "fileno:" + fileno);
 		}
 	}
 	
 	while (new File(myFile, "NOTE" + fileno + "_HEX.txt").exists()) fileno++;
 	File noteFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", "NOTE" + fileno + "_HEX.txt");
 	try 
 	{	
     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(noteFile), "UTF-8"),8192);
 		writer.append(data);
 		writer.flush();
 		writer.close();
 	} 
 	catch (IOException e) 
 	{
 		Log.e("CLASSGRAException", "File write failed: " + e.toString());
 	}
	}
 

	@Override
	public void onClick(View v) 
	{
		switch ( v.getId() )
		{	
		
		// "Back" is spoken at once and navigation follows after 200 ms: "2" is sent to the device
		// when Bluetooth is available, DeviceOptionsActivity is started with CLEAR_TOP, and this
		// activity finishes.
		case R.id.btn_back:
		    AppConstant.speakOut("Back");
			if ( myHandler != null && myRunnable != null )
				myHandler.removeCallbacks( myRunnable );
			myHandler = new Handler();
			myRunnable = new Runnable()
			{
				@Override
				public void run() 
				{
					
					if ( MainApplication.getBlueToothMC().isBluetoothAvailable() )
					{
						Log.d( PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available" );
						MainApplication.getBlueToothMC().send( "2" );
					}
					
					Log.d( PBMODE, "introducing a delay of a few millisecs" );
					Intent intent = new Intent( PracticeNumbers.this, DeviceOptionsActivity.class );
					intent.putExtra( "USERNAME", strUserName );
					intent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
					intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
					startActivity( intent );

					finish();
				}
			};
			myHandler.postDelayed( myRunnable, 200 );
			break;
			
			case R.id.imgBack:
				onBackPressed();
				break;
			
			case R.id.btn_read_again:
			String str=	playback_txt.getText().toString();
			// For grade 1, an empty playback text repeats the prompt; otherwise the question and
			// the typed text are both spoken.
			if (AppConstant.TYPE.equals( AppConstant.ENGLISH_ONE ))   
			{
				Log.d(PBMODE,"\ninside grade 1 repeat\n");
				
				if(TextUtils.isEmpty(str))
				{
				AppConstant.speakOut("Type the letter "+ questionText );
				}
				else
				{
				AppConstant.speakOut(questionText+"is the given letter" +"But the string you typed is "+str);
				}
            } 
			else if (AppConstant.TYPE.equals( AppConstant.ENGLISH_TWO ))
			{
				Log.d(PBMODE,"\ninside grade 2repeat\n");
			 AppConstant.speakOut(str);		
			}
			else if(AppConstant.TYPE.equals(AppConstant.TAMIL))
			{
				 Log.d( PBMODE, "\nmedia string repeat"+ wavname );
				// Tamil and Hindi replay the last synthesized file; before any synthesis wavname
				// is null and nothing plays.
				if (wavname != null) mediaPlay(wavname);
			}
			else if (AppConstant.TYPE.equals(AppConstant.HINDI))
			{
				Log.d( PBMODE, "\nmedia string repeat"+ wavname );
				 if (wavname != null) mediaPlay(wavname);
			}
			
			// An empty runnable replaces the queued one, so a pending move to the next question or
			// a pending save of playback files is cancelled.
			if ( myHandler != null && myRunnable != null )
				myHandler.removeCallbacks( myRunnable );
			myHandler = new Handler();
			myRunnable = new Runnable()
			{
				@Override
				public void run() 
				{
				}
			};
			myHandler.postDelayed( myRunnable, 500 );
			
			  
	    break;	

		default:
			break;
		}
	}

	
	private void LaunchNext()
	{	
		
	}
	
	private void SetListener() 
	{
		mReadAgain.setOnClickListener(this);
		mBack.setOnClickListener( this );
	}

	private void initi()
	{
		mReadAgain = (Button) findViewById(R.id.btn_read_again);
		mBack = (Button) findViewById(R.id.btn_back);
		// state_playback is 0 when onCreate calls this, so the back button starts hidden and
		// appears only after a marker.
		if(state_playback==0)
		{
			mBack.setVisibility(View.INVISIBLE);
		}
		else 
		{
			mBack.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The text is normalized before synthesis: bars become dots, " . " becomes " .", runs of
	 * whitespace collapse, and a trailing " ." is cut. Each Hindi call uses the same 1.wav path,
	 * and the string mainfn returns is shown as a toast before the file is played.
	 */
	public void synthesisWavInBackgroundHindi(String input) throws IOException
	{

		Log.d( PBMODE, "hindieee string"+input );
		// For "abc | def |" the replacements give "abc . def .", then "abc .def .", and the
		// trailing cut leaves "abc .def".
		input = input.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
		if (input.endsWith(" .")) {
			input = input.substring(0, input.length() - 2);
		} else {
			if (input.endsWith(" . ")) {
				input = input.substring(0, input.length() - 3);
			}
		}

		input = input.trim();


		// The folder is Android/data/<package>/ under external storage and holds both the voice
		// file and the wave file.
		foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.getPackageName().toString() + "/";
		filename = foldername + "iitm_hindi.htsvoice";
		wavname = foldername + "1.wav";

		Toast.makeText(this, mainfn(input, filename, wavname), Toast.LENGTH_SHORT).show();

		mediaPlay(wavname);
	}


	/**
	 * Follows the same steps as the Hindi version, with the Tamil voice file and the 2.wav path.
	 */
	public void synthesisWavInBackgroundTamil(String input) throws IOException
	{

		Log.d( PBMODE, "Tamil string"+input );
		input = input.trim().replace("|", ".").replace(" . ", " .").replaceAll("\\s+", " ").trim();
		if (input.endsWith(" .")) {
			input = input.substring(0, input.length() - 2);
		} else {
			if (input.endsWith(" . ")) {
				input = input.substring(0, input.length() - 3);
			}
		}

		input = input.trim();


		foldername = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.getPackageName().toString() + "/";
		filename = foldername + "iitm_tamil_male5hr.htsvoice";
		wavname = foldername + "2.wav";

		Toast.makeText(this, mainfn(input, filename, wavname), Toast.LENGTH_SHORT).show();

		mediaPlay(wavname);
	}

	/**
	 * A new player is created on each call, after the previous one is released. The completion
	 * listener stops and releases it and clears the field if it still holds it.
	 */
	public void mediaPlay(String waveFileName)
	{
		if(mediaPlayer!=null) {
			mediaPlayer.release();
			mediaPlayer=null;
		}

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		Log.d(PBMODE, "\ninside media play\n" + waveFileName);
		try {
			mediaPlayer.setDataSource(waveFileName);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// On failure the new, unstarted player stays in the field, and the next call releases
			// it.
			return;
		}

		try {
			// prepare is synchronous, so start below runs only once the file is loaded.
			mediaPlayer.prepare();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
			return;
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.stop();
				mp.release();
				// The check keeps a newer player, started by a later call, from being cleared.
				if (mediaPlayer == mp) mediaPlayer = null;
				Log.d( PBMODE, "\nMedia Complete\n" );
			}
		});
		mediaPlayer.start();
	}


	/**
	 * Implemented in the native library loaded below. The static block runs when the class is
	 * initialized, and a missing library raises UnsatisfiedLinkError at that point.
	 */
	public native String mainfn(String text, String voiceFile, String wavPath);
	static {
		System.loadLibrary("mainfn");
	}
	
	/**
	 * Two presses within TIME_INTERVAL exit: presses at 10000 and 11500 ms exit, while 10000 and
	 * 12500 only repeat the prompt. The timestamp is updated after each press.
	 */
	@Override
	public void onBackPressed() {

		if(mBackPressed + TIME_INTERVAL > System.currentTimeMillis())
		{
			// After the default back handling, "2" is sent when Bluetooth is available and
			// DeviceOptionsActivity is started with CLEAR_TOP.
			super.onBackPressed();
		
		
			if ( MainApplication.getBlueToothMC().isBluetoothAvailable() )
			{
				Log.d( PBMODE, MainApplication.getBlueToothMC().isBluetoothEnabled() + " available" );
				MainApplication.getBlueToothMC().send( "2" );
			}
		
			
			
				Intent intent = new Intent( this, DeviceOptionsActivity.class );
				intent.putExtra( "USERNAME", strUserName );
				intent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
				intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity( intent );

				finish();
		
		}
		else
		{
			if(tts_stat==1){
		AppConstant.speakOut("Tap Back Again to Exit Playback");
			}
		Toast.makeText(getBaseContext(), "Tap back again to exit playback", Toast.LENGTH_SHORT).show();
		}
		
		mBackPressed = System.currentTimeMillis();
	}

}
