/*
 * Shows a bottom sheet that lists accounting document filter choices and pushes the one the user
 * picks into the host activity's AccountViewModel. newInstance packs the choices and the current
 * selection into the arguments. onCreateDialog injects the factory and gets the activity-scoped
 * view model, and initViews builds the adapter from the arguments. onCreateView inflates the
 * layout, binds the views, and wires up the list and close button. A selection arrives through
 * onFilterTypeSelected, which updates the view model and dismisses the sheet.
 */
package account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FunctionsKt;

import it.wind.valvoNix.R;

import app.base.BaseBottomSheetFragment;

import app.account.ui.AccountingDocumentsAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import app.quanedex.PaymentStatusFilter;

import account2.AccountViewModel;

import org.jetbrains.annotations.NotNull;

import app.choose.ChooseValueItem;

import app.landing.viewmodel.LandingViewModelFactory;

import app.di2.DaggerManager;

public class AccountingDocumentFilterBottomSheet extends BaseBottomSheetFragment implements AccountingDocumentsAdapter.AccountingDocumentsFilterListener {

    public static final String FILTER_TAG = "AccountingDocumentFilte";
    /**
     * Argument keys written by newInstance; initViews reads the items back under ITEMS_KEY.
     */
    public static final String ITEMS_KEY = "ITEMS";
    public static final String SELECTED_ITEM_KEY = "ITEM_SELECTED";

    // bind views
    public TextView titleView;
    public RecyclerView filterList;
    public ImageView closeButton;

    // adapter view
    public AccountingDocumentsAdapter adapter;
    // view model
    public AccountViewModel viewModel;

    @Inject
    public LandingViewModelFactory viewModelFactory;

    public AccountingDocumentFilterBottomSheet() {
    }

    public static AccountingDocumentFilterBottomSheet newInstance(@NonNull final ArrayList<ChooseValueItem> items, @Nullable final PaymentStatusFilter typeSelected) {
        final Bundle bundle = new Bundle();
        final AccountingDocumentFilterBottomSheet bottomSheet = new AccountingDocumentFilterBottomSheet();
        // ArrayList is Serializable, so the list can go into the bundle as it is; a null
        // typeSelected is stored as a null entry.
        bundle.putSerializable(ITEMS_KEY, items);
        bundle.putSerializable(SELECTED_ITEM_KEY, typeSelected);
        bottomSheet.setArguments(bundle);
        return bottomSheet;
    }

    @Override
    public void onFilterTypeSelected(PaymentStatusFilter accountingDocumentsFilterType) {
        // Because the view model is scoped to the activity, other fragments of the same activity
        // that share it see the new filter.
        viewModel.setCurrentAccountingFilterType(accountingDocumentsFilterType);
        dismiss();
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // inject dependencies
        DaggerManager.getInstance().getPaymentComponent().inject(this);
        // Requires viewModelFactory to be injected first; the view model is scoped to the host
        // activity.
        this.viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(AccountViewModel.class);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the views must be bound before the list and close button are set up, and
        // adapter must already exist from initViews before the listener is attached to it.
        final View fragmentRoot = inflater.inflate(R.layout.fragment_accounting_documents_filter, container, false);
        bindViews(fragmentRoot);
        setupRecyclerView();
        attachAdapterListener();
        setupCloseButton();
        return fragmentRoot;
    }

    @Override
    public void initViews() {
        final Bundle bundleArgs = this.getArguments();
        if (bundleArgs != null) {
            // The cast relies on newInstance having stored an ArrayList under ITEMS_KEY; with no
            // arguments at all, adapter stays null and attachAdapterListener would then fail.
            final ArrayList<ChooseValueItem> items = (ArrayList<ChooseValueItem>) bundleArgs.getSerializable(ITEMS_KEY);
            this.adapter = new AccountingDocumentsAdapter (getContext(), items);
        }
    }

    public final void bindViews(@NonNull final View fragmentRoot) {
        titleView = fragmentRoot.findViewById(R.id.accounting_documents_filter_title);
        filterList = fragmentRoot.findViewById(R.id.accounting_documents_filter_list);
        closeButton = fragmentRoot.findViewById(R.id.accounting_documents_filter_close);
    }

    public final void setupRecyclerView() {
        // Vertical, non-reversed list of filter items.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        filterList.setLayoutManager(linearLayoutManager);
        filterList.setAdapter(adapter);

        titleView.setText(FunctionsKt.getBusinessMessage(getContext(), "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE", R.string.collection_accounting_documents_title));
    }


    private void onCloseClicked(final View view) {
        final AccountingDocumentFilterBottomSheet bottomSheet = this;
        // Takes the clicked View only so that its signature fits View.OnClickListener for the
        // method reference in setupCloseButton.
        bottomSheet.dismiss();
    }

    public final void attachAdapterListener() {
        // Registers this sheet as the adapter's selection callback, which routes item taps to
        // onFilterTypeSelected.
        adapter.setListener(this);
    }

    public final void setupCloseButton() {
        closeButton.setOnClickListener(this::onCloseClicked);
    }

}
