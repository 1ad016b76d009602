// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the details of a group conversation (its image).
package it.midetra.talk.eime.presentation.fragments;

import android.os.Bundle;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.avatar.RemoteAvatar;
import it.midetra.talk.eime.core.domain.user.UserProfile;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.core.services.server.Server;
import it.midetra.talk.eime.presentation.BaseFragment;

import java.io.File;

public class GroupDetailFragment extends BaseFragment {
    public static final String TAG = "GroupDetailFragment";
    private static final String ADDRESS_PARAM = "ADDRESS_PARAM";

    public static GroupDetailFragment newInstance(String address) {
        GroupDetailFragment fragment = new GroupDetailFragment();
        Bundle args = new Bundle();
        args.putString(ADDRESS_PARAM, address);
        fragment.setArguments(args);
        return fragment;
    }

    /** The group takes the image at path as its new avatar, on the server too. */
    public void changeAvatar(String path) {
        Channel channel = AccessPoint.getUserInstance().getChannelsCenter()
                .findFirst(new ChannelAddressFilter(requireArguments().getString(ADDRESS_PARAM)), new ChildrenSearchPolicy());
        if (channel != null && channel.getChannelInfo().getAvatar() instanceof RemoteAvatar) {
            ((RemoteAvatar) channel.getChannelInfo().getAvatar()).setFileThumb(new File(path));
            Server.getInstance().updateChannel(channel, UserProfile.UpdateChannelAvatarAction.UPDATE_AVATAR, null);
        }
    }
}
