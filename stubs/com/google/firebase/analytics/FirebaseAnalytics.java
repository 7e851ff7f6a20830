// Stand-in for Firebase Analytics: no analytics service on this machine; events go to the log (see MeasurementClient).
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.MeasurementClient;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement client that queues logged events. */
    public final MeasurementClient measurementClient = new MeasurementClient();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
        public static final String VALUE = "value";
    }

    public static class Event {
        public static final String APP_OPEN = "app_open";
    }
}
