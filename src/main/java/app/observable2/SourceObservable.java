/*
 * A reactive source whose subclasses implement subscribeActual to hand a ConnectionHandle to a
 * callback. The other methods build on it: they collect that handle, share the stream, or wrap the
 * stream with a repeat count.
 */
package app.observable2;

import app.windowing.SharedStream;
import app.windowing.ThresholdConnectStream;

import function.ValueCallback;

import streams.ReactiveStream;

import streams.annotations.NotNull;

import streams.callbacks.Callbacks;
import streams.connect.HandleCollector;
import streams.handles.ConnectionHandle;
import streams.hooks.AssemblyHooks;

public abstract class SourceObservable<T> extends ReactiveStream<T> {

    public abstract void subscribeActual(@NotNull ValueCallback<? super ConnectionHandle> connectionCallback);

    public final ConnectionHandle blockingFirst() {
        HandleCollector collector = new HandleCollector();
        this.subscribeActual(collector);
        // Reads collector.handle as soon as subscribeActual returns; nothing here waits for a
        // later delivery.
        return collector.handle;
    }

    @NotNull
    public ReactiveStream<T> share() {
        return AssemblyHooks.wrap(new SharedStream<>(this));
    }

    @NotNull
    public ReactiveStream<T> retryWith(int repeatTime, @NotNull ValueCallback<? super ConnectionHandle> subscriber) {
        // A count of zero or less subscribes at once and returns the source itself, wrapped. A
        // positive count defers to ThresholdConnectStream with that count and subscriber.
        if (repeatTime <= 0) {
            this.subscribeActual(subscriber);
            return AssemblyHooks.wrapConnectable(this);
        } else {
            return AssemblyHooks.wrap(new ThresholdConnectStream<>(this, repeatTime,subscriber));
        }
    }

    @NotNull
    public ReactiveStream<T> retryOnce() {
        return this.retryTimes(1);
    }

    @NotNull
    public ReactiveStream<T> retryTimes(int repeatTime) {
        // Uses a no-op callback, so the ConnectionHandle from the connection is not kept.
        return this.retryWith(repeatTime, Callbacks.noOp());
    }


}
