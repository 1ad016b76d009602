/*
 * Shows the device tied to the current line: device details, an installment table or a fixed field
 * set, and the payment-method and warranty panels. onAttachInit creates the view model.
 * onViewCreated reads the farc flag, binds views and wires the two arrows. Each onResume sets the
 * header and re-registers three observers. The line observer fills lineInfo and the offer flags.
 * The tied-phone observer checks the line id, then fills device views and a payment method, or
 * asks for one. The options observer draws that payment method. Flags, lineInfo, phoneMatched,
 * noData and discountOnlyMode are shared fields that the fill methods read.
 */
package app.lineinfo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.infoline.InfolineItem;
import app.log.AppLog;
import app.model2.Line;
import app.model7.Option;
import app.model7.PaymentMethod;
import app.payment.InstallmentsRangeObj;
import app.payment.TiedBankAccount;
import app.payment.TiedCreditCard;
import app.payment.TiedInfo;
import app.payment.TiedPaymentMethod;
import app.payment.TiedPhone;
import app.payment.TiedRangeType;
import app.repository.DateTimeHelper;
import app.textkeys.TextHelper;
import app.ui.AnimationHelper;
import app.util.FunctionsKt;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.R;
import lineinfo.adapter.NewTiedAdapter;
import lineinfo.factory.CyviVoViewModelFactoryImpl;
import lineinfo.viewmodel.LineInfoViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * View references are public fields that bindViews fills, and every fill method writes into them,
 * so bindViews must run before any observer callback reaches the fill methods.
 */
public class LineInfoTiedDevicesFragment extends BaseFragment2 {

