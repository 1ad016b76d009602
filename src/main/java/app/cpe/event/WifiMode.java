package app.cpe.event;

/**
 * Two Wi-Fi modes; name() returns the lowercase identifiers exactly as declared.
 */
public enum WifiMode {
    split,
    mesh
}
