/*
 * Runs submitted Runnables strictly one after another, each on a fresh thread. It holds a wake
 * lock while queued work remains.
 */
package app.tasks;

import android.content.Context;

import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import app.monitoring.WakeLockHelper;

public class SerialExecutor implements Executor {
    public Queue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public Runnable currentTask;
    public ExecutorService executorService;
    public Context context;


    public SerialExecutor(Context applicationContext) {
        this.context = applicationContext;
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Takes the next queued task; a wake lock is acquired before each task starts and released
     * once the queue is found empty.
     */
    public synchronized void runNext() {
        currentTask = taskQueue.poll();
        if (currentTask != null) {
            WakeLockHelper.acquire(context);
            new Thread(currentTask).start();
        } else {
            WakeLockHelper.release();
        }
    }

    @Override
    public synchronized void execute(final Runnable task) {
        // Each task starts the next queued one when it finishes, so tasks run one at a time.
        taskQueue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    SerialExecutor.this.runNext();
                }
            }
        });

        // A null currentTask means no chain is running, so this submission starts it; otherwise
        // the running chain reaches it later.
        if (currentTask == null) {
            runNext();
        }
    }
}
