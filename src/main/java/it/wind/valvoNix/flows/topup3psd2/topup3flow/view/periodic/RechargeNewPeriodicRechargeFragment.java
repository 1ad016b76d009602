/*
 * Collects a phone number, an amount, a frequency, a start date and a secret code, then creates a
 * periodic top-up through the view model, or edits an existing one when the arguments carry
 * editMode. Fragment arguments prefill the selection fields, and the submit calls send those
 * fields rather than the raw text boxes. Before an amount can be chosen, the number must be
 * verified; that verification supplies the amounts shown in a grid dialog, while frequency and
 * date come from their own dialogs. Every time a dialog closes, the submit button is re-evaluated.
 * Each server call returns a LiveData whose old observers are removed before a new request, and
 * response codes become inline field errors, error dialogs or navigation back to the top-up flow.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.periodic;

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

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.z.f_2;
import c.a.a.s0.z.z0;

import com.google.android.material.textfield.TextInputEditText;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.NewRechargeUtils;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.Permission.PermissionManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.Amount;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.Contact;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.Contacts;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.ResultInfo;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.VerifyCustomer;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.RechargeNewPeriodicRechargeViewModel;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.dalvara.windmanager.service.h.b_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class RechargeNewPeriodicRechargeFragment extends BaseFragment {

    /**
     * Obtained in bindViewModel from mViewModelFactory; every server call and every navigation
     * step in this class goes through it.
     */
    private RechargeNewPeriodicRechargeViewModel mViewModel;
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    private TextInputEditText numberEdit;
    private TextView numberEditError;
    private TextInputEditText amountEdit;
    private TextInputEditText frequencyEdit;
    private TextInputEditText startDateEdit;
    private TextInputEditText secretCodeEdit;
    private TextView secretCodeEditError;
    private Button button;
    private ImageView mImgViewPin;
    private TextView createACode;

    private View info;
    /**
     * Each adapter is created when its dialog opens and holds the tapped choice until the positive
     * button copies it into amountSelected or frequencySelected.
     */
    private AmountGridAdapter amountGridAdapter;
    private FrequencyListAdapter frequencyListAdapter;
    /**
     * Cache of the last successful number verification, so reopening the amount grid for the same
     * number needs no new request.
     */
    private CustomerVerification verification;

    /**
     * Caller identifier set in onViewCreated: 1 when there are no arguments, otherwise the "from"
     * int, which reads as 0 when absent. A successful save stores a ResultInfo in DataManager only
     * for the values 1 and 4.
     */
    private int mFrom;

    /**
     * Number sent on create; the number watcher keeps it in sync with the number field.
     */
    private String msisdnSelected;
    /**
     * Amount string in hundredths as the server returns it, e.g. "1500" is shown as "15,00 €".
     * Both this and labelSelected are cleared whenever the number text changes, because the
     * amounts belong to the verified number.
     */
    private String amountSelected;
    private String labelSelected;
    /**
     * Zero-based index into the three frequency labels; -1 means nothing has been chosen.
     */
    private int frequencySelected;
    /**
     * Stays null until the arguments or the date dialog provide a date; while it is null the
     * submit button cannot be enabled.
     */
    private Calendar dateSelected;

    /**
     * LiveData of the latest request for each server call. It is kept so its observers can be
     * removed before the same call is issued again, which stops an older request's result from
     * also reaching the handler.
     */
    private LiveData<l<z0>> verifyCustomerLiveData;
    private LiveData<l<b_2>> createPinLiveDate;
    private LiveData<l<b_2>> addPeriodicRechargeLiveData;
    private LiveData<l<b_2>> editPeriodicRechargeLiveData;
    private LiveData<l<f_2>> addressBookPopulateLiveData;

    /**
     * When true, submit calls editPeriodicRecharge with periodicTopupId instead of
     * addPeriodicRecharge.
     */
    private boolean editMode;
    private String periodicTopupId;

    /**
     * Watchers returned by setErrorForEditable for the number and secret code fields. Each call
     * receives the previous watcher, and its return value replaces it.
     */
    private TextWatcher watcherNumber;
    private TextWatcher watcherCode;

    /**
     * Reset to false on each view creation and set to true only after a save returns the success
     * code; callers read it through hasCompletedSuccessfully().
     */
    private boolean hasCompletedSuccessfully;

    private String[] contactsRetrieved;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, well within int range; it makes the same time tomorrow
     * the earliest start date the picker allows.
     */
    private final static int ONE_DAY = 1000 * 60 * 60 * 24;
    /**
     * Request code checked in onActivityResult when the user returns from the permission settings
     * screen.
     */
    private final static int PERMISSION_CONTACTS_SETTINGS = 302;
    /**
     * Request code for the contact picker started in pickContacts.
     */
    private final static int ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE = 8;

    /**
     * The one tracked dialog, its builder and its inflated content view. initializeDialog fills
     * all three and dismissDialog clears them.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;
    View view;

    @Override
    public int getNameMenuResId() {
        return R.string.label_periodic_recharge;
    }

    @Override
    public int getSectionId() {
        return 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_new_periodic_recharge_fragment, container, false);
        hasCompletedSuccessfully = false;
        Bundle args = getArguments();

        if (args == null) {
            args = new Bundle();
        }

        // Missing keys fall back to defaults: not edit mode, no id, the logged-in number from
        // DataManager, no amount or label, and frequency -1.
        editMode = args.getBoolean("editMode", false);
        periodicTopupId = args.getString("periodicTopupId", null);
        msisdnSelected = args.getString("msisdnSelected", DataManager.getInstance().getMsisdn());
        amountSelected = args.getString("amountSelected", null);
        labelSelected = args.getString("labelSelected", null);
        frequencySelected = args.getInt("frequencySelected", -1);

        if (args.containsKey("dateSelectedDay") && args.containsKey("dateSelectedMonth") && args.containsKey("dateSelectedYear")) {
            // The argument month is one-based while Calendar months are zero-based, so
            // dateSelectedMonth 3 becomes index 2 (March). All three keys must be present,
            // otherwise no date is preselected.
            dateSelected = new GregorianCalendar(args.getInt("dateSelectedYear"), args.getInt("dateSelectedMonth") - 1, args.getInt("dateSelectedDay"));
        } else {
            dateSelected = null;
        }

        verification = new CustomerVerification();

        info = view.findViewById(R.id.info);
        button = view.findViewById(R.id.create_button);
        numberEdit = view.findViewById(R.id.number_edit);
        numberEditError = view.findViewById(R.id.number_edit_error);
        amountEdit = view.findViewById(R.id.amount_edit);
        frequencyEdit = view.findViewById(R.id.frequency_edit);
        startDateEdit = view.findViewById(R.id.startdate_edit);
        secretCodeEdit = view.findViewById(R.id.secretcode_edit);
        secretCodeEditError = view.findViewById(R.id.secretcode_edit_error);
        createACode = view.findViewById(R.id.createACode);

        // Outside edit mode only the number is prefilled, so amount, frequency and date start
        // empty and the button stays disabled.
        if (msisdnSelected != null) {
            numberEdit.setText(msisdnSelected);
        }

        if (editMode) {
            // Server amounts are in hundredths: "1500" / 100 = 15.0, which is cast to 15 and shown
            // as "15,00 €".
            double amount = Double.parseDouble(amountSelected) / 100;
            amountEdit.setText(String.valueOf((int) amount).concat(",00 €"));
            if (frequencySelected != -1) {
                frequencyEdit.setText(getLabelFromFrequencyIndex(frequencySelected));
            }
            // The label is the day, the localized month name with its first letter capitalised,
            // and the year, separated by spaces; e.g. day 5 and month "march" give "5 March"
            // followed by the year. The date dialog builds the same format.
            String year = String.valueOf(dateSelected.get(Calendar.YEAR));
            String monthString = new SimpleDateFormat("MMMM", Locale.getDefault()).format(dateSelected.getTime());
            String day = String.valueOf(dateSelected.get(Calendar.DAY_OF_MONTH));
            startDateEdit.setText(day.concat(" ").concat(monthString.substring(0, 1).toUpperCase()).concat(monthString.substring(1)).concat(" ").concat(year));
        }

        // This watcher is attached after the edit-mode prefill above, so that the initial setText
        // does not wipe the preselected amount. From here on, every change to the number,
        // including setText calls from this class, updates msisdnSelected, clears the amount and
        // rechecks the button.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                msisdnSelected = numberEdit.getText().toString();
                amountSelected = null;
                labelSelected = null;
                amountEdit.setText("");
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Underlines the link text. A tap asks the server for a new secret code, but only when
        // NetworkManager reports connectivity.
        createACode.setPaintFlags(createACode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        createACode.setOnClickListener(v -> {
            if (NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                createPin();
            }
        });
        // Stays disabled until updateButtonState finds every field filled.
        button.setEnabled(false);

        // Typing the code only rechecks the button; the code itself is read from the field at
        // submit time.
        secretCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Without network nothing happens. A logged-in user picks from the server address book,
        // which is loaded and cached in DataManager on first use. Otherwise the device contact
        // picker is opened after the contacts permission is checked.
        view.findViewById(R.id.number_cta).setOnClickListener(view1 -> {

            if (NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                if (DataManager.getInstance().isLogged()) {
                    if (DataManager.getInstance().getContacts() == null) {
                        if (addressBookPopulateLiveData != null) {
                            addressBookPopulateLiveData.removeObservers(RechargeNewPeriodicRechargeFragment.this);
                        }
                        addressBookPopulateLiveData = mViewModel.getAddressBookPopulateLiveData();
                        // Only an n response whose b() has a non-null c() maps the contacts and
                        // navigates; the observer is then removed so later emissions do not
                        // navigate again. An m response goes to postError and the observer stays
                        // attached.
                        addressBookPopulateLiveData.observe(this, response -> {
                            if (response instanceof n) {
                                f_2 result = response.b();
                                if (result != null && result.c() != null) {
                                    DataManager.getInstance().mapTreListContactToContact(result.c());
                                    mViewModel.goToRechargeContactsFragment();
                                    addressBookPopulateLiveData.removeObservers(RechargeNewPeriodicRechargeFragment.this);
                                }
                            } else if (response instanceof m) {
                                mViewModel.postError(getContext(), response);
                            }
                        });
                    } else {
                        mViewModel.goToRechargeContactsFragment();
                    }
                } else {
                    checkContactsPermission();
                }
            }
        });


        // An empty number shows an inline error. A number equal to the last verified one, with a
        // cached result, opens the grid directly. Any other number is verified first, and the grid
        // is opened from the verification callback.
        view.findViewById(R.id.amount_cta).setOnClickListener(view12 -> {
            if (numberEdit.getText().toString().trim().equals("")) {
                watcherNumber = setErrorForEditable(numberEdit, getResources().getString(R.string.new_periodic_number_error), numberEditError, watcherNumber);
            } else if (numberEdit.getText().toString().trim().equals(verification.msisdn) && verification.verifyCustomer != null) {
                initializeDialog(R.layout.recharge_periodic_dialog_amount);
            } else {
                verifyNumberEditText();
            }
        });

        // The frequency and date dialogs need no server data; any dialog already open is closed
        // first.
        view.findViewById(R.id.frequency_cta).setOnClickListener(view13 -> {
            dismissDialog();
            initializeDialog(R.layout.recharge_periodic_dialog_frequency);
        });

        view.findViewById(R.id.startdate_cta).setOnClickListener(view14 -> {
            dismissDialog();
            initializeDialog(R.layout.recharge_periodic_dialog_date);
        });

        return view;
    }

    /**
     * Builds and shows one of the three selection dialogs, chosen by layout id. findViewById
     * returns null for ids a layout lacks, which does no harm for the grid or list in cases that
     * do not use them. The dialog is not cancelable, so only its two buttons close it, and both go
     * through dismissDialog.
     */
    private void initializeDialog(int resource) {
        builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        //create the dialog that will handle everything
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getSystemService can return null; in that case no dialog is shown and builder stays set.
        if (inflater == null) {
            return;
        }

        view = inflater.inflate(resource, null);
        builder.setView(view);

        // populate the dialog fields
        TextView title = view.findViewById(R.id.title);
        GridView grid = view.findViewById(R.id.grid);
        ListView list = view.findViewById(R.id.list);
        Button negativeBtn = view.findViewById(R.id.negative);
        Button positiveBtn = view.findViewById(R.id.positive);

        switch (resource) {
            // Reached only after a successful verification, because this case reads
            // verification.verifyCustomer.getResult() for the grid items.
            case R.layout.recharge_periodic_dialog_amount:
                // Add the amount layout
                title.setText(getResources().getString(R.string.dialog_amount_title));
                // Copies the adapter's selection into amountSelected, labelSelected and the amount
                // field. With nothing selected, all three are cleared, which disables submit.
                positiveBtn.setOnClickListener(v -> {
                    Amount selectedAmount = amountGridAdapter.getSelected();
                    amountSelected = selectedAmount != null ? selectedAmount.getAmount() : null;
                    labelSelected = selectedAmount != null ? selectedAmount.getLabel() : null;
                    if (amountSelected != null) {
                        double amount = Double.parseDouble(amountSelected) / 100;
                        amountEdit.setText(String.valueOf((int) amount).concat(",00 €"));
                    } else {
                        amountEdit.setText(null);
                    }
                    dismissDialog();
                });
                // A tap only marks the cell in the adapter; the positive button commits the
                // choice, so the negative button keeps the previous amount.
                grid.setOnItemClickListener((adapterView, itemView, position, id) -> {
                    amountGridAdapter.setSelected(verification.verifyCustomer.getResult().get(position));
                    amountGridAdapter.notifyDataSetChanged();
                });
                // The grid is freshly inflated each time, so its adapter is null and every opening
                // creates a new adapter with no selection.
                if (grid.getAdapter() == null || amountGridAdapter == null) {
                    grid.setAdapter(amountGridAdapter = new AmountGridAdapter(getContext()));
                }
                amountGridAdapter.setAmounts(verification.verifyCustomer.getResult());
                // Restores the committed choice by comparing amount strings; the labeled break
                // leaves the block at the first match. If the previous amount is not in the new
                // list, nothing is selected.
                searchAmount:
                if (amountSelected != null) {
                    for (Amount amount : verification.verifyCustomer.getResult()) {
                        if (amountSelected.equals(amount.getAmount())) {
                            amountGridAdapter.setSelected(amount);
                            break searchAmount;
                        }
                    }
                }
                amountGridAdapter.notifyDataSetChanged();
                break;
            case R.layout.recharge_periodic_dialog_date:
                // Add the date layout
                title.setText(getResources().getString(R.string.dialog_amount_date));
                DatePicker datePicker = view.findViewById(R.id.date);
                // The earliest selectable date is now plus 86,400,000 ms, i.e. the same time
                // tomorrow.
                datePicker.setMinDate(System.currentTimeMillis() + ONE_DAY);
                if (dateSelected != null) {
                    // DatePicker months are zero-based like Calendar months, so the stored date is
                    // passed through without conversion.
                    datePicker.updateDate(dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH), dateSelected.get(Calendar.DAY_OF_MONTH));
                }
                positiveBtn.setOnClickListener(v -> {
                    // The new calendar starts at the current time and only year, month and day are
                    // replaced. The time of day does not matter, because only dd-MM-yyyy is sent.
                    dateSelected = new GregorianCalendar();
                    dateSelected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    String year = String.valueOf(dateSelected.get(Calendar.YEAR));
                    String monthString = new SimpleDateFormat("MMMM", Locale.getDefault()).format(dateSelected.getTime());
                    String day = String.valueOf(dateSelected.get(Calendar.DAY_OF_MONTH));
                    startDateEdit.setText(day.concat(" ").concat(monthString.substring(0, 1).toUpperCase()).concat(monthString.substring(1)).concat(" ").concat(year));
                    dismissDialog();
                });
                break;
            case R.layout.recharge_periodic_dialog_frequency:
                // Add the frequency layout
                title.setText(getResources().getString(R.string.dialog_amount_frequency));
                // Copies the adapter's index into frequencySelected; -1 leaves the field empty,
                // which keeps submit disabled.
                positiveBtn.setOnClickListener(v -> {
                    frequencySelected = frequencyListAdapter.getSelected();
                    if (frequencySelected != -1) {
                        frequencyEdit.setText(getLabelFromFrequencyIndex(frequencySelected));
                    } else {
                        frequencyEdit.setText(null);
                    }
                    dismissDialog();
                });
                list.setOnItemClickListener((adapterView, itemView, position, id) -> {
                    frequencyListAdapter.setSelected(position);
                    frequencyListAdapter.notifyDataSetChanged();
                });
                if (list.getAdapter() == null || frequencyListAdapter == null) {
                    list.setAdapter(frequencyListAdapter = new FrequencyListAdapter(getContext()));
                }
                // Restores the committed frequency into the new adapter, so reopening shows the
                // last confirmed choice rather than an uncommitted tap.
                frequencyListAdapter.setSelected(frequencySelected);
                frequencyListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        // Discards any taps made in the dialog; the committed selections stay as they were.
        negativeBtn.setOnClickListener(v -> {
            dismissDialog();
        });

        dialog = builder.create();
        if (dialog.getWindow() != null) {
            // requestWindowFeature is called before show(), as the platform requires. The
            // transparent window background leaves only the layout's own drawing visible.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    /**
     * Also works when no dialog is open, which is why the frequency and date handlers call it
     * first. It clears the shared dialog fields and rechecks the submit button, so every way of
     * leaving a dialog updates the button.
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

    /**
     * Enables submit only when msisdnSelected, amountSelected and dateSelected are set and the
     * number, amount, frequency, date and code fields all contain text. Frequency is checked only
     * through its field text. The click listener is replaced on each call and set to null when
     * disabled; at click time it checks network and then reads editMode.
     */
    private void updateButtonState() {
        if (button == null) {
            return;
        }
        boolean canEnable = false;
        if (msisdnSelected != null && amountSelected != null && dateSelected != null && numberEdit.getText().toString().length() > 0 && amountEdit.getText().toString().length() > 0 && frequencyEdit.getText().toString().length() > 0 && startDateEdit.getText().toString().length() > 0 && secretCodeEdit.getText().toString().length() > 0) {
            canEnable = true;
        }
        button.setEnabled(canEnable);
        button.setOnClickListener(canEnable ? view1 -> {
            if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) return;
            if (editMode) {
                editTopup();
            } else {
                createTopup();
            }
        } : null);
    }

    /**
     * Sends the trimmed number with "BATCH" to the verify call. On the success code, the reply is
     * wrapped in VerifyCustomer and the number is recorded. If wrapping throws, both cache fields
     * are cleared, so the next amount tap verifies again. The amount dialog opens only when at
     * least one amount came back.
     */
    private void verifyNumberEditText() {
        if (verifyCustomerLiveData != null) {
            verifyCustomerLiveData.removeObservers(RechargeNewPeriodicRechargeFragment.this);
        }

        verifyCustomerLiveData = mViewModel.verifyCustomer(numberEdit.getText().toString().trim(), "BATCH");
        verifyCustomerLiveData.observe(this, response -> {
            if (response instanceof n) {
                // Detaches on the first n response, so a later emission of the same LiveData
                // cannot reopen the dialog.
                if (verifyCustomerLiveData != null) {
                    verifyCustomerLiveData.removeObservers(RechargeNewPeriodicRechargeFragment.this);
                }
                z0 verifyCustomer = response.b();
                String respondeCode = verifyCustomer.b();
                if (respondeCode.equals(RespondeCode.general_00.getCode())) {
                    try {
                        verification.verifyCustomer = new VerifyCustomer(verifyCustomer);
                        verification.msisdn = numberEdit.getText().toString().trim();
                    } catch (Exception ex) {
                        verification.verifyCustomer = null;
                        verification.msisdn = null;
                    }

                    if (verification.msisdn != null && verification.verifyCustomer != null && verification.verifyCustomer.getResult() != null && verification.verifyCustomer.getResult().size() > 0) {
                        dismissDialog();
                        initializeDialog(R.layout.recharge_periodic_dialog_amount);
                    }
                } else if (respondeCode.equals(RespondeCode.verifyCustomer_03.getCode()) || respondeCode.equals(RespondeCode.verifyCustomer_11.getCode())) {
                    // These two codes show the inline number error instead of a dialog.
                    watcherNumber = setErrorForEditable(numberEdit, getResources().getString(R.string.new_periodic_number_error), numberEditError, watcherNumber);
                } else {
                    // "--" maps to the GENERIC_EXCEPTION key; any other code builds
                    // "VerifyCustomer_<code>_MY3", e.g. "05" gives "VerifyCustomer_05_MY3". The
                    // dialog title is looked up by that key through UtilsService.
                    String errorForStringXML;
                    if (respondeCode.equalsIgnoreCase("--")) {
                        errorForStringXML = "GENERIC_EXCEPTION";
                    } else {
                        errorForStringXML = "VerifyCustomer_" + respondeCode + "_MY3";
                    }
                    String testoTitolo = UtilsService.getInstance(mContext).getStringFromXMLCode(errorForStringXML, "error",
                            "title");
                    mDialog.showErrorAlertDialog("Ricarica", errorForStringXML, testoTitolo,
                            v -> mDialog.dismiss());
                }
            } else if (response instanceof m) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    /**
     * Sends the number, amount, label, typed code, frequency index and start date as dd-MM-yyyy,
     * e.g. the 5th of March becomes "05-03-" followed by the year. dateSelected is non-null here,
     * because the button listener exists only when updateButtonState saw a date.
     */
    private void createTopup() {
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(dateSelected.getTime());

        if (addPeriodicRechargeLiveData != null) {
            addPeriodicRechargeLiveData.removeObservers(RechargeNewPeriodicRechargeFragment.this);
        }

        addPeriodicRechargeLiveData = mViewModel.addPeriodicRecharge(msisdnSelected, amountSelected, labelSelected, secretCodeEdit.getText().toString(), frequencySelected, date);
        addPeriodicRechargeLiveData.observe(this, response -> {
            if (response instanceof n) {
                b_2 result = response.b();
                String responseCode = result.b();
                if (responseCode.equals(RespondeCode.general_00.getCode())) {
                    try {
                        // For mFrom 4 the ResultInfo is stored before leaving; for mFrom 1 it is
                        // stored after onBackPressed returns. hasCompletedSuccessfully is set
                        // before navigating, so anything that runs during back handling sees true.
                        // Any throwable in this block is printed and swallowed.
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
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                } else if (responseCode.equals("11") || responseCode.equals("12")) {
                    watcherCode = setErrorForEditable(secretCodeEdit, getContext().getResources().getString(R.string.new_periodic_pin_11_12), secretCodeEditError, watcherCode);
                } else if (responseCode.equals("16")) {
                    watcherCode = setErrorForEditable(secretCodeEdit, getContext().getResources().getString(R.string.new_periodic_pin_16), secretCodeEditError, watcherCode);
                } else {
                    // Other codes open an error dialog keyed "BatchTopUpAdd_<code>_MY3". After it
                    // closes, code "01" or the key for "10" returns to the TOP_UP3 flow.
                    String errorTag = "BatchTopUpAdd_" + responseCode + "_MY3";
                    mDialog.showErrorDialog(errorTag, responseCode, mDialog, mContext, getActivity(),
                            v -> {
                                mDialog.dismiss();
                                if ((responseCode != null && responseCode.equals("01")) || errorTag.equals("BatchTopUpAdd_10_MY3")) {
                                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                                }
                            });
                }
            } else if (response instanceof m) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    /**
     * Mirrors createTopup, but sends periodicTopupId instead of a number, so changing the number
     * field does not change which top-up is edited. periodicTopupId must hold a decimal integer,
     * otherwise Integer.valueOf throws NumberFormatException.
     */
    private void editTopup() {
        if (editPeriodicRechargeLiveData != null) {
            editPeriodicRechargeLiveData.removeObservers(RechargeNewPeriodicRechargeFragment.this);
        }

        editPeriodicRechargeLiveData = mViewModel.editPeriodicRecharge(Integer.valueOf(periodicTopupId), amountSelected, labelSelected, secretCodeEdit.getText().toString(), frequencySelected, new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(dateSelected.getTime()));
        editPeriodicRechargeLiveData.observe(this, response -> {
            if (response instanceof n) {
                b_2 result = response.b();
                String respondeCode = result.b();
                if (respondeCode.equals(RespondeCode.general_00.getCode())) {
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
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                } else {
                    // Every non-success code opens an error dialog keyed
                    // "EditPeriodicTopUp_<code>_MY3"; there are no inline secret-code errors on
                    // this path. Only "01" returns to TOP_UP3 after the dialog closes.
                    String errorTag = "EditPeriodicTopUp_" + respondeCode + "_MY3";
                    mDialog.showErrorDialog(errorTag, respondeCode, mDialog, mContext, getActivity(),
                            v -> {
                                mDialog.dismiss();
                                if ((respondeCode != null && respondeCode.equals("01"))) {
                                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                                }
                            });
                }
            } else if (response instanceof m) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    /**
     * Requests a new secret code. On success an alert reports that it was sent by SMS. Other codes
     * open an error dialog keyed "GeneratePin_<code>_MY3", and "01" also returns to TOP_UP3 when
     * the dialog closes.
     */
    private void createPin() {
        if (createPinLiveDate != null) {
            createPinLiveDate.removeObservers(RechargeNewPeriodicRechargeFragment.this);
        }

        createPinLiveDate = mViewModel.createPin();
        createPinLiveDate.observe(this, response -> {
            if (response instanceof n) {
                b_2 result = response.b();
                String responseCode = result.b();

                if (responseCode.equals(RespondeCode.general_00.getCode())) {
                    this.mDialog.showAlert("Un nuovo codice segreto ti è stato inviato via sms.", getContext().getString(R.string.btn_chiudi), "Avviso", R.drawable.icon_alert_medium_red, v -> mDialog.dismiss());
                } else {
                    String errorTag = "GeneratePin_" + responseCode + "_MY3";
                    mDialog.showErrorDialog(errorTag, responseCode, mDialog, mContext, getActivity(),
                            v -> {
                                mDialog.dismiss();
                                if ((responseCode != null && responseCode.equals("01"))) {
                                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                                }
                            });
                }
            } else if (response instanceof m) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned for as long as the fragment's ViewModelStore lives.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeNewPeriodicRechargeViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills the @Inject fields, including mViewModelFactory, which bindViewModel needs.
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments mFrom is 1; otherwise getInt("from") is used, which yields 0 when the
        // key is absent.
        Bundle bundle = getArguments();
        if (bundle == null) {
            mFrom = 1;
        } else {
            mFrom = bundle.getInt("from");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the header title on every resume, then applies any contact picked on another
        // screen.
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
    public void startAction() {
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back: it always navigates to TOP_UP3 with NavigationFlowParam(true) and returns
        // true.
        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
        return true;
    }

    public boolean hasCompletedSuccessfully() {
        return hasCompletedSuccessfully;
    }

    /**
     * Applies a one-time hand-off: a contact stored in DataManager is written into the number
     * field and its error cleared. The stored value is cleared in every case, so a later resume
     * cannot overwrite the field again. setText fires the number watcher, which updates
     * msisdnSelected and clears the amount.
     */
    public void updateUI() {
        if (numberEdit != null && DataManager.getInstance().getContactToRecharge() != null) {
            BaseFragment.setError(numberEdit, null, numberEditError);
            numberEdit.setText(DataManager.getInstance().getContactToRecharge().getMsisdn());
        }
        DataManager.getInstance().setContactToRecharge(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only two cases are handled: a successful pick for request 8, and any non-OK result for
        // request 302, which rechecks the permission. Everything else is ignored.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE) {

                // Reads the picked URI as a phone entry, matching the content type set in
                // pickContacts.
                Contact contact = NewRechargeUtils.getContact(getActivity(), data.getData(), ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                if (contact != null && contact.getMsisdn() != null) {
                    BaseFragment.setError(numberEdit, null, numberEditError);
                    // setText already updates msisdnSelected and clears the amount through the
                    // number watcher; the next two lines set the same values explicitly.
                    numberEdit.setText(contact.getMsisdn());
                    msisdnSelected = contact.getMsisdn();
                    amountEdit.setText("");
                }
            }
        } else if (requestCode == PERMISSION_CONTACTS_SETTINGS) {
            checkContactsPermissionFromSettings();
        }
    }

    /**
     * Opens the picker only if the permission is now granted; otherwise it does nothing.
     */
    private void checkContactsPermissionFromSettings() {

        if (PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            pickContacts();
        }
    }

    /**
     * If READ_CONTACTS is missing, asks through PermissionManager with the rationale and
     * never-ask-again string ids, and opens the picker only when the first grant result is
     * PERMISSION_GRANTED. If already granted, the picker opens at once.
     */
    private void checkContactsPermission() {

        if (!PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            PermissionManager.requestPermission(mContext, new PermissionManager.PermissionListener() {
                        @Override
                        public void onShowNeverAskAgain() {
                        }

                        @Override
                        public void onPermissionResult(String permissions[], int[] grantResults) {

                            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                                pickContacts();

                        }
                    },
                    new String[]{Manifest.permission.READ_CONTACTS}, false,
                    new int[]{R.string.permission_read_contacts_ricarica}, true,
                    new int[]{R.string.permission_read_contacts_never_ask_again_ricarica});
        } else {
            pickContacts();
        }
    }

    /**
     * Uses ACTION_PICK on the contacts URI with the phone content type, so the result URI names a
     * phone entry that NewRechargeUtils.getContact can read.
     */
    private void pickContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        startActivityForResult(intent, ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE);
    }

    private String getLabelFromFrequencyIndex(int index) {
        // Resolves the label by resource name: index 0 looks up "frequency_value_0". getIdentifier
        // returns 0 when no such name exists, and getString(0) then throws
        // Resources.NotFoundException, so only indexes with a defined string work. The adapter
        // asks for 0 to 2.
        return getResources().getString(getResources().getIdentifier("frequency_value_" + index, "string", getContext().getPackageName()));
    }

    /**
     * Converts an address-book reply into Contacts; if that throws, a Contacts with success code
     * "--" is used, so the reply still goes through the code checks below. The success code caches
     * the contacts and opens the contacts screen. general_01 shows an error dialog and then
     * returns to TOP_UP3. Other codes only show the dialog, keyed
     * "AddressBookPopulateTable_<code>_MY3".
     */
    private void onResponseListContacts(f_2 listContactsResponse) {
        Contacts contacts;
        try
        {
            contacts = new Contacts(listContactsResponse);
        } catch (Exception ex) {
            contacts = new Contacts();
            contacts.setSuccess("--");
        }
        String msg = contacts.getSuccess();
        if (msg.equalsIgnoreCase(RespondeCode.general_00.getCode())) {

            DataManager.getInstance().setContacts(contacts);
            mViewModel.goToRechargeContactsFragment();

        } else if (contacts.getSuccess().equalsIgnoreCase(RespondeCode.general_01.getCode())) {
            String errorForStringXML = "AddressBookPopulateTable_" + contacts.getSuccess() + "_MY3";
            String testoTitolo = UtilsService.getInstance(mContext).getStringFromXMLCode(errorForStringXML, "error",
                    "title");
            mDialog.showErrorAlertDialog("Ricarica", errorForStringXML, testoTitolo,
                    view -> {
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                    });
        } else {
            String errorForStringXML = "AddressBookPopulateTable_" + contacts.getSuccess() + "_MY3";
            String testoTitolo = UtilsService.getInstance(mContext).getStringFromXMLCode(errorForStringXML, "error",
                    "title");
            mDialog.showErrorAlertDialog("Ricarica", errorForStringXML, testoTitolo,
                    v -> mDialog.dismiss());
        }
    }

    public static int spToPx(float sp, Context context) {
        // Converts sp to pixels using the display metrics, which include the font scale, and
        // truncates to int; e.g. 14 sp at a scaled density of 3 gives 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Draws each amount as a circle sized to fit three across the grid width. Selection is
     * compared by amount string, not object identity, so an equal amount restored from
     * amountSelected is highlighted.
     */
    class AmountGridAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        List<Amount> amounts;

        Amount selected;


        AmountGridAdapter(Context context) {
            this.context = context;
            this.amounts = new ArrayList<>();
            this.selected = null;
            this.inflater = LayoutInflater.from(this.context);
        }

        void setAmounts(List<Amount> amounts) {
            // Keeps the list reference it is given; getCount and getItem read that list directly.
            this.amounts = amounts;
        }

        void setSelected(Amount selected) {
            this.selected = selected;
        }

        Amount getSelected() {
            return this.selected;
        }

        @Override
        public int getCount() {
            return amounts.size();
        }

        @Override
        public Amount getItem(int i) {
            return amounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.recharge_periodic_dialog_amount_item, viewGroup, false);
            }
            TextView value = view.findViewById(R.id.value);
            TextView currency = view.findViewById(R.id.currency);

            // The cell side is (grid width − 44 dp) × 0.333. E.g. a 1080 px grid at density 3
            // gives (1080 − 132) × 0.333 ≈ 315.7, so cells are 315 px; the value text is 40% of
            // that (≈126 px) and the currency text 20% (≈63 px).
            float itemSize = (viewGroup.getWidth() - 44 * context.getResources().getDisplayMetrics().density) * 0.333f;
            boolean isSelected = selected != null && selected.getAmount().equals(amounts.get(i).getAmount());
            // Integer.parseInt requires integer strings, and integer division drops the
            // hundredths: "1500" shows as 15.
            int amountRaw = Integer.parseInt(amounts.get(i).getAmount()) / 100;

            // Sets width and height on the layout params; inflating with the parent and attach
            // false above is what provides non-null params.
            view.getLayoutParams().width = view.getLayoutParams().height = (int) itemSize;
            view.setBackgroundResource(isSelected ? R.drawable.circular_filled_circle : R.drawable.circular_empty_circle);

            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.4f * itemSize);
            currency.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.2f * itemSize);

            value.setText(String.valueOf(amountRaw));

            Resources resources = getResources();
            value.setTextColor(isSelected ? resources.getColor(R.color.white) : resources.getColor(R.color.black));
            currency.setTextColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));

            return view;
        }
    }

    /**
     * Shows a fixed three rows labelled through getLabelFromFrequencyIndex. getItem returns null
     * because the row position is itself the stored value. The selected row gets the filled box,
     * white text, an elevation and a visible icon.
     */
    class FrequencyListAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;

        int selected;

        FrequencyListAdapter(Context context) {
            this.context = context;
            this.selected = -1;
            this.inflater = LayoutInflater.from(this.context);
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getSelected() {
            return this.selected;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CardView cardView = (CardView) view;
            if (cardView == null) {
                cardView = (CardView) inflater.inflate(R.layout.recharge_periodic_frequency_item, viewGroup, false);
            }
            TextView value = cardView.findViewById(R.id.value);
            ImageView icon = cardView.findViewById(R.id.icon);

            boolean isSelected = selected == i;
            // 7 dp converted to pixels, e.g. 21 px at density 3. Unselected rows get 0, so a
            // recycled view loses any earlier shadow.
            float itemElevation = isSelected ? 7 * getResources().getDisplayMetrics().density : 0.0f;

            cardView.setBackgroundResource(isSelected ? R.drawable.box_filled : R.drawable.box_empty);
            cardView.setCardElevation(itemElevation);
            cardView.setMaxCardElevation(itemElevation);

            value.setText(getLabelFromFrequencyIndex(i));
            value.setTextColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));

            icon.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            return cardView;
        }
    }

    /**
     * Pairs the verified number with its result. The amount button reuses verifyCustomer only when
     * msisdn equals the current trimmed number text.
     */
    static class CustomerVerification {

        String msisdn;
        VerifyCustomer verifyCustomer;

        CustomerVerification() {
        }
    }
}
