/*
 * Collects a new payment card for automatic top-up (number, holder, security code, expiration
 * month and year) and sends it to the view model when Save is tapped. Text watchers and spinner
 * listeners copy each input into the shared mCreditCard, run the matching validateX method to
 * refresh that field's flag and error label, and then refresh the Save button. The Save button is
 * enabled only when all four flags are true. A Success from the response LiveData closes the
 * screen and refreshes payment methods. findViews must run before setupViews, and bindViewModel
 * reads mViewModelFactory, so injection has to come first.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto;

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

import firebase.Success;
import app.topup4.CardNetwork;
import app.topup4.CreditCard;
import app.topup4.NamedIndex;
import app.topup4.NamedValue;
import app.topup4.NamedOrdinal;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.TopUpSpinnerAdapter;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.data.ValidationHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class AutoNewCreditCardFragment
                extends WindFragment {

    private static final String TAG = "AutoNewCreditCardFragme";
    private ElmeLinViewModel mViewModel;
    @Inject public TopUpViewModelFactory mViewModelFactory;
    private ImageView mCreditCardCvvHelp;
    private ImageView mCreditCardSCan;
    private TextView mCreditCardCvvError;
    private TextView mCreditCardHolderError;
    private TextView mCreditCardNumberError;
    private TextView mExpirationDateError;
    private TextView mTopUpTermsTextView;
    private TextView mRememberLabel;
    private Button mSaveButton;
    private EditText mCreditCardNumber;
    private EditText mCreditCardHolder;
    private EditText mCreditCardCvv;
    private CheckBox mRememberCheckBox;
    private Spinner mExpirationMonth;
    private Spinner mExpirationYear;
    private ImageView mRememberHelp;

    /**
     * One card object, filled in field by field by the listeners and passed to addCreditCard as it
     * stands. It is only assigned here, so every Save tap sends this same instance.
     */
    private CreditCard mCreditCard = new CreditCard();
    /**
     * Each flag is written only by its own validateX method. All four start false, so
     * hasValidCreditCardInfo stays false until every field has passed once.
     */
    private boolean mValidCreditCardCVV = false;
    private boolean mValidCreditCardExpiration = false;
    private boolean mValidCreditCardHolder = false;
    private boolean mValidCreditCardNumber = false;

    private void findViews(@NonNull View root) {
        mRememberLabel = root.findViewById(R.id.card_remember_me_label);
        mSaveButton = root.findViewById(R.id.top_up_add_credit_card_save_button);
        mCreditCardHolderError = root.findViewById(R.id.cardholder_error_text_view);
        mCreditCardCvvError = root.findViewById(R.id.security_code_error_text_view);
        mExpirationDateError = root.findViewById(R.id.expiration_date_error_text_view);
        mExpirationYear = root.findViewById(R.id.auto_top_up_credit_card_years_spinner);
        mExpirationMonth = root.findViewById(R.id.auto_top_up_credit_card_months_spinner);
        mCreditCardNumberError = root.findViewById(R.id.credit_card_number_error_text_view);
        mCreditCardNumber = root.findViewById(R.id.auto_top_up_credit_card_number_edit_text);
        mCreditCardHolder = root.findViewById(R.id.auto_top_up_credit_card_holder_edit_text);
        mCreditCardCvvHelp = root.findViewById(R.id.auto_top_up_credit_card_help_image_view);
        mCreditCardCvv = root.findViewById(R.id.auto_top_up_credit_card_number_cvv_edit_text);
        mRememberCheckBox = root.findViewById(R.id.auto_top_up_credit_card_remember_check_box);
        mRememberHelp = root.findViewById(R.id.auto_top_up_credit_card_remember_help_image_view);
        mCreditCardSCan = root.findViewById(R.id.auto_top_up_credit_card_number_scanner_image_button);
        mTopUpTermsTextView = root.findViewById(R.id.top_up_terms_text_view);
    }

    /**
     * Reads the cached flags and does not re-validate. A flag stays as it is until its field's
     * listener runs its validateX method again.
     */
    private boolean hasValidCreditCardInfo() {
        return mValidCreditCardCVV && mValidCreditCardHolder && mValidCreditCardExpiration
               && mValidCreditCardNumber;
    }

    /**
     * Position 0 is a prompt whose value is null. The listeners test for that null to tell the
     * prompt from a real month.
     */
    private void initMonthSpinner() {
        List<NamedValue> spinnerOptions = new ArrayList<>();
        spinnerOptions.add(new NamedValue(getArchBaseActivity().getResources()
                                                        .getString(R.string.top_up_spinner_month),
                                           null));
        final String[] monthValues = getArchBaseActivity().getResources()
                                                  .getStringArray(R.array.top_up_month_spinner_array);
        // Months are numbered from 1 in array order. With a twelve-entry array the first label
        // gets NamedIndex 1 and the last gets 12, and updateCreditCardMonthSpinnerSelection
        // matches on these numbers.
        int i = 1;
        for (String monthValue : monthValues) {
            final NamedIndex value = new NamedIndex(monthValue, i++);
            final NamedValue item = new NamedValue(monthValue, value);
            spinnerOptions.add(item);
        }
        @SuppressWarnings("unchecked")
        final TopUpSpinnerAdapter adapter = new TopUpSpinnerAdapter(getArchBaseActivity(),
                                                                    spinnerOptions);
        mExpirationMonth.setAdapter(adapter);
    }

    /**
     * Builds a prompt followed by ten years, starting with the current calendar year. If the
     * current year is Y, the list holds Y through Y+9, and each entry's NamedOrdinal carries the
     * year as an int for updateCreditCardYearSpinnerSelection.
     */
    private void initYearSpinner() {
        List<NamedValue> spinnerOptions = new ArrayList<>();
        spinnerOptions.add(new NamedValue(getArchBaseActivity().getResources()
                                                        .getString(R.string.top_up_spinner_year),
                                           null));
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            final int year = currentYear + i;
            final String yearString = Integer.toString(year);
            final NamedOrdinal value = new NamedOrdinal(yearString, year);
            final NamedValue item = new NamedValue(yearString, value);

            spinnerOptions.add(item);
        }
        @SuppressWarnings("unchecked")
        final TopUpSpinnerAdapter adapter = new TopUpSpinnerAdapter(getArchBaseActivity(),
                                                                    spinnerOptions);
        mExpirationYear.setAdapter(adapter);
    }

    /**
     * Records the scan request first. It asks for camera permission only when scanner visibility
     * is null or false; when visibility is already true, only the flag is set.
     */
    private void scanner() {
        mViewModel.setUserRequestedCreditCardScan(true);

        if (mViewModel.getCardScannerVisibilityLiveData().getValue() == null
            || !mViewModel.getCardScannerVisibilityLiveData()
                          .getValue()) {
            mViewModel.requestCameraPermission(getArchBaseActivity());
        }
    }

    /**
     * A value of -1 for month or year leaves that spinner as it is. Setting the number text fires
     * the number watcher, so validation and the network icon follow. A new spinner selection fires
     * its listener, which rebuilds the expiration.
     */
    private void setCreditCardInfo(String cardNumber,
                                   int month,
                                   int year) {
        mCreditCardNumber.setText(cardNumber);
        if (month != -1) {
            updateCreditCardMonthSpinnerSelection(month);
        }
        if (year != -1) {
            updateCreditCardYearSpinnerSelection(year);
        }
    }

    /**
     * Dereferences every view and mViewModel, so findViews and bindViewModel must already have
     * run.
     */
    private void setupViews() {
        mSaveButton.setOnClickListener(v -> {
            // Old observers are dropped before each request, so repeated taps keep only one
            // observer. LiveData hands a newly added observer its current value, so a Success
            // already held there is delivered as soon as observe is called.
            mViewModel.responseResultLiveData()
                      .removeObservers(this);

            mViewModel.addCreditCard(mCreditCard);

            mViewModel.responseResultLiveData()
                      .observe(this, response -> {
                          // Values other than Success are ignored and the observer stays
                          // registered. On Success it removes itself before navigating back, so it
                          // cannot fire again.
                          if (response instanceof Success) {
                              mViewModel.responseResultLiveData()
                                        .removeObservers(this);
                              getArchBaseActivity().onBackPressed();
                              mViewModel.refreshPaymentMethod();
                          }
                      });
        });

        // The remember-card option is hidden here, and the checkbox value is never read in this
        // fragment.
        mRememberHelp.setVisibility(View.GONE);
        mRememberCheckBox.setVisibility(View.GONE);
        mRememberLabel.setVisibility(View.GONE);

        mCreditCardCvvHelp.setOnClickListener(v -> mViewModel.secureCodeHelpClicked());
        mCreditCardSCan.setOnClickListener(v -> scanner());

        // The value is only read; no scanner dialog is shown here.
        mViewModel.getCardScannerVisibilityLiveData()
                  .observe(this, aBoolean -> aBoolean.booleanValue());

        // The adapters are set before the selection listeners below. Those listeners cast the
        // other spinner's selected item to NamedValue, so both spinners need their adapters first.
        initMonthSpinner();
        initYearSpinner();

        mCreditCardNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // A null sequence becomes an empty string, so validateCardNumber is never handed
                // null from this path.
                mCreditCard.setPan(s == null ? "" : s.toString());

                if (!validateCardNumber()) {
                    mCreditCardNumberError.setVisibility(View.VISIBLE);
                } else {
                    mCreditCardNumberError.setVisibility(View.GONE);
                }

                // If a security code was already entered, validate it again, in case the card type changes
                if (!TextUtils.isEmpty(mCreditCard.getCvv())) {
                    if (!validateCardSecureCode()) {
                        mCreditCardCvvError.setVisibility(View.VISIBLE);
                    } else {
                        mCreditCardCvvError.setVisibility(View.GONE);
                    }
                }

                // The network comes from mCreditCard, which was given the new number just above,
                // so the icon follows the text typed so far.
                updateCardNetworkIcon();
                updateSaveButtonState();
            }
        });

        mCreditCardCvv.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // Stored before validation because validateCardSecureCode reads the CVV back from
                // mCreditCard.
                mCreditCard.setCvv(s == null ? "" : s.toString());
                // The required length depends on the card's current network (four digits for
                // American Express, three otherwise), which is why the number watcher also
                // re-checks a CVV that has already been entered.
                if (!validateCardSecureCode()) {
                    mCreditCardCvvError.setVisibility(View.VISIBLE);
                } else {
                    mCreditCardCvvError.setVisibility(View.GONE);
                }
                updateSaveButtonState();
            }
        });

        mCreditCardHolder.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                // Any non-empty text passes, including text made only of spaces, because
                // validateCardHolder only checks for emptiness.
                mCreditCard.setHolderName(s == null ? "" : s.toString());
                if (!validateCardHolder()) {
                    mCreditCardHolderError.setVisibility(View.VISIBLE);
                } else {
                    mCreditCardHolderError.setVisibility(View.GONE);
                }
                updateSaveButtonState();
            }
        });

        mExpirationMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
                // Choosing the prompt at position 0 clears the stored expiration but leaves its
                // error as it was, and the Save state is still refreshed. The expiration is stored only
                // when both spinners hold a real value. It is built from the labels shown in the
                // spinners as year label, hyphen, month label, not from NamedIndex numbers.
                if (position > 0) {
                    final String monthLabel = ((NamedValue) parent.getSelectedItem()).getName();
                    final NamedValue yearSpinnerItem = (NamedValue) mExpirationYear.getSelectedItem();
                    // When the year spinner is still on its prompt, no date is written here. The
                    // year listener will already have cleared the date to an empty string.
                    if (yearSpinnerItem.getValue() != null) {
                        final String yearLabel = yearSpinnerItem.getName();
                        mCreditCard.setExpirationDate(yearLabel + "-" + monthLabel);
                        if (hasValidCreditCardInfo()) {
                            updateSaveButtonState();
                        }
                    }

                    // validateCardExpiration only checks for a non-empty string, so any month with
                    // any listed year passes, including months of the current year that have
                    // already gone by.
                    if (!validateCardExpiration()) {
                        mExpirationDateError.setVisibility(View.VISIBLE);
                    } else {
                        mExpirationDateError.setVisibility(View.GONE);
                    }
                } else {
                    mCreditCard.setExpirationDate("");
                    validateCardExpiration();
                }

                updateSaveButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mExpirationYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
                // Mirrors the month listener with the roles swapped. A date is stored only when
                // the month spinner also holds a real value, and the prompt clears it.
                if (position > 0) {
                    final String yearLabel = ((NamedValue) parent.getSelectedItem()).getName();
                    final NamedValue monthSpinnerItem = (NamedValue) mExpirationMonth.getSelectedItem();
                    // The month prompt carries a null value, so with no month chosen nothing is
                    // stored and validation below sees whatever date was there before.
                    if (monthSpinnerItem.getValue() != null) {
                        final String monthLabel = monthSpinnerItem.getName();
                        mCreditCard.setExpirationDate(yearLabel + "-" + monthLabel);
                    }

                    if (!validateCardExpiration()) {
                        mExpirationDateError.setVisibility(View.VISIBLE);
                    } else {
                        mExpirationDateError.setVisibility(View.GONE);
                    }
                } else {
                    mCreditCard.setExpirationDate("");
                    validateCardExpiration();
                }

                updateSaveButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The terms string is rendered as HTML, and LinkMovementMethod makes its embedded links
        // tappable. The click listener separately routes a tap on the view to goToTerms.
        mTopUpTermsTextView.setText(StringsHelper.fromHtml(
                getArchBaseActivity().getResources()
                                     .getString(R.string.top_up_edit_terms_text_view)));
        mTopUpTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTopUpTermsTextView.setOnClickListener(v -> mViewModel.goToTerms());
    }

    /**
     * The scan button also serves as the network badge. For a recognised network it shows that
     * network's logo, disabled. For an unknown network it is an enabled scan button only while the
     * number field is empty, and it is hidden once text is present. For example, digits with no
     * recognised network hide it, and clearing the field brings the scan icon back, enabled.
     */
    private void updateCardNetworkIcon() {
        CardNetwork cardType = mCreditCard.getNetwork();
        // It is disabled and made visible up front, so every case below starts from the same
        // state.
        mCreditCardSCan.setEnabled(false);
        mCreditCardSCan.setVisibility(View.VISIBLE);

        // A switch on a null enum throws NullPointerException, so null is folded into UNKNOWN
        // first.
        cardType = cardType == null ? CardNetwork.UNKNOWN : cardType;
        switch (cardType) {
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
            // Any other network value keeps the previous image and stays visible and disabled.
            default:
                break;
        }
    }

    /**
     * Selects the item whose NamedIndex number equals month, skipping the prompt at 0. With no
     * match the prompt is selected. A change of selection fires the month listener, which updates
     * the stored expiration.
     */
    private void updateCreditCardMonthSpinnerSelection(int month) {
        final TopUpSpinnerAdapter adapter = (TopUpSpinnerAdapter) mExpirationMonth.getAdapter();
        int selectedPosition = 0;
        // Starts at 1 to skip the prompt. When no NamedIndex matches, position 0 is selected, and
        // the listener then clears the stored date.
        for (int i = 1; i < adapter.getCount(); i++) {
            final NamedValue item = (NamedValue) adapter.getItem(i);
            if (item != null) {
                final NamedIndex monthValue = (NamedIndex) item.getValue();
                if (monthValue != null) {
                    if (monthValue.getIndex() == month) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        mExpirationMonth.setSelection(selectedPosition);
    }

    /**
     * Selects the entry whose NamedOrdinal equals year, or the prompt if none does. For example,
     * with current year Y, a year of Y+12 is outside the ten listed, so position 0 is selected and
     * the year listener clears the stored expiration.
     */
    private void updateCreditCardYearSpinnerSelection(int year) {
        final TopUpSpinnerAdapter adapter = (TopUpSpinnerAdapter) mExpirationYear.getAdapter();
        int selectedPosition = 0;
        for (int i = 1; i < adapter.getCount(); i++) {
            final NamedValue item = (NamedValue) adapter.getItem(i);
            if (item != null) {
                final NamedOrdinal yearValue = (NamedOrdinal) item.getValue();
                if (yearValue != null) {
                    if (yearValue.getOrdinal() == year) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        mExpirationYear.setSelection(selectedPosition);
    }

    /**
     * Re-reads the cached flags, so it must be called after the relevant validateX method has run.
     */
    private void updateSaveButtonState() {
        mSaveButton.setEnabled(hasValidCreditCardInfo());
    }

    /**
     * Only checks that a date string is present. Its format and whether it lies in the future are
     * not checked here.
     */
    private boolean validateCardExpiration() {
        mValidCreditCardExpiration = !TextUtils.isEmpty(mCreditCard.getExpirationDate());
        return mValidCreditCardExpiration;
    }

    private boolean validateCardHolder() {
        mValidCreditCardHolder = !TextUtils.isEmpty(mCreditCard.getHolderName());
        return mValidCreditCardHolder;
    }

    /**
     * The empty check runs first, so ValidationHelper is only handed a non-empty number.
     */
    private boolean validateCardNumber() {
        final String n = mCreditCard.getPan();

        mValidCreditCardNumber = !TextUtils.isEmpty(n) && ValidationHelper.isValidCreditCardNumber(
                n);
        return mValidCreditCardNumber;
    }

    /**
     * TextUtils.getTrimmedLength reads the CVV, and callers reach this only after setCvv has
     * stored a string or after checking the CVV is non-empty.
     */
    private boolean validateCardSecureCode() {
        final CardNetwork cardType = mCreditCard.getNetwork();
        final int securityCodeLength = TextUtils.getTrimmedLength(mCreditCard.getCvv());

        // First the length must be 3 or 4, then it is narrowed by network. For example, "123" on
        // American Express passes the range but fails the four-digit rule, while "1234" on any
        // other network, including a null network, fails the three-digit rule.
        mValidCreditCardCVV = securityCodeLength >= 3 && securityCodeLength <= 4;

        if (mValidCreditCardCVV && cardType == CardNetwork.AMERICAN_EXPRESS) {
            mValidCreditCardCVV = securityCodeLength == 4;
        }
        if (mValidCreditCardCVV && cardType != CardNetwork.AMERICAN_EXPRESS) {
            mValidCreditCardCVV = securityCodeLength == 3;
        }

        return mValidCreditCardCVV;
    }

    /**
     * Reads mViewModelFactory, so injectDependencies must have filled it before this runs.
     */
    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so it gets its own ElmeLinViewModel instance rather than the
        // activity's.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                                       .get(ElmeLinViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance()
                     .getTopUpPSD2FlowComponent()
                     .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_top_up_add_new_credit_card,
                                container,
                                false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                            savedInstanceState);
        // Views are looked up before setupViews, which dereferences every one of them.
        findViews(view);
        setupViews();
    }
}
