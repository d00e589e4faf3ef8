/*
 * Callbacks through which the purchase code reports setup, inventory query and purchase outcomes;
 * item callbacks receive the item id, and error callbacks a message meant for the user.
 */
package com.common.inapp_purchase.utils;

public interface InAppStateListener {  

	public void onInAppInitialiseSuccess();

	public void onInAppInitialiseError();	

	public void onQueryInventryCompleted();

	public void onQueryInventryError(String message);

	public void onAlreadyPurchased(String itemId);

	public void onItemNotPurchased(String itemId);

	public void onPurchaseSuccessfull(String itemId);

	public void onPurchaseError(String itemId, String message);

}
