/*
 * Exercises the lesson screen ShowData on the Nouns lesson and the search screen reached from
 * HomePage's search bar. The lesson tests read what the WebView was given, and they drive the
 * toolbar menu to add and remove a favourite while watching HomePage's Favorites list update. They
 * also check the share chooser's text. The search test types queries, waits for the background
 * SearchThread to end, then runs the main looper before reading rows, because results reach the
 * list only on the main thread.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrilix.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

/** Reading, favouriting, sharing and searching lessons. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {

    private static final String NOUNS = "data/Topics/Nouns.html";

    /**
     * Starts ShowData with the Nouns path in its folder extra.
     */
    private static ShowData nouns() {
        return TestSupport.startWithFolder(ShowData.class, NOUNS).get();
    }

    private static Menu menu(ShowData lesson) {
        // Idling first lets pending menu changes land before item visibility is read.
        TestSupport.idle();
        return ((Toolbar) lesson.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void lessonShowsItsHtmlInTheChosenFontUnderItsTitle() {
        ShowData lesson = nouns();
        // The shadow keeps the last loadDataWithBaseURL call, so the page HTML can be searched
        // directly.
        ShadowWebView.LoadDataWithBaseURL page =
                shadowOf((WebView) lesson.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("A noun is the name of a person, place, thing or idea"));
        assertTrue(page.data.contains("fonts/Andalus.ttf"));
        TextView title = lesson.findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        // The title is the file name in upper case without ".html".
        assertEquals("NOUNS", title.getText().toString());
    }

    @Test
    public void favouriteFollowsToTheFavoritesTabAndBack() {
        HomePage home = TestSupport.startHome().get();
        // The Favorites list is taken before the lesson opens, and the same view is expected to
        // follow the lesson's add and remove.
        ListView favorites = HomeJobsTest.page(home, 1);
        ShowData lesson = nouns();
        assertTrue(menu(lesson).findItem(R.id.action_add_fav).isVisible());
        assertFalse(menu(lesson).findItem(R.id.action_remove_fav).isVisible());

        shadowOf(lesson).clickMenuItem(R.id.action_add_fav);
        TestSupport.idle();
        assertTrue(new DBHelper(lesson).exists(NOUNS));
        assertFalse(menu(lesson).findItem(R.id.action_add_fav).isVisible());
        assertTrue(menu(lesson).findItem(R.id.action_remove_fav).isVisible());
        // After adding, the favourites tab shows exactly the Nouns path, and tapping it reopens
        // ShowData on that path.
        assertEquals(Arrays.asList(NOUNS), HomeJobsTest.rows(favorites, true));
        assertEquals(NOUNS, HomeJobsTest.folder(HomeJobsTest.tap(home, favorites, 0, ShowData.class)));

        shadowOf(lesson).clickMenuItem(R.id.action_remove_fav);
        TestSupport.idle();
        assertFalse(new DBHelper(lesson).exists(NOUNS));
        assertTrue(menu(lesson).findItem(R.id.action_add_fav).isVisible());
        // Removing the last favourite hides the list and leaves its adapter with no rows.
        assertEquals(View.GONE, favorites.getVisibility());
        assertEquals(0, favorites.getAdapter().getCount());
    }

    @Test
    public void shareSendsTheLessonAndTheAppLinks() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Send";
        // A plain-text SEND handler must be registered, or there is nothing for the share chooser
        // to offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        ShowData lesson = nouns();

        shadowOf(lesson).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The shared text holds both lesson text and this package's store link.
        assertTrue(text.contains("A noun is the name of a person, place, thing or idea"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + lesson.getPackageName()));
    }

    @Test
    public void searchIgnoresCaseAndOneLetterAndOpensTheLesson() throws Exception {
        HomePage home = TestSupport.startHome().get();
        View searchBar = home.findViewById(R.id.searchBar);
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        searchBar.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        ListView results = search.findViewById(R.id.listView);
        List<String> found = Arrays.asList("data/Topics/Nouns.html", "data/Topics/Practice/Nouns Practice.html");
        // "Noun", "noun" and "n" must each give the same two paths: the lesson, then its practice
        // file.
        for (String query : new String[]{"Noun", "noun", "n"}) {
            ((EditText) search.findViewById(R.id.searchEdt)).setText(query);
            // The test waits for the search thread to die and then idles so the posted result
            // reaches the adapter.
            TestSupport.waitUntil(() -> !searching());
            TestSupport.idle();
            assertEquals(found, HomeJobsTest.rows(results, true));
        }
        assertEquals("data/Topics/Nouns.html", HomeJobsTest.folder(HomeJobsTest.tap(search, results, 0, ShowData.class)));

        // the rows shown change on the main thread only, never under the list view
        ((EditText) search.findViewById(R.id.searchEdt)).setText("practice");
        while (searching()) {
            Thread.sleep(10);
        }
        // With the thread ended but the looper not yet run, the adapter still holds the previous
        // query's two rows; idling brings the four "practice" rows.
        assertEquals(2, results.getAdapter().getCount());
        TestSupport.idle();
        assertEquals(4, results.getAdapter().getCount());
    }

    /**
     * Scans every live thread for a SearchThread, since the test has no handle on the one the
     * activity started.
     */
    private static boolean searching() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SearchActivity.SearchThread && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
