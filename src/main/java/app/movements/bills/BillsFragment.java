/*
 * Shows the bills of the current line in a list, with buttons for payment proof and payment. The
 * view model is taken in onAttachInit from the injected factory, and onCreate then stores the
 * arguments in the view model's force-refresh flag and in visibleToUser. onViewCreated binds the
 * views, builds the adapter and then registers click listeners and the bills observer, in that
 * order. Bill results arrive through handleBillsState, which fills the adapter and toggles the
 * proof button. A load is started at view creation if the page is already visible, or later when
 * it becomes visible, and a load only clears the view model cache.
 */
package app.movements.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.credit.BillsAdapter;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.download.DownloadableFile;
import app.header.HeaderConfig;
import app.main.injection.DownloadWindFragment;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.textkeys.LocaleHelper;
import app.viewmodel2.ViewModelFactory;
import billing.Bill;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import movements.MovementsViewModel;

import it.wind.valvoNix.R;

import java.util.List;

import javax.inject.Inject;

public class BillsFragment extends DownloadWindFragment {

    /**
     * Argument flag that marks the page as visible before any visibility hint arrives.
     */
    public static final String VISIBLE_KEY = "VISIBLE";
    /**
     * Argument flag copied into the view model's force-refresh flag, which the adapter uses to
     * decide whether to show the pay-last-bill entry.
     */
    public static final String PAY_LAST_BILL_KEY = "PAY_LAST_BILL";

    @Inject
    public ViewModelFactory movementsViewModelFactory;

    public MovementsViewModel viewModel;
    public BillsAdapter billsAdapter;
    public TextView infoTextView;
    public RecyclerView recyclerView;
    public Button goToProofButton;

    public TextView periodTextView;
    public Button    goToPaymentButton;

    /**
     * Set from arguments in onCreate or from setUserVisibleHint; together with viewCreated it
     * decides when bills are loaded.
     */
    public boolean visibleToUser = false;
    /**
     * Guards loadBills in setUserVisibleHint so a hint that arrives before the views exist does
     * not start a load.
     */
    public boolean viewCreated = false;

