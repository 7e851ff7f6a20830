// Stand-in for Play Billing's PendingPurchasesParams (which pending purchases the client accepts).
package config;

public final class PendingPurchasesParams {
    public final int flags;

    public PendingPurchasesParams(int flags) {
        this.flags = flags;
    }
}
