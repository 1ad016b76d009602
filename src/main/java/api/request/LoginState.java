/*
 * Holds one process-wide login record, a login type number and a user profile, created on the
 * first getInstance call. resetInstance drops the shared reference, so the next getInstance builds
 * a fresh object with type 0 and no profile.
 */
package api.request;

import app.model2.UserProfile2;

public class LoginState {

    private static LoginState instance;

    private int loginType;

    private UserProfile2 profile;

    private LoginState() {
    }

    public static LoginState getInstance() {
        if (instance == null) {
            instance = new LoginState();
        }
        return instance;
    }

    public void resetInstance() {
        instance = null;
    }

    public int getLoginType() {
        return loginType;
    }

    public UserProfile2 getProfile() {
        return profile;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setProfile(UserProfile2 profile) {
        this.profile = profile;
    }

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
}
