/*
 * Menu screen shown after login with three buttons: connect a device, open files and exit. Each
 * click appends a timestamped line to a runtime log under external storage and speaks the action
 * when the stored tts_stat flag is 1. It then posts a navigation Runnable 500 ms later, which
 * starts the next activity with the user name and finishes this one. The myHandler and myRunnable
 * fields hold the pending navigation, so a later click cancels it before scheduling its own. Back
 * also returns to the splash screen.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BTConnectDeviceActivity extends Activity implements View.OnClickListener {

    private Button mConnect, mOpenFiles, mExit,mLearnBrialle;
    private String strUserName;
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;
    private SharedPreferences sharedpreferences;
    private Handler myHandler;
    private Runnable myRunnable;
    /**
     * Speech flag from the shared MyPreferences file; 1 enables the spoken prompts, and any other
     * value (default 0) keeps them silent except the exit prompt.
     */
    Integer tts_stat ;

    /**
     * date and time are taken again at each click, so every log line from this screen carries
     * the click time.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
    String file_data;
    String lang;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btconnect_device);
        // The launching intent must carry extras with USERNAME; the name also selects the per-user
        // preferences file read below.
        strUserName = getIntent().getExtras().getString("USERNAME");
        sharedpreferences = getSharedPreferences(strUserName,
                Context.MODE_PRIVATE);
        preferences = getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);
        // Per-user language type, defaulting to the same text as AppConstant.ENGLISH_ONE.
        lang=sharedpreferences.getString("languagetype", "ENGLISH 1");
        file_data = "takenote_runtimedata.log";
        initi();
        SetListener();
    }

    @Override
    public void onClick(View v) {
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        time = new SimpleDateFormat("HH:mm:ss").format(new Date());

        File logFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);

        switch (v.getId()) {
            case R.id.btnConnect:
                if (tts_stat == 1) {
                    AppConstant.speakOut("Connect Takenote Device");
                }
                Log.d("DELAY", "introducing a delay of a few millisecs");
            try

                {

                    // Opened in append mode and closed after a single line, so each click adds at
                    // most one entry with the date and time captured above; if the TAKENOTE folder
                    // is missing the open throws and the line is dropped without blocking
                    // navigation.
                    BufferedWriter out = new BufferedWriter(new FileWriter(logFile, true), 8192);
                    out.write("CONNECT DEVICE CLICKED" + " " + date + " " + time + "\n");

                    out.close();
                } catch (
                        Exception e)

                {
                }
                // Cancels a navigation still pending from an earlier click, so two quick taps on
                // different buttons launch only the latest target.
                if(myHandler !=null && myRunnable !=null){
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Runs after a short delay
                        Log.d("DELAY","introducing a delay of a few millisecs");
                        LaunchNext();
                    }
                };
                // Navigation runs 500 ms after the click on the main thread's looper, so the
                // spoken prompt starts while this screen is still visible.
                myHandler.postDelayed(myRunnable, 500);
                break;

            case R.id.btnOpenFiles:
                if (tts_stat == 1) {
                    AppConstant.speakOut("OPEN FILES");
                }
            try

                {

                    BufferedWriter out = new BufferedWriter(new FileWriter(logFile, true), 8192);
                    out.write("OPENFILES CLICKED" + " " + date + " " + time + "\n");

                    out.close();
                } catch (
                        Exception e)

                {
                }
                if(myHandler !=null && myRunnable !=null){
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs after a short delay
                    Log.d("DELAY","introducing a delay of a few millisecs");
                    Intent i = new Intent(BTConnectDeviceActivity.this, OpenFilesActivity.class);
                    i.putExtra(AppConstant.USERNAME, strUserName);
                    i.putExtra("NAVIGATE", "BTConnectDeviceActivity");
                    // Forwards the TYPE extra this screen was started with, which is null if the
                    // caller set none.
                    i.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                    // CLEAR_TOP reuses an OpenFilesActivity already in the task by clearing the
                    // screens above it, and finish() removes this screen so Back does not return
                    // here.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            };
                myHandler.postDelayed(myRunnable, 500);
                break;

            case R.id.btnExit:
                try

                {

                    BufferedWriter out = new BufferedWriter(new FileWriter(logFile, true), 8192);
                    out.write("EXIT" + " " + date + " " + time + "\n");

                    out.close();
                } catch (
                        Exception e)

                {
                }
                // Spoken regardless of tts_stat, unlike the prompts of the other two buttons.
                AppConstant.speakOut("Logout");
                if(myHandler !=null && myRunnable !=null){
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Runs after a short delay
                        Log.d("DELAY","introducing a delay of a few millisecs");
                        Intent intent = new Intent(BTConnectDeviceActivity.this, SplashActivity.class);
                        intent.putExtra("USERNAME", strUserName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                };
                myHandler.postDelayed(myRunnable, 500);
                break;
        }
    }

    /**
     * Only the three buttons found in initi are wired; initi must run first or these calls throw
     * on null fields.
     */
    private void SetListener() {
        mConnect.setOnClickListener(this);
        mOpenFiles.setOnClickListener(this);
        mExit.setOnClickListener(this);

    }

    private void initi() {
        mConnect = (Button) findViewById(R.id.btnConnect);
        mOpenFiles = (Button) findViewById(R.id.btnOpenFiles);
        mExit = (Button) findViewById(R.id.btnExit);

    }

    /**
     * Target of the connect button's delayed Runnable; passes only the user name, not TYPE.
     */
    private void LaunchNext() {
        Intent intent = new Intent(BTConnectDeviceActivity.this, BluetoothConnectActivity.class);
        intent.putExtra(AppConstant.USERNAME, strUserName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and the explicit splash launch then replaces
        // the default return to whatever screen was below.
        super.onBackPressed();
        Intent intent = new Intent(BTConnectDeviceActivity.this, SplashActivity.class);
        intent.putExtra(AppConstant.USERNAME, strUserName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}
