/*
 * Uses a ChannelPushInfoMessage's own text as its string form.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelPushInfoMessage;

class GenericModuleConfigurationImpl$28 implements MessageStringifier<ChannelPushInfoMessage> {
    /**
     * Enclosing instance, held but not read by getString.
     */
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$28(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelPushInfoMessage msg) {
        // Null msg gives null; otherwise getText() passes through unchanged.
        return msg != null ? msg.getText() : null;
    }
}
