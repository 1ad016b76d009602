/*
 * Turns each ChannelLocationMessage into the fixed string eime_msg_location, ignoring its content.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.location.ChannelLocationMessage;

class GenericModuleConfigurationImpl$18 implements MessageStringifier<ChannelLocationMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$18(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelLocationMessage channelLocationMessage) {
        // getString is called straight on the result of access$1300(this$0), without
        // getResources(); the parameter is unread, so null still yields the label.
        return GenericModuleConfigurationImpl.access$1300(this.this$0).getString(R.string.eime_msg_location);
    }
}
