package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelInfoGroupMessage;

/**
 * Stringifier for message string
 */
class ChannelInfoGroupMessageStringifier implements MessageStringifier<ChannelInfoGroupMessage> {

    /**
     * Kept so that each call to getString reads access$600 from the configuration as it is at that
     * moment.
     */
    private final GenericModuleConfigurationImpl configuration;

    public ChannelInfoGroupMessageStringifier(GenericModuleConfigurationImpl configuration) {
        this.configuration = configuration;
    }
    @Override
    public String getString(ChannelInfoGroupMessage message) {
        // The text is built by MessageHelper, using the value that access$600 returns from the
        // configuration together with the message.
        String textString = MessageHelper.getInstance()
                .loadInfoGroupMessage(GenericModuleConfigurationImpl.access$600(configuration), message);
        return textString;
    }
}
