/*
 * Exposes the app's server operations through one shared object that forwards each call,
 * unchanged, to whichever ServerProtocol is currently active. It starts with a ServerProtocolBase
 * and can be switched with setActiveProtocol. Results come back through the Result callback passed
 * to each operation, not through return values. Server itself checks no arguments, so null and
 * failure handling belong to the protocol. Each call is routed at the moment it is made, so
 * listeners registered and a start issued before a switch stay with the previous protocol.
 */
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

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.Message;

public class Server implements ServerInterface {
    /**
     * Built during class initialisation, so the constructor below runs once, before the first
     * getInstance returns.
     */
    private static final Server instance = new Server();
    private ServerProtocol activeProtocol;

    /**
     * Installs a ServerProtocolBase as the default; casting through Object moves the type check to
     * run time, where a mismatch would throw ClassCastException during class initialisation.
     */
    private Server() {
        Object o = new ServerProtocolBase();
        ServerProtocol activeProtocol1 = (ServerProtocol) o;
        activeProtocol = activeProtocol1;
    }

    /**
     * The three addChannel overloads differ only in how the channel and its children are given;
     * each is passed straight to the matching protocol overload along with the children action.
     */
    public void addChannel(final Channel channel, final Set<Channel> channelChildren, final AddChannelChildrenAction addChannelChildrenAction, final Result callback) {
        activeProtocol.addChannel(channel, channelChildren, addChannelChildrenAction, callback);
    }

    public void addChannel(final Map<String, ChannelUser> userList, final AddChannelChildrenAction addChannelChildrenAction, final Result result) {
        activeProtocol.addChannel(userList, addChannelChildrenAction, result);
    }

    public void addChannel(final String channelName, final String channelDescription, final Set<Channel> channelChildren, final File avatar, final AddChannelChildrenAction addChannelChildrenAction, final Result callback) {
        activeProtocol.addChannel(channelName, channelDescription, channelChildren, avatar, addChannelChildrenAction, callback);
    }

    public void authorizeUser(final AuthorizationRequestModel model, final Result result) {
        activeProtocol.authorizeUser(model, result);
    }

    public void blockChannels(final Set<Channel> receivedBlocklist, final boolean block, final Result result) {
        activeProtocol.blockChannels(receivedBlocklist, block, result);
    }

    public void changeAvailability(final ChannelAvailability channelAvailability, final Result result) {
        activeProtocol.changeAvailability(channelAvailability, result);
    }

    /**
     * Same as the two-argument form but also hands a status message to the protocol.
     */
    public void changeAvailability(final ChannelAvailability channelAvailability, final String statusMessage, final Result result) {
        activeProtocol.changeAvailability(channelAvailability, statusMessage, result);
    }

    public void changeChannelName(final Channel channel, final String channelName, final Result result) {
        activeProtocol.changeChannelName(channel, channelName, result);
    }

    public void deleteAccount(final String userId, final String password, final Result result) {
        activeProtocol.deleteAccount(userId, password, result);
    }

    public void downloadFile(final String fileUrl, final Result result) {
        activeProtocol.downloadFile(fileUrl, result);
    }

    public void findPoi(final double currentLatitude, final double currentLongitude, final int searchRadius, final String query, final Result result) {
        activeProtocol.findPoi(currentLatitude, currentLongitude, searchRadius, query, result);
    }

    /**
     * Returns the live protocol object, so state changed through it affects every later Server
     * call.
     */
    public ServerProtocol getActiveProtocol() {
        return activeProtocol;
    }

    public static Server getInstance() {
        return instance;
    }

    public void loadAccess(final Channel requestingChannel, final Result result) {
        activeProtocol.loadAccess(requestingChannel, result);
    }

    public void loadBlockedChannels(final Result result) {
        activeProtocol.loadBlockedChannels(result);
    }

    public void loadChannel(final Channel channel, final DownloadChannelAvatarAction downloadChannelAvatarAction, final LoadChannelChildrenAction loadChannelChildrenAction, final Result callback) {
        activeProtocol.loadChannel(channel, downloadChannelAvatarAction, loadChannelChildrenAction, callback);
    }

    public void loadChannelChildren(final Channel channel, final Result result) {
        activeProtocol.loadChannelChildren(channel, result);
    }

