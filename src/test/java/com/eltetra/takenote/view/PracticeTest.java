package com.eltetra.takenote.view;

import static com.eltetra.takenote.view.Screens.app;
import static com.eltetra.takenote.view.Screens.intent;
import static com.eltetra.takenote.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.eltetra.takenote.R;
import com.eltetra.takenote.device.NoteTakerDevice;
import com.eltetra.takenote.model.DatabaseHandler;
import com.eltetra.takenote.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * One user name serves as the intent extra, the storage folder name, the preferences file name
     * and the owner of every database row.
     */
    private static final String USER = "asha";
    /**
     * Gives each letter its index into LETTER_CELLS, with 'A' at 0.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Holds 26 entries that match LETTERS by index. Digits reuse the first ten: '1' uses index 0
     * and '0' uses index 9.
     */
    private static final String[] LETTER_CELLS = {"210", "230", "218", "21C", "214", "238", "23C", "234", "228",
            "22C", "250", "270", "258", "25C", "254", "278", "27C", "274", "268", "26C", "252", "272", "22E",
            "25A", "25E", "256"};
    /** The five quiz screens, in menu order, and the view each shows its question in. */
    private static final List<Class<? extends Activity>> SCREENS = List.of(PracticeAlphabets.class,
            PracticeNumbers.class, PracticePunctuations.class, PracticeWords.class, PracticeSentences.class);
    /**
     * Matches SCREENS index by index, so QUESTIONS[3] is the view where PracticeWords shows its
     * question.
     */
    private static final int[] QUESTIONS = {R.id.alphabetquiz, R.id.numberquiz, R.id.punctuationquiz,
            R.id.wordsquiz, R.id.sentencesquiz};
    /**
     * Matches MARK_CELLS by index. Both '?' (index 2) and '"' (index 3) map to "246", and '#'
     * (index 6) maps to "24E".
     */
    private static final String MARKS = ",.?\"/*#@!:;";
    // Grade 1 has no lone cell for "?"; the quiz takes the quote cell for it
    private static final String[] MARK_CELLS = {"220", "226", "246", "246", "248", "204244", "24E", "208210",
            "264", "224", "260"};

    /**
     * The assertion fails if the folder already exists or cannot be made, so each test has to
     * begin without it.
     */
    @Before
    public void userFolder() {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files").mkdirs());
    }

    /** The cells typed on the device for one letter, digit or mark, or for words. */
    private static String cells(String text) {
        // Builds the cells for each character in turn and joins them with no separator. For
        // example, "Hi!" becomes "234" + "228" + "264".
        StringBuilder cells = new StringBuilder();
        // Upper-casing first lets lower-case answers such as "ab" map through LETTERS, which gives
        // "210230".
        for (char c : text.toUpperCase().toCharArray()) {
            int letter = LETTERS.indexOf(c);
            int digit = "1234567890".indexOf(c);
            // Picks the cell in this order: space gives "300", then a letter, then a digit, which
            // is "24E" plus the letter cell at the same index, so '1' gives "24E210". Anything
            // else is looked up in MARKS. A character found in none of the tables gives index -1
            // and throws.
            cells.append(c == ' ' ? "300" : letter >= 0 ? LETTER_CELLS[letter]
                    : digit >= 0 ? "24E" + LETTER_CELLS[digit] : MARK_CELLS[MARKS.indexOf(c)]);
        }
        return cells.toString();
    }

    /**
     * Opens a quiz screen with the NAVIGATE extra set to BrailleOptionsActivity on top of the
     * user's name.
     */
    private static <T extends Activity> T practice(Class<T> screen) {
        return start(screen, intent(screen, USER).putExtra("NAVIGATE", "BrailleOptionsActivity"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * pump delivers the queued chunk to the app. idle(0) then runs only the main-looper tasks
     * already due, so an answer is judged at once but delayed moves wait for Screens.next.
     */
    private static void type(NoteTakerDevice device, String cells) {
        device.addTypedChunk(cells).pump();
        Screens.idle(0);
    }

    /**
     * Reads an asset packaged with the app as UTF-8 lines. The contains checks below compare whole
     * lines, so a question passes only if it equals one line exactly.
     */
    private static List<String> shipped(String asset) throws IOException {
        return new BufferedReader(new InputStreamReader(app().getAssets().open(asset), StandardCharsets.UTF_8))
                .lines().collect(Collectors.toList());
    }

    /** Fault 7 too: words and sentences come from the shipped files ChooseLanguage copies. */
    @Test
    public void quizMenuOpensEachPracticeScreen() throws IOException {
        // The language screen runs first so the word and sentence screens find the copied files
        // when they open.
        start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, USER));
        Practice menu = start(Practice.class, intent(Practice.class, USER));
        // Lists the buttons in the same order as SCREENS and QUESTIONS, so index i pairs a button
        // with the screen it must open.
        int[] buttons = {R.id.btnalphabets, R.id.btnnumbers, R.id.btnpunctuations, R.id.btnwords, R.id.btnsentences};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Screens.next consumes each started intent, so the next pass sees only the intent
            // from its own click.
            Intent opened = Screens.next(SCREENS.get(i));
            assertEquals(USER, opened.getStringExtra("USERNAME"));
            // Starting from the menu's own intent gives the screen exactly the extras the menu
            // set.
            String question = text(start(SCREENS.get(i), opened), QUESTIONS[i]);
            assertFalse(SCREENS.get(i).getSimpleName(), question.isEmpty());
            // Index 3 is the words screen and index 4 the sentences screen; the question must be
            // one line of the shipped file.
            if (i == 3) assertTrue(question, shipped("file.txt").contains(question));
            if (i == 4) assertTrue(question, shipped("filesentences.txt").contains(question));
        }
    }

    @Test
    public void rightAnswersAdvanceTheRoundAndTheFifthEndsItWithTheDialog() {
        // Connecting before the screen opens lets the screen's first message reach the device.
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PracticeAlphabets screen = practice(PracticeAlphabets.class);
        // Runs four right answers. After each one the app starts a fresh PracticeAlphabets, and
        // the loop carries on from that new instance.
        for (int asked = 1; asked < 5; asked++) {
            String letter = text(screen, R.id.alphabetquiz);
            type(device, cells(letter));
            // The playback view shows the answer in lower case: an asked "K" reads back as "k".
            assertEquals(letter.toLowerCase(), text(screen, R.id.playbackalphabet_txt));
            screen = start(PracticeAlphabets.class, Screens.next(PracticeAlphabets.class));
        }
        // The fifth right answer ends the round.
        type(device, cells(text(screen, R.id.alphabetquiz)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quiz Over", shadowOf(dialog).getTitle());
        // While the "Quiz Over" dialog is up, no screen is started, even after three seconds of
        // delays.
        assertNull(Screens.next());
        // The negative button leaves the round and returns to the Practice menu.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.next(Practice.class);
    }

    /** The right answer that ends a round counts in the database like any other, on each screen. */
    @Test
    public void theAnswerThatEndsARoundIsStored() {
        start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, USER));
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        DatabaseHandler db = new DatabaseHandler(app());
        String[] categories = {"ALPHABETS", "NUMBERS", "PUNCTUATIONS", "WORDS", "SENTENCES"};
        for (int i = 0; i < QUESTIONS.length; i++) {
            // The value is reset before each screen because answering the previous question may
            // have changed it.
            app().getSharedPreferences(USER, 0).edit().putInt(USER, 100).commit(); // the round's last question
            String asked = text(practice(SCREENS.get(i)), QUESTIONS[i]);
            // Stores the asked question with a correct count of 0 and the flag set. The checks
            // below can then see the answer raise the count to 1 and clear the flag.
            db.addQuestion(new Question(USER, asked, categories[i], 1, 0, true));
            type(device, cells(asked));
            assertEquals("Quiz Over", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            Question answered = db.getParticularQuestionForUser(USER, asked, categories[i]);
            // The category is passed as the message, so a failure names the screen that did not
            // store the answer.
            assertEquals(categories[i], 1, answered.getCorrectCnt());
            assertFalse(categories[i], answered.getBooleanVal());
        }
    }

    @Test
    public void threeWrongAnswersRecordTheQuestionAndMoveOn() {
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PracticeAlphabets screen = practice(PracticeAlphabets.class);
        String asked = text(screen, R.id.alphabetquiz);
        // Picks a wrong answer that always differs from the question: "B" when "A" is asked,
        // otherwise "A".
        String wrong = asked.equals("A") ? "B" : "A";
        DatabaseHandler db = new DatabaseHandler(app());
        // The first two wrong tries keep the same question and start nothing.
        for (int tries = 1; tries < 3; tries++) {
            type(device, cells(wrong));
            assertNull(Screens.next());
        }
        // No row exists yet; the lookup then returns a Question whose name is empty rather than
        // null.
        assertTrue(db.getParticularQuestionForUser(USER, asked, "ALPHABETS").getName().isEmpty());

        // The third wrong try moves to a new question and records the miss with a wrong count of
        // 1.
        type(device, cells(wrong));
        Screens.next(PracticeAlphabets.class);
        Question recorded = db.getParticularQuestionForUser(USER, asked, "ALPHABETS");
        assertEquals(1, recorded.getWrongCnt());
        // The missed question heads the user's list for the category.
        assertEquals(asked, db.getQuestionsForUser(USER, "ALPHABETS").get(0).getQuesText());
    }

    /** Fault 4: rows answered right since made the screen index past the list of missed ones. */
    @Test
    public void aQuestionMissedBeforeIsAskedAgainLater() {
        DatabaseHandler db = new DatabaseHandler(app());
        for (char letter : LETTERS.toCharArray()) {
            boolean stillMissed = letter == 'Q';
            db.addQuestion(new Question(USER, String.valueOf(letter), "ALPHABETS", 1, stillMissed ? 0 : 1, stillMissed));
        }
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PracticeAlphabets screen = practice(PracticeAlphabets.class);
        // Reopens the screen until Q is shown, at most 29 more times; the assertion after the loop
        // fails if Q never came up.
        for (int opened = 1; opened < 30 && !text(screen, R.id.alphabetquiz).equals("Q"); opened++) {
            screen = practice(PracticeAlphabets.class);
        }
        assertEquals("Q", text(screen, R.id.alphabetquiz));

        type(device, cells("Q"));
        Screens.next(PracticeAlphabets.class);
        assertEquals(1, db.getParticularQuestionForUser(USER, "Q", "ALPHABETS").getCorrectCnt());
        // Once Q is answered right, the list of questions for the user is empty, because none is
        // left flagged as missed.
        assertTrue(db.getQuestionsForUser(USER, "ALPHABETS").isEmpty());
    }

    /** Fault 6 too: the session's _PB file holds the converted text with speech off. */
    @Test
    public void backSendsStopAndReturnsToDeviceOptions() throws IOException {
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PracticeAlphabets screen = practice(PracticeAlphabets.class);
        // The first message the screen sends the device on opening must be "1"; pressing Back
        // later must send "2".
        assertEquals("1", device.pump());
        // Back starts out hidden on this screen.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_back).getVisibility());

        type(device, cells("ab"));
        // The device's end-of-playback marker goes through the same typed-chunk path as cells. The
        // one-second idle that follows lets the session file be written.
        type(device, "Playback Complete");
        Screens.idle(1);
        // With the folder empty, the session takes number 1 for its playback file.
        File note = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files/NOTE1_PB.txt");
        // The file holds the converted text in lower case: cells for "ab" read back as "ab".
        assertEquals("ab", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));

        screen.findViewById(R.id.btn_back).performClick();
        Screens.idle(1);
        assertEquals("2", device.pump());
        Screens.next(DeviceOptionsActivity.class);
    }

    /** Fault 6: with speech off, number and mark answers were never converted, so never right. */
    @Test
    public void numberAndMarkAnswersCountWithSpeechOff() {
        // Stores 0 under var1 in MyPreferences, which turns speech off.
        Screens.speech(false);
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PracticeNumbers numbers = practice(PracticeNumbers.class);
        // Whatever number is shown is typed back; the screen must then start a fresh
        // PracticeNumbers, which shows the answer counted as right.
        type(device, cells(text(numbers, R.id.numberquiz)));
        Screens.next(PracticeNumbers.class);

        PracticePunctuations marks = practice(PracticePunctuations.class);
        type(device, cells(text(marks, R.id.punctuationquiz)));
        Screens.next(PracticePunctuations.class);
    }

    /** "?" typed with its own cell, which Grade 1 writes as an opening quote at a word's start. */
    @Test
    public void questionMarkIsAnsweredWithItsOwnCell() {
        // Adds a row for "?" so that the punctuation screen can ask it.
        new DatabaseHandler(app()).addQuestion(new Question(USER, "?", "PUNCTUATIONS", 1, 0, true));
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PracticePunctuations screen = practice(PracticePunctuations.class);
        // Reopens the screen until "?" is shown, at most 39 more times.
        for (int opened = 1; opened < 40 && !text(screen, R.id.punctuationquiz).equals("?"); opened++) {
            screen = practice(PracticePunctuations.class);
        }
        assertEquals("?", text(screen, R.id.punctuationquiz));
        // cells("?") would give "246", the table's quote cell, so the raw cell "262" is typed here
        // instead.
        type(device, "262");
        Screens.next(PracticePunctuations.class);
    }

    /** Fault 5: Read Again before anything was voiced, in a language voiced by synthesis. */
    @Test
    public void readAgainBeforeAnythingVoicedIsSafeInTamil() {
        start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, USER));
        // The TAMIL setting is stored in the user's preferences before any screen opens, so every
        // screen reads it.
        Screens.language(USER, "TAMIL");
        for (Class<? extends Activity> screen : SCREENS) {
            Activity practice = practice(screen);
            practice.findViewById(R.id.btn_read_again).performClick();
            Screens.idle(1);
            // A screen that finishes after Read Again fails this check, and the screen's class
            // name is given as the message.
            assertFalse(screen.getSimpleName(), practice.isFinishing());
        }
    }

    /** Grade 2 ends each word with a space; a right English 2 answer still counts. */
    @Test
    public void grade2AnswerCounts() {
        start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, USER));
        // The ENGLISH 2 setting is stored before the screen opens; the word is typed with the same
        // cells() output as in Grade 1.
        Screens.language(USER, "ENGLISH 2");
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        PracticeWords words = practice(PracticeWords.class);
        // The answer is the word shown on this same screen instance.
        type(device, cells(text(words, R.id.wordsquiz)));
        Screens.next(PracticeWords.class);
    }

    /** The host's part for synthesised speech: players know their sources and fail as Android's do. */
    private static List<ShadowMediaPlayer> players() {
        // Collects every player the app creates from now on, in the order they are created. The
        // returned list keeps filling after this method returns.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 1000 ms clip with no preparation delay. The two-second idles
        // used by the tests therefore outlast any clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // ASSERT makes any player call made in a wrong state fail the test at once, as on
            // Android.
            shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, USER));
        // Tamil is voiced by synthesis, so Read Again goes through the media players recorded
        // above.
        Screens.language(USER, "TAMIL");
        return players;
    }

    /** A new clip releases the one before, whose end no longer cuts the new one off. */
    @Test
    public void readAgainReleasesTheClipBeforeAndPlaysToTheEnd() {
        List<ShadowMediaPlayer> players = players();
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        for (Class<? extends Activity> screen : SCREENS) {
            // Clearing the list for each screen makes index 0 the player for the typed cell and
            // index 1 the player for Read Again.
            players.clear();
            Activity practice = practice(screen);
            type(device, "210");
            practice.findViewById(R.id.btn_read_again).performClick();
            // Read Again has already released the earlier player before the new one starts.
            assertEquals(screen.getSimpleName(), State.END, players.get(0).getState());
            assertEquals(screen.getSimpleName(), State.STARTED, players.get(1).getState());
            // Two seconds pass the new clip's 1000 ms, so it must reach END by itself.
            Screens.idle(2);
            assertEquals(screen.getSimpleName(), State.END, players.get(1).getState());
        }
    }

    /** A wav that cannot be read is not started. */
    @Test
    public void aClipThatCannotBeReadIsNotStarted() {
        players();
        String voices = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + app().getPackageName() + "/";
        // Any player given this voice-folder path throws the IOException when its source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(voices + "2.wav"), new IOException("unreadable"));
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        for (Class<? extends Activity> screen : SCREENS) {
            Activity practice = practice(screen);
            type(device, "210");
            practice.findViewById(R.id.btn_read_again).performClick();
            // The screen must stay open when the clip for the typed cell cannot be read.
            assertFalse(screen.getSimpleName(), practice.isFinishing());
        }
    }

    /** The end-of-playback marker right after a judged answer leaves the move to the next question. */
    @Test
    public void playbackCompleteRightAfterAnAnswerStillMovesOn() {
        start(ChooseLanguageActivity.class, intent(ChooseLanguageActivity.class, USER));
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        for (int i = 0; i < SCREENS.size(); i++) {
            // Reset on each pass because answering changes the stored value.
            app().getSharedPreferences(USER, 0).edit().putInt(USER, 1).commit();
            type(device, cells(text(practice(SCREENS.get(i)), QUESTIONS[i])));
            // The marker arrives right after the judged answer; Screens.next must still find the
            // same screen started as the next question.
            type(device, "Playback Complete");
            Screens.next(SCREENS.get(i));
        }
    }

    /** A saved playback passes over a number whose note is still there, as after an earlier note was deleted. */
    @Test
    public void aSavedPlaybackSkipsTheNumberOfANoteStillThere() throws IOException {
        File files = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/" + USER + "/files");
        // A note numbered 2 is already there before any session runs.
        Files.write(new File(files, "NOTE2_PB.txt").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        for (int i = 0; i < SCREENS.size(); i++) {
            practice(SCREENS.get(i));
            type(device, "210");
            type(device, "Playback Complete");
            Screens.idle(1);
            // Each session adds exactly one playback file. After screen i there are i + 2 files:
            // the kept one plus one per screen, so no session wrote over NOTE2.
            assertEquals(SCREENS.get(i).getSimpleName(), i + 2, files.list((dir, name) -> name.contains("PB")).length);
        }
        // The kept note's text comes through every session unchanged.
        assertEquals("kept", new String(Files.readAllBytes(new File(files, "NOTE2_PB.txt").toPath()), StandardCharsets.UTF_8));
    }

    /** Without the copied word and sentence files (or with an empty one), the shipped ones are asked. */
    @Test
    public void wordsAndSentencesComeFromTheShippedFilesWhenTheCopyIsMissingOrEmpty() throws IOException {
        File voices = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app().getPackageName());
        // Makes the voice folder so that an empty copy of the word file can be placed in it. No
        // sentence file is made there at all.
        voices.mkdirs();
        assertTrue(new File(voices, "file.txt").createNewFile());
        // The empty copy must not be read as the word list; the question must be a line of the
        // shipped asset.
        assertTrue(shipped("file.txt").contains(text(practice(PracticeWords.class), R.id.wordsquiz)));
        assertTrue(shipped("filesentences.txt").contains(text(practice(PracticeSentences.class), R.id.sentencesquiz)));
    }

    /** Log lines carry the time of the tap or answer, not the time the screen opened. */
    @Test
    public void logLinesCarryTheTimeOfTheirEvent() throws IOException, InterruptedException {
        File log = new File(Environment.getExternalStorageDirectory(), "TAKENOTE/takenote_runtimedata.log");
        Practice menu = start(Practice.class, intent(Practice.class, USER));
        // Five seconds of delays let the menu finish opening before the real-time wait starts.
        Screens.idle(5);
        Thread.sleep(1000); // a second of real time, as the log stamps it
        // Stamps have whole-second precision, and this pattern sorts by time when compared as
        // strings.
        String tapped = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        menu.findViewById(R.id.btnalphabets).performClick();
        NoteTakerDevice device = Screens.connect(new NoteTakerDevice());
        // The quiz screen is started from the intent the menu tap produced.
        PracticeAlphabets screen = start(PracticeAlphabets.class, Screens.next(PracticeAlphabets.class));
        Screens.idle(5);
        Thread.sleep(1000); // a second of real time, as the log stamps it
        String answered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        type(device, cells(text(screen, R.id.alphabetquiz)));
        List<String> lines = Files.readAllLines(log.toPath());
        // Assumes the first line of the log is the menu tap and the last line is the answer.
        String first = lines.get(0), last = lines.get(lines.size() - 1);
        // Each stamp is no earlier than the moment before its event, a second after its screen opened.
        assertTrue(lines.toString(), first.startsWith("PRACTICE ALPHABETS CLICKED ") && first.substring(first.length() - tapped.length()).compareTo(tapped) >= 0);
        assertTrue(lines.toString(), last.startsWith("CORRECT ANSWER ") && last.substring(last.length() - answered.length()).compareTo(answered) >= 0);
    }
}
