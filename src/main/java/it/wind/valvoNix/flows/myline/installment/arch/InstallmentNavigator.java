/*
 * Opens the installment screen when the flow starts, but only while isMain() holds. Both startFlow
 * overloads end in showInstallmentInfo, which reuses one lazily created fragment.
 */
package it.wind.valvoNix.flows.myline.installment.arch;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.myline.installment.view.InstallmentFragment;

public class InstallmentNavigator extends BaseNavigator {

    private InstallmentFragment mInstallmentFragment;

    public InstallmentNavigator() {
    }

    private void showInstallmentInfo() {
        // The fragment is created on the first show and reused afterwards, so repeated starts pass
        // the same instance to showView.
        if (mInstallmentFragment == null) {
            mInstallmentFragment = new InstallmentFragment();
        }

        getActivity().showView(mInstallmentFragment);
    }

    @Override
    public void startFlow() {
        if (isMain()) {
            showInstallmentInfo();
        }
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        if (isMain()) {
            // Any other parameter type is ignored, and nothing is shown.
            if (param.getParam() instanceof InstallmentFlowParam) {
                showInstallmentInfo();
            }
        }

    }
}