    public void loadDiscoveringChannels(final Result result) {
        activeProtocol.loadDiscoveringChannels(result);
    }

    /**
     * The date and server type are handed over as given; deciding which messages count as offline
     * is left to the protocol.
     */
    public void loadOfflineMessages(final Date lastSQLiteModifiedDateFound, final String serverType, final Result result) {
        activeProtocol.loadOfflineMessages(lastSQLiteModifiedDateFound, serverType, result);
    }

    public void login(final Result result) {
        activeProtocol.login(result);
    }

    public void logout(final Result result) {
        activeProtocol.logout(result);
    }

    /**
     * Registration is held by the active protocol; a later setActiveProtocol call redirects
     * unregisterEventsListener to the new protocol, not the one that registered.
     */
    public void registerEventsListener(final GlobalListener eventsListener) {
        activeProtocol.registerEventsListener(eventsListener);
    }

    /**
     * Scopes the listener to one channel; the matching unregisterEventsListener overload takes the
     * same listener and channel pair.
     */
    public void registerEventsListener(final ChannelListener eventsListener, final Channel channel) {
        activeProtocol.registerEventsListener(eventsListener, channel);
    }

    public void registerUser(final RegistrationRequestModel model, final Result result) {
        activeProtocol.registerUser(model, result);
    }

    public void removeChannel(final Channel channel, final Result result) {
        activeProtocol.removeChannel(channel, result);
    }

    public void removeChannelChildren(final Channel parent, final Set<Channel> removedChildren, final Result result) {
        activeProtocol.removeChannelChildren(parent, removedChildren, result);
    }

    public void sendMessage(final ChannelMessage message, final Result result) {
        activeProtocol.sendMessage(message, result);
    }

    public void sendReceipt(final ChannelMessage message, final Result result) {
        activeProtocol.sendReceipt(message, result);
    }

    /**
     * Message.Type is the Smack packet type, so the chat state is described with an XMPP message
     * type whatever protocol is active.
     */
    public void sendState(final Channel recipient, final Message.Type type, final ChannelMessaging.ChatState state, final Result result) {
        activeProtocol.sendState(recipient, type, state, result);
    }

    public void sendVcardMessages(final Channel channel, final Collection<Channel> channelChildren, final Result result) {
        activeProtocol.sendVcardMessages(channel, channelChildren, result);
    }

    /**
     * A null argument installs a new ServerProtocolBase rather than the instance made in the
     * constructor, so state or listeners held by earlier protocol objects are not carried over.
     */
    public void setActiveProtocol(final ServerProtocol protocol) {
        if(protocol == null) {
            // fall back to the default protocol
            activeProtocol = new ServerProtocolBase();
        } else {
            activeProtocol = protocol;
        }
    }

    /**
     * Starts only the protocol active at the time of the call; setActiveProtocol does not call
     * start, so a newly installed protocol has not been started by Server.
     */
    public void start() {
        activeProtocol.start();
    }

    public void stop() {
        activeProtocol.stop();
    }

    public void syncChannels(final Map<String, ChannelUser> channelUserMap, final Result result) {
        activeProtocol.syncChannels(channelUserMap, result);
    }

    public void unregisterEventsListener(final GlobalListener eventsListener) {
        activeProtocol.unregisterEventsListener(eventsListener);
    }

    public void unregisterEventsListener(final ChannelListener eventsListener, final Channel channel) {
        activeProtocol.unregisterEventsListener(eventsListener, channel);
    }

    public void updateChannel(final Channel channel, final UserProfile.UpdateChannelAvatarAction updateChannelAvatarAction, final Result result) {
        activeProtocol.updateChannel(channel, updateChannelAvatarAction, result);
    }

    /**
     * The two uploadFile overloads differ in inputs: a file with a digest file and user id, or a
     * file with MIME type, extra headers and a file type.
     */
    public void uploadFile(final File file, final File digest, final String userId, final Result result) {
        activeProtocol.uploadFile(file, digest, userId, result);
    }

    public void uploadFile(final String mimeType, final File file, final Map<String, String> customHeaders, final String fileType, final Result result) {
        activeProtocol.uploadFile(mimeType, file, customHeaders, fileType, result);
    }
}
