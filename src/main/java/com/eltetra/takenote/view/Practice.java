/*
 * Shows a spoken menu of five practice modes and starts the chosen practice activity. initi binds
 * the views, reads the username, speaks a greeting and schedules the list of menu items;
 * SetListener then routes the five buttons to onClick. Each click appends a line to
 * TAKENOTE/takenote_runtimedata.log, speaks the choice, and after half a second starts the
 * matching activity. One handler and runnable pair holds the single pending delayed action, so
 * each new schedule cancels the previous one. shareTextUrl offers the user's own log file through
 * the system share chooser.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltetra.takenote.R;
import com.eltetra.takenote.model.DatabaseHandler;
import com.eltetra.takenote.model.Question;
import com.eltetra.takenote.util.AppConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Practice extends Activity implements View.OnClickListener{

	private static final int TIME_INTERVAL = 2000;

	private Button mPracticeAlphabets;
	private Button mPracticeNumbers;
	private Button mPracticePunctuations;
	private Button mPracticeWords;
	private Button mPracticeSentences;
    private Button mSharelog;
	private TextView mUserName;

	private String strUserName;

	/**
	 * Shared by initi and every click: a click within the first second cancels the pending spoken
	 * menu list, and rapid clicks launch only the last choice.
	 */
	private Handler myHandler;
	private Runnable myRunnable;

	/**
	 * Taken again at each click, so each log line carries the time of its tap.
	 */
	String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

	private SharedPreferences sharedpreferences;

    String file_data, log_filename;
	DatabaseHandler db;
	Question q;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_braillequiz);
        file_data = "takenote_runtimedata.log";
		// Must run before SetListener, which attaches listeners to the buttons found here.
		initi();
		SetListener();
	}


	@Override
	public void onClick(View v) {
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // One log file for all users, directly under TAKENOTE; it is appended to, never truncated.
        File file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
		// A view ID that matches no case writes nothing and schedules nothing.
		switch (v.getId()) {

			case R.id.btnalphabets:
                // Each case opens its own appending writer and swallows any error, so a failed
                // write never blocks the speech or the launch.
                try {
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                    buf.write("PRACTICE ALPHABETS CLICKED "+ date+" "+ time + "\n");
                    buf.close();
                }catch (Exception e){
                }

				AppConstant.speakOut("Practice Alphabets");

				// Drops whatever is still pending, whether the menu list from initi or an earlier
				// click, before scheduling this one.
				if (myHandler != null) {
					if (myRunnable != null)
						myHandler.removeCallbacks(myRunnable);
				}

				myHandler = new Handler();
				myRunnable = new Runnable() {
					public void run() {
						Intent intent = new Intent(Practice.this,
								PracticeAlphabets.class);
						intent.putExtra("USERNAME", strUserName);
						intent.putExtra("NAVIGATE", "BrailleOptionsActivity");
						// Both the extra's key and the incoming value are read when the runnable
						// fires, using the current AppConstant.TYPE as the key; if this activity's
						// intent lacks that extra, null is forwarded.
						intent.putExtra(AppConstant.TYPE,getIntent().getStringExtra(AppConstant.TYPE));
						startActivity(intent);
					}
				};
				// Practice is not finished, so back from the practice screen returns here.
				myHandler.postDelayed(myRunnable, 500);

				break;

			case R.id.btnnumbers:
                try {
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                    buf.write("PRACTICE NUMBERS CLICKED "+ date+" "+ time + "\n");
                    buf.close();
                }catch (Exception e){
                }
				AppConstant.speakOut("Practice Numbers");

				if (myHandler != null) {
					if (myRunnable != null)
						myHandler.removeCallbacks(myRunnable);
				}

				myHandler = new Handler();
				myRunnable = new Runnable() {
					public void run() {
						Intent intent = new Intent(Practice.this,
								PracticeNumbers.class);
						intent.putExtra("USERNAME", strUserName);
						intent.putExtra("NAVIGATE", "BrailleOptionsActivity");
						intent.putExtra(AppConstant.TYPE,getIntent().getStringExtra(AppConstant.TYPE));
						startActivity(intent);
					}
				};
				myHandler.postDelayed(myRunnable, 500);

				break;

			case R.id.btnpunctuations:
                try {
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                    buf.write("PRACTICE PUNCTUATIONS CLICKED "+ date+" "+ time + "\n");
                    buf.close();
                }catch (Exception e){
                }
				AppConstant.speakOut("Practice Punctuations");

				if (myHandler != null) {
					if (myRunnable != null)
						myHandler.removeCallbacks(myRunnable);
				}

				myHandler = new Handler();
				myRunnable = new Runnable() {
					public void run() {
						Intent intent = new Intent(Practice.this,
								PracticePunctuations.class);
						intent.putExtra("USERNAME", strUserName);
						intent.putExtra("NAVIGATE", "BrailleOptionsActivity");
						intent.putExtra(AppConstant.TYPE,getIntent().getStringExtra(AppConstant.TYPE));
						startActivity(intent);
					}
				};
				myHandler.postDelayed(myRunnable, 500);

				break;

			case R.id.btnwords:

                try {
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                    buf.write("PRACTICE WORDS CLICKED "+ date+" "+ time + "\n");
                    buf.close();
                }catch (Exception e){
                }


				AppConstant.speakOut("Practice Words");

				if (myHandler != null) {
					if (myRunnable != null)
						myHandler.removeCallbacks(myRunnable);
				}

				myHandler = new Handler();
				myRunnable = new Runnable() {
					public void run() {
						Intent intent = new Intent(Practice.this,
								PracticeWords.class);
						intent.putExtra("USERNAME", strUserName);
						intent.putExtra("NAVIGATE", "BrailleOptionsActivity");
						intent.putExtra(AppConstant.TYPE,getIntent().getStringExtra(AppConstant.TYPE));
						startActivity(intent);
					}
				};
				myHandler.postDelayed(myRunnable, 500);

				break;

			case R.id.btnsentences:
                try {
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true), 8192);
                    buf.write("PRACTICE SENTENCES CLICKED "+ date+" "+ time + "\n");
                    buf.close();
                }catch (Exception e){
                }
				AppConstant.speakOut("Practice Sentences");

				if (myHandler != null) {
					if (myRunnable != null)
						myHandler.removeCallbacks(myRunnable);
				}

				myHandler = new Handler();
				myRunnable = new Runnable() {
					public void run() {
						Intent intent = new Intent(Practice.this,
								PracticeSentences.class);
						intent.putExtra("USERNAME", strUserName);
						intent.putExtra("NAVIGATE", "BrailleOptionsActivity");
						intent.putExtra(AppConstant.TYPE,getIntent().getStringExtra(AppConstant.TYPE));
						startActivity(intent);
					}
				};
                myHandler.postDelayed(myRunnable, 500);

				break;
		}

	}

    /**
     * Builds a multi-item send intent with a fixed recipient, a subject carrying the username, and
     * TAKENOTE/<user>/<user>.log as the one attachment, then shows the chooser and closes this
     * screen.
     */
    public void shareTextUrl() {

        getIntent();
        log_filename = strUserName + ".log";
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
        share.putExtra(Intent.EXTRA_SUBJECT, "Data collected for sam, username: " + strUserName);
        share.setType("image/jpeg");

        ArrayList<Uri> attachmentUris = new ArrayList<>();
        String path  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separatorChar;
        // user's log file to attach
        String[] attachments = {
                Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/" + log_filename,
        };
        for (String fileName : attachments) {
            File file = new File(fileName);
            Uri uri = Uri.fromFile(file);
            attachmentUris.add(uri);
        }
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris);

        startActivity(Intent.createChooser(share, "Share"));
        // Finishing right after the chooser opens means leaving the chooser returns to the
        // previous screen.
        finish();
    }

	/**
	 * All five buttons share onClick, which tells them apart by view ID.
	 */
	private void SetListener() {

		mPracticeAlphabets.setOnClickListener(this);
		mPracticeNumbers.setOnClickListener(this);
		mPracticePunctuations.setOnClickListener(this);
		mPracticeWords.setOnClickListener(this);
		mPracticeSentences.setOnClickListener(this);
	}

	/**
	 * Without extras, strUserName stays null, nothing is spoken, and later launches forward a null
	 * USERNAME.
	 */
	private void initi() {
		mPracticeAlphabets = (Button) findViewById(R.id.btnalphabets);
		mPracticeNumbers = (Button) findViewById(R.id.btnnumbers);
		mUserName = (TextView) findViewById(R.id.txtUserName);
		mPracticePunctuations = (Button) findViewById(R.id.btnpunctuations);
		mPracticeWords = (Button) findViewById(R.id.btnwords);
		mPracticeSentences = (Button) findViewById(R.id.btnsentences);


		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			strUserName = bundle.getString("USERNAME");
			mUserName.setText("User Logged is " + strUserName);
			AppConstant.speakOut(mUserName.getText().toString());
			AppConstant.speakOut(" ");
			AppConstant.speakOut("Menu shown are");

			if (myHandler != null) {
				if (myRunnable != null)
					myHandler.removeCallbacks(myRunnable);
			}

			myHandler = new Handler();
			myRunnable = new Runnable() {
				public void run() {
					AppConstant.speakOut("Alphabets, Numbers, Punctuations, Words, Sentences");
				}
			};
			// The menu list is spoken a second after the greeting unless a click cancels it first.
			myHandler.postDelayed(myRunnable, 1000);
		}
	}

}
