/*
 * Shows the current line's accounting documents (bills) as a filterable, newest-first list of
 * cards and routes card actions to AccountViewModel. onAttachInit creates the view model from the
 * injected factory, and onViewCreated binds the views, builds the adapter and subscribes
 * observers. A bills emission builds cards directly, or first waits for tied payments, then hands
 * them to the view model. Every filter emission re-filters the view model's stored card items into
 * the adapter. Adapter callbacks arrive through the CardActionListener methods and mostly become
 * tracking calls plus view-model navigation.
 */
package account;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.TrackingData;

import account2.AccountViewModel;

import app.account.ui.AccountCardAdapter;
import app.account.ui.AccountCardAdapter2;

import app.di2.DaggerManager;

import app.quanedex.CardAccountItem;
import app.quanedex.DetailSection;
import app.quanedex.FarcWrapper;
import app.quanedex.IssueType;
import app.quanedex.PaymentStatusFilter;
import app.quanedex.SettingsSection;
import app.quanedex.UsageDetailTab;

import app.sollenex.FarcBillUtils;

import app.header.HeaderConfig;

import app.landing.viewmodel.LandingViewModelFactory;

import app.linestatus.LineStatus;

import app.main.injection.DownloadWindFragment;

import app.repository.SingleLiveEvent;

import app.util.FunctionsKt;

import billing.TiedPayment;

import billing2.BillingMode;
import billing2.FarcBill;
import billing2.PaymentStatus;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Passed as the listener to AccountCardAdapter in setupList, so card taps and buttons call back
 * into the overrides below.
 */
public class AccountingDocumentsFragment extends DownloadWindFragment implements AccountCardAdapter2.CardActionListener {
    public static final String TAG45 = "AccountingDocumentsFrag";

    public TextView description;
    public RecyclerView recyclerView;
    public AccountCardAdapter adapter;
    public Button filterButton;
    public TextView mainLabel;

    public AccountViewModel viewModel;

    @Inject
    public LandingViewModelFactory mViewAccountModelFactory;

    /**
     * Arguments are an empty Bundle; the fragment reads all of its data from the view model.
     */
    public static AccountingDocumentsFragment newInstance() {
        Bundle args = new Bundle();
        AccountingDocumentsFragment fragment = new AccountingDocumentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        // Needs mViewAccountModelFactory already injected. The provider is scoped to this
        // fragment, so repeated calls return the same AccountViewModel while the fragment's
        // ViewModelStore lives.
        viewModel = new ViewModelProvider(this, mViewAccountModelFactory).get(AccountViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_accounting_documents, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getPaymentComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupList uses the views bound here, and the observers call adapter and
        // filterButton, which a LiveData holding a value can trigger at once.
        bindViews(view);
        setupList();
        setupListeners();
        setupObservers();
        // The empty string is the filter label for the first screen event; onFilterChanged sends
        // real labels later.
        viewModel.trackAnalyticsEventWithFilter(TrackingData.EventName.COLLECTION_DOCUMENTS, "");
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_OTHER_CHANNEL);
    }

    public final void bindViews(View view) {
        filterButton = view.findViewById(R.id.accounting_documents_filter);
        mainLabel = view.findViewById(R.id.accounting_documents_main_label);
        description = view.findViewById(R.id.accounting_documents_description);
        recyclerView = view.findViewById(R.id.accounting_documents_recycler_view);
    }

    public final void setupListeners() {
        filterButton.setOnClickListener(this::onFilterClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on every resume, so it is restored after returning from screens
        // that change it.
        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(this.getString(R.string.account_title))
                .withBackTitleAndNoLine()
                .build());
        setMainFooter(false);
    }

    @Override
    public void setupObservers() {
        super.setupObservers();
        // Clearing first keeps a second setupObservers call from stacking another
        // onFarcBillsResult observer on the same owner.
        viewModel.getFarcBillsLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getFarcBillsLiveData().observe(getViewLifecycleOwner(), this::onFarcBillsResult);
        viewModel.getAccountingFilterLiveData().observe(getViewLifecycleOwner(), this::onFilterChanged);
    }

