/*
 * Holds, as constants, the six string keys under which consent kinds are named; the class carries
 * no state, so callers read the constants directly, and its empty init method does nothing.
 */
package app.model2;

import org.jetbrains.annotations.NotNull;

public final class ConsentType {
    @NotNull
    public final static String PROFILING_ANALYSIS = "analisiProfilazione";
    @NotNull
    public final static String DATA_ENRICHMENT = "arricchimentoDati";
    @NotNull
    public final static String OWN_SERVICES_CONSENT = "consensoPropriServizi";
    @NotNull
    public final static String THIRD_PARTY_SERVICES_CONSENT = "consensoServiziTerzi";
    @NotNull
    public final static String GEOLOCATION = "geolocalizzazione";
    @NotNull
    public final static String THIRD_PARTY_TRANSFER = "trasferimentoTerzi";

    public static void init() {}
}
