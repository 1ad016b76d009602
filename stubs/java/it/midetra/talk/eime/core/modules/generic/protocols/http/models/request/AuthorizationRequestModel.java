// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): what a user presents to be authorized on the chat server.
package it.midetra.talk.eime.core.modules.generic.protocols.http.models.request;

public class AuthorizationRequestModel {
    private String domain;
    private String node;
    private String token;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
