// Stand-in for the ads SDK's remote mediation listener.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface Ba {

    void s() throws RemoteException;

    void c() throws RemoteException;
}
