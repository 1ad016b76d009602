/*
 * Holds the boolean flags of one channel's properties, bound at construction to a non-null
 * Channel, and exposes them through the read and write methods of the properties interfaces.
 * Setters only store values, except that deactivating also clears the channel's last message date.
 * A listener observer is created lazily on first request, and equality is decided by six of the
 * flags.
 */
package it.midetra.talk.eime.core.domain.channel.properties;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.events.Observer;

public abstract class BaseChannelProperties implements MutableChannelProperties
{
    /**
     * Set only by a constructor, and both constructors reject null, so it is never null;
     * setActive(false) writes into it.
     */
    private Channel channel;
    private boolean isActive;
    private boolean canChat;
    private boolean archived;
    private boolean deletable;
    private boolean virtual;
    private boolean pinned;
    /**
     * enabled, visible, silent and hidden are only written in this class: no getter here reads
     * them and equals ignores them.
     */
    private boolean enabled;
    private boolean visible;
    private boolean silent;
    private boolean hidden;

    private Observer<ChannelPropertiesListener> observer;

    /**
     * Every flag starts false, the Java default; a null channel is rejected with
     * IllegalArgumentException.
     */
    public BaseChannelProperties(Channel channel)
    {
        if (channel == null)
        {
            throw new IllegalArgumentException();
        }

        this.channel = channel;
    }

    /**
     * Sets five flags from the arguments; active, enabled, visible, silent and hidden still start
     * false.
     */
    public BaseChannelProperties(final Channel channel, final boolean canChat, final boolean isArchived, final boolean canDelete, final boolean isVirtual, final boolean pinned)
    {
        if (channel == null)
        {
            throw new IllegalArgumentException();
        }

        this.channel = channel;
        this.canChat = canChat;
        this.archived = isArchived;
        this.deletable = canDelete;
        this.virtual = isVirtual;
        this.pinned = pinned;
    }

    @Override
    public boolean canChat()
    {
        return canChat;
    }

    @Override
    public void dispose()
    {

    }

    public Channel getChannel()
    {
        return channel;
    }

    @Override
    public boolean isActive()
    {
        return isActive;
    }

    @Override
    public boolean isArchived()
    {
        return archived;
    }

    @Override
    public boolean isDeletable()
    {
        return deletable;
    }

    @Override
    public boolean isPinned()
    {
        return pinned;
    }

    @Override
    public boolean isVirtual()
    {
        return virtual;
    }

    @Override
    public void setActive(final boolean active)
    {
        this.isActive = active;

        // Only deactivation touches the channel: passing false clears its last message date, while
        // passing true leaves the date as it was.
        if (!active)
        {
            this.channel.setLastMessageDate(null);
        }
    }

    @Override
    public void setArchived(final boolean archived)
    {
        this.archived = archived;
    }

    @Override
    public void setCanChat(final boolean canChat)
    {
        this.canChat = canChat;
    }

    @Override
    public void setDeletable(final boolean deletable)
    {
        this.deletable = deletable;
    }

    @Override
    public void setPinned(final boolean pin)
    {
        this.pinned = pin;
    }

    @Override
    public void setVirtual(final boolean virtual)
    {
        this.virtual = virtual;
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    @Override
    public void setSilent(final boolean silent)
    {
        this.silent = silent;
    }

    @Override
    public void setHidden(final boolean hidden)
    {
        this.hidden = hidden;
    }

    @Override
    public Observer<ChannelPropertiesListener> getObserver()
    {
        // Created on the first call and reused afterwards, so every caller shares one Observer;
        // the return type narrows the interface's Observable, so Observer must be a subtype of it.
        this.observer = (this.observer == null ? new Observer<>() : this.observer);

        return this.observer;
    }

    @Override
    public boolean equals(final Object obj)
    {
        boolean equals = false;

        if ((obj != null) && (obj instanceof ChannelProperties))
        {
            ChannelProperties channelProperties = (ChannelProperties) obj;

            // Compares active, canChat, archived, deletable, virtual and pinned against any
            // ChannelProperties implementation; the channel is not compared, so equal flags on two
            // different channels still count as equal.
            if (this.isActive == channelProperties.isActive() &&
                    this.canChat == channelProperties.canChat() &&
                    this.archived == channelProperties.isArchived() &&
                    this.deletable == channelProperties.isDeletable() &&
                    this.virtual == channelProperties.isVirtual() &&
                    this.pinned == channelProperties.isPinned())
            {
                equals = true;
            }
        }

        return equals;
    }
}
