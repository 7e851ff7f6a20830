/*
 * Abstract Room database exposing one accessor for test attempts and one for questions.
 */
package com.veldarix.einbuergerungstest.model.room;

import dao.QuestionDao;
import dao.TestAttemptStore;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TestAttemptStore getTestAttemptStore();

    public abstract QuestionDao getQuestionDao();
}
