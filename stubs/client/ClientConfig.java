// Stand-in for the ads SDK's client configuration: the current value of each flag.
package client;

import com.google.android.gms.internal.ads.Flag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientConfig {

    public static final ClientConfig INSTANCE = new ClientConfig();

    public final Map<Flag, Object> flags = new ConcurrentHashMap<>();
}
