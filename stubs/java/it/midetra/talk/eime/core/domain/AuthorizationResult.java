// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what the chat server answers to an authorization.
package it.midetra.talk.eime.core.domain;

public class AuthorizationResult {
    private final String userAddress;
    private final String password;

    public AuthorizationResult(String userAddress, String password) {
        this.userAddress = userAddress;
        this.password = password;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getPassword() {
        return password;
    }
}
