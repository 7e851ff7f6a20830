// Stand-in for the ads SDK's load error (LoadAdError).
package adsdk;

public final class AdLoadError {

    public final int code;

    public final String message;

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // This gives only code and message, unlike LoadAdError, whose text is a JSON dump.
        return "Code: " + code + ", Message: " + message;
    }
}
