// Stand-in for AndroidX Activity's ActivityResultContract: the type that launchers and the registry carry.
package contract;

public abstract class ActivityResultContract {
}
