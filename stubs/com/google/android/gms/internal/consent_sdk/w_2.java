// Stand-in for the UMP consent SDK's provider of the consent information.
package com.google.android.gms.internal.consent_sdk;

public class w_2 {
    private final A_2 information;

    w_2(A_2 information) {
        this.information = information;
    }

    public Object a_4() {
        return information;
    }
}
