/*
 * Supplies Room with the INSERT statement and its binding for one of two tables, chosen by kind:
 * test attempts for 0, test questions otherwise. Each entity field goes to the ? at the same
 * position as its column in the query. The Result enum becomes text through the converter object,
 * which must be the DAO of the matching table.
 */
package dao;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import entities.TestAttempt;
import entities.TestQuestion;

public final class EntityInserter extends androidx.room.EntityInsertionAdapter {
    /** 0 binds test attempts, any other value binds test questions. */
    public final int kind;
    /**
     * The owning DAO, used only to turn Result values into text: a TestAttemptStore when kind is
     * 0, a QuestionDao otherwise; any other type fails with ClassCastException in bind.
     */
    public final Object converter;

    public EntityInserter(Object converter, AppDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.converter = converter;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // OR ABORT makes a constraint conflict, such as a duplicate id, fail this
                // statement and undo its changes instead of replacing the existing row.
                return "INSERT OR ABORT INTO `test_attempt` (`id`,`started`,`ended`,`result`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `test_question` (`id`,`attempt_id`,`question_id`,`timestamp`,`result`) VALUES (?,?,?,?,?)";
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(FrameworkSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0: {
                TestAttempt testAttempt = (TestAttempt) entity;
                String id = testAttempt.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(id, 1);
                }
                // Timestamps are primitive longs, so these positions never receive NULL.
                statement.bindLong(2, testAttempt.started);
                statement.bindLong(3, testAttempt.ended);
                Result result = testAttempt.result;
                if (result == null) {
                    statement.bindNull(4);
                    return;
                }
                // A null result binds NULL above and returns before this cast, since
                // resultToString cannot take null.
                TestAttemptStore testAttemptStore = (TestAttemptStore) this.converter;
                statement.bindString(TestAttemptStore.resultToString(testAttemptStore, result), 4);
                return;
            }
            default: {
                TestQuestion testQuestion = (TestQuestion) entity;
                String id = testQuestion.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(id, 1);
                }
                String attemptId = testQuestion.attemptId;
                if (attemptId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(attemptId, 2);
                }
                String questionId = testQuestion.questionId;
                if (questionId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(questionId, 3);
                }
                statement.bindLong(4, testQuestion.timestamp);
                Result result = testQuestion.result;
                if (result == null) {
                    statement.bindNull(5);
                    return;
                } else {
                    // A non-null question result is turned into text by QuestionDao and bound at
                    // position 5, the last parameter.
                    statement.bindString(QuestionDao.resultToString((QuestionDao) this.converter, result), 5);
                    return;
                }
            }
        }
    }
}
