// Stand-in for AndroidX Activity's ActivityResultCallback.
package activityresult;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
