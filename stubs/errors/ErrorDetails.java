// Stand-in for the UMP consent SDK's FormError (code and message).
package errors;

public final class ErrorDetails {

    public final int code;

    public final String message;

    public ErrorDetails(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
