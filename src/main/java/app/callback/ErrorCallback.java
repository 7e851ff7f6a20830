package app.callback;

import com.google.android.gms.internal.consent_sdk.h;

/**
 * Single-method callback that receives the value its caller passes as the error.
 */
public interface ErrorCallback {
    void onError(h error);
}
