// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the rows of a conversation: each message drawn by the renderer its class is mapped to.
package it.midetra.talk.eime.presentation.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.presentation.UILayerParameters;
import it.midetra.talk.eime.presentation.rendering.ViewHolderFactory;
import it.midetra.talk.eime.presentation.rendering.messages.ChannelMessageRenderer;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told after the list of messages was refreshed. */
    public interface MessageListRefreshed {
        void onRefreshed();
    }

    /** The view type of messages no renderer is mapped for: their text is shown plainly. */
    private static final int PLAIN_VIEW_TYPE = -1;

    private final AppCompatActivity activity;
    private final List<ChannelMessage> messages = new ArrayList<>();
    private final HashMap<String, Boolean> selectedIds = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private MessageListRefreshed messageListRefreshed;

    public ChatAdapter(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMessageListRefreshed(MessageListRefreshed messageListRefreshed) {
        this.messageListRefreshed = messageListRefreshed;
    }

    private static String keyOf(ChannelMessage message) {
        return message.getServerId() != null ? message.getServerId() : message.getIdentifier();
    }

    private static Date dateOf(ChannelMessage message) {
        Date date = message.getSendDate() != null ? message.getSendDate() : message.getReceiveDate();
        return date != null ? date : new Date(0);
    }

    /** Shows the given messages, oldest first, hiding the types not meant for the screen. */
    public void setChannelMessages(List<ChannelMessage> newMessages) {
        messages.clear();
        for (ChannelMessage message : newMessages) {
            if (!MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet().contains(message.getType().getTypeName())) {
                messages.add(message);
            }
        }
        messages.sort(new Comparator<ChannelMessage>() {
            @Override
            public int compare(ChannelMessage a, ChannelMessage b) {
                return dateOf(a).compareTo(dateOf(b));
            }
        });
        notifyData();
    }

    public List<ChannelMessage> getChannelMessages() {
        return messages;
    }

    public ChannelMessage getChannelMessage(String key) {
        for (ChannelMessage message : messages) {
            if (key.equals(keyOf(message))) {
                return message;
            }
        }
        return null;
    }

    /** Adds the message, or redraws it when it is shown already (its state changed). */
    public void addOrUpdateStatusMessage(ChannelMessage message) {
        if (MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet().contains(message.getType().getTypeName())) {
            return;
        }
        int index = messages.indexOf(message);
        if (index < 0) {
            for (int i = 0; i < messages.size(); i++) {
                if (keyOf(message) != null && keyOf(message).equals(keyOf(messages.get(i)))) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
        } else {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }
        if (messageListRefreshed != null) {
            messageListRefreshed.onRefreshed();
        }
    }

    public void notifyData() {
        notifyDataSetChanged();
        if (messageListRefreshed != null) {
            messageListRefreshed.onRefreshed();
        }
    }

    public HashMap<String, Boolean> getSelectedIds() {
        return selectedIds;
    }

    public void toggleSelection(int position) {
        String key = keyOf(messages.get(position));
        if (selectedIds.containsKey(key)) {
            selectedIds.remove(key);
        } else {
            selectedIds.put(key, true);
        }
        notifyItemChanged(position);
    }

    public void removeSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    private MessagesListChannelBaseMessageDecorator rendererOf(int position) {
        ChannelMessage message = messages.get(position);
        Class<? extends ChannelMessageRenderer> rendererClass = UILayerParameters.getInstance()
                .getMessageRendersPartition(UILayerParameters.MESSAGES_LIST_PARTITION).get(message.getClass());
        if (rendererClass == null) {
            return null;
        }
        try {
            MessagesListChannelBaseMessageDecorator renderer = (MessagesListChannelBaseMessageDecorator) rendererClass.newInstance();
            renderer.setActivity(activity);
            renderer.setModel(message);
            renderer.setPosition(position);
            renderer.setSelected(selectedIds.containsKey(keyOf(message)));
            renderer.setUnReadMessages(message.getProperties().getReadStatus() == MessageProperties.ReadStatus.NOT_READ);
            renderer.setOnItemClickListener(onItemClickListener);
            return renderer;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MessagesListChannelBaseMessageDecorator renderer = rendererOf(position);
        return renderer == null ? PLAIN_VIEW_TYPE : renderer.getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolderFactory factory = UILayerParameters.getInstance().getFactoriesMap().get(viewType);
        if (factory == null) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }
        return factory.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessagesListChannelBaseMessageDecorator renderer = rendererOf(position);
        if (renderer == null) {
            ((TextView) holder.itemView).setText(MessageHelper.getInstance().loadMessagesString(messages.get(position)));
            return;
        }
        renderer.bindViewHolder((it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder) holder);
        renderer.render();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
