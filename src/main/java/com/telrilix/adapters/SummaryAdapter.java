/*
 * Shows each answered Question as a row holding its numbered text, the user's answer, the correct
 * answer, an optional explanation and a correct or wrong icon. Rows follow the view holder
 * pattern: a new row is inflated, its child views found and its fonts set once, then the holder
 * rides on the view's tag for reuse. Binding is posted to a Handler made on the constructing
 * thread, so a row's text is filled on a later pass of that looper, after getView has returned the
 * view.
 */
package com.telrilix.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrilix.easyenglish.R;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;

import java.util.ArrayList;

public class SummaryAdapter extends BaseAdapter {

  private final Activity context;
  private final ArrayList<Question> list;
  /**
   * A Handler built with no Looper argument binds to the constructing thread, so the adapter must
   * be created on a thread that has a Looper.
   */
  private Handler handler;
  private LayoutInflater inflater;

  public SummaryAdapter(Activity context, ArrayList<Question> list) {
    this.context = context;
    this.list = list;
    inflater = context.getLayoutInflater();
    handler = new Handler();
  }

  @Override
  public View getView(int position, View view, ViewGroup arg2) {
    ViewHolder viewHolder;
    if (view == null) {
      // Inflating with a null parent means the row root's layout parameters from the XML are not
      // applied.
      view = inflater.inflate(R.layout.summary_row, null);
      viewHolder = new ViewHolder();
      viewHolder.qText = (TextView) view.findViewById(R.id.sum_ques);
      viewHolder.uAns = (TextView) view.findViewById(R.id.sumUserAnswer);
      viewHolder.cAns = (TextView) view.findViewById(R.id.sumCorrectAnswer);
      viewHolder.correctOrNot = (ImageView) view.findViewById(R.id.correctImage);
      viewHolder.tvExplanation = (TextView) view.findViewById(R.id.explanation);
      // Fonts are set only for newly inflated rows, since a reused row keeps them; the answer
      // lines get a size 2 below the question, for example 16 when the resource holds 18.
      Common.setUserFont(context, viewHolder.qText, context.getResources().getInteger(R.integer.action_bar_title_font_size));
      Common.setFont(context, new View[]{viewHolder.uAns, viewHolder.cAns}, handler, context.getResources().getInteger(R.integer.action_bar_title_font_size) - 2);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }
    // A final copy lets the anonymous Runnable capture the holder.
    final ViewHolder finalViewHolder = viewHolder;
    // The list is read when the Runnable runs, not when getView is called, and until then a reused
    // row still shows the text of its previous item.
    handler.post(new Runnable() {
      @Override
      public void run() {
        Question question = list.get(position);
        // Numbering is one-based: position 0 is shown as "1. ". The subquestion, user answer text
        // and real answer text must be non-null because each is trimmed.
        finalViewHolder.qText.setText((position + 1) + ". " + question.getSubquestion().trim());
        finalViewHolder.uAns.setText("Your Answer : " + question.getUserAnswerText().trim());
        finalViewHolder.cAns.setText("Correct Answer : " + question.getRealAnswerText().trim());
        // The correct-answer colour is set on every bind, as is the user-answer colour in both
        // branches below, because reused rows would otherwise keep an older colour.
        finalViewHolder.cAns.setTextColor(ContextCompat.getColor(context, R.color.material_green));
        String explain = question.getExplanation();
        // A null explanation gives empty text and a hidden view, and an empty string is hidden
        // too; a whitespace-only explanation is shown as "Explanation : " because isEmpty checks
        // the untrimmed string.
        finalViewHolder.tvExplanation.setText(explain == null ? "" : "Explanation : " + explain.trim());
        boolean isVisible = (explain != null && !TextUtils.isEmpty(explain));
        finalViewHolder.tvExplanation.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (question.getIsCorrect()) {
          finalViewHolder.uAns.setTextColor(ContextCompat.getColor(context, R.color.material_green));
          // Icons are found by resource name at run time, and getIdentifier returns 0 when no
          // drawable has that name.
          int icon = context.getResources().getIdentifier("correct", "drawable", context.getPackageName());
          Common.setThemeArrowDrawable(context, icon, finalViewHolder.correctOrNot, R.color.material_green);
        } else {
          finalViewHolder.uAns.setTextColor(Color.RED);
          int icon = context.getResources().getIdentifier("wrong", "drawable", context.getPackageName());
          Common.setThemeArrowDrawable(context, icon, finalViewHolder.correctOrNot, R.color.red);
        }
      }
    });
    return view;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  /**
   * Caches one row's child views so reused rows skip findViewById.
   */
  static class ViewHolder {
    protected TextView qText;
    protected TextView uAns;
    protected TextView cAns;
    protected ImageView correctOrNot;
    protected TextView tvExplanation;
  }
}
