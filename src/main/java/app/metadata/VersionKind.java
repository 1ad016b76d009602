package app.metadata;

import app.compat.d1_2;

/**
 * Ordinals follow declaration order, so reordering changes them.
 */
@d1_2(version = "1.2")
public enum VersionKind {
    LANGUAGE_VERSION,
    COMPILER_VERSION,
    API_VERSION
}
