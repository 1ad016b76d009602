// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the tree of buddies the push campaign service publishes.
package it.midetra.talk.eime.core.modules.generic.channels.dynamics.models;

import java.util.List;

public class DynamicsBuddy {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
