// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): base of the generic messages; carries the assistant's service actions.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.domain.channel.messaging.MutableChannelMessage;

import java.util.Date;
import java.util.List;

public abstract class BaseMessage<T extends DataPayload> extends MutableChannelMessage<T> {
    private List<AdamServiceActionModel> adamActions;

    public BaseMessage() {
        super();
    }

    public BaseMessage(T payload) {
        super(payload);
    }

    public BaseMessage(List<AdamServiceActionModel> adamActions, T payload) {
        super(payload);
        this.adamActions = adamActions;
    }

    public BaseMessage(String identifier, String serverId, String archivedId, Channel channel, Channel sender,
                       Date receiveDate, Date sendDate, MessageProperties properties, String action) {
        super(identifier, serverId, archivedId, channel, sender, receiveDate, sendDate, properties, action);
    }

    public List<AdamServiceActionModel> getAdamActions() {
        return adamActions;
    }

    public void setAdamActions(List<AdamServiceActionModel> adamActions) {
        this.adamActions = adamActions;
    }
}
