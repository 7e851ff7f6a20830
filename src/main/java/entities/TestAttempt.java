/*
 * Plain holder of one attempt's id, start and end times, and Result.
 */
package entities;

import com.veldarix.einbuergerungstest.model.room.entity.Result;

/**
 * One row of `test_attempt`. `ended` stays 0 until the attempt is finished.
 */
public class TestAttempt {
    public String id;
    public long started;
    public long ended;
    public Result result;
}
