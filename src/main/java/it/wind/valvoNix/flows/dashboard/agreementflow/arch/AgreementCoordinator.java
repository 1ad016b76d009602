/*
 * Coordinator for the agreement flow. It hands the injected AgreementNavigator to BaseCoordinator
 * through getNavigator and passes its two actions straight to that navigator: opening the change
 * screen for a given agreement and showing the cancel dialog.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.arch;

import androidx.annotation.NonNull;

import app.model2.ContractAgreement;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

public class AgreementCoordinator extends BaseCoordinator {
  private AgreementNavigator mNavigator;

  /**
   * Built by injection; nothing in this class reassigns the navigator afterwards.
   */
  @Inject
  public AgreementCoordinator(@NonNull AgreementNavigator navigator) {
    mNavigator = navigator;
  }

  @Override
  public @NonNull Navigator getNavigator() {
    return mNavigator;
  }

  public void goToChangeAgreements(@NonNull ContractAgreement currentAgreement) {
    mNavigator.showChangeAgreements(currentAgreement);
  }

  public void showCancelDialog() {
    mNavigator.showCancelDialog();
  }
}
