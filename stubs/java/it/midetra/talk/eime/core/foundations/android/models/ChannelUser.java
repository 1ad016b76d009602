// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): a user the server knows by name and address (address-book contacts, buddies).
package it.midetra.talk.eime.core.foundations.android.models;

public class ChannelUser {
    private final String name;
    private final String address;
    private final boolean registered;

    public ChannelUser(String name, String address, boolean registered) {
        this.name = name;
        this.address = address;
        this.registered = registered;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isRegistered() {
        return registered;
    }
}
