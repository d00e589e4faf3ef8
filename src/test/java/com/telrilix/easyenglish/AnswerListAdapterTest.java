/*
 * Robolectric tests of AnswerListAdapter over the questions parsed from the shipped Nouns Practice
 * file. setUp builds the adapter on question 0 with a listener that appends each isNext flag to
 * told, and tap fakes a row click by giving a bare View the option index as its tag. The tests
 * cover grading, the listener flags, showAnswer, and choices kept across reloadList.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.telrilix.adapters.AnswerListAdapter;
import com.telrilix.interfaces.AnswerListener;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Grading a tapped answer row, showing the answer and moving to another question. */
@RunWith(RobolectricTestRunner.class)
public class AnswerListAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Boolean> told = new ArrayList<>();
    private ArrayList<Question> qs;
    private AnswerListAdapter adapter;

    @Before
    public void setUp() {
        qs = Common.getInstance().getQuestions(
                Common.readFile(context, "data/Topics/Practice/Nouns Practice.html"));
        adapter = new AnswerListAdapter(context, qs.get(0), new AnswerListener() {
            @Override
            public void onSelectAnswer(boolean isNext) {
                told.add(isNext);
            }
        });
    }

    private void tap(int index) {
        View row = new View(context);
        row.setTag(index);
        adapter.onClick(row);
    }

    @Test
    public void tappedRowIsGradedAndTheListenerTold() {
        assertTrue(adapter.selectedNothing());
        tap(0);
        Question q = qs.get(0);
        assertFalse(q.getIsCorrect());
        assertEquals(0, q.getUserAnswerOption());
        assertEquals("quickly", q.getUserAnswerText());
        assertEquals("table", q.getRealAnswerText());
        tap(1);
        assertTrue(q.getIsCorrect());
        assertEquals("table", q.getUserAnswerText());
        assertFalse(adapter.selectedNothing());
        // One callback per tap: the wrong row 0 reports false, and the right row 1 reports true.
        assertEquals(2, told.size());
        assertFalse(told.get(0));
        assertTrue(told.get(1));
    }

    @Test
    public void showAnswerMarksTheAnswerRow() {
        adapter.reloadList(qs.get(2));
        adapter.showAnswer();
        // The row index 3 is 0-based, while getAnswerOption is 1-based (2 for "table", which is
        // tapped as row 1).
        assertEquals(3, qs.get(2).getUserAnswerOption());
        assertTrue(qs.get(2).getIsCorrect());
    }

    @Test
    public void reloadListTakesTheNewQuestionsChoice() {
        tap(1);
        adapter.reloadList(qs.get(1));
        assertTrue(adapter.selectedNothing());
        tap(0);
        assertEquals("London", qs.get(1).getUserAnswerText());
        assertTrue(qs.get(1).getIsCorrect());
        // Returning to question 0 brings back its earlier tap on row 1, so the selection follows
        // the question passed in.
        adapter.reloadList(qs.get(0));
        assertFalse(adapter.selectedNothing());
        assertEquals("table", qs.get(0).getUserAnswerText());
    }
}
