/*
 * Turns top-up flow requests into screens. Most show methods build a fragment, optionally give it
 * a Bundle or a title id, and hand it to the host activity's showView. The PayPal screen goes
 * through addView instead, and payment-method selection starts a separate activity for a result.
 * startFlow is the entry point: when isMain() holds, it reads the flow param and calls one of
 * three private methods. All three reuse a single root fragment and give it a fresh one-flag
 * Bundle. Every method dereferences getActivity(), so the navigator needs a host activity before
 * any call.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.arch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.topup4.PaymentRedirectRequest;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.topup3.topup3flow.view.SiaWebPage;
import it.wind.valvoNix.flows.topup3.topup3flow.view.TopUp3RootFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeChangePinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeContactsFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEditContactFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEndNoMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeHtmlWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeLabelMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargePlainTextFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeRegistrationFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTools;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargeNewPeriodicRechargeFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.PayPalFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeInsertPinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeReceiptFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFilterFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeUserInfoFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.SelectPaymentMethodActivity;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.iViewModel.PayPalHandler;
import it.wind.valvoNix.helpers.wind.WindDialog;
import elnovia.ElnoViaParam;

public class TopUp3Navigator extends BaseNavigator {
    public static final int CARD_SCAN_REQUEST_CODE = 13579;

    /**
     * The root fragment is created once and then reused. Each entry method gives it a fresh
     * Bundle, so only one of SHOW_ELMELIN, SHOW_HISTORY or INTERNAL is present at a time.
     */
    private TopUp3RootFragment mTopUpRootFragment;

    /**
     * Reached from startFlow for the ELMELIN section. It creates the shared root fragment on first
     * use, then sets the arguments and shows it.
     */
    private void showElmeLin3(){
           if(mTopUpRootFragment == null) {
               mTopUpRootFragment = new TopUp3RootFragment();
        }
        Bundle b = new Bundle();
        b.putBoolean("SHOW_ELMELIN",true);
        mTopUpRootFragment.setArguments(b);
        this.getActivity().showView(mTopUpRootFragment);
    }
     /**
      * Same steps as showElmeLin3, used for the HISTORY section with the SHOW_HISTORY flag.
      */
     private void showHistory3(){
         if(mTopUpRootFragment == null) {
             mTopUpRootFragment = new TopUp3RootFragment();
         }
         Bundle b = new Bundle();
         b.putBoolean("SHOW_HISTORY",true);
         mTopUpRootFragment.setArguments(b);
         this.getActivity().showView(mTopUpRootFragment);
     }

    /**
     * putBoolean unboxes internal, so a null would throw NullPointerException. Both callers in
     * startFlow pass a non-null value: a param that passed instanceof Boolean, or
     * Boolean.valueOf(false).
     */
    private void showTopUp(Boolean internal) {
        if(mTopUpRootFragment == null) {
            mTopUpRootFragment = new TopUp3RootFragment();
        }
        Bundle b = new Bundle();

        b.putBoolean("INTERNAL",internal);

        mTopUpRootFragment.setArguments(b);

        this.getActivity().showView(mTopUpRootFragment);
    }




    /**
     * These dismiss methods identify no fragment and only trigger the activity's back handling.
     * The screen that closes is whatever that handling removes, not necessarily the one in the
     * method's name.
     */
    void dismissRechargeChangePinFragment() {
        this.getActivity().onBackPressed();
    }

    void dismissRechargeContactFragment() {
            this.getActivity().onBackPressed();
    }

    void dismissRechargeEditContactFragment() {
            this.getActivity().onBackPressed();
    }

    void dismissRechargeWebViewFragment() {
            this.getActivity().onBackPressed();
    }


    /**
     * Unlike the other screens, the fragment comes from PayPalFragment's companion factory built
     * with dataCtx, and it is passed to addView rather than showView.
     */
    public void showPayPalFlow(PayPalHandler dataCtx) {
        PayPalFragment fragment = PayPalFragment.Companion.newInstance(dataCtx);
        this.getActivity().addView(fragment);
    }

    /**
     * The title id is set before the fragment is handed to showView, so it is in place when the
     * activity takes the fragment.
     */
    void showRechargeChangePinFragment(int titleResId) {
            RechargeChangePinFragment rechargeChangePinFragment = new RechargeChangePinFragment();
            rechargeChangePinFragment.setTitleResId(titleResId);
            this.getActivity().showView(rechargeChangePinFragment);
    }

    void showRechargeContactsFragment() {
            this.getActivity().showView(new RechargeContactsFragment());
    }

    /**
     * The caller's bundle is attached unchanged; this method adds no keys of its own.
     */
    void showRechargeEditContactFragment(Bundle bundle) {
        RechargeEditContactFragment rechargeEditContactFragment = new RechargeEditContactFragment();
        rechargeEditContactFragment.setArguments(bundle);
        this.getActivity().showView(rechargeEditContactFragment);
    }

    void showRechargeEndNoMdpFragment(Bundle bundle) {
        RechargeEndNoMdpFragment rechargeEndNoMdpFragment = new RechargeEndNoMdpFragment();
        rechargeEndNoMdpFragment.setArguments(bundle);
        this.getActivity().showView(rechargeEndNoMdpFragment);
    }
    /**
     * Public, unlike the Bundle overload above. Its arguments come from newInstance(isKO, is3DS,
     * redirecturl) rather than from a caller-built Bundle.
     */
    public void showRechargeEndNoMdpFragmentWithBoolean(boolean isKO, boolean is3DS, String redirecturl) {
        RechargeEndNoMdpFragment rechargeEndNoMdpFragment = RechargeEndNoMdpFragment.newInstance(isKO,is3DS,redirecturl);
        this.getActivity().showView(rechargeEndNoMdpFragment);
    }


    void showRechargeHtmlWebViewFragment() {
            this.getActivity().showView(new RechargeHtmlWebViewFragment());
    }

    /**
     * The insert-PIN screen has no no-argument variant, so it always carries the caller's bundle
     * as its arguments.
     */
    void showRechargeInsertPinFragment(Bundle bundle) {
        RechargeInsertPinFragment rechargeInsertPinFragment = new RechargeInsertPinFragment();
        rechargeInsertPinFragment.setArguments(bundle);
        this.getActivity().showView(rechargeInsertPinFragment);
    }


    void showRechargeLabelMdpFragment() {
            this.getActivity().showView(new RechargeLabelMdpFragment());
    }

    void showRechargeMdpFragment() {
            this.getActivity().showView(new RechargeMdpFragment());
    }

    void showRechargeNewPeriodicRechargeFragment(final Bundle bundle) {
            RechargeNewPeriodicRechargeFragment rechargeNewPeriodicRechargeFragment =  new RechargeNewPeriodicRechargeFragment();
            rechargeNewPeriodicRechargeFragment.setArguments(bundle);
            this.getActivity().showView(rechargeNewPeriodicRechargeFragment);
    }

    void showRechargePlainTextFragment() {
            this.getActivity().showView(new RechargePlainTextFragment());
    }

    void showRechargeReceiptFragment() {
            this.getActivity().showView(new RechargeReceiptFragment());
    }

    void showRechargeRegistrationFragment(Bundle bundle) {
        RechargeRegistrationFragment rechargeRegistrationFragment = new RechargeRegistrationFragment();
        rechargeRegistrationFragment.setArguments(bundle);
        this.getActivity().showView(rechargeRegistrationFragment);
    }

    /**
     * The history filter screen receives the caller's bundle as its arguments. The history list in
     * showRechargeTopupHistoryFragment gets none.
     */
    void showRechargeTopupHistoryFilterFragment(Bundle bundle){

            RechargeTopupHistoryFilterFragment rechargeTopupHistoryFilterFragment =  new RechargeTopupHistoryFilterFragment();
            rechargeTopupHistoryFilterFragment.setArguments(bundle);
            this.getActivity().showView(rechargeTopupHistoryFilterFragment);
    }

    void showRechargeTopupHistoryFragment() {

            this.getActivity().showView(new RechargeTopupHistoryFragment());
    }

    void showRechargeUserInfoFragment() {
            this.getActivity().showView(new RechargeUserInfoFragment());
    }

    void showRechargeWebViewFragment() {
           this.getActivity().showView(new RechargeWebViewFragment());
    }

    /**
     * Model is cast to PaymentTools and stored as the "methods" extra, and the selected tool as
     * "methodsel". The activity starts with request code 1, so the host activity's
     * onActivityResult sees its result under that code.
     */
    void showSelectPaymentMethodActivity(Object Model, PaymentTool method) {
        Intent intent = new Intent(getActivity(), SelectPaymentMethodActivity.class);
        intent.putExtra("methods", (PaymentTools) Model);
        intent.putExtra("methodsel", method);
        getActivity().startActivityForResult(intent,1);
    }
    /**
     * Both values go in through putSerializable under REDIRECT_URL and SIA_REDIRECT, so SiaWebPage
     * must read them back as serializables under those same keys.
     */
    public void showSiaWebView(String url,PaymentRedirectRequest siaRedirect){
            Bundle bundle = new Bundle();
            bundle.putSerializable("REDIRECT_URL", url);
            bundle.putSerializable("SIA_REDIRECT", siaRedirect);
            SiaWebPage siaWebView = new SiaWebPage();
            siaWebView.setArguments(bundle);
            this.getActivity().showView(siaWebView);
    }
    /**
     * Builds a cancelable type B dialog titled with top_up_auto_terms, with top_up_auto_terms_long
     * as its message, and shows it on the current activity.
     */
    public void showTermsAndConditions() {

            WindDialog windDialog = new WindDialog.Builder(getActivity(),
                    WindDialog.WindDialogType.B, null,
                    getActivity().getString(R.string.top_up_auto_terms))
                    .addMessage(R.string.top_up_auto_terms_long)
                    .setCancelable(true)
                    .build();
            windDialog.show(getActivity());

    }

    /** * Navigation section **/
    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        // When isMain() is false, nothing is shown, whatever the param holds.
        if (isMain()) {
            // A Boolean param sets the INTERNAL flag. An ElnoViaParam picks a section. Anything
            // else, including null (which fails both instanceof checks), opens the non-internal
            // top-up.
            if (flowParam.getParam() instanceof Boolean) {
                showTopUp((Boolean) flowParam.getParam());
            }else
            if (flowParam.getParam() instanceof ElnoViaParam) {
                // Only ELMELIN and HISTORY show a screen; any other section falls through and
                // nothing is displayed. A null section throws NullPointerException in the enum
                // switch.
                switch (((ElnoViaParam) flowParam.getParam()).getSection()) {
                    case ELMELIN: {
                        showElmeLin3();
                        break;
                    }
                    case HISTORY: {
                        showHistory3();
                        break;
                    }
                }
            } else {
                showTopUp(Boolean.valueOf(false));
            }

        }
    }

    /**
     * Bundle variant of showRechargeLabelMdpFragment(); the no-argument version shows the same
     * fragment without arguments.
     */
    void showRechargeLabelMdpFragment(Bundle bundle) {
        RechargeLabelMdpFragment rechargeLabelMdpFragment = new RechargeLabelMdpFragment();
        rechargeLabelMdpFragment.setArguments(bundle);
        this.getActivity().showView(rechargeLabelMdpFragment);
    }

    void showRechargePlainTextFragment(Bundle bundle) {
        RechargePlainTextFragment rechargePlainTextFragment = new RechargePlainTextFragment();
        rechargePlainTextFragment.setArguments(bundle);
        this.getActivity().showView(rechargePlainTextFragment);
    }

    /**
     * Unlike the no-argument overload, this one sets Mode.RECHARGE_PERIODIC_FRAGMENT. setMode
     * returns the fragment, so the call chains off the constructor. The no-argument version leaves
     * the mode at the fragment's default.
     */
    void showRechargeWebViewFragment(Bundle bundle) {
        RechargeWebViewFragment rechargeWebViewFragment = new RechargeWebViewFragment().setMode(RechargeWebViewFragment.Mode.RECHARGE_PERIODIC_FRAGMENT);
        rechargeWebViewFragment.setArguments(bundle);
        this.getActivity().showView(rechargeWebViewFragment);
    }

    /**
     * Sets both the title id and the arguments before showing; the single-argument version sets
     * only the title.
     */
    void showRechargeChangePinFragment(int titleResId, Bundle arguments) {
        RechargeChangePinFragment rechargeChangePinFragment = new RechargeChangePinFragment();
        rechargeChangePinFragment.setTitleResId(titleResId);
        rechargeChangePinFragment.setArguments(arguments);
        this.getActivity().showView(rechargeChangePinFragment);
    }

    /**
     * No-argument counterpart of showRechargeEditContactFragment(Bundle); the fragment is shown
     * without arguments.
     */
    void showRechargeEditContactFragment() {
        this.getActivity().showView(new RechargeEditContactFragment());
    }

    void showRechargeEndNoMdpFragment() {
        this.getActivity().showView(new RechargeEndNoMdpFragment());
    }


    void showRechargeNewPeriodicRechargeFragment() {
        this.getActivity().showView(new RechargeNewPeriodicRechargeFragment());
    }


    void showRechargeRegistrationFragment() {
        this.getActivity().showView(new RechargeRegistrationFragment());
    }


    @Override
    public void startFlow() {
        // Behaves like startFlow with a non-Boolean, non-ElnoViaParam param: the non-internal
        // top-up, and only when isMain().
        if (isMain()) {
            showTopUp(Boolean.valueOf(false));
        }
    }

}
