package topup.paymentmethods.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.topup.adapters.BillingAccountAdapter;
import app.topup2.SingleTopUpPsd2ViewModel;
import app.viewmodel.factory.MultiViewModelFactory;

import it.wind.valvoNix.R;

import javax.inject.Inject;

public class SingleBillingAccountListFragment extends BaseFragment2 {

    @Inject
    public MultiViewModelFactory mViewModelFactory;

    /**
     * Assigned in onAttachInit; setupAdapter dereferences it, so it must be set before the view is
     * created.
     */
    public SingleTopUpPsd2ViewModel viewModel;
    public RecyclerView recyclerView;
    public BillingAccountAdapter adapter;

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().injectBillingAccountList(this);
    }

    @Override
    public void initFragment() {
        viewModel.trackCardListOpened();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_billing_account_list, container, false);
    }

    /**
     * Chiamato dopo {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * per {@link #bindViews(View)} e impostare le configurazioni necessarie.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound first, because setupAdapter attaches the adapter to recyclerView.
        bindViews(view);
        setupAdapter();
    }

    public final void bindViews(@NonNull final View rootView) {
        recyclerView = rootView.findViewById(R.id.billing_account_recycler);
    }

    /**
     * Imposta l'adapter e riempie la {@link BillingAccountAdapter} con i dati
     * forniti dal ViewModel ({@link SingleTopUpPsd2ViewModel#billingAccountRegisteredList}).
     * <p>
     * Aggiunge un listener se viene cliccato un metodo di pagamento associato a un Billing Account.
     * In caso, chiama {@link #applyAndClose(String)} e torna alla schermata precedente.
     */
    public final void setupAdapter() {
        // Items and the selected name are read from the view model at view creation.
        adapter = new BillingAccountAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setItems(viewModel.billingAccountRegisteredList);
        adapter.setSelectedBillingAccount(viewModel.getBillingAccountName());
        adapter.setListener(this::applyAndClose);
    }

    /**
     * Cliccato su un metodo di pagamento associato a un Billing Account.
     * Passa al viewModel l'account selezionato.
     * Notifica all'adapter di aggiornare la UI.
     * Torna alla schermata precedente.
     *
     * @param billingAccountCode rappresenta l'account selezionato
     */
    private void applyAndClose(final String billingAccountCode) {
        // The view model changes before the list is redrawn, so the redraw reflects the removal;
        // the screen closes last.
        viewModel.removeBillingAccount(billingAccountCode);
        adapter.notifyDataSetChanged();
        getArchActivity().onBackPressed();
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so other fragments get their own instance; mViewModelFactory
        // must already be injected.
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(SingleTopUpPsd2ViewModel.class);
    }
}
