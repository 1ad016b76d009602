/*
 * Handles jobs from Firebase JobDispatcher. When a job carries extras, it reports the job's event
 * id to the shared scheduler provider. If network settings are also enabled, it runs the
 * background task picked by the category extra, using the action extra. Jobs with no extras do
 * nothing.
 */
package it.h3g.networkmonitoring.scheduling.services;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import it.h3g.networkmonitoring.util.Logger;
import it.h3g.networkmonitoring.util.NetworkSettings;

import app.scheduling.SchedulerProvider;
import app.tasks.BackgroundTask;

public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger.log("JobSchedulerService", "onStartJob");
        if (jobParameters.getExtras() != null) {
            SchedulerProvider.getInstance().onEventFired(JobSchedulerService.this, jobParameters.getExtras().getInt("event-id-key"));
            if (NetworkSettings.isEnabled(JobSchedulerService.this)) {
                String action = jobParameters.getExtras().getString("jobscheduler-service-action");
                String category = jobParameters.getExtras().getString("jobscheduler-service-category");
                BackgroundTask.createTask(JobSchedulerService.this, category).runTask(action, null);
            }
        }
        // Returning false tells the dispatcher that no work is still running once this method
        // returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the dispatcher not to reschedule a job that was stopped.
        return false;
    }
}
