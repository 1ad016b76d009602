// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what a new user sends to register on the chat server.
package it.midetra.talk.eime.core.modules.generic.protocols.http.models.request;

public class RegistrationRequestModel {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
