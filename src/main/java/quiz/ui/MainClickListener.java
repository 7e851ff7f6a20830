/*
 * A click handler whose kind picks the behaviour. Kind 0 starts a test for one numbered slice
 * button. Kind 1 briefly highlights every part row and serves as the OK action of the
 * missing-catalog dialog. Any other kind starts a random test. For kind 0 it builds one scored
 * round per part from that part's chosen catalog and hands the result to TestActivity as the
 * "extraQuizMode" extra.
 */
package quiz.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import ads.helper.AdsHelper;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.TestActivity;
import com.veldarix.einbuergerungstest.model.QuestionCatalog;
import com.veldarix.einbuergerungstest.model.QuizMode;
import com.veldarix.einbuergerungstest.model.QuizSetup;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class MainClickListener implements View.OnClickListener {
    public final QuizSetupFragment fragment;
    public final int kind;

    public MainClickListener(QuizSetupFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                QuizSetupFragment quizSetupFragment = this.fragment;
                // hasMissingCatalog shows its own dialog, so the click just ends whenever any part
                // lacks a chosen catalog.
                if (quizSetupFragment.hasMissingCatalog() || !(view instanceof Button)) {
                    return;
                }
                // The position in sliceButtons is the zero-based slice number, so the button
                // labelled "3" gives index 2.
                int index = quizSetupFragment.sliceButtons.indexOf(view);
                Intent intent = new Intent(quizSetupFragment.getActivity(), TestActivity.class);
                Activity activity = quizSetupFragment.getActivity();
                QuizSetup setup = QuizSetup.loadSetup(activity);
                ArrayList<QuizMode.QuizRound> rounds = new ArrayList<>();
                QuizSetup.QuizPart[] parts = setup.parts;
                int length = parts.length;
                int i = 0;
                QuizMode quizMode = null;
                // The loop ends in one of two ways. After the last part it builds the mode with
                // the global scoring and time limit. At the first part without a catalog it breaks
                // early and leaves quizMode null.
                while (true) {
                    if (i >= length) {
                        quizMode = new QuizMode(rounds, setup.globalScoring, true);
                        quizMode.setTimeLimit(setup.timeLimitSecs, TimeUnit.SECONDS);
                        break;
                    }
                    QuestionCatalog catalog = setup.getChosenCatalog(activity, parts[i].partId);
                    if (catalog == null) {
                        break;
                    }
                    QuizSetup.Scoring scoring = catalog.getScoring();
                    // Each round uses its own catalog's scoring and passes that scoring's
                    // numQuestions and the slice index to getQuestionSlice.
                    rounds.add(new QuizMode.QuizRound(scoring, Arrays.asList(catalog.getQuestionSlice(scoring.numQuestions, index))));
                    i++;
                }
                // A null mode means a part had no catalog during the loop even though the check
                // above passed. It is logged as non-fatal and no test starts.
                if (quizMode == null) {
                    QuizSetupFragment.logNonFatal("createSlicedAllQuestions");
                    return;
                }
                intent.putExtra("extraQuizMode", quizMode);
                // Only when the product is purchased does the test get a resume key per slice, for
                // example "resumeDynamicQuestions_2" for index 2.
                if (AdsHelper.isProductPurchased()) {
                    intent.putExtra("extraResumeKey", "resumeDynamicQuestions_" + index);
                }
                quizSetupFragment.startActivity(intent);
                return;
            case 1:
                // Each part row shows the clicked background, and 350 ms later DelayedViewAction 0
                // puts back the normal background.
                for (final View row : this.fragment.partList.itemViews.values()) {
                    row.setBackgroundResource(R.drawable.listitem_background_clicked);
                    new Handler().postDelayed(new DelayedViewAction(row, 0), 350);
                }
                return;
            default:
                this.fragment.startRandomTest();
                return;
        }
    }
}
