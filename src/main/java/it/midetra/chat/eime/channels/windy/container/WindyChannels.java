/*
 * Implements the container channel that groups every Windy chat channel and passes on their
 * events. On initialize it loads the stored child channels of WindyChannel.TYPE, gives each its
 * last message and unread count, and adds it as a member. createWindyChannel follows the same
 * member path for a newly made child after saving it. For each member, listeners are added to its
 * info and messaging observers, so that info changes and message events are fired again on the
 * container's own observers. Its messaging is ContainerWindyChannelsMessagingImpl and its
 * properties report the channel as virtual.
 */
package it.midetra.chat.eime.channels.windy.container;

import it.midetra.chat.eime.channels.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfoListener;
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
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ContainerChannelInstantiator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindyChannels extends AbstractChannel {

    private static final String TAG = "WindyChannels";

    /**
     * Type name paired with this class in the type field below.
     */
    public static String TYPE = "CHANNELS_WINDY";

    /**
     * Built once per instance and returned by getType.
     */
    private ChannelType type = new ChannelTypeImpl<WindyChannels>(TYPE, WindyChannels.class);

    /**
     * Only onInfoChanged is relayed, and it passes the child rather than the container to the
     * container's info listeners, so they learn which member changed. The raw Observer cast is
     * needed to call fire on the info observer.
     */
    private void addChannelObserver(final WindyChannel windyChannel) {
        windyChannel.getChannelInfo().getObserver().add(new ChannelInfoListener() {
            @Override
            public void onAvailabilityChanged(Channel channel, Channel.ChannelAvailability availability) {

            }

            @Override
            public void onInfoChanged(Channel channel) {
                ((Observer) WindyChannels.this.getChannelInfo().getObserver()).fire(new Observer.Fireable<ChannelInfoListener>() {
                    @Override
                    public void onFire(ChannelInfoListener listener) {
                        // Null entries in the listener set are skipped instead of being called.
                        if(listener != null) {
                            listener.onInfoChanged(windyChannel);
                        }
                    }
                });
            }

            @Override
            public void onStateChanged(Channel channel, ChannelMessaging.ChatState state) {

            }
        });
    }

    /**
     * The member is added and both relays are attached before initialize() runs. Any info or
     * message events the child fires while it initializes therefore already reach the container's
     * listeners.
     */
    private void addMemberAndInitialize(WindyChannel channel) {
        getMembers().add(channel);
        addMessagesObserver(channel);
        addChannelObserver(channel);
        channel.initialize();
    }

    /**
     * Relays onMessageChanged, onMessageReceived and onMessageSent to the container's messaging
     * listeners, but not onMessageRemoved. The cast works because createChannelMessaging returns
     * ContainerWindyChannelsMessagingImpl, whose getMessagingObserver is the same observer
     * listeners register on.
     */
    private void addMessagesObserver(WindyChannel channel) {
        channel.getChannelMessaging().getMessagingObservable().add(new ChannelMessagingListener() {
            @Override
            public void onMessageChanged(final ChannelMessage message) {
                ((MutableChannelMessaging)WindyChannels.this.getChannelMessaging()).getMessagingObserver().fire(new Observer.Fireable<ChannelMessagingListener>() {
                    @Override
                    public void onFire(ChannelMessagingListener listener) {
                        if(listener != null) {
                            listener.onMessageChanged(message);
                        }
                    }
                });
            }

            @Override
            public void onMessageReceived(final ChannelMessage message) {
                ((MutableChannelMessaging)WindyChannels.this.getChannelMessaging()).getMessagingObserver().fire(new Observer.Fireable<ChannelMessagingListener>() {
                    @Override
                    public void onFire(ChannelMessagingListener listener) {
                        if(listener != null) {
                            listener.onMessageReceived(message);
                        }
                    }
                });
            }

            @Override
            public void onMessageRemoved(ChannelMessage message) {

            }

            @Override
            public void onMessageSent(final ChannelMessage message) {
                ((MutableChannelMessaging)WindyChannels.this.getChannelMessaging()).getMessagingObserver().fire(new Observer.Fireable<ChannelMessagingListener>() {
                    @Override
                    public void onFire(ChannelMessagingListener listener) {
                        if(listener != null) {
                            listener.onMessageSent(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Gives a ContainerChannelInstantiator bound to this class, for code that builds channels by
     * type.
     */
    public static ChannelInstantiator getInstantiator() {

        return new ContainerChannelInstantiator(WindyChannels.class);

    }

    @Override
    protected ChannelInfo createChannelInfo() {
        return new BaseChannelInfo(this);
    }

    @Override
    protected ChannelInfo createChannelInfo(String address, String label, String subject, String owner, String picture, String extensions) {
        return new BaseChannelInfo(this, address, label, subject, owner, picture, extensions);
    }

    /**
     * Uses the container messaging class, which the relays in addMessagesObserver depend on
     * through their MutableChannelMessaging cast.
     */
    @Override
    protected ChannelMessaging createChannelMessaging() {
        return new ContainerWindyChannelsMessagingImpl(this);
    }

    /**
     * Anonymous properties that report this container as virtual.
     */
    @Override
    protected ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
            @Override
            public boolean isVirtual() {
                return true;
            }
        };
    }

    /**
     * Create new windy chat
     *
     * @param label   Visibile subject of the channel. Must not be null.
     * @param address address of channel. Must not be null.
     */
    public void createWindyChannel(String label, String address) {

        // Each argument is checked through ErrorManager.check and then returns early if invalid.
        // For example, a null label reports a failure and returns before the address is looked at,
        // so nothing is created or saved.
        boolean labelValid = label != null;
        ErrorManager.check(labelValid);
        if (!labelValid) {
            return;
        }
        boolean addressValid = address != null;
        ErrorManager.check(addressValid);
        if (!addressValid) {
            return;
        }

        WindyChannel windyChannel;

        try {
            // The id comes from Utils.generatePrimaryKey(), and label is passed both as the second
            // and the fourth argument. The result is cast to WindyChannel for the member path.
            windyChannel = (WindyChannel) WindyChannel.create(Utils.generatePrimaryKey(), label, address, label, null, null, true, false, true, false, false, false, null, null);
        } catch (InstantiationException e) {
            // A failed creation is reported and the method returns, so no channel is saved or
            // added.
            ErrorManager.exception(e);
            return;
        }
        // The new child is stored first and then added, observed and initialized in the same way
        // as channels loaded by onInitialize.
        AccessPoint.getDomainStorage().saveChannel(windyChannel);
        addMemberAndInitialize(windyChannel);

    }

    @Override
    public ChannelType getType() {
        return type;
    }

    @Override
    protected void onInitialize(CompletionListener completionListener) {
        // Loads only channels of WindyChannel.TYPE, together with their last messages and unread
        // counts. All three lookups use this same type list, and the last two exclude the message
        // types that MessageHelper ignores for the UI.
        List<String> types = new ArrayList<String>();
        types.add(WindyChannel.TYPE);

        final Map<String, Channel> channels = AccessPoint.getDomainStorage().load(types);
        HashMap<String, ChannelMessage> lastMessages = AccessPoint.getDomainStorage().loadLastMessages(types, null, new ArrayList<>(MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet()));
        HashMap<String, Integer> unReadMessagesCount = AccessPoint.getDomainStorage().loadUnReadMessagesCountByType(types, null, new ArrayList<>(MessageHelper.getInstance().getMessagesTypeIgnoreFromUiSet()));

        // A null map from storage is replaced by an empty one, so the lookups below return null
        // instead of failing.
        if (lastMessages == null) {
            lastMessages = new HashMap<>();
        }

        if (unReadMessagesCount == null) {
            unReadMessagesCount = new HashMap<>();
        }

        // With a null or empty channel map no members are added, but completion is still signalled
        // below.
        if (channels != null && channels.size() > 0) {

            for (String address : channels.keySet()) {
                // Keys are iterated, but the seeded values are looked up by each channel's own
                // info address. A channel that has no stored last message or count is given null
                // for both.
                WindyChannel windyChannel = (WindyChannel) channels.get(address);
                // Channels without messaging are skipped. The others get their last message and
                // unread count before addMemberAndInitialize, so those values are already set when
                // the child initializes.
                if (windyChannel != null && windyChannel.getChannelMessaging() != null) {
                    ((MutableChannelMessaging)windyChannel.getChannelMessaging()).setLastMessage(lastMessages.get(windyChannel.getChannelInfo().getAddress()));
                    ((MutableChannelMessaging)windyChannel.getChannelMessaging()).setUnReadMessagesCount(unReadMessagesCount.get(windyChannel.getChannelInfo().getAddress()));
                    addMemberAndInitialize(windyChannel);
                }
            }
        }
        // Called once after every loaded member has been added, including when none were found.
        completionListener.onCompleted();

    }

    @Override
    protected void onRemove(Result result) {

    }
}
