/*
 * Drives the line-info screens of the hosting activity. Each fragment type gets one instance,
 * created lazily and cached in a public field, then either added on top of the activity's
 * container or used to replace its content. Some methods give the fragment new arguments before
 * showing it; others leave its arguments as they are. Dialogs and bottom sheets are built fresh on
 * each call and shown through the activity's support fragment manager, with SingleLiveEvent
 * targets from the caller carrying results back. startFlow and startFlowContent act only when
 * isInMainActivity() is true.
 */
package onboarding.navigation;

import app.repository.SingleLiveEvent;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.base.FlowParam;

import app.chart.ChartPeriod;

import app.chart.EditThresholdBottomSheetFragment;

import app.dialog.WindDialog;

import app.infoline.InfolineSection;

import app.infoline.InfolineSubSectionFlowParam;

import app.lineinfo.EsimFragment;

import app.lineinfo.LineInfoDetailFragment;

import app.lineinfo.LineInfoListFragment;

import app.lineinfo.LineInfoTiedDevicesFragment;

import app.lineinfo.LineInfoVasDetailFragment;

import app.lineinfo.LineInfoVasFragment;

import app.lineinfo.ServiceDetailBottomSheet;

import app.lineinfo.TrafficCapFragment;

import app.responses.FlaggedValue;

import it.wind.valvoNix.R;

import java.util.List;

import navigation.BaseNavigator;

import app.model7.ServiceStatus;

public class OnboardingNavigator extends BaseNavigator {
    /**
     * Shared by showChoiceScreen, showSmartphoneScreen and showSubscriptionScreen, so arguments
     * set by one of them stay on the instance when the others show it.
     */
    public LineInfoListFragment choiceFragment;
    public TrafficCapFragment secondaryFragment;
    public LineInfoDetailFragment homeFragment;
    public LineInfoVasFragment paymentFragment;
    public LineInfoTiedDevicesFragment smartphoneRootFragment;
    public LineInfoVasDetailFragment offerFragment;
    public EsimFragment eSimFragment;

    @Override
    public void startFlow(@NonNull final FlowParam flowParam) {
        // Nothing happens outside the main activity or when the param's value is not an
        // InfolineSubSectionFlowParam. Sections other than the three checked below are ignored.
        if((isInMainActivity() && flowParam.getValue() instanceof InfolineSubSectionFlowParam)) {
            if((((InfolineSubSectionFlowParam)flowParam.getValue()).getSection() == InfolineSection.SMARTPHONE)) {
                showSmartphoneScreen();
            }
            if((((InfolineSubSectionFlowParam)flowParam.getValue()).getSection() == InfolineSection.SUBSCRIPTION_SERVICES)) {
                showSubscriptionScreen();
            }
            if((((InfolineSubSectionFlowParam)flowParam.getValue()).getSection() == InfolineSection.SMARTPHONE_AS_ROOT)) {
                showSmartphoneAsRootScreen();
            }
        }
    }

    @Override
    public void startFlowContent() {
        if(isInMainActivity()) {
            showChoiceScreen();
        }
    }

