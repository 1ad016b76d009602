/*
 * Labels each ChannelAudioMessage with the fixed string resource eime_msg_audio, ignoring its
 * content.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelAudioMessage;

class GenericModuleConfigurationImpl$7 implements MessageStringifier<ChannelAudioMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$7(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelAudioMessage msg) {
        // msg is not consulted, so a null message gets the same label; access$500 on this$0
        // reaches the resources.
        return GenericModuleConfigurationImpl.access$500(this.this$0).getResources().getString(R.string.eime_msg_audio);
    }
}
