/*
 * Shows a two-button Braille menu, Learn Braille and Braille Quiz, for the logged-in user and can
 * read it aloud. The speech setting is read once in onCreate from the "MyPreferences" key "var1",
 * and only the value 1 turns on spoken prompts. Each button speaks its label and starts its screen
 * after a short delay, forwarding the user name, this screen's name as "NAVIGATE" and the incoming
 * TYPE extra. Every delayed action goes through the shared myHandler and myRunnable fields, and
 * scheduling one cancels any that is still pending.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;

public class BrailleOptionsActivity extends Activity implements View.OnClickListener {
    private Button mLearnBraille, mBrailleQuiz;
    private TextView mUserName;
    private String strUserName;
    private SharedPreferences sharedpreferences;
    /**
     * Base delay in milliseconds: clicks wait TIME_INTERVAL/4 = 500 ms, and the spoken menu waits
     * TIME_INTERVAL/2 = 1000 ms.
     */
    private static final int TIME_INTERVAL = 2000;
    private SharedPreferences preferences;
    /**
     * Speech flag loaded from preferences; only 1 enables the speakOut calls, and any other value
     * keeps the screen silent.
     */
    Integer tts_stat;
    /**
     * Shared by initi and both click cases so that a new delayed action can cancel the previous
     * one.
     */
    private Handler myHandler;
    private Runnable myRunnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_braille);
        strUserName = getIntent().getExtras().getString("USERNAME");

        // Opens a per-user preferences file named after the user name.
        sharedpreferences = getSharedPreferences(strUserName, MODE_PRIVATE);
        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        // Must be read before initi runs, because initi checks it to decide whether to speak.
        tts_stat = preferences.getInt("var1", 0);

        initi();
        SetListener();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnBrailleLearn:
                if (tts_stat == 1)
                    AppConstant.speakOut("LEARN BRAILLE");
                // Cancelling the pending runnable means quick taps launch only the last chosen
                // screen, and a tap within 1000 ms of opening also cancels the spoken menu list.
                if (myHandler != null && myRunnable != null)
                    myHandler.removeCallbacks(myRunnable);
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent LearnBraille = new Intent(BrailleOptionsActivity.this,
                                LearnBrailleActivity.class);
                        LearnBraille.putExtra("USERNAME", strUserName);
                        LearnBraille.putExtra("NAVIGATE", "BrailleOptionsActivity");
                        LearnBraille.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                        startActivity(LearnBraille);
                    }
                };
                // The screen opens 500 ms after the tap, run on the main thread's looper that this
                // handler was created on.
                myHandler.postDelayed(myRunnable, TIME_INTERVAL/4);
                break;


            case R.id.btnBrailleQuiz:
                if (tts_stat == 1)
                    AppConstant.speakOut("BRAILLE Quiz");
                if (myHandler != null && myRunnable != null)
                    myHandler.removeCallbacks(myRunnable);
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent BrailleQuiz = new Intent(BrailleOptionsActivity.this,
                                Practice.class);
                        BrailleQuiz.putExtra("USERNAME", strUserName);
                        BrailleQuiz.putExtra("NAVIGATE", "BrailleOptionsActivity");
                        // TYPE is read from this screen's own starting intent when the runnable
                        // runs and passed on unchanged; it is null if that intent had none.
                        BrailleQuiz.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                        startActivity(BrailleQuiz);
                    }
                };
                myHandler.postDelayed(myRunnable, TIME_INTERVAL/4);
                break;

        }

    }

    private void SetListener() {
        mLearnBraille.setOnClickListener(this);
        mBrailleQuiz.setOnClickListener(this);
    }

    /**
     * Looks up the views and, when extras exist, shows and optionally speaks the user name, then
     * schedules the menu readout for 1000 ms later.
     */
    private void initi() {

        mLearnBraille = (Button) findViewById(R.id.btnBrailleLearn);
        mBrailleQuiz = (Button) findViewById(R.id.btnBrailleQuiz);
        mUserName = (TextView) findViewById(R.id.txtUserName);

        Bundle mydata = getIntent().getExtras();
        if (mydata != null) {
            strUserName = mydata.getString("USERNAME");
            mUserName.setText("User Logged is " + strUserName);
            if (tts_stat == 1) {
                AppConstant.speakOut(mUserName.getText().toString());
                AppConstant.speakOut(" ");
                AppConstant.speakOut("Menu shown are");
            }

            if (myHandler != null && myRunnable != null)
                myHandler.removeCallbacks(myRunnable);
            myHandler = new Handler();
            myRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tts_stat == 1)
                        AppConstant.speakOut("Learn Braille, Braille Quiz");
                }
            };
            myHandler.postDelayed(myRunnable, (TIME_INTERVAL / 2));


        }
    }

}
