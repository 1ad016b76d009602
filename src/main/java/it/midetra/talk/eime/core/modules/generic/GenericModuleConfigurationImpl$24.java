/*
 * Builds the string for a ChannelInfoGroupMessage through MessageHelper rather than returning a
 * fixed label or stored text.
 */
package it.midetra.talk.eime.core.modules.generic;

import it.midetra.talk.eime.core.domain.helpers.MessageHelper;
import it.midetra.talk.eime.core.domain.helpers.MessageStringifier;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelInfoGroupMessage;

class GenericModuleConfigurationImpl$24 implements MessageStringifier<ChannelInfoGroupMessage> {
    final GenericModuleConfigurationImpl this$0;

    public GenericModuleConfigurationImpl$24(GenericModuleConfigurationImpl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String getString(ChannelInfoGroupMessage msg) {
        // Null input gives null; otherwise MessageHelper.getInstance() produces the text for msg
        // using Android.getContext(), not anything reached through this$0.
        return msg != null ? MessageHelper.getInstance().loadInfoGroupMessage(Android.getContext(), msg) : null;
    }
}
