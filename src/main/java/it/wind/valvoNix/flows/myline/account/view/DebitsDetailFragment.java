/*
 * Shows the bills still to pay (debits) for the selected billing account (CDF) as a list of cards.
 * In onCreate, which needs mViewModel to be assigned by bindViewModel first, one observer builds
 * the CDF choice list once from the first billing result. A second observer, for each CDF marked
 * selected, fills the filter header and either fetches bills or reuses the cached post-bill
 * result. loadBills keeps the selected CDF's to-pay bills and hands them to setDebitsDetailMap.
 * The debits-map observer then sets the empty-state cards and calls wrapBills, which shows post
 * bills at once and adds pre-bill cards only after every async due-date callback has answered,
 * tracked by count and hadError. Card actions go to the view model for navigation, payment-proof
 * choice and file download.
 */
package it.wind.valvoNix.flows.myline.account.view;

import account.ChooseCdfValueItem;
import account.ChooseValueItem;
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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.SingleLiveEvent;
import firebase.Resource2;
import firebase.Failure;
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
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.helpers.wind.WindDialog;
import billing2.AccountPayment;
import billing2.BillingAlert;
import billing2.FarcBill;
import billing2.FarcBillsResponse;
import billing2.FarcMdpResponse;
import lineinfo.PaymentProofMethodType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the card-action callbacks of AccountCardAdapter2; callbacks this debits list has no
 * use for have empty bodies.
 */
public class DebitsDetailFragment extends DownloadWindFragment implements AccountCardAdapter2.CardActionListener {

    private static final String TAG = DebitsDetailFragment.class.getSimpleName();

    private TextView mDebitsDetailDescription;
    private View mCDFFilterView;
    private RecyclerView mAccountingDebitsRecyclerView;
    /**
     * Created in setupViews with an empty list; loadBills, the debits-map observer and wrapBills
     * replace its items.
     */
    private AccountCardAdapter mAccountingDebitsAdapter;

    /**
     * Shown when the selected CDF has no bills to pay; updateDebitsDetailViewVisibility hides it
     * when the CDF list is empty or bills are present.
     */
    private CardView mCurrentCdfNoMoreDebitsCard;
    /**
     * Shown only when the CDF list is empty.
     */
    private CardView mNoMoreDebitsToPayCard;

    private TextView mCdfValueTextView;
    private TextView mLineValueTextView;

    private CardView mUpdateYourPaymentMethodCard;
    private Button mUpdateYourPaymentMethodButton;

    /**
     * Number of pre-bill callbacks answered in the current wrapBills pass. It is reset to 0 at the
     * start of each pass and compared with the pre-bill count.
     */
    private int count = 0;
    /**
     * Set when any pre-bill callback in the current pass returns a Failure. It decides between the error
     * dialog and the final list.
     */
    private boolean hadError = false;

    /**
     * Set through injectMAccountViewModelFactory of DebitsDetailFragment_MembersInjector;
     * bindViewModel needs it to build mViewModel.
     */
    @Inject
    public AccountViewModelFactory mAccountViewModelFactory;

    /**
     * Assigned only in bindViewModel, while onCreate and almost every other method dereference it.
     */
    AccountViewModel mViewModel;

    @Override
    public void onBillStatusTap(@NotNull billing2.PaymentStatus debits) {

    }

