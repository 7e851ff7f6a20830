// Stand-in for Play Billing's Purchase: c is the purchase JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        this.c = json;
    }

    public List<String> getProducts() {
        // Always gives one id, whereas Play Billing's getProducts lists every product of a
        // multi-product purchase.
        return Collections.singletonList(c.optString("productId"));
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken", null);
    }
}
