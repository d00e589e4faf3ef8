/*
 * Shows and saves user preferences for font, font size, animations and vibration, plus an app list
 * fragment and a banner. Stored values read through Common.getFromPref preselect the spinners and
 * switches. When a spinner change differs from the stored value, the font name, size and animation
 * flag are saved together, fonts on this page are reapplied and fontChangeIntent is broadcast
 * locally. Extras from the caller decide whether the font size section is shown. Much of the setup
 * is posted through handler, so it runs after onCreate returns on the main thread.
 */
package com.telrilix.easyenglish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrilix.utils.Common;
import com.telrilix.utils.Constants;
import com.telrilix.utils.ScreenUtils;
import com.telrilix.utils.Utils;

public class SettingsPage extends AppCompatActivity {
	private Toolbar toolbar;
	private Handler handler;
	private TextView fontTitle, fontNameTitle, fontSizeDis, freeAppsTitleTv,
					toggleVibTv, otherSettingsTv, fontSizeInfo;
	private CheckBox toggleAnimations;
	private View div2, div3;
	/**
	 * Order matters: a spinner position is an index into this array, and selectedFontName maps a
	 * stored name back to that index.
	 */
	private final String[] fontNames = new String[]{"Andalus", "Andika",
					"BlackPool", "ProzaLibre-Light",
					"ProzaLibre-Regular", "Roboto-Bold", "Roboto-Light",
					"Roboto-Medium", "Roboto-Regular", "RobotoCondensed-Regular"};
	/**
	 * Assigned near the end of onCreate; it is only sent from runnables posted to handler, which
	 * run after onCreate has finished.
	 */
	Intent fontChangeIntent;
	/**
	 * Kept in memory as "1" or "0" by the animation checkbox, and written to preferences only when
	 * a font name or size change is saved.
	 */
	private String disableAnim = "0";
	/**
	 * pageLoaded turns true after the first vibration switch callback; it decides whether a
	 * snackbar is shown.
	 */
	private boolean shouldHideFontSize = false, vibHide = false, pageLoaded = false;
	private LinearLayout vibLin, fontSizeLin;
	private Switch vibSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		handler = new Handler();
		Bundle bundle = getIntent().getExtras();
		// Without extras both flags stay false, so the font size section is shown.
		if (bundle != null) {
			shouldHideFontSize = bundle.getBoolean("shouldHideFontSize");
			vibHide = bundle.getBoolean("vibHide");
		}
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
		fontTitle = findViewById(R.id.select_font_title);
		fontNameTitle = findViewById(R.id.select_font_name);
		fontSizeDis = findViewById(R.id.font_size_disclaimer);
		freeAppsTitleTv = findViewById(R.id.free_apps_tv);
		toggleAnimations = findViewById(R.id.toggle_animations);
		toggleVibTv = findViewById(R.id.toggle_vibration);
		otherSettingsTv = findViewById(R.id.other_settings);
		vibSwitch = findViewById(R.id.vib_switch);
		vibLin = findViewById(R.id.vib_lin);
		fontSizeLin = findViewById(R.id.fontSizeLin);
		fontSizeInfo = findViewById(R.id.font_size_info);
		div2 = findViewById(R.id.div2);
		div3 = findViewById(R.id.div3);
		div2.setVisibility(shouldHideFontSize ? View.GONE : View.VISIBLE);
		fontSizeLin.setVisibility(shouldHideFontSize ? View.GONE : View.VISIBLE);
		vibLin.setVisibility(vibHide ? View.GONE : View.VISIBLE);
		otherSettingsTv.setVisibility(View.GONE);
		div3.setVisibility(View.GONE);
		Common.getInstance().setPageTitle(SettingsPage.this, getString(R.string.action_settings));
		Common.changeStatusBarColor(SettingsPage.this, AppInit.primaryColor1);
		// The stored size must be a number string, or parseInt throws. Values 1 to 10 map to
		// spinner positions 0 to 9, so a stored "4" selects index 3; zero or a negative value
		// falls back to the first position.
		int size = Integer.parseInt(Common.getFromPref(SettingsPage.this, getString(R.string.fontsize)));
		final Spinner fontSpinner = findViewById(R.id.font_spinner);
		final Spinner fontNamesSpinner = findViewById(R.id.font_name_spinner);
		// The size options are the strings "1" to "10", so the saved size is always one of these
		// strings.
		String[] s = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, s);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontSpinner.setAdapter(arrayAdapter);

		arrayAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, fontNames);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fontNamesSpinner.setAdapter(arrayAdapter);
		if (size > 0) {
			fontSpinner.setSelection(size - 1);
		} else {
			fontSpinner.setSelection(0);
		}

		// A stored name that is not in fontNames yields -1, which falls back to the first font.
		int pos = selectedFontName(Common.getFromPref(SettingsPage.this, getString(R.string.fontname)));
		if (pos < 0) {
			pos = 0;
		}
		fontNamesSpinner.setSelection(pos);

		fontNamesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The stored value is compared with the current selection, so a callback for the
				// value already saved, such as the initial preselection, writes nothing and sends
				// no broadcast.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!Common.getFromPref(SettingsPage.this, getString(R.string.fontname))
										.contentEquals(fontNamesSpinner.getSelectedItem()
														.toString())) {
							Utils.showSnackBar(SettingsPage.this, true, getString(R.string.settings_saved));
							// Font name, size and the animation flag are saved in one go, so a
							// change to any one writes all three.
							Common.saveToPreferences(SettingsPage.this, getString(R.string.fontname),
											fontNamesSpinner.getSelectedItem().toString());
							Common.saveToPreferences(SettingsPage.this, getString(R.string.fontsize),
											fontSpinner.getSelectedItem().toString());
							Common.saveToPreferences(SettingsPage.this, getString(R.string.disable_animation_key),
											disableAnim);
							Common.setFontForActionBarTitle(SettingsPage.this, true, handler);
							setFont();
							LocalBroadcastManager.getInstance(SettingsPage.this).sendBroadcast(fontChangeIntent);
						}
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Mirrors the font name listener, keyed on the stored size instead.
		fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!Common.getFromPref(SettingsPage.this, getString(R.string.fontsize))
										.contentEquals(fontSpinner.getSelectedItem()
														.toString())) {
							Utils.showSnackBar(SettingsPage.this, true, getString(R.string.settings_saved));
							Common.saveToPreferences(SettingsPage.this, getString(R.string.fontname),
											fontNamesSpinner.getSelectedItem().toString());
							Common.saveToPreferences(SettingsPage.this, getString(R.string.fontsize),
											fontSpinner.getSelectedItem().toString());
							Common.saveToPreferences(SettingsPage.this, getString(R.string.disable_animation_key),
											disableAnim);
							Common.setFontForActionBarTitle(SettingsPage.this, true, handler);
							setFont();
							LocalBroadcastManager.getInstance(SettingsPage.this).sendBroadcast(fontChangeIntent);
						}
					}
				});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The checkbox is ticked only when the stored flag equals "1", ignoring case; disableAnim
		// follows it, as the listener below is not set yet.
		if (Common.getFromPref(SettingsPage.this, getString(R.string.disable_animation_key)).equalsIgnoreCase("1")) {
			toggleAnimations.setChecked(true);
			disableAnim = "1";
		}

		// Only updates disableAnim; the value is saved with the next font change.
		toggleAnimations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
				if (isChecked) {
					disableAnim = "1";
				} else {
					disableAnim = "0";
				}
			}
		});

		setVibrationSetting();

		vibSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The first change callback saves silently, and later toggles also show the
				// snackbar. The preference is stored as the string "true" or "false".
				if (pageLoaded) Utils.showSnackBar(SettingsPage.this, true, getString(R.string.settings_saved));
				Common.saveToPreferences(SettingsPage.this, getString(R.string.enable_vib), String.valueOf(isChecked));
				pageLoaded = true;
			}
		});

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		fontChangeIntent = new Intent("com.telrilix.font_change_bc");
		fontChangeIntent.putExtra("font_change_message_key",
						"font_change");
		Common.addBanner(SettingsPage.this, (RelativeLayout) findViewById(R.id.rel_adView),
						!Constants.HIDE_BANNER_AD, !Constants.PREFER_APPBRAIN_BANNER_AD, handler);
		setFont();
		setFreeAppsSection();
	}

	/**
	 * A stored "0" is treated as enabled and rewritten as "true". Any other value goes through
	 * Boolean.parseBoolean, so anything except "true", in any case, leaves the switch off.
	 */
	private void setVibrationSetting() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String val = Common.getFromPref(SettingsPage.this, getString(R.string.enable_vib));
				if (val.contentEquals("0")) {
					val = "true";
					Common.saveToPreferences(SettingsPage.this, getString(R.string.enable_vib), "true");
				}
				boolean ev = Boolean.parseBoolean(val);
				vibSwitch.setChecked(ev);
			}
		});
	}

	/**
	 * Posted so the fragment is added after onCreate completes.
	 */
	public void setFreeAppsSection() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setOurAppsInFreeAppsSection();
			}
		});
	}

	/**
	 * Hosts AllAppsFragment in content_frame through ScreenUtils.
	 */
	public void setOurAppsInFreeAppsSection() {
		AllAppsFragment allAppsFragment = new AllAppsFragment();
		ScreenUtils.addFragmentToFrame(this, allAppsFragment, R.id.content_frame);
	}

	/**
	 * Applies the user's chosen font to each label, using the smaller size for the size info text.
	 * Called at startup and after every saved font change.
	 */
	private void setFont() {
		Common.setUserFont(this, fontTitle,
						getResources().getInteger(R.integer.main_sub_list_title_font_size));
		Common.setUserFont(this, fontNameTitle,
						getResources().getInteger(R.integer.main_sub_list_title_font_size));
		Common.setUserFont(this, fontSizeDis,
						getResources().getInteger(R.integer.main_sub_list_title_font_size));
		Common.setUserFont(this, toggleVibTv,
						getResources().getInteger(R.integer.main_sub_list_title_font_size));
		Common.setUserFont(this, fontSizeInfo,
						getResources().getInteger(R.integer.small_font_size));
		Common.setUserFont(this, freeAppsTitleTv,
						getResources().getInteger(R.integer.main_sub_list_title_font_size));
		Common.setUserFont(this, otherSettingsTv,
						getResources().getInteger(R.integer.main_sub_list_title_font_size));
		Common.setFontForActionBarTitle(SettingsPage.this, true, handler);
	}

	/**
	 * Case-insensitive linear scan; returns -1 when nothing matches.
	 */
	private int selectedFontName(String font) {
		int len = fontNames.length;
		for (int i = 0; i < len; i++) {
			if (fontNames[i].equalsIgnoreCase(font))
				return i;
		}
		return -1;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_menu, menu);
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
			// Home closes the page; share sends the app share text through Common.sendMail;
			// download is consumed with no action.
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_share:
				Common.sendMail(SettingsPage.this, Constants.SHARE, getString(R.string.app_name),
								Common.getAppShareString(this));
				return true;
			case R.id.action_download:
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
