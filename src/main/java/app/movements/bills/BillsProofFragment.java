/*
 * Shows a list of bills to prove in a RecyclerView under a fixed footer text, fed by a
 * MovementsViewModel obtained through an injected ViewModelFactory. Dagger fills viewModelFactory,
 * and onAttachInit then builds the view model from it, so injection must happen first.
 * onViewCreated binds the views, builds the adapter and only then starts observing the proof-bills
 * LiveData, so the adapter exists before the first state arrives. Successful states with data
 * replace the adapter's items, failures go back to the view model to report, and tapping a row
 * asks the view model to share that bill's proof.
 */
package app.movements.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.credit.BillProofAdapter;

import app.base.BaseFragment2;

import billing.BillToProof;

import app.di2.DaggerManager;

import it.wind.valvoNix.R;

import java.util.List;

import javax.inject.Inject;

import movements.MovementsViewModel;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import app.viewmodel2.ViewModelFactory;

public class BillsProofFragment extends BaseFragment2 {

    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Owned by this fragment through ViewModelProvider, so the same instance is returned across
     * configuration changes.
     */
    public MovementsViewModel viewModel;
    public BillProofAdapter adapter;

    public RecyclerView recyclerView;
    public TextView footerText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_proof, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setupViews reads the bound views, and handleState writes to the adapter
        // that setupViews creates.
        bindViews(view);
        setupViews();
        observeState();

    }

    @Override
    public void onAttachInit() {
        super.onAttachInit();
        // Passing this as owner scopes the view model to the fragment; viewModelFactory must
        // already be injected or the provider cannot build it.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies2() {
        // Fills viewModelFactory through the support component's injector for this fragment.
        DaggerManager.getInstance().getSupportComponent().injectBillsProofFragment(this);
    }

    public final void bindViews(@NonNull View view) {
        // Both ids must exist in fragment_movements_bills_proof, the layout inflated in
        // onCreateView.
        footerText = view.findViewById(R.id.movements_bills_proof_footer_text_view);
        recyclerView = view.findViewById(R.id.movements_bills_proof_recycler_view);
    }

    public final void setupViews() {
        footerText.setText(R.string.movements_proof);

        // A new adapter is made on each view creation; row clicks are routed to onItemClick.
        adapter = new BillProofAdapter(requireContext(), BillsProofFragment.this::onItemClick);
        recyclerView.setAdapter(adapter);
    }

    public final void observeState() {
        // The fragment's view is the lifecycle owner, so updates stop when the view is no
        // longer active.
        viewModel.getProofBills().observe(getViewLifecycleOwner(), BillsProofFragment.this::handleState);
    }

    /**
     * Any other Resource2 state is ignored, and a Success with null data keeps the current items.
     */
    private void handleState(Resource2<List<BillToProof>> state) {
        if (state instanceof Success) {
            if(state.getData() != null) this.adapter.setItems(state.getData());
        } else if (state instanceof Failure) {
            // The whole state is passed on so the view model can report the error.
            viewModel.postError(getContext(), state);
        }
    }

    private void onItemClick(BillToProof bill) {
        this.viewModel.shareBillProof(bill);
    }
}
