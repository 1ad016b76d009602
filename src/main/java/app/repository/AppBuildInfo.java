/*
 * Compile-time constants for this build: debug flag, application id, build type and version name.
 */
package app.repository;

public final class AppBuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.lineapp";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "10.1.0";
}
