/*
 * Records one answer of a test attempt. The constructor gives it a random UUID as its id and the
 * current time as its timestamp. save then writes the row through the question DAO.
 */
package stats;

import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import dao.EntityInserter;
import dao.EntityUpdater;
import dao.QuestionDao;

import java.util.UUID;

/**
 * A new answer to record: a `test_question` row with a new id, stamped now.
 */
public class QuestionState extends TestQuestion {

    public QuestionState(String attemptId, String questionId, Result result) {
        super(UUID.randomUUID().toString(), attemptId, questionId, result, System.currentTimeMillis());
    }

    /** Inserts the answer, or updates its row when it was saved before. */
    public void save() {
        AppDatabase_Impl database = (AppDatabase_Impl) BaseApplication.database;
        QuestionDao dao = database.getQuestionDao();
        // The updater runs first. The insert follows only when it returns 0, so saving the same
        // object again keeps one row for its id.
        if (new EntityUpdater(dao, database, 1).handle(this) == 0) {
            new EntityInserter(dao, database, 1).insert(this);
        }
    }
}
