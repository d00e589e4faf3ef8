/*
 * Robolectric tests for the settings page, the ads and the daily reminder. SettingsPage is reached
 * through a screen's settings menu item, and its spinners and switch save font name, font size and
 * vibration to preferences. Each font change also sends a local broadcast, counted here by a
 * receiver. The ad tests check that the banner depends on the remove-ads preference, and the
 * reminder test follows the alarm's broadcast through AppOpenReminder to its notification.
 */
package com.telrilix.easyenglish;

import static com.telrilix.easyenglish.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.InterstitialAd;
import com.telrilix.utils.AppOpenReminder;
import com.telrilix.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Settings page, banners and full-screen ads, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the preference whose key is the text of the given string resource.
     */
    private String pref(int key) {
        return Common.getFromPref(app, app.getString(key));
    }

    /** Opens the settings from a screen's menu. */
    private static SettingsPage settingsFrom(Activity screen) {
        // The settings page is built from the intent the screen itself started, so it gets
        // whatever extras that screen sends.
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(SettingsPage.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void settingsSaveFontAndVibrationAndBroadcastFontChange() {
        // Seeds a font name and size so each saved change can be seen against them.
        Common.saveToPreferences(app, app.getString(R.string.fontname), "Andika");
        Common.saveToPreferences(app, app.getString(R.string.fontsize), "4");
        final List<Intent> sent = new ArrayList<>();
        // Counts every font-change broadcast sent through the local broadcast manager.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.telrilix.font_change_bc"));
        PracticeChoice practice = TestSupport.startWithFolder(PracticeChoice.class, "data/Topics/Practice/Verbs Test.html").get();
        SettingsPage page = settingsFrom(practice);
        idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AllAppsFragment);
        // Opening the page saves nothing and broadcasts nothing.
        assertEquals(0, sent.size());

        ((Spinner) page.findViewById(R.id.font_name_spinner)).setSelection(5);
        idle();
        // Spinner position 5 saves "Roboto-Bold" and leaves the size at "4".
        assertEquals("Roboto-Bold", pref(R.string.fontname));
        assertEquals("4", pref(R.string.fontsize));
        // One broadcast per saved font change.
        assertEquals(1, sent.size());
        // The confirmation is found as text anywhere in the window, snackbar included.
        assertTrue(TestSupport.shows(page.getWindow().getDecorView(), "Settings saved"));

        ((Spinner) page.findViewById(R.id.font_spinner)).setSelection(6);
        idle();
        // Position 6 saves size "7", keeps the font name, and sends a second broadcast.
        assertEquals("7", pref(R.string.fontsize));
        assertEquals("Roboto-Bold", pref(R.string.fontname));
        assertEquals(2, sent.size());

        // Reopened from the practice screen, the vibration row is visible.
        page = settingsFrom(practice);
        idle();
        Switch vib = page.findViewById(R.id.vib_switch);
        assertEquals(View.VISIBLE, page.findViewById(R.id.vib_lin).getVisibility());
        // Vibration reads "true" before it is ever changed.
        assertEquals("true", pref(R.string.enable_vib));
        vib.performClick();
        idle();
        assertEquals("false", pref(R.string.enable_vib));
        assertTrue(TestSupport.shows(page.getWindow().getDecorView(), "Settings saved"));
        vib.performClick();
        // Checked without running the looper, so the click saves the setting itself.
        assertEquals("true", pref(R.string.enable_vib));

        SettingsPage fromLesson = settingsFrom(TestSupport.startWithFolder(ShowData.class, "data/Topics/Nouns.html").get());
        // Opened from a lesson screen, the vibration row is hidden.
        assertEquals(View.GONE, fromLesson.findViewById(R.id.vib_lin).getVisibility());
    }

    /** Animations turned off earlier stay off when the font is changed. */
    @Test
    public void animationsOffStayOffThroughFontChange() {
        // "1" turns animations off.
        Common.saveToPreferences(app, app.getString(R.string.disable_animation_key), "1");
        SettingsPage page = settingsFrom(TestSupport.startWithFolder(PracticeChoice.class, "data/Topics/Practice/Verbs Test.html").get());
        idle();
        ((Spinner) page.findViewById(R.id.font_spinner)).setSelection(6);
        idle();
        assertEquals("7", pref(R.string.fontsize));
        assertEquals("1", pref(R.string.disable_animation_key));
    }

    @Test
    public void bannerShowsUntilRemoveAdsIsBought() {
        // Without the remove-ads preference, the banner holder gets one ad view.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        RelativeLayout banner = search.findViewById(R.id.rel_adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(TestSupport.shows(banner, "Ad"));

        Common.saveToPreferences(app, app.getString(R.string.in_app_remove_ads_purchased), "1");
        // Rebuilt after the preference is set, so the new screen reads it.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        InterstitialAd fullScreen = Common.getInstance().initAdmobInterstitials(search);
        idle();
        assertEquals(0, ((RelativeLayout) search.findViewById(R.id.rel_adView)).getChildCount());
        Common.getInstance().showFullScreenAd(search, true);
        // The interstitial still reports loaded after the show call.
        assertTrue(fullScreen.isLoaded());
    }

    @Test
    public void dailyReminderAlarmPostsNotificationOpeningSplash() {
        // Starting the home page schedules the reminder alarm.
        TestSupport.startHome();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Repeats every day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppOpenReminder.class.getName(), broadcast.getComponent().getClassName());

        // Delivers the alarm's broadcast by calling the receiver directly.
        new AppOpenReminder().onReceive(app, broadcast);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.not_text), n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens Splash.
        assertEquals(Splash.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
