/*
 * Adapts the Executor interface to AsyncTask.execute, which hands each command to AsyncTask's
 * default background executor.
 */
package app.repository;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class AsyncTaskExecutor implements Executor {

    @Override
    public void execute(@NonNull Runnable command) {
        AsyncTask.execute(command);
    }
}
