// Stand-in for DataTransport's CCT backend factory: creates a backend for the given parameters (no network).
package com.google.android.datatransport.cct;

import transport.backend.Backend;
import transport.backend.BackendParams;

public final class CctBackendFactory {
    public Backend create(BackendParams params) {
        return new Backend(params);
    }
}
