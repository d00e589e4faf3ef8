/*
 * Shows a hideable bottom sheet that promotes one app, picked at random from a saved list, with
 * its name, description and icon in views looked up from the activity. The constructor wires both
 * buttons, hides the sheet and requests the list asynchronously. The received list is kept so
 * later show calls can pick a fresh entry. View updates are posted through the supplied handler.
 * showBottomSheet waits two seconds and then opens the sheet on a small share of calls.
 */
package com.telrilix.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilix.easyenglish.R;
import com.telrilix.objects.App;
import com.telrilix.utils.Common;
import com.telrilix.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class AppBottomSheet implements View.OnClickListener {

    RelativeLayout llBottomSheet;
    BottomSheetBehavior bottomSheetBehavior;
    Button btnOK;
    Button btnNotNow;
    TextView appName;
    TextView appDesc;
    App app;
    Activity activity;
    Handler handler;
    private ArrayList<App> allMyApps;

    /**
     * Needs the activity's layout to already contain bottom_sheet and its child views, because
     * every view is looked up here.
     */
    public AppBottomSheet(Activity activity, Handler handler) {

        this.handler = handler;
        this.activity = activity;

        llBottomSheet = activity.findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

        btnOK = activity.findViewById(R.id.btnOK);
        btnNotNow = activity.findViewById(R.id.btnNotNow);
        appName = activity.findViewById(R.id.appName);
        appDesc = activity.findViewById(R.id.appDesc);

        btnOK.setOnClickListener(this);
        btnNotNow.setOnClickListener(this);

        bottomSheetBehavior.setHideable(true);

        // The sheet starts hidden, and the list request below only fills the views once data
        // arrives; it never expands the sheet.
        hide();
        setData();
        updateFonts();
    }

    private void updateFonts() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Common.setUserFont(activity, appName, 23);
                Common.setUserFont(activity, appDesc, 18);
            }
        });
    }

    public void setData() {

        Utils.getSavedOurApps(activity, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg == null) {
                    return true;
                }

                // Keeps the list so show can pick again without another request.
                allMyApps = (ArrayList<App>) msg.obj;

                if (allMyApps == null || allMyApps.isEmpty()) {
                    return true;
                }

                // nextInt(size) yields 0 to size-1, so with 4 apps the index is 0 to 3 and every
                // pick is a valid entry.
                int index = new Random().nextInt(allMyApps.size());
                // pick something from the list
                app = allMyApps.get(index);
                updateData();
                return false;
            }
        }));
    }

    private void updateData() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                appName.setText(app.getAppName());
                appDesc.setText(app.getAppDescription());
                Picasso.get().load(app.getAppIconUrl()).into((ImageView) activity.findViewById(R.id.iconImage));
            }
        });
    }

    public void hide() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void show() {

        // Does nothing until the list has arrived and is non-empty, so early calls leave the sheet
        // hidden.
        if (allMyApps != null && !allMyApps.isEmpty()) {
            int index = new Random().nextInt(allMyApps.size());
            // pick something from the list
            app = allMyApps.get(index);
            updateData();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void showBottomSheet() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // show only on about 9 % of the calls
                int value = new Random().nextInt(100);

                // Only the values 91 through 99 pass this test.
                if (90 < value) {
                    show();
                }
            }
        }, 2000);
    }

    public boolean isOpen() {
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.findViewById(R.id.bottom_sheet))
            return;
        // Both buttons close the sheet; only OK then opens a link, for the app chosen by the last
        // list load or show call.
        hide();
        if (v == btnOK) {
            Common.openUrl(activity, app.getAppUrl());
        }
    }
}
