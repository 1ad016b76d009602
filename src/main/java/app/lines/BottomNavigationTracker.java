package app.lines;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BottomNavigationTracker {
  /**
   * Tracks bottom navigation click
   *
   * @param destinationId Identifier of the destination.
   */
  default void trackBottomNavigationClick(@NotNull String destinationId) {
    trackBottomNavigationClick(destinationId, false);
  }

  /**
   * Tracks bottom navigation click
   *
   * @param destinationId Identifier of the destination.
   */
  void trackBottomNavigationClick(@NotNull String destinationId, @Nullable Boolean isReSelected);
}
