// Stand-in for DataTransport's BackendResponse.Status (the binary name is the one the code imports).
package com.google.android.datatransport.runtime.backends;

public enum BackendResponse$Status {
    OK,
    TRANSIENT_ERROR,
    FATAL_ERROR,
    INVALID_PAYLOAD
}
