/*
 * Stores a channel's descriptive fields in memory and answers the Result callbacks at once. The
 * avatar starts as an empty RemoteAvatar, and the observer is created on first request. Equality
 * and hashing use the same six text fields, so two instances with different channels, avatars or
 * payloads can still be equal.
 */
package it.midetra.talk.eime.core.domain.channel.info;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.avatar.ChannelAvatar;
import it.midetra.talk.eime.core.domain.channel.avatar.RemoteAvatar;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.foundations.helpers.DataChecker;
import it.midetra.talk.eime.core.foundations.helpers.Utils;

import java.util.Arrays;

public class BaseChannelInfo implements MutableChannelInfo
{
    private Channel channel;
    private String name;
    private String otherName;
    private String status;
    private String payload;
    private String address;
    private String serverAddress;
    private String identifier;

    /**
     * Raw type, so setAvatar accepts a ChannelAvatar of either File or Integer values.
     */
    private ChannelAvatar avatar;
    private Observer<ChannelInfoListener> observer;

    /**
     * A null channel is rejected, but every text argument may be null and is stored as given.
     */
    public BaseChannelInfo(Channel channel, String identifier, String address, String serverAddress, String name, String otherName, String status)
    {
        if(channel == null)
            throw new IllegalArgumentException();

        this.channel = channel;
        this.name = name;
        this.otherName = otherName;
        this.status = status;
        this.address = address;
        this.serverAddress = serverAddress;
        this.identifier = identifier;
        this.avatar = new RemoteAvatar();
    }

    /**
     * Only the channel is set, every text field starts null, and the identifier is a fresh key
     * from Utils.generatePrimaryKey.
     */
    public BaseChannelInfo(Channel channel)
    {
        if(channel == null)
            throw new IllegalArgumentException();

        this.channel = channel;
        this.avatar = new RemoteAvatar();
        this.identifier =  Utils.generatePrimaryKey();
    }

    @Override
    public void dispose()
    {

    }

    public String getAddress()
    {
        return address;
    }

    public String getAlternateName()
    {
        return otherName;
    }

    public ChannelAvatar getAvatar()
    {
        return avatar;
    }

    public Channel getChannel()
    {
        return channel;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * No last-access value is tracked, so a supplied callback always gets success with null.
     */
    @Override
    public void getLastAccess(Result result)
    {
        if(result != null) result.success(null);
    }

    public String getName()
    {
        return name;
    }

    public String getPayload()
    {
        return payload;
    }

    public String getServerAddress()
    {
        return serverAddress;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Created lazily on first call, so listeners registered here persist for the life of this
     * object.
     */
    public Observer<ChannelInfoListener> getObserver()
    {
        if(observer == null)
        {
            observer = new Observer<>();
        }
        return observer;
    }

    /**
     * Completes synchronously with this instance, since all data is already held in fields.
     */
    public void load(Result result)
    {
        if(result != null) result.success(this);
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAlternateName(String name)
    {
        otherName = name;
    }

    public void setAvatar(ChannelAvatar avatar)
    {
        this.avatar = avatar;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public void setPayload(String payload)
    {
        this.payload = payload;
    }

    public void setServerAddress(String serverAddress)
    {
        this.serverAddress = serverAddress;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Accepts any ChannelInfo, not just this class, and reads the other side through its getters.
     * The &= chain runs every DataChecker comparison, and one mismatch leaves the result false.
     * Channel, avatar and payload are not compared.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean equals = false;
        if(object != null && object instanceof ChannelInfo)
        {
            ChannelInfo info = (ChannelInfo) object;
            equals  = DataChecker.equals(this.name, info.getName());
            equals &= DataChecker.equals(this.status, info.getStatus());
            equals &= DataChecker.equals(this.address, info.getAddress());
            equals &= DataChecker.equals(this.serverAddress, info.getServerAddress());
            equals &= DataChecker.equals(this.otherName, info.getAlternateName());
            equals &= DataChecker.equals(this.identifier, info.getIdentifier());
        }
        return equals;
    }

    /**
     * Hashes exactly the six fields equals compares, in the same order, so equal objects give
     * equal hashes.
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new Object[] { name, status, address, serverAddress, otherName, identifier });
    }
}
