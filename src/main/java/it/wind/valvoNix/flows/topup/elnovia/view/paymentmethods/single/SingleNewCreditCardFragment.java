/*
 * Collects a new payment card's number, holder name, security code and expiry month and year, and
 * passes the filled CreditCard to SingleTopUpViewModel when SAVE is tapped. injectDependencies
 * fills the factory and bindViewModel builds the view model from it. onViewCreated then looks up
 * every view and wires the listeners, so both must have run before the view is created. Each input
 * listener writes into the one mCreditCard object, reruns a validate method that caches its result
 * in a boolean flag, and toggles that field's error label. SAVE is then enabled only when all four
 * flags are true. After a successful save the screen goes back and the view model refetches the
 * registered payment methods.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.topup4.NamedIndex;
import app.topup4.NamedOrdinal;
import app.topup4.CreditCard;
import app.topup4.CardNetwork;
import app.topup4.NamedValue;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.TopUpSpinnerAdapter;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Controller used to apply for a new credit card.
 */
public class SingleNewCreditCardFragment extends WindFragment {
    /**
     * Set by SingleNewCreditCardFragment_MembersInjector during injectDependencies, and read in
     * bindViewModel to create the view model.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    private CheckBox mRememberCheckBox;
    private TextView mRememberLabel;
    private ImageView mRememberHelp;

    private Button mSaveButton;

    private EditText mCreditCardNumber;
    private EditText mCreditCardHolder;
    private EditText mCreditCardCvv;
    private TextView mTopUpTermsTextView;

    private Spinner mExpirationMonth;
    private Spinner mExpirationYear;

    private ImageView mCreditCardCvvHelp;
    private ImageView mCreditCardSCan;

    private TextView mCreditCardNumberError;
    private TextView mCreditCardCvvError;
    private TextView mCreditCardHolderError;
    private TextView mExpirationDateError;

    private SingleTopUpViewModel mViewModel;

    // Credit Card info
    private CreditCard mCreditCard = new CreditCard();
    // Card info
    private boolean mValidCreditCardCVV = false;
    /**
     * These flags cache the last result of each validate method. hasValidCreditCardInfo reads only
     * the flags, so a flag changes only when its own validator runs.
     */
    private boolean mValidCreditCardExpiration = false;
    private boolean mValidCreditCardHolder = false;
    private boolean mValidCreditCardNumber = false;

    /**
     * Must run before setupViews, which dereferences every field assigned here. An id missing from
     * fragment_top_up_add_new_credit_card would leave its field null.
     */
    private void findViews(@NonNull View rootView) {

        mRememberLabel = (TextView)rootView.findViewById(R.id.card_remember_me_label);
        mSaveButton = (Button) rootView.findViewById(R.id.top_up_add_credit_card_save_button);

        mCreditCardCvvError = (TextView)rootView.findViewById(R.id.security_code_error_text_view);
        mCreditCardHolderError = (TextView)rootView.findViewById(R.id.cardholder_error_text_view);
        mExpirationDateError = (TextView)rootView.findViewById(R.id.expiration_date_error_text_view);


        mExpirationYear = (Spinner)rootView.findViewById(R.id.auto_top_up_credit_card_years_spinner);
        mExpirationMonth = (Spinner)rootView.findViewById(R.id.auto_top_up_credit_card_months_spinner);

        mCreditCardNumberError = (TextView)rootView.findViewById(R.id.credit_card_number_error_text_view);
        mCreditCardNumber = (EditText)rootView.findViewById(R.id.auto_top_up_credit_card_number_edit_text);
        mCreditCardCvvHelp = (ImageView) rootView.findViewById(R.id.auto_top_up_credit_card_help_image_view);
        mCreditCardHolder = (EditText)rootView.findViewById(R.id.auto_top_up_credit_card_holder_edit_text);
        mCreditCardCvv = (EditText)rootView.findViewById(R.id.auto_top_up_credit_card_number_cvv_edit_text);

        mRememberCheckBox = (CheckBox)rootView.findViewById(R.id.auto_top_up_credit_card_remember_check_box);
        mRememberHelp = (ImageView)rootView.findViewById(R.id.auto_top_up_credit_card_remember_help_image_view);


        mCreditCardSCan = (ImageView)rootView.findViewById(R.id.auto_top_up_credit_card_number_scanner_image_button);
        mTopUpTermsTextView = (TextView)rootView.findViewById(R.id.top_up_terms_text_view);
    }

