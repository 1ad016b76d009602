/*
 * Shows the current line's accounting documents as a sorted, filterable list of cards and turns
 * taps on those cards into view-model navigation and analytics. When the view is created, the
 * widgets, the adapter, the listeners and two LiveData observers are set up in that order. Each
 * new bill list starts an observer on the tied payments. A Success from that observer turns the
 * bills into cards sorted by latest due date and stores them on the view model. The filter-type
 * observer then picks a subset of the stored cards and pushes it to the adapter and the filter
 * button label. mViewModel is assigned in bindViewModel, and it must be set before onViewCreated
 * runs, because every setup step reads it.
 */
package it.wind.valvoNix.flows.myline.account.view;

import account.ChooseValueItem;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.SingleLiveEvent;
import firebase.Failure;
import firebase.Success;
import billing.TiedPayment;
import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import app.download.DownloadableFile;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.DownloadWindFragment;
import it.wind.valvoNix.flows.myline.account.AccountUtilsKt;
import app.account.ui.AccountCardAdapter2;
import app.linestatus.LineStatus;
import app.account.ui.AccountCardAdapter;
import app.quanedex.CardAccountItem;
import app.quanedex.DetailSection;
import app.quanedex.FarcWrapper;
import app.quanedex.UsageDetailTab;
import app.quanedex.SettingsSection;
import app.quanedex.IssueType;
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import billing2.FarcBill;
import lineinfo.PaymentProofMethodType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen listing the accounting documents of the current line as cards, with a filter button that
 * narrows the list. It receives card actions through AccountCardAdapter2.CardActionListener, and
 * several of those callbacks are left empty.
 */
public class AccountingDocumentsFragment extends DownloadWindFragment implements AccountCardAdapter2.CardActionListener {
    private static final String TAG = "AccountingDocumentsFrag";

    private Button mAccountingDocumentsFilter;
    private TextView mAccountingDocumentsMainLabel;
    private TextView mAccountingDocumentsDescription;
    private RecyclerView mAccountingDocumentsRecyclerView;
    /**
     * Created with an empty list in setupViews; its content is replaced only by the filter-type
     * observer.
     */
    private AccountCardAdapter mAccountingDocumentsAdapter;

    /**
     * Holds the shared state this screen reads and writes: the bill list, the built card list, the
     * current filter type and the selected bill.
     */
    private AccountViewModel mViewModel;
    /**
     * Filled by AccountingDocumentsFragment_MembersInjector through injectDependencies;
     * bindViewModel needs it to create mViewModel.
     */
    @Inject public AccountViewModelFactory
            mViewAccountModelFactory;

    /**
     * Must run before setupViews and setupListeners, which dereference these widgets.
     */
    private void findViews(View view) {
        mAccountingDocumentsFilter = view.findViewById(R.id.accounting_documents_filter);
        mAccountingDocumentsMainLabel = view.findViewById(R.id.accounting_documents_main_label);
        mAccountingDocumentsDescription = view.findViewById(R.id.accounting_documents_description);
        mAccountingDocumentsRecyclerView = view.findViewById(R.id.accounting_documents_recycler_view);
    }

    /**
     * Looks up the business template by its code, with the string resource as the fallback text,
     * and fills it with the current line id.
     */
    @NotNull private Spanned getAccountingDocumentsDescription() {
        return FunctionsKt.getBusinessMessageTemplateByCode(getArchBaseActivity(), "COLLECTION_DOCUMENTS_LINE_SUBTITLE", getString(R.string.collection_documents_line_subtitle), mViewModel.getCurrentLineId());
    }

