// Stand-in for Play In-App Review's review service client. No Play Store app is on this machine, so there is
// no service to bind: connection stays null and callers take their "store missing" path.
package review;

import android.content.Context;

import playcore.PlayLogger;
import playcore.ServiceConnector;

public class InAppReviewClient {
    public static final PlayLogger LOG = new PlayLogger("ReviewService");

    public final String packageName;
    public final ServiceConnector connection = null;

    public InAppReviewClient(Context context) {
        packageName = context.getPackageName();
    }
}
