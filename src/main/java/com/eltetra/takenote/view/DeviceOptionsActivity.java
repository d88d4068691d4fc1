/*
 * Shows the main menu for a logged-in user and turns button presses into actions. Most presses
 * append a timestamped line to a runtime log on external storage, announce the action aloud when
 * speech is on, and start the next step after a short Handler delay. The transfer and battery
 * buttons send a one-character command over the shared Bluetooth client and collect the replies in
 * a StringBuilder. Each received chunk restarts a 700 ms timer, so parsing runs only after the
 * stream has been quiet for that long. Transfer replies are split into per-file segments. Each
 * segment's raw text is saved as a .txt file, converted by the converter that matches the user's
 * language preference, and written to a matching _OUT.txt file. All delayed work shares one
 * myHandler/myRunnable pair; scheduling code cancels the held task before replacing it, and
 * onPause/onDestroy cancel it too.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.bluetoothmc.BluetoothMC;
import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;
import com.eltetra.takenote.util.MainApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnClickListener so that a single onClick method handles every registered button and
 * tells them apart by view id.
 */
public class DeviceOptionsActivity extends Activity implements View.OnClickListener {
    private Button mOpenFiles;
    private Button mConnectDevice, mTransferFiles, mPlayback, mLearnBrialle, mBatterystatus, mLogout;
    private TextView mUserName;
    private String strUserName;
    /**
     * Holds the time in milliseconds of the last back press that showed the exit prompt. Its
     * starting value of 0 means the first press can never fall inside the two-second window.
     */
    private long mBackPressed;
    /**
     * Sets the length in milliseconds of the double-tap-to-exit window that onBackPressed checks.
     */
    private static final int TIME_INTERVAL = 2000;
    /**
     * Gathers transfer reply chunks across onDataReceived calls. It is replaced when a new
     * transfer starts and emptied once a done or no-new-files reply has been handled.
     */
    private StringBuilder responseBuilder = new StringBuilder();
    private String receivedString;
    /**
     * Stays 0 until a transfer reply has been handled. Every late chunk schedules another parse
     * run, so the flag keeps the acknowledgement, the file writes and the announcements from
     * happening twice for one transfer.
     */
    private int completion_flag = 0;
    /**
     * The single pending delayed task. Code that schedules new work removes the task held here
     * first, so normally only the most recent scheduled step can still run.
     */
    private Handler myHandler;
    private Runnable myRunnable;
    private String actTag = "DEVOPTACT";
    /**
     * Battery counterpart of responseBuilder. It is replaced on every battery request.
     */
    private StringBuilder responseBuilderBattery = new StringBuilder();
    String receivedStringBattery;
    /**
     * A boxed Integer that is null until the first battery request. The request sets it to 0
     * before any listener can read it, so the unboxing comparison in the parse step does not meet
     * null.
     */
    Integer completion_flag_battery;
    /**
     * Name of the runtime log file, which sits directly under the TAKENOTE folder on external
     * storage. onCreate assigns it.
     */
    String file_data;

    //region tts preferences
    private String mSelectedLanguage;
    /**
     * A preferences file named after the logged-in user. It holds that user's language choice
     * under "languagetype".
     */
    private SharedPreferences sharedpreferences;
    private SharedPreferences preferences;
    /**
     * Speech switch read from the app-wide "MyPreferences" file under key "var1". Only the value 1
     * turns on spoken prompts; the default 0 keeps the screen silent.
     */
    Integer tts_stat;
    //endregion

