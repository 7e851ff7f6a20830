// Stand-in for the ads SDK's mediation listener that forwards to the remote adapter listener.
package com.google.android.gms.internal.ads;

import mediation.BannerEventListener;

public final class MediationListenerWrapper implements BannerEventListener {

    public IMediationAdapterListener adapterListener;
}
