/*
 * Shows the questions that fall into one statistics category (never answered, mostly right, mostly
 * wrong, last three wrong or last wrong). onResume collects every question from the current quiz
 * setup and keeps those whose recent answers in the test_question table fit the category. Users
 * without the purchase get a summary and an upsell card with only the count; users with it also
 * get a scrolling list. computeCorrectRatios turns each question's latest non-cancelled attempts
 * into a correct-answer ratio that the category filters compare against fixed thresholds.
 */
package com.veldarix.einbuergerungstest.activity;

import callback.IndexedClickListener;

import app.ui.QuestionsStatsClickListener;
import app.ui.QuestionsStatsRunnable;

import adapter.QuestionAdapter;

import appbar.SupportBar;

import dao.QuestionDao;

import ads.helper.AdsHelper;

import adsdk.BannerSize;
import adsdk.BannerView;

import compat.CompatActivity;

import decoration.DividerDecoration;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.data.type.QuestionStatsType;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.room.util.CursorUtil;

import stats.TestQuestion;

/**
 * The list is rebuilt from scratch in every onResume, so answers given on another screen show up
 * when the user returns here.
 */
public class QuestionsStatsActivity extends CompatActivity {

    public static final int INITIAL_VALUE = 0;

    /**
     * Container of the provided statistics
     */
    public LinearLayout summaryContainer;

    /**
     * Recycler view listing the questions of the selected statistics
     */
    public RecyclerView questionList;

    /**
     * Adapter class for recyclerView
     */
    public QuestionAdapter questionAdapter;

    public BannerView bannerView;
    public QuestionStatsType statsType;
    /**
     * Filtered result of the last onResume; the adapter, the title count and buildQuiz all read
     * it.
     */
    public List questions;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        util.Helper.setupActivity(this);
        setContentView(R.layout.activity_questions_stats);

