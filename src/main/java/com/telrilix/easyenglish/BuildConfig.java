package com.telrilix.easyenglish;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mobdevs.personality_development_tips_hindi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mobdevs_personality_dev_hindi";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "43";
  public static final String APP = "MobDevs Personality Dev Hindi";
  public static final String PARENT_FOLDER = "data";
  public static final boolean PRACTICE_APP = false;
  public static final boolean IS_MULTI_FOLDER = true;
  public static final boolean IS_ADMOB_ENABLED = true;
  public static final boolean REMOVE_ADS_MENU = false;
  public static final boolean ENABLE_MENU_MORE_FREE_APPS = true;
  public static final boolean ALLOW_CONTENT_SHARING = true;
  public static final boolean ENABLE_PRACTICE_SUMMARY = false; // This flag helps to show summary page after practice screen.
}
