/*
 * Builds an answer history by taking real tests in TestActivity, then checks that each
 * QuestionStatsType lists the right questions and that the statistics tab adds up test time.
 * takeTest drives the quiz buttons to answer right or wrong on demand. open switches MainActivity
 * to the categories tab, taps the row for a type and builds QuestionsStatsActivity from the intent
 * that tap started. Each test sets main before any helper uses it, and pay changes the test
 * purchases, which decide how the list screens look.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import billingapi.BillingClient;

import com.veldarix.einbuergerungstest.activity.MainActivity;
import com.veldarix.einbuergerungstest.activity.QuestionsStatsActivity;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.data.type.QuestionStatsType;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.room.entity.Result;
import com.veldarix.einbuergerungstest.utils.Product;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;

import stats.TestAttempt;

/** The statistics tabs and the question lists of QuestionsStatsActivity. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    /**
     * Set at the start of each test; every helper reads it.
     */
    private MainActivity main;

    @After
    public void unpay() {
        BillingClient.setTestPurchases();
    }

    /**
     * queryPurchases makes the product manager see the new set at once; pay() with no ids
     * withdraws every purchase.
     */
    private void pay(String... productIds) {
        BillingClient.setTestPurchases(productIds);
        BaseApplication.productManager.manager.queryPurchases();
    }

    /**
     * Idling the main looper lets the selected tab's fragment appear before the caller uses it.
     */
    private void tab(int id) {
        main.bottomNavigation.setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a test of the questions, answering each right or wrong as given. */
    private void takeTest(List<QuestionCatalog.Question> questions, boolean... right) {
        // A single unscored round over the given questions; each boolean in right is applied to
        // the next question in order.
        QuizMode quiz = new QuizMode(Collections.singletonList(new QuizMode.QuizRound(null, questions)), null, false);
        TestActivity test = Robolectric.buildActivity(TestActivity.class,
                new Intent(main, TestActivity.class).putExtra("extraQuizMode", quiz)).setup().get();
        for (boolean answer : right) {
            QuestionCatalog.Question question = test.mCurrentQuestion;
            for (int i = 0; i < question.getOptions().length; i++) {
                // Clicks the options whose correctness matches the wanted outcome: the first such
                // option for a single-answer question, all of them for a multiple-answer one,
                // which for a wrong answer means every incorrect option.
                if (question.isCorrectAnswer(i) == answer) {
                    test.mAnswerOptionButtons.get(i).performClick();
                    if (!question.isMultiple()) {
                        break;
                    }
                }
            }
            // A multiple-answer question is judged only on submit; Continue then moves on to the
            // next question.
            if (question.isMultiple()) {
                test.mSubmitButton.performClick();
            }
            test.mContinue.performClick();
        }
    }

    /** Opens the category's row on the categories tab and the list it starts. */
    private QuestionsStatsActivity open(QuestionStatsType type) {
        tab(R.id.categories);
        // The tapped row is the child at the type's ordinal, so the rows must stay in enum order.
        main.categoryStatsFragment.categoryLayout.getChildAt(type.ordinal()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent must carry the same type, or the list would be built for another category.
        assertEquals(type, intent.getSerializableExtra("ExtraQuestionStatsType"));
        return Robolectric.buildActivity(QuestionsStatsActivity.class, intent).setup().get();
    }

    @Test
    public void categoriesListTheAnsweredQuestions() {
        // Fixes the state catalog, so the "state" questions read below are north's.
        PreferenceStore.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefsPartCatalog_state", "catalog_state_north").apply();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuestionCatalog.Question[] general = main.homeFragment.quizSetup.getChosenCatalog(main, "general").getQuestions();
        QuestionCatalog.Question[] north = main.homeFragment.quizSetup.getChosenCatalog(main, "state").getQuestions();
        // Resulting history: general[1] wrong three times, general[3] wrong once, general[0] and
        // general[2] right once each, and no state question asked.
        takeTest(Arrays.asList(general), true, false, true, false);
        takeTest(Collections.singletonList(general[1]), false);
        takeTest(Collections.singletonList(general[1]), false);

        // One list per QuestionStatsType in ordinal order; the fourth holds every north question,
        // none of which was answered.
        List<?>[] expected = {
                Arrays.asList(general[1], general[3]), Collections.singletonList(general[1]),
                Arrays.asList(general[1], general[3]), Arrays.asList(north), Arrays.asList(general[0], general[2])};
        // With a purchase, each screen lists its questions under the type's plural title for the
        // list size, for example the two-question form for the general[1], general[3] lists.
        pay(Product.PREMIUM_SUB_MEDIUM.mProductKey.key);
        for (QuestionStatsType type : QuestionStatsType.values()) {
            QuestionsStatsActivity list = open(type);
            assertEquals(type.name(), expected[type.ordinal()], list.questionAdapter.items);
            assertEquals(expected[type.ordinal()].size(), list.questionList.list.getChildCount());
            assertEquals(main.getResources().getQuantityString(type.categoryTitle, list.questions.size(), list.questions.size()),
                    ((TextView) list.findViewById(R.id.title)).getText().toString());
        }
        // Tapping a listed question practises just that one, untracked.
        QuestionsStatsActivity list = open(QuestionStatsType.MOSTLY_WRONG);
        // Row 1 of the MOSTLY_WRONG list is general[3], so the practice quiz holds that single
        // question.
        list.questionList.list.getChildAt(1).performClick();
        Intent practice = shadowOf(list).getNextStartedActivity();
        QuizMode quiz = (QuizMode) practice.getSerializableExtra("extraQuizMode");
        assertEquals(general[3], quiz.nextQuestion());
        assertFalse(quiz.hasNextQuestion());
        assertFalse(practice.getBooleanExtra("extraTrackTestStatistics", true));

        // Without a purchase, the second card of each screen's summary states how many questions
        // the category holds.
        pay();
        for (QuestionStatsType type : QuestionStatsType.values()) {
            LinearLayout summary = open(type).summaryContainer;
            int count = expected[type.ordinal()].size();
            assertEquals(main.getResources().getQuantityString(R.plurals.x_questions_available, count, count),
                    ((TextView) summary.getChildAt(1).findViewById(R.id.card_title)).getText().toString());
        }
    }

    @Test
    public void statsTabSumsFinishedAttempts() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The finished attempt runs from 1000 to 91000 ms, which is 90 seconds and shows as 01:30;
        // the in-progress attempt, ending at 0, leaves the total unchanged.
        new TestAttempt("finished", Result.SUCCESS, 1000L, 91000L).save();
        new TestAttempt("running", Result.IN_PROGRESS, 2000L, 0L).save();
        tab(R.id.stats);
        assertEquals(main.getString(R.string.stats_time_total, "01:30"), main.statsFragment.timeView.getText().toString());
    }
}
