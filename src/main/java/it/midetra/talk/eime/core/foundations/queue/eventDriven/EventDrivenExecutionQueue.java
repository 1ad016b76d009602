package it.midetra.talk.eime.core.foundations.queue.eventDriven;

import it.midetra.talk.eime.core.foundations.async.DataModelAsyncOperation;
import it.midetra.talk.eime.core.foundations.async.Looper;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.time.DefaultLERPPolicy;
import it.midetra.talk.eime.core.foundations.time.TimeDelay;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * <p>
 * Event driven queue implementation.
 * In this class it's possible to have queues with events and callbacks
 * delegations.
 * </p>
 *
 */
public class EventDrivenExecutionQueue<T extends DataModelAsyncOperation> {
	enum State {
		RUNNING,
		PAUSED,
		STOPPED
	}

	private String identifier = null;
	/**
	 * Applied to each new worker thread; setPriority also updates a worker that is already
	 * running.
	 */
	private AtomicInteger priority = new AtomicInteger(4);
	private AtomicLong delay = new AtomicLong(0);
	AtomicReference result = new AtomicReference();
	/**
	 * True means no worker is running; start() creates a new worker only while this is true.
	 */
	AtomicBoolean finished = new AtomicBoolean(true);
	State state = State.RUNNING;
	/**
	 * Parameters keyed by operation identifier; they survive retries and are removed after a
	 * successful execution.
	 */
	Map<String, Map> parametersMap = Collections.synchronizedMap(new HashMap<String, Map>());
	QueueOperationsCache<T> cache = null;
	EventsListenerManager listenersManager = new EventsListenerManager();
	Thread runningThread = null;
	/**
	 * Guards the cache between callers of enqueue and the worker thread.
	 */
	final Object lock = new Object();
	
	/**
	 * Build an instance
	 * 
	 * @param identifier identifier for the queue
	 * @param operationsCache operations cache
	 */
	public EventDrivenExecutionQueue(String identifier, QueueOperationsCache<T> operationsCache) {
		// On a null argument the error is reported and the fields stay null.
		if (!ErrorManager.check(identifier != null)) {
			return;
		}

		if (!ErrorManager.check(operationsCache != null)) {
			return;
		}

		this.identifier = identifier;
		this.cache = operationsCache;
	}

	/**
	 * Priority for the queue thread
	 * 
	 * @param p priority [Thread.MIN_PRIORITY to Thread.MAX_PRIORITY]
	 */
	public void setPriority(int p) {
		priority.set(p);
		
		if (runningThread != null)
			runningThread.setPriority(p);
	}

	/**
	 * @return identifier for the queue
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Operations delay
	 * 
	 * @param newDelay delay
	 */
	public void setDelay(long newDelay) {
		delay.set(newDelay);
	}
	
	public int getPriority() {
		return priority.get();
	}

	public long getDelay() {
		return delay.get();
	}
	
	/**
	 * @return queue operations cache
	 */
	public QueueOperationsCache getCache() {
		return cache;
	}
	
	/**
	 * Add delegate listener for queue events
	 * 
	 * @param eventsListener events delegate
	 */
	public void addEventListener(QueueEventsListener eventsListener) {
		if(!ErrorManager.check(eventsListener != null)) {
			return;
		}

		listenersManager.addEventListener(eventsListener);
	}

	/**
	 * Remove events listener
	 * 
	 * @param eventsListener events listener
	 */
	public void removeEventListener(QueueEventsListener eventsListener) {
		if(!ErrorManager.check(eventsListener != null)) {
			return;
		}

		listenersManager.removeEventListener(eventsListener);
	}

	/**
	 * Enqueue an operation
	 * 
	 * @param operation asynchronous operation
	 */
	public void enqueue(T operation) {
		synchronized(lock) {
			cache.enqueue(operation);
		}

		listenersManager.fireOnOperationEnqueued(this, operation);
		start();
	}
	
	/**
	 * Enqueue an operation with parameters
	 * 
	 * @param operation asynchronous operation
	 * @param parameters parameters
	 */
	public void enqueue(T operation, Map parameters) {
		synchronized(lock) {
			cache.enqueue(operation);
		
			if (parameters != null) {
				// A second operation with the same identifier replaces the parameters stored for the
				// first.
				parametersMap.put(operation.getIdentifier(), parameters);
			}
		}

		listenersManager.fireOnOperationEnqueued(this, operation);
		start();
	}
	
