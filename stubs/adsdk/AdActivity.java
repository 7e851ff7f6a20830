// Stand-in for the ads SDK's full-screen ad screen: a plain placeholder labelled "Ad" with a close
// button. It reports showing, the impression and the dismissal to the ad's content callback.
package adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import client.RemoteAd;

public final class AdActivity extends Activity {

    /** The ad handed over by RemoteAd.show; kept while this screen is recreated. */
    public static RemoteAd showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setTextSize(32);
        layout.addView(label);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
        // Showing and the impression are both reported as soon as the placeholder is first
        // created, with no ad content behind them; the ads SDK reports the impression separately,
        // once it records one.
        if (savedInstanceState == null && showing != null && showing.contentCallback != null) {
            showing.contentCallback.callback.onAdShowedFullScreenContent();
            showing.contentCallback.callback.onAdImpression();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RemoteAd ad = showing;
        if (isFinishing() && ad != null) {
            showing = null;
            if (ad.contentCallback != null) ad.contentCallback.callback.onAdDismissedFullScreenContent();
        }
    }
}
