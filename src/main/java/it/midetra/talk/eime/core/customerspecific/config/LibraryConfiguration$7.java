package it.midetra.talk.eime.core.customerspecific.config;

/**
 * Lookup table that maps each ServerEnvironmentConfiguration constant, by ordinal, to a case
 * number. PROD maps to 1, PREPROD to 2 and DEV to 3. Slots for any other constant stay 0.
 */
class LibraryConfiguration$7 {
    /**
     * Sized from values() at class load, so the table always has one slot per constant that exists
     * at runtime.
     */
    static final int[] $SwitchMap$it$midetra$talk$eime$core$customerspecific$config$LibraryConfiguration$ServerEnvironmentConfiguration = new int[LibraryConfiguration.ServerEnvironmentConfiguration.values().length];

    static {
        // Each catch of NoSuchFieldError lets the table still load when a constant is missing at
        // runtime; that one slot is simply left at 0.
        try {
            $SwitchMap$it$midetra$talk$eime$core$customerspecific$config$LibraryConfiguration$ServerEnvironmentConfiguration[LibraryConfiguration.ServerEnvironmentConfiguration.PROD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$it$midetra$talk$eime$core$customerspecific$config$LibraryConfiguration$ServerEnvironmentConfiguration[LibraryConfiguration.ServerEnvironmentConfiguration.PREPROD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$it$midetra$talk$eime$core$customerspecific$config$LibraryConfiguration$ServerEnvironmentConfiguration[LibraryConfiguration.ServerEnvironmentConfiguration.DEV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
