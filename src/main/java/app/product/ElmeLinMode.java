/*
 * Two modes with fixed strings equal to those of ElmeLinField's CREDIT and THRESHOLD.
 */
package app.product;

import org.jetbrains.annotations.NotNull;

public enum ElmeLinMode {

    TAGLIO("Taglio"),SOGLIA("Soglia");

    @NotNull
    private final String value;

    ElmeLinMode(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }

}
