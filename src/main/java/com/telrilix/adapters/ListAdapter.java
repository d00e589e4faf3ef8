/*
 * Shows HomeObject entries as home-list rows, each with a coloured letter tile or a title bar, the
 * entry's display title, and a lock, tick or arrow icon. getView inflates rows once and reuses
 * them through the ViewHolder tag. A new row stays invisible until a task posted to the handler
 * fills it. That task builds the title from the file name, picks a colour by position, and reads
 * stored preferences to decide whether a Rewarded Practice file is unlocked and whether a practice
 * has a score above zero. It then sets the icons to match. The current item and score are kept in
 * fields that every posted task shares, and so are the static tile drawable and colour.
 */
package com.telrilix.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.telrilix.easyenglish.PracticeResults;
import com.telrilix.easyenglish.R;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.common.inapp_purchase.utils.Logger;

import java.io.File;
import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<HomeObject> {
    private final ArrayList<HomeObject> list;
    private final LayoutInflater inflater;
    /**
     * Static, so all instances share it, and each task overwrites it before use.
     */
    private static TextDrawable drawable;
    private final Context context;
    /**
     * Score most recently parsed for a row, set to 0 when the stored text is not a number.
     */
    private double per;
    private Handler handler;
    /**
     * The item of whichever task ran last, overwritten at the start of each task.
     */
    private HomeObject object;
    private static int colorResId;
    /**
     * True only when the company_name string resource equals one fixed name. It decides at
     * inflation whether the row shows the title bar or the letter tile.
     */
    private boolean isPubCoderz = false;

    public ListAdapter(Context context, ArrayList<HomeObject> list) {
        super(context, R.layout.list_layout, list);
        this.context = context;
        this.list = list;
        isPubCoderz = context.getString(R.string.company_name).contentEquals("Examplesoft");
        // The context must be an Activity, or this cast throws a ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        per = 0;
        handler = new Handler();
    }

    /**
     * getItemViewType always returns 0, so one type is declared, also for an empty list.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    static class ViewHolder {
        protected TextView text0;
        protected TextView leftPart;
        protected ImageView imgNext;
        protected ImageView imgLock;
        protected ImageView letterView;
        protected ImageView imgTick;
        protected LinearLayout listParent;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        // reuse views
        if (view == null) {
            view = inflater.inflate(R.layout.list_layout, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.listParent = (LinearLayout) view.findViewById(R.id.listParent);
            viewHolder.text0 = (TextView) view.findViewById(R.id.title);
            viewHolder.leftPart = (TextView) view.findViewById(R.id.description);
            viewHolder.imgNext = (ImageView) view.findViewById(R.id.next);
            viewHolder.imgLock = (ImageView) view.findViewById(R.id.lockImage);
            viewHolder.letterView = (ImageView) view.findViewById(R.id.letterView);
            viewHolder.imgTick = (ImageView) view.findViewById(R.id.tickImage);
            viewHolder.leftPart.setTextColor(Color.BLACK);
            // Kept hidden until the posted task makes it visible, so a new row is not shown empty.
            viewHolder.listParent.setVisibility(View.INVISIBLE);
            view.setTag(viewHolder);
            // The title bar and the letter tile are shown in turn, never both, chosen once per
            // inflated row.
            viewHolder.text0.setVisibility(isPubCoderz ? View.GONE : View.VISIBLE);
            viewHolder.letterView.setVisibility(isPubCoderz ? View.VISIBLE : View.GONE);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ViewHolder finalViewHolder = viewHolder;
        handler.post(new Runnable() {
            public void run() {
                try {
                    object = list.get(position);

                    // The display title is derived from the file name by Common.getTitleForList.
                    String title = Common.getTitleForList(context, object.getOriginalFileName());

                    // cycle through the 14 list colours
                    int index = position;
                    // Example: position 20 gives 20 % 14 = 6, so colorId becomes "color7";
                    // positions 0 to 13 map to color1 through color14.
                    if (index >= 14) {
                        index = index % 14;
                    }
                    String colorId = "color" + (index + 1) + "";
                    // getIdentifier gives 0 when no colour of that name exists. getColor then
                    // throws, and the outer catch handles it.
                    colorResId = context.getResources().getIdentifier(colorId, "color", context.getPackageName());
                    drawable = TextDrawable.builder()
                            .buildRoundRect(title.substring(0, 1), ContextCompat.getColor(context, colorResId), 10);

                    finalViewHolder.letterView.setImageDrawable(drawable);

                    finalViewHolder.leftPart.setText(title);
                    // The lock is hidden first, so a reused row from a locked item does not keep
                    // it.
                    finalViewHolder.imgLock.setVisibility(View.GONE);
                    String path = object.getDirectory() + File.separator + object.getOriginalFileName().trim();
                    // Rewarded files, not their folder, stay locked and hide the arrow until the
                    // preference for this path reads video_completed.
                    boolean rewarded = path.contains("Rewarded Practice") && !Common.isDir(context, path);
                    if (rewarded) {
                        if (Common.getFromPref(context, path).trim().contentEquals("video_completed")) {
                            finalViewHolder.imgLock.setVisibility(View.GONE);
                            finalViewHolder.imgLock.setImageResource(R.drawable.lock_open);
                        } else {
                            finalViewHolder.imgLock.setVisibility(View.VISIBLE);
                            finalViewHolder.imgLock.setImageResource(R.drawable.lock);
                            finalViewHolder.imgNext.setVisibility(View.GONE);
                        }
                    }
                    Common.setUserFont(context, finalViewHolder.leftPart, 18);
                    finalViewHolder.listParent.setVisibility(View.VISIBLE);
                    try {
                        // The score is stored under the path without its extension, and text that
                        // is not a number counts as 0.
                        String quizPath = Common.removeExtension(context, path);
                        per = Double.parseDouble(Common.getFromPref(context, quizPath));
                    } catch (NumberFormatException e) {
                        Logger.logError(PracticeResults.TAG, "Exc :: " + e);
                        per = 0;
                    }
                    Logger.logInfo(PracticeResults.TAG, "path :: " + path.toLowerCase().contains("practice") + ", per = " + per);
                    // This match ignores case, while the Rewarded Practice test above is
                    // case-sensitive. A score of exactly 0 shows no tick.
                    if (path.toLowerCase().contains("practice") && per > 0) {
                        Common.setThemeArrowDrawable(context, R.drawable.done, finalViewHolder.imgTick, R.color.action_bar_color2);
                        finalViewHolder.imgTick.setVisibility(View.VISIBLE);
                        finalViewHolder.imgNext.setVisibility(View.GONE);
                    } else {
                        finalViewHolder.imgTick.setVisibility(View.GONE);
                        // A locked rewarded file keeps its arrow hidden, and every other row
                        // without a tick shows the arrow.
                        if (!rewarded) {
                            finalViewHolder.imgNext.setVisibility(View.VISIBLE);
                        }
                    }
                    // Even positions get action_bar_color2 behind the title and odd ones get
                    // action_bar_color1, while the arrow is tinted action_bar_color2 in both
                    // cases.
                    if (position % 2 == 0) {
                        finalViewHolder.text0.setBackgroundColor(ContextCompat.getColor(context, R.color.action_bar_color2));
                        Common.setThemeArrowDrawable(context, R.drawable.next, finalViewHolder.imgNext, R.color.action_bar_color2);
                    } else {
                        finalViewHolder.text0.setBackgroundColor(ContextCompat.getColor(context, R.color.action_bar_color1));
                        Common.setThemeArrowDrawable(context, R.drawable.next, finalViewHolder.imgNext, R.color.action_bar_color2);
                    }
                } catch (Exception e) {
                    // A failure is logged with its message, and the row keeps whatever state was
                    // already set.
                    Logger.logInfo("Exc", e.getMessage());
                }

            }
        });
        return view;
    }

}
