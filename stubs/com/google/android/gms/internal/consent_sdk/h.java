// Stand-in for the consent SDK's form error (a type only: the parameter of app.callback.ErrorCallback).
package com.google.android.gms.internal.consent_sdk;

public final class h {
}
