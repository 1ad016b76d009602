/*
 * Lists the bills that can be proven and opens the proof dialog for a tapped bill. It gets a
 * MovementsViewModel from the injected factory, fills a RecyclerView adapter from the view model's
 * bills-to-proof data, and passes failures back to the view model for error handling.
 * onViewCreated binds views, builds the adapter and only then starts observing, so updates always
 * find an adapter in place.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.BillToProofAdapter;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Inject;

public class BillsProofFragment extends WindFragment {

    //region --XML LAYOUT BINDING--
    private TextView mFooterText;
    private RecyclerView mRecycler;
    //endregion
    private BillToProofAdapter mAdapter;

    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    private MovementsViewModel mViewModel;

    private void findViews(@NonNull View rootView) {
        mFooterText = rootView.findViewById(R.id.movements_bills_proof_footer_text_view);
        mRecycler = rootView.findViewById(R.id.movements_bills_proof_recycler_view);
    }

    private void setupObservers() {
        // Uses the view lifecycle owner, so updates stop once the view is destroyed.
        mViewModel.getBillsToProof().observe(getViewLifecycleOwner(), listResource -> {
            // Only a Success resource with a non-null payload updates the list, and a Failure resource goes
            // to postError. Any other resource type is ignored.
            if (listResource instanceof Success) {
                if (listResource.getData() != null) {
                    // Passes the whole new list to the adapter each time.
                    mAdapter.setItems(listResource.getData());
                }
            } else if (listResource instanceof Failure) {
                // The fragment's context is passed so the view model can show the error.
                mViewModel.postError(getContext(), listResource);
            }
        });
    }

    private void setupViews() {
        mFooterText.setText(R.string.movements_proof);

        // A tap on a row passes that bill to the view model, which handles opening the proof
        // dialog.
        mAdapter = new BillToProofAdapter(getArchBaseActivity(), billToProof -> mViewModel.goToProofBillDialog(billToProof));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();

        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_bills_proof, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();
        setupObservers();
    }
}