    /**
     * Records the collection-amount event before opening the amount screen for this bill, tagged
     * with the debits-detail section.
     */
    @Override
    public void onBillPreview(final FarcBill debit) {
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_AMOUNT);
        mViewModel.goToAccountAmount(debit, SettingsSection.DEBITS_DETAIL);
    }

    @Override
    public void onApiErrorRetry(@NotNull DetailSection errorType, @NotNull CardAccountItem cardAccountItem) {

    }

    @Override
    public void onBillDownload(@NotNull FarcBill debit) {
        // Opens the pay-bill flow with the view model's account event type; the file download
        // happens in onBillDetailsOpen instead.
        mViewModel.showPayBill(debit, SettingsSection.DEBITS_DETAIL, mViewModel.getAccountEventType());
    }

    @Override
    public void onLoginAction() {
        mViewModel.goToLogin();
    }

    
    public void showOtherChannelPaymentMethod() {
        mViewModel.showOtherChannelPaymentMethod();
    }

    @Override
    public void onBillDetailsOpen(@NotNull FarcBill debit) {
        String line = "downloadBill: " + debit.getBillNumber();
        DownloadableFile downloadableFile = mViewModel.createDownloadableFile(debit, getContext());
        // createDownloadableFile may return null, and then nothing is downloaded.
        if (downloadableFile != null) {
            download(downloadableFile);
        }
    }

    @Override
    public void onBillPay(@NotNull FarcBill selectedBills) {
        // The later goToPaymentProof call receives no bill, so the tapped bill reaches it through
        // selectedBills, which must be set before the dialog answers.
        mViewModel.selectedBills = selectedBills;
        // A new single-shot event for each tap; the dialog posts the picked option into it, and
        // this fragment observes it for its own lifecycle.
        SingleLiveEvent<ChooseValueItem> mHandler = new SingleLiveEvent<>();
        mHandler.observe(this, item -> {
            // Relies on every option built in showChoosePaymentProofValueDialog carrying a
            // PaymentProofMethodType as its concrete item.
            PaymentProofMethodType chooseItem = (PaymentProofMethodType) item.getConcreteItem();
            mViewModel.setPaymentMethodsType(chooseItem);
            mViewModel.goToPaymentProof(SettingsSection.DEBITS_DETAIL, chooseItem);
        });
        showChoosePaymentProofValueDialog(requireContext().getString(R.string.payment_proof_method), mHandler);
    }

    @Override
    public void onRowClick(@NotNull UsageDetailTab type) {

    }

    @Override
    public void onSuspendedLineClick(IssueType type) {

    }

    @Override
    public void onOpenDetails() {

    }

    @Override
    public void onGoToSeeAll() {

    }

    @Override
    public void onSettingsAction() {

    }

    @Override
    public void onPaymentsNotValid() {

    }

    @Override
    public void onSeeAllMovements() {

    }

    @Override
    public void onGoToDetails() {

    }

    
    public void showMovementsInfoPopup() {

    }

    /**
     * Depends on findViews having filled every view field. The description text is looked up by
     * the code COLLECTION_DEBITS_DETAIL_TEXT, with the bundled string also passed in.
     */
    private void setupViews() {
        mDebitsDetailDescription.setText(FunctionsKt.getBusinessMessageByCode(getArchBaseActivity(),
                "COLLECTION_DEBITS_DETAIL_TEXT",
                getString(R.string.collection_debits_detail_text)));

        mAccountingDebitsAdapter = new AccountCardAdapter(
                getArchBaseActivity(),
                new ArrayList<>(),
                mViewModel.getCurrentLineValue(),
                mViewModel.isAuthenticatedWithCredentials(),
                mViewModel.getCdfLine(),
                DebitsDetailFragment.this,
                mViewModel.getAccountNumber(),
                true
        );
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        mAccountingDebitsRecyclerView.setNestedScrollingEnabled(false);
        mAccountingDebitsRecyclerView.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(), RecyclerView.VERTICAL, false));
        mAccountingDebitsRecyclerView.setAdapter(mAccountingDebitsAdapter);

        // Shows the CDF and line already selected in the view model's list, if any; the cast
        // assumes that LiveData holds an ArrayList.
        fillDebitsDetailCdfFilterView(mViewModel.retrieveSelectedValue((ArrayList<ChooseCdfValueItem>) mViewModel.getChooseCdfValueListLiveData().getValue()));

        // The button sits in the card that updateDebitsDetailViewVisibility shows only when there
        // are no CDFs and a payment-method issue exists for another CDF.
        mUpdateYourPaymentMethodButton.setOnClickListener(v -> mViewModel.goToPaymentMethodsListFragment(true));
    }

    private void fillDebitsDetailCdfFilterView(final ChooseCdfValueItem item) {
        // A null item leaves the previous CDF and line text in place.
        if (item != null) {
            mCdfValueTextView.setText(item.getCdfToShow());
            mLineValueTextView.setText(item.getLineId());
        }
    }

    private void setupListeners() {
        // Each tap builds a new single-shot event observed for this fragment's lifecycle; the
        // picked CDF goes to selectCdfValue.
        mCDFFilterView.setOnClickListener(v -> {
            SingleLiveEvent<ChooseCdfValueItem> mHandler = new SingleLiveEvent<>();
            mHandler.observe(this, item -> mViewModel.selectCdfValue(item));
            showChooseValueDialog(getActivity().getString(R.string.account_settings_line), mHandler);
        });
    }

    private void showChooseValueDialog(final String title, final SingleLiveEvent<ChooseCdfValueItem> mHandler) {
        // The dialog lists the same CDF values the filter reads; its handler is attached after
        // show, and picks are reported through it.
        account.ChooseCdfDialog mDialog = account.ChooseCdfDialog.newInstance((ArrayList<ChooseCdfValueItem>) mViewModel.getChooseCdfValueListLiveData().getValue(), title);
        mDialog.show(getActivity().getSupportFragmentManager(), mDialog.getClass().getName());
        mDialog.setChooseLiveData(mHandler);
    }

    private void showChoosePaymentProofValueDialog(final String title, SingleLiveEvent<ChooseValueItem> mHandler) {
        // Builds three proof options: postal bill, paperless bill and bank account. Only the bank
        // option has no description text.
        ArrayList<ChooseValueItem> values = new ArrayList<>();
        values.add(new ChooseValueItem(PaymentProofMethodType.POSTAL_BILL,
                requireContext().getString(R.string.payment_proof_postall_bill),
                R.drawable.postal_bill,
                false,
                requireContext().getString(R.string.COLLECTION_PROOF_BOLLETTINO_POSTALE_DESCRIPTION),
                true));
        values.add(new ChooseValueItem(PaymentProofMethodType.PAPERLESS, requireContext().getString(R.string.payment_proof_postall_bill_paperless),
                R.drawable.ic_bollettino_paperless,
                false,
                requireContext().getString(R.string.COLLECTION_PROOF_BOLLETTINO_PAPERLESS_DESCRIPTION),
                true));
        values.add(new ChooseValueItem(PaymentProofMethodType.BANK_ACCOUNT, requireContext().getString(R.string.payment_proof_bank_account),
                R.drawable.bank_account_icon,
                false,
                null,
                true));
        ChooseValueDialogFragment mDialog = ChooseValueDialogFragment.newInstance(values, title);
        mDialog.show(requireActivity().getSupportFragmentManager(), mDialog.getClass().getName());
        mDialog.setChooseListener(mHandler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These observers use the fragment, not its view, as owner, so they outlive view
        // recreation. Each is removed before it is added, so running onCreate again does not stack
        // duplicates.
        super.onCreate(savedInstanceState);

        // Resets the debits-detail data in the shared view model before the observers below are
        // attached.
        mViewModel.clearDebitsDetailLiveData();

        mViewModel.getBillingEvents().removeObservers(DebitsDetailFragment.this);
        // Runs until the first bills result with a non-null billing. It then builds the CDF list once
        // and unregisters itself.
        mViewModel.getBillingEvents().observe(DebitsDetailFragment.this, result -> {
            if (result != null && result instanceof firebase.Success) {
                billing2.BillingAlertResponse billing = result.getData();
                if (billing != null) {
                    ArrayList<BillingAlert> cdfList = billing.getBills();
                    mViewModel.initCdfList(mViewModel.getChooseCdfValueItems(cdfList, getArchBaseActivity()));
                    mViewModel.getBillingEvents().removeObservers(DebitsDetailFragment.this);
                }
            }
        });

        mViewModel.getChooseCdfValueListLiveData().removeObservers(DebitsDetailFragment.this);
        // Acts once for every item marked selected. It reuses the cached post-bill result when
        // that result and its getData() are present, and fetches otherwise.
        mViewModel.getChooseCdfValueListLiveData().observe(DebitsDetailFragment.this, cdfList -> {
            if (cdfList != null && !cdfList.isEmpty()) {
                for (ChooseCdfValueItem item : cdfList) {
                    if (item.getSelected()) {
                        fillDebitsDetailCdfFilterView(item);
                        if (mViewModel.getFarcPostBill() == null || mViewModel.getFarcPostBill().getData() == null) {
                            mViewModel.fetchFarcBills();
                        } else {
                            loadBills(mViewModel.getFarcPostBill());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are found, then configured (setupViews builds the adapter), then
        // listeners and observers are attached that use those views and that adapter.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    private void findViews(final View view) {
        mDebitsDetailDescription = view.findViewById(R.id.debits_detail_description);
        mCDFFilterView = view.findViewById(R.id.debits_detail_filter);
        mAccountingDebitsRecyclerView = view.findViewById(R.id.account_debits_recycler_view);
        mCdfValueTextView = view.findViewById(R.id.cdf_value);
        mLineValueTextView = view.findViewById(R.id.line_value);
        mCurrentCdfNoMoreDebitsCard = view.findViewById(R.id.current_cdf_no_more_debits_card);
        mNoMoreDebitsToPayCard = view.findViewById(R.id.no_more_debits_to_pay_card);
        mUpdateYourPaymentMethodCard = view.findViewById(R.id.update_your_payment_method_card);
        mUpdateYourPaymentMethodButton = view.findViewById(R.id.update_your_payment_method_card_button);
    }

    public static DebitsDetailFragment newInstance() {
        // The arguments bundle stays empty; the fragment takes all its data from the view model.
        Bundle arguments = new Bundle();
        DebitsDetailFragment debitsDetailFragment = new DebitsDetailFragment();
        debitsDetailFragment.setArguments(arguments);
        return debitsDetailFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header shows only the back control with the account title, and the footer is hidden
        // while this screen is resumed.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().hideAll().setShowBackVisible(getString(R.string.account_title)).build());
        setFooterVisibility(false);
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Built with the injected factory and scoped to this fragment, so injectDependencies must
        // already have run.
        mViewModel = ViewModelProviders.of(this, mAccountViewModelFactory).get(AccountViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getAccountFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes to the account screen, and returning true reports the event as handled.
        mViewModel.goBackTo(AccountViewModel.ACCOUNT_FRAGMENT_TAG, getArchBaseActivity());
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_debits_detail, container, false);
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        // These observers are tied to the view lifecycle, so they stop with the view. Removing
        // them first avoids duplicates when the view is recreated.
        mViewModel.getFarcBillsLiveData().removeObservers(getViewLifecycleOwner());
        // Every new bills result goes through loadBills.
        mViewModel.getFarcBillsLiveData().observe(getViewLifecycleOwner(), this::loadBills);

        mViewModel.getDebitsCreditMapLiveData().removeObservers(getViewLifecycleOwner());
        mViewModel.getDebitsCreditMapLiveData().observe(getViewLifecycleOwner(), map -> {
            // Acts only when the map holds a list for the selected CDF; entries for other CDFs are
            // ignored.
            if (map != null && map.get(mViewModel.getSelectedCdf()) != null) {
                ArrayList<FarcBill> accountingLive = map.get(mViewModel.getSelectedCdf());
                if (accountingLive == null) {
                    return;
                }
                // Empty list: the CDF is removed from the list and the adapter is cleared. If
                // isCdfListEmpty then returns true, the filter and description hide and
                // mNoMoreDebitsToPayCard shows.
                if (accountingLive.isEmpty()) {
                    String line = "setupObservers: for cdf = " + mViewModel.getSelectedCdf() + " farcBills is empty";
                    mViewModel.removeCdfFromList(mViewModel.getSelectedCdf());
                    updateDebitsDetailViewVisibility(mViewModel.isCdfListEmpty(), accountingLive.isEmpty());
                    mAccountingDebitsAdapter.setItems(new ArrayList<>());
                } else {
                    String line = "setupObservers: for cdf = " + mViewModel.getSelectedCdf() + " farcBills not empty";
                    updateDebitsDetailViewVisibility(mViewModel.isCdfListEmpty(), accountingLive.isEmpty());
                    // Non-empty list: wrapBills builds the cards, with no tied payments passed in.
                    wrapBills(accountingLive, new ArrayList<>());
                }
            }
        });
    }

    /**
     * Scompatta il result: salva i ToPay del cdf selezionato
     *
     * @param result result della chiamata debiti credito
     */
    private void loadBills(Resource2<FarcBillsResponse> result) {
        if (result instanceof firebase.Success) {
            if (result.getData() != null) {
                FarcBillsResponse debitoCreditiResponse = result.getData();

                final ArrayList<FarcBill> debitsCurrentCdfResponseObject = mViewModel.retrieveToPayFarcBillOnSelectedCdf(debitoCreditiResponse.getBills(),
                        mViewModel.getSelectedCdf());

                // With no bills the list is cleared and the current-CDF card shown directly,
                // without writing to the map. Otherwise the bills are stored under the selected
                // CDF for the debits-map observer to read.
                if (debitsCurrentCdfResponseObject.isEmpty()) {
                    mAccountingDebitsAdapter.setItems(new ArrayList<>());
                    mCurrentCdfNoMoreDebitsCard.setVisibility(View.VISIBLE);
                } else {
                    mViewModel.setDebitsDetailMap(mViewModel.getSelectedCdf(), debitsCurrentCdfResponseObject);
                }
            }
        } else if (result instanceof Failure) {
            // A Failure is passed to postError with the activity; other result types are ignored.
            mViewModel.postError(getArchBaseActivity(), result);
        }
    }

    /**
     * Post bills become cards at once, with the later due date first (compare2 against compare1).
     * Each pre bill waits for its own setRealDueDate callback. Only when the count reaches
     * preBills.size() is the list re-sorted and shown again, or the error dialog opened. Example:
     * 3 pre bills, one returning a Failure. On the third callback count is 3 and hadError is true, so the
     * dialog opens. With no pre bills there are no callbacks, and the post-bill list stands.
     */
    final void wrapBills(List<FarcBill> bills, final List<TiedPayment> preBillList) {
        // Reset on every pass, including the retry from the error dialog, so callbacks from an
        // earlier pass don't count toward this one.
        count = 0;
        hadError = false;
        final List<FarcBill> postBills = AccountUtilsKt.getPostBills(bills);
        final List<FarcBill> preBills = AccountUtilsKt.getPreBills(bills);
        final ArrayList<CardAccountItem> accountItems = new ArrayList<>();
        for (FarcBill bill : postBills) {
            ArrayList<FarcBill> tosPay = new ArrayList<>();
            // Post bills call setRealDueDate with a null owner and a null callback, so nothing
            // waits on them.
            AccountUtilsKt.setRealDueDate(preBillList, bill, mViewModel, null, null);
            tosPay.add(bill);
            FarcWrapper wrapper = new FarcWrapper(new ArrayList<>(), tosPay, false);
            accountItems.add(new CardAccountItem(mViewModel.getBillCardAccountType(bill), wrapper, mViewModel.getCurrentLineValue().getContractType()));
        }
        // Sorts by due date, latest first. compareTo is called on each date, so every item needs a
        // non-null due date.
        Collections.sort(accountItems, (o1, o2) -> {
            Date compare1 = mViewModel.getCardAccountItemDueDate(o1);
            Date compare2 = mViewModel.getCardAccountItemDueDate(o2);
            return compare2.compareTo(compare1);
        });
        mAccountingDebitsAdapter.setItems(accountItems);
        for (FarcBill bill : preBills) {
            // Each callback uses this fragment as owner and appends to the shared accountItems
            // list, which is already showing the post-bill cards.
            AccountUtilsKt.setRealDueDate(preBillList, bill, mViewModel, this, result -> {
                if (result instanceof firebase.Success) {
                    count++;
                    ArrayList<String> competenceList = new ArrayList<>();
                    // Each payment adds its getStartCompetenceCost() when non-empty, otherwise the bill's getDueDate(). With no
                    // payments the list holds just getDueDate(). Example: payments with getStartCompetenceCost() "A" and "" give
                    // [A, getDueDate()].
                    List<AccountPayment> accountPaymentList = AccountUtilsKt.getFilteredCompetenceList((firebase.Success) result, bill);
                    if (accountPaymentList != null && accountPaymentList.size() > 0) {
                        for (AccountPayment ap : accountPaymentList) {
                            if (!TextUtils.isEmpty(ap.getStartCompetenceCost())) {
                                competenceList.add(ap.getStartCompetenceCost());
                            } else {
                                competenceList.add(bill.getDueDate());
                            }
                        }
                    } else {
                        competenceList.add(bill.getDueDate());
                    }
                    // The list is stored on the bill itself, so the card built next sees it.
                    bill.setRealDueDateList(competenceList);
                    ArrayList<FarcBill> tosPay = new ArrayList<>();
                    tosPay.add(bill);
                    FarcWrapper wrapper = new FarcWrapper(new ArrayList<>(), tosPay, false);
                    // The wrapper also loads the filtered payments, which may be null or empty
                    // here.
                    wrapper.loadFromCompetence(accountPaymentList);
                    accountItems.add(new CardAccountItem(mViewModel.getBillCardAccountType(bill),
                            wrapper, mViewModel.getCurrentLineValue().getContractType()));
                } else if (result instanceof Failure) {
                    count++;
                    hadError = true;
                }

                // A null result is neither counted nor able to trigger the final step.
                if (result != null && count >= preBills.size()) {
                    if (hadError) {
                        mViewModel.showErrorDialog(
                                getString(R.string.generic_error_title),
                                getString(R.string.error_collection_payment),
                                getString(R.string.btn_riprova),
                                getString(R.string.btn_chiudi),
                                new WindDialog.WindDialogListener() {
                                    @Override
                                    public void positiveClick(boolean isChecked, String msisdn) {
                                        // Retry reruns the whole pass with the same inputs,
                                        // rebuilding the post-bill cards too.
                                        wrapBills(bills, preBillList);
                                    }

                                    @Override
                                    public void negativeClick(boolean isChecked, String msisdn) {
                                        // Close goes to the account screen, the same as back.
                                        mViewModel.goBackTo(AccountViewModel.ACCOUNT_FRAGMENT_TAG, getArchBaseActivity());
                                    }
                                });
                    } else {
                        // Same latest-first order as the first sort, now with the pre-bill cards
                        // included.
                        Collections.sort(accountItems, (o1, o2) -> {
                            Date compare1 = mViewModel.getCardAccountItemDueDate(o1);
                            Date compare2 = mViewModel.getCardAccountItemDueDate(o2);
                            return compare2.compareTo(compare1);
                        });
                        mAccountingDebitsAdapter.setItems(accountItems);
                    }
                }
            });
        }
    }

    /**
     * Example: with CDFs present and no bills, the filter, description and current-CDF card show,
     * and the other two cards hide. With no CDFs, only mNoMoreDebitsToPayCard shows, plus the
     * update card when hasMultiCdfMdpIssue is true.
     */
    private void updateDebitsDetailViewVisibility(boolean isCdfListEmpty, boolean accountingEmpty) {
        String line = "updateDebitsDetailViewVisibility: isCdfListEmpty = " + isCdfListEmpty;
        mCDFFilterView.setVisibility(isCdfListEmpty ? View.GONE : View.VISIBLE);
        mDebitsDetailDescription.setVisibility(isCdfListEmpty ? View.GONE : View.VISIBLE);
        mCurrentCdfNoMoreDebitsCard.setVisibility(isCdfListEmpty || !accountingEmpty ? View.GONE : View.VISIBLE);
        mNoMoreDebitsToPayCard.setVisibility(isCdfListEmpty ? View.VISIBLE : View.GONE);

        // Reads the current payment-method history value without observing it; when that value is
        // null, the update card stays hidden.
        Resource2<FarcMdpResponse> paymentMethodValueLive = mViewModel.getPaymentMethodHistoryLiveData().getValue();
        boolean mdpForOtherCdf =
                paymentMethodValueLive != null && Extensions.hasMultiCdfMdpIssue(paymentMethodValueLive.getData(), mViewModel.getIdBillingAccount());

        String message = "updateDebitsDetailViewVisibility: hasMultiCdfMdpIssue = " + mdpForOtherCdf;
        mUpdateYourPaymentMethodCard.setVisibility(isCdfListEmpty && mdpForOtherCdf ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoginRequired() {
        // Login requests reuse onLoginAction.
        onLoginAction();
    }

    @Override
    public void onMdpPendingClick() {
        // Routes to onSettingsAction, which does nothing in this fragment.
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
