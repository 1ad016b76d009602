/*
 * Forwards gestures to two lambdas. Each scroll passes the horizontal distance from the gesture's
 * first down event to the current event, and a confirmed single tap runs the tap action.
 */
package notificationcenter2

import android.view.GestureDetector
import android.view.MotionEvent

class SwipeGestureListener(
    val moveMainLayout: (Float) -> Unit,
    val performSingleTap: () -> Unit
) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val dX = e2.x - e1.x
        moveMainLayout(dX)
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        performSingleTap()
        return true
    }
}
