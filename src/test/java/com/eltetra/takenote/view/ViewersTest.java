/*
 * Robolectric tests that run every viewer in Flow.VIEWERS through showing a note, Save, Back, Read
 * Aloud and the failure cases. setUp records the shadow of each media player the app creates and
 * gives every source a 1000 ms clip. The ErrorCollector lets a failed check on one viewer be
 * reported while the loop goes on to the rest; plain asserts stop the test. The first two viewers
 * speak through Speech, and the others synthesise a wav into voiceDir and play it. readAloud
 * checks that wav-and-player path.
 */
package com.eltetra.takenote.view;

import static android.os.Looper.getMainLooper;
import static com.eltetra.takenote.view.Flow.USER;
import static com.eltetra.takenote.view.Flow.VIEWERS;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.eltetra.takenote.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The twelve viewers: show the note, Save, Back (to Open Files, then to the menu), Read Aloud. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /**
     * The viewer shows this text with a trailing "\n" added, but Save writes the edited text with
     * none.
     */
    private static final String NOTE = "first line\nsecond line";

    @Rule
    public final ErrorCollector errors = new ErrorCollector();
    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time. Tests
     * clear it inside loops so the indices refer to the current viewer only.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private File voiceDir;

    /** The host's part: players know their sources. ChooseLanguage made the voice folder. */
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The voice folder under the app's package directory, where the wav files appear;
        // readAloud empties it before each click.
        voiceDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.eltetra.takenote");
        voiceDir.mkdirs();
    }

    /** Every viewer takes this path; menus alternate so that both NAVIGATE values come back. */
    @Test
    public void eachViewerShowsTheNoteSavesItAndGoesBackToTheMenuItCameFrom() throws Exception {
        for (int i = 0; i < VIEWERS.size(); i++) {
            // Even indices come from DeviceOptionsActivity and odd ones from
            // BTConnectDeviceActivity, so both menus are checked on the way back.
            Class<? extends Activity> menu = i % 2 == 0 ? DeviceOptionsActivity.class : BTConnectDeviceActivity.class;
            String name = VIEWERS.get(i).screen.getSimpleName();
            // A separate note name for each viewer keeps one viewer's save from affecting the
            // next.
            File note = Flow.note("NOTE" + i + "_OUT.txt", NOTE);
            Activity viewer = Flow.open(VIEWERS.get(i), false, menu, note);

            TextView text = viewer.findViewById(R.id.result_txt);
            errors.checkThat(name + " shows", text.getText().toString(), is(NOTE + "\n"));
            text.setText("edited in " + name);
            viewer.findViewById(R.id.btn_save).performClick();
            errors.checkThat(name + " Save", Flow.read(note), is("edited in " + name));

            viewer.findViewById(R.id.btn_back).performClick();
            Intent back = Flow.started(OpenFilesActivity.class);
            // Back goes to Open Files with the user's name in the intent.
            assertEquals(USER, back.getStringExtra("USERNAME"));
            // Pressing Back on Open Files must return to whichever menu this viewer was opened
            // from.
            Flow.launch(back).onBackPressed();
            assertEquals(USER, Flow.started(menu).getStringExtra("USERNAME"));
        }
    }

    /** A note gone before the viewer reads it: the error is shown, and Save cannot write the empty text over it. */
    @Test
    public void aNoteThatCannotBeReadIsToldAndNotSavedOver() throws Exception {
        for (int i = 0; i < VIEWERS.size(); i++) {
            File note = Flow.note("GONE" + i + "_OUT.txt", NOTE);
            Flow.settings(VIEWERS.get(i).language, false);
            // The open intent is taken from the Open Files tap first; the note is then deleted
            // before the viewer reads it.
            Intent open = Flow.tap(Flow.openFiles(DeviceOptionsActivity.class), note.getName(), VIEWERS.get(i).screen);
            note.delete();
            // Clearing the toasts makes the latest toast one that the viewer itself showed.
            ShadowToast.reset();

            Activity viewer = Flow.launch(open);

            String name = VIEWERS.get(i).screen.getSimpleName();
            // String.valueOf turns a missing toast into "null", which fails the check instead of
            // throwing.
            errors.checkThat(name, String.valueOf(ShadowToast.getTextOfLatestToast()).toLowerCase(), containsString("error"));
            errors.checkThat(name + " Save", viewer.findViewById(R.id.btn_save).isEnabled(), is(false));
        }
    }

    /** Save that cannot write (a folder stands where the note was) says so after the path toast. */
    @Test
    public void aSaveThatFailsIsTold() throws Exception {
        for (int i = 0; i < VIEWERS.size(); i++) {
            File note = Flow.note("LOCKED" + i + "_OUT.txt", NOTE);
            Activity viewer = Flow.open(VIEWERS.get(i), false, DeviceOptionsActivity.class, note);
            note.delete();
            // A folder with the note's name makes the write fail.
            note.mkdir();
            // The toasts are cleared after opening, so only toasts from Save are seen.
            ShadowToast.reset();

            viewer.findViewById(R.id.btn_save).performClick();

            errors.checkThat(VIEWERS.get(i).screen.getSimpleName(), ShadowToast.getTextOfLatestToast(), is("File write failed"));
        }
    }

    /** Read Aloud with speech off reads at most: the edited text is not written over the note. */
    @Test
    public void readAloudLeavesTheFileAsItIs() throws Exception {
        for (Flow.Viewer each : VIEWERS) {
            // The same note name is rewritten with the original text for each viewer before it
            // opens.
            File note = Flow.note("NOTE1_OUT.txt", NOTE);
            Activity viewer = Flow.open(each, false, DeviceOptionsActivity.class, note);
            ((TextView) viewer.findViewById(R.id.result_txt)).setText("edited");
            viewer.findViewById(R.id.btn_read_aloud).performClick();
            // Five seconds let any synthesis or playback finish before the file is read.
            Screens.idle(5);
            errors.checkThat(each.screen.getSimpleName(), Flow.read(note), is(NOTE));
        }
    }

    @Test
    public void readAloudInEnglishSpeaksTheTextThroughSpeech() throws Exception {
        // The first two viewers are the English ones.
        for (Flow.Viewer english : VIEWERS.subList(0, 2)) {
            Activity viewer = Flow.open(english, true, DeviceOptionsActivity.class, Flow.note("NOTE1_OUT.txt", NOTE));
            Flow.quiet();

            viewer.findViewById(R.id.btn_read_aloud).performClick();

            assertEquals(NOTE + "\n", Screens.spoken());
        }
        // Speaking through Speech creates no media player for either English viewer.
        assertEquals(0, players.size());
    }

    @Test
    public void readAloudInOtherLanguagesSynthesisesAWavAndPlaysIt() throws Exception {
        for (Flow.Viewer other : VIEWERS.subList(2, VIEWERS.size())) {
            Activity viewer = Flow.open(other, true, BTConnectDeviceActivity.class, Flow.note("NOTE1_OUT.txt", NOTE));
            readAloud(viewer, other.voice);
        }
    }

    /** Empty note: Read Aloud says so and plays nothing; typed text is then read with nothing synthesised before. */
    @Test
    public void readAloudOfAnEmptyNoteSaysNoContentThenReadsTypedText() throws Exception {
        // The three listed viewers are each opened on an empty note.
        for (int i : new int[] {7, 8, 10}) { // Bengali, Gujarati, Odiya
            Activity viewer = Flow.open(VIEWERS.get(i), true, DeviceOptionsActivity.class, Flow.note("NOTE1_OUT.txt", ""));
            Flow.quiet();
            players.clear();

            viewer.findViewById(R.id.btn_read_aloud).performClick();

            // The empty note is announced through Speech, and no player is created.
            assertEquals(VIEWERS.get(i).language, "No Content in the file", Screens.spoken());
            assertEquals(0, players.size());
            ((TextView) viewer.findViewById(R.id.result_txt)).setText("typed");
            // Text typed into the view is then read like any other.
            readAloud(viewer, VIEWERS.get(i).voice);
        }
    }

    /** Read Aloud again during a clip: the earlier player is released at once, the new one plays to its end. */
    @Test
    public void readAloudAgainReleasesTheEarlierClipAndPlaysTheNewOneThrough() throws Exception {
        for (Flow.Viewer other : VIEWERS.subList(2, VIEWERS.size())) {
            Activity viewer = Flow.open(other, true, DeviceOptionsActivity.class, Flow.note("NOTE1_OUT.txt", NOTE));
            // Opening delays run out before the player list is cleared.
            Screens.idle(5);
            players.clear();
            String name = other.screen.getSimpleName();

            viewer.findViewById(R.id.btn_read_aloud).performClick();
            // The second click lands 500 ms into the first 1000 ms clip.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            viewer.findViewById(R.id.btn_read_aloud).performClick();

            assertEquals(name + " players", 2, players.size());
            // The earlier player is released at the moment of the second click.
            errors.checkThat(name + " earlier", players.get(0).getState(), is(State.END));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
            // By now 1200 ms have passed since the first clip started, past its end, but only 700
            // ms of the new clip, which must still be playing.
            errors.checkThat(name + " newer", players.get(1).getState(), is(State.STARTED));
            Screens.idle(5);
            errors.checkThat(name + " newer at its end", players.get(1).getState(), is(State.END));
        }
    }

    /** Read Aloud: mainfn writes one wav with the language's voice, and one player plays it through. */
    private void readAloud(Activity viewer, String voice) throws Exception {
        String name = viewer.getClass().getSimpleName();
        // Opening delays finish before the folder is emptied, so only this click's wav is counted.
        Screens.idle(5);
        for (File old : voiceDir.listFiles()) {
            old.delete();
        }
        players.clear();

        viewer.findViewById(R.id.btn_read_aloud).performClick();

        File[] wavs = voiceDir.listFiles();
        assertEquals(name + " wrote " + Arrays.toString(wavs), 1, wavs.length);
        byte[] wav = Files.readAllBytes(wavs[0].toPath());
        // A valid wav is longer than its standard 44-byte header and starts with "RIFF".
        assertTrue(name, wav.length > 44 && new String(wav, 0, 4, "US-ASCII").equals("RIFF"));
        // The voice file path, read from the viewer's filename field, must name the language's
        // .htsvoice file in the voice folder.
        assertEquals(name, voiceDir + "/" + voice + ".htsvoice", ReflectionHelpers.getField(viewer, "filename"));
        assertEquals(name + " players", 1, players.size());
        assertTrue(name + " plays " + wavs[0], DataSource.toDataSource(wavs[0].getPath()).equals(players.get(0).getDataSource()));
        assertEquals(name, State.STARTED, players.get(0).getState());
        // Five seconds let the clip play out before the next viewer opens.
        Screens.idle(5);
    }
}
