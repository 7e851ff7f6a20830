// Stand-in for DataTransport's creation-context factory: the application context and the two clocks.
package transport.backend;

import android.content.Context;

import timing.Clock;

public final class BackendConfig {
    public final Context context;
    public final com.google.gson.internal.b_2 gsonInternal;
    public final Clock clock;

    public BackendConfig(Context context, com.google.gson.internal.b_2 gsonInternal, Clock clock) {
        this.context = context;
        this.gsonInternal = gsonInternal;
        this.clock = clock;
    }
}
