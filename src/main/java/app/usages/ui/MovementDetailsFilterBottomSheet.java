/*
 * Shows a bottom sheet that lists filter options for movement details and reports the picked
 * FilterMode back to the screen that opened it. newInstance packs the option list into the
 * arguments. initViews builds the adapter from them, and onCreateView binds the layout, attaches
 * that adapter to the list and registers the sheet as its listener. A pick is stored in the
 * sheet's own view model and sent as a fragment result under RESULT_KEY before the sheet closes.
 */
package app.usages.ui;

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

import app.base.BaseBottomSheetFragment;
import app.choose.ChooseValueItem;
import app.credit.FilterAdapter;
import app.di2.DaggerManager;
import app.filter.FilterMode;
import app.viewmodel2.ViewModelFactory;

import it.wind.valvoNix.R;

import java.util.ArrayList;

import javax.inject.Inject;

import movements.MovementsViewModel;

import org.jetbrains.annotations.NotNull;

public class MovementDetailsFilterBottomSheet extends BaseBottomSheetFragment implements FilterAdapter.FilterListener {

    public static final String TAG = "AccountingDocumentFilte";

    /**
     * Argument key for the serialized ArrayList of ChooseValueItem options, which initViews reads
     * back into the adapter.
     */
    public static final String ARG_ITEMS = "ITEMS";
    /**
     * This key is used twice: for the initially selected mode in the arguments, and for the chosen
     * mode inside the fragment result bundle, where UsageDetailsFragment reads it.
     */
    public static final String ARG_ITEM_SELECTED = "ITEM_SELECTED";
    /** Key of the fragment result that carries the chosen mode to the calling screen. */
    public static final String RESULT_KEY = "MovementDetailsFilter";

    /**
     * Injected in onCreateDialog, and it must be non-null before the ViewModelProvider there uses
     * it.
     */
    @Inject public ViewModelFactory mViewModelFactory;

    public TextView titleView;
    public RecyclerView recyclerView;
    public ImageView closeButton;

    /**
     * Built by initViews only when arguments exist. setupViews and attachAdapterListener
     * dereference it, so it must be set before onCreateView runs.
     */
    public FilterAdapter adapter;

    public MovementsViewModel viewModel;

    /**
     * Both values go into the Bundle as Serializable. The selected mode is stored under
     * ARG_ITEM_SELECTED next to the option list.
     */
    public static MovementDetailsFilterBottomSheet newInstance(final ArrayList<ChooseValueItem> items, FilterMode typeSelected) {
        final Bundle args = new Bundle();
        final MovementDetailsFilterBottomSheet fragment = new MovementDetailsFilterBottomSheet();
        args.putSerializable(ARG_ITEMS, items);
        args.putSerializable(ARG_ITEM_SELECTED, typeSelected);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the adapter when a row is tapped: it updates the local view model, publishes the
     * mode and then closes the sheet.
     */
    @Override
    public void onValueSelected(FilterMode movementDetailsFilterType) {
        viewModel.setFilterType(movementDetailsFilterType);
        final Bundle result = new Bundle();
        result.putSerializable(ARG_ITEM_SELECTED, movementDetailsFilterType);
        // The result is posted to the parent fragment manager before dismiss, so the listener that
        // the caller registered for RESULT_KEY still receives it while the sheet closes.
        getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        // Closes the instance of the bottom sheet.
        dismiss();
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Injection has to come first because the ViewModelProvider below needs mViewModelFactory.
        DaggerManager.getInstance().getSupportComponent().injectMovementDetailsFilterBottomSheet(this);
        // This view model is scoped to the sheet itself; the choice reaches the calling screen as
        // a fragment result.
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(MovementsViewModel.class);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_accounting_documents_filter, container, false);
        // These calls run in a fixed order. Views must be bound before setupViews touches them,
        // and setupViews installs the adapter that attachAdapterListener then registers on.
        bindViews(view);
        setupViews();
        attachAdapterListener();
        setupCloseListener();
        return view;
    }

    @Override public void initViews() {
        final Bundle args = getArguments();
        if(args != null) {
            // Unchecked cast; it holds only when the arguments were built by newInstance with an
            // ArrayList of ChooseValueItem.
            final ArrayList<ChooseValueItem> items = (ArrayList<ChooseValueItem>) args.getSerializable(ARG_ITEMS);
            adapter = new FilterAdapter(getContext(), items);
        }
    }

    public final void bindViews(final View view) {
        titleView = view.findViewById(R.id.accounting_documents_filter_title);
        recyclerView = view.findViewById(R.id.accounting_documents_filter_list);
        closeButton = view.findViewById(R.id.accounting_documents_filter_close);
    }

    public final void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        titleView.setText(getString(R.string.movements_show));
    }

    public final void attachAdapterListener() {
        adapter.setListener(this);
    }

    public final void setupCloseListener() {
        // The close icon only dismisses the sheet; no fragment result is posted on this path.
        closeButton.setOnClickListener(v -> onCloseClicked());
    }

    private void onCloseClicked() {
        dismiss();
    }

}
