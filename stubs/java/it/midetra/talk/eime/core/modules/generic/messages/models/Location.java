// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): where an event takes place.
package it.midetra.talk.eime.core.modules.generic.messages.models;

public class Location {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
