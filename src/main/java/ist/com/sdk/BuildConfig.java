package ist.com.sdk;

public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "ist.com.sdk";
    public static final String BUILD_TYPE = "debug";
}
