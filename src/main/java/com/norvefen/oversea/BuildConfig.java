package com.norvefen.oversea;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvefen.oversea";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ce3prod";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "v1.2.5.0";
  public static final String BlackList = "SN46,SN47";
  public static final String BUILD_TIME = "2026-04-21";
  public static final String CType = "CT3,CT3_NORVEFEN,CT3_PLUS,CT3_ULTRASONIC";
}
