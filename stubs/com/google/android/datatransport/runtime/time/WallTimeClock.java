// Stand-in for DataTransport's WallTimeClock (only created and handed on here).
package com.google.android.datatransport.runtime.time;

public final class WallTimeClock {
}
