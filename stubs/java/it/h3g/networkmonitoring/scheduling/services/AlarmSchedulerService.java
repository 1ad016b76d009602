// Stand-in for the unserved network-monitoring SDK: the service its alarms start (before Android O).
// The alarm's event (id, action, category) is handed as a job to the monitoring's JobSchedulerService,
// which runs the scheduler and the category's task.
package it.h3g.networkmonitoring.scheduling.services;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PersistableBundle;

import it.h3g.networkmonitoring.util.Logger;

public class AlarmSchedulerService extends Service {

    static final String JOB_SERVICE = "it.h3g.networkmonitoring.scheduling.services.JobSchedulerService";

    /** Schedules the alarm's event at once on the job service; false when no event came with it. */
    static boolean handOver(Context context, Intent intent) {
        int eventId = intent.getIntExtra("event-id-key", -1);
        if (eventId < 0) {
            Logger.log("AlarmSchedulerService", "alarm without event");
            return false;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("event-id-key", eventId);
        extras.putString("jobscheduler-service-action", intent.getAction());
        if (intent.getCategories() != null && !intent.getCategories().isEmpty()) {
            extras.putString("jobscheduler-service-category", intent.getCategories().iterator().next());
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(eventId, new ComponentName(context.getPackageName(), JOB_SERVICE))
                .setExtras(extras)
                .setOverrideDeadline(0)
                .build();
        Logger.log("AlarmSchedulerService", "event " + eventId + " " + intent.getAction());
        return scheduler != null && scheduler.schedule(job) == JobScheduler.RESULT_SUCCESS;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handOver(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