    public static AccountingDocumentsFragment newInstance() {
        final Bundle args = new Bundle();
        final AccountingDocumentsFragment fragment = new AccountingDocumentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners() {
        // The tap only asks the view model to open the filter bottom sheet; the list changes only
        // when the filter type LiveData emits.
        mAccountingDocumentsFilter.setOnClickListener(v -> mViewModel.openAccountingDocumentsFilterBottomSheet(getContext()));
    }

    private void setupViews() {
        mAccountingDocumentsDescription.setText(this.getAccountingDocumentsDescription());
        mAccountingDocumentsMainLabel.setText(FunctionsKt.getBusinessMessageByCode(this.getArchBaseActivity(), "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE", R.string.collection_accounting_documents_title));
        // The current line is passed as its value at this moment, so later changes to that
        // LiveData do not reach this adapter.
        mAccountingDocumentsAdapter = new AccountCardAdapter(this.getArchBaseActivity(), new ArrayList<>(), mViewModel.getCurrentLine().getValue(), mViewModel.isAuthenticatedWithCredentials(), mViewModel.getCdfLine(), this, mViewModel.getAccountNumber(), false);
        mAccountingDocumentsRecyclerView.setNestedScrollingEnabled(false);
        mAccountingDocumentsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getArchBaseActivity(), LinearLayoutManager.VERTICAL, false));
        mAccountingDocumentsRecyclerView.setAdapter(mAccountingDocumentsAdapter);
    }

    /**
     * Records the analytics event, builds three payment-proof options, shows them in a dialog and
     * wires the caller's event to the choice.
     */
    private void showChooseValueDialog(String header, final SingleLiveEvent<ChooseValueItem> listener) {
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_WARNING_PAYED_CTA);
        ArrayList<ChooseValueItem> items = new ArrayList<>();
        // The list order here is the order the options appear in the dialog. Each item carries an
        // PaymentProofMethodType value that the choose listener casts back.
        items.add(new ChooseValueItem(PaymentProofMethodType.POSTAL_BILL, getString(R.string.payment_proof_postall_bill), R.drawable.postal_bill, false, getString(R.string.COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION), true));
        items.add(new ChooseValueItem(PaymentProofMethodType.PAPERLESS, getString(R.string.payment_proof_postall_bill_paperless), R.drawable.ic_bollettino_paperless, false, getString(R.string.COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION), true));
        items.add(new ChooseValueItem(PaymentProofMethodType.BANK_ACCOUNT, getString(R.string.payment_proof_bank_account), R.drawable.bank_account_icon, false, null, true));
        final ChooseValueDialogFragment fragment = ChooseValueDialogFragment.newInstance(items, header);
        // The dialog's class name is used as the fragment manager tag.
        fragment.show(requireActivity().getSupportFragmentManager(), fragment.getClass().getName());
        // The listener is attached after show(); a choice made in the dialog reaches the observer
        // that onBillPay registered on this event.
        fragment.setChooseListener(listener);
    }

    /**
     * Builds one card per bill, each holding only its own bill, then sorts them by due date,
     * newest first. For due dates 5 Jan, 10 Mar and 20 Feb the result is 10 Mar, 20 Feb, 5 Jan. An
     * empty bill list gives an empty result.
     */
    private ArrayList<CardAccountItem> wrapBills(ArrayList<FarcBill> bills, List<TiedPayment> liveData) {
        final ArrayList<CardAccountItem> items = new ArrayList<>();
        // Called once over the whole list, before any card is built.
        mViewModel.retrieveFarcBillErrorList(bills, false);
        for (FarcBill bill: bills) {
            ArrayList<FarcBill> billToCreateCardList = new ArrayList<>();
            // Runs before the bill goes into its card, so the card and the sort below see whatever
            // due date this call sets.
            AccountUtilsKt.setRealDueDate(liveData, bill, mViewModel, null, null);
            billToCreateCardList.add(bill);
            // Tied payments are wrapped from the full bill list on every pass, so each card gets
            // the same tied-payment data and a one-bill list.
            items.add(new CardAccountItem(mViewModel.getBillCardAccountType(bill), new FarcWrapper(mViewModel.wrapTiedPayments(bills, liveData), billToCreateCardList, false), mViewModel.getCurrentLineValue().getContractType()));
        }
        // Latest due date first
        Collections.sort(items, (o1, o2) -> {
            // Both dates must be non-null, because Date.compareTo throws on a null argument and
            // calling compareTo on a null date2 throws as well.
            Date date1 = mViewModel.getCardAccountItemDueDate(o1);
            Date date2 = mViewModel.getCardAccountItemDueDate(o2);
            return date2.compareTo(date1);
        });
        return items;
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // The view model is scoped to this fragment and built by the injected factory, so
        // injection must already have happened.
        mViewModel = ViewModelProviders.of(this, mViewAccountModelFactory).get(AccountViewModel.class);
    }

    @Override
    public void onBillDetailsOpen(@NotNull FarcBill bill) {
        String message = "downloadBill: " + bill.getBillNumber();
        // When no file can be built, nothing is downloaded and the tap has no effect.
        DownloadableFile downloadableFile = mViewModel.createDownloadableFile(bill, getContext());
        if (downloadableFile != null) download(downloadableFile);
    }

    @Override
    public void onBillPreview(FarcBill selectedBills) {
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_AMOUNT);
        // The section tells the view model which screen the amount view was opened from.
        mViewModel.goToAccountAmount(selectedBills, SettingsSection.ACCOUNTING_DOCUMENTS);
    }

    @Override
    public void onGoToDetails() {
        mViewModel.goToDebitsDetail();
    }

    @Override
    public void onLoginAction() {
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_LOGIN_CTA);
        mViewModel.goToLogin();
    }

    @Override
    public void onBillDownload(@NotNull  FarcBill billNumber) {
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_WARNING_PAY_CTA);
        // This callback starts the pay flow for the bill rather than a file download.
        mViewModel.showPayBill(billNumber, SettingsSection.ACCOUNTING_DOCUMENTS, mViewModel.getAccountEventType());
    }

    @Override
    public void onBillPay(@NotNull FarcBill selectedBills) {
        String message = "goToPaymentProof: billNumber = " + selectedBills.getBillNumber();
        // The bill is stored on the view model before the dialog opens, because goToPaymentProof
        // receives only the section and the chosen method.
        mViewModel.selectedBills = selectedBills;
        // Each call creates a fresh event and observes it with the fragment as lifecycle owner, so
        // every tap on pay adds one more observer.
        final SingleLiveEvent<ChooseValueItem> observer = new SingleLiveEvent<>();
        observer.observe(this, item -> {
            // The cast holds because every item built in showChooseValueDialog carries a PaymentProofMethodType value.
            final PaymentProofMethodType paymentMethod = (PaymentProofMethodType) item.getConcreteItem();
            mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_WARNING_PAYED_CTA);
            mViewModel.setPaymentMethodsType(paymentMethod);
            mViewModel.goToPaymentProof(SettingsSection.ACCOUNTING_DOCUMENTS, paymentMethod);
        });
        this.showChooseValueDialog(requireContext().getString(R.string.payment_proof_method), observer);
    }

    @Override
    public void onBillStatusTap(@NotNull billing2.PaymentStatus selectedBills) {

    }

    @Override
    public void onApiErrorRetry(@NotNull DetailSection cardApiErrorType, @NotNull CardAccountItem cardItem) {

    }

    @Override
    public void onOpenDetails() {
        mViewModel.openVerifyPopUp(getArchBaseActivity());
    }

    @Override
    public void onRowClick(@NotNull UsageDetailTab modelType) {

    }

    @Override
    public void onSuspendedLineClick(IssueType suspendedLineCardModelType) {

    }

    @Override
    public void injectDependencies() {
        // Injecting through the account flow component fills both this fragment's factory and the
        // factory field of the base class.
        DaggerManager.getInstance().getAccountFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled after navigating to the account fragment.
        mViewModel.goBackTo(AccountViewModel.ACCOUNT_FRAGMENT_TAG, getArchBaseActivity());
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accounting_documents, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set on every resume: everything hidden except back, titled with the
        // account string.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().hideAll().setShowBackVisible(getString(R.string.account_title)).build());
        setFooterVisibility(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the widgets must exist before setupViews, and the adapter must exist
        // before the observers call setItems on it.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
        // The empty string is the label passed with the plain screen event; the filter observer
        // passes a label for each choice.
        mViewModel.trackAccountingDocumentFilter(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS, "");
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_OTHER_CHANNEL);
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        // Removing first keeps a second call to setupObservers from adding a second observer on
        // the same view lifecycle.
        mViewModel.getAccountingDocumentsBillList().removeObservers(getViewLifecycleOwner());
        mViewModel.getAccountingDocumentsBillList().observe(getViewLifecycleOwner(), bills -> {
            if (bills != null) {
                // Every new bill list replaces the tied-payments observer, so only the latest
                // bills are wrapped when payments arrive.
                mViewModel.getTiedPaymentsLiveData().removeObservers(getViewLifecycleOwner());
                mViewModel.getTiedPaymentsLiveData().observe(getViewLifecycleOwner(), response -> {
                    // Responses that are neither Success nor Failure are ignored.
                    if (response instanceof Success) {
                        // Each Success response rebuilds all the cards from the bills captured by
                        // this observer and the tied payments it carries.
                        ArrayList<CardAccountItem> items = wrapBills(bills, response.getData());
                        // The filter observer reads this list only when the filter type emits: a
                        // filter in use is set again, so the list shows the new items.
                        mViewModel.setAccountingDocumentsItemList(items);
                        // When the filter type has no value yet, the card list is stored but the
                        // adapter keeps its old content until a filter type is set.
                        if (mViewModel.getCurrentAccountingDocumentsFilterType().getValue() != null) {
                            mViewModel.setCurrentAccountingDocumentsFilterType(mViewModel.getCurrentAccountingDocumentsFilterType().getValue());
                        }
                    } else if (response instanceof Failure) {
                        // A Failure is handed to the view model together with the activity, and
                        // the shown list is left as it was.
                        mViewModel.postError(getArchBaseActivity(), response);
                    }
                });
            }
        });
        mViewModel.getCurrentAccountingDocumentsFilterType().observe(getViewLifecycleOwner(), accountingDocumentsFilterType -> {
            String message = "accountingDocumentsFilterType onChange to: " + accountingDocumentsFilterType;
            List<CardAccountItem> filteredItems = new ArrayList<>();
            ArrayList<CardAccountItem> originalItems = mViewModel.getAccountingDocumentsItemList().getValue();
            // With no stored card list, filteredItems stays empty, so the label gets a count of 0
            // and the adapter is cleared.
            if (originalItems != null) {
                // Switching on a null enum throws a NullPointerException, so the emitted filter
                // type must not be null.
                switch (accountingDocumentsFilterType) {
                    case TO_PAY:
                        mViewModel.trackAccountingDocumentFilter(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_PICKER_CTA, "Da pagare");
                        filteredItems = mViewModel.retrieveToPayItems(originalItems);
                        break;
                    case PAID:
                        mViewModel.trackAccountingDocumentFilter(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_PICKER_CTA, "Pagati");
                        filteredItems = mViewModel.retrievePaidItems(originalItems);
                        break;
                    case VERIFYING:
                        mViewModel.trackAccountingDocumentFilter(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_PICKER_CTA, "In verifica");
                        filteredItems = mViewModel.retrieveVerifyingItems(originalItems);
                        break;
                    default:
                        mViewModel.trackAccountingDocumentFilter(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_PICKER_CTA, "Tutti");
                        // The view model's own list is shown unfiltered.
                        filteredItems = originalItems;
                        break;
                }
            }
            // The label is built from the size of the filtered list, for example 3 when three
            // cards match the current filter.
            mAccountingDocumentsFilter.setText(mViewModel.getAccountingDocumentsFilterLabel(filteredItems.size(), accountingDocumentsFilterType, getContext()));
            // A copy is handed over, so the adapter never shares the view model's list, even in
            // the unfiltered case.
            mAccountingDocumentsAdapter.setItems(new ArrayList<>(filteredItems));
        });
    }

    
    public void showOtherChannelPaymentMethod() {
        // The tap is tracked before the view model shows the other payment channels.
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_WARNING_OTHER_CHANNEL_CTA);
        mViewModel.showOtherChannelPaymentMethod();
    }

    @Override
    public void onSettingsAction() {

    }

    @Override
    public void onSeeAllMovements() {

    }

    @Override
    public void onPaymentsNotValid() {

    }

    
    public void showMovementsInfoPopup() {

    }

    @Override
    public void onGoToSeeAll() {

    }


    @Override
    public void onLoginRequired() {
        // Routed through onLoginAction so that it records the same login analytics event.
        onLoginAction();
    }

    @Override
    public void onMdpPendingClick() {
        // onSettingsAction has an empty body, so this tap does nothing on this screen.
        onSettingsAction();
    }

    // This list shows no e-bill mail cards, so their two actions never reach it.
    @Override
    public void onFailRetry() {
    }

    @Override
    public void onKoEvent(boolean isMail, @NotNull String value, @NotNull LineStatus status) {
    }
}
