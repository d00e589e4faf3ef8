/*
 * Stores favorites and practice scores in a local SQLite database through SQLiteOpenHelper.
 * onCreate builds one table of saved paths and one of score rows; the insert methods add rows, and
 * the query methods build SQL text with the argument inside single quotes, doubling any quote
 * first so the literal stays closed. Score reads go by column position, so they depend on the
 * column order fixed in onCreate.
 */
package com.telrilix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrilix.objects.HomeObject;
import com.telrilix.objects.Score;
import com.common.inapp_purchase.utils.Logger;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "Fav.db";
	private static final String TABLE = "PrayerTable";
	private static final String ID = "prayer_id";
	private static final String PATH = "prayer_path";
	private static final String SCORE_TABLE = "Scores";
	private static final String SCORE_ID = "score_id";
	private static final String SCORE_SUBJECT = "score_subject";
	private static final String SCORE_TIME_STAMP = "score_timestamp";
	private static final String CORRECT = "correct";
	private static final String SKIPPED = "skipped";
	private static final String TOTAL_QUE = "total";

	public DBHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The favorites table holds only an integer key and a path; SQLite fills the key because
		// inserts leave it out.
		String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ( "
				+ ID + " INTEGER PRIMARY KEY, " + PATH + " TEXT )";

		db.execSQL(CREATE_TABLE);


		// Column order here is id, subject, correct, skipped, total, timestamp;
		// getScoresListForSubject reads indexes 0 and 2 to 5 by that order.
		CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + SCORE_TABLE
				+ " ( " + SCORE_ID + " INTEGER PRIMARY KEY, "
				+ SCORE_SUBJECT + " TEXT, " + CORRECT
				+ " INTEGER, " + SKIPPED + " INTEGER, " + TOTAL_QUE
				+ " INTEGER, " + SCORE_TIME_STAMP + " TEXT " + " )";

		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// PRACTICE SCORES
	public boolean insertScore(String subject, int correct, int skipped,
			int total) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(SCORE_SUBJECT, subject);
		// The timestamp is stored as text from Common.getCurrentTimeStamp; the method returns true
		// whatever insert reports.
		cv.put(SCORE_TIME_STAMP, Common.getCurrentTimeStamp());
		cv.put(CORRECT, correct);
		cv.put(SKIPPED, skipped);
		cv.put(TOTAL_QUE, total);

		db.insert(SCORE_TABLE, null, cv);
		cv.clear();

		return true;
	}

	public ArrayList<Score> getScoresListForSubject(String subject) {

		// A subject like it's becomes it''s, which SQLite reads back as a single quote inside the
		// literal.
		if (subject.contains("'")) {
			subject = subject.replaceAll("'", "''");
		}

		ArrayList<Score> scoreList = new ArrayList<Score>();
		// LIKE without wildcards compares the whole text, ignoring ASCII case, but a % or _ in the
		// subject acts as a wildcard. The newest ten rows come first, by descending id.
		String query = "SELECT * FROM "
				+ SCORE_TABLE
				+ " WHERE "
				+ SCORE_SUBJECT
				+ " LIKE '"
				+ subject
				+ "' ORDER BY "
				+ SCORE_ID + " DESC LIMIT 10";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if (cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				Score score = new Score();
				score.setScoreId(cursor.getInt(0));
				score.setCorrect(cursor.getInt(2));
				score.setSkipped(cursor.getInt(3));
				score.setTotalQue(cursor.getInt(4));
				score.setTimeStamp(cursor.getString(5));
				scoreList.add(score);

				Logger.logInfo(
						"ContentValues",
						"Score List >> Correct : " + score.getCorrect()
								+ ", SKIPPED : " + score.getSkipped()
								+ ", TOTAL : " + score.getTotalQue()
								+ ", TIME  : " + score.getTimeStamp());

				cursor.moveToNext();
			}
		}
		if (cursor != null) cursor.close();

		return scoreList;
	}

	public int getScore(String sub, Boolean avg) {

		if (sub != null && sub.contains("'")) {
			sub = sub.replaceAll("'", "''");
		}

		// AVG or MAX of correct answers for the subject; an aggregate returns one row even when
		// nothing matches.
		String query = "SELECT " + (avg ? "AVG" : "MAX") + "(" + CORRECT
				+ ") FROM " + SCORE_TABLE + " WHERE " + SCORE_SUBJECT
				+ " LIKE '" + sub + "' ";

		Logger.logInfo("ContentValues", "<getScore> Query : " + query);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		int score = 0;

		if (cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				// getInt turns a fractional average into a whole number.
				score = cursor.getInt(0);
				cursor.moveToNext();
			}

			cursor.close();
		}

		Logger.logInfo("ContentValues", (avg ? "AVG SCORE : "
				: " HIGH SCORE : ")
				+ score);

		return score;
	}

	// FAVORITES
	public boolean insertFav(String path) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(PATH, path);
		db.insert(TABLE, null, cv);
		cv.clear();
		return true;
	}

	public boolean deleteFav(String path) {

		if (path.contains("'")) {
			// Doubles quotes as in the other queries; every row whose path matches is deleted, not
			// only the first.
			path = path.replace("'", "''");
		}

		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = PATH + " LIKE '" + path + "'";
		db.delete(TABLE, whereClause, null);
		return true;
	}

	public Boolean exists(String str) {

		if (str.contains("'")) {
			str = str.replaceAll("'", "''");
		}

		String query = "SELECT * FROM " + TABLE + " WHERE " + PATH
				+ " LIKE '" + str + "'";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		int count = cursor.getCount();
		cursor.close();

		if (count > 0) {
			return true;
		} else {
			return false;
		}

	}

	public ArrayList<HomeObject> getAllFavorites(Context cxt) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE, null);
		// Stays null when the table is empty, so callers must check for null rather than for an
		// empty list.
		ArrayList<HomeObject> list = null;
		cursor.moveToFirst();

		if (cursor != null && cursor.getCount() > 0) {

			list = new ArrayList<HomeObject>();

			while (!cursor.isAfterLast()) {
				// Column 1 is the path; each favorite becomes a TYPE_FILE item titled by
				// Common.getTitleForList.
				String path = cursor.getString(1);
				HomeObject h = new HomeObject(null,
						Common.getTitleForList(cxt, path), path, Constants.TYPE_FILE);
				list.add(h);
				cursor.moveToNext();
			}
		}
		cursor.close();

		return list;
	}

}
