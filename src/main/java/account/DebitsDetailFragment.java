/*
 * Lists the bills still to pay for the cdf selected in an AccountViewModel, one card per bill, and
 * lets the user switch cdf, pay a bill or change the payment method. Customer data becomes cdf
 * items in onCdfLoaded. The selected item leads to a bills response, which updateFarcBills filters
 * into the view model's debits map. onBillsMapChanged then calls showBills. Post bills show at
 * once; each other bill is resolved asynchronously, and onBillPaymentResult counts the replies in
 * billCount and hasError and publishes a date-sorted list at the end. viewModel must be set in
 * onAttachInit before onCreate uses it.
 */
package account;

import app.repository.SingleLiveEvent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.AccountCardAdapter;
import app.account.ui.AccountCardAdapter2;
import app.landing.viewmodel.LandingViewModelFactory;
import app.di2.DaggerManager;
import app.quanedex.CardAccountItem;
import app.quanedex.DetailSection;
import app.quanedex.FarcWrapper;
import app.quanedex.IssueType;
import app.quanedex.SettingsSection;
import app.quanedex.UsageDetailTab;
import app.util.ExtensionsKt;
import app.util.FunctionsKt;
import app.header.HeaderConfig;
import app.linestatus.LineStatus;
import app.sollenex.FarcBillUtils;
import app.main.injection.DownloadWindFragment;
import app.dialog.WindDialog;
import analytics.TrackingData;
import app.api.model.BaseModel;
import billing.TiedPayment;
import billing2.AccountPayment;
import billing2.BillingAlert;
import billing2.BillingAlertResponse;
import billing2.BillingMode;
import billing2.BillsResponse;
import billing2.FarcBill;
import billing2.FarcMdpResponse;
import billing2.PaymentStatus;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import account2.AccountViewModel;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Besides the lifecycle and setup methods, the overridden callbacks that do work are back press,
 * login, login required, pay, bill details, download and preview; the others have empty bodies.
 */
public class DebitsDetailFragment extends DownloadWindFragment implements AccountCardAdapter2.CardActionListener {

    public static final String TAG = "DebitsDetailFragment";

    /**
     * Filled by DebitsDetailFragment_MembersInjector when injectDependencies2 runs the payment
     * component; onAttachInit needs it to build viewModel.
     */
    @Inject
    public LandingViewModelFactory mAccountViewModelFactory;

    public RecyclerView recyclerView;
    public AccountCardAdapter adapter;
    public AccountViewModel viewModel;

    public TextView cdfValueText, lineValueText, descriptionText;
    public View filterView;

    public CardView noMoreCurrentCdfCard;
    public CardView noMoreDebitsCard;
    public CardView updatePaymentMethodCard;

    public Button updatePaymentMethodButton;

