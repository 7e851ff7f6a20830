/*
 * Runs one quiz session as a list of rounds, each holding questions and its own scoring. Factory
 * methods build the session from favourites in shared preferences, from each setup part's chosen
 * catalog, or from random picks per part with a global scoring and time limit. reset is called by
 * the constructor and after deserialisation. It rebuilds the transient QuestionIterator over every
 * round's questions and zeroes the points. Callers then alternate hasNextQuestion, nextQuestion
 * and answerCurrent, and getResult combines round and global pass rules into a Result and a
 * message.
 */
package com.veldarix.einbuergerungstest.model;

import functions.FavouriteComparator;
import functions.CountMerger;

import iteration.QuestionIterator;

import prefs.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.model.QuestionCatalog.Question;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The class encapsulates this application's functions.<br>
 * There are three ways of taking the Quiz: random, custom configuration and favourites.
 */
public class QuizMode implements Serializable {
    /**
     * Both fields are transient. Because readObject calls reset, a restored quiz starts again at
     * its first question with zero points.
     */
    private transient QuestionIterator mQuestionIterator;
    private transient Question mCurrentQuestion;
    public final List<QuizRound> mRounds;
    private final QuizSetup.Scoring mGlobalScoring;
    /**
     * Stays 0 unless setTimeLimit is called, which only createRandom does here.
     */
    private long mTimerMillis;
    // true if scoring matters
    private final boolean mScoringNeeded;
    private boolean mIsRandom;

    // During construction, a list of rounds is passed, questions from each of them will be iterated during the mode
    public QuizMode(List<QuizRound> rounds, QuizSetup.Scoring globalScoring, boolean scoringNeeded) {
        mTimerMillis = 0;
        mIsRandom = false;

        mRounds = rounds;
        mGlobalScoring = (globalScoring != null) ? globalScoring : QuizSetup.Scoring.NullScoring;
        mScoringNeeded = scoringNeeded;

        reset();
    }

    /**
     * Reads the same preference key that Question.setFavourite writes. Matches are found by
     * recomputing each catalog question's UUID. The result is a single practice round with no
     * scoring.
     */
    public static QuizMode createFavourites(@NonNull Context context) {
        QuizSetup.Scoring globalScoring = QuizSetup.Scoring.NullScoring;

        SharedPreferences prefs = PreferenceStore.getDefaultPreferences(context);
        Set<String> favouriteUUIDs = prefs.getStringSet("prefs_favourites_set", new HashSet<>());

        List<Question> questions;
        if (favouriteUUIDs.isEmpty())
            questions = Collections.emptyList();
        else {
            List<Question> favourites = new ArrayList<>();
            HashSet<QuestionCatalog> catalogs = QuestionCatalog.loadAll(context);
            for (QuestionCatalog qCatalog : catalogs)
                for (Question question : qCatalog.getQuestions())
                    if (favouriteUUIDs.contains(question.getUuid()))
                        favourites.add(question);

            // The current time is handed to FavouriteComparator, which defines the order using the
            // stored preferences.
            long now = System.currentTimeMillis();
            favourites.sort(new FavouriteComparator(prefs, now));

            questions = favourites;
        }

        return new QuizMode(Collections.singletonList(new QuizRound(globalScoring, questions)), QuizSetup.Scoring.NullScoring, false);
    }

    @Nullable
    public static QuizMode createFromSetup(@NonNull Context context, boolean skipMissingCatalogs) {
        QuizSetup setup = QuizSetup.loadSetup(context);

        ArrayList<QuizRound> rounds = new ArrayList<>();

        // initialise a list of catalogs from the setup
        for (QuizSetup.QuizPart part : setup.parts) {
            QuestionCatalog selectedCatalog = setup.getChosenCatalog(context, part.partId);
            if (selectedCatalog == null) {
                if (!skipMissingCatalogs)
                    return null;
            }

            else
                rounds.add(new QuizRound(selectedCatalog.getScoring(), Arrays.asList(selectedCatalog.getQuestions())));
        }

        return new QuizMode(rounds, QuizSetup.Scoring.NullScoring, false);
    }

    @Nullable
    public static QuizMode createRandom(@NonNull Context context) {
        // Any part without a chosen catalog aborts with null. Each part draws its scoring's
        // numQuestions at random, and the quiz is scored with the setup's global scoring and time
        // limit.
        QuizSetup setup = QuizSetup.loadSetup(context);

        ArrayList<QuizRound> rounds = new ArrayList<>();

        // pick random questions from the catalog of each part
        for (QuizSetup.QuizPart part : setup.parts) {
            QuestionCatalog selectedCatalog = setup.getChosenCatalog(context, part.partId);
            if (selectedCatalog == null)
                return null;

            QuizSetup.Scoring scoring = selectedCatalog.getScoring();

            rounds.add(new QuizRound(scoring, Arrays.asList(selectedCatalog.pickRandom(scoring.numQuestions))));
        }

        QuizMode quiz = new QuizMode(rounds, setup.globalScoring, true);
        quiz.setTimeLimit(setup.timeLimitSecs, TimeUnit.SECONDS);
        quiz.mIsRandom = true;

        return quiz;
    }

    private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
        inputStream.defaultReadObject();

