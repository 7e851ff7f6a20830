// Stand-in for DataTransport's BackendResponse, with its Status.
package com.google.android.datatransport.runtime.backends;

public abstract class BackendResponse {
    public enum Status {
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR,
        INVALID_PAYLOAD
    }
}
