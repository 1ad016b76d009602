/*
 * Navigator for the agreement flow, showing every screen through getActivity().showView. startFlow
 * shows the recap screen only when isMain() is true. showChangeAgreements shows a change screen
 * built for the given agreement, and showCancelDialog shows a dialog with a fixed message and an
 * OK button.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.arch;

import androidx.annotation.NonNull;

import app.model2.ContractAgreement;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.AgreementRecapFragment;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.ChangeAgreementFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

public class AgreementNavigator extends BaseNavigator {
  /**
   * Created lazily on the first showAgreement call and kept, so later calls show the same fragment
   * instance again.
   */
  private AgreementRecapFragment mAgreementRecapFragment;

  @Override
  public void startFlow() {
    if (isMain()) {
      showAgreement();
    }
  }

  private void showAgreement() {
    if (mAgreementRecapFragment == null) {
      mAgreementRecapFragment = new AgreementRecapFragment();
    }

    getActivity().showView(mAgreementRecapFragment);
  }

  /**
   * Unlike the recap screen, a new fragment is built on every call.
   */
  void showChangeAgreements(@NonNull ContractAgreement currentAgreement) {
    getActivity()
        .showView(ChangeAgreementFragment.newInstance(currentAgreement));
  }

  void showCancelDialog() {
    // The dialog has only a message and a positive button, and no click handler is attached here.
    new WindDialog.Builder(getActivity(), "")
        .addMessage(R.string.agreement_recap_cancel_dialog_text)
        .setPositiveButtonMessage(R.string.generic_ok)
        .build()
        .show(getActivity());
  }
}
