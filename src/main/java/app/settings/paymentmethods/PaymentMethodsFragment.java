/*
 * Shows two switches for saved payment methods, PayPal auto-pay and a remembered credit card, and
 * keeps them in step with the billing profile from PaymentMethodsViewModel. The view model is
 * obtained in onAttachInit. onViewCreated then binds the views, starts observing and asks for a
 * reload. Each successful PaymentFlags value sets the switches and the two cached booleans, and
 * the change listeners are attached only after that. Turning a switch on requests selection.
 * Turning it off opens a confirmation dialog; cancelling restores the cached state, while a
 * successful forget triggers a reload. In the select, cancel and forget paths, listeners are
 * detached around the fragment's own setChecked calls, so those updates do not loop back into
 * selection or the dialog.
 */
package app.settings.paymentmethods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import app.wind.viewmodel.WindViewModelFactory;

import app.header.HeaderConfig;

import app.model2.PaymentMethod;

import app.util.FunctionsKt;

import it.wind.valvoNix.R;

import app.base.BaseFragment2;

import javax.inject.Inject;

import app.di2.DaggerManager;

import app.model5.PaymentFlags;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import app.dialog.WindDialog;

import app.paymentmethods.PaymentMethodsViewModel;

public class PaymentMethodsFragment extends BaseFragment2 {

    @Inject public WindViewModelFactory viewModelFactory;
    public PaymentMethodsViewModel viewModel;

    public TextView infoTextView;
    public SwitchCompat payPalAccessSwitch;
    public SwitchCompat rememberCardSwitch;

