package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import net.gotev.speech.Speech;

/**
 * Shows the text of a file, reads it aloud and saves it back.
 */
public class Grade1Activity extends Activity implements View.OnClickListener{
	//declaration of the widgets.
	private TextView result_txt;
	private Button mReadAloud ,mBack,mSave;
	private StringBuilder word = new StringBuilder();
	private String file_name;
	String strUserName,fromActivity;
	private SharedPreferences preferences;
    Integer tts_stat;
	
	/**
	 * Expects the USERNAME, NAVIGATE and path extras. A missing path makes new File(null) throw a
	 * NullPointerException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		initi();//initialization
		SetListener();//listener setting
		Intent i= getIntent();
                strUserName = i.getExtras().getString("USERNAME");			
		fromActivity = i.getExtras().getString("NAVIGATE");
		
		//getting the file name from the intent.
		file_name =  getIntent().getStringExtra("path");
		
		File file = new File(file_name);
		// "var1" holds the speech setting. Only 1 enables speaking, and a missing value reads as
		// 0, which means silent.
		preferences = getSharedPreferences("MyPreferences", 0);
		//getting the tts is enabled or not from the preferences.
        tts_stat = preferences.getInt("var1", 0);
        StringBuilder text = new StringBuilder();
        //reading the content for the file locaion.
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            // readLine drops line endings and each line gets '\n' back, so "ab\ncd" is shown as
            // "ab\ncd\n". Saving writes that trailing newline back to the file.
            while ((line = br.readLine()) != null) {
            	//reading the line by line and storing into the text StringBuilder object.
                text.append(line);
                text.append('\n');
            }
           //once the will file contens read closing the file.
            br.close();
        }
         //Catch the exception .
        catch (IOException e) {
            //if the ttd status is enbaled or not...
        	
        	if(tts_stat==1)
        	//error message read using the and text to speech will convert it to the LIPS and speaker.
        	AppConstant.speakOut("File reading Error");
        	Toast.makeText(getBaseContext(), "File reading Error", Toast.LENGTH_SHORT).show();
        	mSave.setEnabled(false);
        }
      //setting the string text to the result text view.
        result_txt.setText(text);
		// After a read error the view shows whatever was read before the failure, often nothing.
		// With speech on, the error and then "No Content in the file" may both be spoken.
		Log.d("PR___", "result"+result_txt.getText());
		//if the tts is enabled.
		if(tts_stat==1){
			//checking the file contain or not if there is no content in the file..
			if(result_txt.getText().length()==0)
				//error message read using the and text to speech will convert it to the LIPS and speaker.
				AppConstant.speakOut("No Content in the file");
			else
				//if the content present message read using the and text to speech will convert it to the LIPS and speaker.
				AppConstant.speakOut(text.toString());
		}
		}
	
	/**
	 * "Destroy the tts engine" If speech objects other than null.
	 */
	protected void onDestroy() {
        super.onDestroy();
        //destroying the tts engine once the if the speech object had any connection.
        if(Speech.getInstance() != null){
        	// Stops any ongoing speech so it does not continue after this screen is gone.
        	Speech.getInstance().stopTextToSpeech();
        }
    }
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			//if the tts is enabled...
			if (tts_stat==1) {
				//message read using the and text to speech will convert it to the LIPS and speaker.
				AppConstant.speakOut("Back");
			}
			//intent to the open file activity.
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.d("IPRINTAFDELAY", "after delay");
					//fire intent to the open file activity.
					Intent i = new Intent(Grade1Activity.this,OpenFilesActivity.class);
	                i.putExtra("USERNAME", strUserName);
	                i.putExtra("NAVIGATE",fromActivity);
	                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                startActivity(i);
	                finish();
				}
			}, 200);
			
			break;
		case R.id.btn_read_aloud:
			//if the tts is enabled...
			if (tts_stat==1) {
				//if there is no string present on the text view message read using the and text to speech will convert it to the LIPS and speaker.
				if (result_txt.getText().length() == 0) {
					AppConstant.speakOut("No Content in the file");
				} else {
					//if the text present message read using the and text to speech will convert it to the LIPS and speaker.					
				AppConstant.speakOut(result_txt.getText().toString());
			  }
			}
			break;
		case R.id.btn_save:
		    //converting the text view content to string data type.
			String data = result_txt.getText().toString();
			//getting  file name into the file object. 
			File file = new File(file_name);
			//converting string to the toast and displaying the message.
			Toast.makeText(getBaseContext(), "USER NAME Full path" +file_name+" "+data, Toast.LENGTH_SHORT).show();
			 try{
				 //writing the data to the file.
				 BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 8192);
			     bw.append(data);
			     bw.flush();
			     //file stream close.
			     bw.close();
			   }
			   catch (IOException e)
			   {
			     // A failed write is logged and told in a second toast. The toast above has
			     // already been shown either way.
			     Log.e("CLASSGRAException","File write failed: " + e.toString());
			     Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
			   }
			break;
		default:
			break;
		}
	}

	//Handling the back navigation to the parent activity.
	@Override
	public void onBackPressed() {
		// super finishes this screen. The file list is then reopened explicitly with the same user
		// and navigation extras.
		super.onBackPressed();
		Intent i= new Intent(this,OpenFilesActivity.class);
        i.putExtra("USERNAME", strUserName);
        i.putExtra("NAVIGATE",fromActivity);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
	}

	private void SetListener() {
		//setting the onclick listener to the object.
		mReadAloud.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mSave.setOnClickListener(this);

	}

	/**
	 * Must run after setContentView and before SetListener, which uses these buttons.
	 */
	private void initi() {
		//chase the object from the activity. 
		result_txt = (TextView) findViewById(R.id.result_txt);
		result_txt.setMovementMethod(new ScrollingMovementMethod());
		mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
		mBack = (Button) findViewById(R.id.btn_back);
		mSave=(Button) findViewById(R.id.btn_save);
	}
}
