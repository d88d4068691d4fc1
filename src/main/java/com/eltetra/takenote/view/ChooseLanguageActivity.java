/*
 * Lets a logged-in user pick a learning language and then opens the Bluetooth-connect screen, or
 * deletes that user and returns to login. onCreate reads the user name and a speech flag, parses
 * the stored comma-separated user list, sets up audio and views, and copies the app's assets to
 * external storage. Each language tap appends a timestamped line to a log file, may speak the
 * choice, saves it in a preferences file named after the user, and schedules the next screen 500
 * ms later. One Handler/Runnable pair carries that delay and is cancelled in onPause and
 * onDestroy. Cancel and a double back press both reach DeleteUser, which removes the user's folder
 * and rewrites the saved list.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

/**
 * Activity for choosing the language type.
 */
public class ChooseLanguageActivity extends Activity {

    Button mEngGrade1, mEngGrade2, mTamil, mHindi, mCancel;
    TextView mUserName;
    String strUserName;
    /**
     * Both stamps are taken again at each click, so every log line written by this screen
     * carries the click time.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
    /**
     * Built over the "mylist" extra, not over list, with single-choice rows; DeleteUser calls
     * notifyDataSetChanged on it after changing list.
     */
    ArrayAdapter adapter;

    /**
     * Preferences file whose name is the user name itself, so each user keeps a separate
     * "languagetype" entry.
     */
    private SharedPreferences sharedpreferences;
    private String strSpeakTxt;
    /**
     * Shared "MyPreferences" file; only its "var1" key is read here, to set tts_stat.
     */
    private SharedPreferences preferences;
    /**
     * Speech switch: every speakOut call in this class runs only when this is exactly 1, and the
     * stored default is 0.
     */
    Integer tts_stat;

    AudioManager am;
    int amStreamMusicMaxVol, amStreamCommunication, amStreamVoiceCall;
    private TextToSpeech mtts;

    /**
     * Window in milliseconds in which a second back press counts as a confirmation.
     */
    private static final int TIME_INTERVAL = 2000;

    /**
     * File and key holding every user name as one comma-separated string, read by loadPreferences
     * and rewritten by savePreferences.
     */
    private static final String PREFS_NAME = "preferences";
    private static final String PREF_USERNAME = "pref_username";
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press never falls
     * inside the window.
     */
    private long mBackPressed;
    private String mSelectedLanguage;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MY_PREFS_NAME = "MyPREFERENCES";

    /**
     * User names parsed from the stored string; DeleteUser removes the current user from it and
     * saves the rest.
     */
    ArrayList list = new ArrayList();

    HashMap<String, String> myHashAlarmVoiceCall;
    HashMap<String, String> myHashAlarmStreamMusic;
    HashMap<String, String> myHashAlarmStreamSystem;

    TextToSpeech ttobj;
    /**
     * Log file name, resolved under TAKENOTE/ on external storage at each click.
     */
    String file_data;
    String userNames;

    /**
     * @param savedInstanceState saved state; sets up the language screen, speech and audio, loads the stored
     *                           user names and copies the assets.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        myHashAlarmVoiceCall = new HashMap<String, String>();
        myHashAlarmStreamMusic = new HashMap<String, String>();
        myHashAlarmStreamSystem = new HashMap<String, String>();

        // Requires the starting intent to carry extras; this name also names the per-user
        // preferences file and the user's folder.
        strUserName = getIntent().getExtras().getString("USERNAME");

        ArrayList userList = (ArrayList) getIntent().getSerializableExtra("mylist");
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, userList);

        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);

        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Any value other than 1, including the default 0, keeps the screen silent.
        tts_stat = preferences.getInt("var1", 0);
        if (tts_stat == 1) {
            AppConstant.speakOut("Choose any one Language English Grade 1 or Grade 2 or Tamil or Hindi or Malayalam or Marathi or Bengali or Gujarati or Telugu or Kannada");
        }
        Toast.makeText(getApplication(), "Text To Speech ..." + tts_stat, Toast.LENGTH_LONG).show();

        // Must be set before any click, because each language case builds the log path from it.
        file_data = "takenote_runtimedata.log";
        createSpeechObject();


        // Parsed at once: convertStringToList runs its runnable directly instead of posting it, so
        // list is filled before initi and copyAssests run.
        userNames = loadPreferences(this);
        convertStringToList(userNames);


        initializeAudio();
        initi();//initialization of layouts and their usage

        // Runs on every onCreate and overwrites the copies written on earlier runs.
        copyAssests();//copy all the assets to external storage



    }


    /**
     * Handles taps from the radio buttons and the back and cancel controls. Each language case
     * acts only when its button ends up checked. It appends "<NAME> CLICKED yyyy-MM-dd HH:mm:ss"
     * to the log, ignoring any write failure. It speaks the AppConstant label when tts_stat is 1,
     * commits the upper-case name under "languagetype" and passes the label to LaunchNext. The
     * stored name and the label passed on are separate values.
     */
    public void onlanguageRadioButtonClicked(View v) {
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // Is the button now checked?
        File logFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data);
        boolean checked = ((RadioButton) v).isChecked();

