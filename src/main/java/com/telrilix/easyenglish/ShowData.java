/*
 * Shows one content file from the app's assets, chosen by the folder-name intent extra, and lets
 * the user favorite it, share it by mail or, for editable letters, edit and mail it. onCreate
 * reads the extra into selected_folder and sets up the views; onResume calls setData, which reads
 * font preferences and the file, fills the hidden EditText and loads styled HTML into the WebView.
 * selected_folder is shared by every path: it is the favorites key in DBHelper, the file path for
 * reading and the WebView base URL. Favorite changes rebuild the options menu and send a local
 * "com.telrilix.update_fav" broadcast.
 */
package com.telrilix.easyenglish;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.telrilix.utils.DBHelper;
import com.telrilix.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

public class ShowData extends AppCompatActivity {

    private String title;
    private Context context;
    private WebView webview;
    private Toolbar toolbar;
    private Handler handler;
    private DBHelper dbHelper;
    private EditText editText;
    private String contentToShare;
    /**
     * Relative asset path from the intent extra; replaced in onCreate and may be null there if the
     * extra is absent, in which case title stays unset.
     */
    private String selected_folder = "";
    /**
     * False until the edit button's first tap, then true for the rest of the activity, so every
     * later tap mails the edited text instead of switching views.
     */
    private Boolean shareMode = false;
    private FloatingActionButton editBtn;
    private WebSettings webSettings;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();

