// Stand-in for AndroidX Fragment's DefaultSpecialEffectsController.AnimationInfo: completeSpecialEffect() completes the
// effect and tells its operation.
package androidx.fragment.app;

public final class DefaultSpecialEffectsController {
    public static final class AnimationInfo {
        public final Runnable onComplete;

        public AnimationInfo(Runnable onComplete) {
            this.onComplete = onComplete;
        }

        public void completeSpecialEffect() {
            this.onComplete.run();
        }
    }
}
