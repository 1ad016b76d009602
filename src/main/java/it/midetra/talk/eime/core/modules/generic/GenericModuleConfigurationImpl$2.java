/*
 * Stringifies a ThematicChannelDynamicMessage as the fixed string resource eime_msg_dynamic,
 * independent of the message's content.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ThematicChannelDynamicMessage;

class GenericModuleConfigurationImpl$2 implements MessageStringifier<ThematicChannelDynamicMessage> {
    /**
     * Enclosing configuration, passed to access$000 to reach the resources.
     */
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$2(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ThematicChannelDynamicMessage msg) {
        // The parameter is never dereferenced, so a null message also returns the label.
        return GenericModuleConfigurationImpl.access$000(this.this$0).getResources().getString(R.string.eime_msg_dynamic);
    }
}
