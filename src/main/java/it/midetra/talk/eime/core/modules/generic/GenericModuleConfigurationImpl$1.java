/*
 * Gives a ChannelTextMessage's own text as its MessageStringifier string.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;

class GenericModuleConfigurationImpl$1 implements MessageStringifier<ChannelTextMessage> {
    /**
     * Enclosing configuration; held but never read by getString.
     */
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$1(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelTextMessage msg) {
        // A null message yields null; otherwise getText() is returned as is, null included.
        return msg != null ? msg.getText() : null;
    }
}
