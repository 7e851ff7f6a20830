// Stand-in for AndroidX Activity's ActivityResultLauncher: the base of the two launchers.
package launcher;

public abstract class ActivityResultLauncher {
}
