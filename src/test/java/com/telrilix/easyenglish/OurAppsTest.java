/*
 * Runs AppsHostProcess once for the whole class so HomePage and SettingsPage can fetch their apps
 * list from it. Both tests poll with TestSupport.waitUntil because rows appear only after the
 * fetch completes. One test checks the list in Settings and its scrolling. The other checks the
 * Our Apps tab's rows and tap target, that the list is saved to preferences, and that a new
 * HomePage's bottom sheet shows one of the apps.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/** The Our Apps tab fetches the apps list from the (stand-in) apps host. */
@RunWith(RobolectricTestRunner.class)
public class OurAppsTest {

    /**
     * NAMES and IDS line up by index: each id is the package suffix expected for the name at the
     * same position.
     */
    private static final List<String> NAMES = Arrays.asList("Spelling Bee", "Idioms Daily", "Letter Writing");
    private static final List<String> IDS = Arrays.asList("spellingbee", "idioms", "letters");

    @BeforeClass
    public static void startHost() throws Exception {
        AppsHostProcess.start();
    }

    @AfterClass
    public static void stopHost() {
        AppsHostProcess.stop();
    }

    /** The drawer's Settings lists the apps in its Our Free Apps section, rows at a time and scrolled to the last. */
    @Test
    public void settingsListEveryOtherApp() throws Exception {
        HomePage home = TestSupport.startHome().get();
        ((ListView) home.findViewById(R.id.drawerList)).performItemClick(null, 1, 0);
        // Drawer position 1 starts SettingsPage, which is built here from that started intent.
        SettingsPage page = Robolectric.buildActivity(SettingsPage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.idle();
        final ListView list = page.findViewById(R.id.content_frame).findViewById(R.id.listApps);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 3;
            }
        });
        TestSupport.idle();
        // At least two rows must be drawn; selecting position 2 must then scroll so the third row
        // is the last visible.
        assertTrue(list.getChildCount() >= 2);
        list.setSelection(2);
        TestSupport.idle();
        assertEquals(2, list.getLastVisiblePosition());
    }

    /** The tab lists the other apps, the list is saved for the bottom sheet, and a row opens its address. */
    @Test
    public void listsOtherAppsAndOpensTappedOne() throws Exception {
        final HomePage home = TestSupport.startHome().get();
        final ListView list = home.findViewById(R.id.listApps);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The third row's name must be filled too, since rows can be laid out before their
                // text is bound.
                return list.getChildCount() == 3 && ((TextView) list.getChildAt(2).findViewById(R.id.app_name)).length() > 0;
            }
        });
        assertEquals(3, list.getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        // Compared as sets because the test does not rely on the row order.
        assertEquals(new HashSet<>(NAMES), new HashSet<>(shown));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected link uses the id that belongs to whatever name the first row shows.
        assertEquals("https://play.google.com/store/apps/details?id=com.telrilix." + IDS.get(NAMES.indexOf(shown.get(0))),
                intent.getDataString());

        // The fetched list is stored under OUR_APPS in customer_pref.
        assertTrue(home.getSharedPreferences("customer_pref", 0).getString("OUR_APPS", "").contains("Letter Writing"));
        // A second HomePage's bottom sheet must come to show one of the three names.
        final TextView sheetName = TestSupport.startHome().get().findViewById(R.id.appName);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NAMES.contains(sheetName.getText().toString());
            }
        });
    }
}
