// Stand-in for Play-services' internal service connection, which ConnectionTracker never records.
package common;

import android.content.ServiceConnection;

public interface InternalServiceConnection extends ServiceConnection {
}
