// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one place found around a position.
package it.midetra.talk.eime.core.modules.generic.messages.location.poi;

public class PoiResultsResponse {
    private String name;
    private String vicinity;
    private String icon;
    private Geometry geometry;

    /** Where the place is. */
    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getIcon() {
        return icon;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
