/*
 * Abstract base for a unit of asynchronous work: subclasses implement execute, reset and stop.
 * This class keeps status flags that change only through executeStarted, executeFinished and
 * invalidate, with no call order enforced here.
 */
package it.midetra.talk.eime.core.foundations.async;

import it.midetra.talk.eime.core.foundations.callback.Result;

public abstract class AsyncOperation {
    private boolean isInvalidated = false;
    private boolean isExecuting = false;
    private boolean processed = false;
    /**
     * Defaults to true; SequentialAsyncOperation copies its own value onto each child before
     * running it.
     */
    private boolean createThread = true;
    private StackTraceElement[] creationStackTrace = null;

    public void executeFinished(){
        isExecuting = false;
        // processed stays true afterwards; nothing in this class clears it.
        processed = true;
    }

    public boolean createThread(){
        return createThread;
    }

    public abstract void execute(Result result);

    public void executeStarted(){
        isExecuting = true;
    }
    public StackTraceElement[] getCreationStackTrace() {
        return creationStackTrace;
    }

    public void invalidate(){
        isInvalidated = true;
    }

    public boolean isExecuting(){
        return isExecuting;
    }

    public boolean isInvalidated(){
        return isInvalidated;
    }

    public boolean isProcessed() {
        return processed;
    }

    public abstract void reset();

    public void setCreateThread(boolean createThread){
        this.createThread = createThread;
    }
    public abstract void stop();

}
