// Stand-in for the AndroidX Activity type handed to ActivityResultUnregisterLauncher (a type only).
package loader;

public interface ImageLoader {
}
