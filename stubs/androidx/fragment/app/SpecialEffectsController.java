// Stand-in for AndroidX Fragment's SpecialEffectsController.Operation (only named in a log line here).
package androidx.fragment.app;

public final class SpecialEffectsController {
    public static final class Operation {
    }
}
