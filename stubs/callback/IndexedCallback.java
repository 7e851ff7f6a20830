// Stand-in for Crashlytics' multi-kind callback; kind 6: the native component arrived, so the provider forwards to it.
package callback;

import crashlytics.ndk.NdkSessionProvider;

import pending.PendingComponent;

public final class IndexedCallback implements PendingComponent.Handler {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handle(Object component) {
        if (this.kind == 6) {
            ((NdkSessionProvider) this.target).delegate.set((NdkSessionProvider) component);
        }
    }
}
