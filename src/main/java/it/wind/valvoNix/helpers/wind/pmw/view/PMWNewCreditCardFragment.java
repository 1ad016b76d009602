/*
 * Collects a new card's number, security code, holder name and expiry into one CreditCard object
 * that every input listener updates in place. Each text or spinner change writes its own field
 * into that object, shows or hides the matching error label, and then re-runs whole-card
 * validation to enable or disable the save button. The expiry is stored as "year-month" only when
 * the other spinner's item has a non-null value, and choosing the first entry of either spinner
 * clears it. The save button steps back twice and then passes the filled object to a view model
 * taken from the activity's scope. Views must be bound and spinners filled before listeners are
 * attached, and onViewCreated follows that order.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.topup4.CreditCard;
import app.topup4.CardNetwork;
import app.topup4.NamedValue;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.ui.TopUpHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.WindDialogHelper;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWViewModel;

/**
 * Fragment used to enter a new credit card.
 */
public class PMWNewCreditCardFragment extends WindFragment {
    private static final int CARD_SCAN_REQUEST_CODE = 8888;
    // view models
    private PMWViewModel mViewModel;
    /**
     * The one card object all listeners write into; validation and the save hand-off read this
     * same instance, so replacing it would separate the form from what gets saved.
     */
    private CreditCard mNewCreditCard = new CreditCard();

    // inputs
    private EditText mNewCreditCardCvv;
    private EditText mNewCreditCardNumber;
    private EditText mNewCreditCardHolder;
    private Spinner mNewCreditCardYear;
    private Spinner mNewCreditCardMonth;
    private CheckBox mNewCreditCardSave;
    private ImageView mNewCreditCardScannerIcon;
    private ImageView mNewCreditCardCvvHelpIcon;
    private ImageView mNewCreditCardSaveHelpIcon;
    private TextView mNewCreditCardSaveLabel;
    private TextView mTopUpTermsTextView;

    // errors
    private TextView mNewCreditCardNumberError;
    private TextView mNewCreditCardCvvError;
    private TextView mNewCreditCardHolderError;
    private TextView mNewCreditCardExpireDateError;

    // buttons
    private Button mSaveButton;

    /**
     * Binds every field to its layout view; setupViews and setupListeners dereference these fields
     * without null checks, so this must run first.
     */
    private void findViews(@NonNull View view) {
        mSaveButton = view.findViewById(R.id.credit_card_save);
        mNewCreditCardCvv = view.findViewById(R.id.new_credit_card_cvv);
        mNewCreditCardYear = view.findViewById(R.id.new_credit_card_year);
        mNewCreditCardSave = view.findViewById(R.id.new_credit_card_save);
        mNewCreditCardMonth = view.findViewById(R.id.new_credit_card_month);
        mNewCreditCardNumber = view.findViewById(R.id.new_credit_card_number);
        mNewCreditCardHolder = view.findViewById(R.id.new_credit_card_holder);
        mNewCreditCardCvvError = view.findViewById(R.id.new_credit_card_cvv_error);
        mNewCreditCardSaveLabel = view.findViewById(R.id.new_credit_card_save_label);
        mNewCreditCardHolderError = view.findViewById(R.id.new_credit_card_holder_error);
        mNewCreditCardScannerIcon = view.findViewById(R.id.new_credit_card_scanner_icon);
        mNewCreditCardNumberError = view.findViewById(R.id.new_credit_card_number_error);
        mNewCreditCardCvvHelpIcon = view.findViewById(R.id.new_credit_card_cvv_help_icon);
        mNewCreditCardSaveHelpIcon = view.findViewById(R.id.new_credit_card_save_help_icon);
        mNewCreditCardExpireDateError = view.findViewById(R.id.new_credit_card_expire_date_error);
        mTopUpTermsTextView = view.findViewById(R.id.top_up_terms_text_view);
    }

    /**
     * Setting the number text fires the number watcher once listeners are attached, so the card,
     * its network and the error labels update as if the number were typed; a month or year of -1
     * leaves that spinner as it is.
     */
    private void setCreditCardInfo(@NonNull String cardNumber, int cardExpMonth, int cardExpYear) {
        mNewCreditCardNumber.setText(cardNumber);

        if (cardExpMonth != -1) {
            TopUpHelper.updateCreditCardMonthSpinnerSelection(mNewCreditCardMonth, cardExpMonth);
        }

        if (cardExpYear != -1) {
            TopUpHelper.updateCreditCardYearSpinnerSelection(mNewCreditCardYear, cardExpYear);
        }
    }

