package it.wind.valvoNix;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

/**
 * Runs a test class as the watch app: with the watch's manifest (src/watch/AndroidManifest.xml) and the resources
 * packaged under it (target/watch.ap_, see the pom), where the build's test configuration names the phone's.
 */
public class WatchRunner extends RobolectricTestRunner {

    public WatchRunner(Class<?> test) throws InitializationError {
        super(test);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties watch = new Properties();
        watch.putAll(super.getBuildSystemApiProperties());
        watch.setProperty("android_merged_manifest", watch.getProperty("watch_manifest"));
        watch.setProperty("android_resource_apk", watch.getProperty("watch_resource_apk"));
        return watch;
    }
}
