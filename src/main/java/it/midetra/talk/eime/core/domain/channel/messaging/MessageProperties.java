package it.midetra.talk.eime.core.domain.channel.messaging;

/**
 * Holds the direction, state, receipt status and read status of one message. An instance is
 * mutable and is shared by reference between any messages given the same object.
 */
public class MessageProperties {
    /**
     * Contains the list of available message directions.
     */
    public enum Direction {
        UNDEFINED,
        OUTGOING,
        INCOMING
    }

    /**
     * Contains the list of available read statuses.
     */
    public enum ReadStatus {
        UNDEFINED,
        NOT_APPLICABLE,
        NOT_READ,
        READ
    }

    /**
     * Contains the list of available receipt statuses.
     */
    public enum ReceiptStatus {
        UNDEFINED,
        NO_NEEDED,
        NOT_SENT,
        SENT,
        REQUESTED
    }

    /**
     * Contains the list of available message states.
     */
    public enum State {
        UNDEFINED,
        DRAFT,
        NOT_SENT,
        SENDING,
        SENT,
        SENT_TO_SERVER,
        DELIVERED,
        RECEIVED,
        REMOVING,
        ERROR
    }

    private Direction     direction;
    private State         state;
    private ReceiptStatus receiptStatus;
    private ReadStatus    readStatus;

    public MessageProperties() {
        // A default instance has every field set to UNDEFINED, so its getters never return null.
        // The four-argument constructor and the setters store null unchanged.
        this.direction = Direction.UNDEFINED;
        this.state = State.UNDEFINED;
        this.receiptStatus = ReceiptStatus.UNDEFINED;
        this.readStatus = ReadStatus.UNDEFINED;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof MessageProperties) {
            final MessageProperties other = (MessageProperties) obj;
            // Enum values are compared by identity. A null field equals only another null field in
            // the same position.
            result = direction == other.direction && state == other.state && receiptStatus == other.receiptStatus && readStatus == other.readStatus;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = direction == null ? 0 : direction.hashCode();
        result = 31 * result + (state == null ? 0 : state.hashCode());
        result = 31 * result + (receiptStatus == null ? 0 : receiptStatus.hashCode());
        result = 31 * result + (readStatus == null ? 0 : readStatus.hashCode());
        return result;
    }

    /**
     * Sets the message direction.
     *
     * @param direction the direction to set.
     */
    public synchronized void setDirection(final Direction direction) {
        this.direction = direction;
    }

    /**
     * Sets the read status associated to the message.
     *
     * @param read the read status to set.
     */
    public synchronized void setReadStatus(final ReadStatus read) {
        this.readStatus = read;
    }

    /**
     * Sets the receipt status associated to the message.
     *
     * @param receiptStatus the receipt status to set.
     */
    public synchronized void setReceiptStatus(final ReceiptStatus receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    /**
     * Sets the state associated to the message.
     *
     * @param state the state to be set.
     */
    public synchronized void setState(final State state) {
        this.state = state;
    }


    /**
     * Constructs an instance of the MessageProperties class.
     *
     * @param direction     the message direction.
     * @param state         the specified state of the message.
     * @param receiptStatus the specified message receipt status.
     * @param readStatus    the specified message read status.
     */
    public MessageProperties(final Direction direction, final State state, final ReceiptStatus receiptStatus, final ReadStatus readStatus) {
        this.direction = direction;
        this.state = state;
        this.receiptStatus = receiptStatus;
        this.readStatus = readStatus;
    }

    /**
     * @return the direction of the message.
     */
    public Direction getDirection() {
        return direction;
    }

    /**
     * @return the read status of the message.
     */
    public ReadStatus getReadStatus() {
        return readStatus;
    }

    /**
     * @return the receipt status of the message.
     */
    public ReceiptStatus getReceiptStatus() {
        return receiptStatus;
    }

    /**
     * @return the current state of the message.
     */
    public State getState() {
        return state;
    }
}
