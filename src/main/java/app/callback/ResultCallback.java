/*
 * Callback interface with one method that receives a CallbackResult.
 */
package app.callback;

import results.CallbackResult;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
