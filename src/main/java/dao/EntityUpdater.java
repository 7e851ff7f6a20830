/*
 * Supplies Room with the UPDATE statement and its binding for one of two tables, chosen by kind:
 * test attempts for 0, test questions otherwise. Every column, the id included, is rewritten from
 * the entity, and the row is found by the entity's id. bind therefore fills the SET values in
 * column order and then binds the id once more. Result values become text through the converter,
 * which must be the DAO of the matching table.
 */
package dao;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import com.veldarix.einbuergerungstest.model.room.AppDatabase_Impl;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import entities.TestAttempt;
import entities.TestQuestion;

public final class EntityUpdater extends androidx.room.EntityDeletionOrUpdateAdapter {
    /** 0 updates test attempts, any other value updates test questions. */
    public final int kind;
    /**
     * A TestAttemptStore when kind is 0, a QuestionDao otherwise; bind casts it to the type that
     * matches kind.
     */
    public final Object converter;

    public EntityUpdater(Object converter, AppDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
        this.converter = converter;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Five parameters: four SET values, then the WHERE id; OR ABORT cancels the
                // statement on a constraint conflict instead of overwriting another row.
                return "UPDATE OR ABORT `test_attempt` SET `id` = ?,`started` = ?,`ended` = ?,`result` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `test_question` SET `id` = ?,`attempt_id` = ?,`question_id` = ?,`timestamp` = ?,`result` = ? WHERE `id` = ?";
        }
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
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
                // For an attempt with id "a1", started 100 and ended 160, parameters 1 to 5 become
                // "a1", 100, 160, the result text and "a1" again.
                statement.bindLong(2, testAttempt.started);
                statement.bindLong(3, testAttempt.ended);
                Result result = testAttempt.result;
                if (result == null) {
                    statement.bindNull(4);
                } else {
                    TestAttemptStore testAttemptStore = (TestAttemptStore) this.converter;
                    statement.bindString(TestAttemptStore.resultToString(testAttemptStore, result), 4);
                }
                // The id is bound a second time for the WHERE clause.
                String whereId = testAttempt.id;
                // The WHERE value comes from the same id field as the SET value, so this update
                // never changes a row's id; a null id matches no row.
                if (whereId == null) {
                    statement.bindNull(5);
                    return;
                } else {
                    statement.bindString(whereId, 5);
                    return;
                }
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
                // Question updates take six parameters: five SET values in column order, then the
                // id for WHERE at position 6.
                statement.bindLong(4, testQuestion.timestamp);
                Result result = testQuestion.result;
                if (result == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(QuestionDao.resultToString((QuestionDao) this.converter, result), 5);
                }
                // The id is bound a second time for the WHERE clause.
                String whereId = testQuestion.id;
                if (whereId == null) {
                    statement.bindNull(6);
                    return;
                } else {
                    statement.bindString(whereId, 6);
                    return;
                }
            }
        }
    }
}
