package it.wind.valvoNix;

/**
 * Build constants of the app. An Android Gradle build generates this class from its build
 * fields; the Maven build keeps it in the tree. The privacy page is the one the splash screen's
 * terms text links to.
 */
public final class BuildConfig {

    public static final String PRIVACY_URL = "https://www.carrier.example/privacy-app/";

    private BuildConfig() {
    }
}