    //region tracking parameters
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Both values are captured when the activity is constructed and refreshed at the start of
     * onClick and in the dialog's OK handler, so each log line carries the time of its own press.
     */
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_options);

        //region preferences
        // The launching intent must carry USERNAME. It also names the per-user preferences file.
        strUserName = getIntent().getExtras().getString("USERNAME");
        // The launching intent must carry a USERNAME extra; a missing extras bundle would make
        // getString fail here. The user name also serves as the preferences file name, so each
        // user keeps a separate language choice, which defaults to "ENGLISH 1".
        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);
        mSelectedLanguage = sharedpreferences.getString("languagetype", "ENGLISH 1");

        //read the TTS setting
        preferences = DeviceOptionsActivity.this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // tts_stat must be read before initi runs, because initi decides from it whether to speak
        // the greeting.
        tts_stat = preferences.getInt("var1", 0);
        file_data="takenote_runtimedata.log";


        // Copies the stored language into the static AppConstant.TYPE, which getConvertedData
        // reads later during file transfer. Any value not listed falls through to "TAMIL":
        // "KANNADA" gives "KANNADA", while "FRENCH" or a misspelled entry gives "TAMIL".
        if (mSelectedLanguage.equals("ENGLISH 1")) {
            AppConstant.TYPE = "ENGLISH 1";
        } else if (mSelectedLanguage.equals(("ENGLISH 2"))) {
            AppConstant.TYPE = "ENGLISH 2";
        } else if (mSelectedLanguage.equals(("HINDI"))) {
            AppConstant.TYPE = "HINDI";
        } else if (mSelectedLanguage.equals(("MALAYALAM"))) {
            AppConstant.TYPE = "MALAYALAM";
        } else if (mSelectedLanguage.equals(("TELUGU"))) {
            AppConstant.TYPE = "TELUGU";
        } else if (mSelectedLanguage.equals(("GUJARATI"))) {
            AppConstant.TYPE = "GUJARATI";
        } else if (mSelectedLanguage.equals(("ODIYA"))) {
            AppConstant.TYPE = "ODIYA";
        } else if (mSelectedLanguage.equals(("BENGALI"))) {
            AppConstant.TYPE = "BENGALI";
        } else if (mSelectedLanguage.equals(("MEWARI"))) {
            AppConstant.TYPE = "MEWARI";
        } else if (mSelectedLanguage.equals(("MARATHI"))) {
            AppConstant.TYPE = "MARATHI";
        } else if (mSelectedLanguage.equals(("KANNADA"))) {
            AppConstant.TYPE = "KANNADA";
        } else {
            AppConstant.TYPE = "TAMIL";
        }
        //endregion

        initi();
        // Must run after initi, because it registers listeners on the button fields that initi
        // fills in; run in the other order it would dereference null buttons.
        SetListener();
    }

    @Override
    public void onClick(View view) {
        // Refreshes the timestamp so the log line below records this click rather than the
        // activity's creation time.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // All log lines for this click go to one append-only file. Every logging try block ignores
        // exceptions, for example a FileNotFoundException when the TAKENOTE folder does not exist,
        // so navigation goes ahead even when logging fails.
        File log = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/"+file_data);
        switch (view.getId()) {
            case R.id.btnOpenFiles:
              if (tts_stat == 1) {AppConstant.speakOut("OPEN FILES");}
                //file writer assignment
                try {
                    // Passing true to FileWriter appends, so each press adds one line without
                    // truncating the file. The writer is closed at once, which flushes the
                    // 8192-character buffer.
                    BufferedWriter txtWriter = new BufferedWriter(new FileWriter(log, true), 8192);
                    txtWriter.write("OPEN FILES CLICKED "+date+" "+time+"\n");
                    txtWriter.close();
                }
                catch (Exception e){}

                // Cancels whatever step is pending, such as an earlier navigation or a battery
                // parse. A second tap within 500 ms therefore replaces the first instead of
                // opening two screens.
                if (myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent ofIntent = new Intent(DeviceOptionsActivity.this, OpenFilesActivity.class);
                        ofIntent.putExtra("USERNAME", strUserName);
                        ofIntent.putExtra("NAVIGATE", "DeviceOptionsActivity");
                        // Adds an extra whose key is the current AppConstant.TYPE string and whose
                        // value is whatever this activity's own intent holds under that same key.
                        ofIntent.putExtra(AppConstant.TYPE, getIntent().getStringExtra(AppConstant.TYPE));
                        startActivity(ofIntent);
                    }
                };
                // Navigation waits 500 ms; any other scheduling tap during that time cancels it.
                myHandler.postDelayed(myRunnable, 500);
                break;

            // Starts a file transfer: after 400 ms it checks Bluetooth, sends the command and then
            // builds up the reply.
            case R.id.btnTransferFiles:
                if (tts_stat == 1) {
                    AppConstant.speakOut("File Transfer");
                }

                //file writer assignment
                try {
                    BufferedWriter txtWriter = new BufferedWriter(new FileWriter(log, true), 8192);
                    txtWriter.write("TRANSFER FILES CLICKED "+date+" "+time+"\n");
                    txtWriter.close();
                }
                catch (Exception e){}

                if (myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.d(actTag, "\nBluetooth Enabled?: " + MainApplication.getBlueToothMC().isBluetoothEnabled());
                        // When Bluetooth is not available, the else branch speaks a prompt and
                        // opens the connection screen instead of sending anything.
                        if (MainApplication.getBlueToothMC().isBluetoothAvailable()) { //if bluetooth is available then send data
                            // Sends "0", the command after which this code waits for the transfer
                            // markers checked below.
                            MainApplication.getBlueToothMC().send("0");

                            // Starts a fresh buffer and resets the flag before the listener is
                            // installed, so leftovers from an earlier transfer cannot mix into
                            // this one and the new reply can be handled once.
                            responseBuilder = new StringBuilder(); //reset the responseBuilder
                            responseBuilder.trimToSize();
                            completion_flag = 0; //reset completion flag.


                            //receive data and on set listener execute run which should write in File.
                            MainApplication.getBlueToothMC().setOnDataReceivedListener(new BluetoothMC.onDataReceivedListener() {
                                // Called for each chunk of incoming data. It only appends and
                                // reschedules; the real parsing waits until the chunks stop
                                // arriving.
                                @Override
                                public void onDataReceived(String data) {
                                    Log.d(actTag, "\nSingle Data Received: " + data + "\n"); //print recd data once
                                    // Data is appended in arrival order, so a marker split across
                                    // two chunks is still found in the combined text.
                                    responseBuilder = responseBuilder.append(data); //append recd data
                                    Log.d(actTag, "\nCumulative Data Received: " + responseBuilder.toString()); //print all data once recd

                                    //stop handler
                                    if (myHandler != null && myRunnable != null) {
                                        // Debounce: each chunk cancels the pending parse and
                                        // schedules a new one. For chunks arriving at 0, 300 and
                                        // 600 ms, the parse runs once, at 1300 ms.
                                        myHandler.removeCallbacks(myRunnable);
                                    }

                                    //restart handler
                                    myHandler = new Handler();
                                    // Parse step: looks for the end markers in the combined text
                                    // and acts only when one of them is present.
                                    myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(actTag, "\nCumulative Data: Inside Run after Delay" + responseBuilder.toString());
                                            //region identify the end of file
                                            int FileTransferIndex = responseBuilder.toString().indexOf("File Transfer Done 01111110 $");
                                            int NoNewFilesIndex = responseBuilder.toString().indexOf("No new files 01111110 $");
                                            int ContinueIndex = responseBuilder.toString().indexOf("Continue 01111110 $");
                                            // ContinueIndex is only logged. If neither decisive
                                            // marker is present yet, the run does nothing and a
                                            // later chunk schedules another attempt. The done
                                            // check requires an index above 0, so a reply that
                                            // begins with the done marker falls through to the
                                            // no-new-files test.
                                            Log.d(actTag, "\nindexes \nFileTransferIndex" + FileTransferIndex + "\nNoNewFilesIndex " + NoNewFilesIndex + "\nContinueIndex" + ContinueIndex + "\ncompflag " + completion_flag);
                                            //endregion

                                            if (FileTransferIndex > 0) { //if the data received reaches the end of file
                                                // The flag stays 1 until the next transfer press
                                                // resets it, so chunks that arrive after the done
                                                // marker cause no second acknowledgement or second
                                                // set of writes.
                                                if (completion_flag == 0) { //to make sure that process is executed only once
                                                    completion_flag = 1; //change the completion flag accordingly
                                                    // Sends "3" to the device before any file is
                                                    // written. Parsing then works on a snapshot of the
                                                    // buffer taken on the next line.
                                                    MainApplication.getBlueToothMC().send("3"); //send the acknowledgement for txt file received.
                                                    receivedString = responseBuilder.toString();
                                                    // The reply is split on "/" and segment 0, the text
                                                    // before the first slash, is skipped. Every later
                                                    // segment must hold "<name>.txt<content>Continue
                                                    // 01111110 $". For example,
                                                    // "hdr/notes.txtHELLOContinue 01111110 $File
                                                    // Transfer Done 01111110 $" gives the name "notes"
                                                    // and the content "HELLO". Only a "/" before the next
                                                    // "<name>.txt" splits, so a "/" inside file content
                                                    // stays in its segment.
                                                    String[] arrforwardSlash = receivedString.split("/(?=[^/]*\\.txt)");
                                                    Log.d(actTag, "\nRecd Str split forward slash ARR TOTAL LENGTH " + arrforwardSlash.length);
                                                    // The split's lookahead puts ".txt" before any later
                                                    // "/" in every segment from index 1 on, so the
                                                    // indexOf(".txt") calls below never return -1 for
                                                    // these segments.
                                                    for (int arrIndex = 1; arrIndex < arrforwardSlash.length; arrIndex++) {
                                                        Log.d(actTag, "\nProcess Current Arr index ARRINDEX: " + arrIndex);
                                                        Log.d(actTag, "\n Process Current Arr index Data: " + arrforwardSlash[arrIndex]);
                                                        File file;
                                                        // The name is everything before the first ".txt" in
                                                        // the segment. For "notes.txtHELLO…" it gives
                                                        // "notes".
                                                        String ApFileName = arrforwardSlash[arrIndex].substring(0, arrforwardSlash[arrIndex].indexOf(".txt"));

                                                        Log.d(actTag, "\nFile Name Extracted:" + arrforwardSlash.length);
                                                        Log.d(actTag, "\n Current Arr Data: " + arrforwardSlash[arrIndex]);

                                                        // Raw files keep at most the first 9 characters of
                                                        // the name: "meetingnotes" is saved as
                                                        // "meetingno.txt". WriteBtn, however, receives the
                                                        // full name, so the converted file becomes
                                                        // "meetingnotes_OUT.txt".
                                                        if (ApFileName.length() > 9) {
                                                            String truncatedName = ApFileName.substring(0, 9);
                                                            file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", truncatedName + ".txt");
                                                            Log.d(actTag, "\nFile Name Truncated:" + truncatedName);
                                                        } else {
                                                            file = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + strUserName + "/files", ApFileName + ".txt");
                                                            Log.d(actTag, "\nFile Name NOT Truncated:" + ApFileName);
                                                        }

                                                        // A segment without the Continue marker is not
                                                        // written or converted; when speech is on, a reading
                                                        // error is announced and the loop moves on to the
                                                        // next segment.
                                                        if (arrforwardSlash[arrIndex].contains("Continue 01111110 $")) {
                                                            Log.d(actTag, "\nreceived string contains Continue string");
                                                            // Content runs from just after ".txt" (index + 4,
                                                            // the length of ".txt") to the first "Continue". In
                                                            // "notes.txtHELLOContinue 01111110 $", ".txt" is at
                                                            // 5 and "Continue" at 14, so the content is
                                                            // characters 9 to 13, "HELLO". The last segment also
                                                            // carries the done marker, which lies after
                                                            // "Continue" and so is left out. Content that itself
                                                            // contains "Continue" is cut off at that word.
                                                            String fileContent = arrforwardSlash[arrIndex].substring(arrforwardSlash[arrIndex].indexOf(".txt") + 4, arrforwardSlash[arrIndex].indexOf("Continue"));

                                                            try {
                                                                Log.d(actTag, "\nExtracted File Data in HEX:\n " + fileContent);
                                                                file.createNewFile();
                                                                // Opens the raw file in overwrite mode with the
                                                                // platform default charset, whereas WriteBtn states
                                                                // UTF-8 explicitly. A failure is only logged, and
                                                                // conversion still goes ahead.
                                                                FileOutputStream fTempOutFile = new FileOutputStream(file);
                                                                OutputStreamWriter myOutWriter = new OutputStreamWriter(fTempOutFile);
                                                                myOutWriter.append(fileContent);
                                                                myOutWriter.close();
                                                                fTempOutFile.flush();
                                                                fTempOutFile.close();
                                                            } catch (IOException e) {
                                                                Log.e("Exception", "File write failed: " + e.toString());
                                                            }

                                                            // The converter is picked from AppConstant.TYPE,
                                                            // which onCreate set. If no branch matches, the
                                                            // result is an empty string, which WriteBtn still
                                                            // writes as an empty _OUT file.
                                                            String file_data_converted = getConvertedData(fileContent);
                                                            Log.d(actTag, "\nconverted output returned back  " + file_data_converted);

                                                            //write the converted data into the output file
                                                            WriteBtn(ApFileName, file_data_converted);
                                                        } else {
                                                            // Spoken only when speech is on; a failed segment
                                                            // leaves no file, and the remaining segments are
                                                            // still handled.
                                                            if (tts_stat == 1) {AppConstant.speakOut("File Reading Error in bluetooth");}
                                                        }
                                                    }
                                                    //clear the buffer so that the next file can be written
                                                    responseBuilder.delete(0, responseBuilder.toString().length());
                                                        // Once every segment is done, the buffer has been
                                                        // emptied on the line above, so text from this reply
                                                        // cannot be parsed again. The completion
                                                        // announcement is spoken once per transfer because
                                                        // of the flag.
                                                        if (tts_stat == 1) {AppConstant.speakOut("File Transfer Complete");}
                                                }
                                            } else if (NoNewFilesIndex >= 0) {
                                                // Handles a "No new files" reply: it sets the flag,
                                                // announces the result when speech is on, and
                                                // empties the buffer. No acknowledgement is sent and
                                                // no file is touched.
                                                if (completion_flag == 0) {
                                                    completion_flag = 1;
                                                    if (tts_stat == 1) {AppConstant.speakOut("No New Files Found");}
                                                    responseBuilder.delete(0, responseBuilder.toString().length());
                                                    Log.d(actTag, "\n" + responseBuilder.toString() + "cf " + completion_flag);
                                                }
                                            }
                                        }
                                    };
                                    // 700 ms of silence on the link counts as the end of a reply
                                    // burst.
                                    myHandler.postDelayed(myRunnable, 700);

                                }
                            });

                        } else {
                            // No Bluetooth link: the user is prompted and, 500 ms later, taken to
                            // BluetoothConnectActivity through LaunchNext.
                            if (tts_stat == 1) {AppConstant.speakOut("Connect Device");}
                            //region time out handler
                            if (myHandler != null && myRunnable != null) {
                                myHandler.removeCallbacks(myRunnable);
                            }
                            myHandler = new Handler();
                            myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    LaunchNext();
                                }
                            };
                            myHandler.postDelayed(myRunnable, 500);
                            //endregion
                        }
                    }
                };
                // The Bluetooth check and the send wait 400 ms after the tap; another scheduling
                // tap during that time cancels them.
                myHandler.postDelayed(myRunnable, 400);
                break;

            // Unlike Open Files, this puts the user name under the AppConstant.USERNAME key and
            // adds no NAVIGATE or language extra.
            case R.id.btnPlayback:
                if (tts_stat == 1) {
                    AppConstant.speakOut("Playback Mode");
                }

                //file writer assignment
                try {
                    BufferedWriter txtWriter = new BufferedWriter(new FileWriter(log, true), 8192);
                    txtWriter.write("PLAYBACK CLICKED "+date+" "+time+"\n");
                     txtWriter.close();
                }
                catch (Exception e){}

                if (myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent iCompose = new Intent(DeviceOptionsActivity.this, PlaybackActivity.class);
                        iCompose.putExtra(AppConstant.USERNAME, strUserName);
                        startActivity(iCompose);

                    }
                };
                myHandler.postDelayed(myRunnable, 500);
                break;
            // Logs nothing and opens the connection screen right away, without delay or cancelling
            // any pending task.
            case R.id.btnConnectDevice:
                if (tts_stat == 1) {AppConstant.speakOut("Connect Device");}
                LaunchNext();
                break;

            // Routes through the same double-tap check as the hardware back key.
            case R.id.imgBack:
                onBackPressed();
                break;

            // Opens the Braille options and, because of the finish() call in the delayed task,
            // removes this menu from the back stack.
            case R.id.btnLearnBraille:
                if (tts_stat == 1) {
                    AppConstant.speakOut("Learn Braille");
                }
                //file writer assignment
                try {
                    BufferedWriter txtWriter = new BufferedWriter(new FileWriter(log, true), 8192);
                    txtWriter.write("LEARN BRAILLE CLICKED "+date+" "+time+"\n");
                    txtWriter.close();
                }
                catch (Exception e){}

                if (myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent lBrraile = new Intent(DeviceOptionsActivity.this, BrailleOptionsActivity.class);
                        lBrraile.putExtra(AppConstant.USERNAME, strUserName);
                        startActivity(lBrraile);
                        finish();
                    }
                };
                myHandler.postDelayed(myRunnable, 500);
                break;

            // Returns to SplashActivity and finishes this menu, so pressing back afterwards does
            // not return here.
            case  R.id.btnLogout:
                if (tts_stat == 1) {
                    AppConstant.speakOut("Logout");
                }

                //file writer assignment
                try {
                    BufferedWriter txtWriter = new BufferedWriter(new FileWriter(log, true), 8192);
                    txtWriter.write("LOGOUT CLICKED "+date+" "+time+"\n");
                    txtWriter.close();
                }
                catch (Exception e){}
                if (myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                Intent iLogoutMainPage = new Intent(DeviceOptionsActivity.this, SplashActivity.class);
                        iLogoutMainPage.putExtra(AppConstant.USERNAME, strUserName);
                        startActivity(iLogoutMainPage);
                        finish();
                    }
                };
                myHandler.postDelayed(myRunnable, 500);
                break;

            // Unlike the other buttons, a battery request does not announce itself; only the
            // result is spoken.
            case R.id.btnBatterystatus:
                //file writer assignment
                try {
                    BufferedWriter txtWriter = new BufferedWriter(new FileWriter(log, true), 8192);
                    txtWriter.write("BATTERY STATUS CLICKED "+date+" "+time+"\n");
                    txtWriter.close();
                }
                catch (Exception e){}

                if (myHandler != null && myRunnable != null) {
                    myHandler.removeCallbacks(myRunnable);
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.d("BATSTATUS", "\nBluetooth Enabled?: " + MainApplication.getBlueToothMC().isBluetoothEnabled());
                        if (MainApplication.getBlueToothMC().isBluetoothAvailable()) { //if bluetooth is available then send data
                            // Sends "4"; the reply is expected to contain a number whose part
                            // before the first dot is read as the battery value.
                            MainApplication.getBlueToothMC().send("4");

                            responseBuilderBattery = new StringBuilder(); //reset the responseBuilder
                            responseBuilderBattery.trimToSize();
                            // Resets the boxed flag so that the parse below can run once for this
                            // request.
                            completion_flag_battery = 0; //reset completion flag.

                            //receive data and on set listener execute run which reads the battery value
                            MainApplication.getBlueToothMC().setOnDataReceivedListener(new BluetoothMC.onDataReceivedListener() {
                                @Override
                                public void onDataReceived(String data) {
                                    Log.d("BATSTATUS", "\nSingle Data Received: " + data + "\n"); //print recd data once
                                    // Chunks are appended in arrival order; the same 700 ms
                                    // debounce as in the transfer path decides when to parse.
                                    responseBuilderBattery = responseBuilderBattery.append(data); //append recd data
                                    Log.d("BATSTATUS", "\nCumulative Data Received: " + responseBuilder.toString()); //print all data once recd

                                    //stop handler
                                    if (myHandler != null && myRunnable != null) {
                                        myHandler.removeCallbacks(myRunnable);
                                    }

                                    //restart handler
                                    myHandler = new Handler();
                                    myRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("BATSTATUS", "\nInside Data Receive" + responseBuilderBattery.toString());
                                            // The flag is set to 1 at once, so later chunks of the
                                            // same reply cannot raise a second alert.
                                            if (completion_flag_battery == 0) {
                                                completion_flag_battery = 1; //change the completion flag accordingly
                                                receivedStringBattery = responseBuilderBattery.toString();
                                                Log.d("BATSTATUSRECD", receivedStringBattery);
                                                // Keeps the text before the first ".", strips every
                                                // non-digit, and parses the rest. For "BAT 3125.40"
                                                // this gives "BAT 3125", then "3125", then 3125. A
                                                // first part with no digits leaves "", on which
                                                // parseInt throws NumberFormatException.
                                                String[] out = receivedStringBattery.split("\\.");
                                                out[0] = out[0].replaceAll("[^0-9]", "");
                                                int value = Integer.parseInt(out[0]);
                                                Log.d("BATSTATUSRECD", "Value" + value);

                                                // Bands: above 3000 is High, 2801–3000 Fair,
                                                // 2701–2800 medium and 2401–2700 poor. At 2400 or
                                                // below, no alert is shown and nothing is spoken.
                                                // For example, 2750 falls in medium, whose message,
                                                // unlike the others, leaves out the number.
                                                if (value > 3000) {
                                                    if (tts_stat == 1) {
                                                        AppConstant.speakOut("The battery status is High");
                                                    }
                                                    showAlert(DeviceOptionsActivity.this, "Battery Status", "The existing battery status is High: " + value);
                                                } else if (value > 2800) {
                                                    if (tts_stat == 1) {
                                                        AppConstant.speakOut("The battery status is Fair");
                                                    }
                                                    showAlert(DeviceOptionsActivity.this, "Battery Status", "The existing battery status is Fair: " + value);

                                                } else if (value > 2700) {
                                                    if (tts_stat == 1) {
                                                        AppConstant.speakOut("The battery status is medium, please charge");
                                                    }
                                                    showAlert(DeviceOptionsActivity.this, "Battery Status", "The existing battery status is medium, please charge");

                                                } else if (value > 2400) {
                                                    if (tts_stat == 1) {
                                                        AppConstant.speakOut("The battery status is poor, please charge immediately");
                                                    }
                                                    showAlert(DeviceOptionsActivity.this, "Battery Status", "The existing battery status is poor, please charge immediately: " + value);

                                                }
                                                responseBuilder.delete(0, responseBuilder.toString().length());
                                            }
                                        }
                                    };
                                    // The battery parse fires 700 ms after the last chunk arrives.
                                    myHandler.postDelayed(myRunnable, 700);
                                }
                            });

                        } else {
                            // With no Bluetooth link, the user is prompted and taken to the
                            // connection screen after 500 ms, as in the transfer path.
                            if (tts_stat == 1) {AppConstant.speakOut("Connect Device");}
                            //region time out handler
                            if (myHandler != null && myRunnable != null) {
                                myHandler.removeCallbacks(myRunnable);
                            }
                            myHandler = new Handler();
                            myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    LaunchNext();
                                }
                            };
                            myHandler.postDelayed(myRunnable, 500);
                            //endregion
                        }
                    }
                };
                // The battery check and the send run 400 ms after the tap.
                myHandler.postDelayed(myRunnable, 400);
                break;
        }
    }

    /**
     * Shows a one-button dialog. Its OK button logs the press and then starts
     * DeviceOptionsActivity again with FLAG_ACTIVITY_CLEAR_TOP and the same USERNAME, so any
     * activities above it in the task are cleared.
     */
    void showAlert(Context context, String header, String message) {
        new AlertDialog.Builder(context)
                .setTitle(header)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Takes a fresh timestamp so that the log line records when OK was
                        // pressed, not when the dialog appeared.
                        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                        //file writer assignment
                        File log = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
                        try {
                            BufferedWriter txtWriter = new BufferedWriter(new FileWriter(log, true), 8192);
                            txtWriter.write("Battery Status CLICKED OK " + date + " " + time + "\n");
                            txtWriter.close();
                        } catch (Exception e) {
                        }

                        // Passes only USERNAME, which onCreate requires; onCreate reads the
                        // language again from the user's preferences.
                        Intent record_intent = new Intent(DeviceOptionsActivity.this, DeviceOptionsActivity.class);
                        record_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        record_intent.putExtra("USERNAME", strUserName);
                        startActivity(record_intent);
                    }
                })
                .show();
    }

    /**
     * Runs the text through the converter for the current AppConstant.TYPE. Each branch creates a
     * new converter object for the call. A type that matches none of the constants returns "".
     */
    private String getConvertedData(String string) {

        String op = "";
        if (AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)) {
            op = new Grade1Conversion().convertToGrade1(string);
            Log.d(actTag, "\ninside Conversion Grade 1:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
            op = new Grade2Conversion().convertToGrade2(string);
            Log.d(actTag, "\ninside Conversion Grade 2:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.TAMIL)) {
            op = new TamilConversion().convertToTamil(string);
            Log.d(actTag, "\ninside Conversion Tamil:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.HINDI)) {
            op = new HindiConversion().convertToHindi(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.MALAYALAM)) {
            op = new MalayalamConversion().convertToMalayalam(string);
            Log.d(actTag, "\ninside Conversion MalayalamConversion:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.ODIYA)) {
            op = new OdiyaConversion().convertToOdiya(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.BENGALI)) {
            op = new BengaliConversion().convertToBengali(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.MEWARI)) {
            op = new MewariConversion().convertToMewari(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.KANNADA)) {
            op = new KannadaConversion().convertToKannada(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.TELUGU)) {
            op = new TeluguConversion().convertToTelugu(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.MARATHI)) {
            op = new MarathiConversion().convertToMarathi(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else if (AppConstant.TYPE.equals(AppConstant.GUJARATI)) {
            op = new GujaratiConversion().convertToGujarati(string);
            Log.d(actTag, "\ninside Conversion Hindi:\ninput:" + string + "\nconverted output:" + op);
        } else {
            // Reached when AppConstant.TYPE equals none of the listed constants; the caller then
            // writes an empty output file.
            op = "";
        }
        return op;
    }

    /**
     * Registers this activity as the click handler for the seven menu buttons that initi looked
     * up.
     */
    private void SetListener() {
        mOpenFiles.setOnClickListener(this);
        mConnectDevice.setOnClickListener(this);
        mTransferFiles.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mPlayback.setOnClickListener(this);
        mLearnBrialle.setOnClickListener(this);
        mBatterystatus.setOnClickListener(this);
    }

    /**
     * Binds the views and, when extras exist, shows and speaks the greeting. It relies on onCreate
     * having read tts_stat first.
     */
    private void initi() {
        mOpenFiles = (Button) findViewById(R.id.btnOpenFiles);
        mConnectDevice = (Button) findViewById(R.id.btnConnectDevice);
        mTransferFiles = (Button) findViewById(R.id.btnTransferFiles);
        mUserName = (TextView) findViewById(R.id.txtUserName);
        mPlayback = (Button) findViewById(R.id.btnPlayback);
        mLogout=(Button) findViewById(R.id.btnLogout);
        mLearnBrialle = (Button) findViewById(R.id.btnLearnBraille);
        mBatterystatus = (Button)findViewById(R.id.btnBatterystatus);


        // Reads USERNAME again from the same extras that onCreate already used, and shows it in
        // the header text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            strUserName = extras.getString("USERNAME");
            mUserName.setText("User Logged is " + strUserName);
            if (tts_stat == 1) {
                AppConstant.speakOut(mUserName.getText().toString());
                AppConstant.speakOut(" ");
                AppConstant.speakOut("Menu shown are");
            }
            // Cancels any held task and schedules the spoken menu list for one second later; a
            // scheduling button tapped within that second cancels the announcement.
            if(myHandler != null && myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
            myHandler = new Handler();
            myRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tts_stat == 1) {
                        // The spoken list names four options, while the screen has seven buttons.
                        AppConstant.speakOut("Open Files, Transfer Files, Playback, logout");
                    }
                }
            };

            myHandler.postDelayed(myRunnable, 1000);
        }
    }

    /**
     * Opens the Bluetooth connection screen for the current user. This activity stays on the back
     * stack, so pressing back returns here.
     */
    private void LaunchNext() {
        Intent conIntent = new Intent(DeviceOptionsActivity.this, BluetoothConnectActivity.class);
        conIntent.putExtra(AppConstant.USERNAME, strUserName);
        startActivity(conIntent);
    }

    /**
     * Exits only on a second press within 2000 ms. A press at t=10000 stores 10000; a press at
     * 11500 passes 10000+2000 > 11500 and exits; a press at 12500 instead shows the prompt again
     * and starts a new window.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            if (tts_stat == 1) {
                AppConstant.speakOut("Tap Back Again to Exit");
            }
            Toast.makeText(getBaseContext(), "Tap back again to exit", Toast.LENGTH_SHORT).show();
        }
        // Reached only on the prompt path, because the exit path returns first; the window always
        // starts from the latest press that showed the prompt.
        mBackPressed = System.currentTimeMillis();
    }

    /**
     * Overwrites <File_Name>_OUT.txt in UTF-8 with the text given in content. It also sets the
     * shared AppConstant.FILE_PATH as a side effect. The files directory must already exist. A
     * failure is logged, not thrown.
     */
    public void WriteBtn(String File_Name, String content) {
        Log.d(actTag, "\ninside write file data:   " + content + "\nFile name for write " + File_Name);
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        Log.d(actTag, " \nfile path for write output  " + Environment.getExternalStorageDirectory() + "/" + AppConstant.FILE_PATH + "/" + File_Name + "_OUT.txt");

        // The files folder must already exist, because FileOutputStream does not create parent
        // folders. Passing false overwrites any earlier output with the same name.
        File myFileW = new File(Environment.getExternalStorageDirectory() + "/" + AppConstant.FILE_PATH, File_Name + "_OUT.txt");
        FileOutputStream fOutFile;
        OutputStreamWriter myOutWriter;
        {
            try {
                fOutFile = new FileOutputStream(myFileW, false);
                myOutWriter = new OutputStreamWriter(fOutFile, "UTF-8"); //encoding to UTF-8
                // Closing the BufferedWriter also closes the writer and stream beneath it; the
                // flush before it pushes out the buffered text.
                BufferedWriter myBufferedWriter = new BufferedWriter(myOutWriter, 8192); //BufferedWriter with our own specified buffer size
                myBufferedWriter.append(content);
                myBufferedWriter.flush();
                myBufferedWriter.close();
            } catch (IOException e) {
                Log.e("CLASSGRAException", "File write failed: " + e.toString());
            }
        }
    }

    /**
     * Works like WriteBtn but writes <File_Name>_TEMP.txt. It also sets AppConstant.FILE_PATH,
     * overwrites any existing file, and only logs failures.
     */
    public void WriteBtnTemp(String File_Name, String content) {
        Log.d(actTag, "\ninside write file data:   " + content + "\nFile name for write " + File_Name);
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";
        Log.d(actTag, " \nfile path for write output  " + Environment.getExternalStorageDirectory() + "/" + AppConstant.FILE_PATH + "/" + File_Name + "_TEMP.txt");

        File myFileW = new File(Environment.getExternalStorageDirectory() + "/" + AppConstant.FILE_PATH, File_Name + "_TEMP.txt");
        FileOutputStream fOutFile;
        OutputStreamWriter myOutWriter;
        {
            try {
                fOutFile = new FileOutputStream(myFileW, false);
                myOutWriter = new OutputStreamWriter(fOutFile, "UTF-8"); //encoding to UTF-8
                BufferedWriter myBufferedWriter = new BufferedWriter(myOutWriter, 8192); //BufferedWriter with our own specified buffer size
                myBufferedWriter.append(content);
                myBufferedWriter.flush();
                myBufferedWriter.close();
            } catch (IOException e) {
                Log.e("CLASSGRAException", "File write failed: " + e.toString());
            }
        }
    }

    /**
     * Cancels the pending delayed step so that navigation or parsing does not fire after the
     * screen is left. Only the task held in myRunnable is removed; tasks replaced earlier were
     * already cancelled when they were replaced.
     */
    @Override
    public void onPause() {
        //remove all callbacks upon pause
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
        super.onPause();
    }

    /**
     * Cancels the pending delayed task once more, since a step scheduled after onPause would still
     * be held when the activity is destroyed.
     */
    @Override
    public void onDestroy()
    {
        //remove all callbacks upon destroy
        if (myHandler != null && myRunnable != null) {
            myHandler.removeCallbacks(myRunnable);
        }
        super.onDestroy();
    }
    //endregion

}
