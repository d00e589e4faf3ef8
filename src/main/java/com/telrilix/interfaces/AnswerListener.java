/*
 * Declares one callback that takes the boolean isNext for an answer selection.
 */
package com.telrilix.interfaces;

public interface AnswerListener {
    void onSelectAnswer(boolean isNext);
}
