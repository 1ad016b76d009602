/*
 * Authorizes the chat user for the selected phone line and keeps that line's chat channels in
 * local storage. There are two authorization paths. On a USER_NOT_AUTHORIZED event, a persisted
 * flag is set and the line's offers are observed, so authorizeWithToken sends a refresh request
 * whose AuthorizationCallback clears the flag. authorize2 instead uses the static authorizing
 * guard, waits for the hashed token through observeHashedTriplettaStack, then calls authorize.
 * Both paths observe loadOffers LiveData of the shared DashboardStore with forever-observers that
 * a later call swaps out. The channel helpers address each line by the SHA-256/Base64 hash of its
 * id and seed new channels with a privacy-policy choice message.
 */
package app.wind.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.model2.HashTripletta;
import app.model2.Line;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.midetra.chat.eime.domain.WindAuthorizationRequestModel;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.foundations.helpers.Prefs;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannelMessagingImpl;
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.customerspecific.config.windy.filters.WindyChannelsFilter;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.AuthorizationResult;
import it.midetra.talk.eime.core.domain.ConnectionManager;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.properties.MutableChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.messages.AdamServiceActionModel;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicChoice;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicInteraction;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicLayout;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicListChoice;
import it.midetra.talk.eime.core.modules.generic.messages.InputData;
import it.midetra.talk.eime.core.modules.generic.messages.Location;
import it.midetra.talk.eime.core.modules.generic.messages.Orientation;
import it.midetra.talk.eime.core.modules.generic.messages.SelectionMode;
import it.midetra.talk.eime.core.modules.generic.messages.Type;
import it.midetra.talk.eime.core.modules.generic.messages.VisibilityAfterSubmit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.dashboard.state.DashboardStore;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;

public class WindyAuthManager {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms; sendWelcomeIfExpired compares the gap since the last message
     * against it.
     */
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000;
    /**
     * Lazily created singleton used by getInstance and loadHashedTriplet; it keeps the first
     * DashboardStore it was built with.
     */
    public static WindyAuthManager instance;
    /**
     * Prefs key of the persisted to-authorize flag. onUserNotAuthorized sets it, authorizeIfNeeded
     * only proceeds while it is true, and AuthorizationCallback clears it.
     */
    public static String toAuthorizeKey = "to-authorize";
    public static String domain = "onebrand";
    /**
     * Static in-progress guard for authorize2: while it is true, further authorize2 calls return
     * without calling back. Each completion callback of that flow sets it back to false.
     */
    public static boolean authorizing;
    public static final Gson gson = createGson();
    public DashboardStore windManager;
    /**
     * Token LiveData last built by an observeHashedTripletta variant; replaceHashObserver attaches
     * to whatever this field holds when it runs.
     */
    public LiveData<Resource2<HashTripletta>> hashTripletta = new MutableLiveData<>();
    /**
     * Offers LiveData currently observed on the to-authorize path, kept so authorizeIfNeeded can
     * detach offersObserver from it before observing a new load.
     */
    private LiveData<Resource2<HashTripletta>> offersSource;
    private final Observer<Resource2<HashTripletta>> offersObserver = this::authorizeWithToken;
    /**
     * Source and observer last attached by replaceHashObserver, kept as a pair so the next call
     * detaches the observer from the source it was added to.
     */
    private LiveData<Resource2<HashTripletta>> hashSource;
    private Observer<Resource2<HashTripletta>> hashObserver;

    /**
     * Gson with pretty printing and explicit nulls, taking JSON names from toJsonFieldName instead
     * of the raw field names.
     */
    @NonNull
    public static Gson createGson() {
        return new GsonBuilder()
                .setFieldNamingStrategy(field -> toJsonFieldName(field))
                .setPrettyPrinting()
                .serializeNulls()
                .create();
    }

    /**
     * Plain substring replaces, applied in order: underscores become hyphens first, then itemtype
     * and leaf are rewritten anywhere in the name. For example, item_id gives item-id, itemtype
     * gives item_type and leafCount gives is_leafCount.
     */
    public static String toJsonFieldName(Field field) {
        return field.getName().replace("_", "-").replace("itemtype","item_type").replace("leaf","is_leaf");
    }

