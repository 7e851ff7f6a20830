/*
 * Dispatches clicks in the test screen by the index fixed at construction. Indexes 0, 2 and 3 show
 * an interstitial and finish, and 0 also saves a CANCELLED result first. Index 1 moves on one
 * question and 5 clears saved progress. Index 4 restores saved progress from the default
 * preferences, 6 and 8 score the chosen answers and show the finished state, 7 toggles one
 * answer's selection, and any other index just finishes.
 */
package app.ui;

import prefs.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.room.entity.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class TestClickListener implements View.OnClickListener {
    public final int caseIndex;

    public final TestActivity activity;

    public TestClickListener(TestActivity testActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = testActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean anySelected;
        TestActivity testActivity = this.activity;
        switch (caseIndex) {
            case 0: {
                testActivity.showInterstitialAd();
                testActivity.saveTestResult(Result.CANCELLED);
                testActivity.finish();
                return;
            }
            case 1: {
                testActivity.goToNextQuestion(false);
                return;
            }
            case 2: {
                testActivity.showInterstitialAd();
                testActivity.finish();
                return;
            }
            case 3: {
                testActivity.showInterstitialAd();
                testActivity.finish();
                return;
            }
            case 4: {
                boolean shouldSkipProgressSave = testActivity.shouldSkipProgressSave();
                List<Double> scores;
                int remaining = 0;
                if (!shouldSkipProgressSave) {
                    // The saved count lives under mResumeKey with 0 as default. It stays 0 when
                    // progress saving is skipped, so nothing is replayed.
                    remaining = testActivity.getSharedPreferences(PreferenceStore.getDefaultPreferencesName(testActivity), Context.MODE_PRIVATE).getInt(testActivity.mResumeKey, 0);
                }
                // replay the questions that were already answered
                while (remaining > 0) {
                    // Only the last step passes false: with 3 saved, the calls are true, true,
                    // false.
                    testActivity.goToNextQuestion(remaining > 1);
                    remaining--;
                }
                QuizMode quizMode = testActivity.mQuizMode;
                if (TextUtils.isEmpty(testActivity.mResumeKey)) {
                    scores = Collections.emptyList();
                } else {
                    // Scores are stored under the resume key plus "_scoring" as a semicolon-joined
                    // list, so "1.0;0.5" becomes [1.0, 0.5]. An entry that Double.parseDouble
                    // rejects throws NumberFormatException.
                    String scoringKey = testActivity.mResumeKey + "_scoring";
                    String storedScores = testActivity.getSharedPreferences(PreferenceStore.getDefaultPreferencesName(testActivity), Context.MODE_PRIVATE).getString(scoringKey, null);
                    if (storedScores == null) {
                        scores = Collections.emptyList();
                    } else {
                        ArrayList<Double> parsed = new ArrayList<>();
                        for (String value : storedScores.split(";")) {
                            parsed.add(Double.parseDouble(value));
                        }
                        scores = parsed;
                    }
                }
                Iterator<Double> it = scores.iterator();
                // Scores are matched to rounds in order. When the scores run out, the method
                // returns and later rounds keep their values; scores beyond the last round are
                // ignored.
                for (QuizMode.QuizRound quizRound : quizMode.mRounds) {
                    if (!it.hasNext()) {
                        return;
                    }
                    Double score = it.next();
                    if (score != null) {
                        quizRound.mPointsReached = score;
                    }
                }
                return;
            }
            case 5: {
                testActivity.clearSavedProgress();
                return;
            }
            case 6: {
                // Only the tapped button is passed as the answer set.
                testActivity.showResults(Collections.singleton((Button) view));
                testActivity.showFinishedState();
                return;
            }
            case 7: {
                testActivity.getClass();
                // A missing or non-Boolean tag counts as unselected, so the first tap selects the
                // button.
                Object tag = view.getTag(R.id.answer_selected);
                if ((tag instanceof Boolean) && ((Boolean) tag).booleanValue()) {
                    view.setBackgroundResource(R.drawable.answer_button_unselected);
                    view.setTag(R.id.answer_selected, Boolean.FALSE);
                } else {
                    view.setBackgroundResource(R.drawable.answer_button_selected);
                    view.setTag(R.id.answer_selected, Boolean.TRUE);
                }
                // The scan stops at the first selected option, and submit is enabled only when at
                // least one option is selected.
                Iterator it = testActivity.mAnswerOptionButtons.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        anySelected = false;
                        break;
                    }
                    Object optionTag = ((Button) it.next()).getTag(R.id.answer_selected);
                    if ((optionTag instanceof Boolean) && ((Boolean) optionTag).booleanValue()) {
                        anySelected = true;
                        break;
                    }
                }
                testActivity.mSubmitButton.setEnabled(anySelected);
                return;
            }
            case 8: {
                // Collects every option tagged as selected, possibly none, and reports that set as
                // the answer.
                HashSet<Button> selected = new HashSet<>();
                Iterator it = testActivity.mAnswerOptionButtons.iterator();
                while (it.hasNext()) {
                    Button button = (Button) it.next();
                    Object tag = button.getTag(R.id.answer_selected);
                    if ((tag instanceof Boolean) && ((Boolean) tag).booleanValue()) {
                        selected.add(button);
                    }
                }
                testActivity.showResults(selected);
                testActivity.clearAnswerListeners();
                testActivity.showFinishedState();
                return;
            }
            default: {
                testActivity.finish();
                return;
            }
        }
    }
}
