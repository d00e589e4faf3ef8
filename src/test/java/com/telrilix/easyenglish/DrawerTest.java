/*
 * Drives HomePage's side drawer and its Free Apps tab through Robolectric. The first test finds
 * the Free Apps fragment, empties the shared native ad list to force the failure view, then taps
 * the retry text and expects the list back. The second test clicks all nine drawer positions in
 * order. For each click it reads back the started activity, the shown dialog, the bottom sheet
 * state or the interstitial's loaded flag. Fake mail and share handlers are registered first, and
 * the apps list is saved to preferences before HomePage starts.
 */
package com.telrilix.easyenglish;

import static com.telrilix.easyenglish.TestSupport.shows;
import static com.telrilix.easyenglish.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrilix.dialogs.Updates;
import com.telrilix.utils.Common;
import com.telrilix.utils.Globals;
import com.telrilix.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** HomePage's drawer entries and its Free Apps tab. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void freeAppsTabListsNativeAdsAndRetriesAfterFailure() {
        HomePage home = TestSupport.startHome().get();
        FreeAppsFragment free = null;
        // The tab is located among the fragments attached to the activity rather than through the
        // pager.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FreeAppsFragment) {
                free = (FreeAppsFragment) f;
            }
        }
        ListView list = free.getView().findViewById(R.id.listApps);
        TextView status = free.getView().findViewById(R.id.tv_status);
        // The test expects twenty native ad rows to be ready once HomePage has started.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Clearing the shared list first means the failure callback finds nothing to show, so the
        // retry message replaces the list.
        Globals.nativeAdsList.clear();
        free.onFailedToReceiveAd(null);
        assertEquals("No Free Apps Available.\nTap to retry", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Tapping the status text reloads, and after the looper runs the list refills to twenty
        // rows and the message hides.
        status.performClick();
        idle();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(20, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void drawerEntriesDoWhatTheySay() throws Exception {
        // Saving a one-app list before start gives the bottom sheet a known name, "Word Quiz", to
        // wait for.
        Utils.saveOurApps(RuntimeEnvironment.getApplication(), "{\"Apps\":[{\"app_name\":\"Word Quiz\","
                + "\"app_description\":\"A quiz\",\"icon_url\":\"http://127.0.0.1:9/q.png\","
                + "\"package_name\":\"com.example.quiz\",\"app_url\":\"http://127.0.0.1:9/quiz\"}]}");
        final HomePage home = TestSupport.startHome().get();
        // One fake activity is registered for both the mailto SENDTO intent and the plain-text
        // SEND intent, so the package manager reports a handler for the feedback and share
        // entries.
        ResolveInfo mailer = new ResolveInfo();
        mailer.activityInfo = new ActivityInfo();
        mailer.activityInfo.packageName = "com.example.mail";
        mailer.activityInfo.name = "com.example.mail.Send";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailer);
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mailer);
        ListView drawer = home.findViewById(R.id.drawerList);
        // Nine entries, and the clicks below use positions 0 to 8 in drawer order.
        assertEquals(9, drawer.getCount());

        // Position 0 starts the remove-ads purchase, which fails under the test environment. The
        // error text is shown and the purchased preference stays "0".
        drawer.performItemClick(null, 0, 0);
        idle();
        assertTrue(shows(home.getWindow().getDecorView(), "An Error occured while purchasing, Please try again."));
        assertEquals("0", Common.getFromPref(home, home.getString(R.string.in_app_remove_ads_purchased)));

        // Position 1 starts SettingsPage.
        drawer.performItemClick(null, 1, 0);
        assertEquals(SettingsPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The sheet's app name is filled only after some later work, so the test polls for it
        // before opening the sheet with position 2.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Word Quiz".contentEquals(((TextView) home.findViewById(R.id.appName)).getText());
            }
        });
        drawer.performItemClick(null, 2, 0);
        idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(home.findViewById(R.id.bottom_sheet)).getState());

        // The interstitial is held in a private field of the Common singleton, so reflection reads
        // it to check its loaded flag.
        Field field = Common.class.getDeclaredField("mAdmobInterstitial");
        field.setAccessible(true);
        InterstitialAd fullScreen = (InterstitialAd) field.get(Common.getInstance());
        assertTrue(fullScreen.isLoaded());
        // Position 3 shows the interstitial, which clears its loaded flag; after the looper runs a
        // new one has loaded.
        drawer.performItemClick(null, 3, 0);
        assertFalse(fullScreen.isLoaded());
        idle();
        assertTrue(fullScreen.isLoaded());

        drawer.performItemClick(null, 4, 0);
        // Chooser intents carry the real intent in EXTRA_INTENT. Position 4 wraps a mailto SENDTO.
        Intent chosen = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, chosen.getAction());
        assertEquals("mailto:", chosen.getDataString());

        drawer.performItemClick(null, 5, 0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Position 5 opens this package's store page through ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());

        drawer.performItemClick(null, 6, 0);
        chosen = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, chosen.getAction());

        // Position 7 opens the developer's store page.
        drawer.performItemClick(null, 7, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Telrilix",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Position 8 shows the Updates dialog once the looper runs.
        drawer.performItemClick(null, 8, 0);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Updates);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
