/*
 * Robolectric tests for the screens before practice: splash, login, disclaimer dialog, language
 * choice and the connect screen. Each test starts an activity from an intent, taps its views and
 * checks the activity it starts through Screens.next. Other checks read the shared user list, the
 * per-user preferences, the user folders, toasts and the last spoken text. The final test builds
 * all its screens first and only then, a real second later, taps each one, to show that every log
 * line is stamped at the tap.
 */
package com.eltetra.takenote.view;

import static com.eltetra.takenote.view.Screens.app;
import static com.eltetra.takenote.view.Screens.intent;
import static com.eltetra.takenote.view.Screens.next;
import static com.eltetra.takenote.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltetra.takenote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Date;
import java.text.SimpleDateFormat;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    /**
     * The app-wide user list. pref_username holds every name followed by a comma, for example
     * "asha,ravi,".
     */
    private static SharedPreferences users() {
        return app().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Fills in the name, taps Login and returns the next started intent after three seconds of
     * delays, or null if none was started.
     */
    private static Intent login(String name) {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edtUserName)).setText(name);
        login.findViewById(R.id.btnLogin).performClick();
        return next();
    }

    @Test
    public void startReachesLogin() {
        start(SplashActivity.class, new Intent(app(), SplashActivity.class));
        // The splash screen must lead to login within the three seconds that next() runs.
        Screens.next(LoginActivity.class);
    }

    @Test
    public void nameLogsInWithFoldersListAndLanguageFlag() {
        Intent disclaimer = login("asha");
        assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
        assertEquals("asha", disclaimer.getStringExtra("USERNAME"));
        // The first login carries langflag 1. Once a language is stored for the user, the flag
        // becomes 0.
        assertEquals(1, disclaimer.getIntExtra("langflag", -1));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TAKENOTE/asha/files").isDirectory());

        Screens.language("asha", "TAMIL");
        assertEquals(0, login("asha").getIntExtra("langflag", -1));
        // A second user is appended to the list after the first.
        login("ravi");
        assertEquals("asha,ravi,", users().getString("pref_username", ""));
    }

    @Test
    public void emptyNameIsRefused() {
        // Speech is turned on so that the spoken text can be read back.
        Screens.speech(true);
        // A name of only spaces counts as empty and starts no screen.
        assertNull(login("  "));
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        // The spoken text is capitalised differently from the toast's.
        assertEquals("Please Enter User Name", Screens.spoken());
    }

    @Test
    public void textToSpeechBoxStoresTheSetting() {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        ((CheckBox) login.findViewById(R.id.chkTextToSpeech)).performClick();
        // A single tap on the box stores 1 under var1.
        assertEquals(1, app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("var1", 0));
    }

    private static Dialog disclaimer(String user, int langflag) {
        // Returns the dialog the disclaimer screen opened, with the given langflag in its intent.
        start(DisclaimerActivity.class, intent(DisclaimerActivity.class, user).putExtra("langflag", langflag));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void disclaimerAcceptAndDontShowAgain() {
        Dialog dialog = disclaimer("asha", 1);
        dialog.findViewById(R.id.aceptButton).performClick();
        // Accepting with langflag 1 leads to the language choice.
        Screens.next(ChooseLanguageActivity.class);
        SharedPreferences prefs = app().getSharedPreferences("asha", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("declimer_accepted", false));
        // Accept alone does not set the don't-show-again flag.
        assertFalse(prefs.getBoolean("declimer_ischecked", false));

        dialog = disclaimer("asha", 0);
        // With langflag 0 the dialog still shows, because don't-show-again has not been checked
        // yet.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dontRepeatCheck).performClick();
        // Checking don't-show-again disables Decline.
        assertFalse(dialog.findViewById(R.id.declineButton).isEnabled());
        dialog.findViewById(R.id.aceptButton).performClick();
        // Accepting with langflag 0 goes straight to the connect screen.
        Screens.next(BTConnectDeviceActivity.class);

        // Resetting the dialog record means a null latest dialog below proves the third start
        // opened none.
        ShadowDialog.reset();
        DisclaimerActivity skipped = start(DisclaimerActivity.class,
                intent(DisclaimerActivity.class, "asha").putExtra("langflag", 0));
        assertNull(ShadowDialog.getLatestDialog());
        // Once accepted with don't-show-again, the screen finishes at once and opens the connect
        // screen.
        assertTrue(skipped.isFinishing());
        Screens.next(BTConnectDeviceActivity.class);
    }

    @Test
    public void disclaimerDeclineLeaves() {
        Dialog dialog = disclaimer("asha", 1);
        dialog.findViewById(R.id.declineButton).performClick();
        // Decline starts no screen and leaves the acceptance flag unset.
        assertNull(next());
        assertFalse(app().getSharedPreferences("asha", Context.MODE_PRIVATE).getBoolean("declimer_accepted", false));
    }

    @Test
    public void choosingALanguageStoresItAndOpensConnect() {
        ChooseLanguageActivity choose = start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, "asha"));
        // This option stores HINDI for the user and opens the connect screen.
        choose.findViewById(R.id.optional_language2).performClick();
        Intent connect = Screens.next(BTConnectDeviceActivity.class);
        assertEquals("asha", connect.getStringExtra("USERNAME"));
        assertEquals("HINDI", app().getSharedPreferences("asha", Context.MODE_PRIVATE).getString("languagetype", null));
    }

    @Test
    public void cancelDeletesTheUserAndReturnsToLogin() {
        login("asha");
        // Two logins create both users' folders and list entries; only ravi is then cancelled.
        login("ravi");
        File folder = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/ravi");
        assertTrue(folder.isDirectory());
        ChooseLanguageActivity choose = start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, "ravi"));
        // at once (find 4): the list of users was loaded half a second late, and a cancel before that erased it
        choose.findViewById(R.id.btnCancel).performClick();
        Screens.next(LoginActivity.class);
        assertFalse(folder.exists());
        // Cancel removes only ravi from the list, leaving "asha,", and deletes ravi's folder.
        assertEquals("asha,", users().getString("pref_username", ""));
    }

    @Test
    public void connectScreenOpenFilesAndExit() {
        BTConnectDeviceActivity connect = start(BTConnectDeviceActivity.class, intent(BTConnectDeviceActivity.class, "asha"));
        connect.findViewById(R.id.btnOpenFiles).performClick();
        // Open Files receives the caller's class name in NAVIGATE.
        assertEquals("BTConnectDeviceActivity", Screens.next(OpenFilesActivity.class).getStringExtra("NAVIGATE"));

        connect = start(BTConnectDeviceActivity.class, intent(BTConnectDeviceActivity.class, "asha"));
        connect.findViewById(R.id.btnExit).performClick();
        Screens.next(SplashActivity.class);
        // Exit returns to the splash screen and finishes the connect screen.
        assertTrue(connect.isFinishing());
    }

    /** Each screen's log line carries the time of its tap, not the time the screen opened. */
    @Test
    public void logLinesCarryTheTimeOfTheTap() throws Exception {
        File note = Flow.note("NOTE1_OUT.txt", "text");
        Flow.settings("ENGLISH 1", false);
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        ChooseLanguageActivity choose = start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, "asha"));
        BTConnectDeviceActivity connect = start(BTConnectDeviceActivity.class, intent(BTConnectDeviceActivity.class, "asha"));
        // All five screens are built before the clock mark, so any lines they log on opening come
        // before the counted range.
        DeviceOptionsActivity options = start(DeviceOptionsActivity.class, intent(DeviceOptionsActivity.class, "asha"));
        OpenFilesActivity openFiles = Flow.openFiles(DeviceOptionsActivity.class);
        File log = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/takenote_runtimedata.log");
        // Counts the lines already logged, so that only the five taps below are checked.
        int before = Files.readAllLines(log.toPath()).size();
        Thread.sleep(1000); // a second of real time, as the log stamps it
        String taps = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Flow.tap(openFiles, note.getName(), Grade1Activity.class);
        ((EditText) login.findViewById(R.id.edtUserName)).setText("asha");
        login.findViewById(R.id.btnLogin).performClick();
        choose.findViewById(R.id.optional_language2).performClick();
        connect.findViewById(R.id.btnOpenFiles).performClick();
        options.findViewById(R.id.btnLearnBraille).performClick();
        List<String> lines = Files.readAllLines(log.toPath());
        // Each of the five taps adds exactly one line.
        assertEquals(lines.toString(), before + 5, lines.size());
        for (String line : lines.subList(before, lines.size())) {
            // The stamp at the end of each new line must be no earlier than the mark taken before
            // the taps.
            assertTrue(line, line.substring(line.length() - taps.length()).compareTo(taps) >= 0);
        }
    }
}