    /**
     * An existing instance is returned as is, so the store argument only takes effect on the first
     * call.
     */
    @NonNull
    public static WindyAuthManager getInstance(@NonNull DashboardStore windManager) {
        if (instance == null) {
            instance = new WindyAuthManager(windManager);
        }
        return instance;
    }

    public WindyAuthManager(@NonNull DashboardStore windManager) {
        this.windManager = windManager;
    }

    public void release() {
    }

    public void setHashTripletta(LiveData<Resource2<HashTripletta>> hashTripletta) {
        this.hashTripletta = hashTripletta;
    }

    public LiveData<Resource2<HashTripletta>> getHashTripletta() {
        return hashTripletta;
    }

    public void registerConnectionListener() {
        GlobalEventsDispatcher.getInstance().registerListener(ConnectionManager.ConnectionEvent.USER_NOT_AUTHORIZED.toString(),
                this::onUserNotAuthorized);
    }

    private void onUserNotAuthorized(String eventName, Object args) {

        // The persisted flag debounces repeated events. Only an event arriving while the flag is
        // false sets it and starts a refresh; later events are ignored until AuthorizationCallback
        // clears it.
        if (!Prefs.getPrefs().getBoolean(toAuthorizeKey, false)) {
            Prefs.getPrefs().save(toAuthorizeKey, true);
            authorizeIfNeeded();
        }

    }

    public void authorizeIfNeeded() {

        // Public, so callers can resume a flagged refresh; without the flag set it returns at
        // once.
        if (!Prefs.getPrefs().getBoolean(toAuthorizeKey, false)) return;

        try {
            Line selectedLine = windManager.getSelectedLine().getValue();
            // With no selected line, nothing is observed and the flag is left true.
            if (selectedLine != null) {
                // Detaching from the previous offers LiveData first keeps repeated calls from
                // piling up forever-observers, each of which would send its own refresh request.
                if (offersSource != null) offersSource.removeObserver(offersObserver);
                offersSource = windManager.loadOffers(selectedLine);
                // observeForever needs no lifecycle owner, so authorizeWithToken runs on every
                // emission of this load until the next call detaches it.
                offersSource.observeForever(offersObserver);
            }
        } catch (Exception e) {
            ErrorManager.exception(e);
        }
    }

    /**
     * Full authorization for a line: get the hashed token for msisdn from the line's offers, then
     * authorize the node with it. The callback receives success(null) or failure(null).
     */
    public void authorize2(final @Nullable String msisdn, final @Nullable String stack, final @Nullable String node, final @Nullable Result callback) {

        // An already registered account short-circuits to success without touching the authorizing
        // guard.
        if (AccessPoint.getUserInstance().getAccountManager().isRegistered()) {
            if (callback != null) callback.success(null);
            return;
        }

        // A call made while another attempt is running returns here, and its callback is never
        // invoked.
        if (authorizing) {
            return;
        }
        authorizing = true;

        // Fails at once with failure(null) when msisdn is not the selected line's id. Otherwise
        // onSuccess runs for each load emission that carries a non-empty alternate token.
        observeHashedTriplettaStack(msisdn, stack, new Result<String, Object>() {
            @Override
            public void onSuccess(String hashedTripletta) {

                WindAuthorizationRequestModel authData = new WindAuthorizationRequestModel();
                authData.setDomain(getDomain());
                authData.setNode(node);
                authData.setToken(hashedTripletta);

                AccessPoint.getUserInstance().getAccountManager().authorize(node, authData, new Result<AuthorizationResult, Object>() {
                    @Override
                    public void onSuccess(AuthorizationResult result) {
                        WindyAuthManager.setAuthorizing(false);
                        // The guard is cleared before profile completion and the callback, so the
                        // callback itself may start another authorize2.
                        AccessPoint.getUserInstance().getAccountManager().setProfileInitializationCompleted();
                        if (callback != null) callback.success(null);
                    }

                    @Override
                    public void onFail(Object error) {
                        WindyAuthManager.setAuthorizing(false);
                        ErrorManager.error("EIMe authorization error");
                        if (callback != null) callback.failure(null);
                    }
                });

            }

            @Override
            public void onFail(Object error) {
                // If the hash cannot be obtained, the guard is reset and callback is notified
                // with null.
                WindyAuthManager.setAuthorizing(false);
                if (callback != null) callback.failure(null);
            }
        });
    }

