// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the user's own channel (name, address, avatar, status).
package it.midetra.talk.eime.core.domain.user;

import it.midetra.talk.eime.core.domain.channel.ChannelType;
import it.midetra.talk.eime.core.domain.channel.ChannelTypeImpl;
import it.midetra.talk.eime.core.domain.channel.info.BaseChannelInfo;
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging;
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties;
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.events.Observer;
import it.midetra.talk.eime.core.modules.generic.channels.ChildChannelMessagingImpl;
import it.midetra.talk.eime.core.domain.channel.AbstractChannel;
import it.midetra.talk.eime.core.services.server.Server;

public class UserProfile extends AbstractChannel {
    public static final String TYPE = "USER_PROFILE";

    public enum UpdateChannelAvatarAction {
        NO_AVATAR_CHANGES, UPDATE_AVATAR, REMOVE_AVATAR
    }

    private final ChannelType type = new ChannelTypeImpl<>(TYPE, UserProfile.class);
    private final Observer<UserProfileListener> userProfileObserver = new Observer<>();
    private UpdateChannelAvatarAction updateAvatarAction = UpdateChannelAvatarAction.NO_AVATAR_CHANGES;
    private boolean registered;

    public Observer<UserProfileListener> getUserProfileObserver() {
        return userProfileObserver;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(String address) {
        ((BaseChannelInfo) getChannelInfo()).setAddress(address);
        registered = address != null;
    }

    public void fireProfileInitializationCompleted() {
        userProfileObserver.fire(new Observer.Fireable<UserProfileListener>() {
            @Override
            public void onFire(UserProfileListener listener) {
                listener.onProfileInitializationCompleted();
            }
        });
    }

    public void setUpdateAvatarAction(UpdateChannelAvatarAction action) {
        this.updateAvatarAction = action;
    }

    /** Sends the profile (name, status, avatar) to the server. */
    @Override
    public void update() {
        Server.getInstance().updateChannel(this, updateAvatarAction, new Result<Object, Object>() {
            @Override
            protected void onSuccess(Object value) {
                userProfileObserver.fire(new Observer.Fireable<UserProfileListener>() {
                    @Override
                    public void onFire(UserProfileListener listener) {
                        listener.onProfileChanged();
                    }
                });
            }

            @Override
            protected void onFail(Object error) {
                userProfileObserver.fire(new Observer.Fireable<UserProfileListener>() {
                    @Override
                    public void onFire(UserProfileListener listener) {
                        listener.onProfileUpdateError();
                    }
                });
            }
        });
        updateAvatarAction = UpdateChannelAvatarAction.NO_AVATAR_CHANGES;
    }

    @Override
    public ChannelType getType() {
        return type;
    }

    @Override
    public void onRemove(Result result) {
        if (result != null) {
            result.failure(null);
        }
    }

    @Override
    public ChannelInfo createChannelInfo() {
        return new BaseChannelInfo(this);
    }

    @Override
    public ChannelInfo createChannelInfo(String id, String name, String description, String image, String extra, String tag) {
        return new BaseChannelInfo(this, id, name, description, image, extra, tag);
    }

    @Override
    public ChannelMessaging createChannelMessaging() {
        return new ChildChannelMessagingImpl(this);
    }

    @Override
    public ChannelProperties createChannelProperties() {
        return new BaseChannelProperties(this) {
        };
    }
}
