/*
 * Shows the detail screen for one line-info item held by LineInfoViewModel, and lets the user
 * renew it, share data, set up autorefill, or deactivate the offer. onCreate reads the dashboard
 * flag. onCreateView may ask the view model to set the item before inflating the data binding.
 * onViewCreated computes the tariff-plan flag and then runs findViews, setupViews, setupObservers
 * and setupListeners in that order. Most of the UI is driven by the current-item observer, which
 * fills status, dates, renewal price, gigabank rows, action buttons, autorefill spinners and the
 * fetched offer detail. Fields such as lineInfoDetailItem, gigaBank, mChargeMode and
 * deadlineRicSpecial are written by one observer and read by later callbacks. Deactivation runs as
 * a chain: removal check, confirmation popup, removal request, then a thank-you dialog.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import app.model7.PaymentMethod;
import app.model7.GigaBank;
import app.model7.GigaBankKind;
import app.model7.InsightsSummary;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.Parameters;
import app.model2.PaymentType;
import app.model2.Line;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.databinding.FragmentLineInfoDetailBinding;
import it.wind.valvoNix.flows.chat.chatbotflow.arch.data.ChatBotFlowParam;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.OptionInsightDetailAdapter;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.LineInfoTariffPlanAdapter;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.flows.offer.valmenex.models.AutoRefillValueItem;
import it.wind.valvoNix.flows.offer.valmenex.view.adapter.AutoRefillValueAdapter;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.EvaluationHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.category.ActionLink;
import app.category.LineInfoDetailItem;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;
public class LineInfoDetailFragment extends WindFragment {

    FragmentLineInfoDetailBinding binding;
    LineInfoViewModel mViewModel;

    private static final String TAG = "LineInfoDetailFragment";
    /**
     * Argument key read in onCreate. When it is true, onCreateView calls setLineInfoDetailItem()
     * on the view model before the binding is created.
     */
    public static final String FROM_DASHBOARD_ARG_KEY = "FROM_DASHBOARD";

    /**
     * Stays false when the fragment has no arguments or the key is absent.
     */
    private boolean mFromDashboard;
    private OptionInsightDetailAdapter mOptionInsightDetailAdapter;

    private LineInfoTariffPlanAdapter mTariffPlanAdapter;
    private RecyclerView mTariffPlanRecycler;
    private TextView mTariffPlanMoreInfo;

    @Inject
    public LineInfoViewModelFactory mViewModelFactory;

    /**
     * Only ever set to true, by the unfolded-offer observer when the first line has no national,
     * international or roaming summary. Nothing in this class sets it back to false.
     */
    private boolean mIsNoBundle;
    /**
     * First set in onViewCreated from the current item's isTariffPlan(). checkTokens can later
     * raise it to true when the tokens contain TARIFF_PLAN. It is read by the unfolded observer,
     * the TRE tariff-plan branch and the choice of whether to fetch offer detail.
     */
    private boolean mIsTariffPlan;
    /**
     * A one-time snapshot of getLineTypeLiveData(), taken when the observers are registered. It
     * can be null, and later changes to that LiveData are not copied here.
     */
    private PaymentType mPaymentType;
    /**
     * Assigned from item.G() only inside the TRE branch of the current-item observer. That happens
     * before the offer-detail observer is registered, so showTiedMDP, which is reached only for
     * TRE, reads the value set for the same item.
     */
    private String mChargeMode;

    /**
     * Holds the last non-empty getDeadlineRicaricaSpecial() seen among the activated options. Its
     * expected shape is a date part and a time part joined by "T", and the special-recharge block
     * in the current-item observer splits it at that "T".
     */
    private String deadlineRicSpecial;

    /**
     * Together with value, overwritten by every product parameter whose code and value are both
     * non-empty. After an emission they hold the last such pair across all options.
     */
    private String id = "";
    private String value = "";
    /**
     * Set by the current-item observer to the first insight flagged as gigabank. Part1 reads it to
     * fill the plafond row, and Part2 reads it to decide the linked-offer row. Null means no
     * gigabank insight has been seen.
     */
    GigaBank gigaBank = null;

    /**
     * Assigned by the current-item observer. The unfolded-offer observer reads its tokens, and the
     * autorefill listeners read h0() from it, so both expect an item to have been delivered first.
     */
    private LineInfoDetailItem lineInfoDetailItem;

    private AutoRefillValueAdapter autoRefillValueAdapter;
    private AutoRefillValueAdapter autoRefillMaxValueAdapter;

    /**
     * False until the first amount-spinner callback with a position above zero. That first
     * callback applies the stored max default. Every later amount change resets the max spinner to
     * position 0.
     */
    private boolean maxDefaultLost = false;

    /**
     * Built by evaluateAutoRefillValuesMaps from h0().j() and h0().l(). Both lists stay null until
     * an autorefill item is shown.
     */
    private List<AutoRefillValueItem> mAutoRefillValue = null;
    private List<AutoRefillValueItem> mAutomaxRefillValue = null;

    /**
     * Session singleton captured when the fragment is constructed. Its getCustomerStack() is
     * compared with "WIND" and "TRE" to choose between branches below.
     */
    private app.brand.SessionState stack = app.brand.SessionState.Companion.getInstance();
    private static Line line;
    private AdapterView.OnItemSelectedListener autoRefillOnItemSelectedListener;
    private AdapterView.OnItemSelectedListener autoRefillMaxOnItemSelectedListener;

    /**
     * The view model is scoped to this fragment and built by the injected factory, so
     * mViewModelFactory must already be filled by injectDependencies.
     */
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LineInfoViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills the @Inject field mViewModelFactory from the line-info flow component.
        DaggerManager.getInstance()
                .getLineInfoFlowComponent()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With null arguments, mFromDashboard keeps its default of false.
        Bundle args = getArguments();
        if (args != null) {
            mFromDashboard = args.getBoolean(FROM_DASHBOARD_ARG_KEY, false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only dashboard entries ask the view model to set its detail item, and this is done
        // before the binding receives the view model.
        if (mFromDashboard) {
            mViewModel.setLineInfoDetailItem();
        }
        binding = FragmentLineInfoDetailBinding.inflate(inflater, container, false);
        binding.setViewModel(mViewModel);
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on every resume with the back label for line info and
        // notifications hidden.
        mViewModel.setCurrentHeader((new DalvaRaHeader.Builder())
                .setShowBackVisible(getString(R.string.back_link_line_info))
                .setHideNotifications()
                .build());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the current item directly rather than observing it, so this is false when the
        // LiveData has no value yet. The current-item observer can still raise the flag through
        // checkTokens.
        mIsTariffPlan = mViewModel.getCurrentItemLiveData().getValue() != null &&
                mViewModel.getCurrentItemLiveData().getValue().isTariffPlan();

        // The order matters. setupViews uses the recycler found by findViews, and the observers
        // registered next use the adapters that setupViews creates.
        findViews();
        setupViews();
        setupObservers();
        setupListeners();
    }

    private void findViews() {
        // Both views live inside the included tariff-plan layout, not in the binding's top level.
        mTariffPlanMoreInfo = binding.tariffPlanLayoutId.findViewById(R.id.more_info);
        mTariffPlanRecycler = binding.tariffPlanLayoutId.findViewById(R.id.traffic_plan_details);
    }

    private void setupViews() {
        mOptionInsightDetailAdapter = new OptionInsightDetailAdapter(getContext());
        binding.lineInfoExpandableDescription.setAdapter(mOptionInsightDetailAdapter);
        // The manage-offer link starts hidden. The current-item observer shows it only when
        // hasDeactivateAction() is true.
        binding.textViewManageOffer.setVisibility(View.GONE);

        mTariffPlanRecycler.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), RecyclerView.VERTICAL, false));
        mTariffPlanAdapter = new LineInfoTariffPlanAdapter(getArchBaseActivity());
        mTariffPlanRecycler.setAdapter(mTariffPlanAdapter);
        binding.lineInfoDetailIncludedPhoneButton.setOnClickListener(view -> mViewModel.seeIncludedPhones());
        // The premium flag chooses only the message text here. The click handler reads
        // getIsPremium() again when it is clicked.
        int cardBarringMessageResId = mViewModel.getIsPremium() ? R.string.subscriptions_empty_long_premium : R.string.subscriptions_empty_long_not_premium;

        //BARRING VAS
        TextView barringCardText = binding.cardBarringVas.findViewById(R.id.myPartnerList_footer_text);
        StringsHelper.makeTextClickable(barringCardText, getResources().getString(cardBarringMessageResId), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Premium users go straight to the chat list. Others reach it with a chatbot
                // parameter that carries the barring message string.
                if (mViewModel.getIsPremium()) {
                    mViewModel.goTo(RootCoordinator.Route.CHAT_LIST);
                } else {
                    mViewModel.goToWithParam(RootCoordinator.Route.CHAT_LIST, new NavigationFlowParam<>(new ChatBotFlowParam(null, false, false, getString(R.string.subscriptions_barring_will_message), null, null)));
                }
            }
        });
    }

    private void setupListeners() {
        // Only the click target is set here. The link's visibility is decided by the
        // unfolded-offer observer.
        binding.textViewGoToOffer.setOnClickListener(v -> mViewModel.goTo(RootCoordinator.Route.OFFERS));
    }

    private void setupObservers() {
        // Any non-null response leads to cleanAlwaysOnTopupResponse(), including one that is
        // neither Success nor Failure. A Success shows the always-on popup and a Failure is posted
        // as an error.
        mViewModel.getAlwaysOnTopUpResponse().observe(this, r -> {
            if (r != null) {
                if (r instanceof firebase.Success) {
                    FunctionsKt.showAlwaysOnPopup(getArchBaseActivity());
                } else if (r instanceof Failure) {
                    mViewModel.postError(getContext(), r);
                }
                mViewModel.cleanAlwaysOnTopupResponse();
            }
        });

        // Taken before the observers below run, so every callback compares against this snapshot.
        mPaymentType = mViewModel.getLineTypeLiveData().getValue();

        // The activated-options observer is tied to the fragment's lifecycle, which outlives the
        // view. Removing the observers here stops a recreated view from registering a second one
        // below.
        mViewModel.getCurrentActivatedOptions().removeObservers(this);
        // Observed with the view lifecycle owner, so this observer ends when the view is
        // destroyed.
        mViewModel.loadUnfolded().observe(getViewLifecycleOwner(), r -> {
            if (r instanceof firebase.Success) {
                if (r.getData() != null) {
                    // The button is reset to hidden on every successful non-null result, so a
                    // result that fails the token check below cannot leave an earlier VISIBLE in
                    // place.
                    binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.GONE);
                    if (r.getData().getLines() != null && r.getData().getLines().size() > 0) {
                        // Reads tokens from the field set by the current-item observer, not from
                        // the response.
                        List<String> tokens = lineInfoDetailItem.getTokenValue();
                        // The included-phone button stays hidden unless getLines() is non-empty, isDiscountFee() is
                        // true and one of the tokens equals "SCONTO_TI" exactly (case-sensitive).
                        if (r.getData().isDiscountFee() && tokens != null) {
                            for (String token : tokens) {
                                if (token.equals("SCONTO_TI")) {
                                    binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // Only the first element of getLines() is examined.
                    Line mobileLine = r.getData().getLines() != null && !r.getData().getLines().isEmpty()
                            ? (Line) r.getData().getLines().get(0) : null;
                    if (mobileLine != null) {
                        // The bundle check runs on the first line even when the token check above
                        // did not.
                        InsightsSummary bundleInfo = mobileLine.getInsightsSummary();
                        // The line counts as having no bundle when bundleInfo is null, or when all three of
                        // getNational(), getInternational() and getRoaming() are null.
                        if (bundleInfo == null || (bundleInfo.getNational() == null && bundleInfo.getInternational() == null && bundleInfo.getRoaming() == null)) {
                            mIsNoBundle = true;
                            String noBundleLog = "setupObservers: mIsNoBundle = " + mIsNoBundle + ", PaymentType = " + mPaymentType;
                            // The offers link is shown only for a tariff plan with no bundle that
                            // is not POST, and only when neither isCeased() nor isSuspended() is true. In every
                            // other case it keeps whatever visibility it already had.
                            if (mIsTariffPlan && mIsNoBundle && mPaymentType != PaymentType.POST) {
                                if (mobileLine.isCeased() || mobileLine.isSuspended()) {
                                    binding.textViewGoToOffer.setVisibility(View.GONE);
                                } else {
                                    binding.textViewGoToOffer.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            } else if (r instanceof Failure) {
                mViewModel.postError(getContext(), r);
            }
        });

        mViewModel.getCurrentActivatedOptions().observe(this, options -> {
            // Values from earlier emissions remain when a later list has no matching parameter or
            // deadline, because nothing is cleared first.
            for (Option siteOffer : options) {

                if (siteOffer.getProductParameters() != null) {
                    for (Parameters siteOfferItem : siteOffer.getProductParameters()) {
                        if (!TextUtils.isEmpty(siteOfferItem.getCode()) && !TextUtils.isEmpty(siteOfferItem.getValue())) {
                            id = siteOfferItem.getCode();
                            value = siteOfferItem.getValue();
                        }
                    }
                }


                if (!TextUtils.isEmpty(siteOffer.getDeadlineRicaricaSpecial())) {

                    deadlineRicSpecial = siteOffer.getDeadlineRicaricaSpecial();

                }
            }
        });

        mViewModel.getCurrentItemLiveData().observe(this, item -> {
            // Everything inside this block is skipped for a null item. The special-recharge check
            // and the separator update after it still run.
            if (item != null) {

                lineInfoDetailItem = item;

                // The barring card is shown or hidden on every emission according to
                // Extensions.isBlockVas(item).
                if (Extensions.isBlockVas(item)) {
                    Extensions.show(binding.cardBarringVas);
                } else {
                    Extensions.gone(binding.cardBarringVas);
                }

                // The item is handed to the view model before the autorefill, token and status
                // steps below.
                mViewModel.setUnfoldedOffer(lineInfoDetailItem);

                // setupAutorefillViews reads the lineInfoDetailItem field, so it must run after
                // the assignment above.
                setupAutorefillViews();

                // checkTokens may set mIsTariffPlan to true. Later in this same callback the TRE
                // tariff-plan branch and the offer-detail decision read that flag, so this call
                // has to come first.
                checkTokens(lineInfoDetailItem);

                // For VERIFY_STATUS rules this hides the status row before the status text is set
                // just below. The row then stays hidden until the service status arrives.
                retrieveStatus(lineInfoDetailItem);

                binding.lineInfoDetailName.setText(StringsHelper.fromHtml(item.getName()));

                // Visibility depends on getStrStatus(), but the text shown comes from getStatusEnum().
                if (!TextUtils.isEmpty(item.getStrStatus())) {
                    binding.lineInfoDetailStatusValue.setText(app.util.ExtensionsKt.getStatusLabel(item.getStatusEnum(), getArchBaseActivity()));
                } else {
                    binding.lineInfoDetailStatusValue.setVisibility(View.GONE);
                    binding.lineInfoStatusLabelTextView.setVisibility(View.GONE);
                    binding.statusSeparator.setVisibility(View.GONE);
                }

                // The text is set whatever happens here. The row's final visibility is decided by
                // getActivationDate() at 378, which overrides these two lines.
                if (!TextUtils.isEmpty(item.getFormattedActivationDate())) {
                    binding.lineInfoListActivationDateValue.setVisibility(View.VISIBLE);
                    binding.lineInfoListActivationDateLabel.setVisibility(View.VISIBLE);
                    binding.lineInfoListActivationDateValue.setText(item.getFormattedActivationDate());
                }

                binding.lineInfoListActivationDateValue.setText(item.getFormattedActivationDate());
                // Both date texts are written even when their rows end up hidden.
                binding.lineInfoDetailDeactivationDateValue.setText(item.getFormattedDeactivationDate());

                // The WIND stack only sets the renewal date text. The TRE stack also handles the
                // renewal label, renewal price, charge mode and tariff-plan table.
                if (stack.getCustomerStack().equals("WIND")) { // wind
                    binding.lineInfoDetailRenewalDateValue.setText(item.getFormattedRenewalDate());
                } else if (stack.getCustomerStack().equals("TRE")) { // tre
                    String paymentTypeLog = "setupObservers: CB3 -  paymentType = " + mPaymentType + " - renewalDateTre = " + item.Z();
                    String chargeModeLog = "setupObservers: chargeMode = " + mChargeMode;
                    // Stored for showTiedMDP, which runs later when the offer detail response
                    // arrives.
                    mChargeMode = item.G();

                    // retrieveRenewalDate is computed twice, once for the check and once for the
                    // text. The row is shown only for PRE lines with a non-empty result.
                    if (mPaymentType == PaymentType.PRE && !TextUtils.isEmpty(retrieveRenewalDate(item))) {
                        binding.lineInfoDetailRenewalDateLabel.setText(getResources().getString(R.string.next_renewal_label));
                        binding.lineInfoDetailRenewalDateValue.setText(retrieveRenewalDate(item));
                    } else {
                        binding.lineInfoDetailRenewalDateLabel.setVisibility(View.GONE);
                        binding.lineInfoDetailRenewalDateValue.setVisibility(View.GONE);
                    }

                    // Example with h()="10" and g()="7.5": both are non-empty, g is not "0", 7.5 >
                    // 0 and 10 ≠ 7.5, so the two-value formatter is used. With g()="10", or
                    // g()="0", or g empty, the one-value formatter is used with h() alone. Once
                    // the emptiness and "0" checks pass, both strings must parse as doubles,
                    // because parseDouble throws otherwise.
                    if (mPaymentType == PaymentType.PRE && item.T() != null) {
                        if (!TextUtils.isEmpty(item.T().h()) &&
                                !TextUtils.isEmpty(item.T().g()) &&
                                !item.T().g().equalsIgnoreCase("0") &&
                                Double.parseDouble(item.T().g()) > 0.0 &&
                                !(Double.parseDouble(item.T().h()) == Double.parseDouble(item.T().g()))) {
                            binding.lineInfoDetailRenewalPriceValue.setText(
                                    StringsHelper.fromHtml(
                                            String.format(
                                                    getContext().getResources().getText(R.string.next_renewal_price_infoline).toString(),
                                                    Extensions.getNumberAsStringDeletingDecimalIfZero(
                                                            item.T().h()),
                                                    Extensions.getNumberAsStringDeletingDecimalIfZero(
                                                            item.T().g()))));
                        } else if (!TextUtils.isEmpty(item.T().h())) {
                            binding.lineInfoDetailRenewalPriceValue.setText(
                                    StringsHelper.fromHtml(
                                            String.format(
                                                    getContext().getResources().getText(R.string.next_renewal_price_infoline_2).toString(),
                                                    Extensions.getNumberAsStringDeletingDecimalIfZero(
                                                            item.T().h()))));
                        }

                        // Visibility comes from the view's current text. That text is not cleared
                        // first, so when h() is empty the check sees whatever the view already
                        // held.
                        if (TextUtils.isEmpty(binding.lineInfoDetailRenewalPriceValue.getText())) {
                            binding.lineInfoDetailRenewalPriceLabel.setVisibility(View.GONE);
                            binding.lineInfoDetailRenewalPriceValue.setVisibility(View.GONE);
                        } else {
                            binding.lineInfoDetailRenewalPriceLabel.setVisibility(View.VISIBLE);
                            binding.lineInfoDetailRenewalPriceValue.setVisibility(View.VISIBLE);
                        }
                    }

                    // Reached only for the TRE stack, and only when Q() has at least one element.
                    if (mIsTariffPlan && item.Q() != null && item.Q().size() > 0) {
                        fillPayUnitView(item);
                        mTariffPlanAdapter.setItems(item.Q());
                        // LinkMovementMethod makes the links in the HTML more-info text respond to
                        // taps.
                        mTariffPlanMoreInfo.setMovementMethod(LinkMovementMethod.getInstance());
                        mTariffPlanMoreInfo.setText(Html.fromHtml(getString(R.string.line_info_traffic_plan_more_info)));
                    }
                }

                // The activation row is shown according to getActivationDate(), while its text comes from getFormattedActivationDate().
                if (!TextUtils.isEmpty(item.getActivationDate())) {
                    binding.lineInfoListActivationDateValue.setVisibility(View.VISIBLE);
                    binding.lineInfoListActivationDateLabel.setVisibility(View.VISIBLE);
                } else {
                    binding.lineInfoListActivationDateValue.setVisibility(View.GONE);
                    binding.lineInfoListActivationDateLabel.setVisibility(View.GONE);
                }

                // With both getRenewalDate() and Z() empty, the renewal row is hidden and the deactivation row
                // depends on getDeactivationDate(). Otherwise the renewal row is shown, except for TRE POST lines,
                // and the deactivation row is hidden. This can undo the hiding done at 334 for TRE
                // lines that are not PRE.
                if (TextUtils.isEmpty(item.getRenewalDate()) && TextUtils.isEmpty(item.Z())) {
                    binding.lineInfoDetailRenewalDateValue.setVisibility(View.GONE);
                    binding.lineInfoDetailRenewalDateLabel.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(item.getDeactivationDate())) {
                        binding.lineInfoDetailDeactivationDateValue.setVisibility(View.VISIBLE);
                        binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.VISIBLE);
                    } else {
                        binding.lineInfoDetailDeactivationDateValue.setVisibility(View.GONE);
                        binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.GONE);
                    }
                } else {
                    binding.lineInfoDetailRenewalDateValue.setVisibility(View.VISIBLE);
                    binding.lineInfoDetailRenewalDateLabel.setVisibility(View.VISIBLE);

                    if (stack.getCustomerStack().equalsIgnoreCase("TRE") && mPaymentType == PaymentType.POST) {
                        binding.lineInfoDetailRenewalDateValue.setVisibility(View.GONE);
                        binding.lineInfoDetailRenewalDateLabel.setVisibility(View.GONE);
                    }

                    binding.lineInfoDetailDeactivationDateValue.setVisibility(View.GONE);
                    binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.GONE);
                }

                // Only hides the separator. Nothing in this class makes activationDateSeparator
                // visible again.
                if (TextUtils.isEmpty(item.getRenewalDate()) && TextUtils.isEmpty(item.getDeactivationDate())) {
                    binding.activationDateSeparator.setVisibility(View.GONE);
                }

                // The same listener goes on the icon and the label. The special-recharge block
                // below may replace both listeners with a top-up route.
                View.OnClickListener lineInfoRestartClickListener = v -> mViewModel.goToOptionRestartDetailFragment(item);
                binding.lineInfoRestartIcon.setOnClickListener(lineInfoRestartClickListener);
                binding.lineInfoRestartLabel.setOnClickListener(lineInfoRestartClickListener);

                View.OnClickListener shareDataClickListener = v -> mViewModel.goToShareDataDetailFragment(item.getFamilyCode());
                binding.lineInfoShareIcon.setOnClickListener(shareDataClickListener);
                binding.lineInfoShareLabel.setOnClickListener(shareDataClickListener);

                // gigaBank is never reset between emissions. Within one list, the first offer
                // whose getGigaBankValue().getGigabank() is true wins.
                if (item.getInsights() != null && !item.getInsights().isEmpty()) {
                    for (app.model7.DataInsight offerItem : item.getInsights()) {
                        if (offerItem.getGigaBankValue() != null && offerItem.getGigaBankValue().getGigabank() != null && offerItem.getGigaBankValue().getGigabank()) {
                            gigaBank = offerItem.getGigaBankValue();
                            break;
                        }
                    }
                    if (gigaBank != null) {
                        modifyUIForGigabankOfferPart1();
                    }
                }

                boolean isShareDataGroupVisible = false;
                // PARENT is compared ignoring case, but UNKNOWN must match its toString() exactly.
                if (!TextUtils.isEmpty(item.getFamilyRole()) && (item.getFamilyRole().equalsIgnoreCase(SharedDataRole.PARENT.toString()) || item.getFamilyRole().equals(SharedDataRole.UNKNOWN.toString()))) {
                    isShareDataGroupVisible = true;
                }
                // Example: a PARENT item with a renew action shows the share pair, the restart
                // pair and the divider between them. A PARENT item without a renew action shows
                // only the share pair and no divider. With neither, the whole button layout is
                // hidden.
                binding.buttonLayout.setVisibility(isShareDataGroupVisible || item.hasRenewAction() ? View.VISIBLE : View.GONE);
                binding.lineInfoShareIcon.setVisibility(isShareDataGroupVisible ? View.VISIBLE : View.GONE);
                binding.lineInfoShareLabel.setVisibility(isShareDataGroupVisible ? View.VISIBLE : View.GONE);

                binding.lineInfoRestartIcon.setVisibility(item.hasRenewAction() ? View.VISIBLE : View.GONE);
                binding.lineInfoRestartLabel.setVisibility(item.hasRenewAction() ? View.VISIBLE : View.GONE);

                binding.lineInfoVerticalDivider.setVisibility(isShareDataGroupVisible && item.hasRenewAction() ? View.VISIBLE : View.GONE);

                String shareDataLog = "setupViews isShareDataGroupVisible: " + isShareDataGroupVisible + ", optionRenewable: " + item.hasRenewAction() + " , role: " + item.getFamilyRole();



                // Tapping manage-offer starts the removal check, which leads to the confirmation
                // popup.
                View.OnClickListener offerDeactivationClickListener = v -> showOfferDeactivationDialog(item);
                String deactivableLog = "setupViews isDeactivable: " + item.hasDeactivateAction();
                binding.textViewManageOffer.setVisibility(item.hasDeactivateAction() ? View.VISIBLE : View.GONE);
                binding.textViewManageOffer.setOnClickListener(offerDeactivationClickListener);

                String stackLog = "setupObservers: stack = " + stack.getCustomerStack() + " isTariffPlan = " + mIsTariffPlan;
                // Offer detail is fetched for WIND, and for TRE when the item is not a tariff
                // plan. Otherwise, if app.brand.SessionState.Companion.getInstance().isTre() is true, the tariff-plan layout replaces the
                // expandable description.
                if (stack.getCustomerStack().equals("WIND")
                        || (stack.getCustomerStack().equals("TRE") && !mIsTariffPlan)) {

                    // Removing before observing keeps a single error-popup observer per fragment,
                    // even though this block runs again on each item emission.
                    mViewModel.getOpenPopUpErrorDetail().removeObservers(this);
                    mViewModel.getOpenPopUpErrorDetail().observe(this, dialog ->
                            new WindDialog.Builder(
                                    getContext(),
                                    WindDialog.WindDialogType.OB2,
                                    WindDialog.DialogType.ERROR,
                                    getString(R.string.generic_error_title)
                            )
                                    .addMessage(R.string.error_offer_detail)
                                    .setPositiveButtonMessage(getContext().getResources().getString(R.string.movements_bills_pay_close))
                                    .setNegativeButtonMessage(getContext().getResources().getString(R.string.top_up_retry_button))
                                    .setButtonListener(new WindDialog.WindDialogListener() {
                                        @Override
                                        public void positiveClick(boolean checkbox, String text) {

                                        }

                                        // Retry refetches the offer detail using the language of
                                        // the current locale. The positive button's listener does
                                        // nothing.
                                        @Override
                                        public void negativeClick(boolean checkbox, String text) {
                                            mViewModel.fetchCurrentItemOfferDetailLiveData(LocaleHelper.getCurrentLocale(getArchBaseActivity()).getLanguage());
                                        }
                                    }).build().show(getArchBaseActivity()));
                    // The fetch is started before its LiveData is observed. Results reach the
                    // observer registered on the next line.
                    mViewModel.fetchCurrentItemOfferDetailLiveData(LocaleHelper.getCurrentLocale(getArchBaseActivity()).getLanguage());
                    mViewModel.getCurrentItemOfferDetailLiveData(getContext()).observe(this, response -> {
                        if (response instanceof firebase.Success) {
                            OfferDetail successResponse = response.getData();
                            if (successResponse != null) {
                                // The expandable description gets a single group, titled
                                // dashboard_option_insight_detail, holding this one response. This
                                // happens only when the short or long text is non-empty.
                                if (!TextUtils.isEmpty(successResponse.getShortText()) || !TextUtils.isEmpty(successResponse.getLongText())) {
                                    List<String> parents = new ArrayList<>();
                                    parents.add(getResources().getString(R.string.dashboard_option_insight_detail));
                                    HashMap<String, List<OfferDetail>> children = new HashMap<>();
                                    List<OfferDetail> iconList = new ArrayList<>();
                                    iconList.add(successResponse);
                                    children.put(parents.get(0), iconList);
                                    mOptionInsightDetailAdapter.swap(parents, children);
                                }
                                // Part2 runs for every successful non-null response, even when the
                                // description above was left unchanged.
                                modifyUIForGigabankOfferPart2(successResponse);

                                if (stack.getCustomerStack().equals("TRE")) {

                                    // For TRE, the tied payment block is shown only when
                                    // showTiedMDP agrees. Otherwise fillUIWithTiedData(null) hides
                                    // it.
                                    if (showTiedMDP(successResponse)) {
                                        fillUIWithTiedData(successResponse.getTrePaymentMethod());
                                    } else {
                                        fillUIWithTiedData(null);
                                    }
                                }
                            }
                        } else if (response instanceof Failure) {
                            // The error dialog itself comes from the getOpenPopUpErrorDetail()
                            // observer registered above, not from this branch.
                            mViewModel.openPopUpErrorDetail.clearValue();
                        }
                    });
                } else if (app.brand.SessionState.Companion.getInstance().isTre()) {
                    // Reached when the stack is neither WIND nor a non-tariff TRE item, for
                    // example a TRE tariff plan, and isTre() is true. The tariff-plan table then
                    // replaces the expandable description.
                    binding.tariffPlanLayoutId.setVisibility(View.VISIBLE);
                    binding.lineInfoExpandableDescription.setVisibility(View.GONE);
                }
            }

            // Special recharge overrides the restart pair set above. It switches the icon, label
            // and click target to top-up, hides the activation row and shows the deactivation
            // label.
            boolean isRicaricaSpecial = checkIfIsRicaricaSpecial(item);
            if(isRicaricaSpecial) {
                binding.lineInfoRestartIcon.setVisibility(View.VISIBLE);
                binding.lineInfoRestartLabel.setVisibility(View.VISIBLE);

                binding.lineInfoRestartIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.special));
                binding.lineInfoRestartLabel.setText(getContext().getResources().getString(R.string.ripeti_special_dett));

                View.OnClickListener lineInfoRestartClickListener = v -> mViewModel.goTo(RootCoordinator.Route.TOP_UP);
                binding.lineInfoRestartIcon.setOnClickListener(lineInfoRestartClickListener);
                binding.lineInfoRestartLabel.setOnClickListener(lineInfoRestartClickListener);

                binding.lineInfoListActivationDateLabel.setVisibility(View.GONE);
                binding.lineInfoListActivationDateValue.setVisibility(View.GONE);

                binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.VISIBLE);
                // If the activated-options observer has not yet supplied a deadline, only the
                // deactivation label is shown and the value keeps its earlier text.
                if(!TextUtils.isEmpty(deadlineRicSpecial)) {
                    // The part before "T" is read as yyyy-MM-dd and rewritten as dd/MM/yyyy. The
                    // part after it is read as HH:mm:ss and shown as HH:mm, so "18:30:00" becomes
                    // "18:30". Parse errors are logged.
                    String[] deadline = deadlineRicSpecial.split("T");
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                    Date deadlineDate = null;
                    try {
                        deadlineDate = formatDate.parse(deadline[0]);
                    } catch (ParseException e) {
                        Log.e(TAG, "setupObservers: ",e );
                    }
                    String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(deadlineDate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                    Date date = null;
                    try {
                        date = dateFormat.parse(deadline[1]);
                    } catch (ParseException e) {
                        Log.e(TAG, "setupObservers: ", e);
                    }
                    SimpleDateFormat spf = new SimpleDateFormat("HH:mm");
                    String time1 = spf.format(date);
                    binding.lineInfoDetailDeactivationDateValue.setVisibility(View.VISIBLE);
                    // The final text is the formatted date, the special_hour_deadline string and
                    // the time, joined by spaces.
                    binding.lineInfoDetailDeactivationDateValue.setText(formattedDate + " " + getResources().getString(R.string.special_hour_deadline) + " " + time1);
                }
            } else if (!isRicaricaSpecial && item != null && !item.hasRenewAction()) {
                binding.lineInfoRestartIcon.setVisibility(View.GONE);
                binding.lineInfoRestartLabel.setVisibility(View.GONE);
            }

            // Runs after all synchronous visibility changes in this callback, so it sees the rows
            // as they were just set.
            updateVisibilityStatusSeparator();

            // invalidateAll forces every binding expression to be evaluated again after the view
            // model changes made above.
            binding.invalidateAll();
        });
    }

    /**
     * A business message found for the given code takes priority. With none, tokens containing
     * "TRY" choose the TRY text, and null or other tokens choose the generic deactivation text.
     * For example, tokens ["TRY"] with no business message give CH_ORDER_CHECK_OPTION_TRY.
     */
    private String getDeactivationPopUpMessage(List<String> tokens, String businessMessageTry) {
        boolean isTry = false;

        if (tokens != null && tokens.contains("TRY")) { // try
            isTry = true;
        }
        String deactivationPopupMessage = FunctionsKt.getBusinessMessageByCode(getActivity(),businessMessageTry,"");
        if (TextUtils.isEmpty(deactivationPopupMessage)) {
            if (isTry) {
                deactivationPopupMessage = getString(R.string.CH_ORDER_CHECK_OPTION_TRY);
            } else {
                deactivationPopupMessage = getString(R.string.dashboard_option_insight_dialog_deactivation_popup);
            }
        }
        return deactivationPopupMessage;
    }

    /**
     * Both lists are built with the same spinner label and euro symbol, from h0().j() and h0().l()
     * respectively. h0() must be non-null, which setupAutorefillViews checks before calling this.
     */
    private void evaluateAutoRefillValuesMaps(LineInfoDetailItem lineInfoDetailItem) {
        mAutoRefillValue =
                EvaluationHelper.Companion.extractAutoRefillValuesList(lineInfoDetailItem.h0().j(),
                        getContext().getResources().getString(R.string.autorefill_spinner_label),
                        getContext().getResources().getString(R.string.generic_euro_symbol));
        mAutomaxRefillValue =
                EvaluationHelper.Companion.extractAutoRefillValuesList(lineInfoDetailItem.h0().l(),
                        getContext().getResources().getString(R.string.autorefill_spinner_label),
                        getContext().getResources().getString(R.string.generic_euro_symbol));
    }

    /**
     * TARIFF_PLAN takes precedence. TIED is checked only when TARIFF_PLAN is absent, and it
     * triggers the tied-data observer whatever the stack is.
     */
    private void checkTokens(LineInfoDetailItem item) {
        if (item.getTokenValue() != null) {
            if (item.getTokenValue().contains("TARIFF_PLAN")) {
                mIsTariffPlan = true;
            } else if (item.getTokenValue().contains("TIED")) {
                fillUIWithWindTiedData();
            }
        }
    }

    /**
     * A null argument hides the container and both methods. Otherwise each method is shown only if
     * its value, getCreditCard() or getIban(), is non-empty.
     */
    private void fillUIWithTiedData(PaymentMethod trePaymentMethod) {
        String logMessage = "fillUIWithTiedData: trePaymentMethod " + trePaymentMethod;
        if (trePaymentMethod != null) {
            mViewModel.setTreTiedPaymentMethod(trePaymentMethod);
            binding.tiedDetailsTre.setVisibility(View.VISIBLE);
            binding.paymentMethodCcx.setVisibility(
                    TextUtils.isEmpty(trePaymentMethod.getCreditCard()) ? View.GONE : View.VISIBLE);
            binding.paymentMethodSsd.setVisibility(
                    TextUtils.isEmpty(trePaymentMethod.getIban()) ? View.GONE: View.VISIBLE);
        } else {
            binding.tiedDetailsTre.setVisibility(View.GONE);
            binding.paymentMethodCcx.setVisibility(View.GONE);
            binding.paymentMethodSsd.setVisibility(View.GONE);
        }

        // invalidateAll refreshes the binding after the tied method was handed to the view model
        // or the views were hidden.
        binding.invalidateAll();
    }

    private void fillUIWithWindTiedData() {
        // Acts only on responses with non-null data. Any other response leaves the view unchanged.
        mViewModel.getTiedPaymentMethodLiveData().observe(this, response -> {
            if (response != null && response.getData() != null) {
                mViewModel.setTiedWindPaymentMethodData(response.getData());
                binding.invalidateAll();
            }
        });
    }

    /**
     * Requires gigaBank and gigaBank.getPlafondGigaBank() to be non-null. The linked-offer row is hidden here, and
     * Part2 may show it again once offer detail arrives.
     */
    private void modifyUIForGigabankOfferPart1() {
        // The value is getPlafondGigaBank().toString(), passed through
        // getNumberAsStringDeletingDecimalIfZero and suffixed with the generic_gigabyte string.
        binding.dashboardGigabankMaxValue.setText(
                Extensions.getNumberAsStringDeletingDecimalIfZero(gigaBank.getPlafondGigaBank().toString())
                        .concat(getResources().getString(R.string.generic_gigabyte)));
        binding.dashboardGigabankMaxLabel.setVisibility(View.VISIBLE);
        binding.dashboardGigabankMaxValue.setVisibility(View.VISIBLE);
        binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.GONE);
        binding.dashboardGigabankOfferLinkedValue.setVisibility(View.GONE);
    }

    private void modifyUIForGigabankOfferPart2(OfferDetail successResponse) {
        // The linked offer is shown only when all of these hold: gigaBank is set, getGigabank() is true, its type
        // is GigaBankKind.OFFER, and the detail's gigabank father is non-empty.
        if (!(gigaBank == null
                || gigaBank.getGigabank() == null
                || !gigaBank.getGigabank()
                || gigaBank.getGigabankTypeEnum() != GigaBankKind.OFFER
                || successResponse.getGigabank() == null
                || TextUtils.isEmpty(successResponse.getGigabank().getGigaBankFather()))) {
            binding.dashboardGigabankOfferLinkedLabel.setText(R.string.tre_gigabank_offer_name_linked);
            binding.dashboardGigabankOfferLinkedValue.setText(successResponse.getGigabank().getGigaBankFather());
            binding.dashboardGigabankOfferLinkedValue.setVisibility(View.VISIBLE);
            binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.VISIBLE);
        }
    }


    private void setupAutorefillViews(){
        // Runs only when h0() is non-null and i0() equals "AUTOREFILL" ignoring case, so i0() must
        // be non-null whenever h0() is.
        if(lineInfoDetailItem.h0() != null && lineInfoDetailItem.i0().equalsIgnoreCase("AUTOREFILL")){
            evaluateAutoRefillValuesMaps(lineInfoDetailItem);

            autoRefillOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is ignored. Any other choice filters the max spinner's list by
                    // the selected amount and stores that amount in the view model's autorefill
                    // data.
                    if (position > 0) {
                        autoRefillMaxValueAdapter.filter(mAutoRefillValue.get(position).getValue());
                        autoRefillMaxValueAdapter.notifyDataSetChanged();
                        mViewModel.getAutorefillData().setAutorefillAmount(mAutoRefillValue.get(position));
                        // The first positive selection selects the stored max key inside the
                        // freshly filtered list. That selection can come from the default applied
                        // by setAutoRefillDefault once the listener is attached. Later amount
                        // changes reset the max spinner to position 0.
                        if(!maxDefaultLost){
                            setmAutomaxRefillValueDefault(lineInfoDetailItem, autoRefillMaxValueAdapter.getFilteredList());
                            maxDefaultLost = true;
                        } else {
                            binding.autoRefillMaxSpinner.spinner.setSelection(0);
                        }
                        binding.invalidateAll();
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            };

            autoRefillMaxOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A spinner position is never negative, so every callback reads the filtered
                    // list at that position. The list must therefore match what the max spinner
                    // shows.
                    if (position >= 0) {
                        mViewModel.getAutorefillData().setAutorefillMaxAmout(autoRefillMaxValueAdapter.getFilteredList().get(position));
                        binding.invalidateAll();
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            };

            // Each adapter wraps its list and has init() called before it is attached to a
            // spinner.
            autoRefillValueAdapter = new AutoRefillValueAdapter(getContext(), mAutoRefillValue);
            autoRefillMaxValueAdapter = new AutoRefillValueAdapter(getContext(), mAutomaxRefillValue);

            autoRefillValueAdapter.init();
            autoRefillMaxValueAdapter.init();

            binding.autoRefillSpinner.spinner.setAdapter(autoRefillValueAdapter);
            binding.autoRefillMaxSpinner.spinner.setAdapter(autoRefillMaxValueAdapter);

            // The listeners are attached before the default selection below, so that selection can
            // reach autoRefillOnItemSelectedListener.
            binding.autoRefillSpinner.spinner.setOnItemSelectedListener(autoRefillOnItemSelectedListener);
            binding.autoRefillMaxSpinner.spinner.setOnItemSelectedListener(autoRefillMaxOnItemSelectedListener);

            setAutoRefillDefault(lineInfoDetailItem);
            // Both spinners share the same editability flag from the view model.
            binding.autoRefillSpinner.spinner.setEnabled(mViewModel.isAutorefillEditable());
            binding.autoRefillMaxSpinner.spinner.setEnabled(mViewModel.isAutorefillEditable());
            // Neither button waits for a result here. The always-on response is handled by the
            // observer registered in setupObservers.
            binding.updateButton.setOnClickListener(view -> {
                mViewModel.updateAlwaysOn();

            });

            binding.deleteButton.setOnClickListener(view -> {
                mViewModel.deactivateAlwaysOn();
            });
            binding.invalidateAll();
        }
    }

    /**
     * Compares each key with h0().i() ignoring case, without stopping at the first match. With
     * keys ["x","Y","y"] and i()="y", the selection ends at index 2. With no match, the selection
     * is left unchanged.
     */
    private void setAutoRefillDefault(LineInfoDetailItem item) {
        if(mAutoRefillValue != null && !mAutoRefillValue.isEmpty()) {
            for(int i =0; i < mAutoRefillValue.size(); i++) {
                if(mAutoRefillValue.get(i).getKey().equalsIgnoreCase(item.h0().i())){
                    binding.autoRefillSpinner.spinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Same last-match rule as setAutoRefillDefault, but it uses h0().k() and searches the filtered
     * max list passed in.
     */
    private void setmAutomaxRefillValueDefault(LineInfoDetailItem item, List<AutoRefillValueItem> autoRefillMaxValuesFiltered) {
        if(autoRefillMaxValuesFiltered != null && !autoRefillMaxValuesFiltered.isEmpty()) {
            for(int i = 0; i < autoRefillMaxValuesFiltered.size(); i++) {
                if(autoRefillMaxValuesFiltered.get(i).getKey().equalsIgnoreCase(item.h0().k())){
                    binding.autoRefillMaxSpinner.spinner.setSelection(i);
                }
            }
        }
    }

    private void fillPayUnitView(LineInfoDetailItem item) {
        // Requires R() to be non-null and R().h() to be true. Each of the three rows is shown only
        // when its value is present. g() must be non-null and not 0L. This method only ever shows
        // rows and never hides them.
        if (item.R() != null && item.R().h() != null && item.R().h()) {
            g.a.a.w0.j.v payUnit = item.R();

            if (payUnit.g() != null && payUnit.g() != 0L) {
                binding.lineInfoDetailNumberCoinLabel.setVisibility(View.VISIBLE);
                binding.lineInfoDetailNumberCoinValue.setVisibility(View.VISIBLE);
                binding.lineInfoDetailNumberCoinValue.setText(payUnit.g().toString());
            }

            if (!TextUtils.isEmpty(payUnit.j())) {
                binding.lineInfoDetailSizeCoinLabel.setVisibility(View.VISIBLE);
                binding.lineInfoDetailSizeCoinValue.setVisibility(View.VISIBLE);
                binding.lineInfoDetailSizeCoinValue.setText(payUnit.j());
            }

            if (!TextUtils.isEmpty(payUnit.i())) {
                binding.lineInfoDetailPriceCoinLabel.setVisibility(View.VISIBLE);
                binding.lineInfoDetailPriceCoinValue.setVisibility(View.VISIBLE);
                binding.lineInfoDetailPriceCoinValue.setText(payUnit.i());
            }
        }
    }

    /**
     * Returns an empty Spanned when Z() is empty or a0().getSecond() is null. When getSecond() is true, getFirst() is
     * formatted as a date plus time. When it is false, getFirst() is inserted unchanged into the
     * threshold formatter.
     */
    private Spanned retrieveRenewalDate(LineInfoDetailItem item) {
        Spanned renewalDate = new SpannableString("");
        String logMessage = "RenewalDateTre = '" + item.Z();

        if (!TextUtils.isEmpty(item.Z())) {
            // When Z() is non-empty, a0() must be non-null, because getSecond() is called on it
            // directly.
            Pair<String, Boolean> renewalDateTre = item.a0();

            if (renewalDateTre.getSecond() != null && renewalDateTre.getSecond()) {
                renewalDate = StringsHelper.fromHtml(String.format(getResources().getString(R.string.renewal_date_string_tre_infoline),
                        StringsHelper.getRenewalDateForCB3(renewalDateTre.getFirst()),
                        StringsHelper.getRenewalTimeForCB3(renewalDateTre.getFirst())));
            } else if (renewalDateTre.getSecond() != null && !renewalDateTre.getSecond()) {
                renewalDate = StringsHelper.fromHtml(String.format(getResources().getString(R.string.dashboard_detail_threshold_renewable_formatter), renewalDateTre.getFirst()));
            }
        }

        return renewalDate;
    }

    /**
     * A null item gives false. Any rule whose action is "R_SPECIAL" makes the result true.
     */
    private boolean checkIfIsRicaricaSpecial(LineInfoDetailItem lineInfoDetailItem) {
        boolean showSpecial = false;
        if(lineInfoDetailItem == null) {
            return false;
        } else {
            List<ActionLink> iRuleArray = lineInfoDetailItem.getActionLinks();
            for (ActionLink rule: iRuleArray) {
                // Once showSpecial is true, the short-circuit || stops fetchAction() from being
                // called on the remaining rules. The loop itself still visits each one.
                showSpecial = showSpecial || rule.fetchAction().equalsIgnoreCase("R_SPECIAL");
            }
        }
        return showSpecial;
    }

    private void showOfferDeactivationDialog(LineInfoDetailItem item) {
        // A new observer is registered on every call. A Success with non-null data opens the
        // confirmation popup with the response's business code message, and a Failure is posted as
        // an error.
        mViewModel.getOptionRemoveCheck(item).observe(this, response -> {
            if (response instanceof firebase.Success) {
                if (response.getData() != null) {
                    this.createDeactivationPopUp(item, response.getData().getData().getBusinessCodeMessage()).build().show(getArchBaseActivity());
                }
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    private void removeOffer(LineInfoDetailItem item) {
        String logMessage = "removeOffer, option code:" + item.getCode();
        // On a Success response, the thank-you dialog is shown and a success is tracked. On a Failure
        // response carrying a message, the screen goes back, a failure is tracked, and that
        // message is shown. Without a message, only the generic error is shown, nothing is
        // tracked, and the screen stays.
        mViewModel.removeOffer(item).observe(this, response -> {
            if (response instanceof firebase.Success) {
                showRemoveOfferThkPageDialog();
                mViewModel.trackLineInfoRemoveOfferResponse(item.getCode(), item.getName(), true);
            } else if (response instanceof Failure && response.getError() != null) {
                if (response.getError().getMessage() != null) {
                    getArchBaseActivity().onBackPressed();
                    mViewModel.trackLineInfoRemoveOfferResponse(item.getCode(), item.getName(), false);
                    mViewModel.showErrorDialog(response.getError().getMessage());
                } else {
                    mViewModel.showErrorDialog(getString(R.string.generic_error_long_message));
                }
            }
        });
    }

    /**
     * The close icon and the OK button both pop the activity's fragment back stack.
     */
    private void showRemoveOfferThkPageDialog() {
        WindDialog.Builder thkPageDialog = new WindDialog.Builder(
                getArchBaseActivity(),
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.CONFIRM,
                getString(R.string.confirm_remove_offer_dialog_title)
        ).setCloseIcon(true)
                .addMessage(R.string.confirm_remove_offer_dialog_description)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void closeClick(boolean checkbox, String text) {
                        getArchBaseActivity().getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void positiveClick(boolean checkbox, String text) {
                        getArchBaseActivity().getSupportFragmentManager().popBackStack();
                    }
                });
        thkPageDialog.build().show(getArchBaseActivity());
    }

    @org.jetbrains.annotations.NotNull
    private WindDialog.Builder createDeactivationPopUp(final LineInfoDetailItem item,
                                                     String message) {
        // The popup is tracked while it is being built, before it is shown.
        mViewModel.trackLineInfoOfferDeactivationPopUP(item.getName());
        //noinspection ConstantConditions
        WindDialog.Builder deactivationPopUp = new WindDialog.Builder(
                getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO,
                getString(R.string.dashboard_option_insight_dialog_title)
        ).setCloseIcon(true)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkbox, String text) {
                        // Confirming starts the removal. The negative button's listener does
                        // nothing.
                        removeOffer(item);
                    }

                    @Override
                    public void negativeClick(boolean checkbox, String text) {

                    }
                })
                .setPositiveButtonMessage(R.string.dashboard_option_insight_dialog_confirm_button)
                .setNegativeButtonMessage(R.string.dashboard_option_insight_dialog_cancel_button);
        // The message depends on the item's tokens and on the business code message from the
        // removal check.
        deactivationPopUp.addMessage(getDeactivationPopUpMessage(item.getTokenValue(),message));
        return deactivationPopUp;
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackLineInfoOfferDetailScreen();
    }

    /**
     * For each "VERIFY_STATUS" rule, when the item code is non-empty, the status row is hidden until the
     * service status arrives. It then shows active or inactive according to isActive(). Several matching
     * rules trigger several fetches and observers.
     */
    private void retrieveStatus(LineInfoDetailItem item) {
        List<ActionLink> rules = item.getActionLinks();
        // This local id shadows the field id, which is filled by the activated-options observer.
        String id = item.getCode();

        if (rules != null) {
            for (ActionLink rule : rules) {
                if (!TextUtils.isEmpty(rule.fetchAction()) && rule.fetchAction().equalsIgnoreCase("VERIFY_STATUS")){
                    if (!TextUtils.isEmpty(id)) {
                        mViewModel.fetchServiceStatus(id);
                        binding.lineInfoDetailStatusValue.setVisibility(View.GONE);
                        binding.lineInfoStatusLabelTextView.setVisibility(View.GONE);
                        binding.statusSeparator.setVisibility(View.GONE);
                        mViewModel.getServiceStatusLiveData().observe(this, response -> {
                            if (response instanceof firebase.Success) {
                                app.category.ServiceStatus responseModel = response.getData();
                                String logMessage = "changeServiceStatus = " + responseModel;
                                if (responseModel != null) {
                                    binding.lineInfoDetailStatusValue.setVisibility(View.VISIBLE);
                                    binding.lineInfoStatusLabelTextView.setVisibility(View.VISIBLE);
                                    binding.statusSeparator.setVisibility(View.VISIBLE);
                                    if (responseModel.isActive()) {
                                        binding.lineInfoDetailStatusValue.setText(getString(R.string.generic_status_active));
                                    } else {
                                        binding.lineInfoDetailStatusValue.setText(getString(R.string.generic_status_inactive));
                                    }
                                }
                            } else if (response instanceof Failure) {
                                mViewModel.postError(getContext(), response);
                            }
                        });
                    }
                }

            }
        }
    }

    // True if the charge mode is MDP or BILL and a CCX or SSD payment method is present.
    private boolean showTiedMDP(OfferDetail item) {
        boolean isTiedMDP = false;

        // Both comparisons ignore case. For example, "bill" with an empty credit card but a
        // non-empty IBAN gives true. mChargeMode must be non-null, which the TRE branch in the
        // current-item observer sets before this is called.
        if ((mChargeMode.equalsIgnoreCase("MDP") || mChargeMode.equalsIgnoreCase("BILL"))
                && item.getTrePaymentMethod() != null && ( !TextUtils.isEmpty(item.getTrePaymentMethod().getCreditCard()) || !TextUtils.isEmpty(item.getTrePaymentMethod().getIban()) )) {
            isTiedMDP = true;
        }

        String logMessage = "showTiedMDP: = " + isTiedMDP;
        return isTiedMDP;
    }

    private void updateVisibilityStatusSeparator() {
        // A visible activation row forces the separator on. Otherwise, if any of the other listed
        // rows is visible, the separator keeps its current state. Only when none is visible is it
        // hidden.
        if (binding.lineInfoListActivationDateValue.getVisibility() == View.VISIBLE) {
            binding.statusSeparator.setVisibility(View.VISIBLE);
        } else if (binding.lineInfoDetailDeactivationDateValue.getVisibility() == View.VISIBLE ||
                binding.lineInfoDetailRenewalDateValue.getVisibility() == View.VISIBLE ||
                binding.dashboardGigabankMaxValue.getVisibility() == View.VISIBLE ||
                binding.dashboardGigabankOfferLinkedValue.getVisibility() == View.VISIBLE ||
                binding.lineInfoDetailRenewalPriceValue.getVisibility() == View.VISIBLE ||
                binding.lineInfoDetailNumberCoinValue.getVisibility() == View.VISIBLE ||
                binding.lineInfoDetailSizeCoinValue.getVisibility() == View.VISIBLE ||
                binding.lineInfoDetailPriceCoinValue.getVisibility() == View.VISIBLE) {
            // no behaviour
        } else {
            binding.statusSeparator.setVisibility(View.GONE);
        }
    }
}