    /**
     * Offers observer for the to-authorize path. An emission with a null resource or null data is
     * skipped, so only a loaded token triggers a request.
     */
    private void authorizeWithToken(Resource2<HashTripletta> hashedTripletta) {
        final HashTripletta httripletta = null != hashedTripletta ? (HashTripletta)hashedTripletta.getData() : null;
        if (httripletta != null) {
            WindAuthorizationRequestModel authData = new WindAuthorizationRequestModel();

            authData.setDomain(domain);
            // Unlike authorize2, the node here is the push SDK's NID, not a caller-supplied value.
            authData.setNode(Pushcamp.getInstance().getNID());
            authData.setToken(httripletta.getTokenAlt());

            // While the observer stays attached, each further offers emission with data sends
            // another request.
            AccessPoint.getUserInstance().getAccountManager().authorizeRefreshPassword(authData.getNode(), authData, new AuthorizationCallback(this));
        }
    }

    public void addMessagingListener(@NonNull ChannelMessagingListener listener) {
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().add(listener);
    }

    public void removeMessagingListener(@NonNull ChannelMessagingListener listener) {
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().remove(listener);
    }

    public String ensureSuggestionsChannel() {

        // Returns null when no line is selected. Otherwise returns the suggestions channel
        // address, creating and saving the channel first if it is missing.
        Line selectedLine = windManager.getSelectedLine().getValue();
        if (selectedLine == null) return null;

        // The hashed line id plus a fixed separator and suffix gives each line its own suggestions
        // address, and repeated calls resolve to the same one.
        final String CHANNEL_SUGGESTIONS = Utils.transformSHA256AndBase64(selectedLine.getLineIdValue()) + "|$|U3VnZ2VyaW1lbnRpIEFwcA==";
        WindyChannels channels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        // The exact-address lookup before creating means the channel is created and saved once per
        // line.
        if (channels.findFirst(new ChannelAddressFilter(CHANNEL_SUGGESTIONS)) == null) {
            Channel channel = channels.createWindyChannel(CHANNEL_SUGGESTIONS, "Suggerimenti App", "va");
            AccessPoint.getDomainStorage().saveChannel(channel);
        }
        return CHANNEL_SUGGESTIONS;

    }

    public void ensureArchiveChannel(WindyChannels channels, String lineId) {

        // syncChannels passes the hashed line id as lineId, so the archive address is the line
        // channel's address plus a fixed suffix.
        if (channels == null) return;

        final String CHANNEL_ARCHIVIATE = lineId + "|$|Q2hhdCBhcmNoaXZpYXRl";
        if (channels.findFirst(new ChannelAddressFilter(CHANNEL_ARCHIVIATE)) == null) {
            Channel channel = channels.createWindyChannel(CHANNEL_ARCHIVIATE, "Chat archiviate", "va");
            AccessPoint.getDomainStorage().saveChannel(channel);
        }

    }

    public void syncChannels(String welcomeText) {

        List<Line> usermsisdn = windManager.getFavoriteNumbers().getValue();

        if (usermsisdn != null) {
            WindyChannels channels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
            if (channels == null) return;
            for (Line msisdn : usermsisdn) {

                // Uses the same hash as findWindyChannelByMsisdn, so channels created here are
                // found there by the raw line id.
                String lineIdUrl = Utils.transformSHA256AndBase64(msisdn.getLineIdValue());

                // Settings map the hashed address back to the raw line id; the mapping is written
                // only the first time.
                if ((String) AccessPoint.getSettings().get(lineIdUrl) == null) {
                    AccessPoint.getSettings().set(lineIdUrl, msisdn.getLineIdValue());
                }

                WindyChannel channel = (WindyChannel) channels.findFirst(new ChannelAddressFilter(lineIdUrl));
                // A new line channel is named after the raw line id and seeded with the
                // welcome/privacy message; an existing channel gets no message here.
                if (channel == null) {
                    channel = (WindyChannel) channels.createWindyChannel(lineIdUrl, msisdn.getLineIdValue(), "va");

                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    // The welcome message is dated one hour before now, and
                    // buildPrivacyPolicyMessage also makes that the channel's last-message date.
                    c.add(Calendar.HOUR, -1);
                    sendWelcomeMessage(channel, welcomeText, c.getTime(), msisdn.getLineIdValue());
                }

                // Runs for every favorite line, new or existing, so archive channels are also
                // added for lines whose channel already existed.
                ensureArchiveChannel(channels, lineIdUrl);

            }
        }

    }

