/*
 * The home screen: one tab per parent folder from the "List" extra over a ViewPager filled by
 * SectionsPagerAdapter, a search bar that opens SearchActivity, a drawer with the SliderMenu
 * entries, the free app bottom sheet and a banner. At start it shows the welcome or update prompt
 * and sometimes the rating dialog, and asks the billing helper whether remove ads was bought.
 * Local broadcasts refresh the favorites tab and, after a font change, every folder tab. Back
 * closes the drawer or the sheet first, and leaves only when pressed twice.
 */
package com.telrilix.easyenglish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.common.inapp_purchase.utils.InAppPurchase;
import com.common.inapp_purchase.utils.InAppStateListener;
import com.google.android.material.tabs.TabLayout;
import com.telrilix.adapters.SectionsPagerAdapter;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.telrilix.utils.SliderMenu;
import com.telrilix.utils.Utils;
import com.telrilix.views.AppBottomSheet;

import java.util.ArrayList;

/**
 * Acts as the billing listener for the InAppPurchase made in onCreate. Only onAlreadyPurchased and
 * onPurchaseSuccessfull change state, and both do it by calling removeAds; initialise, query and
 * purchase errors show a snackbar, and the other callbacks do nothing.
 */
public class HomePage extends AppCompatActivity implements InAppStateListener {
    /**
     * Passed to the billing helper as its tag argument.
     */
    private static final String TAG = HomePage.class.getSimpleName();
    /**
     * The one SKU the billing helper is built with; the purchase callbacks ignore their itemId, so
     * any item they report ends in removeAds.
     */
    private static final String SKU_REMOVE_ADS = "remove_ads";
    // Placeholder only; the billing stand-in never checks it.
    private static final String BASE64_PUBLIC_KEY = "PLACEHOLDER_PUBLIC_KEY";
    /**
     * Back presses since the last navigation; the second one leaves the app.
     */
    public static int exitCount = 0;

