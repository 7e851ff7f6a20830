// Stand-in for the lifecycle library's generated-adapter call log: method name to bit mask.
package tracker;

import java.util.HashMap;

public final class CallTracker {

    public final HashMap<String, Integer> calledMethods = new HashMap<>();
}
