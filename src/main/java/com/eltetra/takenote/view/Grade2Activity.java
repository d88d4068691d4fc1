/*
 * Shows the text of the file named by the "path" extra in a scrolling view and lets the user hear
 * it, save edits back to it, or go back to OpenFilesActivity. onCreate looks up the views, wires
 * the three buttons to the shared onClick, reads the file and, when the "var1" preference is 1,
 * speaks the content through AppConstant.speakOut. Both the back button and the system back key
 * start OpenFilesActivity with the same USERNAME and NAVIGATE extras the activity received.
 */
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
 * Activity to read aloud the content of a Grade-2 file.
 */
public class Grade2Activity extends Activity implements View.OnClickListener {
    private TextView result_txt;
    private Button mReadAloud;
    /**
     * Comes from the "path" extra; onCreate reads this file and the save button later overwrites
     * the same file.
     */
    private String file_name;
    /**
     * Holds the "var1" preference, which defaults to 0; only the value 1 turns on the spoken
     * messages, and any other value keeps the activity silent.
     */
    Integer tts_stat;
    private SharedPreferences preferences;
    private java.lang.StringBuilder word = new java.lang.StringBuilder();
    private Button mBack;
    private Button mSave;

    /**
     * Both values are read from the incoming intent and handed back unchanged to
     * OpenFilesActivity, so that screen is restored for the same user.
     */
    String strUserName;
    String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initi must run before SetListener, which calls setOnClickListener on the buttons it
        // finds, and before the read-error path below calls mSave.setEnabled.
        initi();
        SetListener();
        result_txt = (TextView) findViewById(R.id.result_txt);
        mReadAloud = (Button) findViewById(R.id.btn_read_aloud);
        mReadAloud.setOnClickListener(this);

        Intent mIntent = getIntent();
        strUserName = mIntent.getExtras().getString("USERNAME"); //receives username
        fromActivity= mIntent.getExtras().getString("NAVIGATE");
        file_name = getIntent().getStringExtra("path");
        File file = new File(file_name);

        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);

        StringBuilder text = new StringBuilder();

        /*
         * reads file line-by-line as String and append them
         * as StringBuilder
         * */
        try {
            // FileReader uses the platform default charset, which is UTF-8 on Android, so it
            // matches the UTF-8 writer used by the save button.
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            // Each line gets its own '\n', so a file holding "ab" and "cd" on two lines becomes
            // "ab\ncd\n", and an empty file leaves text empty.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            //error dialogue if couldn't read the file
            if (tts_stat == 1)
                AppConstant.speakOut("Error in file reading");
            Toast.makeText(getBaseContext(), "Error in file reading", Toast.LENGTH_SHORT).show();
            // Saving is blocked after a failed read because text may hold only the lines read
            // before the failure, and saving that would replace the whole file with a partial
            // copy.
            mSave.setEnabled(false);
        }
        //sets the text content to TextView

        result_txt.setText(text);

        /*
         * if the file is EMPTY
         * return dialogue as file is empty
         * */
        if (tts_stat == 1) {
            // The length is zero only when the file had no lines or the read failed before the
            // first line.
            if (result_txt.getText().length() == 0)
                AppConstant.speakOut("No Content in the file");
                /*
                 * if the file found & content present
                 * return dialogue to read aloud the content
                 * */
            else
                AppConstant.speakOut(text.toString());
        }

    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, and the view id picks the action.
        switch (v.getId()) {
            case R.id.btn_read_aloud: {
                //if the content is present
                //reads aloud
                if (tts_stat == 1) {
                    if (result_txt.getText().length() == 0) {
                        AppConstant.speakOut("No Content in the file");
                    } else {
                        AppConstant.speakOut((result_txt.getText()).toString());
                    }
                }
                break;
            }
            case R.id.btn_back: {
                if (tts_stat == 1)
                    AppConstant.speakOut("Back");
                // The navigation is posted 200 ms later on the main thread instead of running at
                // once, so speakOut("Back") is called before the activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("IPRINTAFDELAY", "after delay");
                        Intent i = new Intent(Grade2Activity.this, OpenFilesActivity.class);
                        i.putExtra("USERNAME", strUserName);
                        i.putExtra("NAVIGATE", fromActivity);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an OpenFilesActivity already in the back
                        // stack and removes the activities above it, instead of stacking a new
                        // copy.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }, 200);
                break;
            }
            case R.id.btn_save: {
                    String data = result_txt.getText().toString();
                    File file = new File(file_name);
                    Toast.makeText(getBaseContext(), "USER NAME Full path" + file_name + " " + data, Toast.LENGTH_SHORT).show();
                    try {
                        // FileOutputStream truncates the file, so the current TextView text
                        // replaces the old content completely, written as UTF-8 through an
                        // 8192-character buffer.
                        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"), 8192);
                        bw.append(data);
                        bw.flush();
                        bw.close();

                    } catch (IOException e) {
                        // A failed write is logged and shown in a toast.
                        Log.e("CLASSGRAException", "File write failed: " + e.toString());
                        Toast.makeText(getBaseContext(), "File write failed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The same OpenFilesActivity intent as the
        // back button is then started, but without the spoken "Back" or the delay.
        super.onBackPressed();
        Intent i = new Intent(this, OpenFilesActivity.class);
        i.putExtra("USERNAME", strUserName);
        i.putExtra("NAVIGATE", fromActivity);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Routes all three buttons to onClick. It needs the fields set by initi.
     */
    private void SetListener() {
        mReadAloud.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    /**
     * Finds the views and makes the result text scroll by itself, so long files stay readable
     * without a ScrollView.
     */
    private void initi() {
        result_txt = findViewById(R.id.result_txt);
        result_txt.setMovementMethod(new ScrollingMovementMethod());
        mReadAloud = findViewById(R.id.btn_read_aloud);
        mBack = findViewById(R.id.btn_back);
        mSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech still running through the Speech singleton, so reading does not
        // continue after the screen is gone.
        if (Speech.getInstance() != null)
            Speech.getInstance().stopTextToSpeech();
    }


}
