/*
 * Reports taps and long presses on an item view and its position.
 */
package it.midetra.talk.eime.presentation.view.events;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
