// Stand-in for DataTransport's CreationContext: what a backend factory is given for one backend name.
package transport.backend;

import android.content.Context;

import timing.Clock;

public final class BackendParams {
    public final Context context;
    public final com.google.gson.internal.b_2 wallClock;
    public final Clock clock;
    public final String backendName;

    public BackendParams(Context context, com.google.gson.internal.b_2 wallClock, Clock clock, String backendName) {
        this.context = context;
        this.wallClock = wallClock;
        this.clock = clock;
        this.backendName = backendName;
    }
}
