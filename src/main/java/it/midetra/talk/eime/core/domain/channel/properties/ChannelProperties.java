/*
 * Read view of a channel's flags plus setters for active, pinned, deletable, enabled, visible,
 * silent and hidden, with an observable for property listeners and disposal; the last four flags
 * have no getters here.
 */
package it.midetra.talk.eime.core.domain.channel.properties;

import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.objects.Disposable;

public interface ChannelProperties extends Disposable
{
    boolean canChat();

    Observable<ChannelPropertiesListener> getObserver();

    boolean isActive();

    boolean isArchived();

    boolean isDeletable();

    boolean isPinned();

    boolean isVirtual();

    void setActive(boolean active);

    void setPinned(boolean pin);

    void setDeletable(boolean deletable);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setSilent(boolean silent);

    void setHidden(boolean hidden);
}
