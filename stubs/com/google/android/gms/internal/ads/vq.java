// Stand-in for the ads SDK's mediation listener that forwards to the remote listener y.
package com.google.android.gms.internal.ads;

import mediation.BannerEventListener;

public final class vq implements BannerEventListener {

    public Ba y;
}
