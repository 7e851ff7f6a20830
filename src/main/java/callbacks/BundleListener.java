/*
 * Callback that receives a single Bundle result.
 */
package callbacks;

import android.os.Bundle;

public interface BundleListener {
   void onResult(Bundle bundle);
}
