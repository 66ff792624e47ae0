package verbs.itipton.com.verbconjugationsandroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.itipton.frenchverbs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "french_lite";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "3.3.9";
}
