/*
 * Records a test attempt with a caller-chosen id, its result and its start and end times, and
 * saves it to the attempt store. save runs the updater first and the inserter only when the
 * updater returns 0, so repeated saves during a test keep a single row per id.
 */
package stats;

import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import dao.EntityInserter;
import dao.EntityUpdater;
import dao.TestAttemptStore;

/**
 * A test attempt as TestActivity records it; the same `test_attempt` row as entities.TestAttempt.
 */
public class TestAttempt extends entities.TestAttempt {

    /**
     * Unlike QuestionState, the id comes from the caller, so it stays stable across saves.
     */
    public TestAttempt(String id, Result result, long started, long ended) {
        this.id = id;
        this.result = result;
        this.started = started;
        this.ended = ended;
    }

    /** Inserts the attempt, or updates its row when it was saved before. */
    public void save() {
        AppDatabase_Impl database = (AppDatabase_Impl) BaseApplication.database;
        TestAttemptStore store = database.getTestAttemptStore();
        if (new EntityUpdater(store, database, 0).handle(this) == 0) {
            new EntityInserter(store, database, 0).insert(this);
        }
    }
}
