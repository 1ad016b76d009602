/*
 * Coordinator for the Accords flow that owns an AccordsNavigator and forwards dialog requests to
 * it. It adds no logic of its own.
 */
package it.wind.valvoNix.flows.profile.brivatia.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

/**
 * AccordsCoordinator: Coordinator for the Accords flow.
 */
public class AccordsCoordinator extends BaseCoordinator {

	/**
	 * AccordsNavigator instance
	 */
	private AccordsNavigator mNavigator;

	/**
	 * @param navigator AccordsNavigator instance
	 */
	@Inject
	public AccordsCoordinator(@NonNull AccordsNavigator navigator) {
		super();
		// The navigator is fixed for the coordinator's lifetime. Both dialog methods depend on it.
		mNavigator = navigator;
	}

	@NonNull
	@Override
	public Navigator getNavigator() {
		// Exposes the same AccordsNavigator through the base Navigator type.
		return mNavigator;
	}

	/**
	 * Passes message and listener through unchanged. Empty-message handling happens in the
	 * navigator.
	 */
	public void showAccordsSectionLockedDialog(String message, @NonNull WindDialog.WindDialogListener listener) {
		mNavigator.showAccordsSectionLockedDialog(message, listener);
	}

	public void showAccordsUpdatedSuccessfullyDialog() {
		mNavigator.showAccordsUpdatedSuccessfullyDialog();
	}

}
