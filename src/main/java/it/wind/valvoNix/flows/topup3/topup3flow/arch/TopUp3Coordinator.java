/*
 * Routes every screen change of the top-up flow through one injected TopUp3Navigator. Each public
 * method passes its arguments unchanged to a single navigator call and adds no logic of its own.
 * Several destinations come in pairs: one takes a Bundle for the new fragment's arguments and one
 * does not. The navigator's show and dismiss methods are mostly package-private, so this class
 * must stay in the same package to reach them.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.topup4.PaymentRedirectRequest;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.iViewModel.PayPalHandler;

import javax.inject.Inject;

public class TopUp3Coordinator extends BaseCoordinator {

    /**
     * Set once in the constructor and never reassigned; getNavigator and every forwarding method
     * share this one instance.
     */
    private TopUp3Navigator mNavigator;

    /**
     * Built by dependency injection. Every method dereferences the navigator without a check, so
     * it must not be null.
     */
    @Inject
    public TopUp3Coordinator(@NonNull TopUp3Navigator navigator) {
        mNavigator = navigator;
    }

    /**
     * None of the dismiss methods names a fragment. The navigator turns each into the activity's
     * back press, so what closes depends on the back handling at that moment.
     */
    public void dismissRechargeChangePinFragment() {
        mNavigator.dismissRechargeChangePinFragment();
    }

    public void dismissRechargeContactFragment() {
        mNavigator.dismissRechargeContactFragment();
    }

    public void dismissRechargeEditContactFragment() {
        mNavigator.dismissRechargeEditContactFragment();
    }

    public void dismissRechargeWebViewFragment() {
        mNavigator.dismissRechargeWebViewFragment();
    }

    /**
     * Hands the base class the same navigator that the forwarding methods use, so both paths act
     * on one instance.
     */
    @Override
    @NonNull
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void goToRechargeChangePinFragment(int titleResId) {
        mNavigator.showRechargeChangePinFragment(titleResId);
    }

    public void goToRechargeContactsFragment() {
        mNavigator.showRechargeContactsFragment();
    }

    public void goToRechargeEditContactFragment(Bundle bundle) {
        mNavigator.showRechargeEditContactFragment(bundle);
    }

    public void goToRechargeEndNoMdpFragment(Bundle bundle) {
        mNavigator.showRechargeEndNoMdpFragment(bundle);
    }

    public void goToRechargeHtmlWebViewFragment() {
        mNavigator.showRechargeHtmlWebViewFragment();
    }

    public void goToRechargeInsertPinFragment(Bundle bundle) {
        mNavigator.showRechargeInsertPinFragment(bundle);
    }

    public void goToRechargeLabelMdpFragment() {
        mNavigator.showRechargeLabelMdpFragment();
    }

    public void goToRechargeMdpFragment() {
        mNavigator.showRechargeMdpFragment();
    }

    public void goToRechargeNewPeriodicRechargeFragment(Bundle bundle) {
        mNavigator.showRechargeNewPeriodicRechargeFragment(bundle);
    }

    public void goToRechargePlainTextFragment() {
        mNavigator.showRechargePlainTextFragment();
    }

    public void goToRechargeReceiptFragment() {
        mNavigator.showRechargeReceiptFragment();
    }

    public void goToRechargeRegistrationFragment(Bundle bundle) {
        mNavigator.showRechargeRegistrationFragment(bundle);
    }

    public void goToRechargeTopupHistoryFilterFragment(Bundle bundle) {
        mNavigator.showRechargeTopupHistoryFilterFragment(bundle);
    }

    public void goToRechargeTopupHistoryFragment() {
        mNavigator.showRechargeTopupHistoryFragment();
    }

    public void goToRechargeUserInfoFragment() {
        mNavigator.showRechargeUserInfoFragment();
    }

    public void goToRechargeWebViewFragment() {
        mNavigator.showRechargeWebViewFragment();
    }

    /**
     * Model must be a PaymentTools at runtime, because the navigator casts it before putting it in
     * the Intent; any other type throws ClassCastException there.
     */
    public void goToSelectPaymentMethodActivity(Object Model, PaymentTool method) {
        mNavigator.showSelectPaymentMethodActivity(Model, method);
    }

    public void showPayPalFlow(PayPalHandler dataCtx){
        mNavigator.showPayPalFlow(dataCtx);
    }

    public void showSiaWebView(String url,PaymentRedirectRequest siaRedirect){
        mNavigator.showSiaWebView(url,siaRedirect);
    }

    /**
     * Builds the end screen through RechargeEndNoMdpFragment.newInstance with these three values,
     * instead of a caller-built Bundle as goToRechargeEndNoMdpFragment(Bundle) does.
     */
    public void showSingleOneShotNoMdpThankYouPage(boolean isKO, boolean is3DS, String redirecturl) {
        mNavigator.showRechargeEndNoMdpFragmentWithBoolean(isKO,is3DS,redirecturl);
    }

    public void showTermsAndConditions() {
        mNavigator.showTermsAndConditions();
    }

    /**
     * Same screen as the single-argument version, but bundle also becomes the fragment's
     * arguments.
     */
    public void goToRechargeChangePinFragment(int titleResId, Bundle bundle) {
        mNavigator.showRechargeChangePinFragment(titleResId, bundle);
    }

    public void goToRechargeEditContactFragment() {
        mNavigator.showRechargeEditContactFragment();
    }

    public void goToRechargeEndNoMdpFragment() {
        mNavigator.showRechargeEndNoMdpFragment();
    }

    public void goToRechargeLabelMdpFragment(Bundle bundle) {
        mNavigator.showRechargeLabelMdpFragment(bundle);
    }

    public void goToRechargeNewPeriodicRechargeFragment() {
        mNavigator.showRechargeNewPeriodicRechargeFragment();
    }

    public void goToRechargePlainTextFragment(Bundle bundle) {
        mNavigator.showRechargePlainTextFragment(bundle);
    }

    public void goToRechargeRegistrationFragment() {
        mNavigator.showRechargeRegistrationFragment();
    }

    public void goToRechargeWebViewFragment(Bundle bundle) {
        mNavigator.showRechargeWebViewFragment(bundle);
    }
}
