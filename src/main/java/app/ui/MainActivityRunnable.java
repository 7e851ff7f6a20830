/*
 * Runs one UI action on MainActivity, chosen by the index fixed at construction. Index 0 refreshes
 * the layout, 2 hides the ad container, and 1 or any other index loads the banner into it.
 */
package app.ui;

import android.view.View;

import ads.helper.AdsHelper;

import com.veldarix.einbuergerungstest.activity.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int caseIndex;

    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // The default branch repeats index 1, so an unlisted index still loads the banner rather
        // than doing nothing.
        switch (caseIndex) {
            case 0:
                mainActivity.refreshLayout();
                return;
            case 1:
                AdsHelper.loadBanner(mainActivity, mainActivity.bannerView, mainActivity.adContainer);
                return;
            case 2:
                mainActivity.adContainer.setVisibility(View.GONE);
                return;
            default:
                AdsHelper.loadBanner(mainActivity, mainActivity.bannerView, mainActivity.adContainer);
                return;
        }
    }
}
