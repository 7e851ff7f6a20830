/*
 * Callback interface with one method that receives an ErrorDetails.
 */
package app.callback;

import errors.ErrorDetails;

public interface ErrorCallback {
    void onError(ErrorDetails error);
}
