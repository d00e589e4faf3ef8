/*
 * A cancelable, title-less dialog showing the contents of "Updates.html", read by Common.readFile,
 * in a WebView, along with the installed version name, with a close button that dismisses it. The
 * content and version are filled in a Runnable posted to a Handler, so they appear after onCreate
 * has returned.
 */
package com.telrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilix.easyenglish.R;
import com.telrilix.utils.Common;

public class Updates extends Dialog {

    private WebView updateWebview;
    private ImageButton btnClose;
    private Context context;
    /**
     * Made in the constructor on the calling thread, which therefore needs a Looper.
     */
    private Handler handler;
    private String versionName;
    private TextView tvVersion;
    private TextView tvTitle;

    public Updates(Context context) {
        super(context);
        this.context = context;
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updates);
        setCancelable(true);

        tvTitle = (TextView) findViewById(R.id.updateTitle);
        updateWebview = (WebView) findViewById(R.id.updateWebview);
        tvVersion = (TextView) findViewById(R.id.versionTv);
        btnClose = (ImageButton) findViewById(R.id.btnClose);

        // Posting defers the file read and page load until after the dialog's first layout pass
        // has been queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateWebview.loadData(Common.readFile(context, "Updates.html"),
                        "text/html", "utf-8");
                try {
                    PackageManager manager = context.getPackageManager();
                    // Flags of 0 ask for the basic package information only, which is enough for
                    // versionName.
                    PackageInfo info = manager.getPackageInfo(
                            context.getPackageName(), 0);
                    versionName = info.versionName;
                    tvVersion.setText("Version : " + versionName);
                    tvTitle.setText("UPDATES");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
