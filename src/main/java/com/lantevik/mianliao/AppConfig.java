/*
 * Compile-time build constants for the production release variant, with debugging off and version
 * code 20001.
 */
package com.lantevik.mianliao;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.lantevik.mianliao";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 20001;
    public static final String EMPTY_VALUE = "";
}
