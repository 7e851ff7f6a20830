// Stand-in for the ads SDK's interstitial implementation: the public ad over its RemoteAd.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import client.RemoteAd;
import fullscreen.FullScreenAd;

public final class InterstitialAdImpl extends FullScreenAd {

    public final RemoteAd remoteAd = new RemoteAd();

    @Override
    public void show(Activity activity) {
        remoteAd.show(activity);
    }
}
