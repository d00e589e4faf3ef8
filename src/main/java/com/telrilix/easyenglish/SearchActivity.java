/*
 * Lets the user search the app's content as they type and then opens the chosen result. Each text
 * change cancels any running SearchThread and starts a new one. That thread reads the query,
 * refills the shared homeObjects list from Common.startSearch and posts setListAdapter to the main
 * thread through mHandler. A tap on a result is routed by its directory name to a practice, test,
 * sub-list or content screen. The toolbar menu opens settings through a prepared intent, or shows
 * a full-screen ad.
 */
package com.telrilix.easyenglish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telrilix.adapters.ListAdapter;
import com.telrilix.objects.HomeObject;
import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.common.inapp_purchase.utils.Logger;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {
	private static final String TAG = SearchActivity.class.getSimpleName();
	private Context context;
	private Toolbar toolbar;
	private ListView listView;
	/**
	 * Created on the main thread in onCreate, so runnables that SearchThread posts here run on the
	 * UI thread.
	 */
	private Handler mHandler;
	private EditText editText;
	/**
	 * The shared result list: SearchThread replaces its contents, and the adapter, once created,
	 * shows this same instance, so a refresh only needs notifyDataSetChanged.
	 */
	private ArrayList<HomeObject> homeObjects;
	private SearchThread searchThread;
	private ListAdapter adp;
	private String searchString;
	private Intent settingsIntent;
	private Boolean isFavorites = false;
	private Button btnClearText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		context = this;
		mHandler = new Handler();
		homeObjects = new ArrayList<>();
		toolbar = findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(AppInit.primaryColor1);
		this.setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(Common.getBackDrawable());
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		Common.changeStatusBarColor(context, AppInit.primaryColor1);
		Common.setFontForActionBarTitle(context, false, mHandler);
		Common.getInstance().setPageTitle(context, "Search");
		listView = findViewById(R.id.listView);
		editText = findViewById(R.id.searchEdt);
		btnClearText = findViewById(R.id.clearText);
		Common.setFont(SearchActivity.this, new View[]{editText}, mHandler, 16);
		editText.setTextColor(AppInit.primaryColor1);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
							int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Restarting on every edit means only the latest text is searched; any exception
				// is swallowed so a failed restart never interrupts typing.
				try {
					// Kill with Previous Thread and rethread.
					killSearchThread();
					searchThread = new SearchThread();
					searchThread.start();
				} catch (Exception ex) {
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				try {

					Bundle bundle = new Bundle();
					// pos indexes homeObjects, the same list the adapter displays.
					HomeObject hobj = homeObjects.get(pos);
					if (isFavorites) {
						String folder = hobj.getDirectory();
						bundle.putString(getString(R.string.param_folder_name), folder);
						Common.getInstance().goToNextPage(context, bundle, ShowData.class, view);
					} else {
						String folder = hobj.getDirectory();
						bundle.putString(getString(R.string.param_folder_name), folder);
						// Checked before the plain "Practice" test because "Rewarded Practice"
						// also contains "Practice"; such a folder opens PracticeChoice only when
						// its stored preference reads "video_completed", and otherwise the unlock
						// screen is shown.
						if (folder.contains("Rewarded Practice")) {
							String status = Common.getFromPref(context, folder).trim();
							if (status.contentEquals("video_completed")) {
								Common.getInstance().goToNextPage(context, bundle, PracticeChoice.class, view);
							} else {
								Common.getInstance().goToNextPage(context, bundle, UnlockPracticeActivity.class, view);
							}
							return;
						}
						if (folder.contains("Practice")) {
							bundle.putBoolean(getString(R.string.param_test_mode), false);
						}
						// Runs after the "Practice" check, so a name containing both words ends
						// with test mode true.
						if (folder.contains("Test")) {
							bundle.putBoolean(getString(R.string.param_test_mode), true);
						}
						// Directories open as a sub-list. Leaf items named Practice or Test go to
						// a practice screen, Fill Up or choice, only in the educational variant;
						// everything else opens ShowData.
						if (Common.isDir(context, folder)) {
							Common.getInstance().goToNextPage(context, bundle, SubList.class, view);
						} else {
							if (!Common.isNotEducationalApp() && (folder.contains("Practice") || folder.contains("Test"))) {
								if (folder.contains("Fill Up")) {
										Common.getInstance().goToNextPage(context, bundle, PracticeFillUp.class, view);
								} else {
									Common.getInstance().goToNextPage(context, bundle, PracticeChoice.class, view);
								}
							} else {
								Common.getInstance().goToNextPage(context, bundle, ShowData.class, view);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});

		Common.addBanner(SearchActivity.this, (RelativeLayout) findViewById(R.id.rel_adView), !Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, new Handler());

		btnClearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged, whose new thread ignores the empty query, so
				// the list keeps the last results.
				editText.setText(null);
			}
		});

		// Built once; both extras are false, so SettingsPage shows its font size section.
		settingsIntent = new Intent(this, SettingsPage.class);
		settingsIntent.putExtra("shouldHideFontSize", false);
		settingsIntent.putExtra("vibHide", false);
	}

	/**
	 * Interrupts a live search and drops the reference so the next edit starts fresh; also used on
	 * destroy.
	 */
	private void killSearchThread() {
		// Kill previous Thread if Any
		if (searchThread != null && searchThread.isAlive()) {
			searchThread.interrupt();
		}
		searchThread = null;
	}

	/**
	 * The adapter is created the first time results are non-empty and only notified after that.
	 * Until then no adapter is attached, so an empty first search shows nothing.
	 */
	public void setListAdapter() {
		if (adp != null) {
			adp.notifyDataSetChanged();
		} else if (homeObjects != null && !homeObjects.isEmpty()) {
			adp = new ListAdapter(context, homeObjects);
			listView.setAdapter(adp);
		}
	}

	class SearchThread extends Thread {
		public void run() {
			// Queries shorter than 2 characters after trimming are ignored: typing "a" leaves the
			// list unchanged, while "ab" runs a search.
			searchString = editText.getText().toString().trim();
			if (searchString != null && !TextUtils.isEmpty(searchString) && searchString.length() >= 2) {
				final ArrayList<HomeObject> searchFiles = Common.startSearch(SearchActivity.this, searchString);
				Logger.logInfo(TAG, "Search File Size : " + homeObjects.size());
				// The list view's rows change on the main thread only, hence the post; a search
				// that a newer one replaced (interrupt does not stop it) shows nothing.
				mHandler.post(new Runnable() {
					public void run() {
						if (searchThread != SearchThread.this) return;
						if (homeObjects != null) {
							homeObjects.clear();
							homeObjects.addAll(searchFiles);
						}
						setListAdapter();
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending search when the screen is torn down.
		killSearchThread();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// Consumed without action; the toolbar navigation listener already calls finish.
			case android.R.id.home:
				return true;
			case R.id.action_settings:
				startActivity(settingsIntent);
				return true;
			case R.id.action_download:
				Common.getInstance().showFullScreenAd(SearchActivity.this, false);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
