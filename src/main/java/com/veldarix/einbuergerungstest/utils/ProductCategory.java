/*
 * Two values separating the one-time premium app from the premium subscription.
 */
package com.veldarix.einbuergerungstest.utils;

/**
 * What a store product unlocks in the app: the one-time premium app or a premium subscription.
 */
public enum ProductCategory {
    PREMIUM_APP, PREMIUM_SUB
}
