package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch, browsing the Topics tab and the prompts of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static ListView page(HomePage home, int index) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        return pager.getChildAt(index).findViewById(R.id.gridView1);
    }

    /** The file names of the rows, or their directories. */
    static List<String> rows(ListView list, boolean directories) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            HomeObject row = (HomeObject) list.getAdapter().getItem(i);
            rows.add(directories ? row.getDirectory() : row.getOriginalFileName());
        }
        return rows;
    }

    /** Taps a row and checks which screen it opens. */
    static Intent tap(Activity screen, ListView list, int pos, Class<?> expected) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String folder(Intent intent) {
        return intent.getStringExtra("param_folder_name");
    }

    @Test
    public void splashOpensHomeWithItsFourTabs() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            TestSupport.idleFor(100);
        }
        assertTrue(splash.isFinishing());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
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
        assertEquals(Arrays.asList("Adjectives.html", "Fill Up Exercises", "Grammar Basics", "Nouns.html",
                "Practice", "Rewarded Practice", "Verbs.html"), names);

        assertEquals("data/Topics/Nouns.html", folder(tap(home, topics, names.indexOf("Nouns.html"), ShowData.class)));
        assertEquals("data/Topics/Grammar Basics", folder(tap(home, topics, names.indexOf("Grammar Basics"), SubList.class)));

        Intent practice = tap(home, topics, names.indexOf("Practice"), SubList.class);
        SubList sub = Robolectric.buildActivity(SubList.class, practice).setup().get();
        ListView files = sub.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Nouns Practice.html", "Verbs Test.html"), rows(files, false));
        assertEquals("data/Topics/Practice/Nouns Practice.html", folder(tap(sub, files, 0, PracticeChoice.class)));
    }

    @Test
    public void updateSnackbarOnceThenBackTwiceLeaves() {
        HomePage first = TestSupport.startHome().get();
        assertTrue(TestSupport.shows(first.getWindow().getDecorView(), "What's new in this version"));
        assertTrue(PreferenceManager.isLoadedFirstTime());
        assertEquals(0, ShadowToast.shownToastCount());

        HomePage home = TestSupport.startHome().get();
        assertFalse(TestSupport.shows(home.getWindow().getDecorView(), "What's new in this version"));

        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
