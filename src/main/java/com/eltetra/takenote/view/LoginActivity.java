/*
 * Runs the sign-in screen. onCreate opens the shared "MyPreferences" file, wires the views and
 * speaks a prompt when spoken feedback is on. A click on login checks the trimmed name and creates
 * the user's folder. It then appends a LOGIN line to a log under TAKENOTE on external storage and
 * adds the name to the comma-terminated user list. Last, it checks the user's own preferences file
 * for a languagetype key and starts DisclaimerActivity with the name and a langflag before
 * finishing itself.
 */
package com.eltetra.takenote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.eltetra.takenote.R;
import com.eltetra.takenote.util.AppConstant;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The user types a name. The name gets its folder TAKENOTE/<name>/files, joins the stored user
 * list, and goes on to the disclaimer, which leads to language choice for a user with no language
 * yet. The "Text to speech" box stores the spoken-feedback setting every screen reads.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private static final String PREFS_NAME = "preferences";
    private static final String PREF_USERNAME = "pref_username";
    private EditText mUserName;
    private CheckBox mTextToSpeech;
    private Button mLogin;
    private SharedPreferences preferences;
    /**
     * Set when the activity object is made and set again on each click, so the log line carries
     * the time of the click.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
    String file_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        file_data = "takenote_runtimedata.log";
        initi();
        SetListener();
        // var1 is the spoken-feedback switch: 1 means on, and a missing value counts as 0, off.
        if (preferences.getInt("var1", 0) == 1) {
            AppConstant.speakOut("Enter user name");
        }
    }

    private void initi() {
        mUserName = (EditText) findViewById(R.id.edtUserName);
        mTextToSpeech = (CheckBox) findViewById(R.id.chkTextToSpeech);
        mLogin = (Button) findViewById(R.id.btnLogin);
        mTextToSpeech.setChecked(preferences.getInt("var1", 0) == 1);
    }

    private void SetListener() {
        mLogin.setOnClickListener(this);
        mTextToSpeech.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the value is stored before any later screen
                // reads it.
                preferences.edit().putInt("var1", isChecked ? 1 : 0).commit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String strUserName = mUserName.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is refused too, and no folder or log
        // line is made for it.
        if (strUserName.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter user name", Toast.LENGTH_SHORT).show();
            if (preferences.getInt("var1", 0) == 1) {
                AppConstant.speakOut("Please Enter User Name");
            }
            return;
        }
        AppConstant.createDirIfNotExists("TAKENOTE/" + strUserName + "/files");
        try {
            // The FileWriter opens in append mode, so each login adds one line of the form LOGIN
            // <name> <yyyy-MM-dd> <HH:mm:ss>. Any exception while writing is caught, and login
            // goes on without the line.
            BufferedWriter out = new BufferedWriter(new FileWriter(
                    new File(Environment.getExternalStorageDirectory() + "/TAKENOTE/" + file_data), true), 8192);
            out.write("LOGIN " + strUserName + " " + date + " " + time + "\n");
            out.close();
        } catch (Exception e) {
        }
        // The names are kept comma-terminated ("a,b,"), as ChooseLanguageActivity reads them.
        SharedPreferences users = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String names = users.getString(PREF_USERNAME, "");
        // With "x,y," stored, the split gives [x, y] because String.split drops the trailing empty
        // part. Logging in as y again adds nothing, while a new name z makes the list "x,y,z,".
        if (!Arrays.asList(names.split(",")).contains(strUserName)) {
            users.edit().putString(PREF_USERNAME, names + strUserName + ",").commit();
        }
        boolean hasLanguage = getSharedPreferences(strUserName, Context.MODE_PRIVATE)
                .contains("languagetype");
        Log.d("LOGIN", "Login " + strUserName + " language chosen: " + hasLanguage);
        Intent intent = new Intent(LoginActivity.this, DisclaimerActivity.class);
        intent.putExtra(AppConstant.USERNAME, strUserName);
        // langflag is 1 when the user's preferences file has no languagetype key and 0 when it has
        // one.
        intent.putExtra("langflag", hasLanguage ? 0 : 1);
        startActivity(intent);
        finish();
    }
}
