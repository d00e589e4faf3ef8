/*
 * Drives a RecyclerView of answer choices for one Question and writes the user's pick back into
 * that question. Each row's text and checkbox carry their position as a tag and share this adapter
 * as their click listener. onClick reads that tag, stores the chosen text, index and correctness
 * on the question, redraws all rows and reports the result to the AnswerListener. Row colours come
 * from the question's stored choice: black when there is none, and green or red on the chosen row
 * outside test mode. reloadList swaps in the next question, and showAnswer forces the correct
 * option.
 */
package com.telrilix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilix.easyenglish.R;
import com.telrilix.interfaces.AnswerListener;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.common.inapp_purchase.utils.Logger;

import java.util.ArrayList;
import java.util.logging.Handler;

public class AnswerListAdapter extends RecyclerView.Adapter<AnswerListViewHolder> implements View.OnClickListener {

    /**
     * A copy of the question's option strings; the row count and answer texts come from here, not
     * from the question.
     */
    private ArrayList<String> values = new ArrayList<>();
    private Question question;
    private Handler handler;
    /**
     * Zero-based index of the chosen row, or -1 for none.
     */
    private int userSelectedIndex = -1;
    private AnswerListener answerListener;
    private Context context;
    private int green;
    private int red;
    /**
     * In test mode a chosen row gets no green or red, and a wrong pick does not vibrate.
     */
    private boolean isTestMode = false;

    public AnswerListAdapter(Context context, Question question, AnswerListener answerListener) {
        values.addAll(question.optionStringValues);
        this.context = context;
        this.question = question;
        green = ContextCompat.getColor(context, R.color.material_green);
        red = ContextCompat.getColor(context, R.color.red);
        this.answerListener = answerListener;
    }

    public void isTestMode(boolean isTestMode) {
        this.isTestMode = isTestMode;
    }

    public void reloadList(Question question) {
        this.question = question;
        values.clear();
        values.addAll(this.question.optionStringValues);
        // Takes the new question's own choice, -1 when it has none.
        userSelectedIndex = question.userAnswerOption;
        notifyDataSetChanged();
    }

    public void showAnswer() {
        // answerOption is one-based, so option 2 selects row 1. The choice is also stored on the
        // question, which is marked correct before the redraw.
        userSelectedIndex = question.answerOption - 1;
        question.userAnswerOption = userSelectedIndex;
        question.setIsCorrect(true);
        notifyDataSetChanged();
    }

    @Override
    public AnswerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_row, null);
        AnswerListViewHolder viewHolder = new AnswerListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AnswerListViewHolder holder, int position) {

        // Both tags and the text use getAdapterPosition, so the index onClick parses matches the
        // row's current place in the list.
        holder.answerText.setText(values.get(holder.getAdapterPosition()).trim());
        holder.answerText.setOnClickListener(this);
        holder.answerCheckbox.setOnClickListener(this);
        holder.answerText.setTag(holder.getAdapterPosition());
        holder.answerCheckbox.setTag(holder.getAdapterPosition());
        // Colours follow the question's stored choice rather than userSelectedIndex, so reloadList
        // and showAnswer update both.
        int userAnswerOption = question.userAnswerOption;
        holder.answerCheckbox.setChecked(userAnswerOption == holder.getAdapterPosition());
        if (-1 == userAnswerOption) {
            holder.answerText.setTextColor(Color.BLACK);
        } else if (!isTestMode) {
            if (userAnswerOption == holder.getAdapterPosition()) {
                holder.answerText.setTextColor(question.isCorrect ? green : red);
            } else {
                holder.answerText.setTextColor(Color.BLACK);
            }
        }
        // The font size comes from an integer resource shared with the main list titles.
        Common.setUserFont(context, holder.answerText, context.getResources().getInteger(R.integer.main_list_title_font_size));
    }

    @Override
    public int getItemCount() {
        if (values != null) {
            return values.size();
        } else {
            return 0;
        }
    }


    /**
     * Unlike reloadList, this replaces the question without touching values or userSelectedIndex.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is the row index set when the row was bound, for example "2" for the third
            // row.
            userSelectedIndex = Integer.parseInt(view.getTag().toString());
            String userAnswer = values.get(userSelectedIndex);
            question.setUserAnswerText(userAnswer);
            question.setUserAnswerOption(userSelectedIndex);
            // Example: answerOption 3 gives index 2, and tapping the row tagged 2 then sets
            // isCorrect to true.
            int answerOption = question.getAnswerOption() - 1; // because first index is 1
            String realAnswer = values.get(answerOption);
            question.setRealAnswerText(realAnswer);
            question.setIsCorrect(answerOption == userSelectedIndex);
            notifyDataSetChanged();
            Common.hideToast(context);
            // The listener hears whether the pick was correct before the vibration check for a
            // wrong answer.
            answerListener.onSelectAnswer(question.isCorrect);
            if (!question.isCorrect) {
                if (!isTestMode)
                    Common.vibrate(context);
            }
        } catch (Exception e) {
            // A failure, such as an answerOption beyond the options, is logged here, and the steps
            // after it are skipped, so the question can be left partly updated.
            Logger.logError("AnswerListAdapter", "Error " + e);
        }
    }


    /**
     * True while the current question has no choice; reloadList takes the new question's choice.
     */
    public boolean selectedNothing() {
        return userSelectedIndex == -1;
    }
}
