/*
 * Declares one callback through which an implementer receives raw MotionEvent touch events.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view.helper;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
