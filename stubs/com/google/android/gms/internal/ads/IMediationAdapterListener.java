// Stand-in for the ads SDK's remote mediation adapter listener (IMediationAdapterListener).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface IMediationAdapterListener {

    void onAdOpened() throws RemoteException;

    void onAdClosed() throws RemoteException;
}
