/*
 * Runs one of a few UI actions on a TestActivity, chosen by an index fixed at construction, so a
 * single Runnable type can be posted for each.
 */
package app.ui;

import ads.helper.AdsHelper;

import android.view.View;

import com.veldarix.einbuergerungstest.activity.TestActivity;

/**
 * Index 0 loads the banner into adContainer. Index 1 scrolls scrollView to the top, any other index
 * to the bottom.
 */
public final class TestRunnable implements Runnable {
    public final int caseIndex;

    public final TestActivity activity;

    public TestRunnable(TestActivity testActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = testActivity;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                TestActivity testActivity = this.activity;
                AdsHelper.loadBanner(testActivity, testActivity.mBannerAd, testActivity.mAdContainer);
                return;
            case 1:
                // fullScroll jumps to the edge of the content whatever the current scroll position
                // is.
                this.activity.mScrollView.fullScroll(View.FOCUS_UP);
                return;
            default:
                this.activity.mScrollView.fullScroll(View.FOCUS_DOWN);
                return;
        }
    }
}
