// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a date, time or date range the user picked in answer to a dynamic message.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.DataPayload;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageType;
import it.midetra.talk.eime.core.domain.channel.messaging.MessageTypeImpl;

import java.util.Date;

public class ChannelDateMessage<T extends DataPayload> extends BaseMessage<T> {
    public static final String TYPE = "chat_date";

    public enum DateType {
        DATE, TIME, DATETIME, DATE_RANGE, TIME_RANGE, DATETIME_RANGE
    }

    private final MessageType type = new MessageTypeImpl<>(TYPE, ChannelDateMessage.class);
    private final Date startDate;
    private final Date endDate;
    private final DateType dateType;

    public ChannelDateMessage(Date startDate, Date endDate, DateType dateType) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.dateType = dateType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public DateType getDateType() {
        return dateType;
    }

    @Override
    public ChannelMessage cloneMessage() {
        return new ChannelDateMessage<T>(startDate, endDate, dateType);
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Boolean isVolatile() {
        return Boolean.FALSE;
    }
}
