/*
 * Hands each submitted Runnable to AsyncTask's static execute, so the work runs off the calling
 * thread on AsyncTask's default executor.
 */
package it.wind.valvoNix.helpers.scheduler;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class BackgroundExecutor implements Executor {

    @Override
    public void execute(@NonNull Runnable command) {
        AsyncTask.execute(command);
    }

}
