/*
 * Wraps an IabHelper to check ownership of, and buy, one in-app item, reporting each stage to an
 * InAppStateListener. QueryInventry must run first: it creates the helper and starts setup, and on
 * success tells the listener and runs an inventory query whose callback reports whether the item
 * is owned. initiatePurchase reuses that helper to launch the purchase flow, and the purchase
 * listener reports success or error and, when consuming is enabled, consumes the item. Every
 * callback shares the SKU, tag and listener fields stored by the constructor.
 */
package com.telrilix.InApp;

import android.app.Activity;
import android.content.Context;

import com.common.inapp_purchase.utils.IabHelper;
import com.common.inapp_purchase.utils.IabResult;
import com.common.inapp_purchase.utils.InAppStateListener;
import com.common.inapp_purchase.utils.Inventory;
import com.common.inapp_purchase.utils.Logger;
import com.common.inapp_purchase.utils.Purchase;

public class InAppPurchase {
    String SKU_INAPPITEM_ID;
    String TAG;
    IabHelper mHelper;
    Boolean isConsumeEnabled;
    Context context;
    String base64EncodedPublicKey;
    InAppStateListener inappStateListener;
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    /**
     * Only stores its arguments; no helper exists until QueryInventry is called.
     */
    public InAppPurchase(Context context, InAppStateListener  inAppStateListener, String skuItem, String inAppPublicKey,
                         String tag, Boolean isConsumeEnabled){
        this.context=context;
        this.base64EncodedPublicKey=inAppPublicKey;
        this.inappStateListener=inAppStateListener;
        this.SKU_INAPPITEM_ID=skuItem;
        this.TAG =tag;
        this.isConsumeEnabled=isConsumeEnabled;
    }

    /**
     * Each call builds a new helper and replaces mHelper, which initiatePurchase and the consume
     * paths rely on.
     */
    public IabHelper QueryInventry(){
        mHelper = new IabHelper(context, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);
        Logger.logInfo(TAG, "Starting setup.");
        // The setup callback reads mGotInventoryListener when it fires, not when it is created, so
        // the query uses the listener that addInventoryListener assigns below.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                inappStateListener.onInAppInitialiseError();
            } else {
                inappStateListener.onInAppInitialiseSuccess();
                mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
        addInventoryListener();
        return mHelper;
    }

    /**
     * Stays null until QueryInventry has run addInventoryListener.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

    void addInventoryListener(){
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {
                // On failure the state listener gets only the error message, and the return skips
                // the ownership check below.
                if (result.isFailure()) {
                    Logger.logInfo(TAG, "Failed to query inventory: " + result);
                    inappStateListener.onQueryInventryError("Application failed to get the purchased Items, Please try again");
                    return;
                } else {
                    Logger.logInfo(TAG, "Query inventory was successful." + inventory);
                    inappStateListener.onQueryInventryCompleted();
                }
                Purchase inappProductPurchase = inventory.getPurchase(SKU_INAPPITEM_ID);
                // Since verifyDeveloperPayload accepts everything, any purchase record for the SKU
                // in the inventory counts as already owned.
                if (inappProductPurchase != null && verifyDeveloperPayload(inappProductPurchase)) {
                    Logger.logInfo(TAG, SKU_INAPPITEM_ID + " In App Item was ALREADY PURCHASED.");
                    inappStateListener.onAlreadyPurchased(SKU_INAPPITEM_ID);
                } else {
                    Logger.logInfo(TAG, SKU_INAPPITEM_ID + " In App Item was NOT PURCHASED");
                    inappStateListener.onItemNotPurchased(SKU_INAPPITEM_ID);
                    Logger.logInfo(TAG, "Initial inventory query finished; enabling main UI.");
                }

            }
        };
    }

    /**
     * Consumes the SKU's purchase taken from the given inventory; the listener built here only
     * logs the outcome.
     */
    void consumePurchasedItem(Inventory inventory) {
        Logger.logInfo(TAG, "consumePurchasedItem");
        mHelper.consumeAsync(inventory.getPurchase(SKU_INAPPITEM_ID), mConsumeFinishedListener);
        mConsumeFinishedListener =
                new IabHelper.OnConsumeFinishedListener() {
                    public void onConsumeFinished(Purchase purchase,
                                                  IabResult result) {

                        Logger.logInfo(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

                        if (result.isSuccess()) {
                            Logger.logInfo(TAG, "Consumption successful. Provisioning.");
                        }
                        Logger.logInfo(TAG, "End consumption flow.");
                    }
                };
    }

    /**
     * mHelper must come from QueryInventry, and context must be an Activity or the cast throws
     * ClassCastException.
     */
    public void initiatePurchase(){
        Logger.logInfo(TAG, "initiatePurchase clicked.");
        Logger.logInfo(TAG, "Purchasing Item : " + SKU_INAPPITEM_ID);
        mHelper.launchPurchaseFlow((Activity) context, SKU_INAPPITEM_ID, 10000,
                mPurchaseFinishedListener, "EnglishGrammarBookPayLoad");
    }

    // Listener that's called when we finish a purchase flow; response 7 means the item is already owned
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            Logger.logInfo(TAG, "Purchase finished: " + result + ", purchase: "
                    + purchase);
            Logger.logInfo(TAG, "RESULT : " + result.getResponse());
            // This branch runs before any other check, so onAlreadyPurchased fires whether or not
            // purchase is null.
            if (result.getResponse() == 7) {
                inappStateListener.onAlreadyPurchased(SKU_INAPPITEM_ID);
            } else {
                if (purchase != null)
                    Logger.logInfo(TAG, "Purchase State : " + purchase.getPurchaseState());
                // Checks run in a set order: a failed result, then the payload, then a null
                // purchase, then the SKU; each rejection reports an error and returns, and a
                // purchase for another SKU produces no callback.
                if (result.isFailure()) {
                    Logger.logInfo(TAG, "Error purchasing: " + result);
                    inappStateListener.onPurchaseError(SKU_INAPPITEM_ID, "An Error occured while purchasing, Please try again.");
                    return;
                } else if (!verifyDeveloperPayload(purchase)) {
                    inappStateListener.onPurchaseError(SKU_INAPPITEM_ID, "An Error occured while purchasing, Authenticity verification failed, Please try again.");
                    return;
                }
                Logger.logInfo(TAG, "Purchase successful.");
                if (purchase == null) {
                    inappStateListener.onPurchaseError(SKU_INAPPITEM_ID, "Purchase Cancelled.");
                    return;
                }
                if (purchase.getSku().equals(SKU_INAPPITEM_ID)) {
                    Logger.logInfo(TAG, "Purchase is " + SKU_INAPPITEM_ID);
                    inappStateListener.onPurchaseSuccessfull(SKU_INAPPITEM_ID);
                    // isConsumeEnabled is a Boolean, so a null value passed to the constructor
                    // throws NullPointerException when unboxed here.
                    if (isConsumeEnabled)
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    };

    /**
     * Returns true for every purchase, so the payload checks in the inventory and purchase
     * listeners never reject anything.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }

}
