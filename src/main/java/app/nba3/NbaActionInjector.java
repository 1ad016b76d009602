/*
 * Contract that receives a single non-null Impression for processing.
 */
package app.nba3;

import app.offers3.Impression;

import org.jetbrains.annotations.NotNull;

public interface NbaActionInjector {
    void inject(@NotNull Impression impression);
}