    /**
     * billCount counts the replies, success or failure, in the current showBills round, and
     * hasError marks any failure; showBills resets both.
     */
    public int billCount = 0;
    public boolean hasError = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_debits_detail, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getPaymentComponent().inject(this);
    }

    @Override
    public boolean onBackPressed2() {
        // Pops back to the account fragment and returns true so the press counts as handled.
        viewModel.popBackStackTill(AccountViewModel.ACCOUNT_FRAGMENT_TAG, getArchActivity());
        return true;
    }

    @Override
    public void onLoginRequired() {
        viewModel.goToCollectionHome();
    }

    @Override
    public void onFailRetry() {

    }

    @Override
    public void onLoginAction() {
        viewModel.openOnBoardingLogin();
    }

    @Override
    public void onKoEvent(boolean active, @NonNull String address, @NonNull LineStatus userServiceStatus) {}

    @Override
    public void onPaymentsNotValid() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the observers are attached, so they start from cleared debits and cdf data.
        viewModel.resetDebitsAndCdfs();

        // These observers use the fragment, not its view, as lifecycle owner, so they survive view
        // recreation; removing them first prevents a second registration for the same owner.
        viewModel.getCustomerLiveData().removeObservers(this);
        viewModel.getCustomerLiveData().observe(this, this::onCdfLoaded);

        viewModel.getCdfValueItemsLiveData().removeObservers(this);
        viewModel.getCdfValueItemsLiveData().observe(this, this::onChooseValueItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen restores this header and hides the
        // main footer.
        viewModel.setHeader(new HeaderConfig.Builder().reset().withBackTitle(getString(R.string.account_title)).build());
        setMainFooter(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: views must be bound before setupViews and setupListeners use them,
        // and setupObservers may render into the adapter that setupViews creates.
        bindViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    @Override
    public void onGoToDetails() {
        //not used
    }

    @Override
    public void onSeeAllMovements() {
        //not used
    }

    @Override
    public void setupObservers() {
        super.setupObservers();

        // Bound to the view lifecycle, so callbacks stop when the view is destroyed; removing
        // first avoids duplicates when the view is recreated.
        viewModel.getCollectionEventLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getCollectionEventLiveData().observe(getViewLifecycleOwner(), this::updateFarcBills);

        viewModel.getDebitsDetailMapLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getDebitsDetailMapLiveData().observe(getViewLifecycleOwner(), this::onBillsMapChanged);
    }

    @Override
    public void onApiErrorRetry(@NotNull DetailSection item, @NotNull CardAccountItem currentCard) {
        //not used
    }

    @Override
    public void onSettingsAction() {
        //not used
    }

    @Override
    public void onBillStatusTap(@NotNull PaymentStatus farcBillStatus) {
        //not used
    }

    @Override
    public void onRowClick(@NotNull UsageDetailTab genericRowModelType) {
        //not used
    }

    public final void bindViews(View view) {
        descriptionText = view.findViewById(R.id.debits_detail_description);
        filterView = view.findViewById(R.id.debits_detail_filter);
        recyclerView = view.findViewById(R.id.account_debits_recycler_view);
        cdfValueText = view.findViewById(R.id.cdf_value);
        lineValueText = view.findViewById(R.id.line_value);
        noMoreCurrentCdfCard = view.findViewById(R.id.current_cdf_no_more_debits_card);
        noMoreDebitsCard = view.findViewById(R.id.no_more_debits_to_pay_card);
        updatePaymentMethodCard = view.findViewById(R.id.update_your_payment_method_card);
        updatePaymentMethodButton = view.findViewById(R.id.update_your_payment_method_card_button);
    }

    public final void setupViews() {

        // Looks up the business message keyed COLLECTION_DEBITS_DETAIL_TEXT, with the bundled
        // string passed as its default.
        descriptionText.setText(FunctionsKt.getBusinessMessageOrDefault(
                getArchActivity(),
                "COLLECTION_DEBITS_DETAIL_TEXT",
                getString(R.string.collection_debits_detail_text)));

        // Starts with an empty list; showBills and onBillPaymentResult later replace its items,
        // and this fragment receives the card actions.
        adapter = new AccountCardAdapter(
                getArchActivity(),
                new ArrayList<>(),
                viewModel.getCurrentLine(),
                viewModel.isNotLoggedIn(),
                viewModel.getEligibleLinePairs(),
                this,
                viewModel.getValueListSelectedCdf(),
                true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getArchActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Shows any selection already present in the live data; showSelectedValue ignores null.
        final ChooseCdfValueItem selectedValueItem = viewModel.getSelectedCdfItem(
                viewModel.getCdfValueItemsLiveData().getValue());

        showSelectedValue(selectedValueItem);

        updatePaymentMethodButton.setOnClickListener(this::onUpdatePaymentMethodClick);
    }

    public final void setupListeners() {
        filterView.setOnClickListener(this::onAccountSettingsClick);
    }

    private void onChooseValueItems(ArrayList<ChooseCdfValueItem> items) {
        // Null or empty lists leave the screen unchanged.
        if (items == null || items.isEmpty()) return;

        // Every item flagged as selected triggers the update, so several selected items repeat it.
        for (ChooseCdfValueItem it : items) {
            if (it.getSelected()) {

                showSelectedValue(it);

                // Reuses the cached post-bill response when it has data; otherwise asks the view
                // model to reload the bills.
                if (viewModel.getFarcPostBill() != null
                        && viewModel.getFarcPostBill().getData() != null) {

                    updateFarcBills(viewModel.getFarcPostBill());
                } else {
                    viewModel.refreshBills();
                }
            }
        }
    }

    public final void showSelectedValue(ChooseCdfValueItem chooseValueItem) {
        if (chooseValueItem != null) {
            cdfValueText.setText(chooseValueItem.getCdfToShow());
            lineValueText.setText(chooseValueItem.getLineId());
        }
    }

    @Override
    public void onBillPay(@NotNull FarcBill farcBill) {
        // Kept on the view model because the dialog result carries only the billing mode, not the
        // bill.
        viewModel.selectedBill = farcBill;
        // A new one-shot event per tap, observed with the fragment lifecycle, receives the
        // dialog's choice.
        SingleLiveEvent<ChooseValueItem> liveData = new SingleLiveEvent<>();
        liveData.observe(this, this::onPaymentMethodSelected);

        showPaymentProofDialog(requireContext().getString(R.string.payment_proof_method), liveData);
    }

    private void onPaymentMethodSelected(ChooseValueItem item) {
        // The cast holds for the items built in showPaymentProofDialog, whose concrete items are
        // BillingMode values.
        BillingMode billingMode = (BillingMode) item.getConcreteItem();
        viewModel.setPaymentMethodsType(billingMode);

        viewModel.goToPaymentMethod(SettingsSection.DEBITS_DETAIL, billingMode);
    }

    private void onCdfLoaded(Resource2<BillingAlertResponse> resource2) {
        // Only a Success is used; any other result is ignored and the observer stays attached.
        if (resource2 != null && resource2 instanceof Success) {

            BillingAlertResponse billResponse = resource2.getData();

            if (billResponse != null) {

                ArrayList<BillingAlert> cdfItems = billResponse.getBills();

                // Builds the cdf items from the alert bills and stores them on the view model.
                viewModel.setCdfValueItems(viewModel.buildCdfValueItemsFromBills(cdfItems, getArchActivity()));

                // Stops observing after the first usable response, so later customer updates do
                // not rebuild the cdf list.
                viewModel.getCustomerLiveData().removeObservers(this);
            }
        }
    }

    @Override
    public void onGoToSeeAll() {
        //not used
    }

    @Override
    public void onBillDetailsOpen(@NonNull FarcBill farcBill) {
        new StringBuilder().append("downloadBill: ").append(farcBill.getBillNumber());
        handleFarcBill(farcBill);
    }

    @Override
    public void onBillDownload(@NotNull FarcBill farcBill) {
        // Opens the bill detail screen; the file download itself goes through onBillDetailsOpen.
        viewModel.navigateToFarcBillDetail(farcBill, SettingsSection.DEBITS_DETAIL, viewModel.getAccountEventType());
    }

    @Override
    public void onOpenDetails() {
        //not used
    }

    @Override
    public void onMdpPendingClick() {
        // not used
    }

    @Override
    public void onSuspendedLineClick(@NonNull IssueType type) {
        //not used
    }

    private void onAccountSettingsClick(View view) {
        SingleLiveEvent<ChooseCdfValueItem> chooseListener = new SingleLiveEvent<>();
        // Same one-shot pattern as onBillPay: a new event per click carries the chosen cdf item
        // back.
        chooseListener.observe(this, this::onAccountSettingSelected);

        showAccountSettingsDialog(
                requireActivity().getString(R.string.account_settings_line),
                chooseListener);
    }

    private void onAccountSettingSelected(ChooseCdfValueItem item) {
        viewModel.selectCdfValue(item);
    }

    public final void showAccountSettingsDialog(String title, SingleLiveEvent<ChooseCdfValueItem> chooseListener) {
        // Offers whatever the cdf items live data holds at this moment, which may be null.
        ChooseCdfDialog dialog = ChooseCdfDialog.newInstance(
                viewModel.getCdfValueItemsLiveData().getValue(),
                title);

        dialog.show(requireActivity().getSupportFragmentManager(), dialog.getClass().getName());
        dialog.setChooseLiveData(chooseListener);
    }

    /**
     * Show dialog to choose the payment proof method
     */
    public final void showPaymentProofDialog(String title, SingleLiveEvent<ChooseValueItem> chooseListener) {
        // generate postal bill payment value
        ChooseValueItem postal = new ChooseValueItem(BillingMode.POSTAL_BILL,
                getString(R.string.payment_proof_postall_bill),
                R.drawable.postal_bill,
                false,
                getString(R.string.COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION), true);
        // The paperless option is built like the postal one, with its own label, icon and
        // description.
        ChooseValueItem paperless = new ChooseValueItem(BillingMode.PAPERLESS,
                getString(R.string.payment_proof_postall_bill_paperless),
                R.drawable.ic_bollettino_paperless,
                false,
                getString(R.string.COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION), true);
        // The bank account option has no description text.
        ChooseValueItem bank = new ChooseValueItem(BillingMode.BANK_ACCOUNT,
                getString(R.string.payment_proof_bank_account),
                R.drawable.bank_account_icon, false, null, true);

        // Three choices in a fixed order: postal, paperless and bank. Each carries the BillingMode
        // that onPaymentMethodSelected reads back.
        ArrayList<ChooseValueItem> values = new ArrayList<>();
        values.add(postal);
        values.add(paperless);
        values.add(bank);

        ChoosePaymentDialog dialog = ChoosePaymentDialog.newInstance(values, title);

        dialog.show(requireActivity().getSupportFragmentManager(), dialog.getClass().getName());
        dialog.setDialogChooseLiveData(chooseListener);
    }

    private void onUpdatePaymentMethodClick(View view) {
        viewModel.goToPaymentMethodsListFragment(true);
    }

    /**
     * Example: with cdfs present and no bills for the current one, the filter, description and
     * no-more-current-cdf card are shown and the other cards are hidden. With an empty cdf list,
     * the filter and description are hidden, the no-more-debits card is shown, and the update card
     * appears only when a pending mdp exists for the selected cdf.
     */
    public final void updateVisibility(boolean isCdfListEmpty, boolean isCurrentBillListEmpty) {
        new StringBuilder().append("updateDebitsDetailViewVisibility: isCdfListEmpty = ").append(isCdfListEmpty);

        filterView.setVisibility(isCdfListEmpty ? View.GONE : View.VISIBLE);
        descriptionText.setVisibility(isCdfListEmpty ? View.GONE : View.VISIBLE);
        noMoreCurrentCdfCard.setVisibility(!isCdfListEmpty && isCurrentBillListEmpty ? View.VISIBLE : View.GONE);
        noMoreDebitsCard.setVisibility(isCdfListEmpty ? View.VISIBLE : View.GONE);

        Resource2<FarcMdpResponse> farcMdpPendingResponseResource2 = viewModel.getNegativeEventLiveData().getValue();
        // A null negative-event value counts as having no issue.
        boolean hasMultiCdfMdpIssue = farcMdpPendingResponseResource2 != null &&
                ExtensionsKt.hasPendingForCdf(farcMdpPendingResponseResource2.getData(), viewModel.getValueListSelectedCdf());

        new StringBuilder().append("updateDebitsDetailViewVisibility: hasMultiCdfMdpIssue = ").append(hasMultiCdfMdpIssue);

        updatePaymentMethodCard.setVisibility(isCdfListEmpty && hasMultiCdfMdpIssue ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles one reply for one non-post bill; itemList is the same card list that showBills
     * already put on screen, so each success appends to it.
     */
    private void onBillPaymentResult(FarcBill farcBill, ArrayList<CardAccountItem> itemList, List<FarcBill> farcBills, List<TiedPayment> competenciesList, Resource2<BaseModel<List<AccountPayment>>> response) {

        if (response instanceof Success) {

            //count the received responses
            billCount++;

            ArrayList<String> billDateList = new ArrayList<>();

            List<AccountPayment> accountPayments = FarcBillUtils.filterResponseByBill((Success<BaseModel<List<AccountPayment>>>) response, farcBill);

            //Update competencies for the chosen bill
            if (accountPayments != null && !accountPayments.isEmpty()) {
                // Each payment adds its start competence cost, or the bill due date when that is
                // blank; with no payments the list holds only the due date. Example: one payment
                // with start S and one blank gives [S, dueDate].
                for (AccountPayment payment : accountPayments) {
                    if (!TextUtils.isEmpty(payment.getStartCompetenceCost())) {
                        billDateList.add(payment.getStartCompetenceCost());
                    } else {
                        billDateList.add(farcBill.getDueDate());
                    }
                }
            } else {
                billDateList.add(farcBill.getDueDate());
            }

            farcBill.setRealDueDateList(billDateList);

            ArrayList<FarcBill> billsList = new ArrayList<>();
            billsList.add(farcBill);

            // Wraps this single bill and loads competence from the filtered payments for its card.
            FarcWrapper farcWrapper = new FarcWrapper(new ArrayList<>(), billsList, false);
            farcWrapper.loadFromCompetence(accountPayments);

            itemList.add(new CardAccountItem(
                    viewModel.getBillCardType(farcBill),
                    farcWrapper,
                    viewModel.getCurrentLine().getPaymentType()));

        } else if (response instanceof Failure) {
            // A failure still counts as a reply, so the round can finish.
            billCount++;
            hasError = true;
        }

        // The round finishes when the replies reach the number of non-post bills. Example: with
        // three such bills, two successes and one failure, the third reply brings billCount to 3
        // and hasError to true, so the KO dialog appears. A null response neither counts nor
        // finishes the round.
        if (response != null && billCount >= FarcBillUtils.filterNonPostBills(farcBills).size()) {
            if (hasError) {
                viewModel.showDialogWithKo(
                        getString(R.string.generic_error_title),
                        getString(R.string.error_collection_payment),
                        getString(R.string.btn_riprova),
                        getString(R.string.btn_chiudi),
                        new WindDialog.OnDialogActionListener() {
                            @Override
                            public void onItemSelected(Object content) {
                                WindDialog.OnDialogActionListener.super.onItemSelected(content);
                            }

                            @Override
                            public void onClose(boolean isCheckBoxSelected, String editTextText) {
                                WindDialog.OnDialogActionListener.super.onClose(isCheckBoxSelected, editTextText);
                            }

                            @Override
                            public void onConfirm(boolean checked, String editTextValue) {
                                // Retry runs showBills again with the same lists, which resets
                                // billCount and hasError.
                                showBills(farcBills, competenciesList);
                            }

                            @Override
                            public void onCancel(boolean checked, String editTextValue) {
                                // Closing returns to the account fragment.
                                viewModel.popBackStackTill(AccountViewModel.ACCOUNT_FRAGMENT_TAG, getArchActivity());
                            }

                            @Override
                            public void onLinkClicked(boolean isCheckBoxSelected, String editTextText) {
                                WindDialog.OnDialogActionListener.super.onLinkClicked(isCheckBoxSelected, editTextText);
                            }
                        }
                );
            } else {
                // Sorted newest first, then published.
                Collections.sort(itemList, this::compareDebitsByDateAlt);
                adapter.setItems(itemList);
            }
        }
    }

    /**
     * Descending by the view model's item date: date2.compareTo(date1) puts a later date before an
     * earlier one.
     */
    private int compareDebitsByDate(CardAccountItem item1, CardAccountItem item2) {
        Date date1 = viewModel.getItemDate(item1);
        Date date2 = viewModel.getItemDate(item2);

        return date2.compareTo(date1);
    }

    /**
     * Same ordering as compareDebitsByDate; used for the final list.
     */
    private int compareDebitsByDateAlt(CardAccountItem item1, CardAccountItem item2) {
        Date date1 = viewModel.getItemDate(item1);
        Date date2 = viewModel.getItemDate(item2);

        return date2.compareTo(date1);
    }

    /**
     * Resets the round counters, shows post bills at once, then requests periods for the other
     * bills asynchronously.
     */
    public final void showBills(List<FarcBill> farcBills, List<TiedPayment> tiedPaymentList) {

        billCount = 0;
        hasError = false;

        List<FarcBill> postBills = FarcBillUtils.filterPostBills(farcBills);
        List<FarcBill> bills = FarcBillUtils.filterNonPostBills(farcBills);

        ArrayList<CardAccountItem> cardList = new ArrayList<>();
        for (FarcBill bill : postBills) {
            ArrayList<FarcBill> billsList = new ArrayList<>();
            // Post bills are updated with no lifecycle owner or callback, and their cards are
            // built right away.
            FarcBillUtils.updateBillPeriods(tiedPaymentList, bill, viewModel, null, null);
            billsList.add(bill);
            FarcWrapper farcWrapper = new FarcWrapper(new ArrayList<>(), billsList, false);
            cardList.add(new CardAccountItem(
                    viewModel.getBillCardType(bill),
                    farcWrapper,
                    viewModel.getCurrentLine().getPaymentType()));
        }

        // Post-bill cards are sorted newest first before they are first shown.
        Collections.sort(cardList, this::compareDebitsByDate);

        //Show postal bills
        adapter.setItems(cardList);

        //Get real date for the other bills
        for (FarcBill bill : bills) {
            // Each remaining bill reports through its own callback, which captures that bill and
            // the shared cardList; with no such bills, only the post bills are ever shown.
            FarcBillUtils.updateBillPeriods(
                    tiedPaymentList,
                    bill,
                    viewModel,
                    this,
                    (response) -> onBillPaymentResult(bill, cardList, farcBills, tiedPaymentList, response));
        }
    }

    public final void updateFarcBills(Resource2<BillsResponse> response) {

        if (response instanceof Success) {

            if (response.getData() != null) {

                BillsResponse billsResponse = response.getData();

                // Keeps only the bills still to pay for the selected cdf.
                ArrayList<FarcBill> newFarcBills = viewModel.filterToPayBillsByCdf(billsResponse.getBills(), viewModel.getValueListSelectedCdf());

                // With no bills for this cdf, the list is cleared and the no-more-current-cdf card
                // is shown directly, without going through the map.
                if (newFarcBills.isEmpty()) {
                    adapter.setItems(new ArrayList<>());
                    noMoreCurrentCdfCard.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the bills are stored under the selected cdf key, which
                    // onBillsMapChanged looks up.
                    viewModel.setDebitsDetailMap(viewModel.getValueListSelectedCdf(), newFarcBills);
                }
            }
        } else if (response instanceof Failure) {
            // Failures are passed to the view model's error handling.
            viewModel.postError(getArchActivity(), response);
        }
    }

    private void onBillsMapChanged(Map<String, ArrayList<FarcBill>> debitsDetailMap) {
        // Ignores a map that has no entry for the selected cdf.
        if (debitsDetailMap == null || debitsDetailMap.get(viewModel.getValueListSelectedCdf()) == null)
            return;

        ArrayList<FarcBill> farcBills = debitsDetailMap.get(viewModel.getValueListSelectedCdf());

        if (farcBills == null) return;

        if (farcBills.isEmpty()) {
            new StringBuilder().append("setupObservers: for cdf = ").append(viewModel.getValueListSelectedCdf())
                    .append(" farcBills is empty");
            // Removing the cdf first makes isCdfListEmpty reflect the list without it.
            viewModel.removeCdfFromList(viewModel.getValueListSelectedCdf());
            updateVisibility(viewModel.isCdfListEmpty(), farcBills.isEmpty());
            adapter.setItems(new ArrayList<>());
        } else {
            new StringBuilder().append("setupObservers: for cdf = ").append(viewModel.getValueListSelectedCdf())
                    .append(" farcBills not empty");
            updateVisibility(viewModel.isCdfListEmpty(), farcBills.isEmpty());
            // showBills receives an empty tied-payment list here.
            showBills(farcBills, new ArrayList<>());
        }
    }

    public static DebitsDetailFragment newInstance() {
        // The arguments are an empty bundle.
        Bundle args = new Bundle();
        DebitsDetailFragment fragment = new DebitsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBillPreview(@NonNull FarcBill farcBill) {
        // Tracks the event before handing the bill and its origin section to the view model.
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_AMOUNT);
        viewModel.setFarcBillAndOrigin(farcBill, SettingsSection.DEBITS_DETAIL);
    }

    /**
     * Creates viewModel scoped to this fragment with the injected factory, so injection must
     * already have set mAccountViewModelFactory.
     */
    @Override
    public void onAttachInit() {
        super.onAttachInit();
        //Setup viewmodel
        viewModel = new ViewModelProvider(this, mAccountViewModelFactory).get(AccountViewModel.class);
    }
}
