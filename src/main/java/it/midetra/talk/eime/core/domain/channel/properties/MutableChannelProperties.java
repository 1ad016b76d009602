/*
 * Extends the properties contract with setters for archived, canChat and virtual, repeating
 * setDeletable and setPinned.
 */
package it.midetra.talk.eime.core.domain.channel.properties;

public interface MutableChannelProperties extends ChannelProperties
{
    void setArchived(boolean isArchived);

    void setCanChat(boolean canChat);

    void setDeletable(boolean isDeletable);

    void setPinned(boolean pin);

    void setVirtual(boolean isVirtual);
}
