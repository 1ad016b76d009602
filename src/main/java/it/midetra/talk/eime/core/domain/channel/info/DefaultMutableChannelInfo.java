/*
 * Serves as a base for channel info that keeps only the channel, an identifier and an eagerly
 * created observer. Subclasses supply the remaining getters. Every setter except setIdentifier
 * refuses to store and reports a RuntimeException to ErrorManager.
 */
package it.midetra.talk.eime.core.domain.channel.info;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.avatar.ChannelAvatar;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.foundations.helpers.Utils;

public abstract class DefaultMutableChannelInfo implements MutableChannelInfo {
    private Channel channel;
    private String identifier;

    /**
     * Created at construction, so getObserver never returns null, unlike the lazy version in
     * BaseChannelInfo.
     */
    private Observer<ChannelInfoListener> observer = new Observer<>();

    public DefaultMutableChannelInfo(Channel channel, String identifier) {
        if(channel == null) throw new IllegalArgumentException();
        this.channel = channel;
        this.identifier = identifier;
    }

    /**
     * The identifier comes from Utils.generatePrimaryKey when none is given.
     */
    public DefaultMutableChannelInfo(Channel channel) {
        if(channel == null) throw new IllegalArgumentException();
        this.channel = channel;
        this.identifier =  Utils.generatePrimaryKey();
    }

    @Override
    public void dispose() {

    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public Observer<ChannelInfoListener> getObserver() {
        return this.observer;
    }

    /**
     * The callback is never invoked here. A subclass whose callers wait on the result must
     * override this.
     */
    @Override
    public void getLastAccess(Result result) {

    }

    /**
     * Like getLastAccess, this leaves the callback uncalled unless a subclass overrides it.
     */
    public void load(Result result) {

    }

    /**
     * The argument is ignored. Whether the caller sees an exception depends on
     * ErrorManager.exception, not on this method.
     */
    public void setAddress(String address)
    {
        ErrorManager.exception(new RuntimeException("Invalid method call."));
    }

    public void setAlternateName(String name)
    {
        ErrorManager.exception(new RuntimeException("Invalid method call."));
    }

    public void setAvatar(ChannelAvatar avatar)
    {
        ErrorManager.exception(new RuntimeException("Invalid method call."));
    }

    /**
     * This is the only setter that stores its value.
     */
    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name)
    {
        ErrorManager.exception(new RuntimeException("Invalid method call."));
    }

    public void setServerAddress(String serverAddress)
    {
        ErrorManager.exception(new RuntimeException("Invalid method call."));
    }

    public void setStatus(String status)
    {
        ErrorManager.exception(new RuntimeException("Invalid method call."));
    }

}
