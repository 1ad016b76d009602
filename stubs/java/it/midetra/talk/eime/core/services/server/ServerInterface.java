// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the operations of the chat server.
package it.midetra.talk.eime.core.services.server;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.user.UserProfile;
import it.midetra.talk.eime.core.foundations.android.models.ChannelUser;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.protocols.http.models.request.AuthorizationRequestModel;
import it.midetra.talk.eime.core.modules.generic.protocols.http.models.request.RegistrationRequestModel;
import it.midetra.talk.eime.core.services.server.events.ChannelListener;
import it.midetra.talk.eime.core.services.server.events.GlobalListener;

import org.jivesoftware.smack.packet.Message;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface ServerInterface {
    enum AddChannelChildrenAction {
        ADD_TO_ROSTER, DO_NOT_ADD_TO_ROSTER
    }

    enum ChannelAvailability {
        AVAILABLE, UNAVAILABLE, AWAY
    }

    enum DownloadChannelAvatarAction {
        DOWNLOAD_AVATAR, DO_NOT_DOWNLOAD_AVATAR
    }

    enum LoadChannelChildrenAction {
        LOAD_CHILDREN, DO_NOT_LOAD_CHILDREN
    }

    void addChannel(Channel channel, Set<Channel> channelChildren, AddChannelChildrenAction action, Result callback);

    void addChannel(Map<String, ChannelUser> userList, AddChannelChildrenAction action, Result result);

    void addChannel(String channelName, String channelDescription, Set<Channel> channelChildren, File avatar, AddChannelChildrenAction action, Result callback);

    void authorizeUser(AuthorizationRequestModel model, Result result);

    void blockChannels(Set<Channel> receivedBlocklist, boolean block, Result result);

    void changeAvailability(ChannelAvailability channelAvailability, Result result);

    void changeAvailability(ChannelAvailability channelAvailability, String statusMessage, Result result);

    void changeChannelName(Channel channel, String channelName, Result result);

    void deleteAccount(String userId, String password, Result result);

    void downloadFile(String fileUrl, Result result);

    void findPoi(double currentLatitude, double currentLongitude, int searchRadius, String query, Result result);

    void loadAccess(Channel requestingChannel, Result result);

    void loadBlockedChannels(Result result);

    void loadChannel(Channel channel, DownloadChannelAvatarAction downloadAction, LoadChannelChildrenAction childrenAction, Result callback);

    void loadChannelChildren(Channel channel, Result result);

    void loadDiscoveringChannels(Result result);

    void loadOfflineMessages(Date lastModifiedDate, String serverType, Result result);

    void login(Result result);

    void logout(Result result);

    void registerEventsListener(GlobalListener eventsListener);

    void registerEventsListener(ChannelListener eventsListener, Channel channel);

    void registerUser(RegistrationRequestModel model, Result result);

    void removeChannel(Channel channel, Result result);

    void removeChannelChildren(Channel parent, Set<Channel> removedChildren, Result result);

    void sendMessage(ChannelMessage message, Result result);

    void sendReceipt(ChannelMessage message, Result result);

    void sendState(Channel recipient, Message.Type type, ChannelMessaging.ChatState state, Result result);

    void sendVcardMessages(Channel channel, Collection<Channel> channelChildren, Result result);

    void start();

    void stop();

    void syncChannels(Map<String, ChannelUser> channelUserMap, Result result);

    void unregisterEventsListener(GlobalListener eventsListener);

    void unregisterEventsListener(ChannelListener eventsListener, Channel channel);

    void updateChannel(Channel channel, UserProfile.UpdateChannelAvatarAction action, Result result);

    void uploadFile(File file, File digest, String userId, Result result);

    void uploadFile(String mimeType, File file, Map<String, String> customHeaders, String fileType, Result result);
}
