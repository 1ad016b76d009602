/*
 * Base app widget provider that hands each widget's update, click and delete work to a per-widget
 * WidgetViewController built by the subclass. Controllers are cached by widget id in a static map
 * shared by every instance and every subclass. Update and click broadcasts create and cache any
 * missing controller. Deletion uses the cached controller or a throwaway one, then evicts it and
 * releases the id through AppWidgetHost.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import it.wind.valvoNix.widget.IntentFactory;
import it.wind.valvoNix.widget.widget_controllers.WidgetViewController;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public abstract class WidgetProvider extends AppWidgetProvider {
    private static final String TAG = "WidgetProvider";
    private static Map<Integer, WidgetViewController> mViewControllersMap;


    public WidgetProvider() {
        // The first instance creates the map and it is kept afterwards, because a new receiver
        // object may be created for each broadcast.
        if (mViewControllersMap == null) {
            mViewControllersMap = new HashMap<>();
        }
    }

    private WidgetViewController getWidgetViewControllerById(int appWidgetId, boolean shouldStoreNewController, Context context) {
        WidgetViewController viewController = mViewControllersMap.get(appWidgetId);
        if (viewController == null) {
            // On a cache miss the subclass builds a controller from the application context, the
            // AppWidgetManager and the shared widget view factory.
            viewController = onCreateViewController(context,
                    AppWidgetManager.getInstance(context),
                    appWidgetId,
                    IntentFactory.getWidgetViewFactory());

            if (shouldStoreNewController) {
                mViewControllersMap.put(appWidgetId, viewController);
            }
        }
        return viewController;
    }

    public abstract WidgetViewController onCreateViewController(Context context, AppWidgetManager appWidgetManager, int appWidgetId, IntentFactory intentFactory);


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        AppWidgetHost host = new AppWidgetHost(context, 0);
        for (int appWidgetId : appWidgetIds) {
            // a controller that is not cached yet is created only for the deletion and not stored
            WidgetViewController widgetViewController = getWidgetViewControllerById(appWidgetId, false, context.getApplicationContext());
            widgetViewController.delete(appWidgetId);
            mViewControllersMap.remove(appWidgetId);
            // Releases the id for host id 0, after the controller has cleaned up and been dropped
            // from the cache.
            host.deleteAppWidgetId(appWidgetId);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget broadcasts, so update and delete actions reach
        // onUpdate and onDeleted before the click handling below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null || AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            // there is no information about which kind of intent I received, or the widget is
            // gone (onDeleted has run). I do nothing
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Without an id extra getInt yields 0, so a controller for id 0 is built and
                // cached.
                int id = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                WidgetViewController widgetViewController = getWidgetViewControllerById(id, true, context.getApplicationContext());
                String resName = bundle.getString("RES_NAME");
                if (TextUtils.isEmpty(resName)) {
                    // there is no information of which clicked view I have to deal with
                } else {
                    // Turns the clicked view's resource entry name into its id; an unknown name
                    // gives 0, which is still passed on.
                    int viewIdToDeal = context.getResources().getIdentifier(resName, "id", context.getPackageName());
                    // This may be null when the intent carries no state bundle; the controller
                    // receives it as is.
                    Bundle stateBundle = bundle.getBundle("WIDGET_STATE_INFOS");
                    widgetViewController.onUserInteraction(viewIdToDeal, stateBundle);
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            WidgetViewController widgetViewController = getWidgetViewControllerById(appWidgetId, true, context.getApplicationContext());
            widgetViewController.update(appWidgetId);
        }
    }
}
