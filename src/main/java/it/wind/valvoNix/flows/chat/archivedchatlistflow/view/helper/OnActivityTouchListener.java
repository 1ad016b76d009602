package it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper;

import android.view.MotionEvent;

/**
 * An interface for dispatching touch events from an Activity to the registered listeners.
 */
public interface OnActivityTouchListener {

    /**
     * Gets called with the motion event that happens in the Activity.
     *
     * @param ev the motion event
     */
    void getTouchCoordinates(MotionEvent ev);
}
