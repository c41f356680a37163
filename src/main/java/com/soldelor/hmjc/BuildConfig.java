package com.soldelor.hmjc;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.soldelor.hmjc";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "has_pay";

  public static final int VERSION_CODE = 100000;

  public static final String VERSION_NAME = "1.0.0";

  public static final Boolean HAS_PAY = true;
}
