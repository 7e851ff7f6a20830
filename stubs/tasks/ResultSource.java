// Stand-in for the GMS/Play TaskCompletionSource: the side that completes its task.
package tasks;

public class ResultSource {
    public final PendingResult task = new PendingResult();

    public void setResult(Object result) {
        // A repeated call is ignored, where the real setResult throws.
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
