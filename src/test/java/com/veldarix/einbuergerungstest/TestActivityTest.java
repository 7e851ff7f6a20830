/*
 * Drives TestActivity through Robolectric to check how a running test behaves. quiz builds a
 * one-round scored QuizMode from catalog questions, and start launches it, optionally with a
 * resume key under which progress is kept in preferences. answerCorrectly taps the right options
 * and moves on, while dialogText and collect read what the latest dialog shows so assertions can
 * search it. Purchases are global state set through BillingClient and queryPurchases, so unpay
 * clears them after each test.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.QuizSetup;
import com.veldarix.einbuergerungstest.utils.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import billingapi.BillingClient;

import prefs.PreferenceStore;

/** Taking a test in TestActivity: answering, scoring, resuming, the timer and favourites. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @After
    public void unpay() {
        // No products, so the timer test's purchase does not reach other tests.
        BillingClient.setTestPurchases();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return PreferenceStore.getDefaultPreferences(context());
    }

    /** The general catalog's questions, in file order: single, single, multiple (answers 0 and 2), image. */
    private static QuestionCatalog.Question[] general() {
        // Loaded anew on every call, so each call gets the catalog as stored.
        QuizSetup setup = QuizSetup.loadSetup(context());
        return setup.getChosenCatalog(context(), "general").getQuestions();
    }

    /** A scored quiz of one round, as the sliced tests are built. */
    private static QuizMode quiz(QuizSetup.Scoring scoring, QuestionCatalog.Question... questions) {
        List<QuizMode.QuizRound> rounds = new ArrayList<>();
        rounds.add(new QuizMode.QuizRound(scoring, Arrays.asList(questions)));
        // The round's scoring comes from the caller and may be null; the quiz-wide scoring is the
        // setup's globalScoring.
        return new QuizMode(rounds, QuizSetup.loadSetup(context()).globalScoring, true);
    }

    private static TestActivity start(QuizMode quiz, String resumeKey) {
        Intent intent = new Intent(context(), TestActivity.class).putExtra("extraQuizMode", quiz);
        // With the extra set, progress is saved under that preference key, as the resume test
        // reads back.
        if (resumeKey != null) {
            intent.putExtra("extraResumeKey", resumeKey);
        }
        return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
    }

    /** Taps the correct options of the question on screen and goes on to the next. */
    private static void answerCorrectly(TestActivity activity) {
        QuestionCatalog.Question question = activity.mCurrentQuestion;
        // Every correct option is tapped; a single-answer question is judged on its first tap, as
        // the wrong-pick test shows.
        for (int i = 0; i < activity.mAnswerOptionButtons.size(); i++) {
            if (question.isCorrectAnswer(i)) {
                activity.mAnswerOptionButtons.get(i).performClick();
            }
        }
        if (question.isMultiple()) {
            activity.mSubmitButton.performClick();
        }
        // Continue appears only once the question is judged, so this fails if the answer was not
        // accepted.
        assertEquals(View.VISIBLE, activity.mContinue.getVisibility());
        activity.mContinue.performClick();
    }

    /** Every visible text of the dialog shown last. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view is skipped along with all its children, so hidden labels never
        // reach the text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels are collected; each text ends with a
            // newline.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void answeringAWholeQuizShowsTheResultDialog() {
        // With the north state catalog, the quiz built from the setup has six questions.
        prefs().edit().putString("prefsPartCatalog_state", "catalog_state_north").commit();
        TestActivity activity = start(QuizMode.createFromSetup(context(), false), null);
        int count = activity.mQuizMode.getQuestionCount();
        assertEquals(6, count);
        // A wrong pick on the first question: both it and the correct option are marked.
        activity.mAnswerOptionButtons.get(0).performClick();
        assertEquals(context().getString(R.string.answer_not_correct), activity.mResult.getText().toString());
        // Option 0 gets the incorrect fill, and option 2, the first question's right answer, gets
        // the shaded correct fill.
        assertEquals(R.drawable.rounded_incorrect_button, background(activity, 0));
        assertEquals(R.drawable.rounded_correct_button_shaded, background(activity, 2));
        assertEquals(View.VISIBLE, activity.mExplanation.getVisibility());
        // Once the question is judged, its options are disabled, so the answer cannot change.
        assertFalse(activity.mAnswerOptionButtons.get(2).isEnabled());
        activity.mContinue.performClick();
        // The first question is done, so progress starts at 2 of 6, and the rest are all answered
        // correctly.
        for (int n = 2; n <= count; n++) {
            assertEquals(context().getString(R.string.quiz_progress_string, n, count), activity.mProgress.getText().toString());
            answerCorrectly(activity);
        }
        String text = dialogText();
        assertTrue(text, text.contains(context().getString(R.string.alert_result_reached_title)));
        // One wrong answer out of six gives the result 5 of 6.
        assertTrue(text, text.contains(context().getString(R.string.your_result_long_2, 5, 6)));
    }

    private static int background(TestActivity activity, int option) {
        // Compares the resource id that the background drawable was created from.
        return shadowOf(activity.mAnswerOptionButtons.get(option).getBackground()).getCreatedFromResId();
    }

    @Test
    public void multipleAnswersToggleSubmitAndScorePartially() {
        QuizSetup.Scoring partial = new QuizSetup.Scoring();
        // partialPoints lets a multiple-answer question earn a share of its point.
        partial.partialPoints = true;
        // general()[2] is multiple-choice with answers 0 and 2, and it comes first in this quiz.
        TestActivity activity = start(quiz(partial, general()[2], general()[0]), null);
        List<Button> buttons = activity.mAnswerOptionButtons;
        // Submit is enabled only while at least one option is selected; tapping option 0 a second
        // time deselects it.
        assertFalse(activity.mSubmitButton.isEnabled());
        buttons.get(0).performClick();
        assertTrue(activity.mSubmitButton.isEnabled());
        buttons.get(0).performClick();
        assertFalse(activity.mSubmitButton.isEnabled());
        buttons.get(0).performClick();
        // Option 0 alone is one of the two correct answers, which gives 0.5 points and the
        // partially correct message.
        activity.mSubmitButton.performClick();
        assertEquals(context().getString(R.string.answer_partially_correct), activity.mResult.getText().toString());
        assertEquals(0.5, activity.mQuizMode.mRounds.get(0).mPointsReached, 1e-9);
    }

    @Test
    public void aResumedTestReplaysToTheSavedQuestionAndPoints() {
        QuestionCatalog.Question[] questions = general();
        TestActivity first = start(quiz(null, questions), "resumeTest");
        answerCorrectly(first);
        answerCorrectly(first);
        // After two correct answers, the key holds 2, the count answered, and key_scoring holds
        // the points, "2.0".
        assertEquals(2, prefs().getInt("resumeTest", 0));
        assertEquals("2.0", prefs().getString("resumeTest_scoring", null));

        // Starting with the same key shows a dialog offering to continue the saved test.
        TestActivity second = start(quiz(null, questions), "resumeTest");
        assertTrue(dialogText().contains(context().getString(R.string.alert_result_reached_continue)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), context().getString(R.string.continue_));
        // Continuing restores the saved state: question 3 of 4, which is general[2], with 2.0
        // points.
        assertEquals(context().getString(R.string.quiz_progress_string, 3, 4), second.mProgress.getText().toString());
        assertEquals(questions[2].getUuid(), second.mCurrentQuestion.getUuid());
        assertEquals(2.0, second.mQuizMode.mRounds.get(0).mPointsReached, 1e-9);
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search: the first Button whose text equals the given text is clicked and its
        // performClick result returned, which ends the search; returns false if none matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theBackKeyAsksBeforeQuitting() {
        TestActivity activity = start(quiz(null, general()), null);
        // Back does not finish the activity at once but asks first through the stop-quiz dialog;
        // only quit finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(dialogText().contains(context().getString(R.string.title_stop_quiz)));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context().getString(R.string.quit)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTimerRunsOnlyForPurchasersAndEndsTheTestAsFailed() {
        QuizMode timed = quiz(null, general());
        timed.setTimeLimit(60, TimeUnit.SECONDS);
        TestActivity unpaid = start(timed, null);
        // Without a purchase no countdown is created, even though the quiz has a time limit.
        assertNull(unpaid.mCountDownTimer);

        BillingClient.setTestPurchases(Product.PREMIUM_SUB_MEDIUM.mProductKey.key);
        BaseApplication.productManager.manager.queryPurchases();
        QuizMode paidQuiz = quiz(null, general());
        paidQuiz.setTimeLimit(60, TimeUnit.SECONDS);
        TestActivity paid = start(paidQuiz, null);
        assertNotNull(paid.mCountDownTimer);
        assertEquals(View.VISIBLE, paid.mTimer.getVisibility());
        // Advancing the clock 62 s, past the 60 s limit, lets the timer run out and show the
        // time-up dialog.
        ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
        assertTrue(dialogText().contains(context().getString(R.string.time_up_title)));
    }

    @Test
    public void theBookmarkTogglesTheFavourite() {
        TestActivity activity = start(quiz(null, general()), null);
        String uuid = activity.mCurrentQuestion.getUuid();
        RoboMenuItem item = new RoboMenuItem(R.id.action_bookmark);
        // Selecting the item once adds the uuid to the favourites set along with a timestamp_
        // entry and fills the icon; selecting it again removes both.
        activity.onOptionsItemSelected(item);
        assertTrue(prefs().getStringSet("prefs_favourites_set", null).contains(uuid));
        assertTrue(prefs().contains("timestamp_" + uuid));
        assertEquals(R.drawable.ic_menu_bookmark_filled, shadowOf(item.getIcon()).getCreatedFromResId());
        activity.onOptionsItemSelected(item);
        assertFalse(prefs().getStringSet("prefs_favourites_set", null).contains(uuid));
        assertFalse(prefs().contains("timestamp_" + uuid));
    }
}
