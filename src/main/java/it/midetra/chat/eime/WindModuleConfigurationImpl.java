/*
 * Adapts a shared chat framework to one customer module by overriding the ModuleConfiguration
 * hooks that the framework calls to fill its registries. The hooks turn notice and dynamic
 * messages into plain text, style and wire each push notification, replace the list renderers and
 * view holder factories for every message class, and declare the channel container, account data
 * class, payload classes, payload encoder and standard channel list. The shared state is the
 * context held by the base class, read through getContext(), and one payload encoder kept in a
 * field.
 */
package it.midetra.chat.eime;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import it.midetra.chat.eime.domain.EmptyAddressBookStandardChannels;
import it.midetra.chat.eime.domain.WindAccountData;
import it.midetra.chat.eime.helpers.NotificationBroadcastReceiver;
import it.midetra.chat.eime.rendering.HtmlUtils;
import it.midetra.chat.eime.rendering.MessagesListChannelWindDynamicMessageDecorator;
import it.midetra.chat.eime.rendering.MessagesListChannelWindFileMessageDecorator;
import it.midetra.chat.eime.rendering.MessagesListChannelWindHtmlMessageDecorator;
import it.midetra.chat.eime.rendering.MessagesListChannelWindNoticeMessageDecorator;
import it.midetra.chat.eime.rendering.MessagesListChannelWindTextMessageDecorator;
import it.midetra.chat.eime.rendering.MessagesListChannelWindThematicDynamicMessageDecorator;
import it.midetra.chat.eime.rendering.MessagesListChannelWindUnknownMessageDecorator;
import it.midetra.talk.eime.core.customerspecific.config.modules.ModuleConfiguration;
import it.midetra.talk.eime.core.customerspecific.config.windy.WindyChannelPayloadEncoder;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.helpers.MessageLanguage;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.domain.user.AccountData;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.collections.ListHelper;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.modules.generic.channels.standard.container.StandardChannels;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelFileMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelUnknownMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ThematicChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.NotificationModel;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.PushNotification;
import it.midetra.talk.eime.core.services.common.modeltranslation.PayloadEncoder;
import it.midetra.talk.eime.presentation.ClassMap;
import it.midetra.talk.eime.presentation.UILayerParameters;
import it.midetra.talk.eime.presentation.rendering.ViewHolderFactory;
import it.midetra.talk.eime.presentation.rendering.channels.decorators.threadslist.ThreadsListStandardChannelDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.ChannelMessageRenderer;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class WindModuleConfigurationImpl extends ModuleConfiguration {

    /**
     * Built once with the configuration and handed to the base helper each time setPayloadEncoders
     * runs, so every registration uses this same encoder instance.
     */
    private PayloadEncoder windyChannelPayloadEncoder = new WindyChannelPayloadEncoder();

    public WindModuleConfigurationImpl(Context context) {
        super(context);
    }

    /**
     * Fills the type-keyed stringifier map that turns a message into a one-line text, and switches
     * on the language's send-message flag; decoratedClasses is left untouched.
     */
    @Override
    public void configureMessageHelper(Map<String, MessageStringifier> renderers, Set<String> decoratedClasses, MessageLanguage language) {
        renderers.put(ChannelNoticeMessage.TYPE, new MessageStringifier<ChannelNoticeMessage>() {
            @Override
            public String getString(ChannelNoticeMessage message) {
                // The channel counts as the support channel when its address contains this fixed
                // substring anywhere, not only when it is equal to it.
                boolean isSupport = message.getChannel().getChannelInfo().getAddress().contains("U3VnZ2VyaW1lbnRpIEFwcA==");
                if (isSupport &&
                        (message.getCode().equals("FOREGROUND_CONVERSATION#0001") ||
                                message.getCode().equals("FOREGROUND_CONVERSATION#0002"))) {
                    // Only on the support channel do these two notice codes get the fixed word
                    // instead of their own text. A notice with code FOREGROUND_CONVERSATION#0001
                    // on any other channel, or any other code on the support channel, falls
                    // through and returns message.getText().
                    return "Messaggio";
                }
                return message.getText();
            }
        });

        // Set on the shared MessageLanguage object passed in, so the change outlives this call.
        language.setSendMessageLanguage(true);

        // Takes the text of the first inner message that is plain text or HTML and stops there;
        // file, notice or other inner types are skipped. With content [file, html, text] the HTML
        // one wins because it comes first, and an empty list or one with neither type gives null.
        renderers.put(ChannelDynamicMessage.TYPE, new MessageStringifier<ChannelDynamicMessage>() {
            @Override
            @SuppressWarnings("unchecked")
            public String getString(ChannelDynamicMessage message) {
                String textVersion = null;
                // The unchecked cast assumes getContent() holds a list of ChannelMessage; any
                // other content throws ClassCastException here.
                for(ChannelMessage innerMessage : (List<ChannelMessage>)message.getContent()) {
                    String type = innerMessage.getType().getTypeName();
                    if(type.equals(ChannelTextMessage.TYPE)) {
                        textVersion = ((ChannelTextMessage)innerMessage).getText();
                        break;
                    } else if(type.equals(ChannelHtmlMessage.TYPE)) {
                        ChannelHtmlMessage cm = (ChannelHtmlMessage)innerMessage;
                        // HTML is rendered to styled text, trailing whitespace is trimmed, and
                        // only the plain string is kept, so markup never reaches the summary.
                        textVersion = Utils.trimTrailingWhitespace(HtmlUtils.fromHtml(cm.getHtml())).toString();
                        break;
                    }
                }
                return textVersion;
            }
        });

        // Thematic dynamic messages follow the same rule: the first text or HTML inner message
        // gives the string, else null.
        renderers.put(ThematicChannelDynamicMessage.TYPE, new MessageStringifier<ThematicChannelDynamicMessage>() {
            @Override
            @SuppressWarnings("unchecked")
            public String getString(ThematicChannelDynamicMessage message) {
                String textVersion = null;
                for(ChannelMessage innerMessage : (List<ChannelMessage>)message.getContent()) {
                    String type = innerMessage.getType().getTypeName();
                    if(type.equals(ChannelTextMessage.TYPE)) {
                        textVersion = ((ChannelTextMessage)innerMessage).getText();
                        break;
                    } else if(type.equals(ChannelHtmlMessage.TYPE)) {
                        ChannelHtmlMessage cm = (ChannelHtmlMessage)innerMessage;
                        textVersion = Utils.trimTrailingWhitespace(HtmlUtils.fromHtml(cm.getHtml())).toString();
                        break;
                    }
                }
                return textVersion;
            }
        });
    }

    /**
     * The Intent extras are not part of PendingIntent identity, so the notificationId is also the
     * request code: each notification keeps its own PendingIntent, and FLAG_CANCEL_CURRENT only
     * replaces the one of the same notification.
     */
    private PendingIntent createDeleteIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        // The action marks the broadcast so NotificationBroadcastReceiver can tell a swiped-away
        // notification from other intents it receives.
        intent.setAction("notification_cancelled");
        // Carries the id so the receiver knows which notification was dismissed.
        intent.putExtra("notificationId", notificationId);
        return PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Installs a callback that runs for each incoming PushNotification before it is shown, then
     * clears the model's manage-local-notification flag.
     */
    @Override
    public void configureNotificationManager(NotificationModel notificationModel) {
        notificationModel.setNotificationCallback( (PushNotification notification) -> {
            // The large icon is decoded from resources on every notification, and the small icon
            // and accent color are also read from resources.
            notification.setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_app));
            notification.setResIcon(R.drawable.icona_dalvara);
            notification.setColor(ContextCompat.getColor(getContext(), R.color.orange));

            // The channel address goes under the framework's address key, so the activity that is
            // opened can read which conversation the tap refers to.
            final Bundle bundle = new Bundle();
            bundle.putString(EIMeNotificationManager.NOTIFICATION_ADDRESS_KEY, notification.getChannelAddress());
            String packageName = getContext().getPackageName();
            // Starts from the app's default launcher intent for its own package.
            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);

            // When an activity is in the foreground, the launch target is replaced by an explicit
            // main activity class found by name. If that class is not found, the error is reported
            // and the launcher intent from above is kept.
            if(Android.getCurrentActivity() != null) {
                try {
                    launchIntent = new Intent(getContext(), Class.forName("it.wind.dalvara.flows.main.view.MainActivity"));
                } catch (ClassNotFoundException e) {
                    ErrorManager.exception(e);
                }
            }
            // The id rides along in the extras next to the address; both reach the intent through
            // putExtras.
            bundle.putInt("notificationId", notification.getNotificationId());
            launchIntent.putExtras(bundle);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Extras do not count toward PendingIntent identity, so a random request code keeps
            // each tap intent distinct instead of reusing an older one with stale extras.
            // FLAG_ONE_SHOT lets each one fire only once.
            UUID uuid = UUID.randomUUID();
            PendingIntent contentIntent = PendingIntent.getActivity(getContext(), uuid.hashCode(), launchIntent,  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT );

            notification.setContentIntent(contentIntent);
            // The delete intent is keyed by the notification id, unlike the random key of the
            // content intent, so dismissing one notification only touches its own intent.
            notification.setDeleteIntent(createDeleteIntent(getContext(), notification.getNotificationId()));
        });
        notificationModel.setManageLocalNotification(false);
    }

    /**
     * Registers the thread-list decorator for WindyChannel, then swaps the list renderer and view
     * holder factory for each of the seven message classes, and sets the chat header layout.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void configureUILayer(UILayerParameters parameters) {

        try {
            // Channel renderers
            parameters.getChannelRendersPartition(UILayerParameters.THREADS_LIST_PARTITION)
                    .add(WindyChannel.class, ThreadsListStandardChannelDecorator.class);

            // Message renderers
            ClassMap<ChannelMessage, ChannelMessageRenderer> renderers2 = parameters.getMessageRendersPartition(UILayerParameters.MESSAGES_LIST_PARTITION);

            // Each message class is removed before being added, so its decorator takes the place
            // of whatever renderer was already mapped to that class.
            renderers2.remove(ChannelTextMessage.class);
            renderers2.add(ChannelTextMessage.class, MessagesListChannelWindTextMessageDecorator.class);

            renderers2.remove(ChannelHtmlMessage.class);
            renderers2.add(ChannelHtmlMessage.class, MessagesListChannelWindHtmlMessageDecorator.class);

            renderers2.remove(ChannelDynamicMessage.class);
            renderers2.add(ChannelDynamicMessage.class, MessagesListChannelWindDynamicMessageDecorator.class);

            renderers2.remove(ThematicChannelDynamicMessage.class);
            renderers2.add(ThematicChannelDynamicMessage.class, MessagesListChannelWindThematicDynamicMessageDecorator.class);

            renderers2.remove(ChannelUnknownMessage.class);
            renderers2.add(ChannelUnknownMessage.class, MessagesListChannelWindUnknownMessageDecorator.class);


            renderers2.remove(ChannelFileMessage.class);
            renderers2.add(ChannelFileMessage.class, MessagesListChannelWindFileMessageDecorator.class);

            renderers2.remove(ChannelNoticeMessage.class);
            renderers2.add(ChannelNoticeMessage.class, MessagesListChannelWindNoticeMessageDecorator.class);

            // View holder factories
            parameters.getFactoriesMap().put(MessagesListChannelWindFileMessageDecorator.TYPE, (ViewHolderFactory) MessagesListChannelWindFileMessageDecorator.class.newInstance());
            // Factories are keyed by each decorator's TYPE and hold one reflectively created
            // instance; the file decorator's factory is put on the line just above, giving seven
            // in all.
            parameters.getFactoriesMap().put(MessagesListChannelWindTextMessageDecorator.TYPE, (ViewHolderFactory) MessagesListChannelWindTextMessageDecorator.class.newInstance());
            parameters.getFactoriesMap().put(MessagesListChannelWindHtmlMessageDecorator.TYPE, (ViewHolderFactory) MessagesListChannelWindHtmlMessageDecorator.class.newInstance());
            parameters.getFactoriesMap().put(MessagesListChannelWindDynamicMessageDecorator.TYPE, (ViewHolderFactory) MessagesListChannelWindDynamicMessageDecorator.class.newInstance());
            parameters.getFactoriesMap().put(MessagesListChannelWindThematicDynamicMessageDecorator.TYPE, (ViewHolderFactory) MessagesListChannelWindThematicDynamicMessageDecorator.class.newInstance());
            parameters.getFactoriesMap().put(MessagesListChannelWindUnknownMessageDecorator.TYPE, (ViewHolderFactory) MessagesListChannelWindUnknownMessageDecorator.class.newInstance());
            parameters.getFactoriesMap().put(MessagesListChannelWindNoticeMessageDecorator.TYPE, (ViewHolderFactory) MessagesListChannelWindNoticeMessageDecorator.class.newInstance());
            // The header layout is set only if every reflective instantiation above succeeded.
            parameters.setChatHeaderLayout(R.layout.wind_item_message_header);
        } catch (InstantiationException | IllegalAccessException e) {
            // On a reflection failure the error is reported and not rethrown; entries registered
            // before the failing one stay, and the remaining ones plus the header layout are
            // skipped.
            ErrorManager.exception(e);
        }
    }

    /**
     * Returns a one-element list holding the WindyChannels container class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Class<? extends Channel>> getChannelClasses() {
        return ListHelper.asList(WindyChannels.class);
    }

    /**
     * Maps six message classes to AuthDataPayload; ChannelUnknownMessage, which does get a
     * renderer above, has no entry here.
     */
    @Override
    public void setDataPayloadClasses(Map<Class, Class<? extends DataPayload>> payloadClasses) {
        payloadClasses.put(ChannelTextMessage.class, AuthDataPayload.class);
        payloadClasses.put(ChannelHtmlMessage.class, AuthDataPayload.class);
        payloadClasses.put(ChannelDynamicMessage.class, AuthDataPayload.class);
        payloadClasses.put(ChannelFileMessage.class, AuthDataPayload.class);
        payloadClasses.put(ChannelNoticeMessage.class, AuthDataPayload.class);
        payloadClasses.put(ThematicChannelDynamicMessage.class, AuthDataPayload.class);
    }

    /**
     * The framework uses this class for the user's account data.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends AccountData> getAccountDataClass() {
        return WindAccountData.class;
    }

    /**
     * No per-channel work is done when a channel is initialized.
     */
    @Override
    public void initialize(Channel channel) {

    }

    /**
     * Nothing is changed after initialization finishes.
     */
    @Override
    public void postInitializationSettings() {

    }

    /**
     * Registers the shared encoder through the base helper under both the WindyChannel class and
     * its TYPE string.
     */
    @Override
    public void setPayloadEncoders(Map<HashKey, PayloadEncoder> payloadEncoders) {
        configurePayloadEncoder(payloadEncoders, windyChannelPayloadEncoder, WindyChannel.class, WindyChannel.TYPE);
    }

    /**
     * Puts an EmptyAddressBookStandardChannels instance under the standard-channels key, replacing
     * any list already stored there.
     */
    @Override
    public void setStandardChannelsConfigs(Map<String, Object> configsMap) {
        configsMap.put(StandardChannels.STANDARD_CHANNELS_LIST, new EmptyAddressBookStandardChannels());
    }
}
