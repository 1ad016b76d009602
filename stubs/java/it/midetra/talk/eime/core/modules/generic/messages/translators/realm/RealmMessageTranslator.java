// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): translates messages to and from their Realm rows, the payload through the message's encoder.
package it.midetra.talk.eime.core.modules.generic.messages.translators.realm;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties;
import it.midetra.talk.eime.core.modules.generic.dao.realm.tables.MessageTable;
import it.midetra.talk.eime.core.services.common.modeltranslation.ModelTranslator;
import it.midetra.talk.eime.core.services.common.modeltranslation.PayloadEncoder;

public class RealmMessageTranslator implements ModelTranslator<Object, Object> {
    private PayloadEncoder payloadEncoder;

    public void setPayloadEncoder(PayloadEncoder payloadEncoder) {
        this.payloadEncoder = payloadEncoder;
    }

    /** A message becomes its row; a row becomes its message's payload object. */
    @Override
    public Object translate(Object source) {
        if (source instanceof ChannelMessage) {
            ChannelMessage message = (ChannelMessage) source;
            MessageTable table = new MessageTable();
            table.setServerId(message.getServerId());
            table.setArchivedId(message.getArchivedId());
            table.setType(message.getType().getTypeName());
            table.setAction(message.getAction());
            table.setSendDate(message.getSendDate());
            table.setPayload(payloadEncoder == null ? message.getPayload() : payloadEncoder.getPayload(message));
            MessageProperties p = message.getProperties();
            table.setDirection(p.getDirection().toString());
            table.setState(p.getState().toString());
            table.setReceiptStatus(p.getReceiptStatus().toString());
            table.setReadStatus(p.getReadStatus().toString());
            return table;
        }
        if (source instanceof MessageTable && payloadEncoder != null) {
            return payloadEncoder.getObject(((MessageTable) source).getPayload(), null);
        }
        return null;
    }
}
