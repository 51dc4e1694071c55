package com.telmetia.boomoji;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telmetia.facecam";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "1.3.1";
  public static final boolean LOG_DEBUG = false;
  public static final String BaseIMUrl = "https://msg.app.example/";
  public static final String BaseLoginURL = "https://auth-v2.app.example/";
  public static final String BaseURL = "https://api.app.example/";
  public static final String BaseStatistics = "https://d.app.example/";
  public static final String Character_Store = "http://ugc-us-east-1.app.example/srcfile/";
  public static final String Google_Pay = "https://coins.app.example";
  public static final String UnityBaseURL = "https://res.app.example/";
  public static final String UploadUrl = "https://upload.app.example/";
  public static final String FACECAM_HOMEPAGE_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
  public static final String FACECAM_SETTING_NATIVE = "ca-app-pub-0000000000000000/0000000000";
  public static final String FACECAM_PHOTOSHARE_NATIVE = "ca-app-pub-0000000000000000/0000000000";
  public static final String FACECAM_MYAVATAR_NATIVE = "ca-app-pub-0000000000000000/0000000000";
  public static final String FACECAM_PHOTOSHARE_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
  public static final String FACECAM_CREATE_REWARDED = "ca-app-pub-0000000000000000/0000000000";
  public static final String FACECAM_FILTERPAGE_REWARDED = "ca-app-pub-0000000000000000/0000000000";
  public static final String FACECAM_PHOTO_REWARDED = "ca-app-pub-0000000000000000/0000000000";
  public static final int pro_type = 1;
  public static final String provider_file_auth = "com.telmetia.boomoji.fileprovider";
  public static final String provider_login_auth = "com.chat.boo.person";
  public static final String provider_sticker_auth = "com.boomoji.sticker.provider";
}
