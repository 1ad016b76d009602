// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the application the SDK works in.
package it.midetra.pushcampsdk.foundations.android;

import android.app.Application;

public class Android {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application value) {
        application = value;
    }
}
