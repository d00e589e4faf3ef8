package com.common.inapp_purchase.utils;

import android.app.Activity;
import android.content.Context;

/* This Class will handle all the request from the parent apps
 * This Class will communicate with the Google play billing Api 
 * 
 * Determine whether a user has purchased a given item
 * Initiate a purchase
 * Consume (mark as used) a purchased item so it can be re-purchased 
 * List items that have been purchased and not yet consumed
 */
public class InAppPurchase {

	/* This app will support purchase of only one In App item from the parent app
	 * So, the SKU id will be this
	 */
	String SKU_INAPPITEM_ID;
	// The helper object
	IabHelper mHelper;

	String base64EncodedPublicKey;
	Boolean isConsumeEnabled;
	Context context;
	String TAG;

	InAppStateListener inappStateListener;

	public InAppPurchase(Context context, InAppStateListener inAppStateListener, String skuInAppId,
			String mBase64key, String tag, Boolean isConsumeenabled) {

		this.context = context;
		this.base64EncodedPublicKey = mBase64key;
		this.inappStateListener = inAppStateListener;
		this.SKU_INAPPITEM_ID = skuInAppId;
		this.TAG = tag;
		this.isConsumeEnabled = isConsumeenabled;
	}

	public IabHelper QueryInventry() {

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(context, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);

		Logger.logInfo(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					inappStateListener.onInAppInitialiseError();
					return;
				}

				inappStateListener.onInAppInitialiseSuccess();

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				mHelper.queryInventoryAsync(mGotInventoryListener);

			}
		});

		addInventoryListener();

		return mHelper;
	}

	/**
	 * Listener that's called when we finish querying the Items and subscription list
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

	void addInventoryListener(){

		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

				if (result.isFailure()) {
					Logger.logInfo(TAG, "Failed to query inventory: " + result);

					inappStateListener.onQueryInventryError("Application failed to get the purchased Items, Please try again");
					return;
				}

				Logger.logInfo(TAG, "Query inventory was successful." + inventory);

				inappStateListener.onQueryInventryCompleted();

				Purchase itemPurchase = inventory.getPurchase(SKU_INAPPITEM_ID);

				// an owned item that passes the payload check counts as already purchased
				if (itemPurchase != null && verifyDeveloperPayload(itemPurchase)) {
					Logger.logInfo(TAG,  SKU_INAPPITEM_ID + " In App Item was ALREADY PURCHASED.");

					inappStateListener.onAlreadyPurchased(SKU_INAPPITEM_ID);
					return;
				}

				Logger.logInfo(TAG, SKU_INAPPITEM_ID + " In App Item was NOT PURCHASED");

				inappStateListener.onItemNotPurchased(SKU_INAPPITEM_ID);

				Logger.logInfo(TAG, "Initial inventory query finished; enabling main UI.");
			}
		};
	}

	/**
	 * Accepts every purchase; the developer payload is not checked.
	 */
	boolean verifyDeveloperPayload(Purchase p) {

		return true;
	}

	void consumePurchasedItem(Inventory inventory) {
		Logger.logInfo(TAG, "consumePurchasedItem");

		mHelper.consumeAsync(inventory.getPurchase(SKU_INAPPITEM_ID), mConsumeFinishedListener);

		mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				Logger.logInfo(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

				if (result.isSuccess()) {
					Logger.logInfo(TAG, "Consumption successful. Provisioning.");
				}
				Logger.logInfo(TAG, "End consumption flow.");
			}
		};
	}

	public void initiatePurchase() {

		Logger.logInfo(TAG, "initiatePurchase clicked.");
		Logger.logInfo(TAG, "Purchasing Item : " + SKU_INAPPITEM_ID);

		mHelper.launchPurchaseFlow((Activity) context, SKU_INAPPITEM_ID, 10000, mPurchaseFinishedListener, "EnglishGrammarBookPayLoad");
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			Logger.logInfo(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			Logger.logInfo(TAG, "RESULT : " + result.getResponse());

			boolean isalreadyPurchased = (result.getResponse() == 7);

			if (isalreadyPurchased) {
				inappStateListener.onAlreadyPurchased(SKU_INAPPITEM_ID);
				return;
			}

			if (purchase != null)
				Logger.logInfo(TAG, "Purchase State : " + purchase.getPurchaseState());

			if (result.isFailure()) {
				Logger.logInfo(TAG, "Error purchasing: " + result);
				inappStateListener.onPurchaseError(SKU_INAPPITEM_ID, "An Error occured while purchasing, Please try again.");
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {

				inappStateListener.onPurchaseError(SKU_INAPPITEM_ID, "An Error occured while purchasing," +
						" Authenticity verification failed, Please try again.");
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

				if(isConsumeEnabled){
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}

			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

}
