/*
 * Robolectric tests of the per-user question rows in DatabaseHandler. Each test adds Question
 * rows, changes their counts with the increment methods, reads single rows back by user, text and
 * category, and checks which rows come back as missed. The assertions show that a row with its
 * flag set is listed, and that a row with no wrong answers and its flag clear is not. One right
 * answer clears the flag.
 */
package com.eltetra.takenote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    /**
     * JUnit makes a new test instance for each test method, so each test builds its own handler.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    private List<Question> missed(String user, String category) {
        return db.getQuestionsForUser(user, category);
    }

    private Question stored(String user, String text, String category) {
        return db.getParticularQuestionForUser(user, text, category);
    }

    @Test
    public void aQuestionIsListedWhileMissedMoreOftenThanAnsweredRight() {
        // The fourth and fifth constructor arguments are the wrong and correct counts. After
        // incrementCorrectQuestionCount, 1 and 0 read back as 1 wrong and 1 correct.
        db.addQuestion(new Question("asha", "A", "ALPHABETS", 1, 0, true));
        assertEquals("A", missed("asha", "ALPHABETS").get(0).getQuesText());

        db.incrementCorrectQuestionCount(stored("asha", "A", "ALPHABETS"));
        Question answered = stored("asha", "A", "ALPHABETS");
        assertEquals(1, answered.getWrongCnt());
        assertEquals(1, answered.getCorrectCnt());
        // One right answer levels the counts at 1 and 1 and clears the flag, which takes the
        // question off the missed list.
        assertFalse(answered.getBooleanVal());
        assertTrue(missed("asha", "ALPHABETS").isEmpty());

        db.incrementWrongQuestionCount(answered);
        assertEquals(2, stored("asha", "A", "ALPHABETS").getWrongCnt());
        assertEquals(1, missed("asha", "ALPHABETS").size());
    }

    /** Fault 3: the flag is stored as 1 and was read back as false. */
    @Test
    public void theFlagAloneKeepsAQuestionListed() {
        // With 0 wrong and 2 correct, only the true flag can keep this row listed. The 0, 0, false
        // row beside it stays off the list.
        db.addQuestion(new Question("asha", "7", "NUMBERS", 0, 2, true));
        db.addQuestion(new Question("asha", "8", "NUMBERS", 0, 0, false));
        assertTrue(stored("asha", "7", "NUMBERS").getBooleanVal());
        List<Question> missed = missed("asha", "NUMBERS");
        assertEquals(1, missed.size());
        assertEquals("7", missed.get(0).getQuesText());
        assertTrue(missed.get(0).getBooleanVal());
    }

    @Test
    public void questionsAreKeptPerUserAndCategory() {
        db.addQuestion(new Question("asha", "A", "ALPHABETS", 1, 0, true));
        db.addQuestion(new Question("ravi", "A", "ALPHABETS", 1, 0, true));
        db.addQuestion(new Question("asha", "1", "NUMBERS", 1, 0, true));

        db.incrementWrongQuestionCount(stored("asha", "A", "ALPHABETS"));
        assertEquals(2, stored("asha", "A", "ALPHABETS").getWrongCnt());
        // Raising one user's count leaves the other user's row for the same text and category at
        // 1, so rows are kept apart by user as well.
        assertEquals(1, stored("ravi", "A", "ALPHABETS").getWrongCnt());
        assertEquals(1, missed("asha", "ALPHABETS").size());
        assertEquals("1", missed("asha", "NUMBERS").get(0).getQuesText());
        // This user has no NUMBERS rows, and the missed list comes back empty, not null.
        assertTrue(missed("ravi", "NUMBERS").isEmpty());
        // the screens take an empty name for "not asked before"
        assertTrue(stored("asha", "A", "NUMBERS").getName().isEmpty());
    }
}
