/*
 * Builds a small prompt view inviting a rating or feedback and, on either button, clears the
 * parent layout it was given. getView inflates the layout and picks one of three prompts at
 * random; onClick opens the link built from share_app_path and the package name only for the yes
 * button.
 */
package com.telrilix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrilix.easyenglish.R;

import java.util.Random;

public class RatingView implements View.OnClickListener {

    String[] ratingTexts = {"Like the app? Rate Now", "Send your feedback",
            "Let us know what you need in the next update?"};
    Context cxt;
    View v;
    LinearLayout parentLayout;
    TextView ratingText, ratingYes, ratingNo;
    LayoutInflater inflater;

    public RatingView(Context cxt, LinearLayout parentLayout) {

        this.cxt = cxt;
        this.parentLayout = parentLayout;
    }

    public View getView() {

        // cxt must be an Activity, since it is cast to one for its inflater.
        inflater = (((Activity) cxt).getLayoutInflater());
        v = inflater.inflate(R.layout.rating_layout, null);
        ratingText = (TextView) v.findViewById(R.id.rateText);
        ratingYes = (TextView) v.findViewById(R.id.rateYes);
        ratingNo = (TextView) v.findViewById(R.id.rateNo);

        ratingYes.setOnClickListener(this);
        ratingNo.setOnClickListener(this);

        Random r = new Random();
        // nextInt(3) gives 0, 1 or 2, one index per prompt, shown in upper case.
        ratingText.setText(ratingTexts[r.nextInt(ratingTexts.length)]
                .toUpperCase());

        return v;
    }

    @Override
    public void onClick(View v) {

        if (v == ratingYes) {
            Common.openUrl(cxt,
                    cxt.getString(R.string.share_app_path) + cxt.getPackageName());
            Common.showToast(cxt, "Please leave your valuable feedback in the Play Store Comments section", Toast.LENGTH_LONG);
        }

        // Runs for both buttons, clearing all of parentLayout's children, not just this view.
        parentLayout.removeAllViews();
    }
}
