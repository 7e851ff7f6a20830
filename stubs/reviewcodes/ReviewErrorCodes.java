// Stand-in for Play In-App Review's error-code tables (message and constant name per code).
package reviewcodes;

import java.util.HashMap;

public class ReviewErrorCodes {
    public static final HashMap<Integer, String> messages = new HashMap<>();
    public static final HashMap<Integer, String> codeNames = new HashMap<>();

    static {
        // Only code -1 is listed; the real tables hold more codes.
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        codeNames.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