        if (Common.allowContentSharing()) {

            menuInflater.inflate(R.menu.share_menu, menu);

            // Index 1 (add favorite) and index 2 (remove favorite) depend on the item order in
            // share_menu; the add item keeps its inflated visibility when the file is not yet a
            // favorite.
            if (dbHelper.exists(selected_folder)) {
                MenuItem menuItem2 = menu.getItem(1); // fav off
                menuItem2.setVisible(false);
                MenuItem menuItem = menu.getItem(2); // fav on
                menuItem.setVisible(true);
            } else {
                MenuItem menuItem = menu.getItem(2); // fav on
                menuItem.setVisible(false);
            }

        } else {

            menuInflater.inflate(R.menu.home_page, menu);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent in;
        DBHelper dbHelper;
        LocalBroadcastManager lbm;
        switch (item.getItemId()) {

            case R.id.action_share:
                // contentToShare is the trimmed raw HTML of the file and is set only by setData's
                // runnable, so sharing reflects the last load.
                String text = contentToShare + "<hr /><br /><br />" + Common.getAppShareString(context);
                Common.sendMail(context, Constants.SHARE, title, text);
                return true;

            case R.id.action_remove_fav: //remove from fav
                // The local variable shadows the field; the null check guards the field, which is
                // set in onCreate.
                dbHelper = this.dbHelper;
                if (dbHelper != null) {
                    dbHelper.deleteFav(selected_folder);
                }
                Utils.showSnackBar(this, false, "Removed '" + title + "' from " + "Favorites.");
                // Makes onCreateOptionsMenu run again so the add/remove items match the new
                // database state.
                supportInvalidateOptionsMenu();
                in = new Intent("com.telrilix.update_fav");
                lbm = LocalBroadcastManager.getInstance(context);
                lbm.sendBroadcast(in);
                return true;

            case R.id.action_add_fav: //add to fav
                dbHelper = this.dbHelper;
                if (dbHelper != null) {
                    // The exists check keeps a repeated tap from inserting the same folder twice.
                    if (!dbHelper.exists(selected_folder)) {
                        dbHelper.insertFav(selected_folder);
                    }
                }
                Utils.showSnackBar(this, true, "Added '" + title + "' to " + "Favorites.");
                supportInvalidateOptionsMenu();
                in = new Intent("com.telrilix.update_fav");
                lbm = LocalBroadcastManager.getInstance(context);
                lbm.sendBroadcast(in);
                return true;


            case R.id.action_hide_AB:
                getSupportActionBar().hide();
                return true;

            case R.id.action_settings:
                // onResume reruns setData on return, so font preferences changed in settings are
                // applied right away.
                Intent intent = new Intent(context, SettingsPage.class);
                intent.putExtra("shouldHideFontSize", false);
                intent.putExtra("vibHide", true);
                startActivity(intent);
                return true;


            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again after every return, so the content and font
        // are reloaded each time.
        setData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_data);
        handler = new Handler();
        context = this;
        Common.changeStatusBarColor(ShowData.this, AppInit.primaryColor1);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(AppInit.primaryColor1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(Common.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must be created here because onCreateOptionsMenu calls exists on it.
        dbHelper = new DBHelper(context);

        webview = (WebView) findViewById(R.id.webview);
        webSettings = Common.setWebViewSettings(webview);

        editText = (EditText) findViewById(R.id.editText);
        editBtn = (FloatingActionButton) findViewById(R.id.edtBtn);

        Common.setFontForActionBarTitle(context, false, handler);

        Intent intent = getIntent();
        selected_folder = intent.getStringExtra(getString(R.string.param_folder_name));

        if (selected_folder != null) {
            title = Common.getInstance().setPageTitle(context, selected_folder);
        }

        Common.addRatingLayout(context);
        // Starts in read view; the EditText holds the same content but stays hidden until edit
        // mode.
        editText.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);

        if (Common.canEditLetter(selected_folder)) {
            editBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // First tap swaps the WebView for the EditText and opens the keyboard; later
                    // taps convert the edited spans back to HTML, using the overload available on
                    // the running API level, and mail them.
                    if (!shareMode) {
                        shareMode = true;
                        editBtn.setImageResource(android.R.drawable.ic_menu_share);
                        editText.setVisibility(View.VISIBLE);
                        webview.setVisibility(View.GONE);
                        editText.requestFocus();
                        Common.openKeyboard(context, editText);
                        Common.showSnackBarMessage(context, getString(R.string.edit_letter));
                    } else {
                        String content;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            content = Html.toHtml(editText.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
                        } else {
                            content = Html.toHtml(editText.getText());
                        }
                        Common.sendMail(context, Constants.SHARE, title, content);
                    }
                }
            });
        } else {
            editBtn.hide();
        }

        RelativeLayout rel_adView = findViewById(R.id.rel_adView);
        Common.addBanner(context, rel_adView, !Constants.HIDE_BANNER_AD,
                !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
    }

    private void setData() {

        // Posted to the main-thread handler; the whole body sits in one catch, so an unparsable
        // font size, a failed read or a null selected_folder leaves the views as they were.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // Stored sizes of zero or below are reset to 1 and saved back; e.g. a stored
                    // "0" becomes 1, giving a WebView default size of 1 + 18 = 19.
                    int fontsize = Integer.parseInt(Common.getFromPref(context, context.getString(R.string.fontsize)).trim());
                    if (fontsize <= 0) {
                        Common.saveToPreferences(context, context.getString(R.string.fontsize), String.valueOf(1));
                        fontsize = 1;
                    }

                    String fontName = Common.getFromPref(context, context.getString(R.string.fontname)).trim();
                    // A stored "0" counts as no font chosen, so "Andalus" is used and saved.
                    if (fontName.equalsIgnoreCase("0")) {
                        fontName = "Andalus";
                        Common.saveToPreferences(context, context.getString(R.string.fontname), fontName);
                    }

                    String data = Common.readFile(context, selected_folder);
                    contentToShare = data.trim();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        editText.setText(Html.fromHtml(contentToShare, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        editText.setText(Html.fromHtml(contentToShare));
                    }

                    String[] split = selected_folder.split(File.separator);
                    if (split != null && split.length > 0) {
                        String rev = "";
                        final int length = split.length;
                        for (int i = 0; i < length; i++) {
                            if (i > 0) {
                                rev = rev + "../";
                            }
                        }

                        // The @font-face rule loads fontName + ".ttf" from the assets' fonts
                        // folder and applies it to every element.
                        final String headData = "<head><link rel='stylesheet' type='text/css' href='" + rev
                                + "css/look.css' /><style type='text/css'>@font-face { font-family: MyFont;src: url('file:///android_asset/fonts/"
                                + fontName + ".ttf')}body, * {font-family: MyFont;font-size: medium;text-align: justify;}</style></head>";
                        final String webData = "<html>" + headData + "<body bgcolor='#FFF'><font-size='" + fontsize + "px' >" + data.trim() + "</font></body></html>";

                        // Using the file's own asset path as base URL makes relative links inside
                        // the content resolve next to that file.
                        webview.loadDataWithBaseURL("file:///android_asset/" + selected_folder, webData, "text/html; charset=utf-8", "utf-8", null);
                        webSettings.setDefaultFontSize(fontsize + 18);
                    }
                } catch (Exception ignored) {
                }
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        supportFinishAfterTransition();
    }

}
