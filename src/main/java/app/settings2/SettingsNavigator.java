/*
 * Opens settings screens and dialogs on the activity from getActivity(). startFlow routes to the
 * agreements list or settings home, and startFlowContent opens settings home only in the main
 * activity. Both screens open through showView with a true flag. The message dialog falls back to
 * a resource text when no message is given.
 */
package app.settings2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;

import app.base.FlowParam;

import app.agreements.AgreementsFragment;
import app.agreements.SettingsAccordsFragment;

import app.config2.SimpleValueHolder;

import accords.BrivaTiaData;

import app.dialog.WindDialog;

import it.midetra.pushcampsdk.Pushcamp;

import java.util.List;

import navigation.BaseNavigator;

public class SettingsNavigator extends BaseNavigator {

    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        // Agreements open only for a SimpleValueHolder carrying BrivaTiaData. Every other
        // parameter falls back to settings home, and unlike startFlowContent there is no
        // main-activity check.
        if (flowParam instanceof SimpleValueHolder) {
            Object value = flowParam.getValue();
            if(value instanceof BrivaTiaData) {
                showAgreements(((BrivaTiaData)value).getAgreementsToShow());
            }else{
                showSettingsHome();
            }
        }else{
            showSettingsHome();
        }
    }

    @Override
    public void startFlowContent() {
        if (isInMainActivity()) {
            showSettingsHome();
        }
    }

    public void showMessageDialog(String message,@NonNull WindDialog.OnDialogActionListener listener) {
        // The title comes from the settings_accords string, resolved through the activity.
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getActivity(),getActivity().getString(R.string.settings_accords));
        // TextUtils.isEmpty is true for both null and "". Either way, the locked-for-update
        // resource message is shown instead.
        if (!TextUtils.isEmpty(message)){
            builder = builder.addMessage(message);
        }else{
            builder = builder.addMessageRes(R.string.settings_accords_section_locked_for_update_message);
        }
        builder.confirmTextRes(R.string.generic_ok)
        .listener(listener).create().showDialog(getActivity());
    }


    /**
     * Shows the device's PushCamp NID (its id on the push service) in a dialog, for debugging.
     */
    public void showPrivacyDetail() {
        // The message is the push SDK singleton's getNID() value. The dialog is non-cancelable and
        // sets no listener here.
        new WindDialog.DialogBuilder(getActivity(), "NID PushCamp")
                .addMessage(Pushcamp.getInstance().getNID())
                .confirmTextRes(R.string.generic_ok)
                .cancelable(false)
                .create().showDialog(getActivity());
    }

    public void showSettingsHome() {
        getActivity().showView(SettingsAccordsFragment.Companion.newInstance(), true);
    }

    public void showAgreements(List<String> mAgreementsToShow) {
        // The list is passed as given to AgreementsFragment.Companion.newInstance.
        getActivity().showView(AgreementsFragment.Companion.newInstance(mAgreementsToShow), true);
    }
}
