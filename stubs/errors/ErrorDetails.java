// Stand-in for the consent SDK's form error (code and message).
package errors;

public final class ErrorDetails {

    public final int code;

    public final String message;

    public ErrorDetails(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
