package app.lines;

import qo.d_2;
import qo.e_2;

public interface BottomNavigationTracker {
  /**
   * Tracks bottom navigation click
   *
   * @param destinationId Identifier of the destination.
   */
  default void trackBottomNavigationClick(@d_2 String destinationId) {
    trackBottomNavigationClick(destinationId, false);
  }

  /**
   * Tracks bottom navigation click
   *
   * @param destinationId Identifier of the destination.
   */
  void trackBottomNavigationClick(@d_2 String destinationId, @e_2 Boolean isReSelected);
}
