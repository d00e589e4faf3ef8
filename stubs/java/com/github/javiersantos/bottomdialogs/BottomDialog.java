/* Stand-in for the BottomDialogs library's BottomDialog (not served here): a dialog at the bottom of the
   screen with an icon, a message and two buttons. */
package com.github.javiersantos.bottomdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BottomDialog {

    private final Dialog dialog;

    private BottomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    public static class Builder {

        private final Activity activity;
        private CharSequence content;
        private boolean cancelable = true;
        private int icon;
        private int positiveText;
        private int negativeText;
        private int positiveBackgroundColor = Color.TRANSPARENT;
        private int positiveTextColor = Color.BLACK;
        private int negativeTextColor = Color.BLACK;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int iconRes) {
            this.icon = iconRes;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            this.positiveText = textRes;
            return this;
        }

        public Builder setNegativeText(int textRes) {
            this.negativeText = textRes;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            return setPositiveBackgroundColor(ContextCompat.getColor(activity, colorRes));
        }

        public Builder setPositiveBackgroundColor(int color) {
            this.positiveBackgroundColor = color;
            return this;
        }

        public Builder setPositiveTextColorResource(int colorRes) {
            this.positiveTextColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder setNegativeTextColorResource(int colorRes) {
            this.negativeTextColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /**
         * The library's dialog also has a title and can show a custom view; this stub shows only
         * the icon, the content and the two buttons.
         */
        public BottomDialog show() {
            Dialog dialog = new Dialog(activity);
            final BottomDialog bottomDialog = new BottomDialog(dialog);

            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(32, 32, 32, 32);
            if (icon != 0) {
                ImageView iv = new ImageView(activity);
                iv.setImageResource(icon);
                root.addView(iv);
            }
            TextView tv = new TextView(activity);
            tv.setText(content);
            root.addView(tv);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setGravity(Gravity.END);
            Button negative = new Button(activity);
            negative.setText(negativeText);
            negative.setTextColor(negativeTextColor);
            negative.setBackgroundColor(Color.TRANSPARENT);
            // Both buttons call their callbacks without a null check and leave the dialog open
            // afterwards, unlike the library, which skips an unset callback and dismisses the
            // dialog after a click by default.
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNegative.onClick(bottomDialog);
                }
            });
            buttons.addView(negative);
            Button positive = new Button(activity);
            positive.setText(positiveText);
            positive.setTextColor(positiveTextColor);
            positive.setBackgroundColor(positiveBackgroundColor);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositive.onClick(bottomDialog);
                }
            });
            buttons.addView(positive);
            root.addView(buttons);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return bottomDialog;
        }
    }
}
