// Stand-in for Play Billing's BillingResult: the response code of a billing call.
package billingapi;

public final class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
