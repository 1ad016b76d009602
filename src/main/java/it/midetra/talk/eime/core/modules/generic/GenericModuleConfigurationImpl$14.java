/*
 * Labels each ChannelDateMessage with the fixed string resource eime_msg_dynamic.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDateMessage;

class GenericModuleConfigurationImpl$14 implements MessageStringifier<ChannelDateMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$14(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelDateMessage msg) {
        // The message is never inspected, so a null one gets the label too; the resources come
        // from access$1100 called with the enclosing instance this$0.
        return GenericModuleConfigurationImpl.access$1100(this.this$0).getResources().getString(R.string.eime_msg_dynamic);
    }
}
