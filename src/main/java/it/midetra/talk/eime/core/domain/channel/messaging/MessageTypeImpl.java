package it.midetra.talk.eime.core.domain.channel.messaging;

/**
 * Represents the type of a {@link ChannelMessageImpl}.
 *
 * @see ChannelMessage#getType()
 */
public class MessageTypeImpl<T extends ChannelMessage> implements MessageType<T> {

    private String typeCode;
    private Class<T> messageClass;

    /**
     * Constructs an instance of the MessageTypeImpl.
     *
     * @param code the type code.
     * @param classType the class associated to the type.
     */
    public MessageTypeImpl(final String code, final Class<T> classType) {
        this.typeCode = code;
        this.messageClass = classType;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof MessageTypeImpl) {
            final MessageTypeImpl other = (MessageTypeImpl) obj;
            // Two types are equal only when both the code and the message class match. The same
            // code paired with different classes gives distinct types.
            result = this.typeCode.equals(other.typeCode) && this.messageClass.equals(other.getTypeClass());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return 31 * typeCode.hashCode() + messageClass.hashCode();
    }

    @Override
    public Class<T> getTypeClass() {
        return messageClass;
    }

    @Override
    public String getTypeName() {
        return typeCode;
    }
}
