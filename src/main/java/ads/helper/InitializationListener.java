/*
 * Completion callback for the MobileAdsManager start-up; it only writes a debug log and ignores
 * the adapter states it receives.
 */
package ads.helper;

import android.util.Log;

import client.MobileAdsManager;

import java.util.Map;

/**
 * Told once the ads SDK has started.
 */
public final class InitializationListener implements MobileAdsManager.CompletionListener {

    @Override
    public void onInitializationComplete(Map<String, String> adapterStates) {
        Log.d("AdHelper", "onInitializationComplete(): " + "Ads are ready");
    }
}