	/**
	 * Start queue execution from cache
	 */
	public void start() {
		// State is set first so a worker still inside its loop keeps running instead of a second
		// worker being started.
		state = State.RUNNING;
		
		// Cleared here rather than in the worker, so a second start before the worker runs does not
		// create another worker.
		if (!finished.compareAndSet(true, false)) {
			return;
		}

		runningThread = new Thread(new Runnable() {
			// Its delay is slept, in milliseconds, after every operation: it grows on retryable
			// failures and resets on success or when an operation is dropped.
			private TimeDelay retryDelay = new TimeDelay(100, 60000, new DefaultLERPPolicy());

			@Override
			public void run() {
				boolean emptied = false;
				listenersManager.fireOnQueueStarted(EventDrivenExecutionQueue.this);
				
				// Pause or stop takes effect only after the current operation ends. onQueueEmpty
				// fires on every exit, even when items remain.
				while (state == State.RUNNING) {
					T operation = null;
					
					synchronized(lock) {
						if (cache.count() == 0) {
							// Set under the lock, so an operation enqueued after this check starts a
							// new worker.
							finished.set(true);
							emptied = true;
							break;
						}
						
						new StringBuilder()
								.append("Count : ")
								.append(cache.count())
								.append(" (")
								.append(0L)
								.append(")");
						
						operation = (T) cache.pick();

						// A null head is removed so it cannot block the operations behind it.
						if (operation == null) {
							cache.dequeue();
							
							continue;
						}
					}
					
					listenersManager.fireOnOperationExecuting(EventDrivenExecutionQueue.this, operation);
					
					// Invalidated operations are dropped without running and without an executed
					// event.
					if (operation.isInvalidated()) {
						synchronized(lock) {
							cache.dequeue();
						}
						
						continue;
					}

					Map params = new HashMap();
					String operationId = operation.getIdentifier();
					
					if (parametersMap.containsKey(operationId)) {
						params = parametersMap.get(operationId);
					}

					// Blocks this worker until the operation calls back.
					boolean execute = execute(operation);
					
					if (execute) {
						parametersMap.remove(operationId);
						
						listenersManager.fireOnOperationExecuted(
								EventDrivenExecutionQueue.this,
								operation,
								true,
								params,
								result.get());
						
						synchronized(lock) {
							cache.dequeue();
						}
						
						retryDelay.reset();
					} else {
						listenersManager.fireOnOperationExecuted(
								EventDrivenExecutionQueue.this,
								operation,
								false,
								params,
								result.get());
						
						// A retryable failure stays at the head and is picked again after the
						// longer delay.
						if (operation.canRetry()) {
							retryDelay.increase();
						} else {
							synchronized(lock) {
								cache.dequeue();
							}
							
							retryDelay.reset();
						}
					}
					
					// An interrupt only cuts the wait short; the loop then checks the state again.
					try {
						Thread.sleep((long) retryDelay.getDelay());
					} catch (InterruptedException e) {}
				}

				if (!emptied) {
					finished.set(true);
				}
				listenersManager.fireOnQueueEmpty(EventDrivenExecutionQueue.this);
			}
		});
		
		runningThread.setPriority(priority.get());
		runningThread.start();
	}

	/**
	 * return if the queue has been started
	 */
	public boolean isStarted() {
		return (state == State.RUNNING);
	}
	
	/**
	 * Clear the queue
	 */
	public void clear() {
		cache.clear();
	}

	/**
	 * Execute asynchronous operation
	 * 
	 * @param operation asynchronous operation
	 */
	final synchronized boolean execute(T operation) {
		// Starts true; only onFail clears it. Because this method is synchronized, pause, resume
		// and stop wait until the running operation calls back.
		final AtomicBoolean ab = new AtomicBoolean();
		ab.set(true);
		
		// Acquired before execute and released in both callbacks, so loop() returns however the
		// operation ends.
		final Looper looper = new Looper();
		looper.acquire();
		
		operation.execute(new Result() {
			@Override
			public void onFail(Object data) {
				// The shared result holds the data of the latest callback and is read by the
				// worker right after this returns.
				result.set(data);
				
				ab.set(false);
				
				looper.release();
			}

			@Override
			public void onSuccess(Object data) {
				result.set(data);
				
				looper.release();
			}});
		
		looper.loop();
		
		return ab.get();
	}

	/**
	 * Pause the queue operations execution
	 */
	public synchronized void pause(boolean remove) {
		// Does not interrupt the running operation; the worker leaves its loop after that
		// operation.
		state = State.PAUSED;
		listenersManager.fireOnQueuePaused(this);
	}

	/**
	 * Resume the queue operations execution
	 */
	public synchronized void resume() {
		start();
	}

	/**
	 * Stop the queue operations execution
	 */
	public synchronized void stop() {
		state = State.STOPPED;
		listenersManager.fireOnQueueStopped(this);
	}

	/**
	 * return if the queue has been paused
	 */
	public boolean isPaused() {
		return (state == State.PAUSED);
	}

	/**
	 * return if the queue has been stopped
	 */
	public boolean isStopped() {
		return (state == State.STOPPED);
	}

	/**
	 * return if the queue is empty
	 */
	public boolean isEmpty() {
		return (size() == 0);
	}

	/**
	 * return the number of elements in cache
	 */
	public long size() {
		return cache.count();
	}
}