    public BillsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills, container, false);
    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        // The view model is scoped to this fragment and built by the injected factory, so
        // injection must have filled movementsViewModelFactory before this runs.
        viewModel = new ViewModelProvider(this, movementsViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pay-last-bill flag set from arguments in onCreate.
        viewModel.setForceRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setHeader(new HeaderConfig.Builder()
                                      .withBackTitleAndNoLine()
                                      .build());
    }

    @Override
    public void onViewCreated(@NonNull final View rootView, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        viewCreated = true;
        // Order matters: setupAdapter reads the bound views, and setupView registers listeners on
        // the bound buttons and an observer that writes into the adapter.
        bindViews(rootView);
        setupAdapter();
        setupView();
    }

    public final void bindViews(@NonNull final View rootView) {
        infoTextView = rootView.findViewById(R.id.movements_bills_info_text_view);
        recyclerView = rootView.findViewById(R.id.movements_bills_recycler_view);
        goToProofButton = rootView.findViewById(R.id.movements_bills_go_to_proof_button);

        periodTextView = rootView.findViewById(R.id.movements_bills_period_text_view);
        goToPaymentButton = rootView.findViewById(R.id.movements_bills_go_to_payment_button);

    }

    /**
     * Returns true as soon as one bill is a payment proof. An empty list gives false, which hides
     * the proof button.
     */
    public final boolean hasPayableBill(@NonNull final List <Bill> bills) {
        boolean payableBillFound = false;
        for (Bill bill : bills) {
            if (bill.isPaymentProof()) {
                payableBillFound = true;
                break;
            }
        }
        return payableBillFound;
    }

    public final void setupView() {
        setClickListeners();
        setupObservers();
        // Covers the case where the page was already visible before the view existed, for example
        // through VISIBLE_KEY or PAY_LAST_BILL_KEY, since setUserVisibleHint only loads once
        // viewCreated is true.
        if (visibleToUser) {
            viewModel.clearCache();
        }
    }

    @Override
    public void setupObservers() {
        super.setupObservers();
        viewModel.getBillsSource().observe(getViewLifecycleOwner(), this::handleBillsState);
    }

    /**
     * Only Success and Failure are handled; any other resource state, and a Success with null
     * data, leaves the screen unchanged.
     */
    private void handleBillsState(Resource2 <List <Bill>> resource) {
        if (resource instanceof Success) {
            if (resource.getData() != null) {
                billsAdapter.setItems(resource.getData());
                // This overrides the prepaid-based visibility set in setupAdapter, so after a
                // successful load the proof button depends only on whether some bill is a payment
                // proof.
                goToProofButton.setVisibility(hasPayableBill(resource.getData()) ? View.VISIBLE : View.GONE);
                billsAdapter.showPayLastBillIfNeeded(viewModel.isForceRefresh());
            }
        } else if (resource instanceof Failure) {
            viewModel.postError(getContext(), resource);
            // On failure the proof button is hidden whatever its earlier state.
            goToProofButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        super.setUserVisibleHint(visibleToUser);
        // A visible hint before onViewCreated is only stored; setupView picks it up later.
        if (visibleToUser && viewCreated) {
            loadBills();
        }
    }

    public final void setClickListeners() {
        goToProofButton.setOnClickListener(this::onProofClicked);

        goToPaymentButton.setOnClickListener(this::onPaymentClicked);
    }

    public final void setupAdapter() {
        // Handles the list actions: pay opens the payment confirmation with formatted amounts,
        // details opens the bill, and download goes through the inherited startDownload.
        billsAdapter = new BillsAdapter(getArchActivity(), viewModel.getCurrentLine(), new BillsAdapter.BillListener() {
            @Override
            public void onPay(@NonNull final Bill bill) {
                // The total amount and the amount due are both formatted with the euro format
                // string in the app's locale before they are passed on.
                viewModel.openPaymentConfirm(bill.getBillNumber(),
                                             String.format(LocaleHelper.getLocale(getArchActivity()), getString(R.string.generic_euro_formatter), bill.getAmount()),
                                             String.format(LocaleHelper.getLocale(getArchActivity()), getString(R.string.generic_euro_formatter), bill.getAmountDue()));
            }

            @Override
            public void onDetails(@NonNull final Bill bill) {
                viewModel.openBillDetails(bill);
            }

            @Override
            public void onDownload(@NonNull final DownloadableFile downloadableFile) {
                startDownload(downloadableFile);
            }
        });
        recyclerView.setAdapter(billsAdapter);

        // Prepaid lines hide the proof button and the info text and show the period text instead;
        // other lines get the opposite.
        goToProofButton.setVisibility(viewModel.getCurrentLine().isPrepaid() ? View.GONE : View.VISIBLE);
        infoTextView.setVisibility(viewModel.getCurrentLine().isPrepaid() ? View.GONE : View.VISIBLE);

        periodTextView.setVisibility(viewModel.getCurrentLine().isPrepaid() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            // A missing key reads as false, so the flag is reset when arguments exist without it;
            // viewModel must already be set by onAttachInit at this point.
            viewModel.setForceRefresh(extras.getBoolean(PAY_LAST_BILL_KEY));
            // Visibility is only ever raised here: an earlier true stays true, and either argument
            // flag makes the page count as visible.
            visibleToUser = visibleToUser || extras.getBoolean(VISIBLE_KEY) || viewModel.isForceRefresh();
        }
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getSupportComponent().injectBillsFragment(this);
    }

    // Lets the dialog callback reach the fragment's view model.
    public static MovementsViewModel getViewModel(BillsFragment fragment) {
        return fragment.viewModel;
    }

    public final void loadBills() {
        // Loading consists only of clearing the view model cache.
        viewModel.clearCache();
    }

    private void onProofClicked(final View view) {
        viewModel.openBillsProof();
    }

    private void onPaymentClicked(final View view) {

        // Logged-in users go straight to QUANEDEX. Guests get a login prompt whose cancel button,
        // labelled generic_enter, leads to onboarding.
        if (!viewModel.isGuest()) {
            viewModel.navigateTo(RootCoordinator.Route.QUANEDEX);
        } else {
            // The confirm button, labelled movements_bills_pay_close, does nothing in
            // BillsDialogCallback, so it only closes the prompt.
            new WindDialog.DialogBuilder(getArchActivity(),
                                         WindDialog.DialogVariant.OB2,
                                         WindDialog.DialogType.INFO,
                                         getString(R.string.on_boarding_login_with_account))
                .addMessageRes(R.string.dialog_need_login)
                .confirmTextRes(R.string.movements_bills_pay_close)
                .cancelTextRes(R.string.generic_enter)
                .listener(new BillsDialogCallback(this))
                .create()
                .showDialog(getArchActivity());
        }
    }


}
