/*
 * Launches the wizard screen for a result from whatever activity BaseNavigator currently reports.
 * Both startFlow overloads funnel into startFlowImpl, which does nothing when the current activity
 * is already a WizardActivity, so the wizard is never stacked on top of itself.
 */
package it.wind.valvoNix.flows.settings.wizardflow.arch;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.settings.wizardflow.view.WizardActivity;

public class WizardNavigator extends BaseNavigator {

    /**
     * Request code passed to startActivityForResult. The two result codes are the ones
     * WizardActivity sets when it leaves: 199 for back, 200 for skip or finishing the last page.
     */
    public static final int WIZARD_ACTIVITY_REQUEST = 123;
    public static final int WIZARD_ACTIVITY_RESULT_CLOSE = 200;
    public static final int WIZARD_ACTIVITY_RESULT_BACK = 199;

    @Override
    public void startFlow() {
        startFlowImpl(null);
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        startFlowImpl(param);
    }

    private void startFlowImpl(FlowParam param){
        FragmentActivity activity = getActivity();
        if (!(activity instanceof WizardActivity)) {
            Intent intent = new Intent(activity, WizardActivity.class);
            // Without a param no extra is added; with one it is stored under "connectionType", the
            // key WizardActivity reads back in onCreate.
            if (param !=null)
                intent.putExtra("connectionType", param);
            activity.startActivityForResult(intent, WIZARD_ACTIVITY_REQUEST);
        }
    }

}
