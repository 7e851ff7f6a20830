// Stand-in for AndroidX Activity's ActivityResultContract: the type that launchers and the registry carry.
package androidx.activity.result.contract;

public abstract class ActivityResultContract {
}
