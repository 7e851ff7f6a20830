/*
 * The two values a store product's type can take: one-time or subscription.
 */
package com.veldarix.libs.purchases;

/**
 * The store type of a product: a one-time purchase or a subscription.
 */
public enum ProductKey$ProductType {
    INAPP, SUBS
}