        // Check which radio button was clicked
        switch (v.getId()) {

            case R.id.optional_language:
                BufferedWriter bw11;
                if (checked) {
                    try {
                        // Append mode: each click adds one line and keeps earlier entries.
                        bw11 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw11.write("ENGLISH 2 CLICKED " + date + " " + time + "\n");
                        bw11.close();
                    } catch (Exception ex) {

                    }
                    strSpeakTxt = AppConstant.ENGLISH_TWO;
                    if (tts_stat == 1) {
                        AppConstant.speakOut(strSpeakTxt);
                    }

                    // commit writes synchronously, so the choice is on disk before the delayed
                    // launch is scheduled.
                    sharedpreferences.edit().putString("languagetype", "ENGLISH 2").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;

            case R.id.optional_language1:
                BufferedWriter bw12;
                if (checked) {

                    try {
                        bw12 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw12.write("TAMIL CLICKED " + date + " " + time + "\n");
                        bw12.close();
                    } catch (Exception ex) {

                    }

                    strSpeakTxt = AppConstant.TAMIL;
                    if (tts_stat == 1) {
                        AppConstant.speakOut(strSpeakTxt);
                    }
                    //specify language type for tamil

                    sharedpreferences.edit().putString("languagetype", "TAMIL").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;

            case R.id.optional_language10:
                BufferedWriter bw21;
                if (checked) {
                    strSpeakTxt = AppConstant.KANNADA;
                    //specify language type for kannada
                    try {
                        bw21 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw21.write("KANNADA CLICKED " + date + " " + time + "\n");
                        bw21.close();
                    } catch (Exception ex) {

                    }


                    if (tts_stat == 1) {


                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "KANNADA").commit();
                    LaunchNext(strSpeakTxt);


                }
                break;

            case R.id.optional_language2:
                BufferedWriter bw2;
                if (checked) {
                    strSpeakTxt = AppConstant.HINDI;
                    //specify language type for hindi

                    try {
                        bw2 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw2.write("HINDI CLICKED " + date + " " + time + "\n");
                        bw2.close();
                    } catch (Exception ex) {

                    }

                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }


                    sharedpreferences.edit().putString("languagetype", "HINDI").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;

            case R.id.optional_language3:
                BufferedWriter bw3;
                if (checked) {
                    strSpeakTxt = AppConstant.MALAYALAM;
                    //specify language type for malayalam

                    try {
                        bw3 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw3.write("MALAYALAM CLICKED " + date + " " + time + "\n");
                        bw3.close();
                    } catch (Exception ex) {

                    }

                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "MALAYALAM").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;

            case R.id.optional_language4:
                BufferedWriter bw4;
                if (checked) {
                    strSpeakTxt = AppConstant.MARATHI;
                    //specify language type for marathi

                    try {
                        bw4 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw4.write("MARATHI CLICKED " + date + " " + time + "\n");
                        bw4.close();
                    } catch (Exception ex) {

                    }
                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "MARATHI").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;
            case R.id.optional_language5:
                BufferedWriter bw5;
                if (checked) {
                    strSpeakTxt = AppConstant.GUJARATI;
                    //specify language type for gujarati

                    try {
                        bw5 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw5.write("GUJARATI CLICKED " + date + " " + time + "\n");
                        bw5.close();
                    } catch (Exception ex) {

                    }
                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "GUJARATI").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;
            case R.id.optional_language6:
                BufferedWriter bw6;
                if (checked) {
                    strSpeakTxt = AppConstant.ODIYA;
                    //specify language type for odiya

                    try {
                        bw6 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw6.write("ODIYA CLICKED " + date + " " + time + "\n");
                        bw6.close();
                    } catch (Exception ex) {

                    }
                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "ODIYA").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;

            case R.id.optional_language7:
                BufferedWriter bw7;
                if (checked) {
                    strSpeakTxt = AppConstant.BENGALI;
                    //specify language type for bengali

                    try {
                        bw7 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw7.write("BENGALI CLICKED " + date + " " + time + "\n");
                        bw7.close();
                    } catch (Exception ex) {

                    }
                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "BENGALI").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;

            case R.id.optional_language8:
                BufferedWriter bw8;
                if (checked) {
                    strSpeakTxt = AppConstant.TELUGU;
                    //specify language type for telugu

                    try {
                        bw8 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw8.write("TELUGU CLICKED " + date + " " + time + "\n");
                        bw8.close();
                    } catch (Exception ex) {

                    }
                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "TELUGU").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;


            case R.id.optional_language9:
                BufferedWriter bw9;
                if (checked) {
                    strSpeakTxt = AppConstant.MEWARI;
                    //specify language type for mewari
                    try {
                        bw9 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw9.write("MEWARI CLICKED " + date + " " + time + "\n");
                        bw9.close();
                    } catch (Exception ex) {

                    }
                    if (tts_stat == 1) {

                        AppConstant.speakOut(strSpeakTxt);
                    }
                    sharedpreferences.edit().putString("languagetype", "MEWARI").commit();
                    LaunchNext(strSpeakTxt);

                }
                break;


            case R.id.default_language:
                BufferedWriter bw1;
                if (checked) {
                    try {
                        bw1 = new BufferedWriter(new FileWriter(logFile, true), 8192);
                        bw1.write("ENGLISH I CLICKED " + date + " " + time + "\n");
                        bw1.close();
                    } catch (Exception ex) {

                    }
                    strSpeakTxt = AppConstant.ENGLISH_ONE;
                    if (tts_stat == 1) {
                        AppConstant.speakOut(strSpeakTxt);
                    }

                    sharedpreferences.edit().putString("languagetype", "ENGLISH 1").commit();
                    LaunchNext(strSpeakTxt);

                }

                break;

            // Reuses onBackPressed, so this control also needs two taps within two seconds.
            case R.id.imgBack:
                onBackPressed();
                break;

            // Cancel speaks "Back" when speech is on, then after 500 ms deletes the current user's
            // data and reopens the login screen with CLEAR_TOP set.
            case R.id.btnCancel:
                if (tts_stat == 1) {
                    AppConstant.speakOut("Back");
                }
                if (myHandler != null) {
                    if (myRunnable != null) {
                        myHandler.removeCallbacks(myRunnable);
                    }
                }
                myHandler = new Handler();
                myRunnable = new Runnable() {
                    public void run() {
                        DeleteUser();

                        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);
                        Intent in = new Intent(ChooseLanguageActivity.this, LoginActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();
                    }
                };
                // The same 500 ms pattern as LaunchNext is used, and any pending launch is
                // replaced.
                myHandler.postDelayed(myRunnable, 500L);
                break;
        }


    }

    /**
     * Returns the whole comma-separated user string, or "" when none has been saved.
     */
    private String loadPreferences(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        return pref.getString(PREF_USERNAME, "");
    }

    /**
     * Copies each top-level entry of assets into Android/data/<package>/ on external storage,
     * creating that folder first. An entry that fails to open or write throws IOException, which
     * is printed, and the loop moves on to the next name.
     */
    public void copyAssests() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String filename : files) {
            System.out.println("In CopyAssets" + filename);
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open(filename);

                String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/";
                new File(path).mkdirs();
                File outFile = new File(path + filename);
                out = new FileOutputStream(outFile);
                copyFile(in, out);
                System.out.println("In copyAssets Entire Path" + path + filename);

            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Moves the stream across in 1024-byte chunks until read returns -1; a 2500-byte asset is
     * written as 1024, 1024 and 452 bytes.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }

    }





    /**
     * The engine starts asynchronously; the listener sets US English on SUCCESS and shows a toast
     * on ERROR, and other status values are ignored.
     */
    public void createSpeechObject() {
        ttobj = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            ttobj.setLanguage(Locale.US);
                        } else if (status == TextToSpeech.ERROR) {
                            Toast.makeText(getApplication(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }

    /**
     *  sets the volume control stream and reads the maximum volumes
     *  of the audio streams
     */


    public void initializeAudio() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        amStreamMusicMaxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Despite the field name, this holds the maximum of the system stream.
        amStreamCommunication = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        amStreamVoiceCall = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Looks up the cancel button and the user-name label, then re-reads USERNAME from the extras
     * and shows it when extras exist.
     */
    private void initi() {

        //find the cancel button and the user name view
        mCancel = (Button) findViewById(R.id.btnCancel);

        mUserName = (TextView) findViewById(R.id.txtUserName);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            strUserName = b.getString("USERNAME");
            mUserName.setText(strUserName);
        }

    }

    /**
     * One Handler and Runnable pair is shared by language launch and cancel, so only one delayed
     * task is ever pending, and posting a new one cancels whichever is still waiting.
     */
    private Runnable myRunnable;
    private Handler myHandler;
    /**
     * @param strSelectGrade function which specifies the type of language chosen which is further used to refer the scl and gram files accordingly
     *
     *                       introduced a delay of half second and then the application switches to the btconnect activity
     */


    private void LaunchNext(final String strSelectGrade) {
        // Clears whatever delayed task is pending, so rapid taps on several languages launch only
        // the last one.
        if (myHandler != null) {
            if (myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
        }
        myHandler = new Handler();
        myRunnable = new Runnable() {
            public void run() {
                // Empty only if the AppConstant label passed in is empty or null; then the user
                // gets a prompt instead of a new screen.
                if (!TextUtils.isEmpty(strSelectGrade)) {
                    // Stores the label under AppConstant.TYPE and also sends it as an extra, so
                    // the next screen can read it either way.
                    PreferenceManager.put(ChooseLanguageActivity.this, AppConstant.TYPE, strSelectGrade);

                    Intent intent = new Intent(ChooseLanguageActivity.this, BTConnectDeviceActivity.class);
                    intent.putExtra("USERNAME", strUserName);
                    intent.putExtra(AppConstant.TYPE, strSelectGrade);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter user name", Toast.LENGTH_SHORT).show();
                    if (tts_stat == 1) {
                        AppConstant.speakOut("Please Enter User Name");
                    }
                }
            }
        };
        myHandler.postDelayed(myRunnable, 500L);
    }

    @Override
    public void onBackPressed() {

        // Example: first press at t=10000 stores 10000; a second press at 11500 gives 12000 >
        // 11500 and exits, while one at 12500 only shows the prompt and restarts the window from
        // 12500.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            // The default handling runs first, and the user is then deleted and login opened with
            // CLEAR_TOP.
            super.onBackPressed();//delete user and go to login activity
            DeleteUser();
            Intent intent = new Intent(ChooseLanguageActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        } else {
            if (tts_stat == 1) {
                AppConstant.speakOut("Tap Back Again to go to login screen");
            }
            Toast.makeText(getBaseContext(), "Tap back again to exit", Toast.LENGTH_SHORT).show();
        }

        mBackPressed = System.currentTimeMillis();
    }



/**
 * Speaks the folder name or "No directory" when speech is on, then deletes TAKENOTE/<user> on
 * external storage in either case. It removes the user from list and saves the remaining names;
 * remove drops only the first copy of a duplicated name.
 */
private void DeleteUser() {
        Log.d("DELUSR", "delete user" + strUserName);
        String strRoot = "TAKENOTE/" + strUserName;
        File dir = new File(Environment.getExternalStorageDirectory(), strRoot);
        if (dir.isDirectory()) {
            if (tts_stat == 1) {
                AppConstant.speakOut(dir.getName());
            }

        } else {
            if (tts_stat == 1) {
                AppConstant.speakOut("No directory");
            }

            Log.d("DELUSR", "No directory" + strUserName);
        }

        deleteRecursive(dir);

        list.remove(strUserName);
        adapter.notifyDataSetChanged();

        userNames = convertListToString();
        savePreferences(userNames);//save the remaining user names
    }

    /**
     * Depth-first: children are deleted before their folder, because a non-empty folder cannot be
     * deleted. A path that does not exist only makes the final delete return false.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Joins list with a comma after every name, so [a, b] becomes "a,b," and an empty list becomes
     * "".
     */
    private String convertListToString() {
        //Creating an Enumeration for list
        Enumeration e = Collections.enumeration(list);
        String temp = "";
        //Checking if it has more elements
        while (e.hasMoreElements()) {
            temp = temp + e.nextElement() + ",";
        }
        return temp;

    }

    private void savePreferences(String strUser) {
        SharedPreferences pref = getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_USERNAME, strUser);
        editor.commit();
    }

    @Override
    public void onPause() {
        // Dropping the pending task here means leaving the screen within 500 ms of a tap cancels
        // that launch or cancel action.
        if (myHandler != null) {
            if (myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
        }
        super.onPause();

    }


    @Override
    public void onDestroy() {
        if (myHandler != null) {
            if (myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
        }
        super.onDestroy();
    }

    /**
     * @param inside_str list is taken in which all the username used are stored
     */

    private void convertStringToList(final String inside_str) {
        // This runs during onCreate and fills the list at once, so no tap, pause or cancel can
        // leave it empty for DeleteUser.
        Log.d("LOGIN", "Login " + inside_str);
        // Also replaces the shared pair, so after onCreate myRunnable is this parse task, which is
        // never queued.
        if (myHandler != null) {
            if (myRunnable != null) {
                myHandler.removeCallbacks(myRunnable);
            }
        }
        myHandler = new Handler();
        myRunnable = new Runnable() {
            public void run() {
                // Empty tokens are skipped, so "a,b," gives [a, b], and "" gives one empty token
                // and an empty list.
                String[] token = inside_str.split(",");
                list.clear();

                adapter.notifyDataSetChanged();
                Log.d("LOGINMMMM", "length:" + token.length);


                for (int ii = 0; ii < token.length; ii++) {
                    if (!"".equals(token[ii])) {
                        list.add(token[ii]);
                    }


                }

                inside_str.replace(',', ' ');
                Log.d("DELAY", "introducing a delay of a few millisecs");
            }
        };
        myRunnable.run();
    }

}
