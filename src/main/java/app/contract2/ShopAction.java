/*
 * Three shop actions, each carrying a fixed string key read through getValue; only OPEN_APP has no
 * matching ShopEntryPoint.
 */
package app.contract2;

import org.jetbrains.annotations.NotNull;

public enum ShopAction {
    SHOP("shop"),
    OPEN_AC("openAC"),
    OPEN_APP("openApp");

    @NotNull
    private final String value;

    ShopAction(String str) {
        value = str;
    }

    @NotNull public final String getValue() {
        return this.value;
    }

}
