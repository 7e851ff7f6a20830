/*
 * Plain holder of one answer row, matching the `test_question` columns: id, attempt, question,
 * time and Result.
 */
package entities;

import com.veldarix.einbuergerungstest.model.room.entity.Result;

/**
 * One row of `test_question`: an answer to one question, in an attempt or (with a null
 * `attemptId`) outside the statistics.
 */
public class TestQuestion {
    public String id;
    public String attemptId;
    public String questionId;
    public long timestamp;
    public Result result;
}
