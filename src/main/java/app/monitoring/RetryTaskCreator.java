package app.monitoring;

import android.content.Context;
import android.os.Bundle;

import app.device.PhoneDataManager;
import app.logging.LogHelper;
import app.service.ServiceController;
import app.tasks.BackgroundTask;

/**
 * Task of the retry alarm started while the phone had no data connection: once data is back, the
 * retries stop and a collection runs; otherwise the alarm fires again later.
 */
public class RetryTaskCreator extends BackgroundTask {

    public RetryTaskCreator(Context context) {
        super(context);
    }

    @Override
    public void runTask(String action, Bundle extras) {
        if (new PhoneDataManager(getContext()).isDataConnected()) {
            LogHelper.log("RetryTaskCreator", "data connection back, collecting");
            ServiceController.stop(getContext().getApplicationContext());
            BackgroundTask.createTask(getContext(), "it.h3g.areaclienti3.nwmonitoring.COLLECT_DATA").runTask(action, extras);
        } else {
            LogHelper.log("RetryTaskCreator", "still no data connection");
        }
    }
}
