/*
 * Checks, ignoring case, whether a string equals the city name of one of the CityName values; a
 * null value matches nothing.
 */
package app.ticket;

public enum CityName {

    NAPOLI("Napoli");

    private String mCity;

    CityName(String value) {
        this.mCity = value;
    }

    public static boolean contains(String value) {

        CityName[] items = CityName.values();

        for (CityName item : items) {
            if (item.mCity.equalsIgnoreCase(value))
                return true;
        }

        return false;
    }

}
