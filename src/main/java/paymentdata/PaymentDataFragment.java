/*
 * Shows a billing summary (address, account holder, quanedex status and payment method) and lets
 * the user edit the billing address in place. onAttachInit creates the view model, which almost
 * every other method uses, so it must run before the view callbacks. onViewCreated resets pending
 * changes, binds views, shows the recap layout and observes the payment-data LiveData. Each
 * Success result goes to the view model and is then bound into both the read-only TextViews and
 * the EditTexts. Typed edits pass through one shared TextWatcher into the view model, and the
 * update button observes the address LiveData, showing a confirmation dialog on success.
 */
package paymentdata;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.quanedex.QuanedexPending;
import app.api.model.BaseModel;
import app.header.HeaderConfig;
import app.log.AppLog;
import app.linestatus.LineStatus;
import app.model2.PaymentMethod;
import app.model5.Address;
import app.model5.BillingSummaryResponse;
import app.model5.QuanedexInfo;
import app.model5.Legal;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.util.ExtensionsKt;
import app.viewmodel3.TopUpViewModelFactory;

import it.wind.valvoNix.R;

import javax.inject.Inject;

import paymentdata2.PaymentDataViewModel;

public class PaymentDataFragment extends BaseFragment2 {

    public static final String TAG = "PaymentDataFragment";

    /**
     * Filled by field injection in injectDependencies2; onAttachInit needs it already set to build
     * the view model, so injection has to come first.
     */
    @Inject
    public TopUpViewModelFactory viewModelFactory;
    public PaymentDataViewModel viewModel;

    /**
     * Visibility of the quanedex details link: GONE until a summary with quanedex info arrives,
     * recomputed in bindSummary from the line status, and reapplied by onCancelClick when leaving
     * edit mode.
     */
    public int detailVisibility = View.GONE;

    /**
     * One watcher instance shared by all seven address EditTexts; it is created in setupListeners,
     * so setTextWatchersEnabled must not run before that.
     */
    public TextWatcher textWatcher;

    /*View*/
    public TextView paymentMethodValue;
    public TextView shipmentAddressValue;
    public Group editGroup;
    public Group recapGroup;
    public Group quanedexGroup;
    public EditText cityEdit;
    public TextView cityValue;
    public EditText locationEdit;
    public TextView locationValue;
    public EditText postalCodeEdit;
    public TextView postalCodeValue;
    public EditText provinceEdit;
    public TextView provinceValue;
    public EditText amongEdit;
    public TextView amongValue;
    public EditText civicEdit;
    public TextView civicValue;

    public EditText addressEdit;
    public TextView addressValue;

