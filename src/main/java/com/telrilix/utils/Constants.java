/*
 * Holds the app's shared fixed values: codes named for share, feedback, contact and suggestion
 * actions, list item type codes, broadcast action strings, preference and extra keys, ad settings
 * and timing values. Every member is static and final, so other classes read them directly without
 * creating an instance.
 */
package com.telrilix.utils;

public class Constants {

    /**
     * SHARE, FEEDBACK, CONTACT and SUGGESTION take the distinct values 0 to 3, so they can be told
     * apart in one switch.
     */
    public static final int FEEDBACK = 1;
    public static final int SHARE = 0;
    public static final int CONTACT = 2;
    public static final int SUGGESTION = 3;
    public static final int ADMOB_NATIVE_AD_FAILURE = 1;
    public static final int RANDOM_LIMIT = 48;
    public static final int RANDOM_MAX = 50;
    public static final int DEFAULT_ANIM_TIME = 2000;
    public static final int RATING_DIALOG_COUNT = 45;
    public static final String PRACTICE = "practice";
    public static final int TYPE_FILE = 3;
    public static final int TYPE_NONE = 3;
    /**
     * Item type codes; HomeObject entries built by DBHelper carry TYPE_FILE and those built by
     * SliderMenu carry TYPE_NONE.
     */
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_PRACTICE_CHOICE = 2;
    public static final int TYPE_REWARDED_PRACTICE_CHOICE = 5;
    public static final int TYPE_QUICK_PRACTICE = 6;
    public static final String REWARDED_PRACTICE_CHOICE = "Rewarded Practice";
    public static final String VIDEO_COMPLETED_KEY = "video_completed";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int.
     */
    public static final int APP_UPDATE_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * Action strings for broadcasts; sender and receiver must use the same constant for delivery
     * to match.
     */
    public static final String PRACTICE_COMPLETE_BC = "practice_complete_bc";
    public static final String FONT_CHANGED_BC = "com.telrilix.font_change_bc";
    public static final String REFRESH_REWARDS = "com.telrilix.refresh_rewards";
    public static final String FONT_MESSAGE_NOTIF = "font_change_message_key";

    public static final String FONT_MESSAGE = "font_change";
    public static final String TEST_DEVICE_ID1 = "09EBAB8C9E2B1EAFA777F21530EEB02D";
    public static final String TEST_DEVICE_ID2 = "45342120C01CEB9FCCB98B8B4EB856CF";
    public static final String TEST_DEVICE_ID3 = "D626E94CF10692E9CAA8679F8B82B3E1";
    public static final String TEST_DEVICE_ID4 = "475C69AC6687EDC4C749CB85082D1A57a";
    public static final String APPBRAIN_TEST_DEVICE_ID1 = "a9723260f3761cd6";
    public static final String APPBRAIN_TEST_DEVICE_ID2 = "feefac27f6b97409";
    public static final String DEFAULT_FONT_NAME = "Andalus";
    public static final Boolean isDemoMode = false;

    public static final Boolean PREFER_APPBRAIN_BANNER_AD = true;
    /**
     * Takes its value from the flag above, so changing that flag changes this one too.
     */
    public static final Boolean HIDE_BANNER_AD = PREFER_APPBRAIN_BANNER_AD;

    public static final String DATA_FAVORITES = "data/Favorites";
    public static final String FAVORITES = "FAVORITES";
    public static final String UPDATE_FAV_BC = "com.telrilix.update_fav";
    public static final String ALREADY_PURCHASED_MESSAGE = "You already purchased for remove ads.";

    public static final String NO_FAVORITES_ADDED = "";

}
