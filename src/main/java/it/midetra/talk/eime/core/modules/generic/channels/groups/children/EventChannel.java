/*
 * Defines a group channel that reads event details from the string values of its custom config
 * map: start and end dates, location, occupants, event type, label, subject and member
 * permissions. create derives one from an existing GroupChannel through DomainFactory. It copies
 * identity, members, owners and remote avatar URLs. The date getters parse offset timestamps, and
 * the day-only variants truncate them to local midnight. A missing or unparsable value gives null,
 * an empty label or array, or false, depending on the getter.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.ChannelMembers;
import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.avatar.RemoteAvatar;
import it.midetra.talk.eime.core.domain.factory.DomainFactory;
import it.midetra.talk.eime.core.foundations.caching.Instantiator;
import it.midetra.talk.eime.core.foundations.collections.hash.key.ClassHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.CompositeHashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.HashKey;
import it.midetra.talk.eime.core.foundations.collections.hash.key.StringHashKey;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.helpers.json.GsonManager;
import it.midetra.talk.eime.core.foundations.logging.EIMeLogger;
import it.midetra.talk.eime.core.modules.generic.messages.models.EventUser;
import it.midetra.talk.eime.core.modules.generic.messages.models.Location;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

public class EventChannel extends GroupChannel {
    public static String TYPE = "CHANNEL_EVENT";

    /**
     * Starts as TYPE paired with this class; setType can replace it, and getType returns whatever
     * was set last.
     */
    private ChannelType type = new ChannelTypeImpl<>(TYPE, EventChannel.class);

    public EventChannel(String id, String address, String domain, String name, String altName, String tenantInBase64, boolean isArchived, boolean isActive, boolean isPinned, boolean isDeletable, boolean isVirtual, boolean canChat, Date deletionDate, ChannelMembers members) {
        super(id, address, domain, name, altName, tenantInBase64, isArchived, isActive, isPinned, isDeletable, isVirtual, canChat, deletionDate, members);
    }

    public EventChannel(String id, String address, String domain, String name, String altName, String tenantInBase64, boolean isArchived, boolean isActive, boolean isPinned, boolean isDeletable, boolean isVirtual, boolean canChat, Date deletionDate, ChannelMembers members, Set<Channel> owners) {
        super(id, address, domain, name, altName, tenantInBase64, isArchived, isActive, isPinned, isDeletable, isVirtual, canChat, deletionDate, members, owners);
    }

    public static EventChannel create(final GroupChannel channel) {
        try {
            // The factory key combines the Channel class with the source channel's address; the
            // instantiator below builds the object for that key.
            return (EventChannel) DomainFactory.obtain(CompositeHashKey.key(new HashKey[]{ClassHashKey.key(Channel.class), StringHashKey
                            .key(channel.getChannelInfo().getAddress())}),
                    new Instantiator<Object>() {
                        @Override
                        public Object create() {
                            // Arguments after the alternate name: no tenant, archived, inactive,
                            // pinned, not deletable, not virtual, can chat, no deletion date, then
                            // the source's members and owners.
                            EventChannel eventChannel = new EventChannel(channel.getChannelInfo().getIdentifier(),
                                    channel.getChannelInfo().getAddress(),
                                    channel.getChannelInfo().getServerAddress(),
                                    channel.getChannelInfo().getName(),
                                    channel.getChannelInfo().getAlternateName(), null, true, false, true, false, false, true, null,
                                    channel.getMembers(), channel.getOwners());


                            // Both avatars are cast to RemoteAvatar, so the source and the new
                            // channel must expose remote avatars; only the URL and thumbnail URL
                            // are copied.
                            RemoteAvatar avatar = (RemoteAvatar) eventChannel.getChannelInfo().getAvatar();
                            avatar.setUrl(((RemoteAvatar) channel.getChannelInfo().getAvatar()).getUrl());
                            avatar.setThumbUrl(((RemoteAvatar) channel.getChannelInfo().getAvatar()).getThumbUrl());

                            return eventChannel;
                        }
                    });
        } catch (InstantiationException e) {
            // The error is reported and the method falls through to return null, so callers must
            // handle a null channel.
            ErrorManager.exception(e);
        }
        return null;
    }

    /**
     * A null date gives the current moment with its year set to 1, placing it long before real
     * event dates. Otherwise the time of day is cleared in the default time zone, so 15:42:07.123
     * becomes 00:00:00.000 on the same day.
     */
    private static Date getZeroTimeDate(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date == null) {
            cal.set(Calendar.YEAR, 1);
            return cal.getTime();
        }
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        date = cal.getTime();
        return date;
    }

    public Date getEndDate() {
        // The stored value must be a String, or the cast throws before any parsing.
        String end_date = (String) getCustomConfig().get("end_date");

        // A new formatter is built on each call rather than sharing one SimpleDateFormat, which is
        // not thread-safe.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ITALY);
        if (end_date != null) {
            try {
                // The Z pattern letter expects a numeric offset, so a trailing UTC marker is
                // rewritten first: a value ending in .000Z is parsed as .000+0000.
                return simpleDateFormat.parse(end_date.replaceAll("Z", "+0000"));
            } catch (Exception e) {
                EIMeLogger.e("EventChannel getEndDate", e);
                // A parse failure is logged and reported as null, the same result as a missing
                // value.
                return null;

            }
        }
        return null;

    }

    public Location getLocation() {
        String numStr = (String) getCustomConfig().get("location");
        // Gson returns null for a null string, so a missing location gives null instead of an
        // exception.
        return GsonManager.getInstance().getGsonPretty().fromJson(numStr, Location.class);
    }

    public EventUser[] getOccupants() {
        String jsonusers = (String) getCustomConfig().get("users");
        EventUser[] list = GsonManager.getInstance().getGsonPretty().fromJson(jsonusers, EventUser[].class);
        // A missing users value makes Gson return null, which is replaced by an empty array so
        // callers can iterate without a null check.
        if (list == null)
            list = new EventUser[0];
        return list;
    }

    public Date getStartDate() {
        String start_date = (String) getCustomConfig().get("start_date");

        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ITALY);
        if (start_date != null) {
            try {
                return simpleDateFormat.parse(start_date.replaceAll("Z", "+0000"));
            } catch (Exception e) {
                EIMeLogger.e("EventChannel getStartDate", e);
            }
        }
        return null;

    }

    public Date getDayOnlyEndDate() {
        // With no usable end date this returns getZeroTimeDate's year-1 value, not null.
        return EventChannel.getZeroTimeDate(getEndDate());
    }

    public Date getDayOnlyStartDate() {
        return EventChannel.getZeroTimeDate(getStartDate());
    }

    public String getEventType() {
        return (String) getCustomConfig().get("event_type");
    }

    public String getLabel() {
        String label = (String) getCustomConfig().get("label");
        return label != null ? label : "";
    }

    public String getSubject() {
        return (String) getCustomConfig().get("subject");
    }

    public boolean membersCanChat() {
        String membersCanChat = (String) getCustomConfig().get("members_can_chat");
        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false.
        return Boolean.parseBoolean(membersCanChat);
    }

    public boolean membersCanInvite() {
        String membersCanInvite = (String) getCustomConfig().get("members_can_invite");
        return Boolean.parseBoolean(membersCanInvite);
    }

    public String getRoomname() {
        return getChannelInfo().getName();
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }
}