    public Group paymentDataGroup;
    public TextView paymentMethodText;
    public Button updatePaymentButton;
    public TextView updateCancelButton;
    public TextView editButton;
    public TextView billingLastNameValue;
    public TextView billingFirstNameValue;
    public TextView quanedexByEmailValue;
    public TextView quanedexByEmailText;
    public TextView quanedexByEmailDetails;
    public ImageView quanedexStatusIcon;
    public TextView quanedexStatusText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_payment, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getSearchComponent().inject(this);
    }

    @Override
    public boolean onBackPressed2() {
        // Back always goes to the dashboard route, and returning true reports the event as
        // consumed.
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void initFragment() {
        viewModel.trackPaymentDataView();
    }

    @Override
    public void onAttachInit() {
        // The fragment is the owner, so the same PaymentDataViewModel is returned for as long as
        // this fragment's ViewModelStore lives, including across configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PaymentDataViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A header with default builder settings is applied each time the fragment resumes, not
        // only on first display.
        viewModel.setHeader(new HeaderConfig.Builder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*ripulisco le modifiche alla UI in ingresso e inizializzo le VIEW*/
        viewModel.resetPaymentData();
        // Order matters: views must be bound before showRecapView and setupListeners use them, and
        // the watcher must exist before observeSummary, whose results call bindSummary and toggle
        // the watcher.
        bindViews(view);
        showRecapView();
        setupListeners();
        observeSummary();
    }

    /**
     * Caches every view reference into the fields; every other method that touches a view depends
     * on this having run first.
     */
    public final void bindViews(@NonNull final View view) {
        editGroup = view.findViewById(R.id.edit_group);
        recapGroup = view.findViewById(R.id.recap_group);
        paymentDataGroup = view.findViewById(R.id.payment_data_group);

        quanedexGroup = view.findViewById(R.id.e_conto_group);
        quanedexStatusIcon = view.findViewById(R.id.e_conto_dot_status);
        quanedexStatusText = view.findViewById(R.id.e_conto_text_status);

        editButton = view.findViewById(R.id.profile_edit_button);
        updateCancelButton = view.findViewById(R.id.button_update_cancel);
        updatePaymentButton = view.findViewById(R.id.button_update_payment_data);

        /*value*/
        cityValue = view.findViewById(R.id.profile_city_value);
        locationValue = view.findViewById(R.id.profile_location_value);
        provinceValue = view.findViewById(R.id.profile_province_value);
        postalCodeValue = view.findViewById(R.id.profile_postal_code_value);
        amongValue = view.findViewById(R.id.profile_among_value);
        civicValue = view.findViewById(R.id.profile_civic_value);
        addressValue = view.findViewById(R.id.profile_address_value);

        /*edit*/
        cityEdit = view.findViewById(R.id.profile_city_edit_text);
        addressEdit = view.findViewById(R.id.profile_address_edit_text);
        locationEdit = view.findViewById(R.id.profile_location_edit_text);
        provinceEdit = view.findViewById(R.id.profile_province_edit_text);
        postalCodeEdit = view.findViewById(R.id.profile_postal_code_edit_text);
        amongEdit = view.findViewById(R.id.profile_among_edit_text);
        civicEdit = view.findViewById(R.id.profile_civic_edit_text);

        billingLastNameValue = view.findViewById(R.id.profile_billing_last_name_value);
        billingFirstNameValue = view.findViewById(R.id.profile_billing_first_name_value);

        quanedexByEmailValue = view.findViewById(R.id.profile_quanedex_by_email_value_text_view);

        quanedexByEmailDetails = view.findViewById(R.id.profile_quanedex_by_email_details);

        shipmentAddressValue = view.findViewById(R.id.profile_shipment_address_value_text_view);
        paymentMethodText = view.findViewById(R.id.profile_payment_method_text_view);
        paymentMethodValue = view.findViewById(R.id.profile_payment_method_value_text_view);
        quanedexByEmailText = view.findViewById(R.id.profile_quanedex_by_email_text_view);
    }

    /**
     * Only the two failure statuses show the details link; for example FIRST_KO gives VISIBLE,
     * while any other status, including null, gives GONE.
     */
    public final int getDetailVisibility(LineStatus userServiceStatus) {
        boolean hasIssue = userServiceStatus == LineStatus.FINAL_KO || userServiceStatus == LineStatus.FIRST_KO;
        return !hasIssue ? View.GONE : View.VISIBLE;
    }

    /**
     * One fixed colour for the three in-progress statuses and another for every other status;
     * switching on a null enum throws NullPointerException, so the status must not be null.
     */
    public final int getDetailColor(LineStatus userServiceStatus) {
        int color;
        switch (userServiceStatus) {
            case IN_ACTIVATION:
            case IN_DEACTIVATION:
            case IN_EDITING:
                color = Color.parseColor("#9E9E9E");
                break;
            default:
                color = Color.parseColor("#000000");
        }
        return color;
    }

    /*listener*/
    public final void setupListeners() {
        editButton.setOnClickListener(this::onEditClick);
       
        // Only onTextChanged does work. s is the changed field's own Editable, so its hash matches
        // that field's getText(). Fields are checked in a fixed order, and the text goes to the
        // view model setter paired with the first match.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (amongEdit.getText().hashCode() == s.hashCode()) {
                    viewModel.updateCivicNumber(s.toString());
                } else if (addressEdit.getText().hashCode() == s.hashCode()) {
                    viewModel.updateToponym(s.toString());
                } else if (civicEdit.getText().hashCode() == s.hashCode()) {
                    viewModel.updateAddressNote(s.toString());
                } else if (locationEdit.getText().hashCode() == s.hashCode()) {
                    viewModel.updateZipCode(s.toString());
                } else if (cityEdit.getText().hashCode() == s.hashCode()) {
                    viewModel.updateCity(s.toString());
                } else if (postalCodeEdit.getText().hashCode() == s.hashCode()) {
                    viewModel.updateProvince(s.toString());
                } else if (provinceEdit.getText().hashCode() == s.hashCode()) {
                    viewModel.updateCountry(s.toString());
                }
                // Reached on every change, even one matching no field, so any keystroke in a
                // watched field marks the data as changed.
                viewModel.setDirty(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        updateCancelButton.setOnClickListener(this::onCancelClick);
       
        updatePaymentButton.setOnClickListener(this::onUpdateClick);
        // This is the watcher's first registration; until now none of the EditTexts report
        // changes.
        setTextWatchersEnabled(true);
    }

    /**
     * Removing this owner's observers first means a repeated call does not deliver each result
     * twice.
     */
    public final void observeSummary() {
        viewModel.getPaymentDataLiveData()
                .removeObservers(getViewLifecycleOwner());
        viewModel.getPaymentDataLiveData()
                .observe(getViewLifecycleOwner(), this::handleSummaryResult);
    }

    // EVENT HANDLER
    private void onDetailsClick(View view) {
        this.requestDetails();
    }

    // REQUEST DETAILS
    public final void requestDetails() {
        // The fragment changes no view state here; handling is left to the view model.
        viewModel.selectQuanedexPayment();
    }
    
    /**
     * Enters edit mode; the EditTexts already hold the values last copied in by bindSummary, or
     * whatever was typed before a cancel.
     */
    private void onEditClick(View view) {
        recapGroup.setVisibility(View.GONE);
        editGroup.setVisibility(View.VISIBLE);
        paymentDataGroup.setVisibility(View.GONE);
    }

    /**
     * Nothing is reset here: the view model keeps edited values and the dirty flag, and the
     * EditTexts keep their text. The details link gets its stored visibility back because the
     * groups do not control it.
     */
    private void onCancelClick(View view) {
        recapGroup.setVisibility(View.VISIBLE);
        editGroup.setVisibility(View.GONE);
        paymentDataGroup.setVisibility(View.VISIBLE);
        quanedexByEmailDetails.setVisibility(detailVisibility);
    }

    private void onUpdateClick(View v) {
        // Saving depends entirely on observing the LiveData from getAddressLiveData;
        // handleBillingAddressResult processes what it emits.
        observeBillingAddress();
    }

    /**
     * Recap layout used on entry and after the update confirmation dialog is confirmed.
     */
    public final void showRecapView() {
        recapGroup.setVisibility(View.VISIBLE);
        editGroup.setVisibility(View.GONE);
        paymentDataGroup.setVisibility(View.VISIBLE);
    }

    public final void observeBillingAddress() {
        LiveData<Resource2<BaseModel<String>>> addressLiveData = viewModel.getAddressLiveData();

        // With null, nothing is observed and the tap has no visible effect; removing before
        // observing keeps repeated taps from stacking observers.
        if (addressLiveData != null) {
            addressLiveData.removeObservers(getViewLifecycleOwner());
            addressLiveData.observe(getViewLifecycleOwner(), this::handleBillingAddressResult);
        }
    }

    /**
     * Each recap label and its EditText receive the same Address component. The watchers are
     * detached while the EditTexts are filled, so programmatic setText does not push values into
     * the view model or mark it dirty.
     */
    public final void bindSummary(@NonNull final BillingSummaryResponse summary) {

        setTextWatchersEnabled(false);
        //INDIRIZZO
        if (summary.getBillingAddressValue() != null) {
            final Address address = summary.getBillingAddressValue();
            cityEdit.setText(address.component2());
            cityValue.setText(address.component2());
            addressEdit.setText(address.component1());
            addressValue.setText(address.component1());
            provinceEdit.setText(address.component5());
            provinceValue.setText(address.component5());
            locationEdit.setText(address.component4());
            locationValue.setText(address.component4());
            postalCodeEdit.setText(address.component7());
            postalCodeValue.setText(address.component7());
            amongEdit.setText(address.component8());
            amongValue.setText(address.component8());
            civicEdit.setText(address.component6());
            civicValue.setText(address.component6());

            // The formatter receives address components 1, 6, 7, 2 and 5 in that order; the
            // placeholders in profile_address_formatter must match that count and order.
            String address1 = String.format(getString(R.string.profile_address_formatter),
                                            address.component1(),
                                            address.component6(),
                                            address.component7(),
                                            address.component2(),
                                            address.component5());

            shipmentAddressValue.setText(address1);
        }

        //INTESTAZIONE

        if (summary.getLegalValue() != null) {
            final Legal legal = summary.getLegalValue();

            // Without legal data these two labels keep whatever text they already had.
            billingLastNameValue.setText(legal.getSurname());
            billingFirstNameValue.setText(legal.getName());
        }

        // Reattached here because the remaining sections set no EditText text.
        setTextWatchersEnabled(true);

        // E-CONTO
        quanedexGroup.setVisibility(summary.getQuanedexInfoValue() != null ? View.VISIBLE : View.GONE);

        if (summary.getQuanedexInfoValue() != null) {
            QuanedexInfo quanedexInfo = summary.getQuanedexInfoValue();

            // The pending state built by the view model and the info together give one line
            // status, which then drives the details visibility, both label colours, the status
            // icon and the status text.
            QuanedexPending pendingState = viewModel.buildQuanedexRequest(quanedexInfo);
            LineStatus lineStatus = ExtensionsKt.getQuanedexStatus(summary.getQuanedexInfoValue(), pendingState, false);
            // Stored in the field so onCancelClick can reapply it after leaving edit mode.
            detailVisibility = getDetailVisibility(lineStatus);
            quanedexByEmailValue.setText(quanedexInfo.getEmail());

            quanedexByEmailText.setTextColor(getDetailColor(lineStatus));
            quanedexByEmailValue.setTextColor(getDetailColor(lineStatus));

            quanedexStatusIcon.setImageDrawable(ExtensionsKt.getStatusDrawable(getArchActivity(), lineStatus));
            quanedexStatusText.setText(ExtensionsKt.getStatusText(getArchActivity(), lineStatus));
            quanedexByEmailDetails.setVisibility(detailVisibility);
            // The details link gets its click listener only here, so without quanedex info it
            // never has one.
            quanedexByEmailDetails.setOnClickListener(this::onDetailsClick);
        }

        //PAGAMENTO
        setPaymentMethodLabel(summary.parsePaymentMethodType());
    }

    /**
     * The same shared watcher is removed from or added to all seven EditTexts. Each call with true
     * adds it again, so it is meant to follow a call with false, as bindSummary does, or come
     * first as in setupListeners.
     */
    public final void setTextWatchersEnabled(boolean enabled) {
        if(!enabled) {
            amongEdit.removeTextChangedListener(textWatcher);
            addressEdit.removeTextChangedListener(textWatcher);
            civicEdit.removeTextChangedListener(textWatcher);
            locationEdit.removeTextChangedListener(textWatcher);
            cityEdit.removeTextChangedListener(textWatcher);
            postalCodeEdit.removeTextChangedListener(textWatcher);
            provinceEdit.removeTextChangedListener(textWatcher);
            return;
        }
        amongEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);
        civicEdit.addTextChangedListener(textWatcher);
        locationEdit.addTextChangedListener(textWatcher);
        cityEdit.addTextChangedListener(textWatcher);
        postalCodeEdit.addTextChangedListener(textWatcher);
        provinceEdit.addTextChangedListener(textWatcher);
    }

    /**
     * SME and BILLING_ACCOUNT share one label. A null type or any value not listed leaves the
     * label empty, which hides both the value and its caption. For example CREDIT_CARD shows both
     * with profile_credit_card text, while null hides both.
     */
    public final void setPaymentMethodLabel(PaymentMethod paymentMethodsType) {
        String label = "";
        if (paymentMethodsType != null) {
            switch (paymentMethodsType) {
                case CREDIT_CARD:
                    label = getString(R.string.profile_credit_card);
                    break;
                case SME:
                case BILLING_ACCOUNT:
                    label = getString(R.string.profile_sme);
                    break;
                case BANK_ACCOUNT:
                    label = getString(R.string.profile_billing_account);
                    break;
                case POSTAL_BILL:
                    label = getString(R.string.profile_postal_bill);
                    break;
                default:
                    break;
            }
        }
        paymentMethodValue.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        paymentMethodText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        paymentMethodValue.setText(label);
    }

    /**
     * A Success with null data is ignored, a Failure is reported through postError, and any other
     * Resource2 subtype does nothing.
     */
    private void handleSummaryResult(Resource2<BillingSummaryResponse> result) {
        if (result instanceof Success) {
            BillingSummaryResponse summary = ((Success<BillingSummaryResponse>) result).getData();
            if (summary != null) {

                // Runs before bindSummary, which reads from the view model again through
                // buildQuanedexRequest.
                viewModel.onPaymentResponse(summary);

                if (summary.getBillingAddressValue() != null) {
                    viewModel.setAddress(summary.getBillingAddressValue());
                }

                bindSummary(summary);
            }
            return;
        }
        if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }

    /**
     * Any non-null result first resets the view model's payment data. Only Success clears the
     * dirty flag and shows the confirmation dialog. Failure reports the error and records a failed
     * outcome without leaving edit mode.
     */
    private void handleBillingAddressResult(Resource2 result) {
        if (result != null) {
            viewModel.resetPaymentData();

            AppLog.logWarning(TAG, "Update billing address result: " + result);

            if (result instanceof Success) {
                viewModel.trackModifyOutcome(true);
                viewModel.setDirty(false);
                showUpdateConfirmDialog();
            } else if (result instanceof Failure) {
                viewModel.postError(requireContext(), result);
                viewModel.trackModifyOutcome(false);
            }
        }
    }

    /**
     * The edit layout stays visible until the user confirms; confirming resets the payment data
     * again and switches back to the recap layout.
     */
    public void showUpdateConfirmDialog() {
        @NonNull WindDialog dialog ;
        dialog = new WindDialog.DialogBuilder(getArchActivity(), getString(R.string.confirm_update_dialog_pop_up_title))
                .addMessage(getString(R.string.confirm_update_dialog_pop_up_description))
                .confirmTextRes(R.string.dialog_fragment_d_button)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean isPositiveResult, String txtParam) {
                        viewModel.resetPaymentData();
                        showRecapView();
                    }
                })
                .create();
        dialog.showDialog(getArchActivity());
    }
}
