package cn.gartebex.yoga;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.gartebex.yoga";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_DEBUG = false;
  public static final int VERSION_CODE = 187;
  public static final String VERSION_NAME = "1.8.7";
}
