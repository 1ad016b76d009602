/*
 * Maps each ChannelStickerMessage to the fixed string resource eime_msg_sticker, ignoring its
 * content.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelStickerMessage;

class GenericModuleConfigurationImpl$10 implements MessageStringifier<ChannelStickerMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$10(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelStickerMessage msg) {
        // msg is never read, so a null message still gets the label; access$700 on this$0 supplies
        // the resources.
        return GenericModuleConfigurationImpl.access$700(this.this$0).getResources().getString(R.string.eime_msg_sticker);
    }
}
