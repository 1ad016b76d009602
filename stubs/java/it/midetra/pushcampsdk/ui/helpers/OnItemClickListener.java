// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): hears taps on the rows of the SDK's lists.
package it.midetra.pushcampsdk.ui.helpers;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
