// Stand-in for the UMP ConsentRequestParameters.
package consent;

public class ConsentParams {
    public final int flags;

    public ConsentParams(int flags) {
        this.flags = flags;
    }
}
