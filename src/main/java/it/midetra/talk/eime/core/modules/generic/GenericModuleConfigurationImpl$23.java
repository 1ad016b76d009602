/*
 * Uses the text carried by a ChannelPreviewUrlMessage as its string form.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelPreviewUrlMessage;

class GenericModuleConfigurationImpl$23 implements MessageStringifier<ChannelPreviewUrlMessage> {
    /**
     * Unused enclosing instance.
     */
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$23(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelPreviewUrlMessage msg) {
        // A null message returns null instead of throwing; otherwise getTextMessage() is returned
        // unchanged, null included.
        return msg != null ? msg.getTextMessage() : null;
    }
}
