/*
 * Plain mutable record filled through setters, one per stored result; scoreId can be set but has
 * no getter, and timeStamp stays the String it was given, with no parsing. The counts are
 * independent ints, and nothing here checks that correct plus skipped stays within totalQue.
 */
package com.telrilix.objects;

/**
 * One stored practice result, as DBHelper.getScoresListForSubject reads it back.
 */
public class Score {

    private int scoreId;
    private int correct;
    private int skipped;
    private int totalQue;
    private String timeStamp;

    public void setScoreId(int scoreId) {
        this.scoreId = scoreId;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public int getTotalQue() {
        return totalQue;
    }

    public void setTotalQue(int totalQue) {
        this.totalQue = totalQue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
