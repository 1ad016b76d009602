/*
 * Pairs a type name with a channel class; equals and hashCode use both fields and treat a null
 * field as equal only to another null.
 */
package it.midetra.talk.eime.core.domain.channel;

/**
 *  Class to represent the channel class (which channel's implementation)
 */
public class ChannelTypeImpl<T extends Channel> implements ChannelType<T> {

    private String typeName;
    /**
     * Held as a raw Class, which getTypeClass returns as Class<T> through an unchecked conversion.
     */
    private Class channelClass;

    public ChannelTypeImpl(String typeName, Class channelClass) {
        this.typeName = typeName;
        this.channelClass = channelClass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelTypeImpl that = (ChannelTypeImpl) o;

        if (typeName != null ? !typeName.equals(that.typeName) : that.typeName != null)
            return false;
        return channelClass != null ? channelClass.equals(that.channelClass) : that.channelClass == null;

    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so two instances made from the same name and
        // class hash alike and act as the same map key.
        int result = typeName != null ? typeName.hashCode() : 0;
        result = 31 * result + (channelClass != null ? channelClass.hashCode() : 0);
        return result;
    }

    @Override
    public Class<T> getTypeClass() {

        return channelClass;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
