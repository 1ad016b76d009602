// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what an option of a dynamic message does and the messages it sends.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;

import java.io.Serializable;
import java.util.List;

public class DynamicInteraction implements Serializable {
    private Type type;
    private String action;
    private List<ChannelMessage> content;
    private DynamicOptions options;
    private List<AdamServiceActionModel> adamActions;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<ChannelMessage> getContent() {
        return content;
    }

    public void setContent(List<ChannelMessage> content) {
        this.content = content;
    }

    public DynamicOptions getOptions() {
        return options;
    }

    public void setOptions(DynamicOptions options) {
        this.options = options;
    }

    public List<AdamServiceActionModel> getAdamActions() {
        return adamActions;
    }

    public void setAdamActions(List<AdamServiceActionModel> adamActions) {
        this.adamActions = adamActions;
    }
}
