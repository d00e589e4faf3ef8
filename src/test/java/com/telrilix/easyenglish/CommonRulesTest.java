/*
 * Robolectric tests that call Common and Utils helpers directly on the app's asset files and on
 * the apps list JSON read from the project directory. Each test covers one helper family: question
 * and fill-up parsing, getFiles through the names helper, title and extension rules, letter tiles
 * and toolbar titles, practice folders, parseApps, and the random rating row. Two tests start
 * SearchActivity or ShowData to get a real activity.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.telrilix.objects.App;
import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.telrilix.utils.Utils;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Question parsing, asset listing, titles, practice folders, the apps list and the rating row. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getQuestionsMapsTheShippedFileAndKeepsWhatPrecedesAnError() {
        // The shipped file holds 4 questions; getAnswerOption is 1-based, so 2 points at "table",
        // the second of four options.
        ArrayList<Question> qs = Common.getInstance().getQuestions(
                Common.readFile(context, "data/Topics/Practice/Nouns Practice.html"));
        assertEquals(4, qs.size());
        Question q = qs.get(0);
        assertEquals("Which word is a noun?", q.getSubquestion());
        assertEquals(2, q.getAnswerOption());
        assertEquals(Arrays.asList("quickly", "table", "blue", "run"), q.getOptionStringValues());
        assertEquals("A table is a thing, so table is a noun.", q.getExplanation());

        // optns names which letter keys become options and in what order, so "c,a" gives [C, A].
        // Q2 lacks optns, and although Q3 is well formed only Q1 comes back: parsing stops at the
        // first bad entry and keeps what came before it.
        List<Question> ordered = Common.getInstance().getQuestions("[{\"Mainhd\":\"M\",\"Sub\":["
                + "{\"quetn\":\"Q1\",\"optns\":\"c,a\",\"a\":\"A\",\"c\":\"C\",\"Answr\":\"1\"},"
                + "{\"quetn\":\"Q2\",\"a\":\"A\",\"Answr\":\"1\"},"
                + "{\"quetn\":\"Q3\",\"optns\":\"a\",\"a\":\"A\",\"Answr\":\"1\"}]}]");
        assertEquals(1, ordered.size());
        assertEquals(Arrays.asList("C", "A"), ordered.get(0).getOptionStringValues());

        // Answr "x" is not a number, so Q2 ends parsing and the count is 1; input that is not JSON
        // gives an empty list rather than an exception.
        assertEquals(1, Common.getInstance().getQuestions("[{\"Mainhd\":\"M\",\"Sub\":["
                + "{\"quetn\":\"Q1\",\"optns\":\"a\",\"a\":\"A\",\"Answr\":\"1\"},"
                + "{\"quetn\":\"Q2\",\"optns\":\"a\",\"a\":\"A\",\"Answr\":\"x\"}]}]").size());
        assertTrue(Common.getInstance().getQuestions("not json").isEmpty());
    }

    @Test
    public void getFillUpQuestionsReadsNumericAnswersWithoutOptions() {
        ArrayList<Question> qs = Common.getInstance().getFillUpQuestions(
                Common.readFile(context, "data/Topics/Fill Up Exercises/Articles Practice.html"));
        // Fill-up entries carry no options list, so getOptions is null while the numeric answer is
        // kept.
        assertEquals(4, qs.size());
        assertEquals(2, qs.get(1).getAnswerOption());
        assertNull(qs.get(1).getOptions());
        assertEquals("The and an.", qs.get(1).getExplanation());

        // Answr "3" parses and "three" does not, leaving only Q1; an HTML lesson in place of JSON
        // gives an empty list.
        assertEquals(1, Common.getInstance().getFillUpQuestions("[{\"Mainhd\":\"M\",\"Sub\":["
                + "{\"quetn\":\"Q1\",\"Answr\":\"3\"},{\"quetn\":\"Q2\",\"Answr\":\"three\"}]}]").size());
        assertTrue(Common.getInstance().getFillUpQuestions("<p>lesson</p>").isEmpty());
    }

    @Test
    public void getFilesListsPlainRewardedFixedAndMissingFolders() {
        assertEquals(Arrays.asList("Nouns Practice.html", "Verbs Test.html"),
                names(Common.getFiles(context, "data/Topics/Practice"), "data/Topics/Practice"));
        assertEquals(Arrays.asList("Practice 1.html", "Practice 2.html"),
                names(Common.getFiles(context, "data/Topics/Rewarded Practice"), "data/Topics/Rewarded Practice"));
        // The made-up x/ prefix still yields the nine files of the fixed folder in the test name,
        // so the lookup does not need the prefix to be a real asset path.
        List<String> parts = names(Common.getFiles(context, "x/Parts Of Speech"), "x/Parts Of Speech");
        assertEquals(9, parts.size());
        assertTrue(parts.containsAll(Arrays.asList("Introduction.html", "Verb.html")));
        assertTrue(Common.getFiles(context, "data/Topics/Nothing Here").isEmpty());
    }

    /**
     * Checks that every entry is type 3 and carries the given folder as its directory, then
     * returns the file names sorted so the assertions ignore listing order.
     */
    private static List<String> names(ArrayList<HomeObject> list, String folder) {
        List<String> names = new ArrayList<>();
        for (HomeObject ho : list) {
            assertEquals(3, ho.getType());
            assertEquals(folder, ho.getDirectory());
            names.add(ho.getOriginalFileName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void titlesExtensionsAndFolders() {
        assertEquals("Nouns", Common.getTitleForList(context, "data/Topics/Nouns.html"));
        assertEquals("Old", Common.getTitleForList(context, "data/Topics/Old.htm"));
        assertEquals("data/Topics/Grammar Basics", Common.getTitleForList(context, "data/Topics/Grammar Basics"));
        assertEquals("Nouns Practice", Common.removeExtension(context, "Nouns Practice.html"));
        assertEquals("Old", Common.removeExtension(context, "Old.htm"));
        assertFalse(Common.isDir(context, "Nouns.html"));
        assertFalse(Common.isDir(context, "Old.htm"));
        assertTrue(Common.isDir(context, "Grammar Basics"));
    }

    /** Letter tiles take the list colours, 14 and on wrapping round; a toolbar with no title view yet takes the title itself. */
    @Test
    public void letterTileColoursAndToolbarTitle() {
        ImageView tile = new ImageView(context);
        for (int index : new int[]{0, 14}) {
            Common.setLetterViewColor(context, tile, index);
            assertEquals(context.getColor(R.color.color1), ((ColorDrawable) tile.getBackground()).getColor());
        }
        // setup() takes the activity through create, start and resume, which gives the Toolbar a
        // themed activity context.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Toolbar toolbar = new Toolbar(screen);
        Common.getInstance().setToolbarTitle(toolbar, screen, "Verbs");
        assertEquals("Verbs", toolbar.getTitle().toString());
    }

    @Test
    public void practiceFoldersAndTheirIndex() {
        List<String> folders = new ArrayList<>();
        // Each practice folder is type 1, with directory data/Topics/ plus its name, listed in the
        // order asserted below.
        for (HomeObject ho : Common.getPracticeFolders()) {
            assertEquals("data/Topics/" + ho.getOriginalFileName(), ho.getDirectory());
            assertEquals(1, ho.getType());
            folders.add(ho.getOriginalFileName());
        }
        assertEquals(Arrays.asList("Practice", "Fill Up Exercises", "Rewarded Practice"), folders);
        // The index is the folder's place in that list; an unlisted folder such as Grammar Basics
        // also gives 0, the same as Practice.
        assertEquals(1, Common.getIndexForPractice("data/Topics/Fill Up Exercises"));
        assertEquals(2, Common.getIndexForPractice("data/Topics/Rewarded Practice"));
        assertEquals(0, Common.getIndexForPractice("data/Topics/Grammar Basics"));
    }

    @Test
    public void parseAppsLeavesOwnPackageOutAndNeedsApps() throws Exception {
        ArrayList<App> apps = new ArrayList<>();
        Utils.parseApps(apps, new String(Files.readAllBytes(
                Paths.get("stubs/apps-host/AppsData/MobileApps/apps_list_telrilix.json"))), context);
        // Three apps remain, and the loop confirms that none links to this app's own package.
        assertEquals(3, apps.size());
        assertEquals("Spelling Bee", apps.get(0).getAppName());
        for (App app : apps) {
            assertFalse(app.getAppUrl().endsWith(context.getPackageName()));
        }
        try {
            // org.json keys are case-sensitive, so lowercase "apps" does not satisfy the Apps
            // lookup, and parseApps throws JSONException.
            Utils.parseApps(apps, "{\"apps\":[]}", context);
            fail("no Apps array");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void ratingRowIsAddedNowAndThen() {
        ShowData showData = TestSupport.startWithFolder(ShowData.class, "data/Topics/Nouns.html").get();
        LinearLayout rating = showData.findViewById(R.id.ratingLayout);
        int before = rating.getChildCount();
        // addRatingLayout adds a row only on some calls, so 200 calls must add more than 0 rows
        // and fewer than 200.
        for (int i = 0; i < 200; i++) {
            Common.addRatingLayout(showData);
        }
        int added = rating.getChildCount() - before;
        assertTrue("added " + added, added > 0 && added < 200);
    }
}
