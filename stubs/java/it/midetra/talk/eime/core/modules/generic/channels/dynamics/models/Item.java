// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one buddy of the push campaign service and the buddies under it.
package it.midetra.talk.eime.core.modules.generic.channels.dynamics.models;

import java.util.List;

public class Item {
    private String id;
    private String type;
    private String thread;
    private Info info;
    private List<Item> items;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getThread() {
        return thread;
    }

    public Info getInfo() {
        return info;
    }

    public List<Item> getItems() {
        return items;
    }
}
