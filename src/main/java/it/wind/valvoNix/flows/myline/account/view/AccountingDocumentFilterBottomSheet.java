/*
 * Bottom sheet that lists accounting-document filter options and passes the user's choice to the
 * account view model before it closes. newInstance packs the options and the current choice into
 * the arguments, and init builds the adapter from the options. onCreateDialog injects the factory
 * and creates the view model. onCreateView inflates the layout, attaches the adapter, sets the
 * title, and wires both the close icon and the adapter listener. The sheet is the adapter's
 * listener, so a tapped row reaches the view model only through onItemSelected.
 */
package it.wind.valvoNix.flows.myline.account.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.BaseBottomSheetDialog;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.account.adapter.AccountingDocumentFilterAdapter;
import it.wind.valvoNix.flows.myline.account.model.AccountingDocumentsFilterType;
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;
import account.ChooseValueItem;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import java.util.ArrayList;

import javax.inject.Inject;

public class AccountingDocumentFilterBottomSheet extends BaseBottomSheetDialog implements AccountingDocumentFilterAdapter.AccountingDocumentsFilterTypeListener {

    private static final String TAG                           = "AccountingDocumentFilte";
    private static final String ITEMS                         = "ITEMS";
    private static final String ITEM_SELECTED                 = "ITEM_SELECTED";

    private TextView                       mFilterTitle;
    private RecyclerView                   mRecyclerView;
    private AccountingDocumentFilterAdapter mAdapter;
    private ImageView                      mCloseImageView;

    private AccountViewModel               mViewModel;

    @Inject
    public AccountViewModelFactory mViewModelFactory;

    @Override
    public void init() {
        Bundle args = getArguments();

        if (args != null) {
            // This unchecked cast holds because newInstance stores an ArrayList<ChooseValueItem>
            // under ITEMS. With no arguments, mAdapter stays null, and setupListeners and
            // setupView expect it to be set, so the sheet has to be created through newInstance.
            ArrayList<ChooseValueItem> items = (ArrayList<ChooseValueItem>) args.getSerializable(ITEMS);
            mAdapter = new AccountingDocumentFilterAdapter(getContext(), items);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Injection has to come before the next line, because ViewModelProviders uses
        // mViewModelFactory to build AccountViewModel.
        DaggerManager.getInstance().getAccountFlowComponent().inject(this);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel.class);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // dialog itself.
        View rootView = inflater.inflate(R.layout.fragment_accounting_documents_filter, container, false);
        // The views are looked up first, because setupView, setupListeners and setupObservers all
        // use these fields.
        iniView(rootView);
        setupView();
        setupListeners();
        setupObservers();

        return rootView;
    }

    private void iniView(View rootView) {
        mFilterTitle = rootView.findViewById(R.id.accounting_documents_filter_title);
        mRecyclerView = rootView.findViewById(R.id.accounting_documents_filter_list);
        mCloseImageView = rootView.findViewById(R.id.accounting_documents_filter_close);
    }

    private void setupListeners() {
        mAdapter.setListener(this);
    }

    private void setupObservers() {
        mCloseImageView.setOnClickListener(view -> dismiss());
    }

    private void setupView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mFilterTitle.setText(FunctionsKt.getBusinessMessageByCode(getContext(),
                "COLLECTION_ACCOUNTING_DOCUMENTS_TITLE", R.string.collection_accounting_documents_title));
    }

    /**
     * Both values go into the arguments Bundle as Serializable, which lets them come back when the
     * fragment is re-created. An ArrayList and an enum can both be serialized by the language.
     */
    public static AccountingDocumentFilterBottomSheet newInstance(ArrayList<ChooseValueItem> items, AccountingDocumentsFilterType itemSelected) {
        Bundle args = new Bundle();
        AccountingDocumentFilterBottomSheet fragment = new AccountingDocumentFilterBottomSheet();
        args.putSerializable(ITEMS, items);
        args.putSerializable(ITEM_SELECTED, itemSelected);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onItemSelected(AccountingDocumentsFilterType filterType) {
        // The chosen filter is stored in the view model before the sheet is dismissed, so one tap
        // both applies the filter and closes the sheet.
        mViewModel.setCurrentAccountingDocumentsFilterType(filterType);
        dismiss();
    }
}