    /**
     * Hashes the raw number the way syncChannels does and looks up that exact address. Returns
     * null when ErrorManager.check rejects a null number or the container is missing.
     */
    @Nullable
    public WindyChannel findWindyChannelByMsisdn(@Nullable String msisdn) {

        if (!ErrorManager.check(msisdn != null)) return null;

        String hashedMsisdn = Utils.transformSHA256AndBase64(msisdn);

        WindyChannels channels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        if (channels == null) return null;
        WindyChannel channel = (WindyChannel) channels.findFirst(new ChannelAddressFilter(hashedMsisdn));

        return channel;

    }

    @Nullable
    public WindyChannel findWindyChannelByAddress(@Nullable String address) {

        if (!ErrorManager.check(address != null)) return null;

        WindyChannels channels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        if (channels == null) return null;
        WindyChannel channel = (WindyChannel) channels.findFirst(new ChannelAddressFilter(address));

        return channel;

    }

    /**
     * Wraps the text in an HTML message, then builds, stores and returns a privacy-policy choice
     * message dated now. This also reopens the channel and turns off chatting on it.
     */
    public ChannelMessage createChannelMessage(Channel channel, String text,AuthDataPayload payload) {

        return buildPrivacyPolicyMessage(channel, new ChannelHtmlMessage<>(text), payload, new Date());

    }

    /**
     * Matches by substring, so a hashed line id also matches that line's open archive and
     * suggestions channels.
     */
    public boolean hasOpenChannel(@Nullable String address) {

        if (!ErrorManager.check(address != null)) return false;

        WindyChannels channels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        if (channels == null) return false;
        Channel channel = channels.findFirst(c -> isOpenChannelFor(address, c));
        return channel != null;
    }

    public static boolean isOpenChannelFor(@NonNull String address, Channel c) {
        return !((WindyChannel) c).getWindyProperties().isClosed() && c.getChannelInfo().getAddress().contains(address);
    }

