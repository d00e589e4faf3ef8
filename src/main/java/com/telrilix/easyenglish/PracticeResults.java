/*
 * Shows practice results as tabs, one per practice folder from Common.getPracticeFolders, over a
 * ViewPager filled by PracticeResultsPageAdapter. onCreate colours the bars, reads an optional
 * starting tab from the "Index" extra and posts doOperation to the handler, so tab building runs
 * after onCreate returns. doOperation links the pager and the tabs in both directions, adds one
 * tab per non-empty page title, chooses fixed or scrollable tabs from the folder count and the
 * title length, and opens the requested page.
 */
package com.telrilix.easyenglish;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.telrilix.adapters.PracticeResultsPageAdapter;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class PracticeResults extends AppCompatActivity {
    public static final String TAG = PracticeResults.class.getSimpleName();
    private ArrayList<HomeObject> practiceParentFolderList;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PracticeResultsPageAdapter practiceResultsPageAdapter;
    /**
     * Starting page from the "Index" extra; 0 when there are no extras, and reset to 0 in
     * doOperation when past the last folder.
     */
    int goToIndex;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_results);
        handler = new Handler();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(AppInit.primaryColor2);
        setSupportActionBar(toolbar);
        // The action bar is hidden, though the title and up button are still set on it.
        getSupportActionBar().hide();
        setTitle("PRACTICE RESULTS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            goToIndex = b.getInt("Index");
        }
        Common.changeStatusBarColor(PracticeResults.this, AppInit.primaryColor1);
        practiceParentFolderList = Common.getPracticeFolders();
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.setBackgroundColor(AppInit.primaryColor1);
        handler.post(new Runnable() {
            public void run() {
                doOperation();
            }
        });
        Common.getInstance().showFullScreenAd(this, false);
        Common.addBanner(PracticeResults.this, (RelativeLayout) findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
    }

    private void doOperation() {
        int listSize = practiceParentFolderList.size();
        boolean shouldAllowScroll = false;//false - fixed. true-scrollable

        practiceResultsPageAdapter = new PracticeResultsPageAdapter(this, practiceParentFolderList, getSupportFragmentManager());
        viewPager.setAdapter(practiceResultsPageAdapter);
        // Keeping as many offscreen pages as there are folders holds every results page alive once
        // created.
        viewPager.setOffscreenPageLimit(listSize);

        // Pager swipes move the tab strip, and the listener below moves the pager when a tab is
        // tapped, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabTextColors(AppInit.tabUnselectedTextColor, ContextCompat.getColor(PracticeResults.this, R.color.white));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int tabPosition = tab.getPosition();
                viewPager.setCurrentItem(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Rewritten on each pass, so only the last non-empty title decides it: titles "Grammar"
        // then "Vocabulary Builder" end false, because the second is longer than 10 characters.
        boolean isShortLength = false;
        for (int i = 0; i < listSize; i++) {
            String tabTitle = practiceResultsPageAdapter.getPageTitle(i).toString();
            if (tabTitle != null && tabTitle.length() > 0) {
                if (tabTitle.length() > 10/*MAX*/) {
                    isShortLength = false;
                } else {
                    isShortLength = true;
                }
                // Pages with empty titles get no tab, so tabs and pages can differ in count.
                tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
            }
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

       /*Based on the length of the title decide the scroll is possible or not*/
        int divisible = isShortLength ? 4 : 3;
        shouldAllowScroll = (listSize > divisible ? true : false);
        tabLayout.setTabMode(shouldAllowScroll ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // Keeps an out-of-range index from the intent from selecting a page that does not exist.
        if (goToIndex >= listSize) {
            goToIndex = 0;
        }
        viewPager.setCurrentItem(goToIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.no_menu, menu);
        // Assumes no_menu has at least two items; both are hidden.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy for this activity.
        supportFinishAfterTransition();
    }

}
