/*
 * Builds an answer row from given values and copies them onto the inherited fields without checks,
 * so QuestionState can supply a fresh id and timestamp.
 */
package stats;

import com.veldarix.einbuergerungstest.model.room.entity.Result;

/**
 * A stored answer as the statistics read it; the same `test_question` row as entities.TestQuestion.
 */
public class TestQuestion extends entities.TestQuestion {

    public TestQuestion(String id, String attemptId, String questionId, Result result, long timestamp) {
        this.id = id;
        this.attemptId = attemptId;
        this.questionId = questionId;
        this.result = result;
        this.timestamp = timestamp;
    }
}
