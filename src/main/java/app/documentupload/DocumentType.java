/*
 * Four document-type constants, each holding a fixed string code set by the constructor and
 * returned by getValue.
 */
package app.documentupload;

import org.jetbrains.annotations.NotNull;

public enum DocumentType {

    NONE("NONE"),
    CARTA_IDENTITA("CDI"),
    PASSAPORTO("PASSAPORTO"),
    PATENTE("PATENTE");

    @NotNull
    private final String value;

    DocumentType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }

}
