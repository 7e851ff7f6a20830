/*
 * Callback that receives a named event with its Bundle payload.
 */
package callbacks;

import android.os.Bundle;

public interface NamedBundleListener {
   void onEvent(String name, Bundle bundle);
}
