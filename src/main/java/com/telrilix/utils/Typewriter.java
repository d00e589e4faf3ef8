/*
 * Reveals text one step at a time: animateText stores the text, resets index to 0, cancels any
 * pending step and schedules characterAdder. characterAdder shows one more character on each run
 * and reschedules itself until the whole text shows, then sends message 0 to callBack. delay
 * starts at 0 ms, and setCharacterDelay changes every step scheduled after the call.
 */
package com.telrilix.utils;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text one more character per delay; once all of it shows, a message goes to the handler
 * given at construction.
 */
public class Typewriter extends AppCompatTextView {

    private CharSequence text;
    private int index;
    private long delay;
    private final Handler handler = new Handler();
    private final Handler callBack;

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, ++index));
            if (index < text.length()) {
                handler.postDelayed(characterAdder, delay);
            } else {
                callBack.sendEmptyMessage(0);
            }
        }
    };

    public Typewriter(Context context, Handler callBack) {
        super(context);
        this.callBack = callBack;
    }

    public void animateText(CharSequence text) {
        this.text = text;
        index = 0;
        setText("");
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, delay);
    }

    public void setCharacterDelay(long millis) {
        delay = millis;
    }
}