    /**
     * These hold the last state read from the billing profile and change only in
     * applyPaymentState. After a tap is handled, the switches are reset to these values.
     */
    public boolean rememberCardEnabled;
    public boolean payPalAutoPayEnabled;

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getNetworkSettingsComponent().inject(this);
    }

    @Override
    public boolean onBackPressed2() {
        // Back always leads to the dashboard route and returns true, which consumes the default
        // back handling.
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void onAttachInit() {
        // Later code in this fragment dereferences viewModel, so this must run before it.
        // viewModelFactory must already have been injected by then.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PaymentMethodsViewModel.class);
    }

    @Override
    public void initFragment() {
        viewModel.trackSettingsPaymentData();
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because the observer writes to the switches. The reload comes
        // last, so the observer is already in place when new data arrives.
        bindViews(view);
        observePaymentSettings();
        viewModel.reloadPaymentMethods();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setHeader(new HeaderConfig.Builder().withTitle("").build());
    }

    public final void bindViews(@NonNull View view) {
        payPalAccessSwitch = view.findViewById(R.id.auto_pay_pal_access_switch_compat);
        rememberCardSwitch = view.findViewById(R.id.remember_credit_card_switch_compat);
        infoTextView = view.findViewById(R.id.info_payment);
        // The text comes from getBusinessMessage under the key PAYMENTINFO_INFO_CARD, with the
        // string resource of the same name passed alongside.
        infoTextView.setText(FunctionsKt.getBusinessMessage(requireContext(),"PAYMENTINFO_INFO_CARD",R.string.PAYMENTINFO_INFO_CARD));
    }

    public final void clearSwitchListeners() {
        payPalAccessSwitch.setOnCheckedChangeListener(null);
        rememberCardSwitch.setOnCheckedChangeListener(null);
    }

    public final void setSwitchListeners() {
        payPalAccessSwitch.setOnCheckedChangeListener(payPalCheckedListener);
        rememberCardSwitch.setOnCheckedChangeListener(creditCardCheckedListener);
    }

    /**
     * Checking PayPal requests selection at once; unchecking only asks for confirmation before
     * anything is forgotten.
     */
    public CompoundButton.OnCheckedChangeListener payPalCheckedListener = (buttonView, isChecked) -> {
        if (isChecked) selectPaymentMethod(PaymentMethod.PAYPAL);
        else confirmForgetPaymentMethod(PaymentMethod.PAYPAL);
    };

    public CompoundButton.OnCheckedChangeListener creditCardCheckedListener = (buttonView, isChecked) -> {
        if (isChecked) selectPaymentMethod(PaymentMethod.CREDIT_CARD);
        else confirmForgetPaymentMethod(PaymentMethod.CREDIT_CARD);
    };

    public final void observePaymentSettings() {
        viewModel.observeBillingProfile().observe(getViewLifecycleOwner(), this::applyPaymentState);
    }

    /**
     * On success with null data, both methods are treated as off, and Boolean.TRUE.equals also
     * turns a null flag into false. Example: creditCard true and payPal null give remember-card on
     * and PayPal off. On failure, an error dialog appears whose button leads to the dashboard.
     * Other resource kinds are ignored.
     */
    private void applyPaymentState(Resource2<PaymentFlags> resource) {
        if (resource instanceof Success) {
            PaymentFlags flags = resource.getData();
            if (flags != null) {
                rememberCardEnabled = Boolean.TRUE.equals(flags.getCreditCard());
                payPalAutoPayEnabled = Boolean.TRUE.equals(flags.getPayPal());
            } else {
                payPalAutoPayEnabled = false;
                rememberCardEnabled = false;
            }
            rememberCardSwitch.setChecked(rememberCardEnabled);
            payPalAccessSwitch.setChecked(payPalAutoPayEnabled);
            setSwitchListeners();
        } else if (resource instanceof Failure) {
            viewModel.postErrorWithPositive(
                    getContext(),
                    resource,
                    getResources().getString(R.string.btn_ok),
                    new DashboardNavigationCallback(this));
        }
    }

    /**
     * After selection is requested, both switches snap back to the cached server values with
     * listeners detached, so the reset does not re-enter this method or open the forget dialog.
     * Example: PayPal is off and the user taps it on; selection is requested, and the switch
     * returns to off because it follows payPalAutoPayEnabled, not the tap.
     */
    public final void selectPaymentMethod(@NonNull PaymentMethod paymentMethods) {
        viewModel.selectPaymentMethod(paymentMethods);
        clearSwitchListeners();
        payPalAccessSwitch.setChecked(payPalAutoPayEnabled);
        rememberCardSwitch.setChecked(rememberCardEnabled);
        setSwitchListeners();
    }

    public final void confirmForgetPaymentMethod(@NonNull PaymentMethod paymentMethod) {
        // Anything other than CREDIT_CARD, which here means PayPal, gets the PayPal message.
        int title = paymentMethod.equals(PaymentMethod.CREDIT_CARD) ?
                R.string.profile_forget_cc_payment_method :
                R.string.profile_forget_pay_pal_payment_method;

        new WindDialog.DialogBuilder(getArchActivity(), getString(R.string.app_name))
                .addMessageRes(title)
                .confirmTextRes(R.string.generic_ok)
                .cancelTextRes(R.string.generic_cancel)
                .listener(new ForgetPaymentMethodCallback(this, paymentMethod))
                .create().showDialog(getArchActivity());
    }

    /* ====================================== Callbacks ======================================= */
    private class ForgetPaymentMethodCallback implements WindDialog.OnDialogActionListener {

        private final PaymentMethodsFragment paymentMethodsFragment;
        private final PaymentMethod paymentMethodType;

        private ForgetPaymentMethodCallback(PaymentMethodsFragment paymentMethodsFragment, PaymentMethod paymentMethodType) {
            this.paymentMethodsFragment = paymentMethodsFragment;
            this.paymentMethodType = paymentMethodType;
        }

        @Override
        public void onConfirm(boolean simpleDialog, String note) {
            // The result is observed with the view's lifecycle owner, so the observer is dropped
            // when the view is destroyed.
            this.paymentMethodsFragment.viewModel.forgetPaymentMethod(paymentMethodType)
                    .observe(paymentMethodsFragment.getViewLifecycleOwner() , this::handleForgetResult);
        }

        @Override
        public void onCancel(boolean simpleDialog, String note) {
            // Cancel undoes the tap by restoring both switches to the cached server values, with
            // listeners off so no new dialog or selection starts.
            paymentMethodsFragment.clearSwitchListeners();
            paymentMethodsFragment.rememberCardSwitch.setChecked(this.paymentMethodsFragment.rememberCardEnabled);
            paymentMethodsFragment.payPalAccessSwitch.setChecked(this.paymentMethodsFragment.payPalAutoPayEnabled);
            paymentMethodsFragment.setSwitchListeners();
        }

        private void handleForgetResult(Resource2<Void> resource) {
            if (resource instanceof Success) {
                // Listeners are removed before the reload, and applyPaymentState attaches them
                // again after setting the new values.
                this.paymentMethodsFragment.clearSwitchListeners();
                paymentMethodsFragment.viewModel.reloadPaymentMethods();
            } else if (resource instanceof Failure) {
                paymentMethodsFragment.viewModel.postErrorWithPositive(
                        paymentMethodsFragment.getContext(),
                        resource,
                        paymentMethodsFragment.getResources().getString(R.string.btn_ok),
                        new ForgetPaymentMethodResultCallback(this));
            }
        }

        private class ForgetPaymentMethodResultCallback implements WindDialog.OnDialogActionListener {
            private final ForgetPaymentMethodCallback forgetPaymentMethodCallback;

            private ForgetPaymentMethodResultCallback(ForgetPaymentMethodCallback forgetPaymentMethodCallback) {
                this.forgetPaymentMethodCallback = forgetPaymentMethodCallback;
            }

            @Override
            public void onConfirm(boolean simpleDialog, String note) {
                // Acknowledging a failed forget leaves the screen for the dashboard rather than
                // retrying.
                this.forgetPaymentMethodCallback.paymentMethodsFragment.viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
            }
        }
    }

    private class DashboardNavigationCallback implements WindDialog.OnDialogActionListener {
        private final PaymentMethodsFragment paymentMethodsFragment;

        private DashboardNavigationCallback(PaymentMethodsFragment paymentMethodsFragment) {
            this.paymentMethodsFragment = paymentMethodsFragment;
        }

        @Override
        public void onConfirm(boolean simpleDialog, String note) {
            this.paymentMethodsFragment.viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        }
    }
}
