// Stand-in for the ads SDK's ad request builder (AdRequest.Builder), created with a kind.
package request;

public final class RequestBuilder {

    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
