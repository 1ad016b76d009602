// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the signed-in user's channels, profile and account.
package it.midetra.talk.eime.core.domain;

import it.midetra.talk.eime.core.domain.center.ChannelsCenter;
import it.midetra.talk.eime.core.domain.user.UserProfile;

public class UserInstance {
    private final ChannelsCenter channelsCenter = new ChannelsCenter();
    private final UserProfile userProfile = new UserProfile();
    private AccountManager accountManager;

    public ChannelsCenter getChannelsCenter() {
        return channelsCenter;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public synchronized AccountManager getAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager(userProfile);
        }
        return accountManager;
    }
}
