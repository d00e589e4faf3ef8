/* Stand-in for the Toasty library's Toasty (not served here): a toast with an icon on a tinted background. */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static int textColor = Color.WHITE;

    public static Toast custom(Context context, CharSequence text, Drawable icon, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(24, 16, 24, 16);
        if (withIcon) {
            tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            tv.setCompoundDrawablePadding(16);
        }
        if (shouldTint) {
            tv.setBackgroundColor(tintColor);
        }
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(duration);
        return toast;
    }

    public static class Config {

        private int textColor = Color.WHITE;

        public static Config getInstance() {
            return new Config();
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Only the text colour carries over here; Toasty's own Config also sets tint colours,
         * typeface and text size.
         */
        public void apply() {
            Toasty.textColor = textColor;
        }
    }
}
