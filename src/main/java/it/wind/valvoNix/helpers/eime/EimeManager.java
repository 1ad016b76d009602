/*
 * Connects the EIMe chat SDK to the app's phone lines. It gets a hashed token for the current line
 * through the LiveData of ValvoNixManager, then uses that token to authorize the push node with
 * the SDK account manager. It also keeps per-line chat channels, with local welcome messages, in
 * domain storage. A single shared instance holds the latest hash LiveData, and a static flag stops
 * authorizations from overlapping. init listens for USER_NOT_AUTHORIZED, sets a TO_AUTHORIZE flag
 * in Prefs and calls checkAuthorize, which clears that flag when the refresh request succeeds or
 * fails.
 */
package it.wind.valvoNix.helpers.eime;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.model2.HashTripletta;
import app.model2.Line;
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
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.wind.valvoNix.R;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.Date;
import java.util.List;

public class EimeManager
{
    /**
     * Session lifetime in milliseconds: 86400000 ms is 24 hours, and checkSession compares the age
     * of the last message against it.
     */
    private static final long DEFAULT_TTL_SESSION = 86400000;
    /**
     * Domain placed in every authorization request model that this class builds.
     */
    private static String DOMAIN = "onebrand";
    private static final Gson gson = getFormattedParser();
    /**
     * Starts as an empty MutableLiveData so the getter does not return null at first;
     * loadAndSaveTripletta and loadEncryptedString each replace it with a new mapped LiveData.
     */
    private LiveData<Resource2<HashTripletta>> hashTriplettaLiveData = new MutableLiveData<>();
    /**
     * Static guard for eimeAuthorization: it is set before loadEncryptedString runs and cleared
     * only inside the failure and success callbacks.
     */
    private static boolean authorizationInProgress;
    /**
     * Prefs key of the persisted flag that marks a pending authorization refresh.
     */
    static String TO_AUTHORIZE = "to-authorize";

    private ValvoNixManager windManager;

    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static EimeManager instance = null;

    private EimeManager(@NonNull ValvoNixManager windManager) {
        this.windManager = windManager;
    }

    @NonNull
    private static Gson getFormattedParser()
    {
        // The field naming maps underscores to hyphens and then renames two names: a field node_id
        // becomes "node-id", itemtype becomes "item_type" and leaf becomes "is_leaf".
        return new GsonBuilder()
                .setFieldNamingStrategy(f -> f.getName().replace("_", "-").replace("itemtype", "item_type").replace("leaf", "is_leaf"))
                .setPrettyPrinting()
                .serializeNulls()
                .create();
    }

    @NonNull
    public static EimeManager getInstance(@NonNull ValvoNixManager windManager)
    {
        // Only the first call's windManager is stored; arguments passed on later calls are
        // ignored.
        if (instance == null)
            instance = new EimeManager(windManager);

        return instance;
    }

    /**
     * Passes a token to result.success, either at once from the ValvoNixManager cache or after a
     * fetch through loadAndSaveTripletta.
     */
    public void loadHashedTriplettaByMsisdn(@NonNull final String nodeAddress, @Nullable String password, @NonNull final Result<String, Resource2<?>> result)
    {
        Resource2<HashTripletta> hashTripletta = windManager.getChatbotHashedTripletta().getValue();

        // The cached hash is reused only when it belongs to nodeAddress, ignoring case, and getToken() is
        // non-empty. Otherwise it is fetched again.
        if (hashTripletta != null && hashTripletta.getData() != null && hashTripletta.getData().getMsisdn().equalsIgnoreCase(nodeAddress) && hashTripletta.getData().getToken() != null && !hashTripletta.getData().getToken().isEmpty())
            result.success(hashTripletta.getData().getToken());
        else
            loadAndSaveTripletta(nodeAddress, password, result);
    }

