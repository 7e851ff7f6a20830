/*
 * Creates the two SQLite tables and hands out one lazily built DAO object per table, each bound to
 * this database.
 */
package com.veldarix.einbuergerungstest.model.room;

import android.database.sqlite.SQLiteDatabase;

import dao.QuestionDao;
import dao.TestAttemptStore;

/**
 * The database of AppDatabase: the tables of test attempts and of their answers, with one DAO
 * instance each.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private TestAttemptStore testAttemptStore;
    private QuestionDao questionDao;

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a database that already has the tables without
        // touching their rows; ids and results are TEXT, times are INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `test_attempt` (`id` TEXT, `started` INTEGER NOT NULL, `ended` INTEGER NOT NULL, `result` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `test_question` (`id` TEXT, `attempt_id` TEXT, `question_id` TEXT, `timestamp` INTEGER NOT NULL, `result` TEXT, PRIMARY KEY(`id`))");
    }

    @Override
    public synchronized TestAttemptStore getTestAttemptStore() {
        // The check runs under the method's lock, so two threads asking at once still get the same
        // single instance.
        if (testAttemptStore == null) {
            testAttemptStore = new TestAttemptStore(this);
        }
        return testAttemptStore;
    }

    @Override
    public synchronized QuestionDao getQuestionDao() {
        if (questionDao == null) {
            questionDao = new QuestionDao(this);
        }
        return questionDao;
    }
}
