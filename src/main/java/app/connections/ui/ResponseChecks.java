/*
 * Extension-style checks on a Line, both decided by whether its insights summary reports all
 * offers suspended.
 */
package app.connections.ui;

import app.model2.Line;

import app.model7.InsightsSummary;

public final class ResponseChecks {

  public static final boolean isEligible(Line $this$isEligible) {
    return hasEligibility($this$isEligible);
  }

  public static final boolean hasEligibility(Line $this$hasEligibility) {
    InsightsSummary insightsSummary = $this$hasEligibility.getInsightsSummary();
    // A missing summary yields false instead of throwing.
    return insightsSummary != null && insightsSummary.getAllOfferSuspended();
  }
}
