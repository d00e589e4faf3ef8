/*
 * Holds the answer text and checkbox of one answer_row view, looked up once when the holder is
 * built, for AnswerListAdapter to bind and tag.
 */
package com.telrilix.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilix.easyenglish.R;

public class AnswerListViewHolder extends RecyclerView.ViewHolder {
    protected TextView answerText;
    protected CheckBox answerCheckbox;

    public AnswerListViewHolder(View v) {
        super(v);
        answerText = (TextView) v.findViewById(R.id.answer);
        answerCheckbox = (CheckBox) v.findViewById(R.id.checkbox);
    }
}
