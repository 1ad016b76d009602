// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): runs the queued operations in order on the calling thread.
package it.midetra.talk.eime.core.foundations.queue.classic;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

public class SerialExecutionQueue implements ExecutionQueueInterface {
    private final ArrayDeque<QueueElement> elements = new ArrayDeque<>();
    private final CopyOnWriteArrayList<ExecutionQueueEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean running;

    @Override
    public synchronized int size() {
        return elements.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return elements.isEmpty();
    }

    @Override
    public void add(QueueElement element) {
        synchronized (this) {
            elements.add(element);
            if (running) {
                return;
            }
            running = true;
        }
        for (ExecutionQueueEventListener listener : listeners) {
            listener.onQueueStarted(this);
        }
        while (true) {
            QueueElement next;
            synchronized (this) {
                next = elements.poll();
                if (next == null) {
                    running = false;
                    break;
                }
            }
            for (ExecutionQueueEventListener listener : listeners) {
                listener.onOperationExecuting(this, next);
            }
            next.execute();
            for (ExecutionQueueEventListener listener : listeners) {
                listener.onOperationExecuted(this, next, false);
            }
        }
        for (ExecutionQueueEventListener listener : listeners) {
            listener.onQueueEmpty(this);
        }
    }

    @Override
    public void addEventListener(ExecutionQueueEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeEventListener(ExecutionQueueEventListener listener) {
        listeners.remove(listener);
    }
}
