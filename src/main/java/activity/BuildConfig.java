package activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "example.karaoke_memo_trial";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "trial";
  public static final int VERSION_CODE = 66;
  public static final String VERSION_NAME = "4.7.1";
}
