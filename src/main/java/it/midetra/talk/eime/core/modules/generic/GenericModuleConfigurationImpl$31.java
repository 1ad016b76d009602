/*
 * Returns a ChannelNoticeMessage's own text as its string form.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelNoticeMessage;

class GenericModuleConfigurationImpl$31 implements MessageStringifier<ChannelNoticeMessage> {
    /**
     * Enclosing instance, unused by getString.
     */
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$31(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelNoticeMessage msg) {
        // Null when msg is null or getText() is null; otherwise that text unchanged.
        return (msg == null || msg.getText() == null) ? null : msg.getText();
    }
}
