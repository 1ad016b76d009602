/*
 * Enumerates five statuses and turns each into a localized label read from string resources
 * through the caller's Context.
 */
package it.wind.valvoNix.windmanager.model.dashboard;

import android.content.Context;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;

public enum Status {

  ACTIVE, IN_ACTIVATION, PROCESSING_REQUEST, DRAFT, CEASED;

  /**
   * Each constant maps to its own string resource. No current constant reaches the default branch,
   * but a constant added without a case would get the unknown-status label there.
   */
  public String toLabel(@NonNull Context context) {
    switch (this) {
      case ACTIVE:
        return context.getString(R.string.generic_status_active);
      case IN_ACTIVATION:
        return context.getString(R.string.generic_status_in_activation);
      case PROCESSING_REQUEST:
        return context.getString(R.string.generic_status_processing_request);
      case DRAFT:
        return context.getString(R.string.generic_status_draft);
      case CEASED:
        return context.getString(R.string.generic_status_ceased);
      default:
        return context.getString(R.string.generic_status_unknown);
    }
  }
}