    /**
     * Calculate if we can enable save button
     * @return
     */
    private boolean hasValidCreditCardInfo() {
        // Returns true only when all four cached flags are set; nothing is revalidated here.
        return mValidCreditCardCVV
                && mValidCreditCardHolder
                && mValidCreditCardExpiration
                && mValidCreditCardNumber;
    }

    /**
     * Setup month spinner
     */
    private void initMonthSpinner() {
        // Entry 0 is a placeholder with a null value, so real months sit at positions 1 and up,
        // and the listeners treat position 0 as no selection.
        List<NamedValue> months = new ArrayList<>();
        // First Option Text is "SELECT MONTH" but value is null
        months.add(new NamedValue(getArchBaseActivity().getResources().getString(R.string.top_up_spinner_month), null));

        // Months are numbered from 1 in array order, so the third string gets index 3 at adapter
        // position 3. updateCreditCardMonthSpinnerSelection matches on this index.
        int monthValue = 1;
        for(String m : getArchBaseActivity().getResources().getStringArray(R.array.top_up_month_spinner_array)) {
            months.add(new NamedValue(m, new NamedIndex(m, monthValue++)));
        }

        TopUpSpinnerAdapter monthsAdapter = new TopUpSpinnerAdapter(getArchBaseActivity(), months);

        mExpirationMonth.setAdapter(monthsAdapter);
    }

    /**
     * Setup the years expired monts
     */
    private void initYearSpinner() {
        List<NamedValue> years = new ArrayList<>();
        // First Option Text is "SELECT YEAR" but value is null
        years.add(new NamedValue(getArchBaseActivity().getResources().getString(R.string.top_up_spinner_year), null));

        // Offers ten years: if the current year is Y, the entries run from Y to Y+9 at positions 1
        // to 10.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for(int year = currentYear; year < (currentYear + 10); year++) {
            String y = Integer.toString(year);
            // The numeric year is kept as the NamedOrdinal's ordinal, which
            // updateCreditCardYearSpinnerSelection compares against.
            years.add(new NamedValue(y, new NamedOrdinal(y, year)));
        }

