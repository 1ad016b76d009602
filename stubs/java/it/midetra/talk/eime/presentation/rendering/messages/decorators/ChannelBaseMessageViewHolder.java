// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the row of a message: the bubble with its avatars, date and delivery tick.
package it.midetra.talk.eime.presentation.rendering.messages.decorators;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.R;

public class ChannelBaseMessageViewHolder extends RecyclerView.ViewHolder {
    public View mView;
    View mBubble;
    TextView mTextViewDate;
    ImageView mImageViewTick;

    public ChannelBaseMessageViewHolder(View view) {
        super(view);
        mView = view;
        mBubble = view.findViewById(R.id.relative_layout_bubble_message);
        mTextViewDate = view.findViewById(R.id.text_view_date);
        mImageViewTick = view.findViewById(R.id.image_view_tick);
    }
}
