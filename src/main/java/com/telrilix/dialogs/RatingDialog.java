/*
 * A title-less dialog fragment offering three buttons: rating the app, showing more apps and
 * sending feedback. Each click first dismisses the dialog, then acts by button id: rate opens a
 * URL made from the share_app_path string followed by the package name, more apps shows a
 * full-screen ad, and feedback opens a mail to Constants.FEEDBACK.
 */
package com.telrilix.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.telrilix.easyenglish.R;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;

public class RatingDialog extends DialogFragment implements
        View.OnClickListener {

    public RatingDialog() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's window gets its content,
        // which is why it comes before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.rating_alert, container);
        view.findViewById(R.id.rate_now).setOnClickListener(this);
        view.findViewById(R.id.feedback_btn).setOnClickListener(this);
        view.findViewById(R.id.rate_more_apps).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens for every click, including ids that match none of the branches.
        dismiss();
        if (v.getId() == R.id.rate_now) {
            Common.openUrl(getActivity(), getString(R.string.share_app_path) + getActivity().getPackageName());
        } else if (v.getId() == R.id.rate_more_apps) {
            Common.getInstance().showFullScreenAd(getActivity(), true);
        } else if (v.getId() == R.id.feedback_btn) {
            // For an app_name of "Quiz" the subject reads "Feedback - Quiz Android"; the body is
            // empty.
            Common.sendMail(getActivity(), Constants.FEEDBACK, "Feedback - " + getString(R.string.app_name) + " Android", "");
        }
    }
}
