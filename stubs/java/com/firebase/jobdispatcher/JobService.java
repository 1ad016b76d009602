// Stand-in for the unserved Firebase JobDispatcher library: a job service run by the platform's
// JobScheduler (the dispatcher's default driver); the job's extras are its parameters.
package com.firebase.jobdispatcher;

import android.app.job.JobParameters;
import android.os.Bundle;

public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(com.firebase.jobdispatcher.JobParameters job);

    public abstract boolean onStopJob(com.firebase.jobdispatcher.JobParameters job);

    private static com.firebase.jobdispatcher.JobParameters wrap(final JobParameters params) {
        return new com.firebase.jobdispatcher.JobParameters() {
            @Override
            public Bundle getExtras() {
                return params.getExtras() != null ? new Bundle(params.getExtras()) : null;
            }
        };
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        return onStartJob(wrap(params));
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return onStopJob(wrap(params));
    }
}
