/*
 * Gives each ChannelHtmlMessage the fixed text of string resource eime_msg_html, ignoring its
 * contents.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;

class GenericModuleConfigurationImpl$27 implements MessageStringifier<ChannelHtmlMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$27(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelHtmlMessage msg) {
        // Because msg is unused, a null message still gets the label; access$2000 with this$0
        // supplies the resources.
        return GenericModuleConfigurationImpl.access$2000(this.this$0).getResources().getString(R.string.eime_msg_html);
    }
}
