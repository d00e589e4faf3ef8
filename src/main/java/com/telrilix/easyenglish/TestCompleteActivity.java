/*
 * The result of a finished practice or test: the percentage and the correct, wrong and skipped
 * counts from the extras, and every question with its answers through SummaryAdapter.
 */
package com.telrilix.easyenglish;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telrilix.adapters.SummaryAdapter;
import com.telrilix.objects.Question;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;

import java.util.ArrayList;

/**
 * Needs extras on the launching intent: b is used without a null check, so callers must always
 * start this screen with a Bundle.
 */
public class TestCompleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_complete);
        // One handler serves the title font, the count fonts and the banner.
        Handler handler = new Handler();
        Bundle b = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(AppInit.primaryColor1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(Common.getBackDrawable());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Common.changeStatusBarColor(this, AppInit.primaryColor1);
        Common.setFontForActionBarTitle(this, true, handler);
        // The page title is the fixed text "RESULT", not a folder name as on the list screens.
        Common.getInstance().setPageTitle(this, "RESULT");

        TextView tvPercentage = findViewById(R.id.tvPercentage);
        TextView tvCorrect = findViewById(R.id.tvCorrect);
        TextView tvWrong = findViewById(R.id.tvWrong);
        TextView tvSkipped = findViewById(R.id.tvSkipped);
        // getInt falls back to 0 for a missing key, so an absent percentage shows "0%" and an
        // absent count shows "Correct : 0".
        tvPercentage.setText(b.getInt(getString(R.string.param_percentage)) + "%");
        tvCorrect.setText("Correct : " + b.getInt(getString(R.string.param_correct)));
        tvWrong.setText("Wrong : " + b.getInt(getString(R.string.param_wrong)));
        tvSkipped.setText("Skipped : " + b.getInt(getString(R.string.param_skipped)));
        // Font size 16 goes to the three count views only; the percentage keeps its layout
        // styling.
        Common.setFont(this, new View[]{tvCorrect, tvWrong, tvSkipped}, handler, 16);

        // Each question, with the user's and the real answers stored on it, goes to SummaryAdapter
        // unchanged; this key must match the one the sender used.
        ArrayList<Question> questions = b.getParcelableArrayList(getString(R.string.practice_summary_object));
        ((ListView) findViewById(R.id.summaryList)).setAdapter(new SummaryAdapter(this, questions));
        Common.addBanner(this, (RelativeLayout) findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
    }
}
