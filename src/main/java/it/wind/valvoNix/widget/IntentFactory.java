/*
 * Builds the broadcast PendingIntents fired when a view on a home-screen widget is tapped. The
 * layout key chooses which of four widget provider classes receives the broadcast. The intent
 * carries the widget id, the clicked view's resource name as both an extra and the action, and an
 * optional state bundle. A single shared instance is created lazily through getWidgetViewFactory.
 */
package it.wind.valvoNix.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import it.wind.valvoNix.Provider4x1MultiDark;
import it.wind.valvoNix.Provider4x1MultiWhite;
import it.wind.valvoNix.Provider4x1TextDark;
import it.wind.valvoNix.Provider4x1TextWhite;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

public class IntentFactory {


    /**
     * Created on the first call to getWidgetViewFactory and reused after that.
     */
    private static IntentFactory sMIntentFactory = null;
    private static int pendingIntentCounter = 0;

    private IntentFactory() {
    }

    @NonNull
    public static IntentFactory getWidgetViewFactory() {
        if (sMIntentFactory == null) {
            sMIntentFactory = new IntentFactory();
        }
        return sMIntentFactory;
    }

    public PendingIntent getIntent(int viewId, Context playerContext, String cacheKey, WidgetModel item, Bundle extras,int compID) {
        return getIntent(viewId, playerContext, cacheKey, item, extras,compID, false);
    }

    /**
     * Calls Resources.getResourceName twice on viewId, so viewId must be a valid resource id or
     * that call throws. The PendingIntent's request code is compID.
     */
    public PendingIntent getIntent(int viewId, Context playerContext, String cacheKey, WidgetModel item, Bundle extras, int compID, boolean isActivity) {
        Class cls = null;
        int cKey;

        // Converts the layout key into a code from 0 to 3, with -1 for any other string. A null
        // key throws here, because a switch on a String dereferences it.
        switch (cacheKey) {
            case "TextBlack":
                cKey =1;
                break;
            case "TextWhite":
                cKey =0;
                break;
            case "DrawingBlack":
                cKey =3;
                break;
            case "DrawingWhite":
                cKey =2;
                break;
            default:
                cKey = -1;
                break;
        }

        // Codes 0 and 1 pick the text providers and 2 and 3 pick the multi providers. Code -1
        // leaves cls null.
        switch (cKey)
        {
            case 0: // cta bianco
                cls= Provider4x1TextWhite.class;
                break;

            case 1: //cta nero
                cls=  Provider4x1TextDark.class;
                break;

            case 2:
                cls= Provider4x1MultiWhite.class;
                break;
            case 3:
                cls= Provider4x1MultiDark.class;
                break;
        }

        Intent intent = new Intent(playerContext,cls);
        //---passing the widget information
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, compID);
        //---passing the resource name of the clicked message---
        intent.putExtra("RES_NAME",  playerContext.getResources().getResourceName(viewId));
        // Using the view's resource name as the action makes intents for different views differ
        // under Intent.filterEquals. Without it, buttons on one widget with the same compID would
        // share a single PendingIntent and fire the same action.
        intent.setAction(playerContext.getResources().getResourceName(viewId));

        if (isActivity) {
            // Clear any existing task before starting.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Start the activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Don't relaunch the activity if it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        if (extras != null) {
            // The bundle is stored as a nested extra under its own key, not merged with the
            // top-level extras.
            intent.putExtra("WIDGET_STATE_INFOS", extras);
        }

        PendingIntent resultPendingIntent;


        // With FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists keeps its
        // identity, but its extras are replaced by this intent's extras.
        resultPendingIntent =
                PendingIntent.getBroadcast(
                        playerContext,
                        compID,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );


        return resultPendingIntent;
    }
}
