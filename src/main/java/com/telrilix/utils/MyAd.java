/*
 * A plain View that stores its creating Context in cxt; buildUI adds nothing.
 */
package com.telrilix.utils;

import android.content.Context;
import android.view.View;

public class MyAd extends View {

	Context cxt;

	public MyAd(Context context) {
		super(context);
		cxt = context;
	}

	public void buildUI() {

	}
}