    /**
     * Builds a mapped LiveData over the fetch for the current line. Inside the map, each Success
     * with a non-empty token calls result.success, and each Failure calls result.failure with the
     * resource itself. A Success whose token is empty calls neither.
     */
    private void loadAndSaveTripletta(@Nullable String nodeAddress, @Nullable String password, @Nullable final Result<String, Resource2<?>> result)
    {
        Line line = windManager.getCurrentLine().getValue();
        // Nothing is fetched and result is not invoked unless the current line's getId() equals
        // nodeAddress exactly. The cache check in loadHashedTriplettaByMsisdn ignores case.
        if (line != null && line.getId().equals(nodeAddress)) {
            this.hashTriplettaLiveData = Transformations.map(windManager.fetchAndGetChatbotHashedTripletta(line), resource -> {
                if (resource instanceof Success) {
                    if (resource.getData() != null && !TextUtils.isEmpty(resource.getData().getToken()) && result != null)
                        result.success(resource.getData().getToken());
                } else if (resource instanceof Failure) {
                    if (result != null)
                        result.failure(resource);
                }
                return resource;
            });

            // Transformations.map only observes its source while it has an active observer, so
            // this observeForever is what makes the mapping, and therefore the result callbacks,
            // run at all.
            hashTriplettaLiveData.observeForever(resource -> {

                if (resource != null) {
                    resource.toString();
                    if (resource instanceof Failure) {
                        if (resource.getError() != null && resource.getError().getFirebaseError() != null) {
                            // A Failure that carries a firebase error is handed to windManager for
                            // tracking. This happens on top of the result.failure call made inside
                            // the map.
                            windManager.setFirebaseErrorTracking(resource.getError().getFirebaseError());
                        }
                    }

                }
            });
        }
    }

    /**
     * Returns the saved welcome message so the caller can show it or refer to it.
     */
    public ChannelMessage addContextualWelcomeMessage(Channel windyChannel, String text, AuthDataPayload dataPayload) {

        return addWelcomeLocalMessage(windyChannel, text, dataPayload);
    }

    @Nullable
    public WindyChannel loadWindyChannel(@Nullable String address) {
        // A null address returns null without any lookup.
        if (!ErrorManager.check(address != null)) return null;
        // Channels are keyed by the SHA-256/Base64 hash of the line id, so a raw number is hashed
        // here before the search. loadWindyChannelByAddress instead expects an address that is
        // already hashed.
        address = Utils.transformSHA256AndBase64(address);
        WindyChannels windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        return windyChannels != null ? (WindyChannel) windyChannels.findFirst(new ChannelAddressFilter(address)) : null;
    }

    /**
     * Returns null when there is no current line. Otherwise it returns the hashed line id joined
     * to a fixed suffix by "|$|", creating and saving that channel only when it is not found yet,
     * so repeated calls create it once.
     */
    public String initAndGetChannelRatingAddress() {
        Line line = windManager.getCurrentLine().getValue();
        String address = null;
        if (line != null) {
            String hashedMsisdn = Utils.transformSHA256AndBase64(line.getId());
            WindyChannels windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
            address = hashedMsisdn + "|$|U3VnZ2VyaW1lbnRpIEFwcA==";
            if (windyChannels.findFirst(new ChannelAddressFilter(address)) == null) {
                Channel c = ((WindyChannels) windyChannels).createWindyChannel(address, "Suggerimenti App", "va");
                AccessPoint.getDomainStorage().saveChannel(c);
            }
        }
        return address;
    }

    /**
     * Adds at most one welcome message per reset flag, and only for channels that
     * EIMeHelper.isWillChannel accepts.
     */
    public void checkSession(Date date, Channel channel) {
        if (EIMeHelper.isWillChannel(channel)) {
            Date currentData = new Date();
            Boolean reset = (Boolean) AccessPoint.getSettings().get("session_reset");
            // A missing "session_reset" setting counts as false.
            Boolean sessionReset = reset != null ? reset.booleanValue() : false;
            // Example: if date is 25 hours old, the gap is 90,000,000 ms, which is greater than
            // 86,400,000. If session_reset is also false, the flag is set and a welcome message is
            // added. This class never sets the flag back to false.
            if (currentData.getTime() - date.getTime() > DEFAULT_TTL_SESSION && !sessionReset) {
                AccessPoint.getSettings().set("session_reset", true);
                addWelcomeLocalMessage(channel);
            }
        }
    }

