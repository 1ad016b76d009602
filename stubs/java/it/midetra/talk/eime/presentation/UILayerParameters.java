// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what the modules configure of the chat's screens: the renderers of threads and messages, the view holder factories, the chat header.
package it.midetra.talk.eime.presentation;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.presentation.rendering.ViewHolderFactory;
import it.midetra.talk.eime.presentation.rendering.messages.ChannelMessageRenderer;

import java.util.HashMap;
import java.util.Map;

public class UILayerParameters {
    public static final String THREADS_LIST_PARTITION = "THREADS_LIST_PARTITION";
    public static final String MESSAGES_LIST_PARTITION = "MESSAGES_LIST_PARTITION";

    private static final UILayerParameters INSTANCE = new UILayerParameters();

    private final Map<String, ClassMap<Channel, Object>> channelRenders = new HashMap<>();
    private final Map<String, ClassMap<ChannelMessage, ChannelMessageRenderer>> messageRenders = new HashMap<>();
    private final Map<Integer, ViewHolderFactory> factoriesMap = new HashMap<>();
    private int chatHeaderLayout;

    /** The parameters the chat screens read. */
    public static UILayerParameters getInstance() {
        return INSTANCE;
    }

    public synchronized ClassMap<Channel, Object> getChannelRendersPartition(String partition) {
        ClassMap<Channel, Object> map = channelRenders.get(partition);
        if (map == null) {
            map = new ClassMap<>();
            channelRenders.put(partition, map);
        }
        return map;
    }

    public synchronized ClassMap<ChannelMessage, ChannelMessageRenderer> getMessageRendersPartition(String partition) {
        ClassMap<ChannelMessage, ChannelMessageRenderer> map = messageRenders.get(partition);
        if (map == null) {
            map = new ClassMap<>();
            messageRenders.put(partition, map);
        }
        return map;
    }

    public Map<Integer, ViewHolderFactory> getFactoriesMap() {
        return factoriesMap;
    }

    public int getChatHeaderLayout() {
        return chatHeaderLayout;
    }

    public void setChatHeaderLayout(int chatHeaderLayout) {
        this.chatHeaderLayout = chatHeaderLayout;
    }
}
