/*
 * Covers the home screen's jobs from launch to exit. Splash hands HomePage its four tab lists, and
 * topic rows open lessons, sub-lists or practice. The update snackbar shows only on the first
 * start, and back must be pressed twice to leave. A rebuild after rotation must keep the tabs
 * working. The static helpers page, rows, tap and folder read a tab's list, list its rows and tap
 * one, and LessonJobsTest reuses them.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrilix.adapters.AllAppsListAdapter;
import com.telrilix.adapters.ListAdapter;
import com.telrilix.objects.App;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Constants;
import com.telrilix.utils.DBHelper;
import com.telrilix.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch, browsing the Topics tab and the prompts of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The pager child at index holds that tab's list with the id gridView1: 0 is Topics, 1 is
     * Favorites.
     */
    static ListView page(HomePage home, int index) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        return pager.getChildAt(index).findViewById(R.id.gridView1);
    }

    /** The file names of the rows, or their directories. */
    static List<String> rows(ListView list, boolean directories) {
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet yields an empty result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            HomeObject row = (HomeObject) list.getAdapter().getItem(i);
            rows.add(directories ? row.getDirectory() : row.getOriginalFileName());
        }
        return rows;
    }

    /** Taps a row and checks which screen it opens. */
    static Intent tap(Activity screen, ListView list, int pos, Class<?> expected) {
        // The row view is built through the adapter so the click carries a real view, and pos
        // doubles as the row id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String folder(Intent intent) {
        // Screens that open a lesson or folder receive its path in this extra.
        return intent.getStringExtra("param_folder_name");
    }

    @Test
    public void splashOpensHomeWithItsFourTabs() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Idles in 100 ms steps, at most 60 times, so up to six seconds for Splash to finish and
        // start HomePage.
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            TestSupport.idleFor(100);
        }
        assertTrue(splash.isFinishing());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        // The "List" extra holds four entries, matching the four tabs checked below.
        assertEquals(4, home.getParcelableArrayListExtra("List").size());

        HomePage page = Robolectric.buildActivity(HomePage.class, home).setup().get();
        TabLayout tabs = page.findViewById(R.id.sliding_tabs);
        String[] titles = {"Topics", "FAVORITES", "Our Apps", "Free Apps"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void topicRowsOpenLessonSubListAndPractice() {
        HomePage home = TestSupport.startHome().get();
        ListView topics = page(home, 0);
        List<String> names = rows(topics, false);
        // Rows come in name order. Lesson files keep ".html", while folders such as "Grammar
        // Basics" and "Practice" have none.
        assertEquals(Arrays.asList("Adjectives.html", "Fill Up Exercises", "Grammar Basics", "Nouns.html",
                "Practice", "Rewarded Practice", "Verbs.html"), names);

        // An .html row opens ShowData with the full asset path, and a folder row opens SubList
        // with the folder path.
        assertEquals("data/Topics/Nouns.html", folder(tap(home, topics, names.indexOf("Nouns.html"), ShowData.class)));
        assertEquals("data/Topics/Grammar Basics", folder(tap(home, topics, names.indexOf("Grammar Basics"), SubList.class)));

        // The Practice folder's intent starts a real SubList. Its two files open PracticeChoice
        // with the path under data/Topics/Practice.
        Intent practice = tap(home, topics, names.indexOf("Practice"), SubList.class);
        SubList sub = Robolectric.buildActivity(SubList.class, practice).setup().get();
        ListView files = sub.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Nouns Practice.html", "Verbs Test.html"), rows(files, false));
        assertEquals("data/Topics/Practice/Nouns Practice.html", folder(tap(sub, files, 0, PracticeChoice.class)));
    }

    /** A list view takes the row adapters of lessons and of apps also with no rows, as an empty folder or apps list gives. */
    @Test
    public void emptyRowListsCanBeShown() {
        HomePage home = TestSupport.startHome().get();
        new ListView(home).setAdapter(new ListAdapter(home, new ArrayList<HomeObject>()));
        new ListView(home).setAdapter(new AllAppsListAdapter(home, new ArrayList<App>()));
    }

    /**
     * On the first start the snackbar shows, the first-load flag is set and no toast appears. A
     * second HomePage must not show the snackbar again.
     */
    @Test
    public void updateSnackbarOnceThenBackTwiceLeaves() {
        HomePage first = TestSupport.startHome().get();
        assertTrue(TestSupport.shows(first.getWindow().getDecorView(), "What's new in this version"));
        assertTrue(PreferenceManager.isLoadedFirstTime());
        assertEquals(0, ShadowToast.shownToastCount());

        HomePage home = TestSupport.startHome().get();
        assertFalse(TestSupport.shows(home.getWindow().getDecorView(), "What's new in this version"));

        // The first back press only toasts and leaves the activity running; the second finishes
        // it.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Turning the device on the Free Apps tab rebuilds HomePage with its tabs filled and still following favourites. */
    @Test
    public void homeRebuiltAfterRotationKeepsItsTabsWorking() {
        ActivityController<HomePage> controller = TestSupport.startHome();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(3);
        TestSupport.idle();
        HomePage home = controller.recreate().get();
        TestSupport.idle();
        // Seven topic rows are expected, the same seven as in
        // topicRowsOpenLessonSubListAndPractice.
        assertEquals(7, rows(page(home, 0), false).size());
        ListView free = ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(3).findViewById(R.id.listApps);
        assertEquals(View.VISIBLE, free.getVisibility());
        assertTrue(free.getAdapter().getCount() > 0);

        // The favourite is written straight to the database, and only the UPDATE_FAV_BC broadcast
        // tells the rebuilt Favorites tab to reload.
        new DBHelper(home).insertFav("data/Topics/Nouns.html");
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(Constants.UPDATE_FAV_BC));
        TestSupport.idle();
        assertEquals(Arrays.asList("data/Topics/Nouns.html"), rows(page(home, 1), true));
    }
}
