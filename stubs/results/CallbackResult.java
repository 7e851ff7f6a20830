// Stand-in for the result type of app.callback.ResultCallback (a type only).
package results;

public final class CallbackResult {
}