    /**
     * Builds an incoming, already-read dynamic message whose body is message and whose input is a
     * one-of-two choice, Accetto or Rifiuto. It then updates the channel and saves the message.
     */
    public final ChannelMessage buildPrivacyPolicyMessage(Channel channel, ChannelMessage message, AuthDataPayload payload, Date date) {

        List<ChannelMessage> retrievedContents = new ArrayList<>();
        retrievedContents.add(message);

        DynamicLayout layout = new DynamicLayout();
        layout.setLocation(Location.OUT);
        layout.setSubmitted(false);
        layout.setOrientation(Orientation.VERTICAL);
        layout.setSelectionMode(SelectionMode.BUTTON);

        // Each choice carries a privacy_policy action with one regex group: [choice, accept] for
        // the first choice and [choice, reject] for the second.
        List<AdamServiceActionModel> choiceONEAdamActions = new ArrayList<>();
        List<List<String>> choiceONEAdamActionRegex = new ArrayList<>();
        List<String> choiceAdamActionRegex = new ArrayList<>();
        choiceAdamActionRegex.add("choice");
        choiceAdamActionRegex.add("accept");
        choiceONEAdamActionRegex.add(choiceAdamActionRegex);
        choiceONEAdamActions.add(new AdamServiceActionModel("message.user.privacy_policy", null, choiceONEAdamActionRegex));

        ChannelHtmlMessage oneContentMessage = new ChannelHtmlMessage<>("Accetto", choiceONEAdamActions, null);
        List<ChannelMessage> oneContent = new ArrayList<>();
        oneContent.add(oneContentMessage);

        List<AdamServiceActionModel> choiceTWOAdamActions = new ArrayList<>();
        List<List<String>> choiceTWOAdamActionRegex = new ArrayList<>();
        List<String> choiceTWOAdamActionR = new ArrayList<>();
        choiceTWOAdamActionR.add("choice");
        choiceTWOAdamActionR.add("reject");
        choiceTWOAdamActionRegex.add(choiceTWOAdamActionR);
        choiceTWOAdamActions.add(new AdamServiceActionModel("message.user.privacy_policy", null, choiceTWOAdamActionRegex));

        ChannelHtmlMessage twoContentMessage = new ChannelHtmlMessage<>("Rifiuto", choiceTWOAdamActions, null);
        List<ChannelMessage> twoContent = new ArrayList<>();
        twoContent.add(twoContentMessage);

        // Both interactions share this conversation.chat.enable list, so either answer triggers it
        // alongside sending the choice.
        List<AdamServiceActionModel> adamInputTYPEActions = new ArrayList<>();
        adamInputTYPEActions.add(new AdamServiceActionModel("conversation.chat.enable", null, null));

        DynamicInteraction choiceONEChoice = new DynamicInteraction();
        choiceONEChoice.setAction("single_choice");
        choiceONEChoice.setType(Type.SEND_MESSAGE);
        choiceONEChoice.setContent(oneContent);
        choiceONEChoice.setAdamActions(adamInputTYPEActions);

        DynamicInteraction choiceTWOChoice = new DynamicInteraction();
        choiceTWOChoice.setAction("single_choice");
        choiceTWOChoice.setType(Type.SEND_MESSAGE);
        choiceTWOChoice.setContent(twoContent);
        choiceTWOChoice.setAdamActions(adamInputTYPEActions);

        DynamicListChoice listChoiceONE = new DynamicListChoice();
        listChoiceONE.setCommand("privacy_ok");
        listChoiceONE.setContent(oneContent);
        listChoiceONE.setInteraction(choiceONEChoice);
        DynamicListChoice listChoiceTWO = new DynamicListChoice();
        listChoiceTWO.setCommand("privacy_ko");
        listChoiceTWO.setContent(twoContent);
        listChoiceTWO.setInteraction(choiceTWOChoice);

        List<DynamicListChoice> dynamicListChoices = new ArrayList<>();
        dynamicListChoices.add(listChoiceONE);
        dynamicListChoices.add(listChoiceTWO);

        DynamicChoice choice = new DynamicChoice();
        choice.setVisibilityAfterSubmit(VisibilityAfterSubmit.BLOCK);
        choice.setMinSelectable(1);
        choice.setMaxSelectable(1);
        choice.setList(dynamicListChoices);

        InputData inputData = new InputData();
        inputData.setChoice(choice);

        ChannelMessage data = new ChannelDynamicMessage<>(retrievedContents, layout, null, inputData, payload);

        // The channel is changed before the message is saved: it takes date as its last-message
        // date, becomes active and not closed, and has canChat turned off.
        channel.setLastMessageDate(date);
        channel.getChannelProperties().setActive(true);
        ((WindyChannel)channel).getWindyProperties().setClosed(false);
        ((MutableChannelProperties) channel.getChannelProperties()).setCanChat(false);
        data.setReceiveDate(date);
        data.setSendDate(date);
        data.setChannel(channel);
        // The channel itself is the sender, which makes the message incoming from the channel's
        // address.
        data.setSender(channel);
        data.setArchivedId(null);
        // Send time in ms, then the channel address, then 5 random hex chars. For time 1000 and
        // address A this gives 1000A plus five hex digits, and the random tail separates messages
        // that share a date on one channel.
        data.setServerId(data.getSendDate().getTime() + data.getSender().getChannelInfo().getAddress()
                + it.midetra.pushcampsdk.foundations.helpers.Utils.getRandomHexString(5));
        data.getProperties().setState(MessageProperties.State.RECEIVED);
        data.getProperties().setDirection(MessageProperties.Direction.INCOMING);
        data.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.NO_NEEDED);
        data.getProperties().setReadStatus(MessageProperties.ReadStatus.READ);
        if (payload != null) {
            data.setDataPayload(payload);
        }
        AccessPoint.getDomainStorage().saveMessage(data);

