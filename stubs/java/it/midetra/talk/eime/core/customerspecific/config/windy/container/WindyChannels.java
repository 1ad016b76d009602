// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): the container of the Wind conversations: loads the stored ones, creates new ones,
// takes from the server, once connected, the conversations with an operator that followed the lines' conversations with the assistant, and relays their events.
package it.midetra.talk.eime.core.customerspecific.config.windy.container;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.ConnectionListener;
import it.midetra.talk.eime.core.domain.ConnectionManager;
import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.foundations.helpers.Consumer;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.channels.ContainerChannelsMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ContainerChannelInstantiator;
import it.midetra.talk.eime.core.services.server.Server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindyChannels extends AbstractChannel {
    public static final String TYPE = "CHANNELS_WINDY";
    private final ChannelType type = new ChannelTypeImpl<>(TYPE, WindyChannels.class);

    public static ChannelInstantiator getInstantiator() {
        return new ContainerChannelInstantiator(WindyChannels.class);
    }

    /** Relays the member's message events to the container's listeners. */
    private void addMessagesObserver(WindyChannel channel) {
        channel.getChannelMessaging().getMessagingObservable().add(new ChannelMessagingListener() {
            private void relay(Observer.Fireable<ChannelMessagingListener> fireable) {
                ((MutableChannelMessaging) getChannelMessaging()).getMessagingObserver().fire(fireable);
            }

            @Override
            public void onMessageChanged(final ChannelMessage message) {
                relay(listener -> listener.onMessageChanged(message));
            }

            @Override
            public void onMessageReceived(final ChannelMessage message) {
                relay(listener -> listener.onMessageReceived(message));
            }

            @Override
            public void onMessageRemoved(final ChannelMessage message) {
                relay(listener -> listener.onMessageRemoved(message));
            }

            @Override
            public void onMessageSent(final ChannelMessage message) {
                relay(listener -> listener.onMessageSent(message));
            }
        });
    }

    /** Once the user is connected, the server's conversations are taken. */
    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnectionStatusChanged(ConnectionManager.ConnectionStatus status) {
            if (status == ConnectionManager.ConnectionStatus.CONNECTED) {
                loadOperatorConversations();
            }
        }

        @Override
        public void onOfflineLoopFinished() {
        }
    };

    /**
     * Asks the server, for each line's conversation with the assistant, the conversations with an operator that followed it
     * (their messages, each carrying its conversation); a conversation not held yet is stored and added with its messages.
     */
    private void loadOperatorConversations() {
        for (Channel member : getMembersList()) {
            String address = member.getChannelInfo().getAddress();
            if (!WindyChannel.SERVER_ASSISTANT.equals(member.getChannelInfo().getServerAddress()) || address == null || address.contains("|$|")) {
                continue;
            }
            Server.getInstance().loadChannelChildren(member, new Result<List<ChannelMessage>, Object>() {
                @Override
                protected void onSuccess(List<ChannelMessage> messages) {
                    for (ChannelMessage message : messages) {
                        WindyChannel conversation = (WindyChannel) message.getChannel();
                        Channel held = findFirst(new ChannelAddressFilter(conversation.getChannelInfo().getAddress()));
                        if (held == null) {
                            AccessPoint.getDomainStorage().saveChannel(conversation);
                            addMemberAndInitialize(conversation);
                        } else if (held != conversation) {
                            // held already, with its messages
                            conversation.getChannelMessaging().dispose();
                            continue;
                        }
                        ((ChildChannelMessagingImpl) conversation.getChannelMessaging()).onMessageReceived(conversation, message);
                    }
                }

                @Override
                protected void onFail(Object error) {
                }
            });
        }
    }

    private void addMemberAndInitialize(WindyChannel channel) {
        if (getMembers().add(channel)) {
            addMessagesObserver(channel);
        }
        channel.initialize();
    }

    /**
     * Creates, stores and adds a conversation with the given address, name and server address
     * ("va": the assistant, "op": an operator). An address already present gives the existing one.
     */
    public Channel createWindyChannel(String address, String label, String serverAddress) {
        if (!ErrorManager.check(address != null) || !ErrorManager.check(label != null)) {
            return null;
        }
        for (Channel member : new ArrayList<>(getMembersList())) {
            if (address.equals(member.getChannelInfo().getAddress())) {
                return member;
            }
        }
        WindyChannel channel = new WindyChannel(Utils.generatePrimaryKey(), address, serverAddress, label, null, null,
                true, false, true, false, false, false, null, null);
        AccessPoint.getDomainStorage().saveChannel(channel);
        addMemberAndInitialize(channel);
        return channel;
    }

    private List<Channel> getMembersList() {
        final List<Channel> list = new ArrayList<>();
        getMembers().forEach(new Consumer<Channel>() {
            @Override
            public void accept(Channel channel) {
                list.add(channel);
            }
        });
        return list;
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    /** Loads the stored Wind conversations with their last message and unread count. */
    @Override
    public void onInitialize(CompletionListener listener) {
        AccessPoint.getConnectionManager().getStatusObserver().add(connectionListener);
        List<String> types = new ArrayList<>();
        types.add(WindyChannel.TYPE);
        Map<String, Channel> channels = AccessPoint.getDomainStorage().load(types);
        List<String> ignored = new ArrayList<>(MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet());
        HashMap<String, ChannelMessage> lastMessages = AccessPoint.getDomainStorage().loadLastMessages(types, null, ignored);
        HashMap<String, Integer> unread = AccessPoint.getDomainStorage().loadUnReadMessagesCountByType(types, null, ignored);
        for (Channel stored : channels.values()) {
            WindyChannel channel = (WindyChannel) stored;
            MutableChannelMessaging messaging = (MutableChannelMessaging) channel.getChannelMessaging();
            messaging.setLastMessage(lastMessages.get(channel.getChannelInfo().getAddress()));
            messaging.setUnReadMessagesCount(unread.get(channel.getChannelInfo().getAddress()));
            addMemberAndInitialize(channel);
        }
        listener.onCompleted();
    }

    @Override
    public void onRemove(Result result) {
        if (result != null) {
            result.failure(null);
        }
    }

    @Override
    public ChannelInfo createChannelInfo() {
        return new BaseChannelInfo(this);
    }

    @Override
    public ChannelInfo createChannelInfo(String identifier, String address, String serverAddress, String name, String otherName, String status) {
        return new BaseChannelInfo(this, identifier, address, serverAddress, name, otherName, status);
    }

    @Override
    public ChannelMessaging createChannelMessaging() {
        return new ContainerChannelsMessagingImpl(this);
    }

    @Override
    public ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
            @Override
            public boolean isVirtual() {
                return true;
            }
        };
    }
}
