/*
 * Process-wide holder for one SingleLiveEvent of strings; every caller of getStringLiveData gets
 * the same static instance.
 */
package app.twofactor;

import app.repository.SingleLiveEvent;

import org.jetbrains.annotations.NotNull;

public final class StringLiveDataHolder {
    @NotNull
    public static final SingleLiveEvent<String> stringLiveData = new SingleLiveEvent<>();

    @NotNull
    public static final SingleLiveEvent<String> getStringLiveData() {
        return stringLiveData;
    }
}
