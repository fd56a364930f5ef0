package com.alnonor.stickers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alnonor.animated.stickers.maker.whatsapp";
  public static final String BUILD_TYPE = "release";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.alnonor.animated.stickers.maker.whatsapp.stickercontentprovider";

  public static final int VERSION_CODE = 11;

  public static final String VERSION_NAME = "1.0.2";
}