        TopUpSpinnerAdapter monthsAdapter = new TopUpSpinnerAdapter(getArchBaseActivity(), years);
        mExpirationYear.setAdapter(monthsAdapter);
    }

    /**
     * Scanner
     */
    private void scanner() {
        // Let view model know user requested scan
        mViewModel.setUserRequestedCreditCardScan(true);
        // The request flag is set before this check, so it is recorded even when the scanner is
        // already visible. Camera permission is requested only when the visibility value is unset
        // or false.
        Boolean scanning = mViewModel.getCardScannerVisibilityLiveData().getValue();
        if (scanning == null || !scanning) {
            mViewModel.requestCameraPermission(getArchBaseActivity());
        }
    }

    /**
     * Set the full information of card
     * @param creditCardNumber
     * @param month
     * @param year
     */
    private void setCreditCardInfo(String creditCardNumber, int month, int year) {
        // Setting the text fires the number TextWatcher, which stores the PAN and revalidates it.
        // A month or year of -1 leaves that spinner untouched.
        mCreditCardNumber.setText(creditCardNumber);

        // Set the month
        if (month != -1) {
            updateCreditCardMonthSpinnerSelection(month);
        }

        // Set the Year
        if (year != -1) {
            updateCreditCardYearSpinnerSelection(year);
        }
    }

    /**
     * Setup the entire view
     */
    private void setupViews() {

        // Initialise SAVE button
        mSaveButton.setOnClickListener(v -> {
            // Clearing earlier observers first keeps repeated SAVE taps from stacking several
            // observers on the same LiveData.
            mViewModel.responseResultLiveData().removeObservers(SingleNewCreditCardFragment.this);
            mViewModel.addCreditCard(mCreditCard);
            // Only a firebase.Success response is acted on. Any other value leaves the observer attached
            // for the next emission.
            mViewModel.responseResultLiveData().observe(SingleNewCreditCardFragment.this, response -> {
                if (response instanceof firebase.Success) {
                    // Detaching before going back stops this observer from handling any later
                    // emission. The refetch is requested after onBackPressed.
                    mViewModel.responseResultLiveData().removeObservers(SingleNewCreditCardFragment.this);
                    getArchBaseActivity().onBackPressed();

                    mViewModel.fetchRegisteredPaymentMethods();
                }
            });
        });


        // init rememberme field not visible
        mRememberHelp.setVisibility(View.GONE);
        // The remember-me controls stay hidden, and this class never reads the checkbox state.
        mRememberCheckBox.setVisibility(View.GONE);
        mRememberLabel.setVisibility(View.GONE);

        mCreditCardCvvHelp.setOnClickListener(v -> mViewModel.secureCodeHelpClicked());

        mCreditCardSCan.setOnClickListener(v -> scanner());

        mViewModel.getCardScannerVisibilityLiveData().observe(this, shouldShowPreviewLayout -> {
            if(shouldShowPreviewLayout) {
            }
        });


        // Init months spinner
        initMonthSpinner();

        // Init years spinner
        initYearSpinner();

        // TextWatchers
        mCreditCardNumber.addTextChangedListener(new TextWatcher() {
            // Text length left by the previous afterTextChanged pass. Comparing against it tells
            // whether the user typed (the length grew) or deleted (it shrank).
            int count = 0;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {

                // When typing brings the length to 4, 9 or 14, a space is appended, grouping
                // digits four at a time; "1234" becomes "1234 ". The setText call re-enters this
                // watcher, but at length 5 neither branch matches, so the nesting stops there.
                if (count <= mCreditCardNumber.getText().toString().length() &&
                        (mCreditCardNumber.getText().toString().length() == 4 ||
                                mCreditCardNumber.getText().toString().length() == 9 ||
                                mCreditCardNumber.getText().toString().length() == 14)) {

                    mCreditCardNumber.setText(mCreditCardNumber.getText().toString() + " ");
                } else if (count >= mCreditCardNumber.getText().toString().length() &&
                        (mCreditCardNumber.getText().toString().length() == 4 ||
                                mCreditCardNumber.getText().toString().length() == 9 ||
                                mCreditCardNumber.getText().toString().length() == 14)) {
                    // When deleting lands on length 4, 9 or 14, the character before the removed
                    // space is dropped too. Backspacing "1234 " (count 5) gives "1234" (length 4),
                    // which matches and becomes "123".
                    mCreditCardNumber.setText(mCreditCardNumber.getText().toString().substring(0, mCreditCardNumber.getText().toString().length() - 1));
                }
                int pos = mCreditCardNumber.getText().length();
                // Puts the cursor back at the end after any reformat, since setText does not keep
                // it there.
                mCreditCardNumber.setSelection(pos);
                count = mCreditCardNumber.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Spaces are stripped so the PAN holds only the typed characters. onTextChanged
                // runs before afterTextChanged adds a space, and the nested setText call stores
                // the PAN again.
                mCreditCard.setPan(charSequence != null ? charSequence.toString().trim().replace(" ","") : "");
                if(! validateCardNumber()) {
                    mCreditCardNumberError.setVisibility(View.VISIBLE);
                }
                else {
                    mCreditCardNumberError.setVisibility(View.GONE);
                }
                // The CVV is rechecked after each PAN change because validateCardSecureCode reads
                // the card's network. While no CVV has been entered, its error label is left
                // untouched.
                if (!TextUtils.isEmpty(mCreditCard.getCvv())) {
                    if (! validateCardSecureCode()) {
                        mCreditCardCvvError.setVisibility(View.VISIBLE);
                    }
                    else {
                        mCreditCardCvvError.setVisibility(View.GONE);
                    }
                }

                updateCardNetworkIcon();
                updateSaveButtonState();

            }
        });

        mCreditCardCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // This check runs on every edit, so clearing the field shows the error, because an
                // empty code fails validation.
                mCreditCard.setCvv(cs!=null ? cs.toString() : "");
                if(! validateCardSecureCode()) {
                    mCreditCardCvvError.setVisibility(View.VISIBLE);
                }
                else {
                    mCreditCardCvvError.setVisibility(View.GONE);
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        mCreditCardHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                // Only emptiness is checked, so any non-empty text passes, including text made
                // only of spaces.
                mCreditCard.setHolderName(cs!=null ? cs.toString() : "");
                if(! validateCardHolder()) {
                    mCreditCardHolderError.setVisibility(View.VISIBLE);
                }
                else {
                    mCreditCardHolderError.setVisibility(View.GONE);
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });


        mExpirationMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder. The expiry value is written only once a real year is
                // also chosen, as the year entry, "-", then the month entry. Re-selecting the
                // placeholder clears the expiry value and its validity.
                if (i > 0) { // If 0, then "Select Month" is selected
                    String selectedMonth = ((NamedValue)adapterView.getSelectedItem()).getName();

                    NamedValue selectedYear = (NamedValue)mExpirationYear.getSelectedItem();
                    NamedOrdinal expirationYear = (NamedOrdinal)selectedYear.getValue();

                    // A year still on its placeholder has a null value, so nothing is written and
                    // the expiry keeps its current value.
                    if(expirationYear != null) {
                        String year = selectedYear.getName();
                        // The stored string uses the display names of both entries, year first, so
                        // the month part is the array text, not its number.
                        mCreditCard.setExpirationDate(year + "-" + selectedMonth);
                        if(hasValidCreditCardInfo())
                            updateSaveButtonState();
                    }


                    if(! validateCardExpiration()) {
                        mExpirationDateError.setVisibility(View.VISIBLE);
                    }
                    else {
                        mExpirationDateError.setVisibility(View.GONE);
                    }
                } else {
                    // The validate call here only resets the flag; the error label keeps whatever
                    // visibility it had.
                    mCreditCard.setExpirationDate(null);
                    validateCardExpiration();
                }
                updateSaveButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        mExpirationYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Mirrors the month listener: the expiry is written only when a real month is also
                // chosen, in the same year-then-month order.
                if (i > 0) { // If 0, then "SELECT YEAR" is selected
                    String selectedYear = ((NamedValue)adapterView.getSelectedItem()).getName();

                    NamedValue selectedMonth = (NamedValue)mExpirationMonth.getSelectedItem();
                    NamedIndex expirationMonth = (NamedIndex)selectedMonth.getValue();

                    if(expirationMonth != null) {
                        String month = selectedMonth.getName();
                        mCreditCard.setExpirationDate(selectedYear + "-" + month);
                    }


                    if(! validateCardExpiration()) {
                        mExpirationDateError.setVisibility(View.VISIBLE);
                    }
                    else {
                        mExpirationDateError.setVisibility(View.GONE);
                    }
                } else {
                    mCreditCard.setExpirationDate(null);
                    validateCardExpiration();
                }
                updateSaveButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // The terms string is rendered from HTML. LinkMovementMethod makes its links tappable, and
        // the click listener also sends taps to goToTerms.
        mTopUpTermsTextView.setText(StringsHelper.fromHtml(getArchBaseActivity().getResources().getString(R.string.top_up_edit_terms_text_view)));
        mTopUpTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTopUpTermsTextView.setOnClickListener(v -> {
            mViewModel.goToTerms();
        });
    }


    /**
     * Update the icon in the card number EditText based on the provider
     */
    private void updateCardNetworkIcon() {

        // The scan image doubles as the network badge. A known network shows its logo with the
        // view disabled. UNKNOWN with an empty number field restores the tappable scan icon, and
        // UNKNOWN with text hides the view.
        CardNetwork provider = mCreditCard.getNetwork();

        mCreditCardSCan.setEnabled(false);
        mCreditCardSCan.setVisibility(View.VISIBLE);
        // Mapping null to UNKNOWN keeps the switch from receiving null.
        if (provider == null)
            provider = CardNetwork.UNKNOWN;

        switch (provider) {
            case MASTERCARD:
                mCreditCardSCan.setImageResource(R.drawable.credit_card_icon_mastercard);
                break;
            case VISA:
                mCreditCardSCan.setImageResource(R.drawable.credit_card_icon_visa);
                break;
            case AMERICAN_EXPRESS:
                mCreditCardSCan.setImageResource(R.drawable.credit_card_icon_amex);
                break;
            case DINERS:
                mCreditCardSCan.setImageResource(R.drawable.credit_card_icon_diners);
                break;
            case MAESTRO:
                mCreditCardSCan.setImageResource(R.drawable.credit_card_icon_maestro);
                break;
            case POSTEPAY:
                mCreditCardSCan.setImageResource(R.drawable.credit_card_icon_postepay);
                break;
            case UNKNOWN:
                if (TextUtils.isEmpty(mCreditCardNumber.getText())) {
                    mCreditCardSCan.setImageResource(R.drawable.card_scan_icon);
                    mCreditCardSCan.setEnabled(true);
                } else {
                    mCreditCardSCan.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Update ui spinner based on provided month number
     * @param month to select
     */
    private void updateCreditCardMonthSpinnerSelection(int month) {
        // Linear search from position 1, past the placeholder, comparing each NamedIndex with
        // month. A month with no matching entry ends the loop at getCount() and selects the
        // placeholder.
        TopUpSpinnerAdapter monthsAdapter = (TopUpSpinnerAdapter)mExpirationMonth.getAdapter();

        // We ignore month == null (Select month... item)
        int monthIndex;
        for(monthIndex = 1; monthIndex < monthsAdapter.getCount(); ++monthIndex) {
            NamedValue option = (NamedValue)monthsAdapter.getItem(monthIndex);

            if(option != null) {
                NamedIndex value = (NamedIndex)option.getValue();

                if (value != null && value.getIndex() == month) {
                    // Month item found
                    break;
                }
            }
        }

        if(monthIndex >= monthsAdapter.getCount())
            monthIndex = 0; // Set as "Select Month..." if not found

        // When the position changes, the month listener runs and writes or clears the expiry.
        mExpirationMonth.setSelection(monthIndex);
    }

    /**
     * Update ui spinner based on provided year number
     * @param year to select
     */
    private void updateCreditCardYearSpinnerSelection(int year) {
        // Same search over the ten years. A value outside them, such as the two-digit 27, matches
        // no four-digit ordinal and resets the spinner to its placeholder.
        TopUpSpinnerAdapter yearsAdapter = (TopUpSpinnerAdapter)mExpirationYear.getAdapter();

        // We ignore year == null (Select year... item)
        int yearIndex;
        for(yearIndex = 1; yearIndex < yearsAdapter.getCount(); ++yearIndex) {
            NamedValue option = (NamedValue)yearsAdapter.getItem(yearIndex);

            if(option != null) {
                NamedOrdinal value = (NamedOrdinal)option.getValue();

                if (value != null && value.getOrdinal() == year) {
                    // Year item found
                    break;
                }
            }
        }

        if(yearIndex >= yearsAdapter.getCount())
            yearIndex = 0; // Set as Select Year if not found

        mExpirationYear.setSelection(yearIndex);
    }

    /**
     * Update enabled state of the SAVE button
     */
    private void updateSaveButtonState() {
        mSaveButton.setEnabled(hasValidCreditCardInfo());
    }

    /**
     * Validate the provided card expiration information
     * @return
     */
    private boolean validateCardExpiration() {
        // Valid means only that an expiry string is set, which happens once both spinners hold
        // real entries.
        mValidCreditCardExpiration = !TextUtils.isEmpty(mCreditCard.getExpirationDate());
        return mValidCreditCardExpiration;
    }

    /**
     * Validate card holder information
     * @return
     */
    private boolean validateCardHolder() {
        mValidCreditCardHolder = !TextUtils.isEmpty(mCreditCard.getHolderName());
        return mValidCreditCardHolder;
    }

    /**
     * Validates card number information
     * @return
     */
    private boolean validateCardNumber() {
        // Resetting first makes an empty PAN count as invalid. Otherwise the result comes from
        // ValidationHelper.isValidCreditCardNumber.
        mValidCreditCardNumber = false;

        String nr = mCreditCard.getPan();

        if(! TextUtils.isEmpty(nr)) {
            mValidCreditCardNumber = ValidationHelper.isValidCreditCardNumber(nr);
        }

        return mValidCreditCardNumber;
    }

    /**
     * Validates the secure code
     * @return
     */
    private boolean validateCardSecureCode() {
        // Accepts exactly 4 trimmed characters for AMERICAN_EXPRESS and exactly 3 for any other
        // network, null included. "123" fails for AMERICAN_EXPRESS, and "1234" fails for VISA.
        mValidCreditCardCVV = false;
        CardNetwork provider = mCreditCard.getNetwork();
        int length = TextUtils.getTrimmedLength(mCreditCard.getCvv());

        if (length >= 3 && length <= 4) {
            mValidCreditCardCVV = provider != CardNetwork.AMERICAN_EXPRESS || length == 4; // Only AMEX has 4 digits as valid

            if (provider != CardNetwork.AMERICAN_EXPRESS && length != 3) { // Any other has 3 digits as valid
                mValidCreditCardCVV = false;
            }
        }

        return mValidCreditCardCVV;
    }


    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory through the TopUpPSD2 flow component; bindViewModel reads that
        // field.
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        ViewModelProvider mViewModelProvider = ViewModelProviders.of(this, mViewModelFactory);
        // ViewModelProviders.of(this, ...) scopes the view model to this fragment, matching the
        // observers that setupViews registers with this fragment as owner.
        mViewModel = mViewModelProvider.get(SingleTopUpViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_add_new_credit_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must come before setupViews, which uses the found views and expects mViewModel
        // to be bound already.
        findViews(view);
        setupViews();
    }
}
