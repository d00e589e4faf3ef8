/*
 * Checks, under Robolectric, how DBHelper stores practice scores per subject and favourite lesson
 * paths. Each test starts with nothing stored: the favourites test expects no favourites before it
 * adds any. Scores are looked up by subject name, and favourites by their full asset path.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Score;
import com.telrilix.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Practice scores and favourites as DBHelper stores them. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * JUnit builds a new test instance for each method, so every test gets its own helper on the
     * Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DBHelper db = new DBHelper(context);

    @Test
    public void averageAndHighScorePerSubject() {
        db.insertScore("Nouns Practice", 2, 1, 4);
        db.insertScore("Nouns Practice", 3, 0, 4);
        db.insertScore("Verbs Test", 1, 0, 4);
        // The two Nouns scores 2 and 3 average 2.5, and 2 is expected, so the average comes back
        // as a whole number; false asks for the high score, 3.
        assertEquals(2, db.getScore("Nouns Practice", true));
        assertEquals(3, db.getScore("Nouns Practice", false));
        assertEquals(1, db.getScore("Verbs Test", false));
        // A subject with no stored scores gives 0, not an error.
        assertEquals(0, db.getScore("Practice 1", true));
    }

    @Test
    public void scoresListHoldsTheLastTenNewestFirst() {
        for (int i = 0; i < 12; i++) {
            // Skipped counts cycle 4, 3, 2, 1. The newest row, i = 11, has 11 % 4 = 3, so it is
            // stored with 11 correct and 1 skipped.
            db.insertScore("Nouns Practice", i, 4 - i % 4, 4);
        }
        ArrayList<Score> scores = db.getScoresListForSubject("Nouns Practice");
        // Twelve rows are stored but only ten come back: i = 11 first down to i = 2 last, so i = 0
        // and 1 are dropped.
        assertEquals(10, scores.size());
        assertEquals(11, scores.get(0).getCorrect());
        assertEquals(1, scores.get(0).getSkipped());
        assertEquals(4, scores.get(0).getTotalQue());
        assertNotNull(scores.get(0).getTimeStamp());
        assertEquals(2, scores.get(9).getCorrect());
        assertTrue(db.getScoresListForSubject("Practice 1").isEmpty());
    }

    @Test
    public void subjectWithAQuote() {
        // An apostrophe in the subject must survive both the score lookup and the list lookup.
        db.insertScore("Teacher's Test", 3, 1, 4);
        assertEquals(3, db.getScore("Teacher's Test", false));
        assertEquals(1, db.getScoresListForSubject("Teacher's Test").size());
    }

    @Test
    public void favouritesAddListAndRemove() {
        // With no favourites the result is null, not an empty list, and it is null again after the
        // last one is removed.
        assertNull(db.getAllFavorites(context));
        db.insertFav("data/Topics/Nouns.html");
        db.insertFav("data/Topics/Teacher's Day.html");
        assertTrue(db.exists("data/Topics/Nouns.html"));
        assertTrue(db.exists("data/Topics/Teacher's Day.html"));
        assertFalse(db.exists("data/Topics/Verbs.html"));

        ArrayList<HomeObject> favs = db.getAllFavorites(context);
        assertEquals(2, favs.size());
        // The row name drops the folder and ".html", while the directory keeps the whole path and
        // the row type is 3.
        assertEquals("Nouns", favs.get(0).getOriginalFileName());
        assertEquals("data/Topics/Nouns.html", favs.get(0).getDirectory());
        assertEquals(3, favs.get(0).getType());

        db.deleteFav("data/Topics/Teacher's Day.html");
        assertFalse(db.exists("data/Topics/Teacher's Day.html"));
        db.deleteFav("data/Topics/Nouns.html");
        assertNull(db.getAllFavorites(context));
    }
}
