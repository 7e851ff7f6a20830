// Stand-in for DataTransport's backend-factory provider: resolves a backend name to its factory.
// The only backend this program carries is CCT, registered under the name "cct".
package registry;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

public final class FactoryResolver {
    public final Context context;

    public FactoryResolver(Context context, int apiLevel, boolean strict) {
        this.context = context;
    }

    public CctBackendFactory getFactory(String name) {
        // Only "cct" resolves here, where the real registry reads backend names from manifest
        // metadata.
        return "cct".equals(name) ? new CctBackendFactory() : null;
    }
}
