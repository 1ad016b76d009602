/*
 * Describes the readable information for one channel: names, status, addresses, payload, avatar
 * and identifier. It also exposes an observer for change listeners and asynchronous loading
 * through Result callbacks. It can be disposed and allows a small set of fields to be changed.
 */
package it.midetra.talk.eime.core.domain.channel.info;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.avatar.ChannelAvatar;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observable;
import it.midetra.talk.eime.core.foundations.objects.Disposable;

public interface ChannelInfo extends Disposable
{
    String getAddress();

    String getAlternateName();

    ChannelAvatar getAvatar();

    Channel getChannel();

    String getIdentifier();

    /**
     * The value arrives through the callback rather than a return value, so an implementation may
     * answer later or never.
     */
    void getLastAccess(Result<String, Object> result);

    String getName();

    Observable<ChannelInfoListener> getObserver();

    String getPayload();

    String getServerAddress();

    String getStatus();

    /**
     * Completion is reported to the callback.
     */
    void load(Result result);

    void setAlternateName(String name);

    void setName(String name);

    void setPayload(String payload);

    void setStatus(String status);
}