    /**
     * Runs only while TO_AUTHORIZE is true. It fetches the hash for the current line and sends a
     * refresh-password authorization that uses the Pushcamp node id.
     */
    void checkAuthorize()
    {
        if (Prefs.getPrefs().getBoolean(TO_AUTHORIZE, false)) {
            try {
                Line line = windManager.getCurrentLine().getValue();
                if (line != null) {
                    LiveData<Resource2<HashTripletta>> liveData = windManager.fetchAndGetChatbotHashedTripletta(line);
                    // Every emission with a non-null tripletta sends a new
                    // authorizeRefreshPassword request.
                    liveData.observeForever(resource -> {
                        HashTripletta tripletta = resource != null ? resource.getData() : null;
                        if(tripletta != null) {
                            WindAuthorizationRequestModel authorizationRequestModel = new WindAuthorizationRequestModel();
                            authorizationRequestModel.setDomain(DOMAIN);
                            authorizationRequestModel.setNode(Pushcamp.getInstance().getNID());
                            authorizationRequestModel.setToken(tripletta.getToken());

                            // Both outcomes clear TO_AUTHORIZE, so the next USER_NOT_AUTHORIZED
                            // event can start a new refresh.
                            AccessPoint.getUserInstance().getAccountManager().authorizeRefreshPassword(authorizationRequestModel.getNode(), authorizationRequestModel, new Result<AuthorizationResult, Object>() {
                                @Override
                                protected void onFail(Object error) {
                                    Prefs.getPrefs().save(TO_AUTHORIZE, false);
                                }

                                @Override
                                protected void onSuccess(AuthorizationResult object) {
                                    Prefs.getPrefs().save(TO_AUTHORIZE, false);
                                }
                            });
                        }
                    });
                }
            }catch(Exception e) {
                // Only exceptions thrown while setting up the fetch are caught here; code inside
                // the observer and the callbacks runs later, outside this try.
                ErrorManager.exception(e);
            }
        }
    }

    /**
     * If the account is already registered, it reports success at once. Otherwise it loads the
     * hash through loadEncryptedString and authorizes pushCampNID with it. Calls made while
     * another authorization is in progress return without invoking result.
     */
    void eimeAuthorization(@Nullable String msisdn, @Nullable String password, @Nullable String pushCampNID, @Nullable Result<?,?> result)
    {
        if (!AccessPoint.getUserInstance().getAccountManager().isRegistered())
        {
            if (authorizationInProgress)
                return;

            authorizationInProgress = true;

            loadEncryptedString(msisdn, password, new Result<String, Object>()
            {
                @Override
                protected void onFail(Object error) {
                    authorizationInProgress = false;
                }

                @Override
                protected void onSuccess(String triplettaHash)
                {
                    WindAuthorizationRequestModel authorizationRequestModel = new WindAuthorizationRequestModel();
                    authorizationRequestModel.setDomain(DOMAIN);
                    // The node is the pushCampNID argument, not the id read from Pushcamp as in
                    // checkAuthorize.
                    authorizationRequestModel.setNode(pushCampNID);
                    authorizationRequestModel.setToken(triplettaHash);

                    AccessPoint.getUserInstance().getAccountManager().authorize(pushCampNID, authorizationRequestModel, new Result<AuthorizationResult, Object>()
                    {
                        @Override
                        protected void onFail(Object error)
                        {
                            authorizationInProgress = false;
                            ErrorManager.error("EIMe authorization error");

                            // The caller's result always gets failure(null); the SDK error is
                            // passed only to the local handler.
                            if (result != null)
                                result.failure(null);
                        }

                        @Override
                        protected void onSuccess(AuthorizationResult object)
                        {
                            authorizationInProgress = false;
                            // Profile initialization is marked complete only after authorization
                            // succeeds.
                            AccessPoint.getUserInstance().getAccountManager().setProfileInitializationCompleted();
                            if (result != null)
                                result.success(null);
                        }
                    });
                }
            });
        }
        else if (result != null)
            result.success(null);
    }

