// Stand-in for DataTransport's CreationContext: what a backend factory is given for one backend name.
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.time.WallTimeClock;

import timing.Clock;

public final class BackendParams {
    public final Context context;
    public final WallTimeClock wallClock;
    public final Clock clock;
    public final String backendName;

    public BackendParams(Context context, WallTimeClock wallClock, Clock clock, String backendName) {
        this.context = context;
        this.wallClock = wallClock;
        this.clock = clock;
        this.backendName = backendName;
    }
}
