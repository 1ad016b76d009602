/*
 * Shows the saved credit cards from a fragment-scoped PmwViewModel and handles choosing, opening
 * or adding a card. viewModel is built in onAttachInit from the injected viewModelFactory;
 * onViewCreated then binds views, fills the adapter, attaches listeners and starts observing
 * results, in that order, because each step uses what the one before set. Adding a card goes
 * through a confirm dialog and then the view model's mobile flow, and a successful submission
 * result becomes a redirect request on the same view model.
 */
package ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.payment2.PmwViewModel;
import app.textkeys.DateTimeHelper;
import app.topup.adapters.CreditCardAdapter;
import app.topup4.CreditCard;
import app.topup4.PaymentRedirectRequest;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TimeProvider;
import app.viewmodel2.ViewModelFactory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.util.Date;

import javax.inject.Inject;

public class PmwCreditCardListFragment extends BaseFragment2 {

    public static final String LOG_TAG = "PMWCreditCardListFragme";

    @Inject
    public ViewModelFactory viewModelFactory;
    public PmwViewModel viewModel;
    public CreditCardAdapter adapter;
    /**
     * Given to the adapter; each call reads the view model's reference time, so it only works once
     * viewModel is set.
     */
    public TimeProvider dateSupplier;

    /* views */
    public RecyclerView recyclerView;
    public View addCardBox;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_credit_card_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda reads viewModel when called, not now, so it can be created before the view
        // model exists.
        dateSupplier = () -> currentDate();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        setupRecyclerView();
        setupListeners();
        observeResults();
    }

    public final void bindViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.credit_card_recycler);
        addCardBox = view.findViewById(R.id.new_credit_card_box);
    }

    public final void setupRecyclerView() {
        // Created here, so setupListeners must come after this method or adapter would be null.
        adapter = new CreditCardAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setTimeProvider(dateSupplier);
        adapter.setCards(viewModel.getCreditCardList());
        adapter.setSelectedCard(viewModel.getFavoriteCreditCardAlias());
    }

    private Date currentDate() {
        // The reference time of the view model's store, as millis and then as a Date.
        return DateTimeHelper.getDateFromMillis(DateTimeHelper.getReferenceTimeMillis(viewModel.getWindManager()));
    }

    public final void setupListeners() {
        addCardBox.setOnClickListener(this::onAddCardClicked);
        adapter.setListener(new CreditCardAdapter.CreditCardListener() {
            @Override
            public void onCardClicked(@NonNull CreditCard card) {
                // Going back happens before the view model starts the new payment method with the
                // card's alias.
                getArchActivity().onBackPressed();
                getViewModel(PmwCreditCardListFragment.this).startNewPaymentMethod(card.getAlias());
            }

            @Override
            public void onDeleteCard(@NonNull CreditCard card) {
            }

            @Override
            public void onCardSelected(@NonNull CreditCard card) {
                getViewModel(PmwCreditCardListFragment.this).postCreditCardAlias(card.getAlias());
                // notifyDataSetChanged redraws every row before the screen is popped.
                getAdapter(PmwCreditCardListFragment.this).notifyDataSetChanged();
                getArchActivity().onBackPressed();
            }
        });
    }

    public final void observeResults() {
        ((MutableLiveData) viewModel.getBillingAccountData()).setValue(null);
        // The value was cleared to null just above so LiveData does not replay an earlier result;
        // that first null matches neither branch in handleResult and is ignored.
        viewModel.getBillingAccountData().observe(this, this::handleResult);
        viewModel.observeBillingAccounts(this);
    }

    private void handleResult(Resource2 result) {
        // Only a Success carrying data triggers the redirect; Success with null data, and results
        // that are neither Success nor Failure, are dropped.
        if (result instanceof Success && result.getData() != null) {
            SubmissionPSD2Response response = (SubmissionPSD2Response) result.getData();
            // The transaction id is stored before the redirect is submitted, so later steps can
            // read it from the view model.
            viewModel.setTransactionId(response.getTransactionIdValue());
            PaymentRedirectRequest siaRedirect = response.getSiaRedirectValue();
            String redirectUrl = response.getRedirectUrlValue();
            viewModel.submitSiaRedirect(redirectUrl, siaRedirect);
        } else if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }

    private void onAddCardClicked(View view) {
        // The tracking event fires on every tap, even when the dialog is skipped because no
        // billing account exists.
        viewModel.trackAddCdcEvent();

        if (!viewModel.isBillingAccountMissing()) {
            showConfirmDialog();
        }
    }

    public final void showConfirmDialog() {
        new WindDialog.DialogBuilder(getContext(), viewModel.getNoticeDalvaraText(getArchActivity()))
                .confirmText(getContext().getResources().getString(R.string.generic_proceed))
                .cancelText(getContext().getResources().getString(R.string.generic_cancel))
                .addMessage(viewModel.getPsd2AddCdcMessage(getArchActivity()))
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean isChecked, String additional) {
                        // Only confirm continues; onCancel leaves the user on the list.
                        getViewModel(PmwCreditCardListFragment.this).openMobileFlow();
                    }

                    @Override
                    public void onCancel(boolean isChecked, String additional) {

                    }
                })
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * Static accessors used by the anonymous listeners; they read the field when called, so they
     * see the current view model and adapter.
     */
    public static PmwViewModel getViewModel(PmwCreditCardListFragment pmwCreditCardListFragment) {
        return pmwCreditCardListFragment.viewModel;
    }

    public static CreditCardAdapter getAdapter(PmwCreditCardListFragment pmwCreditCardListFragment) {
        return pmwCreditCardListFragment.adapter;
    }

    @Override
    public void onAttachInit() {
        // viewModelFactory has to be injected before this runs, since it creates the view model.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PmwViewModel.class);
    }

    @Override
    public void injectDependencies2() {
        // Asks the support component to inject this fragment's @Inject members.
        DaggerManager.getInstance().getSupportComponent().injectPmwCreditCardListFragment(this);
    }
}
