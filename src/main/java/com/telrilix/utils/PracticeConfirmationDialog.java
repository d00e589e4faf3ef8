/*
 * Asks the user to choose practice or test in a dialog that back presses and outside taps can't
 * dismiss, and reports the choice to the caller's Handler as a Message whose what is 1 for the
 * practice button and 2 for the other.
 */
package com.telrilix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telrilix.easyenglish.R;

public class PracticeConfirmationDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button btnPractice;
	private Button btnTest;
	private TextView tvMessage;
	private Handler handler;
	private Message message;
	private Activity context;

	public PracticeConfirmationDialog(Activity context, Handler handler) {

		super(context);
		this.context = context;
		this.handler = handler;
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setContentView(R.layout.pract_or_test_dialog);

		btnPractice = (Button) findViewById(R.id.btnPractice);
		btnTest = (Button) findViewById(R.id.btnTest);
		tvMessage = (TextView) findViewById(R.id.tvMessage);

		Spanned msg = Common.getHTMLBody(context
				.getString(R.string.practice_or_test_confirm));
		tvMessage.setText(msg);

		Common.setUserFont(context, tvMessage, 16);
		Common.setUserFont(context, btnPractice, 16);
		Common.setUserFont(context, btnTest, 16);

		btnPractice.setOnClickListener(this);
		btnTest.setOnClickListener(this);

		// Created here, so onClick relies on onCreate having run, which happens once the dialog is
		// shown.
		message = new Message();

	}

	public void onClick(View v) {

		// The dialog closes before the message is sent, so the handler acts after the dialog is
		// already dismissed.
		dismiss();

		if (v == btnPractice) {

			message.what = 1;

		} else {

			message.what = 2;
		}

		handler.sendMessage(message);
	}
}
