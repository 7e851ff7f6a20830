// Stand-in for DataTransport's creation-context factory: the application context and the two clocks.
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.time.WallTimeClock;

import timing.Clock;

public final class BackendConfig {
    public final Context context;
    public final WallTimeClock wallClock;
    public final Clock clock;

    public BackendConfig(Context context, WallTimeClock wallClock, Clock clock) {
        this.context = context;
        this.wallClock = wallClock;
        this.clock = clock;
    }
}
