/*
 * Shows a billing profile screen with two modes: a read-only recap of the billing address, name,
 * email, payment method and activation status, and an edit form for the address fields.
 * onViewCreated asks the view model to refresh the billing summary, then looks up views, shows
 * recap mode, wires listeners and observes the summary. Each Success fills both the recap labels
 * and the edit fields. One shared text watcher forwards each edited field to the view model and
 * marks the form dirty. The update button sends the address through the view model; on success a
 * dialog re-fetches the summary and returns the screen to recap mode.
 */
package it.wind.valvoNix.flows.profile.velbelor.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import app.model2.PaymentMethod;
import app.model5.BillingSummary;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.PaymentDataViewModel;
import it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory.PaymentDataViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class PaymentDataFragment extends WindFragment {

    private static final String LOG_TAG = "PaymentDataFragment";

    // Main Views
    private Group mMainGroup;
    private TextView mFirstName;
    private TextView mLastName;
    private TextView mCityValue;
    private TextView mCivicValue;
    private TextView mAmongValue;
    private TextView mAddressValue;
    private TextView mProvinceValue;
    private TextView mLocationValue;
    private TextView mPostalCodeValue;
    /**
     * Clickable text that switches the screen from recap mode to edit mode.
     */
    private TextView mEditButton;
    // Payment data section
    private Group mPaymentDataGroup;
    private TextView mPersonalDataQuanedexTextView;
    private TextView mPersonalDataShipmentTextView;
    private TextView mPersonalDataPaymentMethodsTextView;
    private TextView mPersonalDataQuanedexStatusTextView;

    // Edit views
    private Group mEditGroup;
    private EditText mCityEditText;
    private EditText mAddressEditText;
    private EditText mLocationEditText;
    private EditText mCivicEditText;
    private EditText mImportantInfoAddressEditText;
    private EditText mPostalCodeEditText;
    private EditText mProvinceEditText;
    /**
     * One watcher instance shared by all seven edit fields, with onTextChanged working out which
     * field changed; it is created in setupListeners, so it is null until that runs.
     */
    private TextWatcher mTextWatcher;
    private TextView mCancelButton;
    private Button mUpdateButton;

    private PaymentDataViewModel mViewModel;

    @Inject
    public PaymentDataViewModelFactory mViewModelFactory;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getVelbeLorComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Uses the injected factory, so injectDependencies must already have set mViewModelFactory
        // when this runs.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PaymentDataViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_profile_payment, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts before the observer exists; if the summary LiveData already holds a
        // value when observation begins, LiveData delivers it to the new observer, so an early
        // result is still shown.
        mViewModel.refreshBillingSummary();
        findViews(view);
        setupViews();
        // setupListeners must come before setupObservers, because updateViews, run from the
        // observer, detaches and re-attaches mTextWatcher, which setupListeners creates.
        setupListeners();
        setupObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is reset to a default-built one each time the screen
        // comes back into view.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().build());
    }

    private void findViews(@NonNull View view) {
        mMainGroup = view.findViewById(R.id.recap_group);
        mEditGroup = view.findViewById(R.id.edit_group);
        mFirstName = view.findViewById(R.id.profile_billing_first_name_value);
        mLastName = view.findViewById(R.id.profile_billing_last_name_value);
        mCityValue = view.findViewById(R.id.profile_city_value);
        mCivicValue = view.findViewById(R.id.profile_civic_value);
        mAmongValue = view.findViewById(R.id.profile_among_value);
        mAddressValue = view.findViewById(R.id.profile_address_value);
        mProvinceValue = view.findViewById(R.id.profile_province_value);
        mLocationValue = view.findViewById(R.id.profile_location_value);
        mPostalCodeValue = view.findViewById(R.id.profile_postal_code_value);
        mPostalCodeEditText = view.findViewById(R.id.profile_postal_code_edit_text);
        mProvinceEditText = view.findViewById(R.id.profile_province_edit_text);
        mLocationEditText = view.findViewById(R.id.profile_location_edit_text);
        mAddressEditText = view.findViewById(R.id.profile_address_edit_text);
        mCityEditText = view.findViewById(R.id.profile_city_edit_text);
        mCivicEditText = view.findViewById(R.id.profile_civic_edit_text);
        mImportantInfoAddressEditText = view.findViewById(R.id.profile_among_edit_text);
        mEditButton = view.findViewById(R.id.profile_edit_button);
        mCancelButton = view.findViewById(R.id.button_update_cancel);
        mUpdateButton = view.findViewById(R.id.button_update_payment_data);
        mPaymentDataGroup = view.findViewById(R.id.payment_data_group);
        // Payment data
        mPersonalDataQuanedexTextView = view.findViewById(R.id.profile_quanedex_by_email_value_text_view);
        mPersonalDataShipmentTextView = view.findViewById(R.id.profile_shipment_address_value_text_view);
        mPersonalDataPaymentMethodsTextView = view.findViewById(R.id.profile_payment_method_value_text_view);
        mPersonalDataQuanedexStatusTextView = view.findViewById(R.id.profile_quanedex_by_email_status_value_text_view);
    }

    private void setupListeners() {
        // Edit mode hides both the recap and the payment data section, leaving only the form
        // visible.
        mEditButton.setOnClickListener(v -> {
            mMainGroup.setVisibility(View.GONE);
            mEditGroup.setVisibility(View.VISIBLE);
            mPaymentDataGroup.setVisibility(View.GONE);
        });
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The field that fired is found by comparing the hash code of each field's current
                // text with that of the changed sequence, in this fixed order, and the first match
                // wins; the among field feeds billingAddressLastNameChanged.
                if (mImportantInfoAddressEditText.getText().hashCode() == sequence.hashCode()) {
                    mViewModel.billingAddressLastNameChanged(sequence.toString());
                } else if (mAddressEditText.getText().hashCode() == sequence.hashCode()) {
                    mViewModel.billingAddressChanged(sequence.toString());
                } else if (mCivicEditText.getText().hashCode() == sequence.hashCode()) {
                    mViewModel.billingStreetNumberChanged(sequence.toString());
                } else if (mLocationEditText.getText().hashCode() == sequence.hashCode()) {
                    mViewModel.billingLocationChanged(sequence.toString());
                } else if (mCityEditText.getText().hashCode() == sequence.hashCode()) {
                    mViewModel.billingCityChanged(sequence.toString());
                } else if (mPostalCodeEditText.getText().hashCode() == sequence.hashCode()) {
                    mViewModel.billingPostalCodeChanged(sequence.toString());
                } else if (mProvinceEditText.getText().hashCode() == sequence.hashCode()) {
                    mViewModel.billingProvinceChanged(sequence.toString());
                }
                // Runs for every change, even when none of the comparisons above matched.
                mViewModel.setPaymentDataFormDirty(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Cancel only swaps visibility back; typed values stay in the fields and the dirty flag is
        // left as it is.
        mCancelButton.setOnClickListener(v -> {
            mMainGroup.setVisibility(View.VISIBLE);
            mEditGroup.setVisibility(View.GONE);
            mPaymentDataGroup.setVisibility(View.VISIBLE);
        });
        mUpdateButton.setOnClickListener(v -> updateBillingAddressPressed());
        // Attaches the watcher to all seven fields once at setup; updateViews later turns it off
        // and on again around its setText calls.
        configureTextWatchers(true);
    }

    private void setupObservers() {
        // Clears any observer this view lifecycle owner already has on the summary before adding
        // one, so each emission is handled by a single observer.
        mViewModel.getBillingSummaryLiveData().removeObservers(getViewLifecycleOwner());
        mViewModel.getBillingSummaryLiveData().observe(getViewLifecycleOwner(), billingSummaryResult -> {
            if (billingSummaryResult instanceof Success) {
                BillingSummary billingSummary = (BillingSummary) billingSummaryResult.getData();
                // A Success carrying null data is ignored, and the views keep their current text.
                if (billingSummary != null) {
                    // Populate the views
                    mViewModel.initBillingAddress(billingSummary.getAddress());
                    updateViews(billingSummary);
                }
            } else if (billingSummaryResult instanceof Failure) {
                // Failures go to the view model's postError, and nothing on screen is changed.
                mViewModel.postError(getContext(), billingSummaryResult);
            }
        });

    }

    /**
     * Puts the screen in recap mode; called at view creation and again after the success dialog is
     * confirmed.
     */
    private void setupViews() {
        mMainGroup.setVisibility(View.VISIBLE);
        mEditGroup.setVisibility(View.GONE);
        mPaymentDataGroup.setVisibility(View.VISIBLE);
    }

    private void updateBillingAddressPressed() {
        // A null LiveData means no request was started, and the method then does nothing.
        LiveData<? extends Resource2> liveData = mViewModel.updatePaymentAddress();
        if (liveData != null) {
            // If the view model returns the same LiveData on repeated presses, this keeps a single
            // observer on it.
            liveData.removeObservers(getViewLifecycleOwner());
            liveData.observe(getViewLifecycleOwner(), billingSummaryRestResult -> {
                // Results of any type other than Success or Failure are only logged.
                if (billingSummaryRestResult != null) {
                    // Called for every non-null result before its type is checked.
                    mViewModel.cleanBillingAddressResult();
                    LoggerHelper.windLog(LOG_TAG, "Update billing address result: " + billingSummaryRestResult);
                    if (billingSummaryRestResult instanceof Success) {
                        mViewModel.trackPaymentDataUpdated(true);
                        // The dirty flag is cleared only on Success; on Failure the form stays
                        // dirty.
                        mViewModel.setPaymentDataFormDirty(false);
                        openSuccessDialog();
                    } else if (billingSummaryRestResult instanceof Failure) {
                        mViewModel.postError(requireContext(), billingSummaryRestResult);
                        mViewModel.trackPaymentDataUpdated(false);
                    }
                }
            });
        }
    }

    private void updateViews(@NonNull BillingSummary billingSummary) {
        // Watchers are detached while the fields are filled so that setText neither forwards each
        // value to the view model nor marks the form dirty; they are re-attached right after.
        configureTextWatchers(false);
        mCityEditText.setText(billingSummary.getAddress().getCity());
        mCityValue.setText(billingSummary.getAddress().getCity());
        mAddressEditText.setText(billingSummary.getAddress().getAddress());
        mAddressValue.setText(billingSummary.getAddress().getAddress());
        mProvinceEditText.setText(billingSummary.getAddress().getProvince());
        mProvinceValue.setText(billingSummary.getAddress().getProvince());
        mLocationEditText.setText(billingSummary.getAddress().getLocation());
        mLocationValue.setText(billingSummary.getAddress().getLocation());
        mPostalCodeEditText.setText(billingSummary.getAddress().getZipCode());
        mPostalCodeValue.setText(billingSummary.getAddress().getZipCode());
        // The names come from the payment account info, while the among field below is filled from
        // the address's last name.
        mLastName.setText(billingSummary.getPaymentAccountInfo().getLastName());
        mFirstName.setText(billingSummary.getPaymentAccountInfo().getFirstName());
        mImportantInfoAddressEditText.setText(billingSummary.getAddress().getLastName());
        mAmongValue.setText(billingSummary.getAddress().getLastName());
        mCivicEditText.setText(billingSummary.getAddress().getStreetNumber());
        mCivicValue.setText(billingSummary.getAddress().getStreetNumber());
        configureTextWatchers(true);
        // Payment data
        mPersonalDataQuanedexTextView.setText(billingSummary.getEmail());
        // The formatter receives five values in this order: street, street number, zip code, city,
        // province.
        String address = String.format(getString(R.string.profile_address_formatter),
                billingSummary.getAddress().getAddress(),
                billingSummary.getAddress().getStreetNumber(),
                billingSummary.getAddress().getZipCode(),
                billingSummary.getAddress().getCity(),
                billingSummary.getAddress().getProvince());
        mPersonalDataShipmentTextView.setText(address);
        // The activation status depends only on isQuaneDexActive().
        String statusToSet = billingSummary.isQuaneDexActive() ? getString(R.string.generic_activate) : getString(R.string.generic_non_activate);
        mPersonalDataQuanedexStatusTextView.setText(statusToSet);
        PaymentMethod paymentType = billingSummary.getPaymentMethod();
        // A null method, or a value with no case here, leaves the previous text in place;
        // SCRATCH_CARD clears the text, and SME and BILLING_ACCOUNT share one label.
        if (paymentType != null) {
            switch (paymentType) {
                case POSTAL_BILL:
                    mPersonalDataPaymentMethodsTextView.setText(getString(R.string.profile_postal_bill));
                    break;
                case SCRATCH_CARD:
                    mPersonalDataPaymentMethodsTextView.setText("");
                    break;
                case CREDIT_CARD:
                    mPersonalDataPaymentMethodsTextView.setText(getString(R.string.profile_credit_card));
                    break;
                case BANK_ACCOUNT:
                    mPersonalDataPaymentMethodsTextView.setText(getString(R.string.profile_billing_account));
                    break;
                case SME:
                case BILLING_ACCOUNT:
                    mPersonalDataPaymentMethodsTextView.setText(getString(R.string.profile_sme));
                    break;
                case PAYPAL:
                    mPersonalDataPaymentMethodsTextView.setText(getString(R.string.profile_pay_pal));
                    break;
            }
        }

    }

    /**
     * Adds or removes the same watcher instance on all seven edit fields; adding it twice without
     * a removal in between attaches it twice on each field.
     */
    private void configureTextWatchers(boolean enable) {
        if (!enable) {
            mImportantInfoAddressEditText.removeTextChangedListener(mTextWatcher);
            mAddressEditText.removeTextChangedListener(mTextWatcher);
            mCivicEditText.removeTextChangedListener(mTextWatcher);
            mLocationEditText.removeTextChangedListener(mTextWatcher);
            mCityEditText.removeTextChangedListener(mTextWatcher);
            mPostalCodeEditText.removeTextChangedListener(mTextWatcher);
            mProvinceEditText.removeTextChangedListener(mTextWatcher);
        } else {
            mImportantInfoAddressEditText.addTextChangedListener(mTextWatcher);
            mAddressEditText.addTextChangedListener(mTextWatcher);
            mCivicEditText.addTextChangedListener(mTextWatcher);
            mLocationEditText.addTextChangedListener(mTextWatcher);
            mCityEditText.addTextChangedListener(mTextWatcher);
            mPostalCodeEditText.addTextChangedListener(mTextWatcher);
            mProvinceEditText.addTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always routes to the dashboard and returns true.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackPaymentDataScreen();
    }

    public void openSuccessDialog() {
        new WindDialog.Builder(getContext(), getString(R.string.confirm_update_dialog_pop_up_title))
                .addMessage(getString(R.string.confirm_update_dialog_pop_up_description))
                .setPositiveButtonMessage(R.string.dialog_fragment_d_button)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean show, String source) {
                        // Re-fetching pushes a new summary through the observer set in
                        // setupObservers, which refills the recap and the form; setupViews then
                        // switches back to recap mode.
                        mViewModel.refreshBillingSummary();
                        setupViews();
                    }
                }).build().show(getArchBaseActivity());
    }
}
