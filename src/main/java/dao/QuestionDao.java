package dao;

import android.database.Cursor;

import androidx.room.p_2;

import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import java.util.ArrayList;

/**
 * Like TestAttemptStore, one class with unrelated roles: the DAO of `test_question` (built by
 * AppDatabase_Impl) and MainActivity's toolbar controller.
 */
public final class QuestionDao {

    // DAO role
    public AppDatabase_Impl database;

    public QuestionDao(AppDatabase_Impl database) {
        this.database = database;
    }

    /** The distinct question ids of all stored answers. */
    public ArrayList<String> getQuestionIds() {
        p_2 query = p_2.c("SELECT DISTINCT question_id FROM test_question", 0);
        database.b();
        Cursor cursor = database.l(query);
        try {
            ArrayList<String> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return ids;
        } finally {
            cursor.close();
            query.g();
        }
    }

    /** The stored text of a result: the same conversion as the attempts'. */
    public static String resultToString(QuestionDao questionDao, Result result) {
        return TestAttemptStore.resultToString(null, result);
    }

    /** Throws IllegalArgumentException for text that names no Result. */
    public static Result toResult(String value) {
        return Result.valueOf(value);
    }
}