    @Override
    public void onBillDownload(@NotNull FarcBill farcBill) {
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_DOCUMENTS_WARNING_PAY_CTA);
        // Opens the bill detail with this screen as origin, along with the view model's event
        // type.
        viewModel.navigateToFarcBillDetail(farcBill, SettingsSection.ACCOUNTING_DOCUMENTS, viewModel.getAccountEventType());
    }

    @Override
    public void onBillPay(@NotNull FarcBill farcBill) {
        new StringBuilder().append("goToPaymentProof: billNumber = ").append(farcBill.getBillNumber());
        // onPaymentProofOptionChosen receives only the chosen BillingMode, so the bill is stored
        // on the view model here before the picker opens.
        viewModel.selectedBill = farcBill;
        SingleLiveEvent<ChooseValueItem> paymentProofChoicesContinueClickLiveData = new SingleLiveEvent<>();
        // A fresh SingleLiveEvent is made for each tap and observed with the fragment as owner;
        // the dialog receives it in showPaymentProofPicker.
        paymentProofChoicesContinueClickLiveData.observe(this, this::onPaymentProofOptionChosen);
        showPaymentProofPicker(requireContext().getString(R.string.payment_proof_method), paymentProofChoicesContinueClickLiveData);
    }

    @Override
    public void onBillDetailsOpen(@NotNull FarcBill farcBill) {
        new StringBuilder().append("downloadBill: ").append(farcBill.getBillNumber());
        handleFarcBill(farcBill);
    }

    @Override
    public void onBillPreview(FarcBill farcBill) {
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_AMOUNT);
        viewModel.setFarcBillAndOrigin(farcBill, SettingsSection.ACCOUNTING_DOCUMENTS);
    }

    private void onPaymentProofOptionChosen(ChooseValueItem value) {
        // The cast holds because every item built in showPaymentProofPicker carries a BillingMode
        // as its concrete item.
        BillingMode mode = (BillingMode) value.getConcreteItem();
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_DOCUMENTS_WARNING_PAYED_CTA);
        viewModel.setPaymentMethodsType(mode);
        viewModel.goToPaymentMethod(SettingsSection.ACCOUNTING_DOCUMENTS, mode);
    }

    private void onFarcBillsResult(ArrayList<FarcBill> farcBills) {
        // A null list is ignored, leaving the current cards in place.
        if (farcBills != null) {
            // Lines with a tied option, or when the view model asks for payments, wait for the
            // payments LiveData before building cards; otherwise cards are built with null tied
            // payments.
            if (viewModel.getCurrentLine().hasTiedOption() || viewModel.shouldLoadPayments()) {
                // The lambda captures this bills list, so the old observer is dropped and a later
                // payments emission pairs with the newest bills only.
                viewModel.getFarcPaymentsLiveData().removeObservers(getViewLifecycleOwner());
                viewModel.getFarcPaymentsLiveData().observe(getViewLifecycleOwner(), resource -> onTiedPaymentsResult(farcBills, resource));
            } else {
                ArrayList<CardAccountItem> items = buildDocuments(farcBills, null);
                viewModel.setCardAccountItems(items);
            }
        }
    }

    private void onTiedPaymentsResult(ArrayList<FarcBill> farcBills, Resource2 resource) {
        if (resource instanceof Success) {
            // Success data is cast unchecked to a TiedPayment list.
            List<TiedPayment> tiedPayments = (List<TiedPayment>) resource.getData();
            ArrayList<CardAccountItem> items = buildDocuments(farcBills, tiedPayments);
            viewModel.setCardAccountItems(items);
        } else if (resource instanceof Failure) {
            // Failure posts an error; any other Resource2 subtype is ignored and the cards stay
            // unchanged.
            viewModel.postError(getArchActivity(), resource);
        }
    }

    private void onFilterChanged(PaymentStatusFilter filter) {
        new StringBuilder().append("accountingDocumentsFilterType onChange to: ").append(filter);
        ArrayList<CardAccountItem> filteredItems = new ArrayList<>();
        // If the view model has no card items yet, filteredItems stays empty, so the button label
        // gets a count of 0 and the adapter is cleared.
        ArrayList<CardAccountItem> items = viewModel.getCardAccountItemsLiveData().getValue();
        if (items != null) {
            switch (filter) {
                case PAID:
                    viewModel.trackAnalyticsEventWithFilter(TrackingData.EventName.COLLECTION_DOCUMENTS_PICKER_CTA, "Pagati");
                    filteredItems = viewModel.retrievePaidItems(items);
                    break;
                case VERIFYING:
                    viewModel.trackAnalyticsEventWithFilter(TrackingData.EventName.COLLECTION_DOCUMENTS_PICKER_CTA, "In verifica");
                    filteredItems = viewModel.retrieveVerifyingItems(items);
                    break;
                case TO_PAY:
                    viewModel.trackAnalyticsEventWithFilter(TrackingData.EventName.COLLECTION_DOCUMENTS_PICKER_CTA, "Da pagare");
                    filteredItems = viewModel.retrieveToPayItems(items);
                    break;
                default:
                    viewModel.trackAnalyticsEventWithFilter(TrackingData.EventName.COLLECTION_DOCUMENTS_PICKER_CTA, "Tutti");
                    // The default case covers any filter without its own case and passes the
                    // stored list itself, not a copy.
                    filteredItems = items;
                    break;
            }
        }
        // The label is built from the filtered count, so it shows how many cards the chosen filter
        // leaves.
        filterButton.setText(viewModel.buildFilterLabel(filteredItems.size(), filter, getContext()));
        adapter.setItems(filteredItems);
    }

    private void onFilterClicked(View v) {
        // Only asks the view model to build the filter choices; the list is re-filtered in
        // onFilterChanged when the accounting filter LiveData emits.
        viewModel.buildAccountingFilterItems(getContext());
    }

    public final void setupList() {
        description.setText(buildSubtitle());
        mainLabel.setText(FunctionsKt.getBusinessMessage(getArchActivity(), "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE", R.string.collection_accounting_documents_title));
        // The adapter starts empty; items arrive only through onFilterChanged via setItems.
        adapter = new AccountCardAdapter(getArchActivity(), new ArrayList<>(), viewModel.getCurrentLine(), viewModel.isNotLoggedIn(), viewModel.getEligibleLinePairs(), this, viewModel.getBillingAccountIdOrEmpty(), false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getArchActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private int compareByDate(final CardAccountItem o1, final CardAccountItem o2) {
        Date date1 = viewModel.getItemDate(o1);
        Date date2 = viewModel.getItemDate(o2);
        // Arguments are reversed for a descending order: if o1 is older than o2, the result is
        // positive and o2 sorts first.
        return date2.compareTo(date1);
    }

    public final ArrayList<CardAccountItem> buildDocuments(final ArrayList<FarcBill> farcBills, final List<TiedPayment> tiedPayments) {
        final ArrayList<CardAccountItem> documents = new ArrayList<>();

        viewModel.filterBillsByStatus(farcBills, false);

        for (final FarcBill bill : farcBills) {
            // HIDDEN bills get no card at all.
            if(bill.resolveStatus() == PaymentStatus.HIDDEN) continue;

            ArrayList<FarcBill> bills = new ArrayList<FarcBill>();
            // tiedPayments may be null here when no payments were loaded.
            FarcBillUtils.updateBillPeriods(tiedPayments, bill, viewModel, null, null);

            bills.add(bill);

            // Each card wraps a one-bill list, while its tied-payment wrappers are built from the
            // whole bills list.
            CardAccountItem item = new CardAccountItem(viewModel.getBillCardType(bill), new FarcWrapper(viewModel.buildTiedPaymentWrappers(farcBills, tiedPayments), bills, false), viewModel.getCurrentLine().getContractType());
            documents.add(item);
        }

        // Cards are sorted newest first before the view model stores them.
        Collections.sort(documents, (o1, o2) -> compareByDate(o1, o2));
        return documents;
    }

    @NotNull
    public final Spanned buildSubtitle() {
        // The business message is formatted with the line's MSISDN, with the string resource as
        // fallback text.
        return FunctionsKt.getFormattedBusinessMessageWithLocal(getArchActivity(), "COLLECTION_DOCUMENTS_LINE_SUBTITLE", getString(R.string.collection_documents_line_subtitle), viewModel.getMsisdn());
    }

    public final void showPaymentProofPicker(String title, SingleLiveEvent<ChooseValueItem> chooseLiveData) {
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_DOCUMENTS_WARNING_PAYED_CTA);
        ArrayList<ChooseValueItem> paymentProofItems = new ArrayList<>();
        // Options are shown in insertion order: postal bill, paperless, then bank account, which
        // has no description.
        paymentProofItems.add(new ChooseValueItem(BillingMode.POSTAL_BILL, getString(R.string.payment_proof_postall_bill), R.drawable.postal_bill, false, getString(R.string.COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION), true));
        paymentProofItems.add(new ChooseValueItem(BillingMode.PAPERLESS, getString(R.string.payment_proof_postall_bill_paperless), R.drawable.ic_bollettino_paperless, false, getString(R.string.COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION), true));
        paymentProofItems.add(new ChooseValueItem(BillingMode.BANK_ACCOUNT, getString(R.string.payment_proof_bank_account), R.drawable.bank_account_icon, false, null, true));
        ChoosePaymentDialog dialog = ChoosePaymentDialog.newInstance(paymentProofItems, title);
        dialog.show(requireActivity().getSupportFragmentManager(), dialog.getClass().getName());
        // The dialog posts the chosen ChooseValueItem into chooseLiveData, which onBillPay
        // observes.
        dialog.setDialogChooseLiveData(chooseLiveData);
    }

    // region Override AccountCardAdapter2 methods
    @Override
    public void onOpenDetails() {
        // Shows the pending info for the current CDF with the activity as host.
        viewModel.showCurrentCdfPendingInfo(getArchActivity());
    }

    @Override
    public void onApiErrorRetry(@NotNull DetailSection item, @NotNull CardAccountItem currentCard) {

    }

    @Override
    public void onGoToDetails() {
        viewModel.goToBillingHistory();
    }

    @Override
    public void onKoEvent(boolean isPtw, @NonNull String cdfMessage, @NonNull LineStatus lineStatus) {
    }

    @Override
    public void onRowClick(@NotNull UsageDetailTab genericRowModelType) {
    }

    @Override
    public void onSeeAllMovements() {
    }

    @Override
    public void onSuspendedLineClick(IssueType issueType) {
    }

    @Override
    public void onMdpPendingClick() {
    }

    @Override
    public void onFailRetry() {
    }

    @Override
    public void onPaymentsNotValid() {
    }

    @Override
    public void onBillStatusTap(@NotNull PaymentStatus farcBillStatus) {
    }

    @Override
    public void onGoToSeeAll() {
    }

    @Override
    public void onLoginAction() {
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_DOCUMENTS_LOGIN_CTA);
        viewModel.openOnBoardingLogin();
    }

    @Override
    public void onSettingsAction() {
    }

    @Override
    public void onLoginRequired() {
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_DOCUMENTS_WARNING_OTHER_CHANNEL_CTA);
        viewModel.goToCollectionHome();
    }

    @Override
    public boolean onBackPressed2() {
        // Returns true because the back press is fully handled by popping the back stack to the
        // account fragment tag.
        viewModel.popBackStackTill(AccountViewModel.ACCOUNT_FRAGMENT_TAG, getArchActivity());
        return true;
    }
    // endregion
}
