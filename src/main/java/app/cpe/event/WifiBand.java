package app.cpe.event;

/**
 * Two Wi-Fi band constants; name() returns the lowercase identifiers exactly as declared.
 */
public enum WifiBand {
    f24ghz,
    f5ghz
}
