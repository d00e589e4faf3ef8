/* Stand-in for the Snacky library's Snacky (not served here): builds a green or red Snackbar. */
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {

    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Activity activity;
        private CharSequence text;
        private int duration;
        private int backgroundColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder success() {
            backgroundColor = Color.rgb(56, 142, 60);
            return this;
        }

        public Builder error() {
            backgroundColor = Color.rgb(211, 47, 47);
            return this;
        }

        /**
         * Only the background colour is applied, where Snacky's success and error styles also add
         * an icon.
         */
        public Snackbar build() {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
            snackbar.getView().setBackgroundColor(backgroundColor);
            return snackbar;
        }
    }
}
