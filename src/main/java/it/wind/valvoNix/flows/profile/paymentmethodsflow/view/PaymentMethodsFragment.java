/*
 * Screen with two switches that let the user turn PayPal and credit card on or off as saved
 * payment methods. injectDependencies must run before bindViewModel, which needs the injected
 * factory. onViewCreated then finds the views, observes the customer and triggers a refresh, and
 * each customer result sets the cached flags and the switch states. A toggle never changes the
 * stored state directly: enabling is handed to the view model and the switch is reverted, while
 * disabling asks for confirmation and refreshes the customer only after the call succeeds.
 * Listeners are detached around every programmatic setChecked so that the change does not re-enter
 * the toggle handlers.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;
import app.model2.PaymentMethod;
import app.model5.Customer;
import app.model5.UserPaymentMethods;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.PaymentMethodsViewModel;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.viewmodel.factory.PaymentMethodsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class PaymentMethodsFragment extends WindFragment {
    TextView mInfoText;
    private SwitchCompat mAutoPayPalAccessSwitchCompat;
    private SwitchCompat mRememberCreditCardAccessSwitchCompat;
    /**
     * Last payment state read from the customer; used to put the switches back when a toggle is
     * cancelled or handed to the view model.
     */
    boolean mIsPayPal;
    boolean mIsCreditCard;

    private PaymentMethodsViewModel mViewModel;

    @Inject
    public PaymentMethodsViewModelFactory mViewModelFactory;
    
    /**
     * Checking the PayPal switch starts the enable flow and unchecking it starts the
     * confirm-to-disable flow; the credit card listener below mirrors this.
     */
    private CompoundButton.OnCheckedChangeListener mPayPalOnCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked)
            showEnablePaymentMethodDialog(PaymentMethod.PAYPAL);
        else
            showDisablePaymentMethodDialog(PaymentMethod.PAYPAL);
    };
    private CompoundButton.OnCheckedChangeListener mCreditCardOnCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked)
            showEnablePaymentMethodDialog(PaymentMethod.CREDIT_CARD);
        else
            showDisablePaymentMethodDialog(PaymentMethod.CREDIT_CARD);
    };

    /**
     * Must run before setupObservers and any listener call, since those use the switch fields it
     * assigns.
     */
    private void findViews(@NonNull View view) {
        mAutoPayPalAccessSwitchCompat = view.findViewById(R.id.auto_pay_pal_access_switch_compat);
        mRememberCreditCardAccessSwitchCompat = view.findViewById(R.id.remember_credit_card_switch_compat);
        mInfoText = view.findViewById(R.id.info_payment);
        mInfoText.setText(FunctionsKt.getBusinessMessageByCode(requireContext(), "PAYMENTINFO_INFO_CARD", R.string.PAYMENTINFO_INFO_CARD));
    }

    /**
     * Detaching the listeners lets setChecked update the switches without opening the enable or
     * disable dialogs.
     */
    private void removeListeners() {
        mAutoPayPalAccessSwitchCompat.setOnCheckedChangeListener(null);
        mRememberCreditCardAccessSwitchCompat.setOnCheckedChangeListener(null);
    }

    private void setupListeners() {
        mAutoPayPalAccessSwitchCompat.setOnCheckedChangeListener(mPayPalOnCheckedChangeListener);
        mRememberCreditCardAccessSwitchCompat.setOnCheckedChangeListener(mCreditCardOnCheckedChangeListener);
    }

    private void setupObservers() {
        mViewModel.getCustomer().observe(this, result -> {
            if (result instanceof Success) {
                Customer customer = result.getData();
                // A null customer leaves the flags and the switch states as they were.
                if (customer != null) {
                    removeListeners();
                    UserPaymentMethods paymentInfo = customer.getPaymentInfo();
                    if (paymentInfo != null) {
                        mIsCreditCard = paymentInfo.isCreditCard();
                        mIsPayPal = paymentInfo.isPayPal();
                    } else {
                        mIsPayPal = false;
                        mIsCreditCard = false;
                    }

                    mRememberCreditCardAccessSwitchCompat.setChecked(mIsCreditCard);
                    mAutoPayPalAccessSwitchCompat.setChecked(mIsPayPal);
                    // Listeners are re-attached here, and also when a refresh yields a null
                    // customer or a Failure, so the switches never stay inert.
                    setupListeners();

                } else {
                    setupListeners();
                }
            } else if (result instanceof Failure) {
                setupListeners();
                mViewModel.postError(getContext(), result);
            }
        });
    }

    private void showDisablePaymentMethodDialog(@NonNull PaymentMethod paymentMethodType) {
        // Any method other than CREDIT_CARD gets the PayPal message.
        int messageResourceId = paymentMethodType.equals(PaymentMethod.CREDIT_CARD) ?
                R.string.profile_forget_cc_payment_method : R.string.profile_forget_pay_pal_payment_method;

        WindDialog.Builder builder = new WindDialog.Builder(getArchBaseActivity(), getString(R.string.app_name))
                .addMessage(messageResourceId)
                .setPositiveButtonMessage(R.string.generic_yes)
                .setNegativeButtonMessage(R.string.generic_no)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void negativeClick(boolean ignored, String message) {
                        // Cancel puts both switches back to the cached flags, which undoes the
                        // user's uncheck.
                        removeListeners();
                        mRememberCreditCardAccessSwitchCompat.setChecked(mIsCreditCard);
                        mAutoPayPalAccessSwitchCompat.setChecked(mIsPayPal);
                        setupListeners();
                    }

                    @Override
                    public void positiveClick(boolean ignored, String message) {
                        // The LiveData returned by the disable call is tied to the view lifecycle,
                        // so its observer ends with the view.
                        mViewModel
                                .disablePaymentMethod(paymentMethodType)
                                .observe(getViewLifecycleOwner(), result -> {
                                    if (result instanceof Success) {
                                        // On success the switches stay detached until the
                                        // refreshed customer arrives and the customer observer
                                        // calls setupListeners again.
                                        removeListeners();
                                        mViewModel.refreshCustomer();
                                    } else if (result instanceof Failure) {
                                        mViewModel.postError(requireContext(), result);
                                    }
                                });
                    }
                });
        WindDialog windDialog = builder.build();
        windDialog.show(getArchBaseActivity());
    }

    private void showEnablePaymentMethodDialog(@NonNull PaymentMethod paymentMethodType) {
        // The view model decides how to enable the method; the switch is reset to its cached flag,
        // so it shows as enabled only when a later customer result reports it.
        mViewModel.showEnablePaymentMethodDialog(paymentMethodType);
        removeListeners();
        mAutoPayPalAccessSwitchCompat.setChecked(mIsPayPal);
        mRememberCreditCardAccessSwitchCompat.setChecked(mIsCreditCard);
        setupListeners();
    }

    @Override
    protected void bindViewModel() {
        // Needs mViewModelFactory, so injectDependencies must already have run.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PaymentMethodsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getPaymentMethodsFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes to the dashboard, and returning true marks the press as handled.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_payment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is applied again on every resume, with an empty visible title.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowTitleVisible("")
                .build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupObservers();
        // The refresh comes after the observer is registered; until the first result arrives the
        // switches have no listeners.
        mViewModel.refreshCustomer();
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackPaymentDataScreen();
    }
}
