/*
 * Robolectric tests of the playback screen opened from DeviceOptions. A connected
 * NoteTakerDevice's typed chunks are pumped in, and the tests check the converted text shown, the
 * _PB files saved, the commands sent back and the media players used for speech. The @Before
 * method creates the user's files folder and installs a media info provider that records each data
 * source in played and reports a fixed clip, so the speech tests can count plays. The number in a
 * saved NOTEn_PB name depends on which of those files already exist.
 */
package com.eltetra.takenote.view;

import static com.eltetra.takenote.view.Screens.intent;
import static com.eltetra.takenote.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.EditText;

import com.eltetra.takenote.R;
import com.eltetra.takenote.device.NoteTakerDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private static final String USER = "asha";
    /**
     * Every data source given to a media player, in order; the speech test compares its size
     * before and after Read Again.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void userFolderAndMediaHost() {
        // mkdirs must create the folder, so each test starts without it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files").mkdirs());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // ShadowMediaPlayer.MediaInfo takes a duration and a preparation delay, here 100 and
            // 0, for every clip.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /** DeviceOptions' Playback button, and the screen it opens. */
    private static PlaybackActivity openPlayback() {
        DeviceOptionsActivity options = start(DeviceOptionsActivity.class, intent(DeviceOptionsActivity.class, USER));
        options.findViewById(R.id.btnPlayback).performClick();
        return start(PlaybackActivity.class, Screens.next(PlaybackActivity.class));
    }

    private static String shown(PlaybackActivity playback) {
        return ((EditText) playback.findViewById(R.id.playback_txt)).getText().toString();
    }

    private static String note(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files/" + name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void playbackSendsStartShowsChunksAndSavesTheWholeTextOnComplete() throws IOException {
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PlaybackActivity playback = openPlayback();
        // Opening playback sends the start command "1".
        assertEquals("1", device.pump());

        device.addTypedChunk("210230").pump();
        Screens.idle(0);
        // The first chunk is shown converted as soon as it arrives.
        assertEquals("ab", shown(playback));

        // The next chunk is appended after a space, and the "Playback Complete" message saves the
        // whole text as NOTE1_PB.txt.
        device.addTypedChunk("300218").addTypedChunk("Playback Complete").pump();
        Screens.idle(1);
        assertEquals("ab c", shown(playback));
        assertEquals("ab c", note("NOTE1_PB.txt"));
    }

    @Test
    public void saveStoresTheEditedTextSendsStopAndReturns() throws IOException {
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice()
                .addTypedChunk("210230").addTypedChunk("300218").addTypedChunk("Playback Complete"));
        PlaybackActivity playback = openPlayback();
        device.pump();
        Screens.idle(1);

        ((EditText) playback.findViewById(R.id.playback_txt)).setText("ab cd");
        playback.findViewById(R.id.btn_save).performClick();
        Screens.idle(1);
        // The file is NOTE2_PB because the "Playback Complete" chunk already saved NOTE1_PB; Save
        // then writes the edited text, sends stop "2" and returns to DeviceOptions.
        assertEquals("ab cd", note("NOTE2_PB.txt"));
        assertEquals("2", device.pump());
        assertEquals(USER, Screens.next(DeviceOptionsActivity.class).getStringExtra("USERNAME"));
    }

    /** Save that cannot write (a file stands where the folder was) says so instead of passing for saved. */
    @Test
    public void aSaveThatFailsIsTold() throws IOException {
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice().addTypedChunk("210230"));
        PlaybackActivity playback = openPlayback();
        device.pump();
        Screens.idle(1);
        File files = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files");
        // Replacing the folder with a plain file of the same name makes the save's write fail.
        for (File each : files.listFiles()) each.delete();
        assertTrue(files.delete() && files.createNewFile());
        playback.findViewById(R.id.btn_save).performClick();
        assertEquals("File write failed", ShadowToast.getTextOfLatestToast());
    }

    /** Find 89: with NOTE1_PB deleted and NOTE2_PB kept, the next note overwrote NOTE2_PB. */
    @Test
    public void completeSkipsTheNumberOfANoteStillThere() throws IOException {
        File kept = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files/NOTE2_PB.txt");
        // NOTE2_PB exists while NOTE1_PB does not, so the saved note must take number 3 and leave
        // NOTE2_PB unchanged.
        Files.write(kept.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice().addTypedChunk("210230").addTypedChunk("Playback Complete"));
        openPlayback();
        device.pump();
        Screens.idle(1);
        assertEquals("kept", note("NOTE2_PB.txt"));
        assertEquals("ab", note("NOTE3_PB.txt"));
    }

    /** Finds 79 and 83: a new clip dropped the playing one unreleased, whose end then released the new one. */
    @Test
    public void aNewClipReleasesThePlayingOneAndEachEndsCleanly() {
        Screens.speech(true);
        // With speech on and Hindi chosen, each chunk is voiced through the screen's mediaPlayer
        // field, which the test reads by reflection.
        Screens.language(USER, "HINDI");
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PlaybackActivity playback = openPlayback();
        device.addTypedChunk("210230").pump();
        Screens.idle(0);
        MediaPlayer first = ReflectionHelpers.getField(playback, "mediaPlayer");

        device.addTypedChunk("218").pump();
        Screens.idle(0);
        // The second chunk arrives while the first clip plays, and the first player must already
        // be released, in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(playback, "mediaPlayer");
        // Running the clock lets the second clip finish; its end releases it and sets the field to
        // null.
        Screens.idle(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertNull(ReflectionHelpers.getField(playback, "mediaPlayer"));
    }

    @Test
    public void backLeavesOnTheSecondPressSendingStop() {
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PlaybackActivity playback = openPlayback();
        device.pump();

        // The first Back sends no command, starts nothing and keeps the screen open.
        playback.onBackPressed();
        assertEquals("", device.pump());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(playback.isFinishing());

        // The second Back sends stop "2", returns to DeviceOptions and finishes the screen.
        playback.onBackPressed();
        assertEquals("2", device.pump());
        Screens.next(DeviceOptionsActivity.class);
        assertTrue(playback.isFinishing());
    }

    /** Faults 8 and 9: Odiya chunks were empty; Malayalam Read Again switched later chunks to English. */
    @Test
    public void odiyaAndMalayalamChunksShowTheirScriptAndReadAgainSpeaksWithoutChangingIt() {
        Screens.speech(true);
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        // One connected device serves both languages, and each pass opens a new playback screen.
        for (String language : new String[] {"ODIYA", "MALAYALAM"}) {
            Screens.language(USER, language);
            PlaybackActivity playback = openPlayback();
            device.addTypedChunk("210230").pump();
            Screens.idle(1);
            // The expected text comes from the language's own converter, so the shown script must
            // equal its output and must not be empty.
            assertEquals(language, script(language, "210230"), shown(playback));
            assertFalse(language, shown(playback).isEmpty());

            int voiced = played.size();
            playback.findViewById(R.id.btn_read_again).performClick();
            Screens.idle(1);
            // Read Again plays exactly one more clip.
            assertEquals(language, voiced + 1, played.size());

            device.addTypedChunk("218").pump();
            Screens.idle(1);
            // A chunk after Read Again is still converted in the chosen language.
            assertEquals(language, script(language, "218"), shown(playback));
        }
    }

    /**
     * Returns the Odiya conversion for ODIYA and the Malayalam conversion for any other language.
     */
    private static String script(String language, String cells) {
        return language.equals("ODIYA") ? new OdiyaConversion().convertToOdiya(cells)
                : new MalayalamConversion().convertToMalayalam(cells);
    }
}