    public LiveData<Resource2<HashTripletta>> getHashTriplettaLiveData() {
        return hashTriplettaLiveData;
    }

    public void setHashTriplettaLiveData(LiveData<Resource2<HashTripletta>> hashTriplettaLiveData) {
        this.hashTriplettaLiveData = hashTriplettaLiveData;
    }

    /**
     * Each call registers one more listener.
     */
    public void init() {
        GlobalEventsDispatcher.getInstance().registerListener(ConnectionManager.ConnectionEvent.USER_NOT_AUTHORIZED.toString(), (eventName, value) -> {
            // While the flag is already true, repeat events do nothing, so a pending refresh is
            // not sent twice.
            if(!Prefs.getPrefs().getBoolean(TO_AUTHORIZE, false)) {
                Prefs.getPrefs().save(TO_AUTHORIZE, true);
                checkAuthorize();
            }
        });
    }

    public void releaseDependecies() {

    }

    /**
     * Follows the same fetch, map and observe flow as loadAndSaveTripletta, with a Result<String,
     * Object> for eimeAuthorization. Nothing happens unless nodeAddress exactly equals the current
     * line id.
     */
    private void loadEncryptedString(@Nullable String nodeAddress, @Nullable String password, @Nullable final Result<String, Object> result)
    {
        Line line = windManager.getCurrentLine().getValue();
        if (line != null && line.getId().equals(nodeAddress)) {
            this.hashTriplettaLiveData = Transformations.map(windManager.fetchAndGetChatbotHashedTripletta(line), resource -> {
                if (resource instanceof Success) {
                    if (resource.getData() != null && !TextUtils.isEmpty(resource.getData().getToken()) && result != null)
                        result.success(resource.getData().getToken());
                } else if (resource instanceof Failure) {
                    if (result != null)
                        result.failure(resource);
                }
                return resource;
            });

            hashTriplettaLiveData.observeForever(resource -> {

                if (resource != null) {
                    resource.toString();
                    if (resource instanceof Failure) {
                        if (resource.getError() != null && resource.getError().getFirebaseError() != null) {
                            windManager.setFirebaseErrorTracking(resource.getError().getFirebaseError());
                        }
                    }

                }
            });
        }
    }

    @Nullable
    public WindyChannel loadWindyChannelByAddress(@Nullable String address) {
        // The address is used unchanged, so callers must pass the already hashed form.
        if (!ErrorManager.check(address != null)) return null;
        WindyChannels windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        return windyChannels != null ? (WindyChannel) windyChannels.findFirst(new ChannelAddressFilter(address)) : null;
    }

    /**
     * Ensures a child channel for archived chats exists under address. A null wc does nothing, and
     * an existing child is left alone.
     */
    public void initArchivedParentChannel(WindyChannels wc, String address) {
        String archivedAddress;
        if(wc != null){
            archivedAddress = address+"|$|Q2hhdCBhcmNoaXZpYXRl";
            if(wc.findFirst(new ChannelAddressFilter(archivedAddress)) == null){
                Channel c = wc.createWindyChannel(archivedAddress, "Chat archiviate", "va");
                AccessPoint.getDomainStorage().saveChannel(c);
            }
        }
    }

