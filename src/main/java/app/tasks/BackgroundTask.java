/*
 * Turns an Intent into background work by matching each of its categories against three fixed
 * names, one per task subclass. dispatch writes a log line and does nothing when the intent is
 * null, essential location permissions are missing, or there are no categories. Each matching
 * category produces its own task, which runs runTask on a new thread. The intent's action and
 * extras are forwarded unchanged to every task.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.collect.CollectTaskCreator;
import app.logging.LocationPermissions;
import app.logging.LogHelper;
import app.senddata.SendTaskCreator;

import app.monitoring.RetryTaskCreator;

public abstract class BackgroundTask {
    public Context context;

    public BackgroundTask(Context context) {
        this.context = context;
    }

    public static BackgroundTask createTask(Context context, String action) {
        if ("it.h3g.areaclienti3.nwmonitoring.COLLECT_DATA".equals(action)) {
            return new CollectTaskCreator(context);
        } else if ("it.h3g.areaclienti3.nwmonitoring.SEND_DATA".equals(action)) {
            return new SendTaskCreator(context);
        } else if ("it.h3g.areaclienti3.nwmonitoring.RETRY_TO_START_SERVICE".equals(action)) {
            return new RetryTaskCreator(context);
        }

        // Any other string yields null, and dispatch skips it.
        return null;
    }

    public static void dispatch(Context context, Intent intent) {
        if (intent != null) {
            if (LocationPermissions.hasEssentialPermissions(context)) {
                final String action = intent.getAction();
                Bundle extras = intent.getExtras();
                // getCategories returns null when the intent carries no categories, so this guard
                // avoids iterating null.
                if(intent.getCategories()!=null) {
                    for (String category : intent.getCategories()) {
                        // The category, not the action, selects the task; one intent with two
                        // known categories starts two tasks.
                        BackgroundTask task = createTask(context, category);
                        if (task != null) {
                            task.executeAsync(action, extras);
                        }
                    }
                }else{
                    LogHelper.log("TaskCreator", "Task locked for null categories");
                }

            } else {
                LogHelper.log("TaskCreator", "Task locked for PERMISSION DENIED");
            }
        } else {
            LogHelper.log("TaskCreator", "Error, intent is null");
        }
    }


    public void executeAsync(final String action, final Bundle extras) {
        // Every call starts its own unpooled thread, so tasks from one intent run concurrently
        // with each other and with the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runTask(action, extras);
            }
        }).start();
    }

    /**
     * Called on the background thread started by executeAsync; subclasses must not assume the main
     * thread.
     */
    public abstract void runTask(String action, Bundle extras);

    public Context getContext() {
        return this.context;
    }

}
