/*
 * Two shop entry points with string keys equal to ShopAction's SHOP and OPEN_AC.
 */
package app.contract2;

import org.jetbrains.annotations.NotNull;

public enum ShopEntryPoint {
    SHOP("shop"),
    OPEN_AC("openAC");

    @NotNull
    private final String value;

    ShopEntryPoint(String str) {
        value = str;
    }

    @NotNull public final String getValue() {
        return this.value;
    }
}
