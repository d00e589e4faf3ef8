/*
 * Sends Question and HomeObject through an Android Parcel and checks which fields come back. For
 * Question, the answer state survives but the option arrays come back null. Null Boolean flags
 * come back false. For HomeObject, the type comes back as 0.
 */
package com.telrilix.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Question and HomeObject through a Parcel, with the losses their code documents. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * The position must be rewound to 0 before reading, or the creator would start at the end of
     * the written data. The parcel is recycled once the copy is built.
     */
    private static <T> T roundTrip(Parcelable in, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T out = creator.createFromParcel(parcel);
        parcel.recycle();
        return out;
    }

    @Test
    public void questionKeepsAnswerStateButNotOptions() {
        Question q = roundTrip(new Question("Which word is a noun?", 2, new String[]{"a", "b"},
                new ArrayList<>(Arrays.asList("quickly", "table")), "Nouns", false, true, 0,
                "quickly", "table", "A table is a thing."), Question.CREATOR);
        assertEquals("Nouns", q.getMain());
        assertEquals("Which word is a noun?", q.getSubquestion());
        assertEquals(2, q.getAnswerOption());
        assertEquals(0, q.getUserAnswerOption());
        assertTrue(q.getSkipped());
        assertFalse(q.getIsCorrect());
        assertEquals("quickly", q.getUserAnswerText());
        assertEquals("table", q.getRealAnswerText());
        assertEquals("A table is a thing.", q.getExplanation());
        // Both option arrays given to the constructor come back null after the round trip.
        assertNull(q.getOptions());
        assertNull(q.getOptionStringValues());

        // Null flags with answer option -1 come back as not skipped and not correct.
        Question unanswered = roundTrip(new Question("Q", 1, null, null, "M", null, null, -1, null, null, null),
                Question.CREATOR);
        assertFalse(unanswered.getSkipped());
        assertFalse(unanswered.getIsCorrect());
    }

    @Test
    public void homeObjectLosesItsType() {
        HomeObject ho = roundTrip(new HomeObject(7, "Nouns.html", "data/Topics", 3), HomeObject.CREATOR);
        assertEquals(Integer.valueOf(7), ho.getImage());
        assertEquals("Nouns.html", ho.getOriginalFileName());
        assertEquals("data/Topics", ho.getDirectory());
        // Type 3 goes in and 0 comes back.
        assertEquals(0, ho.getType());
    }
}
