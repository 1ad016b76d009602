/*
 * Lets the user create a new periodic top-up or edit an existing one, collecting a phone number,
 * an amount, a frequency, a start date and a secret code before submitting through
 * RechargeNewPeriodicRechargeViewModel. Launch arguments prefill the fields and choose between add
 * and edit. The amount choices come from a customer verification of the entered number, which is
 * cached so the amount dialog can reopen without another request. Each choice is made in a modal
 * dialog built by initializeDialog, and every dialog close, number edit or code edit recomputes
 * whether the submit button is enabled. Each request returns LiveData whose earlier observers are
 * removed before the next call, and a success response marks the fragment complete, records a
 * ResultInfo for some origins and backs out.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.periodic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.AddressBookList;
import g.a.a.w0.d0.VerifyCustomerResponse;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NewRechargeUtils;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contacts;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ResultInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.VerifyCustomer;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeNewPeriodicRechargeViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.UiExtensions;
import app.api.model.ResultMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class RechargeNewPeriodicRechargeFragment extends BaseFragment {
    private static final String TAG = "RechargeNewPeriodicRech";
    /**
     * Request code for the contact picker started by pickContacts and matched in onActivityResult.
     */
    private static final int ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE = 8;
    /**
     * Milliseconds in a day, 24*60*60*1000 = 86,400,000, which fits in an int; it is added to the
     * current time to set the date picker's minimum.
     */
    private static final int ONE_DAY = (24 * 60 * 60 * 1000);
    /**
     * Request code that onActivityResult treats as a return from the settings screen, re-checking
     * the contacts permission.
     */
    private static final int PERMISSION_CONTACTS_SETTINGS = 302;

    private RechargeNewPeriodicRechargeViewModel mViewModel;

    /**
     * Set true only after an add or edit request answers with the success code; read through
     * hasCompletedSuccessfully().
     */
    private boolean hasCompletedSuccessfully;
    /**
     * True when launched to edit an existing periodic top-up; decides whether the fields are
     * prefilled and whether the submit button calls editTopup or createTopup.
     */
    private boolean editMode;
    /**
     * Origin code set in onViewCreated; values 1 and 4 make a successful submit store a ResultInfo
     * in DataManager.
     */
    private int mFrom;
    private String periodicTopupId;
    private String msisdnSelected;
    /**
     * Amount in cents as a string, e.g. "2000" shown as 20; null until an amount is picked, and
     * reset whenever the number changes.
     */
    private String amountSelected;
    private String labelSelected;
    /**
     * Index of the chosen frequency, 0 to 2 matching the FrequencyListAdapter rows, or -1 for
     * none.
     */
    private int frequencySelected;
    /**
     * Chosen start date, or null until set from the arguments or the date dialog; createTopup and
     * editTopup format it, and the button state keeps them from running while it is null.
     */
    private Calendar dateSelected;

    /**
     * Cache of the last successfully verified number together with its amounts.
     */
    private CustomerVerification verification;
    private View info;
    private TextInputEditText numberEdit;
    private TextView numberEditError;
    private TextInputEditText amountEdit;
    private TextInputEditText frequencyEdit;
    private TextInputEditText startDateEdit;
    private TextInputEditText secretCodeEdit;
    private TextView secretCodeEditError;
    private TextView createACode;
    private Button button;

    private ImageView mImgViewPin;

    private String[] contactsRetrieved;

    /**
     * Hold the watcher returned by BaseFragment.setErrorForEditable for each field, passed back in
     * on the next call for the same field.
     */
    private TextWatcher watcherNumber;
    private TextWatcher watcherCode;

    /**
     * State of the currently open selection dialog, cleared together by dismissDialog.
     */
    View view;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    private AmountGridAdapter amountGridAdapter;
    private FrequencyListAdapter frequencyListAdapter;

    /**
     * Each request's LiveData is kept so its observers can be removed before the same request is
     * sent again, leaving one active handler per request type.
     */
    private LiveData<Resource2<AddressBookList>> addressBookPopulateLiveData;
    private LiveData<Resource2<VerifyCustomerResponse>> verifyCustomerLiveData;
    private LiveData<Resource2<ResultMessage>> createPinLiveDate;
    private LiveData<Resource2<ResultMessage>> addPeriodicRechargeLiveData;
    private LiveData<Resource2<ResultMessage>> editPeriodicRechargeLiveData;

    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;


    /**
     * Initialise UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recharge_new_periodic_recharge_fragment, container, false);
        hasCompletedSuccessfully = false;
        // Missing arguments are treated as an empty bundle so every read below falls back to its
        // default, with the number defaulting to the user's own msisdn from DataManager.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        editMode = bundle.getBoolean("editMode", false);
        periodicTopupId = bundle.getString("periodicTopupId", null);
        msisdnSelected = bundle.getString("msisdnSelected", DataManager.getInstance().getMsisdn());
        amountSelected = bundle.getString("amountSelected", null);
        labelSelected = bundle.getString("labelSelected", null);
        frequencySelected = bundle.getInt("frequencySelected", -1);

        // The date is rebuilt only when all three parts are present; the month argument is 1-based
        // while Calendar months are 0-based, so month 3 becomes Calendar.MARCH.
        if (bundle.containsKey("dateSelectedDay") && bundle.containsKey("dateSelectedMonth") && bundle.containsKey("dateSelectedYear")) {
            dateSelected = new GregorianCalendar(bundle.getInt("dateSelectedYear"), bundle.getInt("dateSelectedMonth") - 1, bundle.getInt("dateSelectedDay"));
        } else {
            dateSelected = null;
        }
        verification = new CustomerVerification();
        /* ---------- Components ---------- */
        info = root.findViewById(R.id.info);
        button = root.findViewById(R.id.button);
        numberEdit = root.findViewById(R.id.number_edit);
        numberEditError = root.findViewById(R.id.number_edit_error);
        amountEdit = root.findViewById(R.id.amount_edit);
        frequencyEdit = root.findViewById(R.id.frequency_edit);
        startDateEdit = root.findViewById(R.id.startdate_edit);
        secretCodeEdit = root.findViewById(R.id.secretcode_edit);
        secretCodeEditError = root.findViewById(R.id.secretcode_edit_error);
        createACode = root.findViewById(R.id.createACode);

        if (msisdnSelected != null)
            numberEdit.setText(msisdnSelected);
        // Edit mode expects amountSelected in the arguments, since it is parsed here: "1500" cents
        // becomes 15.0, then 15, shown as "15,00 €".
        if (editMode) {
            double cents = Double.parseDouble(amountSelected) / 100.0;
            String amountStringValue = String.valueOf((int) cents);
            amountEdit.setText(amountStringValue.concat(",00 €"));
            if (frequencySelected != -1) {
                frequencyEdit.setText(getLabelFromFrequencyIndex(frequencySelected));
            }
            // Shown as day, month name in the default locale with its first letter capitalised,
            // then year, e.g. day 5 with "marzo" gives "5 Marzo" followed by the year; the date
            // dialog formats the same way.
            if (dateSelected != null) {
                String yearVerify = String.valueOf(dateSelected.get(Calendar.YEAR));
                String monthVerify = new SimpleDateFormat("MMMM", Locale.getDefault()).format(dateSelected.getTime());
                String dayVerify = String.valueOf(dateSelected.get(Calendar.DAY_OF_MONTH));
                startDateEdit.setText(dayVerify.concat(" ").concat(monthVerify.substring(0, 1).toUpperCase()).concat(monthVerify.substring(1)).concat(" ").concat(yearVerify));
            }
        }
        // Added after the prefill above so setting the initial text does not clear an edit-mode
        // amount. Any later change to the number discards the chosen amount, because amounts are
        // tied to the verified number, and rechecks the button.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                msisdnSelected = numberEdit.getText().toString();
                amountSelected = null;
                labelSelected = null;
                amountEdit.setText("");
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Underlines the create-code link by adding the underline flag to the paint flags it
        // already has.
        createACode.setPaintFlags(createACode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Requests a new secret code only when NetworkManager reports connectivity; otherwise the
        // tap does nothing.
        createACode.setOnClickListener(v -> {
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                return;
            }
            createPin();
        });

        // Starts disabled; updateButtonState enables it once every field is filled.
        button.setEnabled(false);

        secretCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Logged-in users pick from the account address book, which is loaded into DataManager
        // first when not yet cached; other users pick from the device contacts after the
        // read-contacts permission is granted.
        root.findViewById(R.id.number_cta).setOnClickListener(v -> {
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                return;
            }
            if (DataManager.getInstance().isLogged()) {
                if (DataManager.getInstance().getContacts() == null) {
                    // Removing the earlier observer before requesting again keeps repeated taps
                    // from stacking handlers.
                    if (addressBookPopulateLiveData != null) {
                        addressBookPopulateLiveData.removeObservers(getViewLifecycleOwner());
                    }
                    addressBookPopulateLiveData = mViewModel.getAddressBookPopulateLiveData();
                    // If the fragment has no view lifecycle owner at this point, the request is
                    // left unobserved and the tap ends.
                    if (UiExtensions.getViewLifecycleOwnerOrNull(this) == null) {
                        return;
                    }
                    // On success the list is mapped into DataManager's contacts and the contacts
                    // screen opens, then the observer removes itself so later emissions do not
                    // navigate again; a null body or null list is ignored.
                    addressBookPopulateLiveData.observe(getViewLifecycleOwner(), response -> {
                        if (response instanceof Success) {
                            AddressBookList populateResponse = response.getData();
                            if (populateResponse == null || populateResponse.getTreListContacts() == null) {
                                return;
                            }
                            DataManager.getInstance().mapTreListContactToContact(populateResponse.getTreListContacts());
                            mViewModel.goToRechargeContactsFragment();
                            addressBookPopulateLiveData.removeObservers(getViewLifecycleOwner());
                        } else if (response instanceof Failure) {
                            mViewModel.postError(getContext(),response);
                        }
                    });
                    return;
                }
                mViewModel.goToRechargeContactsFragment();
            } else {
                checkContactsPermission();
            }
        });

        // The amount dialog needs a verified number: an empty number shows an inline error, a
        // number equal to the cached verification reuses its amounts, and any other number goes
        // through verifyNumberEditText first.
        root.findViewById(R.id.amount_cta).setOnClickListener(v -> {
            if (numberEdit.getText().toString().trim().equals("")) {
                watcherNumber = BaseFragment.setErrorForEditable(numberEdit, getResources().getString(R.string.new_periodic_number_error), numberEditError, watcherNumber);
                return;
            }
            if (numberEdit.getText().toString().trim().equals(verification.msisdn) && verification.verifyCustomer != null) {
                initializeDialog(R.layout.recharge_periodic_dialog_amount);
                return;
            }
            verifyNumberEditText();
        });

        // Any open dialog is dismissed first so only one selection dialog exists at a time.
        root.findViewById(R.id.frequency_cta).setOnClickListener(v -> {
            dismissDialog();
            initializeDialog(R.layout.recharge_periodic_dialog_frequency);
        });

        root.findViewById(R.id.startdate_cta).setOnClickListener(v -> {
            dismissDialog();
            initializeDialog(R.layout.recharge_periodic_dialog_date);
        });

        return root;
    }

    /**
     * Submits a new periodic top-up with the start date formatted as dd-MM-yyyy, the amount and
     * label from the amount dialog and the typed secret code; it is reached only from the enabled
     * button, so dateSelected is set here.
     */
    private void createTopup() {
        String dateSelectedString  = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(dateSelected.getTime());
        if (addPeriodicRechargeLiveData != null) {
            addPeriodicRechargeLiveData.removeObservers(this);
        }
        addPeriodicRechargeLiveData = mViewModel.addPeriodicRecharge(msisdnSelected, amountSelected, labelSelected, secretCodeEdit.getText().toString(), frequencySelected, dateSelectedString);
        addPeriodicRechargeLiveData.observe(this, result -> {
            if (result instanceof Success) {
                final ResultMessage response = result.getData();
                final String responseCode = response.getSuccess();
                // Code 00 marks completion and backs out; codes 11, 12 and 16 show inline
                // secret-code errors, 16 with its own message; any other code shows an error
                // dialog keyed "BatchTopUpAdd_<code>_MY3".
                if (responseCode.equals(RespondeCode.general_00.getCode())) {
                    try {
                        // For origin 4 the ResultInfo is stored before going back, for origin 1
                        // after it; any throwable in this block is only logged.
                        if (mFrom == 4) {
                            DataManager.getInstance().setResultInfo(new ResultInfo(mFrom, 4));
                        }
                        hasCompletedSuccessfully = true;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().onBackPressed();
                        }
                        if (mFrom == 1) {
                            DataManager.getInstance().setResultInfo(new ResultInfo(mFrom, 4));
                        }
                    } catch (Throwable throwable) {
                        Log.e(TAG, "createTopup: ", throwable);
                    }
                } else if (responseCode.equals("11") || responseCode.equals("12")) {
                    watcherCode = BaseFragment.setErrorForEditable(secretCodeEdit, getContext().getResources().getString(R.string.new_periodic_pin_11_12), secretCodeEditError, watcherCode);
                }
                // Error Management
                else if (responseCode.equals("16")) {
                    watcherCode = BaseFragment.setErrorForEditable(secretCodeEdit, getContext().getResources().getString(R.string.new_periodic_pin_16), secretCodeEditError, watcherCode);
                }
                //Generic Error
                else {
                    String errorCode = "BatchTopUpAdd_" + responseCode + "_MY3";
                    mDialog.showErrorDialog(errorCode, responseCode, mDialog, mContext, getActivity(), v -> {
                        mDialog.dismiss();
                        // After the dialog closes, code 01 or 10 (key "BatchTopUpAdd_10_MY3")
                        // returns to the top-up home route; other codes leave the user on this
                        // form.
                        if ((responseCode != null && responseCode.equals("01")) || errorCode.equals("BatchTopUpAdd_10_MY3")) {
                            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                        }
                    });
                }
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(),result);
            }
        });
    }

    /**
     * Updates an existing periodic top-up. periodicTopupId must be a numeric string from the
     * arguments, as Integer.valueOf throws otherwise; the number is not sent, only the id with the
     * new amount, label, code, frequency and date.
     */
    private void editTopup() {
        if (editPeriodicRechargeLiveData != null) {
            editPeriodicRechargeLiveData.removeObservers(this);
        }
        String dateSelectedString  = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(dateSelected.getTime());
        editPeriodicRechargeLiveData = mViewModel.editPeriodicRecharge(Integer.valueOf(periodicTopupId), amountSelected, labelSelected, secretCodeEdit.getText().toString(), frequencySelected, dateSelectedString);
        editPeriodicRechargeLiveData.observe(this, result -> {
            if (result instanceof Success) {
                final ResultMessage response = result.getData();
                final String responseCode = response.getSuccess();
                if (responseCode.equals(RespondeCode.general_00.getCode())) {
                    try {
                        if (mFrom == 4) {
                            DataManager.getInstance().setResultInfo(new ResultInfo(mFrom, 4));
                        }
                        hasCompletedSuccessfully = true;
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().onBackPressed();
                        }
                        if (mFrom == 1) {
                            DataManager.getInstance().setResultInfo(new ResultInfo(mFrom, 4));
                        }
                    } catch (Throwable throwable) {
                        Log.e(TAG, "editTopup: ", throwable);
                    }
                } else {
                    String errorCode = "EditPeriodicTopUp_" + responseCode + "_MY3";
                    mDialog.showErrorDialog(errorCode, responseCode, mDialog, mContext, getActivity(), v -> {
                        mDialog.dismiss();
                        if ((responseCode != null && responseCode.equals("01"))) {
                            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                        }
                    });
                }
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(),result);
            }
        });
    }

    /**
     * Asks for a new secret code; code 00 shows a notice that it was sent by SMS, and any other
     * code shows an error dialog keyed "GeneratePin_<code>_MY3", with 01 returning to the top-up
     * home.
     */
    private void createPin() {
        if (createPinLiveDate != null) {
            createPinLiveDate.removeObservers(this);
        }
        createPinLiveDate = mViewModel.createPin();
        createPinLiveDate.observe(this, response -> {
            if (response instanceof Success) {
                final ResultMessage pinResponse = response.getData();
                final String responseCode = pinResponse.getSuccess();
                if (responseCode.equals(RespondeCode.general_00.getCode())) {
                    mDialog.showAlert("Un nuovo codice segreto ti è stato inviato via sms.", getContext().getString(R.string.btn_chiudi), "Avviso", R.drawable.icon_alert_medium_red, (View.OnClickListener) v -> mDialog.dismiss());
                } else {
                    String errorCode = "GeneratePin_" + responseCode + "_MY3";
                    mDialog.showErrorDialog(errorCode, responseCode, mDialog, mContext, getActivity(), v -> {
                        mDialog.dismiss();
                        if ((responseCode != null && responseCode.equals("01"))) {
                            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                        }
                    });
                }
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(),response);
            }
        });
    }

    /**
     * Lets the host learn whether the last submit succeeded; false until a 00 response arrives.
     */
    public boolean hasCompletedSuccessfully(){
        return hasCompletedSuccessfully;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground sets the title header and applies any contact picked on
        // the contacts screen.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.recharge_new_periodic_recharge_fragment_title)).build());
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getNameMenuResId() {
        return R.string.label_periodic_recharge;
    }

    @Override
    public int getSectionId() {
        return 2;
    }

    @Override
    public void handlerFragment(Bundle bundle) {
    }

    @Override
    public void startAction() {

    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeNewPeriodicRechargeViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills the @Inject fields, including mViewModelFactory, from the top-up component.
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode: a RESULT_OK from the contact picker fills the number, and
        // any other result for the settings request code re-checks the permission.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE) {
                    String type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
                    // Resolves the picked contact's phone number from the returned URI; a contact
                    // without a number leaves the field unchanged.
                    Contact c = NewRechargeUtils.getContact(getActivity(), data.getData(), type);
                    if (c != null && c.getMsisdn() != null) {
                        BaseFragment.setError(numberEdit, null, numberEditError);
                        // Setting the text fires the number watcher, which clears the chosen
                        // amount and rechecks the button.
                        numberEdit.setText(c.getMsisdn());
                        msisdnSelected = c.getMsisdn();
                        amountEdit.setText("");
                    }
                }
                break;
            default:
                if (requestCode == PERMISSION_CONTACTS_SETTINGS) {
                    checkContactsPermissionFromSettings();
                }
                break;
        }
    }
    @Override
    public boolean onBackPressed() {
        // Back always returns to the top-up home route, and returning true consumes the event
        // here.
        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
        return true;
    }

    /**
     * Update UI and safety check
     */
    public void updateUI() {
        // Consumes the contact left in DataManager by the contacts screen, if any, then clears it
        // so it is applied only once; the setText fires the number watcher and resets the amount.
        if (numberEdit != null && DataManager.getInstance().getContactToRecharge() != null) {
            BaseFragment.setError(numberEdit, null, numberEditError);
            numberEdit.setText(DataManager.getInstance().getContactToRecharge().getMsisdn());
        }
        DataManager.getInstance().setContactToRecharge(null);
    }

    /**
     * Closes the current dialog if any, drops its references and recomputes the button, since each
     * dialog's confirm action changes a selection.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        view = null;
        builder = null;
        dialog = null;
        updateButtonState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the origin defaults to 1; with arguments a missing "from" reads as 0.
        Bundle bundle = getArguments();
        if (bundle == null) {
            mFrom = 1;
        } else {
            mFrom = bundle.getInt("from");
        }
    }

    /**
     * Enables submit only when number, amount and start date are chosen and all five fields show
     * text; the click listener is attached only while enabled.
     */
    private void updateButtonState() {
        // Views are not bound yet
        if (button == null) {
            return;
        }

        boolean enabled = msisdnSelected != null &&
                amountSelected != null &&
                dateSelected != null &&
                numberEdit.getText().toString().length() > 0 &&
                amountEdit.getText().toString().length() > 0 &&
                frequencyEdit.getText().toString().length() > 0 &&
                startDateEdit.getText().toString().length() > 0 &&
                secretCodeEdit.getText().toString().length() > 0;

        button.setEnabled(enabled);
        // Each tap checks connectivity, then edits or creates according to editMode.
        button.setOnClickListener(!enabled ? null : v -> {
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                return;
            }
            if (editMode) {
                editTopup();
            } else {
                createTopup();
            }
        });
    }

    /**
     * Opens the system contact picker filtered to phone entries; the result arrives in
     * onActivityResult under ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE.
     */
    private void pickContacts() {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE);
    }

    /**
     * Checks if Contacts reading permission is granted
     */
    private void checkContactsPermission() {
        // If already granted the picker opens at once; otherwise PermissionManager requests
        // READ_CONTACTS with rationale and never-ask-again strings, and the picker opens only when
        // the first grant result is PERMISSION_GRANTED.
        final boolean isPermissionGranted = PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        if (!isPermissionGranted) {
            PermissionManager.requestPermission(mContext, new PermissionManager.PermissionListener() {
                @Override
                public void onPermissionResult(String[] permissions, int[] grantResults) {
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickContacts();
                    }
                }

                @Override
                public void onShowNeverAskAgain() {
                }
            }, new String[]{Manifest.permission.READ_CONTACTS}, false, new int[]{R.string.permission_read_contacts_ricarica}, true, new int[]{R.string.permission_read_contacts_never_ask_again_ricarica});
        } else {
            pickContacts();
        }
    }

    private void checkContactsPermissionFromSettings() {
        // Runs after the settings screen returns: opens the picker only if the permission is now
        // granted, and otherwise does nothing.
        final boolean isPermissionGranted = PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        if (isPermissionGranted) {
            pickContacts();
        }
    }

    /**
     * Converts scale-independent pixels to pixels using the display metrics, which include the
     * user's font scale; the cast truncates, e.g. 14.7 becomes 14.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Verifies the typed number with the type "BATCH" and, on success, caches the result and opens
     * the amount dialog.
     */
    private void verifyNumberEditText() {
        if (verifyCustomerLiveData != null) {
            verifyCustomerLiveData.removeObservers(getViewLifecycleOwner());
        }
        verifyCustomerLiveData = mViewModel.verifyCustomer(numberEdit.getText().toString().trim(), "BATCH");
        verifyCustomerLiveData.observe(getViewLifecycleOwner(), response -> {
            if (response instanceof Success) {
                // The observer removes itself on the first success so one verification opens at
                // most one dialog.
                if (verifyCustomerLiveData != null) {
                    verifyCustomerLiveData.removeObservers(getViewLifecycleOwner());
                }
                final VerifyCustomerResponse customerResponse = response.getData();
                final String responseCode = customerResponse.getSuccess();
                if (responseCode.equals(RespondeCode.general_00.getCode())) {
                    try {
                        // If building VerifyCustomer throws, both cache fields are cleared
                        // together so the cached number never pairs with stale amounts; the dialog
                        // opens only when at least one amount came back.
                        verification.verifyCustomer = new VerifyCustomer(customerResponse);
                        verification.msisdn = numberEdit.getText().toString().trim();
                    } catch (Exception ignored) {
                        verification.verifyCustomer = null;
                        verification.msisdn = null;
                    }
                    if (verification.msisdn != null && verification.verifyCustomer != null && verification.verifyCustomer.getResult() != null && verification.verifyCustomer.getResult().size() > 0) {
                        dismissDialog();
                        initializeDialog(R.layout.recharge_periodic_dialog_amount);
                    }
                }
                // Error Management: invalid number
                else if (responseCode.equals(RespondeCode.verifyCustomer_03.getCode())
                        || responseCode.equals(RespondeCode.verifyCustomer_11.getCode())) {
                    // Codes verifyCustomer_03 and verifyCustomer_11 mark the number as invalid
                    // with an inline error instead of a dialog.
                    watcherNumber = BaseFragment.setErrorForEditable(numberEdit, getResources().getString(R.string.new_periodic_number_error), numberEditError, watcherNumber);
                }
                //Generic Error
                else {
                    // The code "--" maps to the key GENERIC_EXCEPTION and any other code to
                    // "VerifyCustomer_<code>_MY3"; the dialog title is read from UtilsService
                    // under that key.
                    String errorCode = "";
                    if (responseCode.equalsIgnoreCase("--")) {
                        errorCode = "GENERIC_EXCEPTION";
                    } else {
                        errorCode = "VerifyCustomer_" + responseCode + "_MY3";
                    }
                    String titolo = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
                    mDialog.showErrorAlertDialog("Ricarica", errorCode, titolo, v -> mDialog.dismiss());
                }
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(),response);
            }

        });
    }

    /**
     * Wraps the address book response in Contacts, using the code "--" if wrapping throws. Code 00
     * stores the contacts and opens the contacts screen, 01 shows an error dialog and then returns
     * to the top-up home, and other codes only show an error dialog, keyed
     * "AddressBookPopulateTable_<code>_MY3".
     */
    private void onResponseListContacts(AddressBookList contactsResponse) {
        Contacts contacts = null;
        try {
            contacts = new Contacts(contactsResponse);
        } catch (Exception e) {
            contacts = new Contacts();
            contacts.setSuccess("--");
        }
        if (contacts.getSuccess().equalsIgnoreCase(RespondeCode.general_00.getCode())) {
            DataManager.getInstance().setContacts(contacts);
            mViewModel.goToRechargeContactsFragment();
        } else if (contacts.getSuccess().equalsIgnoreCase(RespondeCode.general_01.getCode())) {
            String errorCode = "AddressBookPopulateTable_" + contacts.getSuccess() + "_MY3";
            String titolo = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", errorCode, titolo, v -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
            });
        } else {
            String errorCode = "AddressBookPopulateTable_" + contacts.getSuccess() + "_MY3";
            String titolo = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", errorCode, titolo, v -> mDialog.dismiss());
        }
    }

    /**
     * Pairs one verified number with its response; the amount dialog reads its amounts from
     * verifyCustomer, so both are set together.
     */
    static class CustomerVerification {
        String msisdn;
        VerifyCustomer verifyCustomer;
    }

    /**
     * Builds and shows a non-cancelable dialog from the given layout, wiring its confirm button
     * for amount, frequency or start date, while the negative button only dismisses. The grid and
     * list are looked up in every layout but used only by their own case.
     */
    private void initializeDialog(int dialogType) {
        builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        view = inflater.inflate(dialogType, null);
        builder.setView(view);
        TextView title = view.findViewById(R.id.title);
        GridView grid = view.findViewById(R.id.grid);
        ListView list = view.findViewById(R.id.list);
        Button negative = view.findViewById(R.id.negative);
        Button positive = view.findViewById(R.id.positive);

        switch (dialogType) {
            case R.layout.recharge_periodic_dialog_amount: {
                title.setText(getResources().getString(R.string.dialog_amount_title));
                // Confirm stores the selected Amount's value and label and shows e.g. "2000" as
                // "20,00 €", or clears the field when nothing is selected.
                positive.setOnClickListener(v -> {
                    Amount selectedAmount = amountGridAdapter.getSelected();
                    amountSelected = selectedAmount != null ? selectedAmount.getAmount() : null;
                    labelSelected = selectedAmount != null ? selectedAmount.getLabel() : null;
                    if (amountSelected != null) {
                        double cents = Double.valueOf(amountSelected) / 100.0;
                        String amountStringValue = String.valueOf((int) cents);
                        amountEdit.setText(amountStringValue.concat(",00 €"));
                    } else {
                        amountEdit.setText(null);
                    }
                    dismissDialog();
                });
                // Tapping a cell selects the amount at that position in the cached verification
                // result, the same list the adapter shows.
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    amountGridAdapter.setSelected(verification.verifyCustomer.getResult().get(position));
                    amountGridAdapter.notifyDataSetChanged();
                });
                // A freshly inflated grid has no adapter, so a new AmountGridAdapter is attached
                // each time the dialog opens.
                if (grid.getAdapter() == null || amountGridAdapter == null) {
                    amountGridAdapter = new AmountGridAdapter(getContext());
                    grid.setAdapter(amountGridAdapter);
                }
                amountGridAdapter.setAmounts(verification.verifyCustomer.getResult());
                // Reopening the dialog preselects the amount whose cents string equals the current
                // choice.
                if (amountSelected != null) {
                    for (Amount amount : verification.verifyCustomer.getResult()) {
                        if (amountSelected.equals(amount.getAmount())) {
                            amountGridAdapter.setSelected(amount);
                            break;
                        }
                    }
                }
                amountGridAdapter.notifyDataSetChanged();
                break;
            }
            case R.layout.recharge_periodic_dialog_frequency: {
                title.setText(getResources().getString(R.string.dialog_amount_frequency));
                // Confirm copies the list selection; -1 means nothing was chosen and clears the
                // field.
                positive.setOnClickListener(v -> {
                    frequencySelected = frequencyListAdapter.getSelected();
                    if (frequencySelected != -1) {
                        frequencyEdit.setText(getLabelFromFrequencyIndex(frequencySelected));
                    } else {
                        frequencyEdit.setText(null);
                    }
                    dismissDialog();
                });
                list.setOnItemClickListener((parent, view, position, id) -> {
                    frequencyListAdapter.setSelected(position);
                    frequencyListAdapter.notifyDataSetChanged();
                });
                if (list.getAdapter() == null || frequencyListAdapter == null) {
                    frequencyListAdapter = new FrequencyListAdapter(getContext());
                    list.setAdapter(frequencyListAdapter);
                }
                // Preselects the current frequency, or no row when it is -1.
                frequencyListAdapter.setSelected(frequencySelected);
                frequencyListAdapter.notifyDataSetChanged();
                break;
            }
            case R.layout.recharge_periodic_dialog_date: {
                title.setText(getResources().getString(R.string.dialog_amount_date));
                DatePicker date = view.findViewById(R.id.date);
                // The earliest selectable start date is one day after now, so today cannot be
                // picked.
                date.setMinDate(System.currentTimeMillis() + ONE_DAY);
                if (dateSelected != null) {
                    date.updateDate(dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH), dateSelected.get(Calendar.DAY_OF_MONTH));
                }
                positive.setOnClickListener(v -> {
                    // GregorianCalendar starts at the current time and only year, month and day
                    // are replaced, so the time of day is the moment of confirming; DatePicker and
                    // Calendar both use 0-based months.
                    dateSelected = new GregorianCalendar();
                    dateSelected.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
                    String year = String.valueOf(dateSelected.get(Calendar.YEAR));
                    String month = new SimpleDateFormat("MMMM", Locale.getDefault()).format(dateSelected.getTime());
                    String day = String.valueOf(dateSelected.get(Calendar.DAY_OF_MONTH));
                    startDateEdit.setText(day.concat(" ").concat(month.substring(0, 1).toUpperCase()).concat(month.substring(1)).concat(" ").concat(year));
                    dismissDialog();
                });
                break;
            }
        }
        negative.setOnClickListener(v -> dismissDialog());

        dialog = builder.create();
        if (dialog.getWindow() != null) {
            // No title bar and a transparent window background, so only the inflated layout is
            // drawn.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    /**
     * Shows the verified amounts as square cells whose side is a third of the grid width minus 44
     * dp, with the selected cell filled and its text white.
     */
    class AmountGridAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        List<Amount> amounts;
        Amount selected;

        AmountGridAdapter(Context context) {
            this.context = context;
            this.amounts = new ArrayList<>();
            this.selected = null;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return amounts.size();
        }

        @Override
        public Amount getItem(int position) {
            return amounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.recharge_periodic_dialog_amount_item, parent, false);
            }

            TextView value = convertView.findViewById(R.id.value);
            TextView currency = convertView.findViewById(R.id.currency);
            // E.g. width 1080 px at density 3: 1080 − 132 = 948, times 0.333 ≈ 315 px, giving
            // value text of about 126 px and currency text of about 63 px.
            float size = 0.333f * (parent.getWidth() - (44 * context.getResources().getDisplayMetrics().density));

            boolean isSelected;
            // Selection is compared by amount string, not by object, so a preselected Amount still
            // matches after the list is replaced.
            isSelected = selected != null && selected.getAmount().equals(amounts.get(position).getAmount());
            // Cents to whole units by integer division, e.g. "2000" shows 20 and "2050" also shows
            // 20.
            int amountPosition = Integer.parseInt(amounts.get(position).getAmount()) / 100;
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.width = (int) size;
            layoutParams.height = (int) size;

            convertView.setBackgroundResource(isSelected ? R.drawable.circular_filled_circle : R.drawable.circular_empty_circle);
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.40f);
            currency.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.20f);
            value.setText(String.valueOf(amountPosition));

            Resources resources = getResources();
            value.setTextColor(isSelected ? resources.getColor(R.color.white) : resources.getColor(R.color.black));
            currency.setTextColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
            return convertView;
        }

        /**
         * Replaces the list reference; the grid redraws only after notifyDataSetChanged.
         */
        void setAmounts(List<Amount> amounts) {
            this.amounts = amounts;
        }

        void setSelected(Amount selected) {
            this.selected = selected;
        }

        Amount getSelected() {
            return selected;
        }
    }

    /**
     * Lists the fixed frequencies by index, marking the selected row with a filled box, a 7 dp
     * elevation and a visible icon.
     */
    class FrequencyListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        int selected;

        FrequencyListAdapter(Context context) {
            this.context = context;
            this.selected = -1;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // Always three rows, indexes 0 to 2, each labelled from its frequency_value_ resource.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardView view = (CardView) convertView;
            if (view == null) {
                view = (CardView) inflater.inflate(R.layout.recharge_periodic_frequency_item, parent, false);
            }

            TextView value = view.findViewById(R.id.value);
            ImageView icon = view.findViewById(R.id.icon);
            boolean isSelected = selected == position;

            float elevation = 0.0f;
            if (isSelected) {
                // 7 dp in pixels, e.g. 21 px at density 3; unselected rows stay flat at 0.
                elevation = (7 * getResources().getDisplayMetrics().density);
            }

            view.setBackgroundResource(isSelected ? R.drawable.box_filled : R.drawable.box_empty);
            view.setCardElevation(elevation);
            view.setMaxCardElevation(elevation);

            value.setText(getLabelFromFrequencyIndex(position));
            value.setTextColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
            icon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            return view;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        /**
         * Returns -1 when no row has been selected.
         */
        public int getSelected() {
            return selected;
        }
    }

    /**
     * Looks up the string resource named "frequency_value_" plus the index at runtime, e.g. 2
     * gives frequency_value_2; the index needs such a resource, since getString throws
     * Resources.NotFoundException for an unknown id.
     */
    private String getLabelFromFrequencyIndex(int index) {
        return getResources().getString(getResources().getIdentifier("frequency_value_" + index, "string", getContext().getPackageName()));
    }
}
