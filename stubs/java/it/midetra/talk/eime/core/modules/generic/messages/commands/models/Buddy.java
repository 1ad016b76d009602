// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one buddy in the server's list of buddies (its address and name).
package it.midetra.talk.eime.core.modules.generic.messages.commands.models;

public class Buddy {
    private String address;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
