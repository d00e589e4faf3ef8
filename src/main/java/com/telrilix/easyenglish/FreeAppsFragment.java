/*
 * Shows a list of promoted free apps built from native ads, preferring AdMob ads and falling back
 * to StartApp ads. Loaded ads are kept in the shared lists in Globals, so later visits reuse them
 * instead of loading again. initAd shows the AdMob list if it has ads, otherwise the StartApp
 * list, and starts an AdMob load only when both are empty. A failed AdMob load starts the StartApp
 * load, whose callbacks replace the StartApp list, fill the list view, or show a tappable retry
 * message. The loading animation, status text and list view are switched on and off so that one of
 * them is normally in view.
 */
package com.telrilix.easyenglish;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrilix.adapters.AdmobNativeAdsAdapter;
import com.telrilix.adapters.FreeAppsListAdapter;
import com.telrilix.utils.Globals;
import com.common.inapp_purchase.utils.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ldoublem.loadingviewlib.LVCircularCD;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class FreeAppsFragment extends Fragment implements AdEventListener, View.OnClickListener {

    private static final String TAG = "FreeAppsFragment";
    private View rootView;
    private Handler handler;
    /**
     * Number of StartApp ads asked for in one request; replaced by the "NumberOfAds" argument
     * whenever arguments exist.
     */
    private int numAds = 20;
    private ListView listView;
    private FreeAppsListAdapter listAdapter;
    private boolean preferAdmobNativeAds;
    /**
     * Loader of the current StartApp request; onReceiveAd reads its ads from this instance, so it
     * must be the one given this fragment as listener.
     */
    private StartAppNativeAd startAppNativeAd;
    private AdmobNativeAdsAdapter admobNativeAdsAdapter;
    private LVCircularCD lvCircularCD;
    private TextView tvStatus;
    private FloatingActionButton fabDownloadApps;
    /**
     * Kept in a field because the per-ad callback asks it whether more ads of the batch are still
     * coming.
     */
    private AdLoader adLoader;

    /**
     * Decides whether the first load after the view is built goes through initAd (stored lists,
     * then AdMob) rather than straight to StartApp.
     */
    public FreeAppsFragment(boolean preferAdmobNativeAds) {
        this.preferAdmobNativeAds = preferAdmobNativeAds;
    }

    /** Used when the system rebuilds the page, as after a rotation; the pager passes false too. */
    public FreeAppsFragment() {
        this(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list is rebuilt from Globals or a new load starts;
        // before onCreateView the views are still null, and onCreateView does it then.
        if (isVisibleToUser) {
            if (getActivity() instanceof HomePage) {
                ((HomePage) getActivity()).showSearchBar(false);
            }
            if (getView() != null) initAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() instanceof HomePage) {
            ((HomePage) getActivity()).showSearchBar(false);
        }
        rootView = inflater.inflate(R.layout.free_apps_fragment, container, false);
        lvCircularCD = rootView.findViewById(R.id.pbLoading);
        tvStatus = rootView.findViewById(R.id.tv_status);
        tvStatus.setOnClickListener(this);
        listView = rootView.findViewById(R.id.listApps);
        fabDownloadApps = rootView.findViewById(R.id.fabDownloadApps);
        fabDownloadApps.setOnClickListener(this);
        fabDownloadApps.hide();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without this key sets
            // numAds to 0 rather than keeping 20.
            numAds = arguments.getInt("NumberOfAds");
        }
        handler = new Handler();
        // Posted so the ad load starts after the view has been returned and attached, not while it
        // is being inflated; a page already made visible loads as setUserVisibleHint would.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preferAdmobNativeAds || getUserVisibleHint()) {
                    initAd();
                } else {
                    // Otherwise StartApp is asked directly, skipping the stored AdMob ads; the
                    // call returns at once if StartApp ads are already stored.
                    initStartAppNativeAds();
                }
            }
        });
        return rootView;
    }

    /**
     * Stored AdMob ads win over stored StartApp ads, and a fresh AdMob batch is requested only
     * when both Globals lists are empty, with the animation running until an ad or a StartApp
     * result arrives.
     */
    private void initAd() {
        if (!Globals.admobNativeAdsList.isEmpty()) {
            tvStatus.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            admobNativeAdsAdapter = new AdmobNativeAdsAdapter(getActivity(), Globals.admobNativeAdsList);
            listView.setAdapter(admobNativeAdsAdapter);
        } else if (!Globals.nativeAdsList.isEmpty()) {
            tvStatus.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listAdapter = new FreeAppsListAdapter(getActivity(), Globals.nativeAdsList);
            listView.setAdapter(listAdapter);
        } else {
            tvStatus.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            lvCircularCD.setVisibility(View.VISIBLE);
            lvCircularCD.setViewColor(AppInit.primaryColor1);
            lvCircularCD.startAnim();
            // Emptied before the request so this batch starts a fresh list; the loaded callback
            // appends to it one ad at a time.
            Globals.admobNativeAdsList.clear();

            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.admob_native_ad_id));
            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            lvCircularCD.stopAnim();
                            lvCircularCD.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // While the loader still reports loading, or on the first arrival,
                            // each ad is appended and the adapter is created once; the final ad
                            // arrives after loading ends and only needs a refresh of the adapter.
                            if (adLoader.isLoading() || admobNativeAdsAdapter == null) {
                                Logger.logInfo(TAG, "Ad loading");
                                Globals.admobNativeAdsList.add(unifiedNativeAd);
                                if (admobNativeAdsAdapter == null) {
                                    admobNativeAdsAdapter = new AdmobNativeAdsAdapter(getActivity(), Globals.admobNativeAdsList);
                                    listView.setAdapter(admobNativeAdsAdapter);
                                }
                            } else {
                                Logger.logInfo(TAG, "Ad loading completed");
                                Globals.admobNativeAdsList.add(unifiedNativeAd);
                                admobNativeAdsAdapter.notifyDataSetChanged();
                            }
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A stored StartApp list stops the fallback here, just as
                            // initStartAppNativeAds would return at once.
                            if (!Globals.nativeAdsList.isEmpty()) return;
                            initStartAppNativeAds();
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            // Asks for up to 5 ads in one batch; the loaded listener above runs once for each ad
            // that arrives.
            adLoader.loadAds(new AdRequest.Builder().build(), 5);

        }
    }

    /**
     * Refreshes only the StartApp adapter; the AdMob adapter is not touched.
     */
    public void refreshAdapter() {
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    public void initStartAppNativeAds() {
        // A non-empty stored list means a StartApp load already succeeded, so nothing is
        // requested; a retry tap then does nothing either.
        if (Globals.nativeAdsList != null && !Globals.nativeAdsList.isEmpty()) return;
        // Without an attached activity there is no context for the loader, and the call does
        // nothing.
        if (getActivity() != null) {
            NativeAdPreferences adPref = new NativeAdPreferences();
            adPref.setKeywords("English, Grammar, Letter, Writing, skills, study, email, learn, kids, brain, battery, tenses, quiz, master, science, maths, love, dating, games, puzzle, cleaner, booster, racing, android, files");
            adPref.setAdsNumber(numAds); //Load how many in one request
            // Images are fetched along with the ads, at 150 by 150, so the list rows can show
            // them.
            adPref.setAutoBitmapDownload(true);
            adPref.setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150);
            startAppNativeAd = new StartAppNativeAd(getActivity());
            // The result comes back through onReceiveAd or onFailedToReceiveAd on this fragment.
            startAppNativeAd.loadAd(adPref, this);
        }
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Any exception while showing the result is swallowed, leaving the views as far as they
        // got.
        try {
            // A result arriving for a detached fragment is dropped and the loader reference
            // released.
            if (getActivity() == null) {
                startAppNativeAd = null;
                return;
            }
            lvCircularCD.stopAnim();
            lvCircularCD.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            // The old list is emptied before the reference is replaced with the loader's new list,
            // so an adapter still holding the old list sees no rows.
            if (Globals.nativeAdsList != null && !Globals.nativeAdsList.isEmpty())
                Globals.nativeAdsList.clear();
            Globals.nativeAdsList = startAppNativeAd.getNativeAds(); // get NativeAds list
            // An empty result leaves the list view as it was, with the loading animation already
            // stopped.
            if (!Globals.nativeAdsList.isEmpty()) {
                listAdapter = new FreeAppsListAdapter(getActivity(), Globals.nativeAdsList);
                listView.setAdapter(listAdapter);
                listView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // Swaps the animation and list for the retry text; tapping that text calls
        // initStartAppNativeAds through onClick.
        lvCircularCD.stopAnim();
        lvCircularCD.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("No Free Apps Available.\nTap to retry");
    }

    @Override
    public void onClick(View v) {
        // Taps on the status text retry StartApp only, not AdMob; taps on other views take no
        // action.
        if (v == tvStatus) {
            initStartAppNativeAds();
        }
    }

}
