// Stand-in for AndroidX Fragment's special-effect info: d() completes the effect and tells its operation.
package androidx.fragment.app;

public final class c_2 {
    public final Runnable onComplete;

    public c_2(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void d() {
        this.onComplete.run();
    }
}
