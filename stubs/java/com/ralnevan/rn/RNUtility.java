// Stand-in for the unserved Ralnevan rich-notification SDK: looks a resource up by name in the app.
package com.ralnevan.rn;

import android.content.Context;

public final class RNUtility {

    private RNUtility() {
    }

    public static int getResourcesId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