        // The category comes from the launching intent's "ExtraQuestionStatsType" extra; onResume
        // relies on it being present because it reads statsType.categoryTitle.
        statsType = (QuestionStatsType) getIntent().getSerializableExtra("ExtraQuestionStatsType");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SupportBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.configure();
        }

        summaryContainer = findViewById(R.id.summary_container);
        questionList = findViewById(R.id.questions_list);

        adContainer = findViewById(R.id.ad_view_container);
        bannerView = AdsHelper.createBanner(this, adContainer, R.string.ad_banner_id_question_stats, BannerSize.STATS);
    }

    @Override
    public final void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }

        // The adapter is detached and its activity reference cleared before super.onDestroy, so
        // the adapter no longer holds this activity.
        if (questionList != null) {
            questionList.setAdapter(null);
        }

        if (questionAdapter != null) {
            questionAdapter.activity = null;
        }
        questionAdapter = null;

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (bannerView != null) {
            bannerView.resume();
            adContainer.post(new QuestionsStatsRunnable(this, 0));
        }

        synchronized (this) {
            if (AdsHelper.shouldSkipAds()) {
                runOnUiThread(new QuestionsStatsRunnable(this, 1));
            } else {
                runOnUiThread(new QuestionsStatsRunnable(this, 2));
            }
        }

        QuestionStatsType type = statsType;
        QuestionDao dao = BaseApplication.database.getQuestionDao();
        // A null quiz yields an empty list for every category; otherwise the quiz is drained fully
        // so all of its questions are candidates.
        QuizMode quiz = QuizMode.createFromSetup(this, true);

        List<QuestionCatalog.Question> result;
        if (quiz == null) {
            result = Collections.emptyList();
        } else {
            ArrayList<QuestionCatalog.Question> all = new ArrayList<>();
            while (quiz.hasNextQuestion()) {
                all.add(quiz.nextQuestion());
            }

            // Keeps only questions whose uuid never appears among the question ids in the results
            // table.
            if (type == QuestionStatsType.NOT_ANSWERED) {
                result = new ArrayList<>();
                List<String> answered = dao.getQuestionIds();
                HashSet<String> answeredSet = new HashSet<>(answered); // for fast checking if ID is in answered set
                for (QuestionCatalog.Question question : all) {
                    if (!answeredSet.contains(question.getUuid())) {
                        result.add(question);
                    }
                }
            } else if (type == QuestionStatsType.MOSTLY_RIGHT) {
                result = new ArrayList<>();
                // Uses up to the 100 latest counted attempts. For example, 5 correct out of 7
                // gives 5/7 ≈ 0.71 > 0.5, so the question counts as mostly right.
                HashMap<String, Float> correctRatio = computeCorrectRatios(dao, 100, false);
                if (!correctRatio.isEmpty()) {
                    for (QuestionCatalog.Question question : all) {
                        Float ratio = correctRatio.get(question.getUuid());
                        if (ratio != null && ratio > 0.5) {
                            result.add(question);
                        }
                    }
                }
            } else if (type == QuestionStatsType.MOSTLY_WRONG) {
                result = new ArrayList<>();
                // The complement of the mostly-right filter over the same ratios: exactly 0.5
                // lands here. Questions without counted answers appear in neither list.
                HashMap<String, Float> correctRatio = computeCorrectRatios(dao, 100, false);
                if (!correctRatio.isEmpty()) {
                    for (QuestionCatalog.Question question : all) {
                        Float ratio = correctRatio.get(question.getUuid());
                        if (ratio != null && ratio <= 0.5) {
                            result.add(question);
                        }
                    }
                }
            } else if (type == QuestionStatsType.LAST_3_WRONG) {
                result = new ArrayList<>();
                // requireAllAttempts needs all 3 recent attempts to be counted answers, and a ratio of
                // 0 means every one of them was wrong.
                HashMap<String, Float> correctRatio = computeCorrectRatios(dao, 3, true);
                if (!correctRatio.isEmpty()) {
                    for (QuestionCatalog.Question question : all) {
                        Float ratio = correctRatio.get(question.getUuid());
                        if (ratio != null && ratio == 0) {
                            result.add(question);
                        }
                    }
                }
            } else if (type == QuestionStatsType.LAST_WRONG) {
                result = new ArrayList<>();
                // Only the single latest non-cancelled attempt is read, so the ratio is 0 or 1 and
                // a question qualifies when that attempt was counted and not correct.
                HashMap<String, Float> correctRatio = computeCorrectRatios(dao, 1, false);
                if (!correctRatio.isEmpty()) {
                    for (QuestionCatalog.Question question : all) {
                        Float ratio = correctRatio.get(question.getUuid());
                        if (ratio != null && ratio == 0) {
                            result.add(question);
                        }
                    }
                }
            } else {
                result = Collections.emptyList();
            }
        }
        questions = result;

        // Old cards are removed first because onResume runs again on every return to this screen.
        summaryContainer.removeAllViews();
        WeakReference<Context> reference = new WeakReference<>(this);
        View summaryCard = getLayoutInflater().inflate(R.layout.card_summary_questions, summaryContainer, false);
        TextView summaryButton = summaryCard.findViewById(R.id.summary_button);
        ((TextView) summaryCard.findViewById(R.id.summary_text)).setText(AdsHelper.isProductPurchased() ? R.string.summary_purchased_text : R.string.summary_not_purchased_text);
        Context context = reference.get();
        if (context != null) {
            summaryButton.setText(context.getString(R.string.summary_action_text));
        }
        Context colorContext = reference.get();
        if (colorContext != null) {
            summaryButton.setTextColor(colorContext.getResources().getColor(R.color.summary_action_text));
        }
        summaryButton.setBackgroundResource(R.drawable.summary_action_background);
        summaryCard.setOnClickListener(new IndexedClickListener(new QuestionsStatsClickListener(this, INITIAL_VALUE), 5));
        summaryContainer.addView(summaryCard);

        if (AdsHelper.isProductPurchased()) {
            // The first purchased resume builds the adapter, divider and layout manager once;
            // later resumes only swap in the new list and notify observers, so decorations are not
            // added twice.
            if (questionAdapter == null) {
                questionAdapter = new QuestionAdapter();
                questionAdapter.items = new ArrayList<>();
                questionAdapter.items.clear();
                questionAdapter.items = questions;
                questionAdapter.activity = this;

                DividerDecoration itemDecorator = new DividerDecoration(this);
                Drawable drawable = getDrawable(R.drawable.divider);
                if (drawable == null) {
                    throw new IllegalArgumentException("Drawable cannot be null.");
                }
                itemDecorator.divider = drawable;
                questionList.addItemDecoration(itemDecorator);

                questionList.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
                questionList.setLayoutManager(layoutManager);
                questionList.setAdapter(questionAdapter);
            } else {
                questionAdapter.items.clear();
                questionAdapter.items = questions;
                questionAdapter.mObservable.notifyChanged();
            }
        } else {
            // Without the purchase, the questions are not listed; the card only shows how many
            // match, using the plural form for that count.
            View upSell = getLayoutInflater().inflate(R.layout.card_summary_upsell, summaryContainer, false);
            TextView amount = upSell.findViewById(R.id.card_title);
            amount.setText(getResources().getQuantityString(R.plurals.x_questions_available, questions.size(), questions.size()));

            upSell.setOnClickListener(new QuestionsStatsClickListener(this, 1));
            summaryContainer.addView(upSell);
        }

        TextView title = findViewById(R.id.title);
        // The title uses the category's plural resource, so it also reflects the number of
        // matching questions.
        title.setText(getResources().getQuantityString(statsType.categoryTitle, questions.size(), questions.size()));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Issues one query per question id found in the results table and maps each id to
     * correct/counted over its latest numberOfAttempts rows that are not CANCELLED. Ids with too
     * few counted answers are absent from the map, and callers treat absence as "no data".
     */
    public static HashMap<String, Float> computeCorrectRatios(QuestionDao questionDao, int numberOfAttempts, boolean
            requireAllAttempts) {
        HashMap<String, Float> ratios = new HashMap<>();
        ArrayList<String> questionIds = questionDao.getQuestionIds();
        for (String questionId : questionIds) {
            // Load the latest answered attempts of this question
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM test_question WHERE question_id = ? and result != 'CANCELLED' ORDER BY timestamp DESC LIMIT ?",
                    2);
            if (questionId == null) {
                query.bindNull(1);
            } else {
                query.bindString(questionId, 1);
            }
            // The LIMIT placeholder takes numberOfAttempts, so the DESC ordering keeps only the
            // newest rows.
            query.bindLong(2, numberOfAttempts);
            RoomDatabase roomDatabase = questionDao.database;
            roomDatabase.assertNotMainThread();
            Cursor cursor = roomDatabase.query(query);
            ArrayList<TestQuestion> latestStatsForQuestion;
            // The cursor is closed and the query released in the finally block, so both are freed
            // even if a column lookup throws.
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int attemptIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attempt_id");
                int questionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "question_id");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int resultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "result");
                latestStatsForQuestion = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Result result = null;
                    String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                    String attemptId = cursor.isNull(attemptIdIndex) ? null : cursor.getString(attemptIdIndex);
                    String storedQuestionId = cursor.isNull(questionIdIndex) ? null : cursor.getString(questionIdIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    if (!cursor.isNull(resultIndex)) {
                        result = QuestionDao.toResult(cursor.getString(resultIndex));
                    }
                    latestStatsForQuestion.add(new TestQuestion(id, attemptId, storedQuestionId, result, timestamp));
                }
            } finally {
                cursor.close();
                query.release();
            }

            // Count incorrect and correct answers and compute ratio of correct answers
            int correctCount = 0;
            int totalCount = 0;
            for (TestQuestion testQuestion : latestStatsForQuestion) {
                // Ordinal 0 falls through into case 1, so it raises both counters. For example,
                // ordinals 0, 1, 0 give correctCount 2 and totalCount 3. Any other ordinal is
                // skipped and counts toward neither.
                switch (testQuestion.result.ordinal()) {
                    case 0:
                        correctCount++;
                    case 1:
                        totalCount++;
                        break;
                    default:
                        // Other results don't count as answered
                }
            }

            // With requireAllAttempts a question needs numberOfAttempts counted answers: for 3
            // that is totalCount > 2. Without it one counted answer is enough.
            int atLeastRequired = requireAllAttempts ? Math.max(0, numberOfAttempts - 1) : 0;
            // Strictly greater: without requireAllAttempts a single counted answer suffices. With
            // it, 3 attempts give a threshold of 2, so only a totalCount of 3 qualifies.
            if (totalCount > atLeastRequired) {
                ratios.put(questionId, (float) correctCount / (float) totalCount);
            }
        }

        return ratios;
    }

    public final QuizMode buildQuiz(QuestionCatalog.Question question) {
        // A given question yields a one-round quiz with just that question; null yields one round
        // over all currently listed questions.
        QuizMode.QuizRound round = (question != null) ? new QuizMode.QuizRound(null, Collections.singletonList(question))
                : new QuizMode.QuizRound(null, questions);

        return new QuizMode(Collections.singletonList(round), null, false);
    }
}
