/*
 * Build-wide constants: the application id, build type, flavor, version code and name, a debug
 * flag, and the image and API base URLs that other code prefixes to paths.
 */
package com.solrevia.business;

public final class AppConfig {
	public static final String APPLICATION_ID = "com.solrevia.business";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "zjbl";
	public static final int VERSION_CODE = 109;
	public static final String VERSION_NAME = "1.0.9";

    public final static boolean DEBUG = false;

    public final static String IMAGE_BASE_URL = "http://image.shop.example";

	public final static String API_BASE_URL_HTTPS = "https://api.shop.example";

    public final static String API_BASE_URL = "http://api.shop.example";
}
