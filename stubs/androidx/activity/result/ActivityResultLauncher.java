// Stand-in for AndroidX Activity's ActivityResultLauncher: the base of the two launchers.
package androidx.activity.result;

public abstract class ActivityResultLauncher {
}