        ((WindyChannelMessagingImpl)channel.getChannelMessaging()).resetMessagesSize();

        return data;
    }

    /**
     * Seeds the channel with a privacy-policy message carrying welcomeText at date, then records
     * in settings that a welcome was sent for msisdn.
     */
    public final void sendWelcomeMessage(Channel channel, String welcomeText, Date date, String msisdn) {
        buildPrivacyPolicyMessage(channel, new ChannelHtmlMessage<>(welcomeText), null, date);
        // The key is the prefix plus the raw number, e.g. session_reset_X for number X;
        // sendWelcomeIfExpired reads it.
        AccessPoint.getSettings().set(SETTINGS_WELCOME_MESSAGE_SENT_KEY + msisdn, true);
        StringBuilder logSB = new StringBuilder();
        logSB.append("aggiungo welcome message per il numero: ");
        logSB.append(msisdn);
    }

    public void sendWelcomeIfExpired(Date lastMessageDate, Channel channel, String welcomeText, String msisdn) {

        if (!EIMeHelper.isWillChannel(channel)) return;

        Date now = new Date();

        Boolean welcomeSent = (Boolean) AccessPoint.getSettings().get(SETTINGS_WELCOME_MESSAGE_SENT_KEY + msisdn);
        welcomeSent = welcomeSent != null ? welcomeSent : false;

        // Sends when there is no last message, whatever the flag says, or when more than 1,800,000
        // ms have passed with no welcome recorded. E.g. 45 min (2,700,000 ms) with no flag sends;
        // the same gap with the flag set does not.
        boolean sessionExpired = lastMessageDate == null || (((now.getTime() - lastMessageDate.getTime()) > SESSION_TIMEOUT_MS) && !welcomeSent);
        if (sessionExpired) {
            sendWelcomeMessage(channel, welcomeText, new Date(), msisdn);
        }
    }

    public static String getDomain() {
        return domain;
    }

    public static String getToAuthorizeKey() {
        return toAuthorizeKey;
    }

    public static void setAuthorizing(boolean authorizing) {
        WindyAuthManager.authorizing = authorizing;
    }

    /**
     * Gestione hashedTripletta
     */

    public void getHashedTripletta(final @NonNull String msisdn, final @Nullable String stack, final @NonNull Result callback) {

        // Uses the store's cached token when it belongs to msisdn (case-insensitive) and is
        // non-empty, calling success synchronously. Otherwise it falls back to
        // observeHashedTripletta, which calls back only when msisdn is the selected line.
        Resource2<HashTripletta> cache_resource = windManager.getInvoiceList().getValue();
        if (cache_resource != null && cache_resource.getData() != null &&
                cache_resource.getData().getMsisdnAlt().equalsIgnoreCase(msisdn) &&
                cache_resource.getData().getTokenAlt() != null &&
                !cache_resource.getData().getTokenAlt().isEmpty())   {
            callback.success(cache_resource.getData().getTokenAlt());
        } else {
            observeHashedTripletta(msisdn, stack, callback);
        }

    }

    private static final String SETTINGS_WELCOME_MESSAGE_SENT_KEY = "session_reset_";

    /** The shared offers LiveData can still hold the previous line's token: the observer stays until the next call. */
    private void replaceHashObserver(Observer<Resource2<HashTripletta>> observer) {
        // hashTripletta must already hold the new mapped LiveData, because it becomes hashSource.
        // The old observer is detached from the old source first.
        if (hashSource != null) hashSource.removeObserver(hashObserver);
        hashSource = hashTripletta;
        hashObserver = observer;
        hashSource.observeForever(observer);
    }

    /**
     * Maps the selected line's offers load through deliverHashedTripletta and reports failures to
     * the store. When no line is selected or msisdn is not the selected line, nothing happens and
     * callback is never invoked.
     */
    public final void observeHashedTripletta(final @Nullable String msisdn, final @Nullable String stack, final @Nullable Result callback) {
        Line selectedLine = windManager.getSelectedLine().getValue();
        if (selectedLine != null) {
            if (selectedLine.getLineIdValue().equals(msisdn)) {
                // Transformations.map only runs its function while the result has an active
                // observer. The observeForever below is what makes deliverHashedTripletta run,
                // once for each emission of loadOffers. Each call replaces the hashTripletta field
                // and the observer that the previous call added.
                hashTripletta = Transformations.map(windManager.loadOffers(selectedLine), resource ->
                        deliverHashedTripletta(callback, resource));
                replaceHashObserver(resource -> reportAuthError(resource));
            }
        }
    }

    /**
     * Runs inside the map for each emission. Success with a non-empty alternate token gives
     * success(token) and Failure gives failure(resource); anything else, including Success without
     * a token, calls nothing.
     */
    public static Resource2 deliverHashedTripletta(Result callback, Resource2 resource) {
        if (resource instanceof Success) {
            if (resource.getData() != null && !TextUtils.isEmpty(((HashTripletta) resource.getData()).getTokenAlt())  && callback != null) {
                callback.success(((HashTripletta) resource.getData()).getTokenAlt());
            }
        } else if (resource instanceof Failure && callback != null) {
            callback.failure(resource);
        }
        return resource;
    }

    /**
     * Forwards only a Failure's non-null error message to the store's onError; other resources are
     * ignored.
     */
    private void reportAuthError(Resource2 resource) {
        if (resource != null) {
            resource.toString();
            if (resource instanceof Failure) {
                if (((Failure) resource).getError() != null) {
                    if (((Failure) resource).getError().getMessage() != null) {
                        windManager.onError(((Failure) resource).getError().getMessage());
                    }
                }
            }
        }

    }

    /**
     * Authorizes the chat user of the line (once): the line's hashed tripletta token ("" when the
     * user was already authorized and no token was loaded), null when it failed.
     */
    public static LiveData<String> loadHashedTriplet(@NonNull DashboardStore store, @Nullable String msisdn, @Nullable String stack, @Nullable String node) {
        MutableLiveData<String> authorized = new MutableLiveData<>();
        // If another authorize2 is already running, no callback arrives, and this call never gives
        // the returned LiveData a value.
        getInstance(store).authorize2(msisdn, stack, node, new Result<Object, Object>() {
            @Override
            public void onSuccess(Object value) {
                // On success, the token is read from the store's cached invoice list, not from the
                // authorization result.
                Resource2<HashTripletta> tripletta = store.getInvoiceList().getValue();
                authorized.postValue(tripletta != null && tripletta.getData() != null ? tripletta.getData().getToken() : "");
            }

            @Override
            public void onFail(Object error) {
                authorized.postValue(null);
            }
        });
        return authorized;
    }

    /**
     * Variant used by authorize2. Unlike observeHashedTripletta, it fails the callback with null
     * when no line is selected or msisdn is not the selected line.
     */
    public final void observeHashedTriplettaStack(final @Nullable String msisdn, final @Nullable String stack, final @Nullable Result callback) {
        Line selectedLine = windManager.getSelectedLine().getValue();
        if (selectedLine != null) {
            if (selectedLine.getLineIdValue().equals(msisdn)) {
                hashTripletta = Transformations.map(windManager.loadOffers(selectedLine), resource ->
                        deliverHashedTriplettaStack(callback, resource));
                replaceHashObserver(resource -> reportAuthErrorAlt(resource));
            } else if (callback != null) {
                callback.failure(null);
            }
        } else if (callback != null) {
            callback.failure(null);
        }
    }

    public static Resource2 deliverHashedTriplettaStack(Result callback, Resource2 resource) {
        if (resource instanceof Success) {
            if (resource.getData() != null && !TextUtils.isEmpty(((HashTripletta) resource.getData()).getTokenAlt())  && callback != null) {
                callback.success(((HashTripletta) resource.getData()).getTokenAlt());
            } else if (callback != null) {
                callback.failure(resource);
            }
        } else if (resource instanceof Failure && callback != null) {
            callback.failure(resource);
        }
        return resource;
    }

    private void reportAuthErrorAlt(Resource2 resource) {
        if (resource != null) {
            resource.toString();
            if (resource instanceof Failure) {
                if (((Failure) resource).getError() != null) {
                    if (((Failure) resource).getError().getMessage() != null) {
                        windManager.onError(((Failure) resource).getError().getMessage());
                    }
                }
            }
        }

    }

}