    /**
     * Created on the main thread in onCreate and handed to the Common helpers, the bottom sheet
     * and the banner, so any work they post to it runs on that thread.
     */
    private Handler handler;
    /**
     * Parent folders from the "List" extra. Its size sets the tab count, the offscreen page limit
     * and the receiver's loop bound, so the extra must be present before setPages runs.
     */
    private ArrayList<HomeObject> list;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private DrawerLayout drawerLayout;
    private View searchBar;
    private AppBottomSheet appBottomSheet;
    private InAppPurchase inAppPurchase;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        handler = new Handler();
        // exitCount is static and outlives an instance, so it is reset here; otherwise a 1 left
        // from an earlier screen would make the first back press leave.
        exitCount = 0;
        list = getIntent().getParcelableArrayListExtra("List");
        drawerLayout = findViewById(R.id.drawerLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(AppInit.primaryColor1);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here; its
        // own title is hidden, and the title is set through setPageTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge, the same side that onBackPressed checks
                // and that a menu tap closes.
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        Common.changeStatusBarColor(this, AppInit.primaryColor1);
        Common.setFontForActionBarTitle(this, true, handler);
        Common.getInstance().setPageTitle(this, getString(R.string.app_name));

        searchBar = findViewById(R.id.searchBar);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, SearchActivity.class));
            }
        });
        // setPages must come before the receiver below, because onReceive reads
        // sectionsPagerAdapter; setDrawer's menu uses inAppPurchase only on a tap, after onCreate
        // has assigned it.
        setPages();
        setDrawer();
        // Built before any back press or drawer tap can reach it: onBackPressed asks isOpen, and
        // the free-app entry calls show.
        appBottomSheet = new AppBottomSheet(this, handler);
        appBottomSheet.showBottomSheet();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Loop indices match pager positions, because the adapter was built from this same
                // list.
                for (int i = 0; i < list.size(); i++) {
                    Fragment fragment = sectionsPagerAdapter.getFragment(i);
                    // A null from getFragment also fails instanceof and is skipped.
                    if (!(fragment instanceof PlaceholderFragment)) {
                        continue;
                    }
                    // A font change rebuilds every folder tab's adapter; the only other action,
                    // UPDATE_FAV_BC, refreshes just the tabs whose directory equals
                    // DATA_FAVORITES, so with favorites at index 2 only tab 2 is told.
                    if (Constants.FONT_CHANGED_BC.equals(intent.getAction())) {
                        ((PlaceholderFragment) fragment).setListAdapter();
                    } else if (Constants.DATA_FAVORITES.equals(list.get(i).getDirectory())) {
                        ((PlaceholderFragment) fragment).updateFavoritesList();
                    }
                }
            }
        };
        // One receiver serves both actions and tells them apart by getAction.
        IntentFilter filter = new IntentFilter(Constants.UPDATE_FAV_BC);
        filter.addAction(Constants.FONT_CHANGED_BC);
        // Local broadcasts reach only receivers in this process; onDestroy unregisters this one so
        // the finished activity is no longer called.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // The flags are the negations of HIDE_BANNER_AD and PREFER_APPBRAIN_BANNER_AD; removeAds
        // makes the identical call after storing the purchase.
        Common.addBanner(this, (RelativeLayout) findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
        Common.getInstance().initAds(this);
        Common.getInstance().startService(this);
        // The welcome toast reads the first-launch flag before the update snackbar sets it.
        Utils.showWelcomeMessage(this, handler);
        Common.showUpdateMessage(this, "What's new in this version");
        // Called on every start; whether the dialog actually appears is decided inside
        // showRatingDialog.
        Common.showRatingDialog(this);

        // This activity serves both as the context and as the listener for the results.
        inAppPurchase = new InAppPurchase(this, this, SKU_REMOVE_ADS, BASE64_PUBLIC_KEY, TAG, false);
        // Starts the ownership check now; its outcome arrives later through the listener methods
        // below, where a found purchase calls removeAds.
        inAppPurchase.QueryInventry();
    }

    /**
     * Every page is kept alive, and getFragment(i) gives page i's fragment, also the one the pager
     * takes back after a rotation.
     */
    private void setPages() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setBackgroundColor(AppInit.primaryColor1);
        tabLayout.setTabTextColors(AppInit.tabUnselectedTextColor, ContextCompat.getColor(this, R.color.white));
        sectionsPagerAdapter = new SectionsPagerAdapter(this, list, getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setOffscreenPageLimit(list.size());
        // Pager swipes move the tab indicator, and the tab listener below moves the pager on a
        // tap, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions equal page indices, because the tabs are added in list order
                // below.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs are added one by one in list order, titled by the adapter, after both listeners are
        // attached.
        for (int i = 0; i < list.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(sectionsPagerAdapter.getPageTitle(i)));
        }
    }

    private void setDrawer() {
        // Held final so the adapter and click listener below read this same list; a row's position
        // indexes it directly.
        final ArrayList<HomeObject> menu = new SliderMenu(this).getDatSource();
        ListView drawerList = findViewById(R.id.drawerList);
        drawerList.setAdapter(new ArrayAdapter<HomeObject>(this, R.layout.slider_menu_row, menu) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Reuses a recycled row and inflates only when none is given; parent is passed for
                // layout params without attaching to it.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.slider_menu_row, parent, false);
                }
                ((ImageView) view.findViewById(R.id.menuIcon)).setImageResource(menu.get(position).getImage());
                ((TextView) view.findViewById(R.id.menuTitle)).setText(menu.get(position).getOriginalFileName());
                return view;
            }
        });
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Routes by the row's title string, which onMenuItem matches.
                onMenuItem(menu.get(position).getOriginalFileName());
            }
        });
    }

    /**
     * Entries are told apart by title, since the Facebook and Google+ rows exist only when their
     * pages are set.
     */
    private void onMenuItem(String title) {
        String appName = getString(R.string.app_name);
        // Titles are compared in this order and the first match wins; a title that matches none
        // does nothing.
        if (title.equals(getString(R.string.remove_ads))) {
            // Reads the preference that removeAds writes, so after a purchase the tap shows a
            // message instead of starting a second purchase flow.
            if (Common.ifRemoveAdsPurchased(this)) {
                Common.showToast(this, Constants.ALREADY_PURCHASED_MESSAGE, Toast.LENGTH_LONG);
            } else {
                inAppPurchase.initiatePurchase();
            }
        } else if (title.equals(getString(R.string.settings))) {
            startActivity(new Intent(this, SettingsPage.class));
        } else if (title.equals(getString(R.string.today_s_free_app))) {
            appBottomSheet.show();
        } else if (title.equals(getString(R.string.get_more_free_apps))) {
            Common.getInstance().showFullScreenAd(this, true);
        } else if (title.equals(getString(R.string.feedback))) {
            Common.sendMail(this, Constants.FEEDBACK, "Feedback - " + appName + " Android", "");
        } else if (title.equals(getString(R.string.rate_app))) {
            Common.openUrl(this, getString(R.string.share_app_path) + getPackageName());
        } else if (title.equals(getString(R.string.share_app))) {
            Common.sendMail(this, Constants.SHARE, appName, Common.getAppShareString(this));
        } else if (title.equals(getString(R.string.our_free_apps))) {
            Common.openUrl(this, getString(R.string.our_apps_url) + getString(R.string.company_name));
        } else if (title.equals(getString(R.string.updates))) {
            Common.showUpdates(this);
        } else if (title.equals(getString(R.string.facebook))) {
            startActivity(Common.newFacebookIntent(getPackageManager(), getString(R.string.facebook_page)));
        } else if (title.equals(getString(R.string.google_plus))) {
            Common.openUrl(this, getString(R.string.google_plus_page));
        }
    }

    public void showSearchBar(boolean show) {
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        searchBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the purchase where Common.ifRemoveAdsPurchased reads it; addBanner then empties the
     * banner.
     */
    private void removeAds() {
        Common.saveToPreferences(this, getString(R.string.in_app_remove_ads_purchased), "1");
        Common.addBanner(this, (RelativeLayout) findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
    }

    @Override
    public void onInAppInitialiseSuccess() {
    }

    @Override
    public void onInAppInitialiseError() {
        Utils.showSnackBar(this, false, "In-app billing is not available.");
    }

    @Override
    public void onQueryInventryCompleted() {
    }

    @Override
    public void onQueryInventryError(String message) {
        Utils.showSnackBar(this, false, message);
    }

    /**
     * Each time the helper reports the item as owned, the flag is stored again and the banner
     * reloaded, so repeated reports just rewrite the same value.
     */
    @Override
    public void onAlreadyPurchased(String itemId) {
        removeAds();
    }

    @Override
    public void onItemNotPurchased(String itemId) {
    }

    @Override
    public void onPurchaseSuccessfull(String itemId) {
        removeAds();
    }

    @Override
    public void onPurchaseError(String itemId, String message) {
        Utils.showSnackBar(this, false, message);
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer or bottom sheet consumes the press before the exit count
        // is touched.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (appBottomSheet.isOpen()) {
            appBottomSheet.hide();
        } else if (exitCount == 0) {
            exitCount++;
            Common.showToast(this, "Press back again to exit", Toast.LENGTH_SHORT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate, then Common.shutDown runs once for each
        // destroyed home screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        Common.shutDown();
    }
}
