// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what a module of the chat library (generic, Wind) configures: its channels, renderers, payloads, push appearance.
package it.midetra.talk.eime.core.customerspecific.config.modules;

import android.content.Context;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.helpers.MessageLanguage;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.domain.user.AccountData;
import it.midetra.talk.eime.core.foundations.collections.hash.key.ClassHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.StringHashKey;
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.NotificationModel;
import it.midetra.talk.eime.core.services.common.modeltranslation.PayloadEncoder;
import it.midetra.talk.eime.presentation.UILayerParameters;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ModuleConfiguration {
    private final Context context;

    public ModuleConfiguration(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Registers the encoder under the channel class and under its type name. */
    protected void configurePayloadEncoder(Map<HashKey, PayloadEncoder> encoders, PayloadEncoder encoder, Class<? extends Channel> channelClass, String typeName) {
        encoders.put(ClassHashKey.key(channelClass), encoder);
        encoders.put(StringHashKey.key(typeName), encoder);
    }

    public abstract void configureMessageHelper(Map<String, MessageStringifier> renderers, Set<String> decoratedClasses, MessageLanguage language);

    public abstract void configureNotificationManager(NotificationModel notificationModel);

    public abstract void configureUILayer(UILayerParameters parameters);

    public abstract List<Class<? extends Channel>> getChannelClasses();

    public abstract void setDataPayloadClasses(Map<Class, Class<? extends DataPayload>> payloadClasses);

    public Class<? extends AccountData> getAccountDataClass() {
        return null;
    }

    public abstract void initialize(Channel channel);

    public abstract void postInitializationSettings();

    public abstract void setPayloadEncoders(Map<HashKey, PayloadEncoder> payloadEncoders);

    public abstract void setStandardChannelsConfigs(Map<String, Object> configsMap);
}
