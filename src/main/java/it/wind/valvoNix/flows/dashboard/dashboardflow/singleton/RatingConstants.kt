/*
 * Holds a single process-wide mutable flag, counterIncremented; the private constructor and lazily
 * read holder object allow only one instance.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.singleton

class RatingConstants private constructor() {
  var counterIncremented = false

  companion object {
    /**
     * Returns the instance.
     */
    val instance: RatingConstants by lazy {
      GetInstance.INSTANCE
    }
  }

  /**
   * RatingConstants singleton holder
   */
  private object GetInstance {
    /**
     * Singleton instance.
     */
    val INSTANCE = RatingConstants()
  }
}
