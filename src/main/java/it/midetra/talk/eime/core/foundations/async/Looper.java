/*
 * Gate built on a one-permit semaphore: acquire closes it, release opens it, and loop blocks until
 * it is open; data is a field for handing a value between the threads involved.
 */
package it.midetra.talk.eime.core.foundations.async;

import it.midetra.talk.eime.core.foundations.errors.ErrorManager;

import java.util.concurrent.Semaphore;

public class Looper {
    private Semaphore semaphore;
    Object data = null;

    public Looper() {
        semaphore = new Semaphore(1);
    }

    public void acquire() {
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            ErrorManager.exception(e, ErrorManager.Severity.WARNING);
        }
    }

    public void loop() {
        try {
            // The permit is returned immediately so the gate stays open for any other thread
            // waiting in loop.
            semaphore.acquire();
            semaphore.release();
        } catch (InterruptedException e) {

        }
    }

    public Object getData() {
        return data;
    }

    public void release() {
        semaphore.release();
    }

    public void setData(Object data) {
        this.data = data;
    }
}
