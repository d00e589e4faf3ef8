/*
 * Immutable pair of a SKU and an integer purchase state, both set once in the constructor and only
 * read back afterwards.
 */
package com.common.inapp_purchase.utils;

/**
 * One purchase of an in-app item.
 */
public class Purchase {
    private final String mSku;
    private final int mPurchaseState;

    public Purchase(String sku, int purchaseState) {
        mSku = sku;
        mPurchaseState = purchaseState;
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }
}