        reset();
    }

    public final boolean isRandom() { return mIsRandom; }

    /** A quiz whose scoring does not matter is practice. */
    public final boolean isPracticeMode() { return !mScoringNeeded; }

    /**
     * Recomputed from the current question lists. For example, a round of 30 questions at 1 point
     * plus one of 3 at 1 point gives 33.0.
     */
    public final double getMaxPoints() {
        double pointsMax = 0.0;
        for (QuizRound round : mRounds)
            pointsMax += round.mQuestions.size() * round.mScoring.pointsPerQuestion;

        return pointsMax;
    }

    @NonNull
    public final QuestionCatalog.Question nextQuestion() {
        // Callers must check hasNextQuestion first. The question is kept so that answerCurrent can
        // score it.
        mCurrentQuestion = mQuestionIterator.next();
        return mCurrentQuestion;
    }

    public final int getQuestionCount() {
        int numQuestions = 0;
        for (QuizRound round : mRounds)
            numQuestions += round.mQuestions.size();

        return numQuestions;
    }

    @NonNull
    public final Pair<Result, String> getResult(@NonNull Context context) {
        // The quiz passes when total points reach the global passing score and every round passes.
        // With overridesOtherFailures, either condition alone is enough. For example, 20 points
        // against 17 with one failed round fails normally but passes with the override.
        boolean pass = true;
        boolean roundsPassed = true;
        double points = 0;

        for (QuizRound round : mRounds) {
            roundsPassed &= round.isPassed();
            points += round.mPointsReached;
        }

        pass = points >= mGlobalScoring.passingScore;

        pass = mGlobalScoring.overridesOtherFailures ? pass | roundsPassed : pass & roundsPassed;

        String dialogMessage;
        Result passed = (pass ? Result.SUCCESS : Result.FAILURE);

        // With partial points the message lists each round's most frequent category and its
        // points; otherwise totals are truncated to int.
        if (mGlobalScoring.partialPoints) {
            if (mScoringNeeded) {
                StringBuilder message = new StringBuilder();

                for (QuizRound round : mRounds) {
                    message.append(context.getString(R.string.your_result_long, round.getMostFrequentCategory(), round.mPointsReached, round.mPointsMax)).append("\n");
                }

                int resId = pass ? R.string.your_result_final_ok : R.string.your_result_final;
                message = message.append("\n").append(context.getString( resId, points, getMaxPoints() ));
                dialogMessage = message.toString();
            }
            else
                dialogMessage = context.getString(R.string.your_result_long_2, (int) points, (int) getMaxPoints());
        }
        else {
            if (mScoringNeeded) {
                int resId = pass ? R.string.your_result_ok : R.string.your_result;
                dialogMessage = context.getString(resId, (int) points, (int) getMaxPoints() );
            }
            else
                dialogMessage = context.getString(R.string.your_result_long_2, (int) points, (int) getMaxPoints());
        }

        return new Pair<>(passed, dialogMessage);
    }

    public final long getTimerMillis() { return mTimerMillis; }

    public final boolean hasNextQuestion() {
        // A null iterator, as after deserialisation before readObject's reset, is rebuilt on
        // demand.
        if (mQuestionIterator == null)
            reset();

        return mQuestionIterator.hasNext();
    }

    public final void answerCurrent(@NonNull HashSet<Integer> options) {
        // The round is chosen by the iterator's currentIndex, so nextQuestion must have been
        // called. With partial points, a score of 0.5 at 2 points per question adds 1.0. Without
        // partial points, only a full 1.0 score counts.
        QuizRound round = mRounds.get(mQuestionIterator.currentIndex);

        double score = mCurrentQuestion.scoreAnswers(options);

        // if partial scoring or only full-mark is valid
        if (round.mScoring.partialPoints)
            round.mPointsReached += score * round.mScoring.pointsPerQuestion;
        else if (score == 1.0)
            round.mPointsReached += round.mScoring.pointsPerQuestion;
    }

    /**
     * Iterators are added in mRounds order, which keeps currentIndex aligned with the round list
     * used by answerCurrent.
     */
    public final void reset() {
        mQuestionIterator = new QuestionIterator();
        for (QuizRound round : mRounds) {
            round.mPointsReached = 0.0;

            mQuestionIterator.iterators.add(round.mQuestions.iterator());
        }

        mCurrentQuestion = null;
    }

    /**
     * For example, 60 seconds becomes 60000 ms.
     */
    public final void setTimeLimit(long timeLimit, @NonNull TimeUnit timeUnit) { mTimerMillis = timeUnit.toMillis(timeLimit); }

    public static class QuizRound implements Serializable {
        public final double mPointsMax;
        public double mPointsReached;
        private final QuizSetup.Scoring mScoring;
        private final List<Question> mQuestions;

        /**
         * mPointsMax is fixed here from the list size at construction.
         */
        public QuizRound(QuizSetup.Scoring scoring, @NonNull List<Question> questions) {
            mScoring = scoring != null ? scoring : QuizSetup.Scoring.NullScoring;
            mQuestions = questions;
            mPointsMax = mScoring.pointsPerQuestion * questions.size();
            mPointsReached = 0;
        }

        @Nullable
        public final String getMostFrequentCategory() {
            HashMap<String, Integer> counters = new HashMap<>();

            for (Question question : mQuestions)
                counters.compute(question.getCategory(), new CountMerger());

            int max = 0;
            String category = null;
            for (String catName : counters.keySet()) {
                Integer value = counters.get(catName);
                if (value == null)
                    value = 0;

                if (max < value) {
                    max = value;
                    category = catName;
                }
            }

            return category;
        }

        /**
         * Compares only this round's points with its own scoring's passing score.
         */
        public final boolean isPassed() {
            return mPointsReached >= mScoring.passingScore;
        }
    }
}
