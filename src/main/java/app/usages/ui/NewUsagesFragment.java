/*
 * Shows a line's usage for one chosen monthly period in a usage card, a top-up/debits card and a
 * credit row, each with error and retry states. onAttachInit builds the MovementsViewModel, then
 * onViewCreated builds the period list, binds views, and wires the adapter and observers. When the
 * line's data arrives, bindCredits sets the credit flags and posts the stored period to
 * selectedPeriod. onPeriodSelected then asks the view model to fetch, and the traffic summary
 * returns through onSummaryState into bindTraffic and showErrors. Picking a period in the dialog
 * enters the same path through postPeriod.
 */
package app.usages.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.credit.UsagesAdapter;
import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.model2.Line;
import app.model2.LineSubAccount;
import app.model2.LineSubAccounts;
import app.repository.SingleLiveEvent;
import app.textkeys.DateTimeHelper;
import app.textkeys.TextHelper;
import app.util.FunctionsKt;
import app.util.ViewUtilsKt;
import app.viewmodel2.ViewModelFactory;

import billing.LineTrafficItem;
import billing.TrafficSummary;
import billing.TrafficSummaryDetails;
import billing.UsageCategory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;

import movements.MovementsViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class NewUsagesFragment extends BaseFragment2 {
    public static final String TAG = "NewUsagesFragment";
    /**
     * Argument key read in setupData; when true, the view model's stored period is dropped so the
     * current month is chosen again.
     */
    public static final String CLEAR_PERIOD = "CLEAR_PERIOD";
    public MovementsViewModel viewModel;
    public RecyclerView usageList;
    public TextView dateAmount;
    public TextView dateTitle;
    public View dateCard;
    public UsagesAdapter usagesAdapter;
    public View usageCard;
    public TextView usageErrorText;
    public Button usageRetry;
    public Button debitsRetry;
    public TextView debitsErrorText;
    public View debitsCard;
    /**
     * Filled by initPeriods with the current month at index 0 and five past months after it;
     * handed unchanged to the picker dialog.
     */
    public List<UsagesPeriod> periods;
    /**
     * Each value posted here runs onPeriodSelected, which fetches that period; bindCredits and the
     * picker dialog both feed it.
     */
    public MutableLiveData<UsagesPeriod> selectedPeriod = new MutableLiveData<>();
    public TextView updateTime;
    /**
     * Last summary bound by bindTraffic; the service click listener passes it on, so it is null
     * until the first successful load.
     */
    public TrafficSummary trafficSummary;
    public View creditsRow;
    public View creditTopupRow;
    public TextView creditTopupTitle;
    public TextView creditTopupAmount;
    public TextView creditTopupTotal;
    public TextView creditsTitle;
    public TextView creditsAmount;
    public TextView creditsTotal;
    public ImageView creditTopupIcon;
    public ImageView creditTopupArrow;
    public ImageView creditsIcon;
    /**
     * Set by bindCredits: true while the observed line is null. showErrors uses it to pick the
     * debits error text and the retry action.
     */
    public boolean creditUnavailable;
    /**
     * Set when bindCredits finds a credit total of 0 or less; bindTraffic then hides the debits
     * card if there is no top-up row to show.
     */
    public boolean creditsHidden;

    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Error codes looked up in the list from a successful summary in showErrors; they fall into
     * usage/service failures and top-up/debit failures.
     */
    public String errorCreditDebitRecurring = "ERR_MS_CREDIT_DEBIT_RECURRING";
    public String errorPaymentsService = "WIDE_GET_PAGAMENTI_SERVICE_ERROR";
    public String errorPaymentTied = "ERR_MS_CREDIT_DEBIT_PAYMENT_TIED";
    public String errorTopupHistory = "IGP_TOPUP_HISTORY_SERVICE_ERROR";
    public String errorTopup = "ERR_MS_CREDIT_DEBIT_TOPUP";
    public String errorUsageService = "IGP_USAGE_SERVICE_ERROR";
    public String errorTraffic = "ERR_MS_CREDIT_DEBIT_TRAFFIC";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(it.wind.valvoNix.R.layout.new_moovment_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on every resume, so returning to this screen restores the
        // line-change header.
        viewModel.setHeader(new HeaderConfig.Builder().withChangeLineNumber().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initPeriods needs viewModel from onAttachInit, and setupData needs both
        // the period list and the views bound here.
        initPeriods();
        bindViews(view);
        setupData();
    }

    @Override
    public void injectDependencies2() {
        // Fills viewModelFactory, which onAttachInit passes to ViewModelProvider, so it has to be
        // set before that call.
        DaggerManager.getInstance().getSupportComponent().injectNewUsagesFragment(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so the view model and its stored usage period outlive
        // recreation of the view.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MovementsViewModel.class);
    }

    public final void initPeriods() {
        final Context context = getContext();
        List<UsagesPeriod> periods = new ArrayList<>();
        // Index 0 of the list is the current month; setupData selects it when no period is stored.
        UsagesPeriod currentMonth =
                new UsagesPeriod(context, UsagesPeriod.PeriodType.CURRENT_MONTH, DateTimeHelper.getPeriodRanges(viewModel.getWindManager(), DateTimeHelper.PeriodType.CURRENT_MONTH, 0).get(0));
        // Five past-month ranges are read at indexes 0 to 4, so the call has to return at least
        // five or get throws IndexOutOfBoundsException.
        ArrayList<Pair<Date, Date>> periodRanges = DateTimeHelper.getPeriodRanges(viewModel.getWindManager(), DateTimeHelper.PeriodType.PAST_MONTHS, 5);
        UsagesPeriod prevMonth1 = new UsagesPeriod(context, UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(0));
        UsagesPeriod prevMonth2 = new UsagesPeriod(context, UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(1));
        UsagesPeriod prevMonth3 = new UsagesPeriod(context, UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(2));
        UsagesPeriod prevMonth4 = new UsagesPeriod(context, UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(3));
        UsagesPeriod prevMonth5 = new UsagesPeriod(context, UsagesPeriod.PeriodType.MONTHS_LATER, periodRanges.get(4));
        periods.add(currentMonth);
        periods.add(prevMonth1);
        periods.add(prevMonth2);
        periods.add(prevMonth3);
        periods.add(prevMonth4);
        periods.add(prevMonth5);
        this.periods = periods;
    }

    private void postPeriod(UsagesPeriod usagesPeriod) {
        // postValue delivers on the main thread later; if several values are posted before
        // delivery, observers see only the last.
        selectedPeriod.postValue(usagesPeriod);
    }

    private void onPeriodSelected(UsagesPeriod period) {
        // A null from the LiveData is ignored, so nothing is fetched or selected.
        if (period == null) return;

        dateTitle.setText(period.getTitle());

        final UsagesPeriod finalPeriod = period;

        // The listener is replaced on each selection, so item clicks open details for the period
        // selected last.
        usagesAdapter.setListener(new UsagesAdapter.UsageClickListener() {
            @Override
            public void onUsageSelected(@NonNull LineTrafficItem lineTrafficGDPItem) {
                // Eligible users get initViews on the activity instead of a detail screen; the
                // same check guards both callbacks.
                if (ViewUtilsKt.isEligibleUser(viewModel)) {
                    getArchActivity().initViews();
                } else {
                    viewModel.openGdpDetails(lineTrafficGDPItem, finalPeriod);
                }
            }

            @Override
            public void onServiceSelected(@NonNull LineTrafficItem lineTrafficGDPItem) {
                if (ViewUtilsKt.isEligibleUser(viewModel)) {
                    getArchActivity().initViews();
                } else {
                    viewModel.openTrafficSummary(trafficSummary, finalPeriod);
                }
            }
        });

        viewModel.fetchUsagesDefault(period);

        // The old period is cleared before the new one is marked, so reselecting the same object
        // leaves it selected (false, then true).
        viewModel.getUsagePeriod().setSelected(false);
        period.setSelected(true);
        viewModel.setUsagePeriod(period);
        dateTitle.setText(period.getTitle());
    }

    public final void showPeriodPicker(String title, SingleLiveEvent<UsagesPeriod> usagesPeriodSingleLiveEvent) {
        // The dialog gets the same period objects whose selected flags onPeriodSelected sets; its
        // choice comes back through the SingleLiveEvent.
        ChooseUsagePeriodDialog dialog = ChooseUsagePeriodDialog.newInstance(periods, title);
        dialog.show(getArchActivity().getSupportFragmentManager(), dialog.getClass().getName());
        dialog.setChooseLiveData(usagesPeriodSingleLiveEvent);
    }

    public final void showErrors(List<String> errors) {
        if (errors == null) return;

        // All four error views are hidden first, so each call shows only the errors in this list
        // rather than adding to earlier ones.
        usageErrorText.setVisibility(View.GONE);
        usageRetry.setVisibility(View.GONE);
        debitsErrorText.setVisibility(View.GONE);
        debitsRetry.setVisibility(View.GONE);

        // on prepaid lines a recurring-debit error also marks the top-up data as failed
        if (errors.contains(errorCreditDebitRecurring) && viewModel.getSelectedLine().isPrepaid()) {
            // The caller's list is changed in place.
            errors.add(errorTopup);
        }

        // For the usage card, traffic errors take priority and use the combined text when a
        // service or payment error is also present. Example: [errorTraffic, errorPaymentTied]
        // gives the traffic-and-service text, while [errorPaymentTied] alone gives the service
        // text.
        if(errors.contains(errorUsageService) || errors.contains(errorTraffic)){
            usageCard.setVisibility(View.VISIBLE);
            usageErrorText.setVisibility(View.VISIBLE);
            usageRetry.setVisibility(View.VISIBLE);
            if (errors.contains(errorCreditDebitRecurring) || errors.contains(errorPaymentsService) || errors.contains(errorPaymentTied)) {
                usageErrorText.setText(TextHelper.fromHtml(getString(R.string.new_traffic_error_traffic_and_service)));
            } else {
                usageErrorText.setText(TextHelper.fromHtml(getString(R.string.new_traffic_error_traffic)));
            }
        } else if (errors.contains(errorCreditDebitRecurring) || errors.contains(errorPaymentsService) || errors.contains(errorPaymentTied)) {
            usageCard.setVisibility(View.VISIBLE);
            usageErrorText.setVisibility(View.VISIBLE);
            usageRetry.setVisibility(View.VISIBLE);
            usageErrorText.setText(TextHelper.fromHtml(getString(R.string.new_traffic_error_service)));
        }

        // errorPaymentsService is in both groups, so on its own it shows both the usage error and
        // the debits error.
        if (errors.contains(errorTopupHistory) || errors.contains(errorTopup) || errors.contains(errorPaymentsService)) {
            debitsErrorText.setVisibility(View.VISIBLE);
            debitsRetry.setVisibility(View.VISIBLE);
            debitsCard.setVisibility(View.VISIBLE);

            if (creditUnavailable) {
                debitsErrorText.setText(TextHelper.fromHtml(getString(R.string.new_traffic_error_credit_and_debits)));
            } else {
                debitsErrorText.setText(TextHelper.fromHtml(getString(R.string.new_traffic_error_top_up)));
            }
        } else if (creditUnavailable) {
            // No credit
            debitsCard.setVisibility(View.VISIBLE);
            debitsErrorText.setVisibility(View.VISIBLE);
            debitsRetry.setVisibility(View.VISIBLE);
            // Only this branch points the debits retry at onCreditRetry, which calls sendBill
            // instead of fetching usages; that listener stays until setupUsageList sets it again.
            debitsRetry.setOnClickListener(this::onCreditRetry);
            debitsErrorText.setText(TextHelper.fromHtml(getString(R.string.new_traffic_error_credit)));
        }
    }
    
    private void onSummaryState(Resource2<TrafficSummary> summaryState) {
        if (summaryState == null) return;

        // A Success can still carry error codes for parts that failed, so binding and showErrors
        // both run.
        if (summaryState instanceof Success) {
            bindTraffic(summaryState.getData());

            showErrors(summaryState.getErrorCodes());
        } else if (summaryState instanceof Failure) {
            // On Failure a dialog is shown. Confirm leaves the screen; cancel fetches again for
            // the period in the view model's usage-period LiveData, read as a Pair with the period
            // in second.
            viewModel.postErrorMessage(
                    getContext(),
                    getString(it.wind.valvoNix.R.string.error_retry),
                    (Failure) summaryState,
                    getString(it.wind.valvoNix.R.string.btn_cancel_alert),
                    getString(it.wind.valvoNix.R.string.btn_retry),
                    new WindDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm(boolean sendAlways, String notificationEmail) {
                            getArchActivity().onBackPressed();
                        }

                        @Override
                        public void onCancel(boolean sendAlways, String notificationEmail) {
                            final Pair value = (Pair) viewModel.getUsagePeriodLiveData().getValue();
                            if (value != null && value.second != null) {
                                viewModel.fetchUsagesDefault((UsagesPeriod) value.second);
                            }
                        }
                    });
        }
    }

    private void onUsageRetry(View v) {
        // Both retry buttons refetch the stored period, passing true as the second argument of
        // fetchUsages.
        viewModel.fetchUsages(viewModel.getUsagePeriod(), true);
    }

    /**
     * Adds up the cost of every item, including the synthetic OTHER row; an empty list gives 0.
     * Example: 2.5 + 1.0 + OTHER 3.0 = 6.5.
     */
    public final double sumUsages(List<LineTrafficItem> upperList) {
        double sum = 0d;

        for (LineTrafficItem item : upperList) {
            sum += item.getCost();
        }

        return sum;
    }

    private void onDebitsRetry(View v) {
        viewModel.fetchUsages(viewModel.getUsagePeriod(), true);
    }

    public final void bindTraffic(TrafficSummary summary) {
        if (summary == null) return;

        final Spanned timeUpdate;
        // Prepaid lines, SME lines, or an enabled mail change get the "pre" subtitle; all others
        // get the "post" one, each taken from a business message with a string fallback.
        if (viewModel.getSelectedLine().isPrepaid() || viewModel.isMailChangeEnabled() || viewModel.getSelectedLine().isSme()) {
            timeUpdate = TextHelper.fromHtml(FunctionsKt.getBusinessMessageOrDefault(requireActivity(), "TRAFFICDETAIL_DETAIL_USAGE_SUBTITLE_PRE", getString(R.string.new_traffic_details_time_pre)));
        } else {
            timeUpdate = TextHelper.fromHtml(FunctionsKt.getBusinessMessageOrDefault(requireActivity(), "TRAFFICDETAIL_DETAIL_USAGE_SUBTITLE", getString(R.string.new_traffic_details_time_post)));
        }
        updateTime.setText(timeUpdate);

        this.trafficSummary = summary;
        List<LineTrafficItem> items = new ArrayList<>();
        TrafficSummaryDetails summaryDetails = summary.getTrafficSummary();

        if (summaryDetails != null && summaryDetails.getTrafficItems() != null) {
            items.addAll(summaryDetails.getTrafficItems());
        }

        // The offers-and-services total becomes one extra OTHER item only when it is positive;
        // null or 0 adds nothing.
        if (summary.getTotalOffersAndServices() != null && summary.getTotalOffersAndServices() > 0) {
            LineTrafficItem item = new LineTrafficItem();
            item.setCost(summary.getTotalOffersAndServices());
            item.setType(UsageCategory.OTHER.name());
            items.add(item);
        }

        // && binds tighter than ||, so the row shows either when there is a top-up total and a
        // non-empty top-up list, or for any prepaid line. getTopupAndFee is read only when the
        // total is non-null.
        if (summary.getTotalTopupAndFee() != null && !summary.getTopupAndFee().isEmpty() ||
                viewModel.getSelectedLine().isPrepaid()) {
            // show topup icon
            creditTopupIcon.setImageResource(R.drawable.ic_contact_recharge);
            creditTopupTitle.setText(getString(R.string.new_traffic_details_credit_topup));
            creditTopupAmount.setText(summary.getTotalTopupAndFee() != null ? TextHelper.formatPrice(creditTopupAmount, summary.getTotalTopupAndFee().doubleValue()) : "");
            creditTopupTotal.setVisibility(View.GONE);
            debitsCard.setVisibility(View.VISIBLE);
            creditTopupRow.setVisibility(View.VISIBLE);
            if (summary.getTotalTopupAndFee() != null && !summary.getTopupAndFee().isEmpty()) {
                creditTopupArrow.setVisibility(View.VISIBLE);
                creditTopupRow.setOnClickListener(v -> onTopupClick(summary, v));
            } else {
                // With no top-ups to open, the arrow is INVISIBLE, which keeps its space in the
                // row, and no click listener is set here.
                creditTopupArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            // Topup unavailable
            if (creditsHidden) {
                debitsCard.setVisibility(View.GONE);
            } else {
                debitsCard.setVisibility(View.VISIBLE);
            }
            creditTopupRow.setVisibility(View.GONE);
        }

        // Example: traffic items costing 4.0 and 1.5, with no positive offers total, give two rows
        // and an amount of 5.5. No items hide the card and show 0.
        if (items.size() == 0) {
            usageCard.setVisibility(View.GONE);
            dateAmount.setText(formatAmount(dateAmount, 0d));
        } else {
            usageCard.setVisibility(View.VISIBLE);
            dateAmount.setText(formatAmount(dateAmount, sumUsages(items)));
            usagesAdapter.setItems(items);
        }
    }

    private void onTopupClick(TrafficSummary summary, View v) {
        viewModel.openTrafficDetails(summary, viewModel.getUsagePeriod());
    }

    private void onCreditRetry(View v) {
        viewModel.sendBill(viewModel.getSelectedLine(), false, true, false);
    }

    public final void bindViews(@NonNull final View view) {
        usageList = view.findViewById(it.wind.valvoNix.R.id.card_usage_list);
        dateAmount = view.findViewById(it.wind.valvoNix.R.id.card_date_amount);
        dateTitle = view.findViewById(it.wind.valvoNix.R.id.card_date_title);
        dateCard = view.findViewById(it.wind.valvoNix.R.id.card_date);
        usageCard = view.findViewById(it.wind.valvoNix.R.id.card_view_usage);
        usageErrorText = view.findViewById(it.wind.valvoNix.R.id.card_usage_error_text);
        usageRetry = view.findViewById(it.wind.valvoNix.R.id.usage_retry);
        debitsErrorText = view.findViewById(it.wind.valvoNix.R.id.debits_credit_error_text);
        debitsRetry = view.findViewById(it.wind.valvoNix.R.id.debits_credit_retry);
        debitsCard = view.findViewById(it.wind.valvoNix.R.id.card_view_debits);
        updateTime = view.findViewById(it.wind.valvoNix.R.id.update_time);
        creditTopupRow = view.findViewById(it.wind.valvoNix.R.id.credit_topup_row);
        creditsRow = view.findViewById(it.wind.valvoNix.R.id.credits_row);
        // Both rows use the same child ids, so each lookup is scoped to its row; view.findViewById
        // would return whichever match comes first in the tree.
        creditTopupIcon = creditTopupRow.findViewById(it.wind.valvoNix.R.id.icon);
        creditTopupArrow = creditTopupRow.findViewById(it.wind.valvoNix.R.id.movements_item_usages_arrow_image_view);
        creditTopupTitle = creditTopupRow.findViewById(it.wind.valvoNix.R.id.title);
        creditTopupAmount = creditTopupRow.findViewById(it.wind.valvoNix.R.id.usage_amount_price);
        creditTopupTotal = creditTopupRow.findViewById(it.wind.valvoNix.R.id.tot_usage);
        creditsIcon = creditsRow.findViewById(it.wind.valvoNix.R.id.icon);
        creditsTitle = creditsRow.findViewById(it.wind.valvoNix.R.id.title);
        creditsAmount = creditsRow.findViewById(it.wind.valvoNix.R.id.usage_amount_price);
        creditsTotal = creditsRow.findViewById(it.wind.valvoNix.R.id.tot_usage);
        viewModel.getSelectedLine();
    }

    public final void setupData() {
        // setupUsageList has to run before observeData, because the selection handler sets a
        // listener on usagesAdapter.
        setupUsageList();
        observeData();

        Bundle args = getArguments();

        if (args != null) {
            boolean clear = args.getBoolean(CLEAR_PERIOD, false);
            if (clear) viewModel.setUsagePeriod(null);
        }

        // Storing the period here does not fetch; the fetch starts when bindCredits posts it to
        // selectedPeriod after the line loads.
        if (viewModel.getUsagePeriod() == null) {
            UsagesPeriod period = periods.get(0);
            period.setSelected(true);
            viewModel.setUsagePeriod(period);
        }
    }

    public final void observeData() {
        // A new SingleLiveEvent is made per call and observed with the fragment as owner, not the
        // view lifecycle.
        SingleLiveEvent<UsagesPeriod> chooseLiveData = new SingleLiveEvent<>();
        chooseLiveData.observe(this, periods -> postPeriod(periods));
        dateCard.setOnClickListener(v -> onMovementsClick(chooseLiveData, v));

        // selectedPeriod is a fragment field that outlives the view, so old observers are removed
        // before one is added for the new view; traffic summaries get the same treatment.
        selectedPeriod.removeObservers(getViewLifecycleOwner());
        selectedPeriod.observe(getViewLifecycleOwner(), period -> onPeriodSelected(period));

        viewModel.getTrafficSummaries().removeObservers(getViewLifecycleOwner());
        viewModel.getTrafficSummaries().observe(getViewLifecycleOwner(), usages -> onSummaryState(usages));

        final LiveData<Line> lineData = viewModel.getLineLiveData(getContext());
        lineData.observe(getViewLifecycleOwner(), line -> bindCredits(lineData, line));
    }

    private void onMovementsClick(SingleLiveEvent<UsagesPeriod> chooseLiveData, View v) {
        showPeriodPicker(getString(R.string.movements_show), chooseLiveData);
    }

    private void onCreditsClick(View v) {
        // Tapping the credit row only calls onDismiss on the view model.
        viewModel.onDismiss();
    }

    public final void setupUsageList() {
        usagesAdapter = new UsagesAdapter(getArchActivity(), viewModel);
        usageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        usageList.setAdapter(usagesAdapter);
        usageRetry.setOnClickListener(this::onUsageRetry);
        debitsRetry.setOnClickListener(this::onDebitsRetry);
    }

    private void bindCredits(LiveData<Line> lineData, Line line) {
        // A null line only flags credit as unavailable and keeps observing, so a later non-null
        // line still binds.
        if (line == null) {
            creditUnavailable = true;
        } else {
            // Observers are removed after the first non-null line, so credits bind and the period
            // fetch starts once per view.
            lineData.removeObservers(getViewLifecycleOwner());
            creditUnavailable = false;
            // subaccount list
            List<LineSubAccount> subAccounts = new ArrayList<>();
            LineSubAccounts response = line.getLineSubAccountValue();
            if (response != null && response.getSubAccountItems() != null) {
                subAccounts.addAll(response.getSubAccountItems());
            }
            // The standard-credit entry is put first only when sub-account data exists.
            LineSubAccount subAccount = new LineSubAccount();
            subAccount.setSubAccountTitle(getString(R.string.subaccount_standard_credit));
            if (line.getLineSubAccountValue() != null) {
                subAccount.setSubAccountCredit(line.getLineSubAccountValue().getStandardCredit());
                subAccount.setLimitation(false);
                subAccounts.add(0, subAccount);
            }

            // sum of the credit amount
            Double totalCo = FunctionsKt.totalSubAccountValue(subAccounts);
            // A total above 0 fills the credit row. A total of 0 or less hides the row and sets
            // creditsHidden, which bindTraffic reads later.
            if (totalCo > 0) {
                creditsIcon.setImageResource(R.drawable.movement_credit);
                creditsTitle.setText(getString(R.string.new_traffic_details_credit));
                creditsAmount.setText(TextHelper.formatPrice(creditsAmount, totalCo.doubleValue()));
                creditsTotal.setVisibility(View.GONE);
                creditsRow.setOnClickListener(this::onCreditsClick);
            } else {
                creditsHidden = true;
                creditsRow.setVisibility(View.GONE);
            }

            viewModel.setTiedStatus(line.hasTiedOption());
            // Posting the stored period here triggers onPeriodSelected and the usage fetch once
            // the line has loaded.
            selectedPeriod.postValue(viewModel.getUsagePeriod());
        }
    }

    public final String formatAmount(TextView view, double amount) {
        // Used for the period total so the amount is formatted the same way as the price fields.
        return TextHelper.formatPrice(view, amount);
    }
}