    /**
     * For each line it does three things: it records the hashed-to-raw id mapping, it creates the
     * main channel with a welcome message if the channel is missing, and it ensures the archived
     * child channel exists.
     */
    void initWindyChannels() {
        List<Line> lines = windManager.getLines().getValue();
        if (lines != null) {
            WindyChannels windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
            if(windyChannels != null) {
                for(Line line : lines) {
                    String hashedMisisdn = Utils.transformSHA256AndBase64(line.getId());
                    // The mapping is written only when it is absent, so a hashed address can later
                    // be resolved back to the raw line id.
                    if(((String)AccessPoint.getSettings().get(hashedMisisdn)) == null) {
                        AccessPoint.getSettings().set(hashedMisisdn, line.getId());
                    }

                    // The new channel's name is the raw line id, while its address is the hash.
                    if((WindyChannel) windyChannels.findFirst(new ChannelAddressFilter(hashedMisisdn)) == null) {
                        WindyChannel windyChannel = (WindyChannel) ((WindyChannels) windyChannels).createWindyChannel(hashedMisisdn, line.getId(), "va");
                        addWelcomeLocalMessage(windyChannel);
                    }

                    initArchivedParentChannel(windyChannels, hashedMisisdn);
                }
            }
        }
    }

    /**
     * Returns true if any channel that is not closed has an address containing address as a
     * substring. For example, "abc" also matches a child channel such as "abc|$|…".
     */
    public boolean eimeChannelExistsByAddress(@Nullable String  address) {
        if (!ErrorManager.check(address != null)) return false;

        WindyChannels windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter()
                .findFirst(new WindyChannelsFilter());

        if(windyChannels.findFirst(channel -> {

            if (!((WindyChannel)channel).getWindyProperties().isClosed()) {
                String add = channel.getChannelInfo().getAddress();

                return add.contains(address);
            }

            return false;
        }) != null) {
            return true;
        }

        return false;
    }

    private void addWelcomeLocalMessage(Channel windyChannel) {
        // Uses the default welcome text from the string resources and no data payload.
        addWelcomeLocalMessage(windyChannel, Android.getContext().getString(R.string.msg_welcome_windy), null);
    }

    /**
     * Reopens the channel by setting its last-message date to now and marking it active and not
     * closed. It then stores an incoming, already-read local message that needs no receipt. The
     * cast requires windyChannel to be a WindyChannel.
     */
    private ChannelMessage addWelcomeLocalMessage(Channel windyChannel, String welcomeMessage, AuthDataPayload dataPayload) {
        ChannelMessage message;
        Date date = new Date();
        windyChannel.setLastMessageDate(date);
        windyChannel.getChannelProperties().setActive(true);
        ((WindyChannel) windyChannel).getWindyProperties().setClosed(false);
        message = new ChannelTextMessage<>(welcomeMessage);
        message.setReceiveDate(date);
        message.setSendDate(date);
        message.setChannel(windyChannel);
        message.setSender(windyChannel);
        // The message is stored with no archived id.
        message.setArchivedId(null);
        // Server id is the send time in milliseconds, then the sender's address, then five random
        // hex characters. This keeps local messages from sharing an id even when they are created
        // in the same millisecond.
        message.setServerId(message.getSendDate().getTime() + message.getSender().getChannelInfo().getAddress() + it.midetra.pushcampsdk.foundations.helpers.Utils.getRandomHexString(5));
        message.getProperties().setState(MessageProperties.State.RECEIVED);
        message.getProperties().setDirection(MessageProperties.Direction.INCOMING);
        message.getProperties().setReceiptStatus(MessageProperties.ReceiptStatus.NO_NEEDED);
        message.getProperties().setReadStatus(MessageProperties.ReadStatus.READ);
        if(dataPayload != null) {
            message.setDataPayload(dataPayload);
        }
        AccessPoint.getDomainStorage().saveMessage(message);
        ((WindyChannelMessagingImpl)windyChannel.getChannelMessaging()).resetMessagesSize();

        return message;
    }

    /**
     * Removes the listener added by onResume, so the same listener object must be passed to both.
     */
    public void onPause(@NonNull ChannelMessagingListener listener) {
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().remove(listener);
    }

    public void onResume(@NonNull ChannelMessagingListener listener) {
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().add(listener);
    }
}
