/*
 * Runs one UI action on QuestionsStatsActivity, chosen by the index fixed at construction. Index 1
 * hides the ad container, while 0 and any other index load the banner into it.
 */
package app.ui;

import android.view.View;

import ads.helper.AdsHelper;

import com.veldarix.einbuergerungstest.activity.QuestionsStatsActivity;

public final class QuestionsStatsRunnable implements Runnable {
    public final int caseIndex;

    public final QuestionsStatsActivity activity;

    public QuestionsStatsRunnable(QuestionsStatsActivity questionsStatsActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = questionsStatsActivity;
    }

    @Override
    public final void run() {
        QuestionsStatsActivity questionsStatsActivity = this.activity;
        // The default branch matches index 0, so an unlisted index still loads the banner.
        switch (caseIndex) {
            case 0:
                AdsHelper.loadBanner(questionsStatsActivity, questionsStatsActivity.bannerView, questionsStatsActivity.adContainer);
                return;
            case 1:
                questionsStatsActivity.adContainer.setVisibility(View.GONE);
                return;
            default:
                AdsHelper.loadBanner(questionsStatsActivity, questionsStatsActivity.bannerView, questionsStatsActivity.adContainer);
                return;
        }
    }
}
