// Stand-in for the ads SDK's banner view (AdView): a plain placeholder that shows it is an ad slot.
// No network: a started SDK fills the slot with the label "Ad", otherwise it stays a "no fill" slot.
package adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import adsutil.AdsLog;
import client.MobileAdsManager;

public class BannerView extends TextView {

    public String adUnitId;

    public BannerSize adSize;

    public boolean destroyed;

    public BannerView(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    /**
     * Here the ad unit ID and the size can be replaced at any time, while AdView throws
     * IllegalStateException when either is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
        setMinHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void loadAd(BannerRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (destroyed) {
            return;
        }
        boolean filled = MobileAdsManager.getInstance().initialized;
        setText(filled ? "Ad" : "Ad (no fill)");
        AdsLog.debug("Banner " + adUnitId + (filled ? " filled with a placeholder" : ": no fill"));
    }

    /** The stand-in has no refresh timer, so pausing and resuming change nothing. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
