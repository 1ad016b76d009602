/*
 * Turns RecyclerView scroll callbacks into four abstract events for subclasses: reaching the top,
 * reaching the bottom, scrolling up and scrolling down. Each scroll callback fires at most one of
 * them.
 */
package it.midetra.talk.eime.presentation.view.events;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler View scroll change
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Edge checks come before direction, so at the top no up or down event fires. A list too
        // short to scroll fails this first check and reports only the top. A dy of 0 mid-list
        // fires nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public abstract void onScrolledDown();
    public abstract void onScrolledUp();
    public abstract void onScrolledToTop();
    public abstract void onScrolledToBottom();
}
