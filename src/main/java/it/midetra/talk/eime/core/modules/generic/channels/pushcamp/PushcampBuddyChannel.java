/*
 * A virtual Pushcamp channel that mirrors a remote tree of group and bot buddy channels, described
 * by a DynamicsBuddy. On update it asks the server to add a "pushcamp" roster entry, loads its own
 * channel info, and then completes and notifies update observers. manageDynamicsBuddy walks the
 * item tree: it creates or reuses a BuddyChannel for each item, keyed by item id used as the
 * channel address. It then removes or marks deletable any local descendant whose address is no
 * longer in the tree. itemsManaged is the state shared between these two passes.
 */
package it.midetra.talk.eime.core.modules.generic.channels.pushcamp;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.ChannelUpdateListener;
import it.midetra.talk.eime.core.domain.channel.avatar.RemoteAvatar;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.MutableChannelProperties;
import it.midetra.talk.eime.core.domain.channel.searching.policies.ChildrenRecursiveSearchMode;
import it.midetra.talk.eime.core.foundations.android.models.ChannelUser;
import it.midetra.talk.eime.core.foundations.callback.CompletionListener;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.foundations.helpers.Consumer;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.logging.EIMeLogger;
import it.midetra.talk.eime.core.foundations.storage.DirectoryManager;
import it.midetra.talk.eime.core.foundations.storage.Storage;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy.BotBuddyChannel;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy.BuddyChannel;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy.BuddyChannelMessagingImpl;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.buddy.GroupBuddyChannel;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.models.DynamicsBuddy;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.models.Info;
import it.midetra.talk.eime.core.modules.generic.channels.dynamics.models.Item;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.PersistentChannelInstantiator;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.device.dao.exceptions.DaoException;
import it.midetra.talk.eime.core.services.server.Server;
import it.midetra.talk.eime.core.services.server.ServerInterface;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushcampBuddyChannel extends AbstractChannel {

    private static final String TAG = "PushcampBuddyChannel";

    public static String TYPE = "CHANNEL_PUSHCAMP_BUDDY";


    private ChannelType type = new ChannelTypeImpl<>(TYPE, PushcampBuddyChannel.class);

    /**
     * Holds the last structure applied by manageDynamicsBuddy, or the one set directly through the
     * setter.
     */
    private DynamicsBuddy dynamicsBuddy;

    /**
     * Maps item id to item for every item visited in the current manageDynamicsBuddy pass. The
     * pruning step keys on it, so it is cleared at the start of each pass.
     */
    private Map<String, Item> itemsManaged = new HashMap<>();

    public PushcampBuddyChannel() {
        super();
    }

    public PushcampBuddyChannel(String id,
                                String address,
                                String thread,
                                String nickname,
                                String description,
                                String status,
                                boolean canChat,
                                boolean isActive,
                                boolean isArchived,
                                boolean isDeletable,
                                boolean isPinned,
                                boolean isVirtual,
                                Date lastMessageDate,
                                ChannelMembers members) {
        super(id, address, thread, nickname, description, status, canChat, isActive, isArchived, isDeletable, isPinned, isVirtual, lastMessageDate, members);

    }

    @Override
    public ChannelType getType() {
        return type;
    }

    /**
     * Signals completion right after the superclass initialization, with no further asynchronous
     * work.
     */
    @Override
    protected void onInitialize(final CompletionListener completionListener) {
        super.onInitialize(completionListener);
        completionListener.onCompleted();
    }


    /**
     * Runs two async steps in sequence: the roster add on the server, then the channel info load.
     * Every branch ends in onCompleted, so the update never stalls if either step fails.
     */
    @Override
    protected void onUpdate(final CompletionListener completionListener) {
        Map<String, ChannelUser> channelsToAdd = new HashMap<>();
        EIMeLogger.d(TAG, "1. Starting adding PushcampBuddyChannel");

        // A single entry under the key "pushcamp", which is sent to the server as the roster
        // addition.
        channelsToAdd.put("pushcamp", new ChannelUser("Pushcamp", "pushcamp", false));
        Server.getInstance().addChannel(channelsToAdd, ServerInterface.AddChannelChildrenAction.ADD_TO_ROSTER, new Result<HashMap<String, ChannelUser>, Object>() {
            @Override
            protected void onFail(Object object) {
                EIMeLogger.d(TAG, "2. Ending - Error");
                ErrorManager.error("Unable to process Add roster and send presence for PushcampBuddyChannel", ErrorManager.Severity.WARNING);
                PushcampBuddyChannel.this.onCompleted(completionListener);
            }

            @Override
            protected void onSuccess(HashMap<String, ChannelUser> object) {
                EIMeLogger.d(TAG, "2. PushcampBuddyChannel added to roster and presence sent");

                //Load the channel info
                PushcampBuddyChannel.this.getChannelInfo().load(new Result() {
                    @Override
                    protected void onFail(Object object) {
                        PushcampBuddyChannel.this.onCompleted(completionListener);
                    }

                    @Override
                    protected void onSuccess(Object object) {
                        PushcampBuddyChannel.this.onCompleted(completionListener);
                    }
                });
            }
        });
    }

    /**
     * With a null listener it returns early, so update observers are not notified either.
     */
    private void onCompleted(final CompletionListener completionListener) {
        boolean valid = completionListener != null;

        ErrorManager.check(valid);

        if (!valid) {
            return;
        }

        completionListener.onCompleted();
        // The completion listener is called first, then each ChannelUpdateListener receives
        // onUpdateDone with this channel.
        getUpdateObserver().fire(new Observer.Fireable<ChannelUpdateListener>() {
            @Override
            public void onFire(ChannelUpdateListener obj) {
                obj.onUpdateDone(PushcampBuddyChannel.this);
            }
        });
    }

    /**
     * Always throws. Children are added only by manageItem, from the dynamics structure.
     */
    @Override
    public void createChannel(String nickname, Set<Channel> members, File avatar, Result result) {
        throw new IllegalArgumentException("Cannot add channels to a " + PushcampBuddyChannel.class.getSimpleName());
    }

    /**
     * Leaves the members unchanged and never calls result back.
     */
    @Override
    public void removeChild(Channel channel, Result result) {
        //Do Nothing
    }

    @Override
    protected ChannelMessaging createChannelMessaging() {
        return new PushcampBuddyChannelMessagingImpl(this);
    }

    @Override
    protected ChannelInfo createChannelInfo() {
        return new PushcampBuddyChannelInfoImpl(this);
    }

    /**
     * Every argument except channelId is ignored. The info object loads the rest itself.
     */
    @Override
    protected ChannelInfo createChannelInfo(String channelId, String address, String thread, String nickName, String subject, String stateMessage) {
        return new PushcampBuddyChannelInfoImpl(this, channelId);
    }

    /**
     * These overrides return constants, whatever values are stored: always chattable, active and
     * virtual, and never archived, deletable or pinned.
     */
    @Override
    protected ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
            @Override
            public boolean canChat() {
                return true;
            }

            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public boolean isArchived() {
                return false;
            }

            @Override
            public boolean isDeletable() {
                return false;
            }

            @Override
            public boolean isPinned() {
                return false;
            }

            @Override
            public boolean isVirtual() {
                return true;
            }
        };
    }

    /**
     * Reports success immediately and does no cleanup of its own.
     */
    @Override
    protected void onRemove(final Result result) {
        if (result != null) {
            result.success(null);
        }
    }

    /**
     * A null structure is passed to ErrorManager.check and leaves the channel untouched. Otherwise
     * the order matters: clear the ids, build the tree, prune, store, then save.
     */
    public void manageDynamicsBuddy(DynamicsBuddy dynamicsBuddy) {

        boolean valid = dynamicsBuddy != null;

        ErrorManager.check(valid);

        if (!valid) {
            return;
        }

        itemsManaged.clear();

        manageItem(this, dynamicsBuddy.getItems());

        // This must run after manageItem, because it treats any address missing from itemsManaged
        // as removed remotely.
        removeLocalBuddyChannels(this);

        this.dynamicsBuddy = dynamicsBuddy;

        // A save failure is only logged. dynamicsBuddy is already assigned in memory by this
        // point.
        try {
            DAO.getInstance().getChannelDAO().save(this);
        } catch (DaoException e) {
            ErrorManager.exception(e);
        }

    }

    /**
     * Depth-first over the members of the given channel. Members with a null address are never
     * touched, but their own members are still visited.
     */
    private void removeLocalBuddyChannels(Channel channel) {
        channel.getMembers().forEach(new Consumer<Channel>() {
            @Override
            public void accept(Channel channel) {
                String threadId = channel.getChannelInfo().getAddress();

                //Channel removed from dynamics struct
                if (threadId != null && !itemsManaged.containsKey(threadId)) {

                    //Inactive channels are removed, active ones become deletable
                    if (!channel.getChannelProperties().isActive()) {
                        channel.getChannelMessaging().removeAllMessages();
                        channel.remove(null);

                    } else {
                        ((MutableChannelProperties) channel.getChannelProperties()).setDeletable(true);
                        try {
                            DAO.getInstance().getChannelDAO().save(channel);
                        } catch (DaoException e) {
                            ErrorManager.exception(e);
                        }
                    }
                }
                // The recursion goes into every member, including one just removed, so stale
                // grandchildren are handled too.
                removeLocalBuddyChannels(channel);

            }
        });
    }

    /**
     * A null list is passed to ErrorManager.check and skipped. Each child list is processed with
     * the channel created for its parent item as the new root.
     */
    private void manageItem(Channel channel, List<Item> items) {

        boolean valid = items != null;

        ErrorManager.check(valid);

        if (!valid) {
            return;
        }

        for (Item item : items) {
            // The id is recorded before creation, so a local channel with this id survives pruning
            // even if creation fails below.
            itemsManaged.put(item.getId(), item);

            Channel ch = createOrUpdateBuddyChannel(channel, item);

            // If creation returned null, this item's children are neither created nor recorded.
            // Any local copies of them are then pruned.
            if (ch != null && item.getItems() != null) {
                manageItem(ch, item.getItems());
            }

        }

    }

    /**
     * Reuses the first channel anywhere in the user's channel tree whose address equals the item
     * id. The item type decides the class only when no such channel exists. It then refreshes the
     * avatar and default message, attaches the channel to root, and saves both.
     */
    private Channel createOrUpdateBuddyChannel(Channel root, final Item item) {
        BuddyChannel buddyChannel = (BuddyChannel) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new ChannelAddressFilter(item.getId()), new ChildrenRecursiveSearchMode());

        Info info = item.getInfo();

        boolean valid;

        switch (item.getType()) {
            case "group":

                try {
                    // The new channel gets a generated primary key, the item id as its address,
                    // the item thread, and the info name as both nickname and description.
                    buddyChannel = buddyChannel != null ? buddyChannel :
                            (BuddyChannel) GroupBuddyChannel.create(Utils.generatePrimaryKey(), item.getId(), item.getThread(), info.getName(), info.getName(), info.getStatus(), true, false, false, false, false, false, null, null);

                } catch (InstantiationException e) {
                    ErrorManager.exception(e);
                    return null;
                }

                break;

            case "channel":

                try {
                    buddyChannel = buddyChannel != null ? buddyChannel :
                            (BuddyChannel) BotBuddyChannel.create(Utils.generatePrimaryKey(), item.getId(), item.getThread(), info.getName(), info.getName(), info.getStatus(), true, false, false, false, false, false, null, null);

                } catch (InstantiationException e) {
                    ErrorManager.exception(e);
                    return null;
                }

                break;
            // For any other type, a found channel is still updated, and a missing one makes the
            // method return null.
            default:

        }

        valid = buddyChannel != null;

        ErrorManager.check(valid);

        if (!valid) {
            return null;
        }

        // The URLs are set synchronously. The thumbnail file is attached later, when the download
        // finishes, possibly after this method has returned.
        final RemoteAvatar remoteAvatar = (RemoteAvatar) buddyChannel.getChannelInfo().getAvatar();
        remoteAvatar.setUrl(info.getImageUrl());
        remoteAvatar.setThumbUrl(info.getThumbUrl());

        //DOWNLOAD THUMB
        if (remoteAvatar.getThumbUrl() != null) {
            Server.getInstance().downloadFile(remoteAvatar.getThumbUrl(), new Result() {
                @Override
                public void onFail(Object object) {
                    ErrorManager.error("Unable to download thumb avatar", ErrorManager.Severity.WARNING);
                }

                @Override
                public void onSuccess(Object object) {
                    final byte[] profileImageBytes = (byte[]) object;

                    if (profileImageBytes != null) {
                        // The file name is taken from the thumbnail URL path with ".jpg" appended,
                        // and the file is stored in the avatar directory.
                        String imageName = Utils.loadFilenameByPath(remoteAvatar.getThumbUrl()) + ".jpg";

                        Storage.getDirectoryManager(DirectoryManager.Directory.AVATAR).save(profileImageBytes, imageName);

                        File file = Storage.getDirectoryManager(DirectoryManager.Directory.AVATAR).getFile(imageName);

                        remoteAvatar.setFileThumb(file);
                    }
                }
            });
        }


        BuddyChannelMessagingImpl messaging = (BuddyChannelMessagingImpl) buddyChannel.getChannelMessaging();

        // A null default message keeps whatever the messaging object already holds.
        if (info.getDefaultMessage() != null) {
            messaging.setDefaultMessage(info.getDefaultMessage());
        }

        // The channel is attached to root even when it was found elsewhere in the tree.
        root.getMembers().add(buddyChannel);

        // A DAO error is only logged, and the channel is still returned so manageItem can descend
        // into its children.
        try {
            DAO.getInstance().getChannelDAO().save(buddyChannel);
            DAO.getInstance().getChannelDAO().save(root);
        } catch (DaoException e) {
            ErrorManager.exception(e);
        }
        return buddyChannel;
    }

    /**
     * Pairs this channel class with PushcampBuddyChannelInfoImpl for persistence-backed
     * instantiation.
     */
    public static ChannelInstantiator getInstantiator() {
        return new PersistentChannelInstantiator<>(PushcampBuddyChannel.class, PushcampBuddyChannelInfoImpl.class);
    }

    public DynamicsBuddy getDynamicsBuddy() {
        return dynamicsBuddy;
    }

    public void setDynamicsBuddy(DynamicsBuddy dynamicsBuddy) {
        this.dynamicsBuddy = dynamicsBuddy;
    }
}
