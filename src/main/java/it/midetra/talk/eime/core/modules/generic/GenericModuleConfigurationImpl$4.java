/*
 * Turns every ChannelContactMessage into the fixed string resource eime_msg_contact.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelContactMessage;

class GenericModuleConfigurationImpl$4 implements MessageStringifier<ChannelContactMessage> {
    /**
     * Enclosing configuration, handed to access$200 to reach the resources.
     */
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$4(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelContactMessage msg) {
        // msg is ignored, so a null message returns the label as well.
        return GenericModuleConfigurationImpl.access$200(this.this$0).getResources().getString(R.string.eime_msg_contact);
    }
}
