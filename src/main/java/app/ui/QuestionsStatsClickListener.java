/*
 * Handles clicks on the question statistics screen by the index fixed at construction. With index
 * 0 and a purchase, it starts TestActivity on the quiz that buildQuiz(null) returns, or it shows
 * an info dialog when the question list is empty. Without a purchase, and for every other index,
 * it opens SubscriptionActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import ads.helper.AdsHelper;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.QuestionsStatsActivity;
import com.veldarix.einbuergerungstest.activity.SubscriptionActivity;
import com.veldarix.einbuergerungstest.activity.TestActivity;

import dialog.InfoDialog;

public final class QuestionsStatsClickListener implements View.OnClickListener {
    public final int caseIndex;

    public final QuestionsStatsActivity activity;

    public QuestionsStatsClickListener(QuestionsStatsActivity questionsStatsActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = questionsStatsActivity;
    }

    @Override
    public final void onClick(View view) {
        QuestionsStatsActivity questionsStatsActivity = this.activity;
        switch (caseIndex) {
            case 0: {
                if (AdsHelper.isProductPurchased()) {
                    // An empty question list shows the dialog and returns before any intent is
                    // built, so no test starts with zero questions.
                    if (questionsStatsActivity.questions.size() == 0) {
                        InfoDialog infoDialog = new InfoDialog(questionsStatsActivity);
                        infoDialog.setTitleText(R.string.empty_list_title);
                        infoDialog.setMessageText(R.string.empty_list_message);
                        infoDialog.setCloseText(R.string.empty_list_close);
                        infoDialog.show();
                        return;
                    }
                    Intent intent = new Intent(questionsStatsActivity, TestActivity.class);
                    intent.putExtra("extraQuizMode", questionsStatsActivity.buildQuiz(null));
                    intent.putExtra("extraTrackTestStatistics", false);
                    questionsStatsActivity.startActivity(intent);
                    return;
                }
                // Without a purchase, index 0 leads to the subscription screen instead of the
                // test.
                questionsStatsActivity.startActivity(new Intent(questionsStatsActivity, SubscriptionActivity.class));
                return;
            }
            default: {
                questionsStatsActivity.startActivity(new Intent(questionsStatsActivity, SubscriptionActivity.class));
                return;
            }
        }
    }
}