    private void setupListeners() {

        // The two back presses run before the card is handed over; mViewModel comes from the
        // activity's scope, so the hand-off does not rely on this fragment's own view model store.
        mSaveButton.setOnClickListener(view -> {

            getArchBaseActivity().onBackPressed();
            getArchBaseActivity().onBackPressed();
            mViewModel.setToCreateCreditCard(mNewCreditCard);
        });

        // Builds a cancelable dialog whose content is two text blocks, each followed by an image,
        // in the order they are added.
        mNewCreditCardCvvHelpIcon.setOnClickListener(v -> new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.B, null, null)
                .addMessage(R.string.top_up_cvv_help_dialog_text_1)
                .addImage(R.drawable.code_mastercard)
                .addMessage(R.string.top_up_cvv_help_dialog_text_2)
                .addImage(R.drawable.code_americanexpress)
                .setCancelable(true)
                .build()
                .show(getArchBaseActivity()));

        mNewCreditCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null sequence becomes the empty string, so the card's setters always receive a
                // non-null number.
                String cardNumber = s != null ? s.toString() : "";
                // card number and card type
                mNewCreditCard.setPan(cardNumber);
                // The network is re-derived on every keystroke; the security code check below and
                // the icon both depend on it.
                mNewCreditCard.setNetwork(CardNetwork.fromCardNumber(cardNumber));
                // set card number error
                if (!ValidationHelper.isValidCreditCardNumber(mNewCreditCard.getPan())) {
                    // This check runs on every change, so the error shows while a valid number is
                    // still only partly typed.
                    mNewCreditCardNumberError.setVisibility(View.VISIBLE);
                } else {
                    mNewCreditCardNumberError.setVisibility(View.GONE);
                }

                // update card cvv error
                if (!TextUtils.isEmpty(mNewCreditCard.getCvv())) {
                    // A security code that is already entered is checked again because its valid
                    // form depends on the network, which can change with the number; an empty code
                    // leaves its error label untouched, so no error appears before one is typed.
                    if (!ValidationHelper.isValidateCardSecureCode(mNewCreditCard.getNetwork(), mNewCreditCard.getCvv())) {
                        mNewCreditCardCvvError.setVisibility(View.VISIBLE);
                    } else {
                        mNewCreditCardCvvError.setVisibility(View.GONE);
                    }
                }

                // Refreshes the icon after the network has been updated above, so it always
                // matches the latest number.
                updateCardNetworkIcon();

                // update save button state
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mNewCreditCardCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The code is checked against the network derived from the number so far; if the
                // number changes later, the number watcher repeats this check.
                mNewCreditCard.setCvv((s != null) ? s.toString() : "");

                // set card cvv error
                if (!ValidationHelper.isValidateCardSecureCode(mNewCreditCard.getNetwork(), mNewCreditCard.getCvv())) {
                    mNewCreditCardCvvError.setVisibility(View.VISIBLE);
                } else {
                    mNewCreditCardCvvError.setVisibility(View.GONE);
                }
                // update save button state
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mNewCreditCardHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only emptiness is checked for the holder; any stricter rule lies in the
                // whole-card validation that follows.
                mNewCreditCard.setHolderName((s != null) ? s.toString() : "");

