package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelPreviewUrlMessage;

/**
 * Stringifier for message string
 */
class ChannelPreviewUrlMessageStringifier implements MessageStringifier<ChannelPreviewUrlMessage> {

    /**
     * The configuration argument is ignored; it is taken only so this stringifier is built the
     * same way as the others.
     */
    public ChannelPreviewUrlMessageStringifier(GenericModuleConfigurationImpl configuration) {
    }
    @Override
    public String getString(ChannelPreviewUrlMessage message) {
        // The message's own text is returned unchanged, with no formatting.
        return message.getTextMessage();
    }
}
