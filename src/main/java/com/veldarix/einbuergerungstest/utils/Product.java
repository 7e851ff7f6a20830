/*
 * Lists the purchasable products, each pairing a ProductKey of product id and type with a
 * category. One product is a one-time in-app purchase and four are subscriptions.
 * getAllPurchasedSkus2 scans the subscription entries for ones the ProductKey reports as
 * purchased, optionally only the auto-renewing ones. getFirstProductDetails picks the first
 * pricing phase available from a product's subscription offers.
 */
package com.veldarix.einbuergerungstest.utils;

import details.PricingPhase;
import details.ProductDetails;
import details.SubscriptionOffer;

import billing.ProductKey;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.veldarix.libs.purchases.ProductKey$ProductType;

import java.util.ArrayList;
import java.util.List;

public enum Product {
    PREMIUM_APP("premium_app", ProductKey$ProductType.INAPP, ProductCategory.PREMIUM_APP),
    PREMIUM_SUB_SHORT("premium_features_1_week", ProductKey$ProductType.SUBS, ProductCategory.PREMIUM_SUB),
    PREMIUM_SUB_MEDIUM("premium_features_1_month", ProductKey$ProductType.SUBS, ProductCategory.PREMIUM_SUB),
    PREMIUM_SUB_LONG("premium_features_3_month", ProductKey$ProductType.SUBS, ProductCategory.PREMIUM_SUB),
    PREMIUM_SUB_6_MONTH_LEGACY("premium_features_6_month", ProductKey$ProductType.SUBS, ProductCategory.PREMIUM_SUB);

    public final ProductKey mProductKey;
    public final ProductCategory mProductCategory;

    Product(String productId, ProductKey$ProductType productType, ProductCategory category) {
        mProductKey = new ProductKey(productId, productType);
        mProductCategory = category;
    }

    /**
     * The result follows declaration order. With PREMIUM_APP and PREMIUM_SUB_MEDIUM both purchased
     * it returns [PREMIUM_SUB_MEDIUM], because only PREMIUM_SUB entries are checked.
     */
    public static ArrayList<Product> getAllPurchasedSkus2(boolean autoRenewingOnly) {
        ProductCategory category = ProductCategory.PREMIUM_SUB;
        ArrayList<Product> purchasedSkus = new ArrayList<>();

        for (Product products : values()) {
            if (category == products.mProductCategory) {
                ProductKey key = products.mProductKey;
                if (key.isPurchased()) {
                    // When auto-renewing is required, the flag is read with
                    // optBoolean("autoRenewing") on the purchase's c member. A null purchase
                    // counts as not auto-renewing and is skipped.
                    if (autoRenewingOnly) {
                        boolean isAutoRenewingProduct = false;
                        if (key.purchase != null) {
                            isAutoRenewingProduct = key.purchase.c.optBoolean("autoRenewing");
                        }
                        if (!isAutoRenewingProduct) {
                            continue;
                        }
                    }
                    purchasedSkus.add(products);
                }
            }
        }
        Log.d("Product", "getAllPurchasedSkus(): " + purchasedSkus);
        return purchasedSkus;
    }

    /**
     * Walks the offers in order and returns the first non-null phase found. For offers [A with
     * phases [null], B with phases [p1, p2]] the result is p1. It returns null when the offer list
     * is null or no offer has a non-null phase.
     */
    public static PricingPhase getFirstProductDetails(ProductDetails productDetails) {
        List<SubscriptionOffer> offers = productDetails.subscriptionOffers;
        if (offers == null) {
            return null;
        }
        for (SubscriptionOffer offer : offers) {
            // The phase list is cast to ArrayList, so a list of any other type throws
            // ClassCastException here.
            List<PricingPhase> phases = (ArrayList<PricingPhase>) offer.pricingPhases.items;
            for (PricingPhase phase : phases) {
                if (phase == null) {
                    continue;
                }
                return phase;
            }
        }

        return null;
    }
}