    /**
     * Log tag used when onViewCreated logs the arguments bundle.
     */
    public static final String TAG = "LineInfoTiedDevicesFrag";
    /**
     * Same as newInstance(false): the flag is stored as false, so onResume uses the line-info back
     * title.
     */
    @NonNull
    public static LineInfoTiedDevicesFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(LineInfoTiedDevicesFragment.ARG_IS_FARC, false);
        LineInfoTiedDevicesFragment fragment = new LineInfoTiedDevicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the flag in the arguments bundle rather than a field, so it survives fragment
     * recreation; onViewCreated copies it into isFarc and onResume picks the header title from it.
     */
    @NonNull
    public static LineInfoTiedDevicesFragment newInstance(boolean isFarc) {
        Bundle args = new Bundle();
        args.putBoolean(LineInfoTiedDevicesFragment.ARG_IS_FARC, isFarc);
        LineInfoTiedDevicesFragment fragment = new LineInfoTiedDevicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle key for the farc flag; it is read with a default of false, so a bundle without the
     * key behaves like newInstance().
     */
    public static final String ARG_IS_FARC = "IS_FARC";

    /**
     * Filled by injectDependencies2 and handed to ViewModelProvider in onAttachInit, so injection
     * has to happen before that call.
     */
    @Inject
    public CyviVoViewModelFactoryImpl viewModelFactory;

    /**
     * All view fields stay null until bindViews runs in onViewCreated.
     */
    public TextView numberValue;
    public TextView numberLabel;
    public Group financingGroup;
    public ImageView warrantyArrow;
    public ImageView paymentMethodArrow;
    public TextView tiedTotalValue;
    public TextView bankAccountNumber;
    public TextView creditCardNumber;
    public ConstraintLayout paymentMethodDetail;
    public ConstraintLayout warrantyDetail;
    public TextView creditCardOwner;
    public TextView creditCardDeadline;
    public Group creditCardGroup;
    public Group postalBillGroup;
    public Group bankAccountGroup;
    public TextView bankAccountOwner;
    public TextView typeLabel;
    public TextView typeValue;

    public TextView totalValueLabel;
    public TextView imeiValue;
    public ConstraintLayout newTiedLayout;
    public ConstraintLayout oldTiedLayout;
    public RecyclerView recyclerView;
    public TextView tiedFinalAmount;
    public TextView finalAmountLabel;
    public TextView tiedMonthlyAmount;
    public TextView monthlyAmountLabel;
    public TextView tiedInitialAmount;
    public TextView initialAmountLabel;
    public TextView tiedFinalDiscount;
    public TextView finalDiscountLabel;
    public TextView tiedInitialDiscount;
    public TextView initialDiscountLabel;
    public TextView paymentMethodTypeLabel;
    public TextView costRetainValue;
    public TextView costRetainLabel;
    public View costRetainSeparator;
    public TextView activationDateValue;
    public View activationDateSeparator;
    public View numberLabelSeparator;
    public View imeiSeparator;
    public TextView imeiLabel;
    public TextView activationDateLabel;
    public TextView newTiedDescr;
    public TextView smartphoneName;
    /**
     * Last non-null Line delivered to parseOffers; onTiedPhoneResult compares its line id with the
     * response's, so it must be set before a successful tied-phone result arrives.
     */
    public Line lineInfo;
    /**
     * Rebuilt from scratch on each new-offer fill and handed to a new NewTiedAdapter; order is
     * title, amount, discount, rate, option-free, total.
     */
    public ArrayList<InfolineItem> rows;
    public TextView offerNote;
    public TextView rateValueLabel;
    public TextView warrantyInstructions;
    public NewTiedAdapter adapter;
    public TextView bankAccountLabel;
    public TextView bankAccountOwnerLabel;
    /**
     * Set only when a failure carries an error code; in the empty state it hides the header,
     * subtitle and phone name. Nothing resets it.
     */
    public boolean noData = false;
    /**
     * Becomes true once a response for this line has at least one phone, and is never reset;
     * fillTiedDeviceViews draws a phone only while it is true.
     */
    public boolean phoneMatched = false;
    public ConstraintLayout headerSconto;
    public TextView emptySubtitle;
    public ImageView phoneImage;
    public ConstraintLayout phonePaymentMethod;
    public ConstraintLayout phoneDeviceWarranty;
    public ImageView paymentSeparator;
    public ImageView paymentSeparatorTwo;
    public ImageView warrantySeparator;
    public Group nonePaymentMethodGroup;
    public TextView keepCostDesc;
    public ConstraintLayout phoneNameLayout;
    /**
     * The seven offer flags below are set only by parseOffers from option and promo tokens, and
     * they only ever go from false to true.
     */
    public boolean hasFreeOption = false;
    public boolean hasKasko = false;
    public boolean hasScontoTi = false;
    public boolean hasTied = false;
    public boolean hasRataTi = false;
    public boolean hasInstallmentOption = false;
    public boolean hasReloadPlus = false;
    public boolean defaultVisible = true;
    /**
     * Copied from the arguments in onViewCreated; false when there are no arguments.
     */
    public boolean isFarc;
    public LineInfoViewModel viewModel;
    /**
     * Set when a single range exists, the line has the TIED token and the phone's monthly amount
     * is positive. It drops the title row and is passed to the adapter; nothing resets it.
     */
    public boolean discountOnlyMode = false;

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getRechargeComponent().injectLineInfoStore(this);
    }

    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view itself.
     */
    @Nullable
    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_line_info_tied_phones, container, false);
    }

    /**
     * Order matters here. The flag is read first, then views are bound, then listeners are set
     * (they dereference the arrow fields). The tracking call relies on viewModel from
     * onAttachInit. Data is not observed yet; that starts in onResume.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        AppLog.logWarning(TAG, "onViewCreated: arguments=" + args);
        // Null arguments leave isFarc at its field default of false.
        if (args != null) {
            isFarc = args.getBoolean(ARG_IS_FARC, false);
        }

        this.bindViews(view);

        this.setClickListeners();

        viewModel.trackPhoneIncluded();
    }

    /**
     * Casts each view found by id into its field. A missing id leaves the field null and fails
     * later when it is used, not here.
     */
    public final void bindViews(@NonNull final View rootView) {
        this.numberValue = (TextView) rootView.findViewById(R.id.line_info_number_value);
        this.numberLabel = (TextView) rootView.findViewById(R.id.line_info_number_label);
        this.tiedTotalValue = (TextView) rootView.findViewById(R.id.line_info_tied_total_value_value);
        this.totalValueLabel = (TextView) rootView.findViewById(R.id.line_info_total_value_label);
        this.imeiValue = (TextView) rootView.findViewById(R.id.textViewImeiValue);
        this.tiedFinalAmount = (TextView) rootView.findViewById(R.id.line_info_tied_final_amount_value);
        this.finalAmountLabel = (TextView) rootView.findViewById(R.id.line_info_final_amount_label);
        this.activationDateLabel = (TextView) rootView.findViewById(R.id.textViewActivationDate);
        this.activationDateValue = (TextView) rootView.findViewById(R.id.textViewActivationDateValue);
        this.tiedMonthlyAmount = (TextView) rootView.findViewById(R.id.line_info_tied_monthly_amount_value);
        this.monthlyAmountLabel = (TextView) rootView.findViewById(R.id.line_info_monthly_amount_label);
        this.tiedInitialAmount = (TextView) rootView.findViewById(R.id.line_info_tied_initial_amount_value);
        this.initialAmountLabel = (TextView) rootView.findViewById(R.id.line_info_initial_amount_label);
        this.tiedFinalDiscount = (TextView) rootView.findViewById(R.id.line_info_tied_final_discount_value);
        this.finalDiscountLabel = (TextView) rootView.findViewById(R.id.line_info_final_discount_label);
        this.nonePaymentMethodGroup = (Group) rootView.findViewById(R.id.line_info_tied_none_payment_method_group);
        this.tiedInitialDiscount = (TextView) rootView.findViewById(R.id.line_info_tied_initial_discount_value);
        this.initialDiscountLabel = (TextView) rootView.findViewById(R.id.line_info_initial_discount_label);
        this.creditCardOwner = (TextView) rootView.findViewById(R.id.line_info_tied_credit_card_owner_value);
        this.creditCardDeadline = (TextView) rootView.findViewById(R.id.line_info_tied_credit_card_deadline_value);
        this.smartphoneName = (TextView) rootView.findViewById(R.id.textViewSmartphoneName);
        this.creditCardNumber = (TextView) rootView.findViewById(R.id.line_info_tied_credit_card_number_value);
        this.bankAccountOwner = (TextView) rootView.findViewById(R.id.line_info_tied_bank_account_owner_value);
        this.bankAccountNumber = (TextView) rootView.findViewById(R.id.line_info_tied_bank_account_number_value);
        this.paymentMethodDetail = (ConstraintLayout) rootView.findViewById(R.id.line_info_tied_payment_method_collapsing_detail);
        this.warrantyDetail = (ConstraintLayout) rootView.findViewById(R.id.line_info_tied_device_warranty_collapsing_detail);
        this.financingGroup = (Group) rootView.findViewById(R.id.line_info_tied_financing_payment_method_group);
        this.creditCardGroup = (Group) rootView.findViewById(R.id.line_info_tied_credit_card_payment_method_group);
        this.postalBillGroup = (Group) rootView.findViewById(R.id.line_info_tied_postal_bill_payment_method_group);
        this.bankAccountGroup = (Group) rootView.findViewById(R.id.line_info_tied_bank_account_payment_method_group);
        this.paymentMethodArrow = (ImageView) rootView.findViewById(R.id.line_info_tied_payment_method_detail_arrow_icon);
        this.warrantyArrow = (ImageView) rootView.findViewById(R.id.line_info_tied_device_warranty_detail_arrow_icon);
        this.newTiedLayout = (ConstraintLayout) rootView.findViewById(R.id.new_tied);
        this.oldTiedLayout = (ConstraintLayout) rootView.findViewById(R.id.old_tied);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_new_tied);
        this.costRetainValue = (TextView) rootView.findViewById(R.id.line_info_cost_retain_value);
        this.costRetainLabel = (TextView) rootView.findViewById(R.id.line_info_cost_retain_label);
        this.costRetainSeparator = (View) rootView.findViewById(R.id.separator_line_info_cost_retain);
        this.activationDateSeparator = (View) rootView.findViewById(R.id.separatorActivationDate);
        this.numberLabelSeparator = (View) rootView.findViewById(R.id.separator_line_info_number_label);
        this.imeiSeparator = (View) rootView.findViewById(R.id.separator_Imei_label);
        this.imeiLabel = (TextView) rootView.findViewById(R.id.textViewImei_label);
        this.newTiedDescr = (TextView) rootView.findViewById(R.id.new_tied_descr_bottom);
        this.offerNote = (TextView) rootView.findViewById(R.id.offer_note);
        this.warrantyInstructions = (TextView) rootView.findViewById(R.id.line_info_warranty_instructions_text_view);
        // The RecyclerView needs a layout manager before it can lay out rows; the adapter comes
        // later, from fillTiedDeviceViews.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.bankAccountLabel = (TextView) rootView.findViewById(R.id.line_info_bank_account_label);
        this.rateValueLabel = (TextView) rootView.findViewById(R.id.line_info_rate_value_label);
        this.bankAccountOwnerLabel = (TextView) rootView.findViewById(R.id.line_info_bank_account_owner_label_text_view);
        this.typeLabel = (TextView) rootView.findViewById(R.id.line_info_type_label);
        this.typeValue = (TextView) rootView.findViewById(R.id.line_info_type_value);
        this.emptySubtitle = (TextView) rootView.findViewById(R.id.line_info_empty_tied_phones_subtitle);
        this.phoneImage = (ImageView) rootView.findViewById(R.id.imageView3);
        this.phonePaymentMethod = (ConstraintLayout) rootView.findViewById(R.id.line_info_tied_phone_payment_method);
        this.phoneDeviceWarranty = (ConstraintLayout) rootView.findViewById(R.id.line_info_tied_phone_device_warranty);
        this.paymentSeparator = (ImageView) rootView.findViewById(R.id.separator_payment_method);
        this.paymentSeparatorTwo = (ImageView) rootView.findViewById(R.id.separator_payment_method_two);
        this.warrantySeparator = (ImageView) rootView.findViewById(R.id.separator_warranty);
        // Payment and warranty cards and their separators start visible; fillPaymentMethod hides
        // all five when there is neither a card number nor an IBAN.
        phonePaymentMethod.setVisibility(View.VISIBLE);
        phoneDeviceWarranty.setVisibility(View.VISIBLE);
        paymentSeparator.setVisibility(View.VISIBLE);
        paymentSeparatorTwo.setVisibility(View.VISIBLE);
        warrantySeparator.setVisibility(View.VISIBLE);
        this.headerSconto = (ConstraintLayout) rootView.findViewById(R.id.header_sconto);
        this.paymentMethodTypeLabel = (TextView) rootView.findViewById(R.id.line_info_payment_method_type_label_text_view);
        this.keepCostDesc = (TextView) rootView.findViewById(R.id.newFreeKeepCostDesc);
        this.phoneNameLayout = (ConstraintLayout) rootView.findViewById(R.id.constraintPhoneName);
    }

    /**
     * Each arrow toggles only its own collapsible panel; the method references capture this
     * fragment, so the detail fields are read at click time.
     */
    public final void setClickListeners() {
        this.paymentMethodArrow.setOnClickListener(this::onPaymentDetailToggle);
        this.warrantyArrow.setOnClickListener(this::onWarrantyDetailToggle);
    }

    /**
     * The panel's current visibility decides the direction: a GONE panel is expanded, and any
     * other state is collapsed.
     */
    private void onPaymentDetailToggle(@NonNull final View view) {
        final ConstraintLayout detailView = this.paymentMethodDetail;
        this.toggleDetail(detailView, this.paymentMethodArrow, detailView.getVisibility() == View.GONE);
    }

    /**
     * Same rule as the payment toggle, applied to the warranty panel and its arrow.
     */
    private void onWarrantyDetailToggle(@NonNull final View view) {
        final ConstraintLayout detailView = this.warrantyDetail;

        this.toggleDetail(detailView, this.warrantyArrow, detailView.getVisibility() == View.GONE);
    }

    /**
     * The arrow turns 0 to 180 degrees on expand and 180 to 0 on collapse. Its angle matches the
     * panel only while every toggle goes through this method.
     */
    public final void toggleDetail(@NonNull final ViewGroup detailLayout,
                              @NonNull final ImageView arrowDetail,
                              final boolean show) {
        if (show) {
            AnimationHelper.expandView(detailLayout);
            AnimationHelper.rotate(arrowDetail, 0F, 180F);
        } else {
            AnimationHelper.collapseView(detailLayout);
            AnimationHelper.rotate(arrowDetail, 180F, 0F);
        }
    }

    /**
     * Runs on every resume, so the header is set again and observeViewModel re-registers its
     * observers each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        // setting up the header
        if (isFarc) {
            this.viewModel.setHeader(new HeaderConfig.Builder()
                    .withBackTitle(getString(R.string.account_title))
                    .withoutNotifications()
                    .build());
        } else {
            this.viewModel.setHeader(new HeaderConfig.Builder()
                    .withBackTitle(getString(R.string.back_link_line_info))
                    .withoutNotifications()
                    .build());
        }
        this.observeViewModel();
    }

    /**
     * Observers are removed before being added because each method reference is a new observer
     * object. Calling observe again on every resume without removal would stack duplicate
     * callbacks for the same owner.
     */
    public final void observeViewModel() {
        // Registration order matters. parseOffers sets lineInfo and the offer flags, and
        // onTiedPhoneResult and fillTiedDeviceViews read them, so the line observer is added
        // first. LiveData hands any held value to an observer added for an active owner, so when
        // all three already hold data they arrive in this order.
        // getAlertLiveData also sends the tied-phone request, so it is read once.
        LiveData<Resource2<TiedInfo>> tiedPhone = this.viewModel.getAlertLiveData();
        this.viewModel.getLineLiveData(getContext()).removeObservers(this);
        tiedPhone.removeObservers(this);
        this.viewModel.getOptionsLiveData().removeObservers(this);
        // The fragment itself is the lifecycle owner, so callbacks are delivered while it is at
        // least started and are dropped when it is destroyed.
        this.viewModel.getLineLiveData(getContext()).observe(this, this::parseOffers);
        tiedPhone.observe(this, this::onTiedPhoneResult);
        this.viewModel.getOptionsLiveData().observe(this, this::onPaymentMethodResult);

    }

    /**
     * Flags are only ever set to true and are never cleared, so they build up over every Line
     * delivered while the fragment lives. Token matching ignores case, and a null Line changes
     * nothing. Promos are scanned whether or not the line has options.
     */
    private void parseOffers(Line line) {
        // A null Line is ignored entirely, leaving the previous lineInfo and flags in place.
        if (line != null) {
            lineInfo = line;
            // Options and promos are scanned with the same token table. A token in either list
            // sets the same flags, and an unknown token is skipped.
            if (lineInfo.getOptionList() != null && !lineInfo.getOptionList().isEmpty()) {
                for (Option o : lineInfo.getOptionList()) {
                    if (o.getTokenList() != null && !o.getTokenList().isEmpty()) {
                        for (String c : o.getTokenList()) {
                            // The else-if chain lets each token set at most one branch's flags.
                            // Some tokens set two: SC_RATA_TI sets hasRataTi and
                            // hasInstallmentOption, FLG_OPZIONE_FREE sets hasInstallmentOption and
                            // hasFreeOption, MM_RELOAD_PLUS sets hasReloadPlus and
                            // hasInstallmentOption. For example, tokens tied and MM_RELOAD_PLUS
                            // turn on hasTied, hasReloadPlus and hasInstallmentOption.
                            if (c.equalsIgnoreCase("FREE")) {
                                hasFreeOption = true;
                            } else if (c.equalsIgnoreCase("KASKO")) {
                                hasKasko = true;
                            } else if (c.equalsIgnoreCase("SCONTO_TI")) {
                                hasScontoTi = true;
                            } else if (c.equalsIgnoreCase("TIED")) {
                                hasTied = true;
                            } else if (c.equalsIgnoreCase("SC_RATA_TI")) {
                                hasRataTi = true;
                                hasInstallmentOption = true;
                            } else if (c.equalsIgnoreCase("FLG_OPZIONE_FREE")) {
                                hasInstallmentOption = true;
                                hasFreeOption = true;
                            } else if (c.equalsIgnoreCase("MM_RELOAD_PLUS")) {
                                hasReloadPlus = true;
                                hasInstallmentOption = true;
                            }
                        }
                    }
                }
            }
                // Runs even when the option list was null or empty, so promo tokens alone can set
                // every flag.
                if (lineInfo.getPromos() != null && !lineInfo.getPromos().isEmpty()) {
                    for (Option o : lineInfo.getPromos()) {
                        if (o.getTokenList() != null && !o.getTokenList().isEmpty()) {
                            for (String c : o.getTokenList()) {
                                if (c.equalsIgnoreCase("FREE")) {
                                    hasFreeOption = true;
                                } else if (c.equalsIgnoreCase("KASKO")) {
                                    hasKasko = true;
                                } else if (c.equalsIgnoreCase("SCONTO_TI")) {
                                    hasScontoTi = true;
                                } else if (c.equalsIgnoreCase("TIED")) {
                                    hasTied = true;
                                } else if (c.equalsIgnoreCase("SC_RATA_TI")) {
                                    hasRataTi = true;
                                    hasInstallmentOption = true;
                                } else if (c.equalsIgnoreCase("FLG_OPZIONE_FREE")) {
                                    hasInstallmentOption = true;
                                    hasFreeOption = true;
                                } else if (c.equalsIgnoreCase("MM_RELOAD_PLUS")) {
                                    hasReloadPlus = true;
                                    hasInstallmentOption = true;
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * A Failure draws the empty state only if it has an error and that error has a code; otherwise
     * it changes nothing. A Success either shows the first phone for this line or falls back to
     * the empty state. Payment data comes from the response, from its financing text, or from a
     * separate request.
     */
    private void onTiedPhoneResult(@NonNull final Resource2 result) {
        if (result instanceof Failure) {
            if (result.getError() != null) {
                if (result.getError().getErrorCode() != null) {
                    // noData is set before fillTiedDeviceViews(null) because the empty-state
                    // branch reads it to make the header, subtitle and name invisible.
                    this.noData = true;
                    this.fillTiedDeviceViews(null);
                    this.fillPaymentMethod(null);

                    // The error is posted after the views are drawn; posting and displaying it are
                    // left to the view model.
                    this.viewModel.postError(this.getContext(), result);
                }

            }
        } else if (result instanceof Success) {
            // The cast assumes this LiveData carries TiedInfo; a Success with other data would
            // fail at runtime.
            final TiedInfo tiedResponse = (TiedInfo) result.getData();
            if (tiedResponse != null) {
                // Line ids are compared ignoring case. A response for another line skips the fill
                // and, unless an earlier response matched, ends in the empty state via the
                // phoneMatched check below.
                if (tiedResponse.getLineId().equalsIgnoreCase(lineInfo.getLineId())) {
                    // Only the first phone in the list is shown; any others are ignored.
                    if (!tiedResponse.getTiedPhoneList().isEmpty()) {
                        phoneMatched = true;
                        // This runs before the financing branch below. fillTiedDeviceViews sets
                        // financingGroup from the phone's financing info, and that branch can then
                        // show the group again.
                        this.fillTiedDeviceViews(tiedResponse.getTiedPhoneList().get(0));
                        // A payment method in the response wins. The financing text is the next
                        // fallback, and a separate request is the last.
                        if (tiedResponse.getTrePaymentMethod() != null) {
                            this.fillPaymentMethod(tiedResponse.getTrePaymentMethod());

                        } else {
                            if (!TextUtils.isEmpty(tiedResponse.getTiedPhoneList().get(0).getFinancingInfo())) {
                                String financingInfo = tiedResponse.getTiedPhoneList().get(0).getFinancingInfo();

                                if (financingInfo != null) {

                                    // Capitalizes the first letter and lowercases the rest, e.g.
                                    // FINDOMESTIC becomes Findomestic. The earlier isEmpty check
                                    // guarantees at least one character for substring(0, 1).
                                    financingInfo = financingInfo.substring(0, 1).toUpperCase() + financingInfo.substring(1).toLowerCase();

                                    this.financingGroup.setVisibility(View.VISIBLE);
                                    boolean showDisclaimer = false;
                                    // The comparison ignores case, so the capitalized value still
                                    // matches both names; any other provider hides the rate
                                    // disclaimer.
                                    if ((financingInfo.equalsIgnoreCase("FINDOMESTIC") || financingInfo.equalsIgnoreCase("COMPASS"))) {
                                        showDisclaimer = true;
                                    }

                                    if (showDisclaimer) {
                                        // The disclaimer text is looked up through
                                        // getBusinessMessage with a key and a string resource. It
                                        // is rendered as HTML, and LinkMovementMethod makes its
                                        // links tappable.
                                        String disclaimerRate = FunctionsKt.getBusinessMessage(requireActivity(), "TELEFONOINCLUSO_FINANCING_DISCLAIMER", R.string.movements_usages_rate_disclaimer);
                                        this.rateValueLabel.setText(TextHelper.fromHtml(disclaimerRate));
                                        this.rateValueLabel.setMovementMethod(LinkMovementMethod.getInstance());
                                        this.rateValueLabel.setVisibility(View.VISIBLE);

                                    } else {
                                        this.rateValueLabel.setVisibility(View.GONE);
                                    }

                                    // The payment-type label formats the capitalized provider name
                                    // into the tied-payment string resource.
                                    this.paymentMethodTypeLabel.setText(String.format(getContext().getResources().getString(R.string.movements_usages_tied), financingInfo));

                                }
                            } else {
                               // With neither a response payment method nor financing text, the
                               // view model is asked for one. onPaymentMethodResult, on the
                               // options LiveData, is the observer that handles TiedPaymentMethod
                               // data.
                               viewModel.requestTiedPaymentMethod();

                            }
                        }

                    }
                }
            } else {
                // Null data is treated like no tied phone: empty state and hidden payment cards.
                this.fillTiedDeviceViews(null);
                this.fillPaymentMethod(null);
            }
            // Covers a line-id mismatch or an empty phone list. Because phoneMatched is never
            // cleared, a later mismatching response leaves an earlier matched phone on screen.
            if (!phoneMatched) {
                this.fillTiedDeviceViews(null);
                this.fillPaymentMethod(null);
            }
        }
    }

    /**
     * Only a Success with non-null data is drawn. Failures and other states leave the payment
     * section as it is.
     */
    private void onPaymentMethodResult(@NonNull final Resource2 result) {
        if (result instanceof Success) {
            final TiedPaymentMethod tiedPaymentMethod = (TiedPaymentMethod) result.getData();
            if (tiedPaymentMethod != null) {
                this.fillTiedPaymentMethod(tiedPaymentMethod);
            }
        }
    }

    /**
     * The credit card wins when both a card and an IBAN are present. With neither, the whole
     * payment card, the warranty card and all three separators are hidden, not just the payment
     * rows.
     */
    public final void fillPaymentMethod(final PaymentMethod paymentMethod) {
        if (paymentMethod == null || (TextUtils.isEmpty(paymentMethod.getCreditCard()) && TextUtils.isEmpty(paymentMethod.getIban()))) {
            //this card Collapse disabled
            this.phonePaymentMethod.setVisibility(View.GONE);
            this.phoneDeviceWarranty.setVisibility(View.GONE);
            this.paymentSeparator.setVisibility(View.GONE);
            this.paymentSeparatorTwo.setVisibility(View.GONE);
            this.warrantySeparator.setVisibility(View.GONE);
        } else if (paymentMethod.getCreditCard() != null && !TextUtils.isEmpty(paymentMethod.getCreditCard())) {
            this.creditCardGroup.setVisibility(View.VISIBLE);
            this.creditCardNumber.setText(paymentMethod.getCreditCard());
            this.creditCardOwner.setText(paymentMethod.getCreditCardOwner());
            this.creditCardDeadline.setText(paymentMethod.getExpiryDate());

        } else if (paymentMethod.getIban() != null && !TextUtils.isEmpty(paymentMethod.getIban())) {

            // The IBAN is masked as fifteen asterisks plus its last four characters, e.g. one
            // ending in 1234 shows as ***************1234. It needs at least four characters or
            // substring throws.
            final String ibanValue = paymentMethod.getIban();
            String obfuscatedIban = "***************" + ibanValue.substring(ibanValue.length() - 4);
            this.bankAccountGroup.setVisibility(View.VISIBLE);
            this.bankAccountLabel.setVisibility(View.VISIBLE);
            this.bankAccountNumber.setText(obfuscatedIban);
            // The owner value is hidden first and shown again only when a non-empty owner is
            // present.
            this.bankAccountOwner.setVisibility(View.GONE);
            if (paymentMethod.getOwner() != null && !TextUtils.isEmpty(paymentMethod.getOwner())) {
                bankAccountOwner.setText(paymentMethod.getOwner());
                this.bankAccountOwnerLabel.setVisibility(View.VISIBLE);
                this.bankAccountOwner.setVisibility(View.VISIBLE);
            } else {
                // Without an owner, the label's text is cleared but its visibility is left as it
                // was.
                bankAccountOwnerLabel.setText("");
            }
        } else {
            nonePaymentMethodGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each case makes its own group visible and hides none of the others, so groups shown by
     * earlier calls stay on screen.
     */
    public final void fillTiedPaymentMethod(@NonNull final TiedPaymentMethod tiedPaymentMethod) {
        switch (tiedPaymentMethod.getPaymentType()) {
            case CREDIT_CARD:

                this.creditCardGroup.setVisibility(View.VISIBLE);

                final TiedCreditCard tiedCreditCard = tiedPaymentMethod.getTiedCreditCard();
                if (tiedCreditCard != null) {
                    this.creditCardNumber.setText(getString(R.string.card_pan_obfuscated, tiedCreditCard.getTruncatedPan()));
                    this.creditCardOwner.setText(tiedCreditCard.getHolderFullName());
                    this.creditCardDeadline.setText(tiedCreditCard.getExpirationDateFormatted());

                }
                break;
            case BANK_ACCOUNT:
                this.bankAccountGroup.setVisibility(View.VISIBLE);

                final TiedBankAccount tiedBankAccount = tiedPaymentMethod.getTiedBankAccount();
                if (tiedBankAccount != null) {
                    this.bankAccountLabel.setVisibility(View.VISIBLE);
                    this.bankAccountNumber.setText(getString(R.string.iban_obfuscated, tiedBankAccount.getTruncatedIBAN()));
                    tiedBankAccount.getHolderFullName();
                    // The owner text is set only when non-empty; otherwise the owner label's text
                    // is cleared, as in fillPaymentMethod.
                    if (!TextUtils.isEmpty(tiedBankAccount.getHolderFullName())) {
                        this.bankAccountOwnerLabel.setVisibility(View.VISIBLE);
                        this.bankAccountOwner.setText(tiedBankAccount.getHolderFullName());
                    } else {
                        bankAccountOwnerLabel.setText("");
                    }
                }
                break;
            case POSTAL_BILL:
                // A postal bill reuses the financing group with a fixed postal-bill label and no
                // provider name.
                financingGroup.setVisibility(View.VISIBLE);
                paymentMethodTypeLabel.setText(getResources().getString(R.string.movements_usages_tied_postal_bill));
                break;
            case NONE:
                // NONE shows a dedicated group; the other payment groups are left untouched.
                nonePaymentMethodGroup.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Type rows are hidden and the total label is reset on every call, so only the isRate or
     * isFinancing block below can show them. A phone is drawn only when it is non-null and
     * phoneMatched is true; anything else gives the empty state. A phone with newOfferTI Y gets
     * the range table in the RecyclerView, and any other phone gets the fixed fields.
     */
    public final void fillTiedDeviceViews(@Nullable final TiedPhone tiedPhoneValue) {
        typeLabel.setVisibility(View.GONE);
        typeValue.setVisibility(View.GONE);
        totalValueLabel.setText(getString(R.string.line_info_new_total_value));
        if (tiedPhoneValue != null && phoneMatched) {
            phoneNameLayout.setVisibility(View.VISIBLE);

            // Y is compared ignoring case; a null or any other value takes the fixed-field layout.
            if (tiedPhoneValue.getNewOfferTI() != null && tiedPhoneValue.getNewOfferTI().equalsIgnoreCase("Y")) {
                oldTiedLayout.setVisibility(View.GONE);
                newTiedLayout.setVisibility(View.VISIBLE);

                // imei
                if (!TextUtils.isEmpty(tiedPhoneValue.getPhoneImei())) {
                    this.imeiValue.setVisibility(View.VISIBLE);
                    this.imeiLabel.setVisibility(View.VISIBLE);
                    this.imeiValue.setText(tiedPhoneValue.getPhoneImei());
                } else {
                    this.imeiValue.setVisibility(View.GONE);
                    this.imeiLabel.setVisibility(View.GONE);
                }
                // smartphone name
                this.smartphoneName.setText(tiedPhoneValue.getPhoneModel());
                // numberTi
                if (tiedPhoneValue.getInstallments() != null && tiedPhoneValue.getInstallments() >= 0) {
                    this.numberValue.setVisibility(View.VISIBLE);
                    this.numberLabel.setVisibility(View.VISIBLE);
                    this.numberValue.setText(String.valueOf(tiedPhoneValue.getInstallments()));
                } else {
                    this.numberValue.setVisibility(View.GONE);
                    this.numberLabel.setVisibility(View.GONE);
                    this.numberLabelSeparator.setVisibility(View.GONE);
                }
                //cost retain
                if (tiedPhoneValue.getKeepCost() != null && hasFreeOption && tiedPhoneValue.getNewFree() != null && !tiedPhoneValue.getNewFree() && tiedPhoneValue.getKeepCost() > 0) {
                    this.costRetainLabel.setVisibility(View.VISIBLE);
                    this.costRetainValue.setVisibility(View.VISIBLE);
                    this.costRetainSeparator.setVisibility(View.VISIBLE);
                    this.costRetainValue.setText(getString(R.string.generic_euro_formatter, tiedPhoneValue.getKeepCost()));
                }
                if (hasInstallmentOption) {
                    if (tiedPhoneValue.getNewOfferTI() != null && tiedPhoneValue.getNewOfferTI().equalsIgnoreCase("Y")) {
                        double initialAmount = 0.00;
                        if (tiedPhoneValue.getInitialAmount() != null) {
                            initialAmount = tiedPhoneValue.getInitialAmount();
                        }
                        double totalValue = 0.00;
                        if (tiedPhoneValue.getTotalValue() != null) {
                            totalValue = tiedPhoneValue.getTotalValue();
                        }
                    }
                } else {
                    // Without an installment-option token, the separator under the IMEI row is
                    // hidden.
                    imeiSeparator.setVisibility(View.GONE);
                }
                //data population
                this.rows = new ArrayList<>();
                InfolineItem rowTitle = null;
                InfolineItem discountRow = null;
                InfolineItem rateAmountRow = null;
                InfolineItem optionFreeRow = null;
                InfolineItem totalRow = null;
                InfolineItem amountRow = null;

                // These 0/1 flags record which of the up-to-three table columns exist. The range
                // strings below are the keys that match loop entries to columns.
                int addSecondRange = 0;
                int addThirdRange = 0;
                int addSingleRange = 0;

                String singleRange = null, secondRange = null, thirdRange = null;

                // The range list must be non-null here. Three entries give a title row with three
                // labels and three column keys taken in list order.
                if (tiedPhoneValue.getInstallmentsRangeList().size() == 3) {
                    rowTitle = new InfolineItem("", getInstallmentLabel(tiedPhoneValue.getInstallmentsRangeList().get(0).getRangeType()), getInstallmentLabel(tiedPhoneValue.getInstallmentsRangeList().get(1).getRangeType()), getInstallmentLabel(tiedPhoneValue.getInstallmentsRangeList().get(2).getRangeType()));
                    singleRange = tiedPhoneValue.getInstallmentsRangeList().get(0).getRange();
                    secondRange = tiedPhoneValue.getInstallmentsRangeList().get(1).getRange();
                    thirdRange = tiedPhoneValue.getInstallmentsRangeList().get(2).getRange();
                    addSingleRange = 1;
                    addSecondRange = 1;
                    addThirdRange = 1;
                } else if (tiedPhoneValue.getInstallmentsRangeList().size() == 2) {
                    rowTitle = new InfolineItem("", getInstallmentLabel(tiedPhoneValue.getInstallmentsRangeList().get(0).getRangeType()), getInstallmentLabel(tiedPhoneValue.getInstallmentsRangeList().get(1).getRangeType()), null);
                    singleRange = tiedPhoneValue.getInstallmentsRangeList().get(0).getRange();
                    secondRange = tiedPhoneValue.getInstallmentsRangeList().get(1).getRange();
                    addSingleRange = 1;
                    addSecondRange = 1;
                    addThirdRange = 0;
                } else if (tiedPhoneValue.getInstallmentsRangeList().size() == 1) {
                    singleRange = tiedPhoneValue.getInstallmentsRangeList().get(0).getRange();
                    rowTitle = new InfolineItem("", getInstallmentLabel(tiedPhoneValue.getInstallmentsRangeList().get(0).getRangeType()), null, null);
                    addSingleRange = 1;
                    addSecondRange = 0;
                    addThirdRange = 0;
                    if (hasTied && tiedPhoneValue.getMonthlyAmount() != null && tiedPhoneValue.getMonthlyAmount() > 0) {
                        discountOnlyMode = true;
                        rowTitle = null;
                    }
                }
                // Lists of other sizes leave every add flag at 0, so none of the row-building
                // branches below runs.
                if (!discountOnlyMode) this.rows.add(rowTitle);
                // The monthly-amount row is titled with the offer master name prefixed by an
                // asterisk, e.g. Smart becomes *Smart. The installment-option row uses the bare
                // name. Both fall back to the price_table string when the name is empty.
                String pricetablestring;
                if (!TextUtils.isEmpty(tiedPhoneValue.getOfferMasterName())) {
                    pricetablestring = "*" + tiedPhoneValue.getOfferMasterName();
                } else {
                    pricetablestring = getContext().getResources().getString(R.string.price_table);
                }
                String pricetablestringValue;
                if (!TextUtils.isEmpty(tiedPhoneValue.getOfferMasterName())) {
                    pricetablestringValue = tiedPhoneValue.getOfferMasterName();
                } else {
                    pricetablestringValue = getContext().getResources().getString(R.string.price_table);
                }

                // In every branch, null marks a column that does not exist and " " is a blank cell
                // that the range loop below may overwrite with a value.
                if (addSingleRange == 1 && addSecondRange == 1 && addThirdRange == 1) {
                    discountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_sconto_label), " ", " ", " ");
                    rateAmountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", " ", " ");
                    // With an installment token, the offer note is hidden and amount, total and
                    // free-monthly rows are prepared as blanks to be filled per range.
                    if (hasInstallmentOption) {
                        this.offerNote.setVisibility(View.GONE);
                        amountRow = new InfolineItem(pricetablestringValue, " ", " ", " ");
                        totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", " ", " ");
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.free_monthly_amount), " ", " ", " ");
                    } else {
                        // Without an installment token, an amount row exists only for TIED lines
                        // with a positive monthly amount. Its cells are pre-filled from the
                        // Double's toString, e.g. 12.0 gives 12.0€, until a range's offer amount
                        // overwrites them.
                        if (hasTied && (tiedPhoneValue.getMonthlyAmount() != null && tiedPhoneValue.getMonthlyAmount() > 0)) {
                            this.offerNote.setVisibility(View.GONE);
                            amountRow = new InfolineItem(pricetablestring, (tiedPhoneValue.getMonthlyAmount() + "€"), (tiedPhoneValue.getMonthlyAmount() + "€"), (tiedPhoneValue.getMonthlyAmount() + "€"));
                            totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", " ", " ");
                        }
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_option_free), " ", " ", " ");
                    }
                } else if (addSingleRange == 1 && addSecondRange == 1 && addThirdRange == 0) {
                    discountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_sconto_label), " ", " ", null);
                    rateAmountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", " ", null);
                    if (hasInstallmentOption) {
                        this.offerNote.setVisibility(View.GONE);
                        amountRow = new InfolineItem(pricetablestringValue, " ", " ", null);
                        totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", " ", null);
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.free_monthly_amount), " ", " ", null);
                    } else {
                        if (hasTied && (tiedPhoneValue.getMonthlyAmount() != null && tiedPhoneValue.getMonthlyAmount() > 0)) {
                            // With two columns, or one column below, the offer note is shown; with
                            // three columns it is hidden.
                            this.offerNote.setVisibility(View.VISIBLE);
                            amountRow = new InfolineItem(pricetablestring, (tiedPhoneValue.getMonthlyAmount() + "€"), (tiedPhoneValue.getMonthlyAmount() + "€"), null);
                            totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", " ", null);
                        }
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_option_free), " ", " ", null);
                    }
                } else if (addSingleRange == 1 && addSecondRange == 0 && addThirdRange == 0) {
                    discountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_sconto_label), " ", null, null);
                    rateAmountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", null, null);
                    if (hasInstallmentOption) {
                        this.offerNote.setVisibility(View.GONE);
                        amountRow = new InfolineItem(pricetablestringValue, " ", null, null);
                        totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", null, null);
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.free_monthly_amount), " ", null, null);
                    } else {
                        if (hasTied && (tiedPhoneValue.getMonthlyAmount() != null && tiedPhoneValue.getMonthlyAmount() > 0)) {
                            this.offerNote.setVisibility(View.VISIBLE);
                            amountRow = new InfolineItem(pricetablestring, (tiedPhoneValue.getMonthlyAmount() + "€"), null, null);
                            totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", null, null);
                        }
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_option_free), " ", null, null);
                    }
                } else if (addSingleRange == 1 && addSecondRange == 0 && addThirdRange == 1) {
                    discountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_sconto_label), " ", null, " ");
                    rateAmountRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_rate_amount_label), " ", null, " ");
                    if (hasInstallmentOption) {
                        this.offerNote.setVisibility(View.GONE);
                        amountRow = new InfolineItem(pricetablestringValue, " ", null, " ");
                        totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", null, " ");
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.free_monthly_amount), " ", null, " ");
                    } else {
                        if (hasTied && (tiedPhoneValue.getMonthlyAmount() != null && tiedPhoneValue.getMonthlyAmount() > 0)) {
                            this.offerNote.setVisibility(View.VISIBLE);
                            amountRow = new InfolineItem(pricetablestring, (tiedPhoneValue.getMonthlyAmount() + "€"), null, (tiedPhoneValue.getMonthlyAmount() + "€"));
                            totalRow = new InfolineItem(getContext().getResources().getString(R.string.total_table), " ", null, " ");
                        }
                        optionFreeRow = new InfolineItem(getContext().getResources().getString(R.string.new_tied_option_free), " ", null, " ");
                    }
                }

                // Each has-flag records whether any range supplied that value; rows whose flag
                // stays false are dropped after the loop.
                boolean hasSconto = false;
                boolean hasRateAmount = false;
                boolean hasOptionFree = false;
                // Each range entry is matched to columns by comparing its range key, ignoring
                // case, with the stored keys. A key equal to several stored keys fills each of
                // those columns, and a later entry with the same key overwrites an earlier one.
                for (InstallmentsRangeObj r : tiedPhoneValue.getInstallmentsRangeList()) {
                    // The option-free description set here can be replaced further down by the
                    // rivincolo text and then by the newFree text, because those assignments run
                    // later.
                    if (r.getOptionFree() != null && r.getOptionFree() >= 0 && hasFreeOption) {
                        this.newTiedDescr.setVisibility(View.VISIBLE);
                        this.newTiedDescr.setMovementMethod(LinkMovementMethod.getInstance());

                        this.newTiedDescr.setText(TextHelper.fromHtml(getString(R.string.optionfreet_descr_bottom)));

                    }
                    // hasSconto is set on any non-null discount, even if its key matches no
                    // column. In that case the row keeps its blank cells.
                    if (r.getDiscountOption() != null) {
                        hasSconto = true;
                        if (r.getRange().equalsIgnoreCase(singleRange)) {
                            discountRow.setValue1(formatAmount(r.getDiscountOption()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(secondRange)) {
                            discountRow.setValue2(formatAmount(r.getDiscountOption()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(thirdRange)) {
                            discountRow.setValue3(formatAmount(r.getDiscountOption()) + "€");
                        }
                    }
                    if (r.getMonthlyAmount() != null && r.getMonthlyAmount() >= 0) {
                        hasRateAmount = true;
                        if (r.getRange().equalsIgnoreCase(singleRange)) {
                            rateAmountRow.setValue1(formatAmount(r.getMonthlyAmount()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(secondRange)) {
                            rateAmountRow.setValue2(formatAmount(r.getMonthlyAmount()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(thirdRange)) {
                            rateAmountRow.setValue3(formatAmount(r.getMonthlyAmount()) + "€");
                        }
                    }
                    // The row title depends on the case. An installment token gives
                    // free_monthly_amount. Kasko Y on a phone that is not newFree gives
                    // new_tied_option_free. Kasko N on a newFree phone gives the reload-plus
                    // label. Other combinations write values but do not set hasOptionFree, so the
                    // row survives only if another range set it.
                    if (r.getOptionFree() != null && optionFreeRow != null) {
                        if (hasInstallmentOption) {
                            optionFreeRow.setTitle(getString(R.string.free_monthly_amount));
                            hasOptionFree = true;
                        } else if (r.getKaskoOption().equalsIgnoreCase("Y") && tiedPhoneValue.getNewFree() != null && !tiedPhoneValue.getNewFree()) {
                            optionFreeRow.setTitle(getString(R.string.new_tied_option_free));
                            hasOptionFree = true;
                        } else if (r.getKaskoOption().equalsIgnoreCase("N") && tiedPhoneValue.getNewFree() != null && tiedPhoneValue.getNewFree()) {
                            optionFreeRow.setTitle(getString(R.string.smartphone_reload_plus));
                            hasOptionFree = true;
                        }
                        if (r.getRange().equalsIgnoreCase(singleRange)) {
                            optionFreeRow.setValue1(formatAmount(r.getOptionFree()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(secondRange)) {
                            optionFreeRow.setValue2(formatAmount(r.getOptionFree()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(thirdRange)) {
                            optionFreeRow.setValue3(formatAmount(r.getOptionFree()) + "€");
                        }
                    }
                    // Cash-out values land only in a total row built above; without one they are
                    // skipped.
                    if (r.getCashout() != null && r.getCashout() >= 0 && totalRow != null) {
                        if (r.getRange().equalsIgnoreCase(singleRange)) {
                            totalRow.setValue1(formatAmount(r.getCashout()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(secondRange)) {
                            totalRow.setValue2(formatAmount(r.getCashout()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(thirdRange)) {
                            totalRow.setValue3(formatAmount(r.getCashout()) + "€");
                        }
                    }
                    // The warranty text is two strings joined by HTML line breaks, set once per
                    // qualifying range with the same content each time. It is triggered by a range
                    // with kasko Y or by the line's kasko or free tokens.
                    if (r.getKaskoOption().equalsIgnoreCase("Y") || hasKasko || hasFreeOption) {
                        this.warrantyInstructions.setMovementMethod(LinkMovementMethod.getInstance());
                        this.warrantyInstructions.setText(TextHelper.fromHtml(getString(R.string.line_info_bills_info) + "<br /><br />" + getString(R.string.payment_casco_descr)));
                    }

                    // The offer amount overwrites whatever the amount row held, including the
                    // toString pre-fill, with the formatAmount form, e.g. 12.0 becomes 12€.
                    if (r.getMonthlyOfferAmount() != null && r.getMonthlyOfferAmount() >= 0 && amountRow != null) {
                        if (r.getRange().equalsIgnoreCase(singleRange)) {
                            amountRow.setValue1(formatAmount(r.getMonthlyOfferAmount()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(secondRange)) {
                            amountRow.setValue2(formatAmount(r.getMonthlyOfferAmount()) + "€");
                        }
                        if (r.getRange().equalsIgnoreCase(thirdRange)) {
                            amountRow.setValue3(formatAmount(r.getMonthlyOfferAmount()) + "€");
                        }

                    }

                }
                // Rows whose value never appeared in any range are nulled so they are not added
                // below.
                if (!hasSconto) {
                    discountRow = null;
                }

                if (!hasRateAmount) {
                    rateAmountRow = null;
                }

                if (!hasOptionFree) {
                    optionFreeRow = null;
                }

                // Rows are appended in a fixed order after the title: amount, discount, rate,
                // option-free, total.
                if (amountRow != null) {
                    rows.add(amountRow);
                }
                if (discountRow != null) {
                    rows.add(discountRow);
                }
                if (rateAmountRow != null) {
                    rows.add(rateAmountRow);
                }
                if (optionFreeRow != null) {
                    rows.add(optionFreeRow);
                }
                if (totalRow != null) {
                    rows.add(totalRow);
                }

                // The service-format activation date is converted to print format. An empty date
                // falls back to today formatted the same way.
                if (!TextUtils.isEmpty(tiedPhoneValue.getActivationDate())) {
                    this.activationDateValue.setText(DateTimeHelper.convertDateString(
                            tiedPhoneValue.getActivationDate(),
                            DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
                            DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                } else {
                    this.activationDateValue.setText(DateTimeHelper.formatDate(new Date(), DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                }

                final String discountMessage = "fillTiedDeviceViews: has36monthsDiscount = " + has36MonthsDiscount(tiedPhoneValue);
                // Rivincolo phones with a 36-month discount replace any option-free description
                // with the rivincolo text.
                if (tiedPhoneValue.isRivincolo() && has36MonthsDiscount(tiedPhoneValue)) {
                    newTiedDescr.setVisibility(View.VISIBLE);
                    newTiedDescr.setMovementMethod(LinkMovementMethod.getInstance());
                    newTiedDescr.setText(TextHelper.fromHtml(getString(R.string.option_rivincolo_descr_bottom)));
                }

                // populate recyclerView
                this.adapter = new NewTiedAdapter(rows, getContext(), discountOnlyMode, tiedPhoneValue.isRivincolo());
                this.recyclerView.setAdapter(adapter);


            } else {


                // The description is hidden here, but the newFree block below can show it again
                // for this layout too.
                newTiedDescr.setVisibility(View.GONE);
                oldTiedLayout.setVisibility(View.VISIBLE);
                newTiedLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(tiedPhoneValue.getActivationDate())) {
                    this.activationDateValue.setText(DateTimeHelper.convertDateString(
                            tiedPhoneValue.getActivationDate(),
                            DateTimeHelper.DateFormatType.SERVICE_DATE_FORMAT,
                            DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                } else {
                    this.activationDateValue.setText(DateTimeHelper.formatDate(new Date(), DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
                }
                // numberTi
                if (tiedPhoneValue.getInstallments() != null && tiedPhoneValue.getInstallments() >= 0) {
                    this.numberValue.setVisibility(View.VISIBLE);
                    this.numberLabel.setVisibility(View.VISIBLE);
                    this.numberValue.setText(String.valueOf(tiedPhoneValue.getInstallments()));
                } else {
                    this.numberValue.setVisibility(View.GONE);
                    this.numberLabel.setVisibility(View.GONE);
                }
                //initialAmount
                if (tiedPhoneValue.getInitialAmount() != null && tiedPhoneValue.getInitialAmount() >= 0) {
                    this.tiedInitialAmount.setVisibility(View.VISIBLE);
                    this.initialAmountLabel.setVisibility(View.VISIBLE);
                    this.tiedInitialAmount.setText(getString(R.string.generic_euro_formatter, tiedPhoneValue.getInitialAmount()));
                }
                //monthlyAmount
                if (tiedPhoneValue.getMonthlyAmount() != null && tiedPhoneValue.getMonthlyAmount() >= 0) {
                    this.tiedMonthlyAmount.setVisibility(View.VISIBLE);
                    this.monthlyAmountLabel.setVisibility(View.VISIBLE);
                    this.tiedMonthlyAmount.setText(getString(R.string.generic_euro_formatter, tiedPhoneValue.getMonthlyAmount()));
                }
                //finalAmount
                if (tiedPhoneValue.getFinalAmount() != null && tiedPhoneValue.getFinalAmount() >= 0) {
                    this.tiedFinalAmount.setVisibility(View.VISIBLE);
                    this.finalAmountLabel.setVisibility(View.VISIBLE);
                    this.tiedFinalAmount.setText(getString(R.string.generic_euro_formatter, tiedPhoneValue.getFinalAmount()));
                }
                //initialDiscount
                if (tiedPhoneValue.getInitialDiscount() != null && tiedPhoneValue.getInitialDiscount() >= 0) {
                    this.tiedInitialDiscount.setVisibility(View.VISIBLE);
                    this.initialDiscountLabel.setVisibility(View.VISIBLE);
                    this.tiedInitialDiscount.setText(getString(R.string.generic_euro_formatter, tiedPhoneValue.getInitialDiscount()));
                }
                //finalDiscount
                if (tiedPhoneValue.getFinalDiscount() != null && tiedPhoneValue.getFinalDiscount() >= 0) {
                    this.tiedFinalDiscount.setVisibility(View.VISIBLE);
                    this.finalDiscountLabel.setVisibility(View.VISIBLE);
                    this.tiedFinalDiscount.setText(getString(R.string.generic_euro_formatter, tiedPhoneValue.getFinalDiscount()));
                }
                //totalCost
                if (tiedPhoneValue.getTotalValue() != null && tiedPhoneValue.getTotalValue() >= 0) {
                    this.tiedTotalValue.setVisibility(View.VISIBLE);
                    this.totalValueLabel.setVisibility(View.VISIBLE);
                    this.tiedTotalValue.setText(getString(R.string.generic_euro_formatter, tiedPhoneValue.getTotalValue()));
                }
                // imei
                if (!TextUtils.isEmpty(tiedPhoneValue.getPhoneImei())) {
                    this.imeiValue.setVisibility(View.VISIBLE);
                    this.imeiLabel.setVisibility(View.VISIBLE);
                    this.imeiValue.setText(tiedPhoneValue.getPhoneImei());
                } else {
                    this.imeiValue.setVisibility(View.GONE);
                    this.imeiLabel.setVisibility(View.GONE);
                }
                // smartphone name
                this.smartphoneName.setText(tiedPhoneValue.getPhoneModel());
            }

            // isRate takes precedence over isFinancing. Either one shows the type rows, which the
            // start of the method had hidden, and relabels the total.
            if (tiedPhoneValue.isRate()) {
                this.typeLabel.setVisibility(View.VISIBLE);
                this.typeValue.setVisibility(View.VISIBLE);
                this.totalValueLabel.setText(getString(R.string.tied_rate_label));
            }else if(tiedPhoneValue.isFinancing()){
                this.typeLabel.setVisibility(View.VISIBLE);
                this.typeValue.setVisibility(View.VISIBLE);
                this.totalValueLabel.setText(R.string.tied_financing_label);
            }
            //to hide financing group
            if (tiedPhoneValue.getFinancingInfo() != null && tiedPhoneValue.getFinancingInfo().equals("FINDOMESTIC")) {
                this.financingGroup.setVisibility(View.VISIBLE);
            } else {
                this.financingGroup.setVisibility(View.GONE);
            }
            //for bolt tech
            if (tiedPhoneValue.getBoltech() != null && tiedPhoneValue.getBoltech()) {
                this.smartphoneName.setText(R.string.smartphone_reload_plus);
            }

            // The keep-cost text is shown on its own here. When the phone is also newFree, it is
            // appended to the description instead and this view is hidden again.
            if (tiedPhoneValue.getKeepCost() != null && tiedPhoneValue.getKeepCost() > 0) {
                this.keepCostDesc.setVisibility(View.VISIBLE);
                String description = String.format(getString(R.string.keepcost_descr_new), tiedPhoneValue.getKeepCost());
                this.keepCostDesc.setText(TextHelper.fromHtml(description));
            }
            // newFree phones always show the description. With both change dates present, each is
            // converted from yyyy-MM-dd to dd-MM-yyyy, and the migrate text is used instead of the
            // plain one.
            if (tiedPhoneValue.getNewFree() != null && tiedPhoneValue.getNewFree()) {
                this.newTiedDescr.setVisibility(View.VISIBLE);
                this.newTiedDescr.setMovementMethod(LinkMovementMethod.getInstance());
                if ((!TextUtils.isEmpty(tiedPhoneValue.getDateEndChange()) && !TextUtils.isEmpty(tiedPhoneValue.getDateStartChange()))) {
                    final String newStart = app.textkeys.DateTimeHelper.convertDateFormat(tiedPhoneValue.getDateEndChange(), "yyyy-MM-dd", "dd-MM-yyyy");
                    final String oldExpire = app.textkeys.DateTimeHelper.convertDateFormat(tiedPhoneValue.getDateStartChange(), "yyyy-MM-dd", "dd-MM-yyyy");
                    // The start-change date fills the template's first placeholder and the
                    // end-change date its second.
                    this.newTiedDescr.setText(TextHelper.fromHtml(getString(R.string.option_new_free_migrate_bottom, oldExpire, newStart)));
                } else {
                    this.newTiedDescr.setText(TextHelper.fromHtml(getString(R.string.option_new_free_descr_bottom)));
                }
                if (tiedPhoneValue.getKeepCost() != null && tiedPhoneValue.getKeepCost() > 0) {
                    // append keeps the description already set, adding the keep-cost text after a
                    // blank line.
                    this.newTiedDescr.append("\n\n");
                    final String description = String.format(getString(R.string.keepcost_descr_new), tiedPhoneValue.getKeepCost());
                    this.newTiedDescr.append(TextHelper.fromHtml(description));
                    this.keepCostDesc.setVisibility(View.GONE);

                }
            }
        } else {

            // Empty state: every device row and separator is hidden, and the phone icon, name and
            // subtitle switch to the no-device look.
            this.imeiValue.setVisibility(View.GONE);
            this.imeiLabel.setVisibility(View.GONE);
            this.numberValue.setVisibility(View.GONE);
            //cost retain
            this.costRetainSeparator.setVisibility(View.GONE);
            this.numberLabelSeparator.setVisibility(View.GONE);
            this.activationDateSeparator.setVisibility(View.GONE);
            this.imeiSeparator.setVisibility(View.GONE);
            this.numberLabel.setVisibility(View.GONE);
            this.activationDateValue.setVisibility(View.GONE);
            this.activationDateLabel.setVisibility(View.GONE);
            this.oldTiedLayout.setVisibility(View.GONE);
            this.newTiedLayout.setVisibility(View.GONE);

            //empty state layout
            this.emptySubtitle.setVisibility(View.VISIBLE);
            this.phoneImage.setImageDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_mobile_not));
            this.smartphoneName.setText(R.string.line_info_no_tied_device_label);
            phoneNameLayout.setVisibility(View.VISIBLE);
            // The name switches to the regular font so the no-device text is not shown in the
            // name's usual style.
            Typeface regularTypeface = ResourcesCompat.getFont(getContext(), R.font.montserrat_regular);
            smartphoneName.setTypeface(regularTypeface);
            TextHelper.setLinkText(this.emptySubtitle, getString(R.string.line_info_no_tied_devices_text));

            // With noData these views become INVISIBLE rather than GONE, so they keep their space
            // in the layout while showing nothing.
            if (this.noData) {
                this.headerSconto.setVisibility(View.INVISIBLE);
                this.emptySubtitle.setVisibility(View.INVISIBLE);
                this.smartphoneName.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Each range type maps to the string resource of the same name; a type not listed gives an
     * empty label.
     */
    public final String getInstallmentLabel(TiedRangeType rangeType) {
        switch (rangeType) {
            case TIED_RANGE_FIRST:
                return getString(R.string.TIED_RANGE_FIRST);
            case TIED_RANGE_SECOND:
                return getString(R.string.TIED_RANGE_SECOND);
            case TIED_RANGE_THIRD:
                return getString(R.string.TIED_RANGE_THIRD);
            case TIED_RANGE_FOURTH:
                return getString(R.string.TIED_RANGE_FOURTH);
            case TIED_RANGE_FINAL:
                return getString(R.string.TIED_RANGE_FINAL);
            case TIED_RANGE_COSTANT_30:
                return getString(R.string.TIED_RANGE_COSTANT_30);
            case TIED_RANGE_RIV_THIRD:
                return getString(R.string.TIED_RANGE_RIV_THIRD);
            case TIED_RANGE_RIV_CONSTANT_36:
                return getString(R.string.TIED_RANGE_RIV_CONSTANT_36);
            case TIED_RANGE_FINAL_36:
                return getString(R.string.TIED_RANGE_FINAL_36);
            case TIED_RANGE_RIV_SECOND:
                return getString(R.string.TIED_RANGE_RIV_SECOND);
            case TIED_RANGE_23:
                return getString(R.string.TIED_RANGE_23);
            case TIED_RANGE_FINAL_24:
                return getString(R.string.TIED_RANGE_FINAL_24);
            case TIED_RANGE_FIRST_29:
                return getString(R.string.TIED_RANGE_FIRST_29);
            case TIED_RANGE_19:
                return getString(R.string.TIED_RANGE_19);
            case TIED_RANGE_LAST_FEE:
                return getString(R.string.TIED_RANGE_LAST_FEE);
        }
        return "";
    }

    /**
     * String.valueOf for a non-null Double always has at least three characters, so the trailing
     * check is in bounds. 12.0 becomes 12, 12.5 stays 12.5, and 1.0E7 stays 1.0E7 because it ends
     * in E7. Callers pass only non-null values.
     */
    public final String formatAmount(Double val) {

        String amountStr = String.valueOf(val);
        String lastTwo = amountStr.substring(amountStr.length() - 2);
        if (lastTwo.equalsIgnoreCase(".0")) {
            amountStr = amountStr.substring(0, amountStr.length() - 2);
        }
        return amountStr;
    }

    @Override
    public void onAttachInit() {
        // The view model is scoped to this fragment and built by the injected factory;
        // onViewCreated and onResume use it, so it must exist by then.
        this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(LineInfoViewModel.class);

    }

    /**
     * True when any range that has a discount is of type FINAL_36, RIV_SECOND or RIV_THIRD. A null
     * phone or range list gives false, and ranges without a discount are ignored whatever their
     * type.
     */
    public final boolean has36MonthsDiscount(TiedPhone tiedPhoneValue) {
        if (tiedPhoneValue != null) {
            List<InstallmentsRangeObj> installmentRanges = tiedPhoneValue.getInstallmentsRangeList();
            if (installmentRanges != null) {
                for (InstallmentsRangeObj installmentsRangeObj : installmentRanges) {
                    if (installmentsRangeObj.getDiscountOption() != null) {
                        if (installmentsRangeObj.getRangeType() == TiedRangeType.TIED_RANGE_FINAL_36 ||
                                installmentsRangeObj.getRangeType() == TiedRangeType.TIED_RANGE_RIV_SECOND ||
                                installmentsRangeObj.getRangeType() == TiedRangeType.TIED_RANGE_RIV_THIRD) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


}
