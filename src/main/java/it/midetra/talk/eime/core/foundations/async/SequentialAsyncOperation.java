/*
 * Runs a list of operations one at a time, starting each from the previous one's success callback,
 * and reports a single outcome to the caller's Result. The last successful operation's output
 * becomes the success value. A failure callback, or an exception thrown by execute, ends the chain
 * with failure. stop forwards to the running child and sets a flag that makes the next step report
 * success instead of continuing.
 */
package it.midetra.talk.eime.core.foundations.async;

import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SequentialAsyncOperation extends AsyncOperation {
    private List<AsyncOperation> operations = null;
    private Result result = null;
    private boolean exclusiveExecution = true;
    /**
     * Separate from the private flag in AsyncOperation, which this class never sets; this one
     * drives exclusive execution.
     */
    private boolean isExecuting = false;
    /**
     * Never cleared, so after stop every later run reports success without starting any child.
     */
    private boolean stopped = false;

    private int operationCounter = 0;
    Object outputParameters = null;
    private AsyncOperation executingOperation = null;

    private final Object lock = new Object();

    public SequentialAsyncOperation(AsyncOperation[] asyncOperations) {
        this(asyncOperations, true);
    }

    /**
     * Example with children A, B, C: counter 0 runs A; A's success stores its output and calls
     * back here, running B, then C; after C the counter is 3, equal to the size, so success passes
     * on C's output.
     */
    final void executeSingleOperation() {
        synchronized (lock) {
            if (stopped) {
                success();
                return;
            }
        }
        if ((this.operations.size() == 0) || (this.operationCounter >= operations.size())) {
            success();
            return;
        }
        final AsyncOperation operation = this.operations.get(this.operationCounter++);
        synchronized (lock) {
            this.executingOperation = operation;
        }
        operation.setCreateThread(this.createThread());
        try {
            operation.execute(new Result() {
                @Override
                public void onSuccess(Object parameter) {
                    SequentialAsyncOperation.this.outputParameters = parameter;
                    executeSingleOperation();
                }

                @Override
                public void onFail(Object parameter) {
                    failure(parameter);
                }
            });

        } catch (Exception E) {
            failure(null);
        }
    }

    final synchronized void failure(Object parameter) {
        this.isExecuting = false;
        Result result = this.result;
        if (result != null) {
            result.failure(parameter);
            this.result = null;
        }
    }

    private void startExecution(Result result) {
        this.isExecuting = true;
        this.result = result;
        // The counter restarts at 0, but outputParameters and stopped keep their earlier values.
        this.operationCounter = 0;
        executeSingleOperation();
    }

    private void success() {
        synchronized (this) {
            this.isExecuting = false;
            synchronized (this) {
                if (this.result != null) {
                    this.result.success(this.outputParameters);
                    this.result = null;
                }
            }
        }
    }

    @Override
    public void execute(Result result) {
        if (this.exclusiveExecution) {
            if (!this.isExecuting) {
                this.startExecution(result);
            } else if (result != null) {
                result.failure(null);
            }
        } else {
            // Non-exclusive calls restart the chain and overwrite the stored Result, so the
            // earlier Result is never called by this object.
            this.startExecution(result);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (executingOperation != null) {
                executingOperation.stop();
            }
            this.stopped = true;
        }
    }

    public SequentialAsyncOperation(AsyncOperation[] asyncOperations, boolean exclusiveExecution) {
        List<AsyncOperation> operations = new ArrayList<>();
        // The array is copied into a new list, while the list constructors below keep the caller's
        // list itself.
        Collections.addAll(operations, asyncOperations);
        this.operations = operations;
        this.exclusiveExecution = exclusiveExecution;
    }

    public SequentialAsyncOperation(List<AsyncOperation> asyncOperations) {
        this(asyncOperations, true);
    }

    public SequentialAsyncOperation(List<AsyncOperation> asyncOperations, boolean exclusiveExecution) {
        if (!ErrorManager.check(asyncOperations != null))
            return;
        this.operations = asyncOperations;
        this.exclusiveExecution = exclusiveExecution;
    }

}
