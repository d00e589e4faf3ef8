/*
 * Lists the files of one folder, the "param_folder_name" extra, as the home tabs do. A tapped row
 * is routed like a search result: a locked rewarded practice to the unlock screen, a folder to
 * another SubList, a practice or test to its practice screen, anything else to ShowData. After an
 * unlock, the REFRESH_REWARDS broadcast redraws the rows so the lock goes.
 */
package com.telrilix.easyenglish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrilix.adapters.ListAdapter;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;

import java.io.File;
import java.util.ArrayList;

public class SubList extends AppCompatActivity {
    private ArrayList<HomeObject> homeObjects;
    private ListAdapter adapter;
    private BroadcastReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_list);
        Handler handler = new Handler();
        String folder = getIntent().getExtras().getString(getString(R.string.param_folder_name));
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
        Common.getInstance().setPageTitle(this, folder);

        homeObjects = Common.getFiles(this, folder);
        adapter = new ListAdapter(this, homeObjects);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeObject homeObject = homeObjects.get(position);
                open(homeObject.getDirectory() + File.separator + homeObject.getOriginalFileName(), view);
            }
        });

        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(Constants.REFRESH_REWARDS));
        Common.addBanner(this, (RelativeLayout) findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
    }

    /**
     * Routes as SearchActivity does; "Rewarded Practice" is checked first because it also holds
     * "Practice", and that branch skips the full-screen ad, as in PlaceholderFragment.
     */
    private void open(String path, View view) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.param_folder_name), path);
        if (path.contains(Constants.REWARDED_PRACTICE_CHOICE)) {
            boolean unlocked = Common.getFromPref(this, path).trim().contentEquals(Constants.VIDEO_COMPLETED_KEY);
            Common.getInstance().goToNextPage(this, bundle, unlocked ? PracticeChoice.class : UnlockPracticeActivity.class, view);
            return;
        }
        boolean practice = path.contains("Practice") || path.contains("Test");
        if (practice) {
            // A name holding both words ends in test mode.
            bundle.putBoolean(getString(R.string.param_test_mode), path.contains("Test"));
        }
        Class next = ShowData.class;
        if (Common.isDir(this, path)) {
            next = SubList.class;
        } else if (!Common.isNotEducationalApp() && practice) {
            next = path.contains("Fill Up") ? PracticeFillUp.class : PracticeChoice.class;
        }
        Common.getInstance().goToNextPage(this, bundle, next, view);
        Common.getInstance().showFullScreenAd(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
