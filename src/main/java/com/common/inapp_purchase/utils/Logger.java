/*
 * Static wrappers over Android Log that print only while the shared DEBUG flag is on, and log a
 * placeholder text instead of a null message.
 */
package com.common.inapp_purchase.utils;

import android.util.Log;

public class Logger {

	public static Boolean DEBUG = false;
	
	public static void logInfo(String TAG, String strInfo) {
		if(DEBUG){
			if(strInfo!=null){
				Log.i(TAG,strInfo);
			}else{
				Log.i(TAG,"<NULL VALUE>");
			}
		}
	}

	public static void logError(String classname, String error) {

		if (DEBUG) {
			if (error != null) {
				Log.e(classname, error);
			} else {
				Log.e(classname, "<NULL VALUE>");
			}
		}
	}
}
