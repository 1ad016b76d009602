/*
 * Lazily created singleton holding one SerialExecutor per integer id, so callers that pass the
 * same id share one serial queue.
 */
package app.tasks;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExecutorPool {

    public static ExecutorPool instance;

    public Map executors;

    public ExecutorPool() {
        this.executors = Collections.synchronizedMap(new HashMap());
    }

    public static ExecutorPool getInstance() {
        if (instance == null) {
            instance = new ExecutorPool();
        }
        return instance;
    }

    /**
     * The context is used only when this id's executor is first built; later calls return the
     * existing executor and ignore it.
     */
    public SerialExecutor getExecutor(Context applicationContext, int executorId) {
        if (this.executors.get(executorId) == null) {
            this.executors.put(executorId, new SerialExecutor(applicationContext));
        }
        return (SerialExecutor) this.executors.get(executorId);
    }
}
