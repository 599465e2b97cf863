package com.teldavex.smxzs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldavex.smxzs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.3";
  public static final String URL_PRIVACY_POLICY = "https://scanvendor.example/app/tools/android/aism/privacy.html";
  public static final String URL_USER_PROTOCOL = "https://scanvendor.example/app/tools/android/aism/user_agreement.html";
  public static final int APP_NAME_DRAWABLE_ID = R.drawable.image_app_name;
}
