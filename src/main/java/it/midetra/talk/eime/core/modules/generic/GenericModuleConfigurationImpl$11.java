/*
 * Gives every ChannelFileMessage the fixed text of string resource eime_msg_file.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelFileMessage;

class GenericModuleConfigurationImpl$11 implements MessageStringifier<ChannelFileMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$11(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelFileMessage msg) {
        // The argument is ignored, so null or not, each message maps to that label; access$800 on
        // this$0 provides the resources.
        return GenericModuleConfigurationImpl.access$800(this.this$0).getResources().getString(R.string.eime_msg_file);
    }
}
