/*
 * Lists the saved output files of the user named in the launching intent and opens the one the
 * user taps. onCreate maps the user's stored language to the global AppConstant.TYPE, reads
 * external storage under TAKENOTE/<user>/files, and passes names containing "OUT" or "PB" to the
 * FileAdapter. A tap appends a line to a shared runtime log, picks the target activity from
 * AppConstant.TYPE, may speak the file name, and four seconds later starts that activity with the
 * path and finishes. Back returns to the screen named by the NAVIGATE extra.
 */
package com.eltetra.takenote.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetra.takenote.R;
import com.eltetra.takenote.adapter.FileAdapter;
import com.eltetra.takenote.util.AppConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpenFilesActivity extends AppCompatActivity
{
    TextView no_files;
    ListView lv_files;
    /**
     * Filled once in onCreate with the filtered directory entries and then handed to the adapter.
     */
    List<File> fileData = new ArrayList<>();
    FileAdapter fileAdapter;
    /**
     * filepath holds the most recently tapped path, read later by the delayed launch; file_data is
     * the log file name under TAKENOTE.
     */
    String filepath = "", file_data;
    String strUserName;
    private SharedPreferences sharedpreferences, preferences;
    private String mSelectedLanguage;
    /**
     * NAVIGATE extra from the launcher, forwarded to the opened activity and used by onBackPressed
     * to choose where to return.
     */
    String fromActivity;
    /**
     * Target activity class, set at each tap and on back, and read by the delayed launch at run
     * time.
     */
    Class type;

    /**
     * Speech is on only when the stored value is 1; the default 0 keeps every speakOut call here
     * silent.
     */
    Integer tts_stat;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_files);
        file_data = "takenote_runtimedata.log";

        Intent intent = getIntent();
        strUserName = intent.getExtras().getString("USERNAME");
        // check from where this activity is invoked
        fromActivity = intent.getExtras().getString("NAVIGATE");

        sharedpreferences = getSharedPreferences(strUserName, Context.MODE_PRIVATE);

        // A user with no stored language is treated as "ENGLISH 1".
        mSelectedLanguage = sharedpreferences.getString("languagetype", "ENGLISH 1");

        // speech output setting
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        tts_stat = preferences.getInt("var1", 0);


        // Copies the stored name into the global AppConstant.TYPE, which the tap handler reads to
        // choose an activity; any unlisted value, "TELUGU" included, ends in the final else as
        // "TELUGU".
        if (mSelectedLanguage.equals("ENGLISH 1")) {
            AppConstant.TYPE = "ENGLISH 1";
        } else if (mSelectedLanguage.equals("ENGLISH 2")) {
            AppConstant.TYPE = "ENGLISH 2";
        } else if (mSelectedLanguage.equals("HINDI")) {
            AppConstant.TYPE = "HINDI";
        } else if (mSelectedLanguage.equals("TAMIL")) {
            AppConstant.TYPE = "TAMIL";
        } else if (mSelectedLanguage.equals("MALAYALAM")) {
            AppConstant.TYPE = "MALAYALAM";
        } else if (mSelectedLanguage.equals("KANNADA")) {
            AppConstant.TYPE = "KANNADA";
        } else if (mSelectedLanguage.equals("ODIYA")) {
            AppConstant.TYPE = "ODIYA";
        } else if (mSelectedLanguage.equals("BENGALI")) {
            AppConstant.TYPE = "BENGALI";
        } else if (mSelectedLanguage.equals("MARATHI")) {
            AppConstant.TYPE = "MARATHI";
        } else if (mSelectedLanguage.equals("MEWARI")) {
            AppConstant.TYPE = "MEWARI";
        } else if (mSelectedLanguage.equals("GUJARATI")) {
            AppConstant.TYPE = "GUJARATI";
        } else {
            AppConstant.TYPE = "TELUGU";
        }

        lv_files = (ListView) findViewById(R.id.lv_files);
        no_files = (TextView) findViewById(R.id.no_files);
        fileAdapter = new FileAdapter(this);

        // Set globally before it is used to build the directory below.
        AppConstant.FILE_PATH = "TAKENOTE/" + strUserName + "/files";

        // Attaches the adapter to the list; its data is supplied afterwards through setData.
        ListFiles();

        File dir = new File(Environment.getExternalStorageDirectory(), AppConstant.FILE_PATH);
        // listFiles returns null when the directory does not exist or cannot be read, which falls
        // into the empty branch.
        File files[] = dir.listFiles();
        int length = 0;

        if (files != null && files.length > 0) {
            length = files.length;

            for (int i = 0; i < length; i++) {
                // Case-sensitive substring match on the name: "NOTE_OUT1.txt" and "PB2.txt" are
                // kept, "out.txt" is not; every entry is still logged.
                if(files[i].getName().contains("OUT") || files[i].getName().contains("PB")) {
                    fileData.add(files[i]);
                }
                Log.e("DIREC", files[i].getName());
            }

            fileAdapter.setData(fileData);
            // The hint is hidden whenever the directory has any entry at all, whether or not one
            // passed the filter.
            no_files.setVisibility(View.GONE);
        } else {
            if (tts_stat == 1) {
                AppConstant.speakOut("No Files Found");
            }
            no_files.setVisibility(View.VISIBLE);
        }

        fileAdapter.setListener(new FileAdapter.OnPairButtonClickListener() {
            @Override
            public void onPairButtonClick(String path) {
              date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
              time = new SimpleDateFormat("HH:mm:ss").format(new Date());
              
              // Kept in a field because the delayed launch reads it; a second tap within four
              // seconds overwrites it, so both pending launches use the newer path.
              filepath = path;
                // Appended to at each tap, shared with other screens that write the same TAKENOTE
                // log.
                File logFile = new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + OpenFilesActivity.this.file_data);

                   int index = path.indexOf("/NOTE");

                   String fileName;

                   // file name starting at "NOTE", empty if the path has none
                   if(index==-1)
                       fileName = "";
                   else {
                       // For "/sdcard/TAKENOTE/u/files/NOTE_OUT1.txt" the first "/NOTE" is found
                       // and the slash skipped, giving "NOTE_OUT1.txt".
                       fileName = path.substring(index+1,path.length());
                   }

                  // Write errors are swallowed, so a failed log line never blocks the speech or
                  // the launch that follow.
                  try {
                      BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true), 8192);
                      buf.write("FILE CLICKED " + fileName + " " + date + " " + time + "\n");
                      buf.close();
                  }catch (Exception e){
               }
                


                // Stays Grade1Activity when AppConstant.TYPE matches none of the branches below.
                type = Grade1Activity.class;

                if(AppConstant.TYPE.equals(AppConstant.ENGLISH_ONE)){
                    type = Grade1Activity.class;
                    Log.d("OFA", "inside grade 1");

                } else if(AppConstant.TYPE.equals(AppConstant.ENGLISH_TWO)) {
                    type = Grade2Activity.class;
                    Log.d("OFA", "inside grade 2");
                } else if(AppConstant.TYPE.equals(AppConstant.TAMIL)) {
                    type = TamilActivity.class;
                    Log.d("OFA", "inside TAMIL");

                } else if(AppConstant.TYPE.equals(AppConstant.HINDI)) {
                    type = HindiActivity.class;
                    Log.d("OFA", "inside Hindi");
                } else if(AppConstant.TYPE.equals(AppConstant.MALAYALAM)) {
                    type = MalayalamActivity.class;
                    Log.d("OFA", "inside MALAYALAM");
                } else if(AppConstant.TYPE.equals(AppConstant.TELUGU)) {
                    type = TeluguActivity.class;
                    Log.d("OFA", "inside TELUGU");
                } else if(AppConstant.TYPE.equals(AppConstant.BENGALI)) {
                    type = BengaliActivity.class;
                    Log.d("OFA", "inside BENGALI");
                } else if(AppConstant.TYPE.equals(AppConstant.MARATHI)) {
                    type = MarathiActivity.class;
                    Log.d("OFA", "inside Hindi");
                } else if(AppConstant.TYPE.equals(AppConstant.MEWARI)) {
                    type = MewariActivity.class;
                    Log.d("OFA", "inside Hindi");
                } else if(AppConstant.TYPE.equals(AppConstant.ODIYA)) {
                    type = OdiyaActivity.class;
                    Log.d("OFA", "inside Hindi");
                } else if(AppConstant.TYPE.equals(AppConstant.KANNADA)) {
                    type = KannadaActivity.class;
                    Log.d("OFA", "inside Hindi");
                } else if(AppConstant.TYPE.equals(AppConstant.GUJARATI)) {
                    type = GujaratiActivity.class;
                    Log.d("OFA", "inside GUJARATI");
                }

                // Says nothing useful when fileName is empty, i.e. when the path has no "/NOTE".
                if (tts_stat == 1) {
                    AppConstant.speakOut(fileName);
                }

                Log.d("IPRINTBEFDELAY", "print msg path"+ path + " filepath: "+ filepath);

                Log.d("OFA-----", "APP CTYPE"+AppConstant.TYPE);

                // Only paths containing "OUT" or "PB" lead anywhere; any other path is only logged
                // and spoken.
                if ((path.contains("OUT")) || (path.contains("PB"))) {
                    Log.d("OFA1---", " inside path contains out: "+path);
                    // The no-argument Handler posts to the current thread's looper. Each tap posts
                    // its own runnable and none is cancelled, so two taps start two activities,
                    // each built from whatever type and filepath hold when it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("IPRINTAFDELAY", "after delay");

                            Intent intent = new Intent(OpenFilesActivity.this, type);
                            intent.putExtra("USERNAME", strUserName);
                            intent.putExtra("NAVIGATE",fromActivity);
                            intent.putExtra("path", filepath);
                            startActivity(intent);
                            // Closes this list so back from the opened activity does not return to
                            // it.
                            finish();
                        }
                    }, 4000);

                }

            }
        });
    }



    private void ListFiles() {
        lv_files.setAdapter(fileAdapter);
    }

    /**
     * Creates TAKENOTE, then the user's folder, then its files folder, from outermost to
     * innermost, logging each result under its own tag.
     */
    private void checkFileExist() {
        //check for user name dir

        if (AppConstant.createDirIfNotExists("/TAKENOTE/"))
            Log.e("DirCreate 1 ", "Success");
        else
            Log.e("DirCreate 1 ", "Error");

        if (AppConstant.createDirIfNotExists("/TAKENOTE/" + strUserName))
            Log.e("DirCreate 2 ", "Success");
        else
            Log.e("DirCreate 2 ", "Error");

        if (AppConstant.createDirIfNotExists("/TAKENOTE/" + strUserName + "/files"))
            Log.e("DirCreate 3 ", "Success");
        else
            Log.e("DirCreate 3 ", "Error");

    }
    /**
     * Reports "Back" when speech is on, then starts DeviceOptionsActivity only when NAVIGATE was
     * exactly "DeviceOptionsActivity", otherwise BTConnectDeviceActivity. Only USERNAME is passed
     * on, and CLEAR_TOP removes any activities above an existing instance of the target.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (tts_stat == 1) {
            AppConstant.speakOut("Back");
        }

        Log.d("DEVVAL", "fromActivity  "+ fromActivity);

        type = BTConnectDeviceActivity.class;

        if(fromActivity.equals("DeviceOptionsActivity")){
            type = DeviceOptionsActivity.class;
        }
        else{
            type = BTConnectDeviceActivity.class;
        }

        Intent intent = new Intent(OpenFilesActivity.this, type);
        intent.putExtra("USERNAME", strUserName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Formatted again at each tap, so every log line this instance writes carries the tap's
     * time.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

}
