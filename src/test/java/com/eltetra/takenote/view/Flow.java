package com.eltetra.takenote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetra.takenote.R;

import net.gotev.speech.Speech;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ways the app's screens join, as a user walks them: menu -> Open Files -> tap -> viewer. */
final class Flow {
    static final String USER = "asha";

    /** A language as ChooseLanguage stores it, its viewer, and the voice mainfn gets (none in English). */
    static final class Viewer {
        final String language;
        final Class<? extends Activity> screen;
        final String voice;

        Viewer(String language, Class<? extends Activity> screen, String voice) {
            this.language = language;
            this.screen = screen;
            this.voice = voice;
        }
    }

    static final List<Viewer> VIEWERS = Arrays.asList(
            new Viewer("ENGLISH 1", Grade1Activity.class, null),
            new Viewer("ENGLISH 2", Grade2Activity.class, null),
            new Viewer("TAMIL", TamilActivity.class, "iitm_tamil_male5hr"),
            new Viewer("HINDI", HindiActivity.class, "iitm_hindi"),
            new Viewer("TELUGU", TeluguActivity.class, "iitm_telugu"),
            new Viewer("MALAYALAM", MalayalamActivity.class, "iitm_malayalam"),
            new Viewer("MARATHI", MarathiActivity.class, "iitm_marathi"),
            new Viewer("BENGALI", BengaliActivity.class, "iitm_bengali"),
            new Viewer("GUJARATI", GujaratiActivity.class, "iitm_gujarati"),
            new Viewer("KANNADA", KannadaActivity.class, "iitm_kannada"),
            new Viewer("ODIYA", OdiyaActivity.class, "iitm_odiya"),
            new Viewer("MEWARI", MewariActivity.class, "iitm_rajasthani"));

    private Flow() {
    }

    /** TAKENOTE/<user>/files, as Login makes it. */
    static File filesDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files");
        dir.mkdirs();
        return dir;
    }

    static File note(String name, String text) throws Exception {
        File file = new File(filesDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The user's language, as ChooseLanguage stores it, and Login's speech box. */
    static void settings(String language, boolean speech) {
        Screens.language(USER, language);
        Screens.speech(speech);
    }

    /** Runs the pending delayed launches and returns the one activity started, of the class expected. */
    static Intent started(Class<? extends Activity> expected) {
        Screens.idle(5);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertNull("a second activity was started",
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        return intent;
    }

    /** Builds the activity the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Screens.start(type, intent);
        Screens.idle(0);
        return activity;
    }

    /** A menu (DeviceOptions or BTConnectDevice) as its predecessor starts it, then its Open Files button. */
    static OpenFilesActivity openFiles(Class<? extends Activity> menu) throws Exception {
        Activity screen = launch(Screens.intent(menu, USER));
        screen.findViewById(R.id.btnOpenFiles).performClick();
        return launch(started(OpenFilesActivity.class));
    }

    static List<String> listed(OpenFilesActivity openFiles) {
        ListView list = openFiles.findViewById(R.id.lv_files);
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Taps the file's row and returns the intent of the screen the app opens with it. */
    static Intent tap(OpenFilesActivity openFiles, String name, Class<? extends Activity> viewer) {
        ListView list = openFiles.findViewById(R.id.lv_files);
        shadowOf(list).populateItems();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(name + " is not listed", row);
        row.performClick();
        return started(viewer);
    }

    /** The whole walk: menu -> Open Files -> tap the note -> the viewer of the user's language. */
    static Activity open(Viewer viewer, boolean speech, Class<? extends Activity> menu, File note)
            throws Exception {
        settings(viewer.language, speech);
        return launch(tap(openFiles(menu), note.getName(), viewer.screen));
    }

    /** Forgets what Speech said last, so that Screens.spoken() tells what is said next. */
    static void quiet() {
        TextToSpeech tts = ReflectionHelpers.getField(Speech.getInstance(), "textToSpeech");
        shadowOf(tts).clearLastSpokenText();
    }
}
