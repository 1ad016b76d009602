// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): how a buddy of the push campaign service presents itself.
package it.midetra.talk.eime.core.modules.generic.channels.dynamics.models;

public class Info {
    private String name;
    private String status;
    private String imageUrl;
    private String thumbUrl;
    private String defaultMessage;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }
}
