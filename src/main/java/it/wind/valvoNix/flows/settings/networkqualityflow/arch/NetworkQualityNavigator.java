/*
 * Drives the screens of the network quality flow inside whatever activity getActivity returns.
 * startFlow must run first, because it stores that activity in mCurrentActivity, which every show
 * method dereferences. If the activity implements INetworkQualityFlow, the details screen is
 * shown; otherwise MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP. The statistics fragment
 * is created once and reused, while the details fragment is new on each call.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.arch;

import android.content.Intent;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.networkqualityflow.view.NetworkQualityDetailsFragment;
import it.wind.valvoNix.flows.settings.networkqualityflow.view.NetworkStatisticsFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

public class NetworkQualityNavigator extends BaseNavigator {

    private ArchBaseActivity mCurrentActivity;
    private NetworkStatisticsFragment mNetworkStatisticsFragment;

    void showNetworkQuality() {
        // Created lazily on the first call and reused afterwards, so later calls show the same
        // fragment instance.
        if (mNetworkStatisticsFragment == null) {
            mNetworkStatisticsFragment = new NetworkStatisticsFragment();
        }
        mCurrentActivity.showView(mNetworkStatisticsFragment);
    }

    void showNetworkQualityDetails() {
        mCurrentActivity.showView(NetworkQualityDetailsFragment.newInstance());
    }

    void showTermsDialog(@NonNull WindDialog.WindDialogListener listener) {
        WindDialog.Builder builder = new WindDialog.Builder(mCurrentActivity)
                .setTitle(R.string.app_name)
                .addMessage(R.string.help_network_dialog)
                .setButtonListener(listener)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setNegativeButtonMessage(R.string.generic_no);
        WindDialog dialog = builder.build();
        dialog.show(mCurrentActivity);
    }


    @Override
    public void startFlow(@NonNull FlowParam param) {

        // The parameter is ignored, so both overloads behave the same.
        startFlow();
    }

    @Override
    public void startFlow() {
        mCurrentActivity = getActivity();
        if (mCurrentActivity instanceof INetworkQualityFlow) {
            showNetworkQualityDetails();
        } else {
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }
}
