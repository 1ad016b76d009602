/*
 * Labels each ChannelVideoMessage with the fixed string resource eime_msg_video, whatever the
 * message holds.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelVideoMessage;

class GenericModuleConfigurationImpl$21 implements MessageStringifier<ChannelVideoMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$21(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelVideoMessage msg) {
        // msg stays unread, so a null message gets the same label; access$1600 on this$0 leads to
        // the resources.
        return GenericModuleConfigurationImpl.access$1600(this.this$0).getResources().getString(R.string.eime_msg_video);
    }
}
