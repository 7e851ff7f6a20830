// Stand-in for Firebase Crashlytics' component: holds the core that takes non-fatal reports.
package crash;

import crashreport.CrashlyticsCore;

public class CrashlyticsComponent {
    public final CrashlyticsCore core = new CrashlyticsCore();
}
