// Stand-in for the chat server (a host): the operator's XMPP/HTTP chat service is not reachable here, so this
// protocol answers in-process. It authorizes a user presenting a token, acknowledges every message sent and
// lets the assistant answer each text message on the same channel, so a message goes out and an answer comes back. It holds, for each line's
// conversation with the assistant, the conversations handed to an operator that followed it, and gives them to an authorized user.
package it.midetra.talk.eime.core.services.server;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;

import it.midetra.talk.eime.core.domain.AuthorizationResult;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.user.UserProfile;
import it.midetra.talk.eime.core.foundations.android.models.ChannelUser;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.protocols.http.models.request.AuthorizationRequestModel;
import it.midetra.talk.eime.core.modules.generic.protocols.http.models.request.RegistrationRequestModel;
import it.midetra.talk.eime.core.services.server.events.ChannelListener;
import it.midetra.talk.eime.core.services.server.events.GlobalListener;

import org.jivesoftware.smack.packet.Message;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerProtocolBase implements ServerProtocol {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<ChannelListener>> channelListeners = new HashMap<>();
    private final List<GlobalListener> globalListeners = new CopyOnWriteArrayList<>();
    private final List<ChannelMessage> sentMessages = new ArrayList<>();
    private final Set<String> authorizedUsers = new HashSet<>();
    /** The conversations handed to an operator, by the address of the conversation with the assistant they followed. */
    private final Map<String, List<Conversation>> conversations = new HashMap<>();

    /** A conversation handed to an operator: its address and name, the operator's messages, whether the operator closed it. */
    private static final class Conversation {
        final String address;
        final String name;
        final List<String> texts = new ArrayList<>();
        boolean closed;

        Conversation(String address, String name) {
            this.address = address;
            this.name = name;
        }
    }

    private void succeed(final Result result, final Object value) {
        if (result != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    result.success(value);
                }
            });
        }
    }

    private void fail(final Result result, final Object error) {
        if (result != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    result.failure(error);
                }
            });
        }
    }

    private static String address(Channel channel) {
        return channel == null ? null : channel.getChannelInfo().getAddress();
    }

    private synchronized List<ChannelListener> listenersOf(Channel channel) {
        List<ChannelListener> listeners = channelListeners.get(address(channel));
        return listeners == null ? Collections.<ChannelListener>emptyList() : new ArrayList<>(listeners);
    }

    /** The messages the server has received, oldest first. */
    public synchronized List<ChannelMessage> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /** The assistant's answer to a text: it repeats what it understood and says what comes next. */
    static String answerTo(String text) {
        return "Ho ricevuto il tuo messaggio: \"" + text.trim() + "\". Un operatore ti risponderà a breve.";
    }

    @Override
    public void sendMessage(final ChannelMessage message, final Result result) {
        if (message == null || message.getChannel() == null) {
            fail(result, null);
            return;
        }
        synchronized (this) {
            sentMessages.add(message);
        }
        if (message.getServerId() == null) {
            message.setServerId(message.getSendDate() == null ? Utils.generatePrimaryKey()
                    : message.getSendDate().getTime() + address(message.getChannel()) + Utils.getRandomHexString(5));
        }
        succeed(result, message.getServerId());
        if (message instanceof ChannelTextMessage && ((ChannelTextMessage) message).getText() != null) {
            final Channel channel = message.getChannel();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Date now = new Date();
                    ChannelTextMessage answer = new ChannelTextMessage(answerTo(((ChannelTextMessage) message).getText()));
                    answer.setChannel(channel);
                    answer.setSender(channel);
                    answer.setSendDate(now);
                    answer.setReceiveDate(now);
                    answer.setServerId(now.getTime() + address(channel) + Utils.getRandomHexString(5));
                    answer.getProperties().setDirection(MessageProperties.Direction.INCOMING);
                    answer.getProperties().setState(MessageProperties.State.RECEIVED);
                    answer.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.NOT_SENT);
                    answer.getProperties().setReadStatus(MessageProperties.ReadStatus.NOT_READ);
                    answer.setDataPayload(message.getDataPayload());
                    for (ChannelListener listener : listenersOf(channel)) {
                        listener.onMessageReceived(channel, answer);
                    }
                }
            });
        }
    }

    @Override
    public void sendReceipt(ChannelMessage message, Result result) {
        succeed(result, null);
    }

    /**
     * The conversations of a line the first time the server is asked for them: the one that the assistant had handed to an
     * operator, who answered and closed it (address: the line's, "|$|", the label "channel 1" in Base64, as the app builds them).
     */
    private synchronized List<Conversation> conversationsOf(String assistantAddress) {
        List<Conversation> held = conversations.get(assistantAddress);
        if (held == null) {
            Conversation operator = new Conversation(assistantAddress + "|$|"
                    + Base64.encodeToString("channel 1".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "Operatore");
            operator.texts.add("Buongiorno, sono un operatore: come posso aiutarti?");
            operator.texts.add("La modifica dell'offerta è stata fatta. Grazie per averci contattato.");
            operator.closed = true;
            held = new ArrayList<>();
            held.add(operator);
            conversations.put(assistantAddress, held);
        }
        return held;
    }

    private static ChannelMessage incoming(Channel channel, ChannelMessage message, Date date) {
        message.setChannel(channel);
        message.setSender(channel);
        message.setSendDate(date);
        message.setReceiveDate(date);
        message.setServerId(date.getTime() + address(channel) + Utils.getRandomHexString(5));
        message.getProperties().setDirection(MessageProperties.Direction.INCOMING);
        message.getProperties().setState(MessageProperties.State.RECEIVED);
        message.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.NO_NEEDED);
        message.getProperties().setReadStatus(MessageProperties.ReadStatus.READ);
        return message;
    }

    /**
     * For an authorized user, the conversations handed to an operator that followed the given conversation with the
     * assistant: their messages, oldest first, each carrying its conversation (server address "op"); a conversation the
     * operator closed ends with the closing notice.
     */
    @Override
    public void loadChannelChildren(Channel channel, Result result) {
        if (authorizedUsers.isEmpty() || address(channel) == null) {
            fail(result, "USER_NOT_AUTHORIZED");
            return;
        }
        List<ChannelMessage> messages = new ArrayList<>();
        long minute = 60_000L;
        long time = System.currentTimeMillis() - 24 * 60 * minute;
        for (Conversation held : conversationsOf(address(channel))) {
            WindyChannel conversation = new WindyChannel(Utils.generatePrimaryKey(), held.address, WindyChannel.SERVER_OPERATOR, held.name,
                    null, null, true, false, true, false, false, false, null, null);
            for (String text : held.texts) {
                messages.add(incoming(conversation, new ChannelTextMessage(text), new Date(time += minute)));
            }
            if (held.closed) {
                String closed = "La conversazione è stata chiusa dall'operatore.";
                messages.add(incoming(conversation, new ChannelNoticeMessage(closed, "GENESYS#0001", closed), new Date(time += minute)));
            }
        }
        succeed(result, messages);
    }

    /** A user presenting a token is authorized; the address the server gives is the token's SHA-256. */
    @Override
    public void authorizeUser(AuthorizationRequestModel model, Result result) {
        if (model == null || model.getToken() == null || model.getToken().isEmpty()) {
            fail(result, "USER_NOT_AUTHORIZED");
            return;
        }
        String node = model.getNode() != null ? model.getNode() : Utils.transformSHA256AndBase64(model.getToken());
        synchronized (this) {
            authorizedUsers.add(node);
        }
        succeed(result, new AuthorizationResult(node + "@" + (model.getDomain() != null ? model.getDomain() : "chat"), Utils.getRandomHexString(16)));
    }

    @Override
    public void registerUser(RegistrationRequestModel model, Result result) {
        succeed(result, null);
    }

    @Override
    public synchronized void registerEventsListener(ChannelListener eventsListener, Channel channel) {
        List<ChannelListener> listeners = channelListeners.get(address(channel));
        if (listeners == null) {
            listeners = new ArrayList<>();
            channelListeners.put(address(channel), listeners);
        }
        if (!listeners.contains(eventsListener)) {
            listeners.add(eventsListener);
        }
    }

    @Override
    public synchronized void unregisterEventsListener(ChannelListener eventsListener, Channel channel) {
        List<ChannelListener> listeners = channelListeners.get(address(channel));
        if (listeners != null) {
            listeners.remove(eventsListener);
        }
    }

    @Override
    public void registerEventsListener(GlobalListener eventsListener) {
        globalListeners.add(eventsListener);
    }

    @Override
    public void unregisterEventsListener(GlobalListener eventsListener) {
        globalListeners.remove(eventsListener);
    }

    @Override
    public void sendState(Channel recipient, Message.Type type, ChannelMessaging.ChatState state, Result result) {
        succeed(result, null);
    }

    @Override
    public void addChannel(Channel channel, Set<Channel> channelChildren, AddChannelChildrenAction action, Result callback) {
        succeed(callback, channel);
    }

    @Override
    public void addChannel(Map<String, ChannelUser> userList, AddChannelChildrenAction action, Result result) {
        succeed(result, new HashMap<>(userList));
    }

    @Override
    public void addChannel(String channelName, String channelDescription, Set<Channel> channelChildren, File avatar, AddChannelChildrenAction action, Result callback) {
        succeed(callback, null);
    }

    @Override
    public void blockChannels(Set<Channel> receivedBlocklist, boolean block, Result result) {
        succeed(result, null);
    }

    @Override
    public void changeAvailability(ChannelAvailability channelAvailability, Result result) {
        succeed(result, null);
    }

    @Override
    public void changeAvailability(ChannelAvailability channelAvailability, String statusMessage, Result result) {
        succeed(result, null);
    }

    @Override
    public void changeChannelName(Channel channel, String channelName, Result result) {
        channel.getChannelInfo().setName(channelName);
        succeed(result, null);
    }

    @Override
    public void deleteAccount(String userId, String password, Result result) {
        succeed(result, null);
    }

    /** The chat's file server is not reachable here. */
    @Override
    public void downloadFile(String fileUrl, Result result) {
        fail(result, null);
    }

    @Override
    public void findPoi(double currentLatitude, double currentLongitude, int searchRadius, String query, Result result) {
        fail(result, null);
    }

    @Override
    public void loadAccess(Channel requestingChannel, Result result) {
        succeed(result, null);
    }

    @Override
    public void loadBlockedChannels(Result result) {
        succeed(result, new ArrayList<Channel>());
    }

    @Override
    public void loadChannel(Channel channel, DownloadChannelAvatarAction downloadAction, LoadChannelChildrenAction childrenAction, Result callback) {
        succeed(callback, channel);
    }

    @Override
    public void loadDiscoveringChannels(Result result) {
        succeed(result, new ArrayList<Channel>());
    }

    @Override
    public void loadOfflineMessages(Date lastModifiedDate, String serverType, Result result) {
        succeed(result, new ArrayList<ChannelMessage>());
    }

    @Override
    public void login(Result result) {
        succeed(result, null);
    }

    @Override
    public void logout(Result result) {
        succeed(result, null);
    }

    @Override
    public void removeChannel(Channel channel, Result result) {
        succeed(result, null);
    }

    @Override
    public void removeChannelChildren(Channel parent, Set<Channel> removedChildren, Result result) {
        succeed(result, null);
    }

    @Override
    public void sendVcardMessages(Channel channel, Collection<Channel> channelChildren, Result result) {
        succeed(result, null);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void syncChannels(Map<String, ChannelUser> channelUserMap, Result result) {
        succeed(result, new HashMap<>(channelUserMap));
    }

    @Override
    public void updateChannel(Channel channel, UserProfile.UpdateChannelAvatarAction action, Result result) {
        succeed(result, null);
    }

    /** The chat's file server is not reachable here. */
    @Override
    public void uploadFile(File file, File digest, String userId, Result result) {
        fail(result, null);
    }

    @Override
    public void uploadFile(String mimeType, File file, Map<String, String> customHeaders, String fileType, Result result) {
        fail(result, null);
    }
}
