/*
 * Keeps quiz questions per user in one SQLite table; each row holds a user name, question text,
 * category, wrong and correct answer counts, and an answer flag. Single-question reads and updates
 * match rows by name, text and category together, while the count and list reads match by name and
 * category only. The increment methods store the passed Question's count plus one, so callers
 * should load the current row first, for example via getParticularQuestionForUser, and pass that
 * object back. Row reads map columns by position in the order onCreate declares them.
 */
package com.eltetra.takenote.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "questionsManager";

    // Questions table name
    private static final String TABLE_QUESTIONS = "questions";

    // Questions Table Columns names
    private static final String KEY_NAME = "name";
    private static final String KEY_QUES_TEXT = "question_text";
    private static final String KEY_QUES_CATEGORY = "question_category";
    private static final String KEY_COUNT_WRONG = "key_count_wrong";
    private static final String KEY_COUNT_CORRECT = "key_count_correct";
    /**
     * The flag column is declared BOOLEAN, but SQLite stores it as an integer, which the reads
     * compare with 1.
     */
    private static final String KEY_ANSWER_FLAG = "answerflag";

    public DatabaseHandler(Context context) {
        // onUpgrade runs only when the version passed here is higher than the one already stored
        // on the device.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this after its drop and tolerates an existing table.
        // The column order here fixes cursor indexes 0 to 5 in every row read, so adding a column
        // anywhere but the end would shift them.
        String CREATE_QUESTIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_QUESTIONS + "(" + KEY_NAME + " TEXT,"
                + KEY_QUES_TEXT + " TEXT," + KEY_QUES_CATEGORY + " TEXT," + KEY_COUNT_WRONG + " INTEGER,"
                + KEY_COUNT_CORRECT + " INTEGER," + KEY_ANSWER_FLAG + " BOOLEAN" + ")";
        Log.d("CREATEQTQUERY", CREATE_QUESTIONS_TABLE);
        db.execSQL(CREATE_QUESTIONS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);

        // Create tables again
        onCreate(db);
    }

    public void addQuestion(Question question) {
        Log.d("PBMODE_DB", "inside addQuestion ");
        Log.d("PBMODE_DB", "inside addQuestion cat "+question.getQuesCategory());
        Log.d("PBMODE_DB", "inside addQuestion name "+question.getName());
        Log.d("PBMODE_DB", "inside addQuestion qtext "+question.getQuesText());
        Log.d("PBMODE_DB", "inside addQuestion cans "+question.getCorrectCnt());
        Log.d("PBMODE_DB", "inside addQuestion wans "+question.getWrongCnt());
        Log.d("PBMODE_DB", "inside addQuestion bool "+question.getBooleanVal());

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, question.getName());
        values.put(KEY_QUES_TEXT, question.getQuesText());
        values.put(KEY_QUES_CATEGORY, question.getQuesCategory());
        values.put(KEY_COUNT_WRONG, question.getWrongCnt());
        values.put(KEY_COUNT_CORRECT, question.getCorrectCnt());
        // A boolean put through ContentValues is stored as 1 or 0, which matches the == 1 test
        // used when reading.
        values.put(KEY_ANSWER_FLAG, question.getBooleanVal());

        // Inserting Row
        db.insert(TABLE_QUESTIONS, null, values);
        Log.d("PBMODE_DB", "after insertion inside  addQuestion");
        db.close(); // Closing database connection
    }

    public int getQuestionsCountForUser(String user_name, String category) {
        String countQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE "+KEY_NAME + " = ? AND "
                + KEY_QUES_CATEGORY + " = ?";
        Log.d("QUERYCOUNT", countQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null argument into the text "null" rather than binding SQL NULL,
        // so a null name matches only rows literally named "null".
        Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(user_name), String.valueOf(category) });
        // This counts every stored row for the user and category, without the filter that
        // getQuestionsForUser applies. For example, a question answered right twice and wrong once
        // with the flag false is counted here but not returned there.
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    //This method returns questions for a particular category for a particular user.
    public List<Question> getQuestionsForUser(String user_name, String category) {
        List<Question> allQuestions = new ArrayList<Question>();
        // allQuestions holds every matching row; finalQuestions holds the subset that is returned.
        List<Question> finalQuestions = new ArrayList<Question>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE "+KEY_NAME + " = ? AND "
                + KEY_QUES_CATEGORY + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_name), String.valueOf(category) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Question question = new Question();
                question.setName(cursor.getString(0));
                question.setQuesText(cursor.getString(1));
                question.setQuesCategory(cursor.getString(2));
                // Counts are read as text and parsed, and a NULL count would make parseInt throw.
                // addQuestion always writes both counts.
                question.setWrongCnt(Integer.parseInt(cursor.getString(3)));
                question.setCorrectCnt(Integer.parseInt(cursor.getString(4)));
                question.setBooleanVal(cursor.getInt(5) == 1);
                // Adding question to list
                allQuestions.add(question);
            } while (cursor.moveToNext());
        }
        // All rows are copied into objects before closing, so the filter below works only on
        // memory.
        db.close();

        //Keep questions answered wrong more often than right, or flagged by the answer flag
        for (Question q: allQuestions) {
            // Example: wrong 3, correct 1, flag false is kept; wrong 1, correct 2, flag true is
            // kept; wrong 2, correct 2, flag false is dropped.
            if (q.getWrongCnt() > q.getCorrectCnt() || q.getBooleanVal()) {
                finalQuestions.add(q);
            }
        }
        // return question list
        return finalQuestions;
    }

    /**
     * Returns a blank Question with empty strings, zero counts and the flag false instead of null
     * when no row matches. Its name is then empty.
     */
    public Question getParticularQuestionForUser(String user_name, String ques_text, String category) {
        Log.d("PBMODE_DB", "inside getparticularquestionforuser");
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE "+KEY_NAME + " = ? AND "
                + KEY_QUES_TEXT + " = ? AND "+ KEY_QUES_CATEGORY + " = ?;" ;
        Log.d("PBMODE_DB", "queryyyy  "+selectQuery);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_name), String.valueOf(ques_text),
                String.valueOf(category) });

        Question question = new Question();

        // reading the first matching row
        if (cursor.getCount() > 0) {
            Log.d("PBMODE_DB", "inside queryyyy count"+ cursor.getCount());
            // If several rows share the same name, text and category, only the first is read.
            cursor.moveToFirst();
                question.setName(cursor.getString(0));
                question.setQuesText(cursor.getString(1));
                question.setQuesCategory(cursor.getString(2));
                question.setWrongCnt(Integer.parseInt(cursor.getString(3)));
                question.setCorrectCnt(Integer.parseInt(cursor.getString(4)));
                question.setBooleanVal(cursor.getInt(5) == 1);
        }
        Log.d("PBMODE_DB", "outside queryyyy count"+ cursor.getCount());
        db.close();
        // return question
        return question;
    }

    // Updating single question for a particular user
    public int incrementWrongQuestionCount(Question question) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("PBMODE_DB", "inside increment wrongquestioncount");
        ContentValues values = new ContentValues();
        // Name, text and category are rewritten with the same values the WHERE clause matches. The
        // correct count is left unchanged.
        values.put(KEY_NAME, question.getName());
        values.put(KEY_QUES_TEXT, question.getQuesText());
        values.put(KEY_QUES_CATEGORY, question.getQuesCategory());
        // This writes the object's count plus one rather than incrementing in the database: wrong
        // 2 in the object sets the row to 3, whatever the row held. Setting the flag keeps the
        // question in getQuestionsForUser at least until a correct answer clears it.
        values.put(KEY_COUNT_WRONG, question.getWrongCnt() + 1);
        values.put(KEY_ANSWER_FLAG, true);

        // updating row
        return db.update(TABLE_QUESTIONS, values, KEY_NAME + " = ? AND " + KEY_QUES_TEXT + " = ? AND " + KEY_QUES_CATEGORY
                + " = ?", new String[] { String.valueOf(question.getName()),  String.valueOf(question.getQuesText()),  String.valueOf(question.getQuesCategory())});
    }

    public int incrementCorrectQuestionCount(Question question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, question.getName());
        values.put(KEY_QUES_TEXT, question.getQuesText());
        values.put(KEY_QUES_CATEGORY, question.getQuesCategory());
        // Example: correct 4 in the object sets the row to 5. Clearing the flag means the question
        // stays in the review list only while wrong still exceeds correct.
        values.put(KEY_COUNT_CORRECT, question.getCorrectCnt() + 1);
        values.put(KEY_ANSWER_FLAG, false);

        // updating row
        return db.update(TABLE_QUESTIONS, values, KEY_NAME + " = ? AND " + KEY_QUES_TEXT + " = ? AND " + KEY_QUES_CATEGORY
                + " = ?", new String[] { String.valueOf(question.getName()),  String.valueOf(question.getQuesText()),  String.valueOf(question.getQuesCategory())});
    }

    // Deleting all questions of the question's user
    public void deleteQuestionForUser(Question question) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with that user name across all categories and texts. Only the name of
        // the passed question is used.
        db.delete(TABLE_QUESTIONS, KEY_NAME + " = ?", new String[] { String.valueOf(question.getName()) });
        db.close();
    }

    // Getting All Questions
    public List<Question> getAllQuestions() {
        List<Question> questionList = new ArrayList<Question>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS;

        SQLiteDatabase db = this.getWritableDatabase();
        // The selection arguments are null because the query has no placeholders, so rows for
        // every user are returned unfiltered.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Question question = new Question();
                question.setName(cursor.getString(0));
                question.setQuesText(cursor.getString(1));
                question.setQuesCategory(cursor.getString(2));
                question.setWrongCnt(Integer.parseInt(cursor.getString(3)));
                // Same positional mapping as getQuestionsForUser; unlike there, no filter is
                // applied afterwards.
                question.setCorrectCnt(Integer.parseInt(cursor.getString(4)));
                question.setBooleanVal(cursor.getInt(5) == 1);
                // Adding question to list
                questionList.add(question);
            } while (cursor.moveToNext());
        }

        // return question list
        return questionList;
    }}
