// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): base of the message renderers: the bubble of each direction, the delivery tick of each state, the time, clicks.
package it.midetra.talk.eime.presentation.rendering.messages.decorators;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.presentation.rendering.ViewHolderFactory;
import it.midetra.talk.eime.presentation.rendering.messages.ChannelMessageRenderer;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MessagesListChannelBaseMessageDecorator<VH extends ChannelBaseMessageViewHolder, M extends ChannelMessage>
        implements ChannelMessageRenderer, ViewHolderFactory, View.OnClickListener {

    /** The holder of a row built by a decorator subclass. */
    public abstract static class ChannelBaseMessageViewHolder extends it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder {
        public ChannelBaseMessageViewHolder(View view) {
            super(view);
        }
    }

    protected AppCompatActivity mActivity;
    protected OnItemClickListener onItemClickListener;
    private M model;
    private int position;
    private boolean selected;
    private boolean unReadMessages;
    private VH viewHolder;
    private int bubbleOut;
    private int bubbleIn;
    private int[] ticks;
    private int tickColor;

    public void setActivity(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasUnReadMessages() {
        return unReadMessages;
    }

    public void setUnReadMessages(boolean unReadMessages) {
        this.unReadMessages = unReadMessages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected VH getViewHolder() {
        return viewHolder;
    }

    protected void setViewHolder(VH viewHolder) {
        this.viewHolder = viewHolder;
    }

    /** Gives the decorator the row it draws into (the list reuses rows). */
    @SuppressWarnings("unchecked")
    public void bindViewHolder(it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder holder) {
        setViewHolder((VH) holder);
    }

    /** The bubbles of outgoing and incoming messages. */
    public void setBaseBubble(int outgoing, int incoming) {
        this.bubbleOut = outgoing;
        this.bubbleIn = incoming;
    }

    /** The ticks of the states not sent, sending, sent, delivered, error and received by the server. */
    public void setBaseTick(int notSent, int sending, int sent, int delivered, int error, int sentToServer) {
        this.ticks = new int[]{notSent, sending, sent, delivered, error, sentToServer};
    }

    /** The ticks of the states not sent, sending, sent, delivered and received by the server. */
    public void setBaseTick(int notSent, int sending, int sent, int delivered, int sentToServer) {
        this.ticks = new int[]{notSent, sending, sent, delivered, 0, sentToServer};
    }

    public void setBaseTickColor(int colorRes) {
        this.tickColor = colorRes;
    }

    private int tickOf(MessageProperties.State state) {
        if (ticks == null || state == null) {
            return 0;
        }
        switch (state) {
            case NOT_SENT:
                return ticks[0];
            case SENDING:
                return ticks[1];
            case SENT:
                return ticks[2];
            case DELIVERED:
                return ticks[3];
            case ERROR:
                return ticks[4];
            case SENT_TO_SERVER:
                return ticks[5];
            default:
                return 0;
        }
    }

    /** Puts the bubble of the message's direction, the tick of its state (outgoing only) and its time. */
    @Override
    public void render() {
        ChannelBaseMessageViewHolder holder = (ChannelBaseMessageViewHolder) (Object) viewHolder;
        if (holder == null || model == null) {
            return;
        }
        boolean outgoing = model.getProperties().getDirection() == MessageProperties.Direction.OUTGOING;
        int bubble = outgoing ? bubbleOut : bubbleIn;
        if (holder.mBubble != null && bubble != 0) {
            holder.mBubble.setBackgroundResource(bubble);
        }
        if (holder.mImageViewTick != null) {
            int tick = outgoing ? tickOf(model.getProperties().getState()) : 0;
            holder.mImageViewTick.setVisibility(tick == 0 ? View.GONE : View.VISIBLE);
            if (tick != 0) {
                holder.mImageViewTick.setImageResource(tick);
                if (tickColor != 0 && mActivity != null) {
                    holder.mImageViewTick.setColorFilter(ContextCompat.getColor(mActivity, tickColor));
                }
            }
        }
        if (holder.mTextViewDate != null) {
            Date date = outgoing ? model.getSendDate() : model.getReceiveDate();
            holder.mTextViewDate.setText(date == null ? "" : new SimpleDateFormat("HH:mm", Locale.ITALY).format(date));
        }
        holder.mView.setActivated(selected);
    }

    @Override
    public void onClick(View v) {
        onClicked(v);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    protected void onClicked(View v) {
    }

    @Override
    public abstract VH createViewHolder(android.view.ViewGroup parent);
}
