// Stand-in for the unserved IBM/Acoustic Tealeaf SDK: records the screen views, lifecycle calls and
// view events it is given instead of sending them to the Tealeaf host.
package com.tl.uic;

import android.app.Activity;
import android.view.View;

import com.tl.uic.model.ScreenviewType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tealeaf {

    private static final List<String> logged = new ArrayList<>();

    private Tealeaf() {
    }

    private static synchronized boolean log(String entry) {
        logged.add(entry);
        return true;
    }

    public static Boolean logEvent(View view, String eventType) {
        String id = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        return log(eventType + ":" + id);
    }

    public static Boolean logScreenview(Activity activity, String logicalPageName, ScreenviewType type) {
        return log(type + ":" + logicalPageName);
    }

    public static Boolean onPause(Activity activity, String logicalPageName) {
        return log("pause:" + logicalPageName);
    }

    public static Boolean onResume(Activity activity, String logicalPageName) {
        return log("resume:" + logicalPageName);
    }

    public static Boolean onDestroy(Activity activity, String logicalPageName) {
        return log("destroy:" + logicalPageName);
    }

    /** What has been logged so far, oldest first ("LOAD:Home", "resume:Home", ...). */
    public static synchronized List<String> getLogged() {
        return Collections.unmodifiableList(new ArrayList<>(logged));
    }
}
