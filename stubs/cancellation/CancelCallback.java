// Stand-in for the cancellation-signal listener of androidx.core.
package cancellation;

public interface CancelCallback {
    void cancelAnimation();
}