    /**
     * The arguments are rebuilt on every call, replacing those of the reused fragment. The
     * fragment is then added on top of the container, unlike the screens that are replaced.
     */
    public void showESimDetails(String eSimCode, String defaultImageB64) {
        if(eSimFragment == null) {
            eSimFragment = new EsimFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("E_SIM_CODE_KEY", eSimCode);
        bundle.putString("DEFAULT_IMAGE_KEY", defaultImageB64);
        eSimFragment.setArguments(bundle);
        getActivity().addFragmentInContainer(eSimFragment);
    }

    public void showThresholdDialog(ChartPeriod type, SingleLiveEvent<Boolean> onThresholdMonthlyChange, SingleLiveEvent<FlaggedValue> onThresholdGlobalChange, List<String> thresholdItems, String thresholdSelected, boolean locked) {
        // A new sheet is built on every call and never cached; it is registered under the class
        // name as its fragment tag.
        EditThresholdBottomSheetFragment editThresholdBottomSheetFragment = EditThresholdBottomSheetFragment.newInstance(type, thresholdItems, thresholdSelected, locked);
        // Both result targets are attached before show(): monthly confirmations go to
        // onThresholdMonthlyChange, and the selected value goes to onThresholdGlobalChange.
        editThresholdBottomSheetFragment.setConfirmLiveData(onThresholdMonthlyChange);
        editThresholdBottomSheetFragment.setSelectedThresholdLiveData(onThresholdGlobalChange);
        editThresholdBottomSheetFragment.show(getActivity().getSupportFragmentManager(), EditThresholdBottomSheetFragment.class.getName());
    }

    public void showSecondaryScreen() {
        if(secondaryFragment == null) {
            secondaryFragment = new TrafficCapFragment();
        }
        // An empty Bundle replaces any earlier arguments of the reused fragment, so it starts with
        // no extras on every call.
        Bundle bundle = new Bundle();
        secondaryFragment.setArguments(bundle);
        getActivity().addFragmentInContainer(secondaryFragment);
    }

    public void showHomeScreen() {
        if(homeFragment == null) {
            homeFragment = new LineInfoDetailFragment();
        }
        Bundle bundle = new Bundle();
        homeFragment.setArguments(bundle);
        // Unlike showSecondaryScreen, the detail screen replaces the container's current content
        // instead of stacking on top of it.
        getActivity().replaceInContainer(homeFragment);
    }

    public void showOptionRemoveDialog(SingleLiveEvent<String> optionRemoveEvent, ServiceStatus status) {
        ServiceDetailBottomSheet serviceDetailBottomSheet = ServiceDetailBottomSheet.newInstance(status);
        // A new sheet is built per call, and the result event is attached to that same instance
        // right after show() is requested.
        serviceDetailBottomSheet.show(getActivity().getSupportFragmentManager(), serviceDetailBottomSheet.getClass().getName());
        serviceDetailBottomSheet.setResultData(optionRemoveEvent);
    }

    public void showErrorDialog(@NonNull final String message){
        // Single-button ERROR dialog titled with generic_error_title. No action listener is
        // attached, unlike showConfirmDialog.
        new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, getActivity().getString(R.string.generic_error_title)).addMessage(message)
                .confirmTextRes(R.string.generic_ok).create().showDialog(getActivity());}

    public final void showChoiceScreen() {
        if(choiceFragment == null) {
            choiceFragment = new LineInfoListFragment();
        }
        // No arguments are set here, so the fragment keeps the flags last written by
        // showSmartphoneScreen or showSubscriptionScreen, or none if it was just created.
        getActivity().addFragmentInContainer(choiceFragment);
    }

    public final void showSmartphoneScreen() {
        if(choiceFragment == null) {
            choiceFragment = new LineInfoListFragment();
        }
        Bundle bundle = new Bundle();
        // Both flags are written on every call, so a fragment reused after showSubscriptionScreen
        // does not keep SHOW_SUBSCRIPTION true. Keys are matched by exact string, spelling
        // included.
        bundle.putBoolean("SHOW_SMARTHPHONE", true);
        bundle.putBoolean("SHOW_SUBSCRIPTION", false);
        choiceFragment.setArguments(bundle);
        getActivity().replaceInContainer(choiceFragment);
    }

    public final void showSubscriptionScreen() {
        if(choiceFragment == null) {
            choiceFragment = new LineInfoListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_SUBSCRIPTION", true);
        bundle.putBoolean("SHOW_SMARTHPHONE", false);
        choiceFragment.setArguments(bundle);
        getActivity().replaceInContainer(choiceFragment);
    }

    public void showPaymentScreen() {
        if(paymentFragment == null) {
            paymentFragment = new LineInfoVasFragment();
        }
        getActivity().replaceInContainer(paymentFragment);
    }

    public void showSmartphoneAsRootScreen() {
        if(smartphoneRootFragment == null) {
            // newInstance(false) runs only on first use; later calls re-add the same instance
            // without touching its arguments.
            smartphoneRootFragment = LineInfoTiedDevicesFragment.newInstance(false);
        }
        getActivity().addFragmentInContainer(smartphoneRootFragment);
    }

    public void showConfirmDialog(String message){
        new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM, getActivity().getString(R.string.offer_confirm_success_popup_title)).addMessage(message)
                .confirmTextRes(R.string.generic_ok).listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean isChecked, String editText) {
                        // Confirming hands control to the activity's onBackPressed, so the
                        // dialog's OK also performs back navigation.
                        getActivity().onBackPressed();
                    }
                }).create().showDialog(getActivity());
    }

    public void showOfferScreen() {
        if (offerFragment == null) {
            offerFragment = new LineInfoVasDetailFragment();
        }
        // Replaces the container's content, like showPaymentScreen; no arguments are ever set on
        // this cached fragment.
        getActivity().replaceInContainer(offerFragment);
    }

}
