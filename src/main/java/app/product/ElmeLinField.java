package app.product;

import org.jetbrains.annotations.NotNull;

public enum ElmeLinField {

    /**
     * THRESHOLD and CREDIT reuse the strings of ElmeLinMode.SOGLIA and TAGLIO.
     */
    STATUS("Stato"),THRESHOLD("Soglia"),CREDIT("Taglio"), ACTIVE("Attivo"), SUSPENDED("Sospeso"),INACTIVE("Inattivo");

    @NotNull
    private final String value;

    ElmeLinField(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }

}
