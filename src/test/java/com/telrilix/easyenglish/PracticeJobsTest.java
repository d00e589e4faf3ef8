/*
 * Robolectric tests that drive the practice screens through their views the way a user would:
 * multiple-choice and fill-in practice, the rewarded-video unlock, quick practice on the home
 * page, the result page and the results chart. Each test opens a screen with TestSupport, taps
 * views, then checks toasts, the next started intent, and the score written to DBHelper and
 * preferences. The row helper picks an answer by whether its text is in RIGHT, and waitForQuestion
 * polls because questions reach the view from a worker thread. dialogRoot and clickDialogButton
 * press buttons in the latest dialog. The h1000dp qualifier gives a 1000dp-high screen, so the
 * lists lay out enough rows for the tests to read them as children.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.telrilix.utils.DBHelper;
import com.telrilix.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The practices, their results, rewarded and quick practice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PracticeJobsTest {

    /**
     * Right answers from every question set these tests touch. row() judges an answer by its text
     * alone, so "went" always counts as right and "goed" as wrong, whatever question is shown.
     */
    private static final List<String> RIGHT = Arrays.asList("table", "London", "boxes", "heart",
            "jump", "went", "sleeps", "is");
    /**
     * Practice path without ".html". Tests add the extension to open the screen, and the bare path
     * is the key the score is stored under, both in DBHelper and in the preferences.
     */
    private static final String NOUNS = "data/Topics/Practice/Nouns Practice";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The answer view of the row that holds (or, with right false, lacks) a right answer. */
    private static TextView row(ViewGroup list, boolean right) {
        // Runs pending main-looper work first, so adapter binds and layout have produced the rows
        // before they are read.
        TestSupport.idle();
        // The loop has no bound. Past the last child, getChildAt returns null and findViewById
        // throws, so a list with no matching row ends the test with an exception.
        for (int i = 0; ; i++) {
            TextView answer = list.getChildAt(i).findViewById(R.id.answer);
            // Membership is compared with the flag: true returns the first row whose text is in
            // RIGHT, false returns the first row whose text is not.
            if (RIGHT.contains(answer.getText().toString()) == right) {
                return answer;
            }
        }
    }

    /** Waits until the question view, filled from the app's worker thread, starts with the prefix. */
    private static void waitForQuestion(final TextView sub, final String prefix) throws Exception {
        // Polls every 20 ms and runs the looper between checks; it fails after 10 s.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sub.getText().toString().startsWith(prefix);
            }
        });
    }

    private static ViewGroup dialogRoot() {
        // The dialog's content frame holds a single child, the dialog's own layout root.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Treats the root's last child as the button row and clicks the button at index. In the mode
     * dialog, 0 is test mode and 1 is practice mode; in the exit dialog, 0 is yes.
     */
    private static void clickDialogButton(int index) {
        ViewGroup root = dialogRoot();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(index).performClick();
        // Lets the click's effects, such as dismissing the dialog and posted work, run before the
        // caller checks state.
        TestSupport.idle();
    }

    /** Practice mode: selection checks, answers, show answer, previous, then the stored score and result page. */
    @Test
    public void multipleChoicePracticeStoresScoreAndOpensResult() throws Exception {
        // The mode dialog is already up once setup returns, which the next line checks.
        final PracticeChoice a = TestSupport.startWithFolder(PracticeChoice.class, NOUNS + ".html").get();
        View showAnswer = a.findViewById(R.id.show_answer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Practice mode, which makes Show Answer visible.
        clickDialogButton(1);
        assertEquals(View.VISIBLE, showAnswer.getVisibility());
        TextView sub = a.findViewById(R.id.sub_que);
        waitForQuestion(sub, "1. ");
        RecyclerView list = a.findViewById(R.id.answerListView);
        View next = a.findViewById(R.id.next_btn);

        // Next with nothing selected stays on question 1 and only shows a toast.
        next.performClick();
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        // A wrong answer for question 1, so the final counts include one wrong.
        row(list, false).performClick();
        next.performClick();
        assertTrue(sub.getText().toString().startsWith("2. "));
        // Clears the recorded toasts. Without this, the next check would pass on the earlier toast
        // even if no new one appeared.
        ShadowToast.reset();
        next.performClick();
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());

        // Show Answer checks the right row's box, and that check counts as the selection, so
        // question 2 is graded correct.
        showAnswer.performClick();
        CheckBox box = (CheckBox) ((ViewGroup) row(list, true).getParent()).findViewById(R.id.checkbox);
        assertTrue(box.isChecked());
        // Previous goes back to question 1. Two Next taps then return to question 2 and move on to
        // question 3.
        a.findViewById(R.id.prev_btn).performClick();
        assertTrue(sub.getText().toString().startsWith("1. "));
        next.performClick();
        next.performClick();
        // Right answers for questions 3 and 4. Next after question 4 ends the set, which has four
        // questions.
        for (int i = 3; i <= 4; i++) {
            row(list, true).performClick();
            next.performClick();
        }

        // Grades: Q1 wrong, Q2 (shown answer), Q3 and Q4 right, so 3 correct and 1 wrong; 3 of 4
        // gives 75 percent.
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(TestCompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra(a.getString(R.string.param_correct), -1));
        assertEquals(1, result.getIntExtra(a.getString(R.string.param_wrong), -1));
        assertEquals(75, result.getIntExtra(a.getString(R.string.param_percentage), -1));
        assertEquals(3, new DBHelper(app).getScoresListForSubject(NOUNS).get(0).getCorrect());
        // The percentage is also saved as a string preference under the bare path, here "75.0".
        assertEquals("75.0", Common.getFromPref(app, NOUNS));
        // The practice screen closes itself after starting the result page.
        assertTrue(a.isFinishing());
    }

    /** Test mode picked while the questions still load (the loader waits on the assets): Next asks for an option, and answers show no marks. */
    @Test
    public void testModePickedBeforeQuestionsLoad() throws Exception {
        PracticeChoice a;
        // Holding the AssetManager's monitor keeps the question loader, which waits on it, from
        // reading until the block exits. The mode pick and Next therefore happen while no question
        // exists.
        synchronized (app.getAssets()) {
            a = TestSupport.startWithFolder(PracticeChoice.class, NOUNS + ".html").get();
            clickDialogButton(0);
            a.findViewById(R.id.next_btn).performClick();
            assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        }
        // Once the lock is released the loader runs, and the first question appears.
        waitForQuestion((TextView) a.findViewById(R.id.sub_que), "1. ");
        TextView wrong = row((RecyclerView) a.findViewById(R.id.answerListView), false);
        wrong.performClick();
        TestSupport.idle();
        // In test mode a chosen answer keeps its black text, unlike the marked answers of practice
        // mode.
        assertEquals(Color.BLACK, wrong.getCurrentTextColor());
    }

    /** A practice file that can't be read ends the screen with a message. */
    @Test
    public void unreadablePracticeFileEndsTheScreen() throws Exception {
        // No such asset exists, so the load fails on the worker thread. The screen finishes itself
        // later, which is why the test waits.
        final PracticeChoice a = TestSupport.startWithFolder(PracticeChoice.class, "data/Topics/Practice/Missing.html").get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals("Unexpected error", ShadowToast.getTextOfLatestToast());
    }

    /** The toolbar back asks before leaving; its yes finishes. */
    @Test
    public void toolbarBackAsksBeforeLeaving() {
        PracticeChoice a = TestSupport.startWithFolder(PracticeChoice.class, NOUNS + ".html").get();
        clickDialogButton(1);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        TestSupport.idle();
        // The dialog's child at index 1 holds the message text.
        assertEquals("Do you want to exit this Practice?", ((TextView) dialogRoot().getChildAt(1)).getText().toString());
        clickDialogButton(0);
        assertTrue(a.isFinishing());
    }

    /** Fill-in practice: live marks, show answer, and the counts and score by each question's last grade. */
    @Test
    public void fillInPracticeMarksAnswersAndStoresScore() {
        // Bare path used as the score key; ".html" is added to open the screen.
        String key = "data/Topics/Fill Up Exercises/Articles Practice";
        PracticeFillUp a = TestSupport.startWithFolder(PracticeFillUp.class, key + ".html").get();
        TextView sub = a.findViewById(R.id.tvSubQuestion);
        EditText edit = a.findViewById(R.id.edtAnswer);
        View next = a.findViewById(R.id.next_btn);
        // The first question's right answer is "3" when its text mentions "there" or "letters",
        // otherwise "2".
        String answer = sub.getText().toString().matches(".*(there|letters).*") ? "3" : "2";
        // Marks come live from the text as it is typed: the EditText error reads "Wrong Answer" or
        // "Correct Answer".
        edit.setText("9");
        TestSupport.idle();
        assertEquals("Wrong Answer", edit.getError().toString());
        edit.setText(answer);
        TestSupport.idle();
        assertEquals("Correct Answer", edit.getError().toString());
        // Clears the field so the text checked next can only come from Show Answer.
        edit.setText("");
        a.findViewById(R.id.show_answer).performClick();
        assertEquals(answer, edit.getText().toString());
        // Next and Previous keep question 1's shown answer in the field.
        next.performClick();
        a.findViewById(R.id.prev_btn).performClick();
        assertEquals(answer, edit.getText().toString());
        next.performClick();
        // "9" as the answer to questions 2 and 3, both graded wrong.
        edit.setText("9");
        next.performClick();
        edit.setText("9");
        next.performClick();
        // Show Answer on question 4 makes it correct. Next after question 4 ends the four-question
        // set.
        a.findViewById(R.id.show_answer).performClick();
        next.performClick();

        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(TestCompleteActivity.class.getName(), result.getComponent().getClassName());
        // Grades: Q1 and Q4 correct, Q2 and Q3 wrong, none skipped; 2 of 4 is 50 percent.
        assertEquals(2, result.getIntExtra(a.getString(R.string.param_correct), -1));
        assertEquals(2, result.getIntExtra(a.getString(R.string.param_wrong), -1));
        assertEquals(0, result.getIntExtra(a.getString(R.string.param_skipped), -1));
        assertEquals(50, result.getIntExtra(a.getString(R.string.param_percentage), -1));
        assertEquals(2, new DBHelper(app).getScoresListForSubject(key).get(0).getCorrect());
        assertEquals("50.0", Common.getFromPref(app, key));
    }

    /** The Topics tab's Rewarded Practice row lists its files locked; the video unlocks the tapped one only. */
    @Test
    public void rewardedVideoUnlocksPractice() throws Exception {
        HomePage home = TestSupport.startHome().get();
        // Page 0 is the Topics tab's list.
        ListView topics = HomeJobsTest.page(home, 0);
        int folder = HomeJobsTest.rows(topics, false).indexOf("Rewarded Practice");
        // The folder row itself carries no lock and shows the next arrow.
        assertEquals(View.GONE, topics.getChildAt(folder).findViewById(R.id.lockImage).getVisibility());
        assertEquals(View.VISIBLE, topics.getChildAt(folder).findViewById(R.id.next).getVisibility());
        Intent files = HomeJobsTest.tap(home, topics, folder, SubList.class);
        SubList list = Robolectric.buildActivity(SubList.class, files).setup().get();
        TestSupport.idle();
        ListView rows = list.findViewById(R.id.listView);
        // Two practice files in the folder, each shown with a lock.
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.lockImage).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.lockImage).getVisibility());
        // Tapping a locked file leads to the unlock screen, carrying that file's path as the
        // folder extra.
        Intent unlock = HomeJobsTest.tap(list, rows, 0, UnlockPracticeActivity.class);
        String path = "data/Topics/Rewarded Practice/Practice 1.html";
        assertEquals(path, HomeJobsTest.folder(unlock));

        UnlockPracticeActivity u = Robolectric.buildActivity(UnlockPracticeActivity.class, unlock).setup().get();
        TestSupport.idle();
        // OK plays the video. Its completion saves "video_completed" under the file's path, starts
        // the practice on that path and finishes the unlock screen.
        u.findViewById(R.id.OK).performClick();
        TestSupport.idle();
        assertEquals("video_completed", Common.getFromPref(app, path));
        Intent practice = shadowOf(u).getNextStartedActivity();
        assertEquals(path, HomeJobsTest.folder(practice));
        assertTrue(u.isFinishing());
        TextView sub = Robolectric.buildActivity(PracticeChoice.class, practice).setup().get().findViewById(R.id.sub_que);
        // Picks practice mode in the new practice screen's dialog, which is the latest dialog.
        clickDialogButton(1);
        waitForQuestion(sub, "1. ");
        // Only the tapped file is unlocked; the second file keeps its lock.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.lockImage).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.lockImage).getVisibility());
        // The unlocked row now leads straight to PracticeChoice instead of the unlock screen.
        HomeJobsTest.tap(list, rows, 0, PracticeChoice.class);
    }

    /** OK tapped before any video is ready says so, and works once a video has loaded. */
    @Test
    public void unlockRetriesAfterNoVideoYet() {
        String path = "data/Topics/Rewarded Practice/Practice 2.html";
        // Only create() is run and the looper has not run yet, so no video has loaded when OK is
        // first tapped.
        UnlockPracticeActivity u = Robolectric.buildActivity(UnlockPracticeActivity.class,
                new Intent(app, UnlockPracticeActivity.class).putExtra(app.getString(R.string.param_folder_name), path)).create().get();
        View ok = u.findViewById(R.id.OK);
        ok.performClick();
        assertEquals("No videos available now.", ShadowToast.getTextOfLatestToast());
        // Running the looper lets a video load. The button stays enabled, so a second tap is
        // possible.
        TestSupport.idle();
        assertTrue(ok.isEnabled());
        ok.performClick();
        TestSupport.idle();
        assertEquals("video_completed", Common.getFromPref(app, path));
    }

    /** Quick practice: a wrong answer keeps the question, a right one sets a new one two seconds later. */
    @Test
    public void quickPracticeMovesOnAfterRightAnswer() throws Exception {
        HomePage home = TestSupport.startHome().get();
        // Adds the quick-practice fragment for the Practice folder on top of the home page.
        ScreenUtils.addEGQuickPracticeFragment(home, new HomeObject(null, "Practice", "data/Topics/Practice", 6));
        TestSupport.idle();
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        // The fragment added last is the quick-practice one.
        View root = fragments.get(fragments.size() - 1).getView();
        // An opaque background, so the home page does not show through the fragment.
        assertEquals(PixelFormat.OPAQUE, root.getBackground().getOpacity());
        TextView sub = root.findViewById(R.id.sub_que);
        waitForQuestion(sub, "Q. ");
        RecyclerView list = root.findViewById(R.id.answerListView);
        // Keeps the text instance itself. assertSame then passes only if the view's text was not
        // replaced.
        CharSequence shown = sub.getText();
        row(list, false).performClick();
        // Moves the looper clock on two seconds, enough for a delayed next question to fall due.
        TestSupport.idleFor(2000);
        assertSame(shown, sub.getText());
        row(list, true).performClick();
        TestSupport.idleFor(2000);
        assertNotSame(shown, sub.getText());
    }

    /** The result page shows the percentage, the counts and a row per question with both answers. */
    @Test
    public void resultSummaryListsEachQuestion() {
        // The last-but-one and second-to-last strings of each Question are the user's answer and
        // the right answer that the row shows.
        ArrayList<Question> questions = new ArrayList<>(Arrays.asList(
                new Question("Which word is a noun?", 2, null, null, "Nouns", true, false, 1, "table", "table", ""),
                new Question("Past tense of go:", 1, null, null, "Verbs", false, false, 1, "goed", "went", "")));
        Intent intent = new Intent(app, TestCompleteActivity.class)
                .putExtra(app.getString(R.string.param_correct), 1)
                .putExtra(app.getString(R.string.param_wrong), 1)
                .putExtra(app.getString(R.string.param_skipped), 0)
                .putExtra(app.getString(R.string.param_percentage), 50)
                .putParcelableArrayListExtra(app.getString(R.string.practice_summary_object), questions);
        TestCompleteActivity a = Robolectric.buildActivity(TestCompleteActivity.class, intent).setup().get();
        assertEquals("50%", ((TextView) a.findViewById(R.id.tvPercentage)).getText().toString());
        assertEquals("Correct : 1", ((TextView) a.findViewById(R.id.tvCorrect)).getText().toString());
        assertEquals("Wrong : 1", ((TextView) a.findViewById(R.id.tvWrong)).getText().toString());
        assertEquals("Skipped : 0", ((TextView) a.findViewById(R.id.tvSkipped)).getText().toString());
        ListView list = a.findViewById(R.id.summaryList);
        assertEquals(2, list.getChildCount());
        // The second row is numbered "2." from its position in the list.
        View row = list.getChildAt(1);
        assertEquals("2. Past tense of go:", ((TextView) row.findViewById(R.id.sum_ques)).getText().toString());
        assertEquals("Your Answer : goed", ((TextView) row.findViewById(R.id.sumUserAnswer)).getText().toString());
        assertEquals("Correct Answer : went", ((TextView) row.findViewById(R.id.sumCorrectAnswer)).getText().toString());
    }

    /** A practice folder's home tab shows the results button, which opens PracticeResults on that folder; Topics hides it. */
    @Test
    public void practiceFolderTabOpensItsResults() {
        ArrayList<HomeObject> tabs = Common.getInstance().parentContentsList(app);
        // Inserts the Rewarded Practice folder as tab 1, so page 1 is a practice folder while page
        // 0 stays Topics.
        tabs.add(1, new HomeObject(null, "Rewarded Practice", "data/Topics/Rewarded Practice", 1));
        HomePage home = Robolectric.buildActivity(HomePage.class,
                new Intent(app, HomePage.class).putParcelableArrayListExtra("List", tabs)).setup().get();
        TestSupport.idleFor(1000);
        // The results button sits beside each page's list, in the list's parent view.
        View topics = ((View) HomeJobsTest.page(home, 0).getParent()).findViewById(R.id.btnPracticeResults);
        View results = ((View) HomeJobsTest.page(home, 1).getParent()).findViewById(R.id.btnPracticeResults);
        assertEquals(View.GONE, topics.getVisibility());
        assertEquals(View.VISIBLE, results.getVisibility());
        results.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PracticeResults.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("Index", -1));
    }

    /** Practice results: a tab per practice folder and a bar chart per file holding its stored score. */
    @Test
    public void practiceResultsChartStoredScore() {
        // Seeds one stored score for the Nouns practice, which the chart reads back as a bar at
        // 75.
        new DBHelper(app).insertScore(NOUNS, 3, 0, 4);
        PracticeResults a = Robolectric.buildActivity(PracticeResults.class).setup().get();
        TestSupport.idle();
        TabLayout tabs = a.findViewById(R.id.sliding_tabs);
        // One tab per practice folder; the first is "Practice".
        assertEquals(3, tabs.getTabCount());
        assertEquals("Practice", tabs.getTabAt(0).getText().toString());
        ListView list = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView1);
        TestSupport.idle();
        // The Practice folder's list has one chart row per file; the first row is for the Nouns
        // practice.
        assertEquals(2, list.getChildCount());
        BarEntry bar = ((BarChart) list.getChildAt(0).findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries().get(0);
        // A single bar at x 1 holding the stored 75.
        assertEquals(1f, bar.getX(), 0);
        assertEquals(75f, bar.getY(), 0);
    }
}
