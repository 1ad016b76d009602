/*
 * Represents each ChannelImageMessage by the fixed string resource eime_msg_image.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelImageMessage;

class GenericModuleConfigurationImpl$5 implements MessageStringifier<ChannelImageMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$5(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelImageMessage msg) {
        // Nothing from msg is read, so null input also yields the label; access$300 applied to
        // this$0 supplies the resources.
        return GenericModuleConfigurationImpl.access$300(this.this$0).getResources().getString(R.string.eime_msg_image);
    }
}
