/*
 * Shows the Accords screens and dialogs on the activity that BaseNavigator supplies. startFlow
 * chooses between the full settings list and a filtered agreements list. The two dialog methods
 * both use the settings_accords title and one OK button.
 */
package it.wind.valvoNix.flows.profile.brivatia.arch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import accords.BrivaTiaData;
import app.agreements.AgreementsFragment;
import app.agreements.SettingsAccordsFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.List;

/**
 * AccordsNavigator: Agreement Navigator.
 * Handles transactions related with the Agreements section.
 */
public class AccordsNavigator extends BaseNavigator {

	void showAccords() {
		getActivity().showView(SettingsAccordsFragment.Companion.newInstance(), true);
	}

	void showAccordsSectionLockedDialog(String message, @NonNull WindDialog.WindDialogListener listener) {
		WindDialog.Builder dialogBuilder;
		// Title is resolved from the settings_accords string on the current activity.
		dialogBuilder = new WindDialog.Builder(getActivity(), getActivity().getString(R.string.settings_accords));

		// TextUtils.isEmpty is true for both null and "", so either one falls back to the
		// locked-for-update resource text.
		if (!TextUtils.isEmpty(message)) {
			dialogBuilder.addMessage(message);
		} else {
			dialogBuilder.addMessage(R.string.settings_accords_section_locked_for_update_message);
		}

		// The listener is attached only to this dialog. The success dialog below shows no listener
		// at all.
		dialogBuilder.setPositiveButtonMessage(R.string.generic_ok)
				.setButtonListener(listener)
				.build()
				.show(getActivity());
	}

	void showAccordsUpdatedSuccessfullyDialog() {
		new WindDialog.Builder(getActivity(), getActivity().getString(R.string.settings_accords))
				.addMessage(R.string.agreements_customize_change_confirm)
				.setPositiveButtonMessage(R.string.generic_ok)
				.build()
				.show(getActivity());
	}

	/**
	 * The list goes straight to AgreementsFragment.newInstance. This method adds no filtering of
	 * its own.
	 */
	void showFilteredAccords(List<String> accordsToShow) {
		getActivity().showView(AgreementsFragment.Companion.newInstance(accordsToShow), true);
	}

	@Override
	public void startFlow() {
		// When isMain is false this overload does nothing, so no view is shown.
		if (isMain()) {
			showAccords();
		}
	}

	@Override
	public void startFlow(@NonNull FlowParam param) {
		// Only a NavigationFlowParam carrying BrivaTiaData opens the filtered view. Any other
		// param type or payload, including null, falls back to the full list.
		if (param instanceof NavigationFlowParam) {
			Object objectToShow = param.getParam();
			// A null payload fails instanceof and therefore opens the full list.
			if (objectToShow instanceof BrivaTiaData) {
				showFilteredAccords(((BrivaTiaData) objectToShow).getAgreementsToShow());
			} else {
				showAccords();
			}
		} else {
			showAccords();
		}
	}
}
