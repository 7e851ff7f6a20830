/*
 * Robolectric tests that drive TestActivity through its buttons and then read the Room tables with
 * raw SQL. start sets the catalog state and builds a random test, with or without statistics.
 * answer taps the first option and submits when the question takes several answers. The tests
 * check three cases: a tracked test stores its attempt and one answer row per question; an
 * untracked one stores answers without an attempt id and deletes its attempt; quitting stores the
 * question on screen as CANCELLED.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;

import androidx.room.RoomSQLiteQuery;

import com.veldarix.einbuergerungstest.activity.QuestionsStatsActivity;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.QuizSetup;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import dao.QuestionDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;

import stats.TestAttempt;

/** Test attempts and their answers as TestActivity stores them and the statistics read them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static TestActivity start(boolean trackStatistics) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before createRandom and the activity
        // read the preferences.
        PreferenceStore.getDefaultPreferences(context).edit()
                .putString(QuizSetup.PREF_PART_CATALOG + "_state", "catalog_state_north").commit();
        Intent intent = new Intent(context, TestActivity.class)
                .putExtra("extraQuizMode", QuizMode.createRandom(context))
                .putExtra("extraTrackTestStatistics", trackStatistics);
        return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
    }

    /** Answers the question on screen with its first option. */
    private static void answer(TestActivity activity) {
        Button first = activity.mAnswerOptionButtons.get(0);
        first.performClick();
        // Questions with several answers also need the submit button; for the others the option
        // click is enough.
        if (activity.mCurrentQuestion.isMultiple()) {
            activity.mSubmitButton.performClick();
        }
    }

    /** The first column of every row that the query gives. */
    private static List<String> column(String sql, String... arguments) {
        // The count reserves that many bind slots in the pooled query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, arguments.length);
        for (int i = 0; i < arguments.length; i++) {
            // SQLite bind indexes start at 1, so argument 0 goes to slot 1.
            query.bindString(arguments[i], i + 1);
        }
        Cursor cursor = BaseApplication.database.query(query);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    @Test
    public void finishedTestStoresAttemptAndAnswers() {
        TestActivity activity = start(true);
        TestAttempt attempt = activity.mTestAttempt;
        // The attempt row exists from the start, with result IN_PROGRESS.
        assertEquals(Collections.singletonList("IN_PROGRESS"), column("SELECT result FROM test_attempt WHERE id = ?", attempt.id));

        int answered = 0;
        // ended stays 0 while the test runs. The cap of 100 ends the loop even if the attempt
        // never ends.
        while (attempt.ended == 0 && answered < 100) {
            answer(activity);
            answered++;
            activity.mContinue.performClick();
        }

        assertEquals(Collections.singletonList(attempt.result.name()), column("SELECT result FROM test_attempt WHERE id = ?", attempt.id));
        assertNotEquals(Result.IN_PROGRESS, attempt.result);
        List<String> answers = column("SELECT result FROM test_question WHERE attempt_id = ?", attempt.id);
        // One answer row per answered question.
        assertEquals(answered, answers.size());
        // Answered questions store only SUCCESS or FAILURE, never IN_PROGRESS or CANCELLED.
        assertTrue(answers.stream().allMatch(result -> result.equals("SUCCESS") || result.equals("FAILURE")));
        // Only the finished attempt lies in the range: its duration is the sum.
        assertEquals(attempt.ended - attempt.started,
                BaseApplication.database.getTestAttemptStore().sumAttemptDurations(attempt.started - 1, attempt.ended + 1));
        QuestionDao dao = BaseApplication.database.getQuestionDao();
        // Sets compare the ids regardless of order and of how often a question was answered.
        assertEquals(new HashSet<>(column("SELECT question_id FROM test_question")), new HashSet<>(dao.getQuestionIds()));
        // Every answered question gets a ratio, because all answers here are SUCCESS or FAILURE.
        assertEquals(new HashSet<>(dao.getQuestionIds()), QuestionsStatsActivity.computeCorrectRatios(dao, 100, false).keySet());
    }

    @Test
    public void untrackedTestStoresAnswersWithoutAttemptAndDeletesTheAttempt() {
        TestActivity activity = start(false);
        String attemptId = activity.mTestAttempt.id;
        answer(activity);
        // Without tracking, the answer is stored at once with a null attempt id.
        assertEquals(Collections.singletonList("1"), column("SELECT COUNT(*) FROM test_question WHERE attempt_id IS NULL"));

        // Ending an untracked test deletes the attempt row created when it started.
        activity.saveTestResult(Result.SUCCESS);
        assertEquals(Collections.emptyList(), column("SELECT id FROM test_attempt WHERE id = ?", attemptId));
    }

    @Test
    public void quittingStoresTheQuestionOnScreenAsCancelled() {
        TestActivity activity = start(true);
        String attemptId = activity.mTestAttempt.id;
        // Quitting before any answer still stores the question shown on screen.
        activity.saveTestResult(Result.CANCELLED);

        assertEquals(Collections.singletonList("CANCELLED"), column("SELECT result FROM test_question WHERE attempt_id = ?", attemptId));
        assertEquals(Collections.singletonList("CANCELLED"), column("SELECT result FROM test_attempt WHERE id = ?", attemptId));
        // A cancelled answer counts as seen, but not in the ratios of correct answers.
        QuestionDao dao = BaseApplication.database.getQuestionDao();
        assertEquals(1, dao.getQuestionIds().size());
        assertTrue(QuestionsStatsActivity.computeCorrectRatios(dao, 100, false).isEmpty());
    }
}
