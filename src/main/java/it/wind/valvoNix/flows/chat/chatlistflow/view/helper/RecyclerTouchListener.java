/*
 * Turns the touch stream of one RecyclerView into row taps, long presses, swipes and option taps.
 * Each gesture starts in down, which finds the row under the finger and its foreground and
 * background views. Once the finger moves horizontally past the slop, move turns the gesture into
 * a swipe and slides the foreground. Up or cancel then settles the swipe or dispatches a tap. At
 * most one row stays open, held in openPosition and openForeground, and closeVisibleBG is the
 * shared way to close it. A row can slide only after setSwipeable has given it view ids and a
 * listener.
 */
package it.wind.valvoNix.flows.chat.chatlistflow.view.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Touch handling of the chat lists: a tap opens a row (or hits one of its independent views), a
 * horizontal swipe slides the row's foreground to show the options behind it, and a tap on an
 * option of the open row reports that option. Rows of ignored view types and unswipeable rows do
 * not slide.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnRowLongClickListener {
        void onRowLongClicked(int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private final RecyclerView recyclerView;
    /**
     * The distance in pixels a move must exceed before it starts a swipe or stops counting as a
     * tap.
     */
    private final int touchSlop;
    private final GestureDetector gestureDetector;

    /**
     * Ids of views in the row's background checked by hit on a tap of the open row; the first
     * listed match wins.
     */
    private final List<Integer> swipeOptionViews = new ArrayList<>();
    /**
     * Ids of views in the row that report onIndependentViewClicked instead of onRowClicked.
     */
    private final List<Integer> independentViews = new ArrayList<>();
    private final List<Integer> ignoredViewTypes = new ArrayList<>();
    /**
     * Holds adapter positions, not view types.
     */
    private final List<Integer> unSwipeableRows = new ArrayList<>();

    private int foregroundId = View.NO_ID;
    private int backgroundId = View.NO_ID;
    private OnSwipeOptionsClickListener swipeOptionsClickListener;
    private OnRowClickListener rowClickListener;
    private OnRowLongClickListener rowLongClickListener;
    private boolean longClickable;

    /** The row under the current gesture. */
    private int touchedPosition = RecyclerView.NO_POSITION;
    private View touchedForeground;
    private View touchedBackground;
    /**
     * Screen coordinates of the down event; move and up measure their distance from these.
     */
    private float downX;
    private float downY;
    /**
     * Once true, this listener claims the rest of the gesture from the row's children.
     */
    private boolean swiping;
    /**
     * Makes up swallow the release after a long press, so no row click follows it.
     */
    private boolean longPressed;

    /** The row whose options are showing. */
    private int openPosition = RecyclerView.NO_POSITION;
    private View openForeground;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        // The detector is used only for long presses; handle feeds it every event.
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // No long press is reported over empty space or during a swipe.
                if (longClickable && rowLongClickListener != null && touchedPosition != RecyclerView.NO_POSITION && !swiping) {
                    longPressed = true;
                    rowLongClickListener.onRowLongClicked(touchedPosition);
                }
            }
        });
    }

    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        swipeOptionViews.clear();
        swipeOptionViews.addAll(Arrays.asList(viewIds));
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.swipeOptionsClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        this.rowClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setIndependentViews(Integer... viewIds) {
        independentViews.clear();
        independentViews.addAll(Arrays.asList(viewIds));
        return this;
    }

    public RecyclerTouchListener setLongClickable(boolean longClickable, OnRowLongClickListener listener) {
        this.longClickable = longClickable;
        this.rowLongClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setIgnoredViewTypes(Integer... viewTypes) {
        ignoredViewTypes.clear();
        ignoredViewTypes.addAll(Arrays.asList(viewTypes));
        return this;
    }

    /** Rows that must not slide (added to the ones already set). */
    public RecyclerTouchListener setUnSwipeableRows(Integer... rows) {
        // Positions are only added here; no setter empties this list.
        unSwipeableRows.addAll(Arrays.asList(rows));
        return this;
    }

    /** Slides the open row back. */
    public void closeVisibleBG() {
        // The open state is cleared at once, while the slide back is still animating.
        if (openForeground != null) {
            openForeground.animate().translationX(0).setDuration(150).start();
        }
        openForeground = null;
        openPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return handle(e, true);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        handle(e, false);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * In the intercept pass, a true result tells RecyclerView to take the gesture away from the
     * child views.
     */
    private boolean handle(MotionEvent e, boolean intercepting) {
        gestureDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(e);
                // Down is never taken, so children still see the press in case the gesture becomes
                // their click.
                return false;
            case MotionEvent.ACTION_MOVE:
                return move(e);
            case MotionEvent.ACTION_UP:
                boolean consumed = up(e);
                // In the intercept pass, only a handled swipe or tap takes the release from the
                // children; from onTouchEvent the result is ignored.
                return consumed || !intercepting;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled swipe ends open or closed by the same half-width rule, and no tap is
                // reported.
                if (swiping) {
                    settle();
                }
                swiping = false;
                return false;
            default:
                // Other actions, such as a second finger, are claimed only during a swipe.
                return swiping;
        }
    }

    private void down(MotionEvent e) {
        downX = e.getRawX();
        downY = e.getRawY();
        swiping = false;
        longPressed = false;
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // NO_POSITION when the touch lands between rows or below the last one.
        touchedPosition = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
        // Without setSwipeable both ids are NO_ID, the views stay null and canSwipe refuses.
        touchedForeground = row == null || foregroundId == View.NO_ID ? null : row.findViewById(foregroundId);
        touchedBackground = row == null || backgroundId == View.NO_ID ? null : row.findViewById(backgroundId);
    }

    private boolean canSwipe() {
        if (touchedPosition == RecyclerView.NO_POSITION || touchedForeground == null || touchedBackground == null
                || swipeOptionsClickListener == null || unSwipeableRows.contains(touchedPosition)) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With no adapter set, the view-type check is skipped and the row may slide.
        return adapter == null || !ignoredViewTypes.contains(adapter.getItemViewType(touchedPosition));
    }

    private boolean move(MotionEvent e) {
        float dx = e.getRawX() - downX;
        float dy = e.getRawY() - downY;
        // With a slop of 8: dx -20 and dy 5 starts a swipe, while dx -20 and dy 30 stays a
        // vertical scroll and is checked again on the next move.
        if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canSwipe()) {
            swiping = true;
            // Swiping a different row closes the one already open.
            if (openForeground != null && openForeground != touchedForeground) {
                closeVisibleBG();
            }
        }
        if (swiping) {
            // The open row starts from fully open. With a background 300 wide, the open row
            // dragged by +120 sits at -180. A closed row dragged by -400 is clamped to -300.
            float start = touchedForeground == openForeground ? -touchedBackground.getWidth() : 0;
            float translation = Math.max(-touchedBackground.getWidth(), Math.min(0, start + dx));
            touchedForeground.setTranslationX(translation);
        }
        return swiping;
    }

    /** Leaves the swiped row open when it slid past half of its options, else closes it. */
    private void settle() {
        // With a background 300 wide, -160 passes -150 and the row opens to -300, while -140
        // slides back to 0.
        if (touchedForeground.getTranslationX() < -touchedBackground.getWidth() / 2f) {
            touchedForeground.animate().translationX(-touchedBackground.getWidth()).setDuration(150).start();
            openForeground = touchedForeground;
            openPosition = touchedPosition;
        } else {
            touchedForeground.animate().translationX(0).setDuration(150).start();
            // Open state is cleared only if the row closing was the open one.
            if (openForeground == touchedForeground) {
                openForeground = null;
                openPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    private boolean up(MotionEvent e) {
        if (swiping) {
            settle();
            swiping = false;
            return true;
        }
        // A release farther than the slop from the press is a scroll, not a tap, and is left to
        // others.
        if (Math.abs(e.getRawX() - downX) > touchSlop || Math.abs(e.getRawY() - downY) > touchSlop
                || touchedPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        if (openPosition != RecyclerView.NO_POSITION) {
            // With a row open, a tap either picks one of its options or closes it.
            int option = touchedPosition == openPosition ? hit(swipeOptionViews, e) : View.NO_ID;
            // Saved first, because closeVisibleBG resets openPosition.
            int position = openPosition;
            closeVisibleBG();
            if (option != View.NO_ID && swipeOptionsClickListener != null) {
                swipeOptionsClickListener.onSwipeOptionClicked(option, position);
            }
            return true;
        }
        if (longPressed) {
            return true;
        }
        if (rowClickListener != null) {
            int independent = hit(independentViews, e);
            if (independent != View.NO_ID) {
                rowClickListener.onIndependentViewClicked(independent, touchedPosition);
            } else {
                rowClickListener.onRowClicked(touchedPosition);
            }
            return true;
        }
        // Without a row click listener, the tap is left to the child views' own click handling.
        return false;
    }

    /** The id of the listed view of the touched row under the event, if any. */
    private int hit(List<Integer> viewIds, MotionEvent e) {
        // Null when the touched row is no longer laid out, which reports no hit.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(touchedPosition);
        if (holder == null) {
            return View.NO_ID;
        }
        Rect rect = new Rect();
        for (Integer id : viewIds) {
            View view = holder.itemView.findViewById(id);
            // isShown skips hidden views, so an option set to GONE on this row cannot be hit.
            if (view != null && view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                return id;
            }
        }
        return View.NO_ID;
    }
}