                // set card holder error
                if (TextUtils.isEmpty(mNewCreditCard.getHolderName())) {
                    mNewCreditCardHolderError.setVisibility(View.VISIBLE);
                } else {
                    mNewCreditCardHolderError.setVisibility(View.GONE);
                }
                // update save button state
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mNewCreditCardMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // get selected month
                if (position > 0) {
                    // Any position above 0 is cast to NamedValue and its name is used as the month
                    // text; position 0 goes to the else branch and clears the expiry.
                    String month = (((NamedValue) parent.getSelectedItem()).getName());
                    // get selected year
                    NamedValue selectedYear = (NamedValue) mNewCreditCardYear.getSelectedItem();
                    // The expiry is written only once the year item's getValue() is non-null. Example:
                    // year getName() "2027" and month getName() "05" give "2027-05".
                    if (selectedYear.getValue() != null) {
                        String year = selectedYear.getName();
                        mNewCreditCard.setExpirationDate(year + "-" + month);
                    }
                    // set card expiry date error
                    if (TextUtils.isEmpty(mNewCreditCard.getExpirationDate())) {
                        // If the year item has a null value, no new date is written: a date stored
                        // earlier stays and hides the error, while with none stored the error
                        // shows.
                        mNewCreditCardExpireDateError.setVisibility(View.VISIBLE);
                    } else {
                        mNewCreditCardExpireDateError.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing here leaves the error label's visibility as it was; only the save
                    // button state below reflects the cleared date.
                    mNewCreditCard.setExpirationDate(null);
                }
                // update save button state
                updateSaveButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mNewCreditCardYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // get selected year
                if (position > 0) {
                    // Mirrors the month listener, with the year name becoming the first part of
                    // the stored "year-month" string.
                    String year = (((NamedValue) parent.getSelectedItem()).getName());
                    // get selected month
                    NamedValue selectedMonth = (NamedValue) mNewCreditCardMonth.getSelectedItem();

                    // Same rule as the month listener, with the order reversed: the month item's
                    // getValue() must be non-null before "year-month" is stored.
                    if (selectedMonth.getValue() != null) {
                        String month = selectedMonth.getName();
                        mNewCreditCard.setExpirationDate(year + "-" + month);
                    }
                    // set card expiry date error
                    if (TextUtils.isEmpty(mNewCreditCard.getExpirationDate())) {
                        // As in the month listener, an expiry stored earlier remains when the
                        // month item's value is null, so the error stays hidden.
                        mNewCreditCardExpireDateError.setVisibility(View.VISIBLE);
                    } else {
                        mNewCreditCardExpireDateError.setVisibility(View.GONE);
                    }
                } else {
                    // Selecting the first year entry clears the expiry even when a month is
                    // chosen, and the save-button check below then sees no expiry.
                    mNewCreditCard.setExpirationDate(null);
                }
                // update save button state
                updateSaveButtonState();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Hides the save-card checkbox, its label and its help icon whatever the layout sets, fills
     * both spinners, and renders the terms string as HTML.
     */
    private void setupViews() {
        // force state
        mNewCreditCardSave.setVisibility(View.GONE);
        mNewCreditCardSaveLabel.setVisibility(View.GONE);
        mNewCreditCardSaveHelpIcon.setVisibility(View.GONE);
        // init spinners
        TopUpHelper.initYearSpinner((getArchBaseActivity()), mNewCreditCardYear);
        TopUpHelper.initMonthSpinner((getArchBaseActivity()), mNewCreditCardMonth);
        // init terms
        mTopUpTermsTextView.setText(StringsHelper.fromHtml(getArchBaseActivity().getResources().getString(R.string.top_up_edit_terms_text_view)));
        // The movement method lets links inside the HTML text react to taps; the view's own click
        // listener on the next line opens the terms dialog.
        mTopUpTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTopUpTermsTextView.setOnClickListener(v -> WindDialogHelper.showTopUpTermsDialog(getArchBaseActivity()));
    }

    /**
     * Shows the icon for the card's current network in the scanner icon view; the number watcher
     * calls it after each change.
     */
    private void updateCardNetworkIcon() {
        TopUpHelper.setCardNetworkIcon(mNewCreditCard.getNetwork(), mNewCreditCardScannerIcon);
    }

    /**
     * Every listener calls this after updating its field, so the button reflects the latest state
     * of the whole card rather than the single field just edited.
     */
    private void updateSaveButtonState() {
        // disable or enable save button
        mSaveButton.setEnabled(ValidationHelper.isValidCreditCard(mNewCreditCard));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.widget_payment_methods_new_credit_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind viewModel
        mViewModel = ViewModelProviders.of(getArchBaseActivity()).get(PMWViewModel.class);
        findViews(view);
        // Spinners are filled before listeners are attached. The listeners cast each item to NamedValue
        // and read the other spinner's selection.
        setupViews();
        setupListeners();
    }

    /**
     * Nothing is injected: the view model comes from the activity's default provider, without a
     * factory.
     */
    @Override
    public void injectDependencies() {
    }
}
