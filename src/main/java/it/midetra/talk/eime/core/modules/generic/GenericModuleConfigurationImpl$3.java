/*
 * Labels each ChannelLocationMessage with the fixed string resource eime_msg_location, never
 * looking inside the message.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.location.ChannelLocationMessage;

class GenericModuleConfigurationImpl$3 implements MessageStringifier<ChannelLocationMessage> {
    /**
     * Enclosing configuration, passed to access$100 to reach the resources.
     */
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$3(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelLocationMessage channelLocationMessage) {
        // channelLocationMessage is unread, so null input still yields the label.
        return GenericModuleConfigurationImpl.access$100(this.this$0).getResources().getString(R.string.eime_msg_location);
    }
}
