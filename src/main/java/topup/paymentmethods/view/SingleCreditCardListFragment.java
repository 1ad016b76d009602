/*
 * Lists the saved credit cards for a single top-up and lets the user choose a card, deselect one,
 * delete one or start adding a new card. A SingleTopUpPsd2ViewModel holds the card list and the
 * selection. It is built in onAttachInit from the injected factory, so mViewModelFactory must be
 * filled first, and onAttachInit must run before initFragment, onViewCreated and onResume. The
 * adapter is rebuilt from viewModel.creditCardList when the view is created and on every refresh
 * event. A submission from the add-card dialog comes back to handleResult through getCardsResult.
 */
package topup.paymentmethods.view;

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
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.header.HeaderConfig;
import app.textkeys.DateTimeHelper;
import app.topup.adapters.CreditCardAdapter;
import app.topup2.SingleTopUpPsd2ViewModel;
import app.topup4.CreditCard;
import app.topup4.PaymentRedirectRequest;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TimeProvider;
import app.viewmodel.factory.MultiViewModelFactory;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import elnovia.TopUpUiSection;

import it.wind.valvoNix.R;

import java.util.Date;

import javax.inject.Inject;

/**
 * Metodi di pagamento della ricarica singola associati a un account registrato sull'app.
 *
 * @see SingleTopUpPsd2ViewModel
 * @see SingleBillingAccountListFragment - lista dei billing account associati all'account.
 */
public class SingleCreditCardListFragment extends BaseFragment2 {

    public final static String TAG14 = "SingleCCCListPSD2";

    @Inject
    public MultiViewModelFactory mViewModelFactory;

    /**
     * Null until onAttachInit runs; every other callback dereferences it.
     */
    public SingleTopUpPsd2ViewModel viewModel;
    /**
     * Set in onCreate and given to every new CreditCardAdapter; each call computes the date again
     * through currentDate.
     */
    public TimeProvider dateSupplier;

    public CreditCardAdapter adapter;
    public RecyclerView creditCardRecycler;
    public View newCreditCardBox;

    @Override
    public void onAttachInit() {
        // With this fragment as the owner, the view model is scoped to the fragment, and later
        // calls during its life return the same instance.
        viewModel = new ViewModelProvider(this, mViewModelFactory).get(SingleTopUpPsd2ViewModel.class);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().injectCreditCardList(this);
    }

    @Override
    public void initFragment() {
        viewModel.trackCardListOpened();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_credit_card_list, container, false);
    }

    /**
     * Imposta il fornitore della data usato dall'adapter delle carte.
     * @see androidx.fragment.app.Fragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The method reference defers the work, so viewModel only has to exist when the adapter
        // actually asks for a date.
        dateSupplier = this::currentDate;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // bindViews must come first, because setupCardList dereferences both bound views.
        setupCardList();
    }

    public final void bindViews(@NonNull final View rootView) {
        newCreditCardBox = rootView.findViewById(R.id.new_credit_card_box);
        creditCardRecycler = rootView.findViewById(R.id.credit_card_recycler);
    }

    /**
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_top_up))
                .withTitle("")
                .withoutNotifications()
                .withoutWill()
                .build());

        // Runs on every resume, so the observers are re-registered each time the screen returns to
        // the foreground.
        observeViewModel();
    }

    public final void observeViewModel() {
        // Observers are removed before observing again, so repeated resumes do not stack
        // duplicates that would each rebuild the list.
        viewModel.getRefreshEvent().removeObservers(this);
        viewModel.getRefreshEvent().observe(this, this::onCardListChanged);
        ((MutableLiveData) viewModel.getCardsResult()).setValue(null);
        viewModel.getCardsResult().removeObservers(this);
        viewModel.getCardsResult().observe(this, this::handleResult);
        viewModel.observeUserEmail(this);
        viewModel.reloadAccounts();
    }

    /**
     * The event carries no payload; any emission rebuilds the whole list.
     */
    private void onCardListChanged(final Void v) {
        setupCardList();
    }

    public final void setupCardList() {

        newCreditCardBox.setOnClickListener(this::onAddCardClicked);

        // A new adapter is built on each call, so the time provider, cards, selection and listener
        // are all applied again here.
        adapter = new CreditCardAdapter();
        creditCardRecycler.setAdapter(adapter);

        adapter.setTimeProvider(dateSupplier);
        adapter.setCards(viewModel.creditCardList);

        adapter.setSelectedCard(viewModel.getFavoriteAlias());
        adapter.setListener(new CreditCardAdapter.CreditCardListener() {
            @Override
            public void onCardSelected(@NonNull final CreditCard creditCard) {
                // The true flag marks the card as chosen before the screen closes.
                viewModel.selectCreditCard(creditCard, true);
                adapter.notifyDataSetChanged();
                getArchActivity().onBackPressed();
            }

            @Override
            public void onCardClicked(@NonNull final CreditCard creditCard) {
                // Each click sends a delete request and observes the LiveData it returns with this
                // fragment as the owner.
                viewModel.deleteCreditCard(creditCard.getAlias())
                        .observe(SingleCreditCardListFragment.this, (Resource2 result) ->
                                removeCardAfterResult(creditCard, result));
            }

            @Override
            public void onDeleteCard(@NonNull final CreditCard creditCard) {
                // Same steps as onCardSelected, but with the flag false.
                viewModel.selectCreditCard(creditCard, false);
                adapter.notifyDataSetChanged();
                getArchActivity().onBackPressed();
            }

            private void removeCardAfterResult(final CreditCard creditCard, Resource2 result) {
                // Only Success changes anything; any other result leaves the list as it is.
                if (result instanceof Success) {
                    viewModel.creditCardList.remove(creditCard);
                    // For example, deleting the only card empties the list, clears the selection
                    // with null and closes the screen; with three cards, two remain and the
                    // accounts are reloaded.
                    if (viewModel.creditCardList.size() == 0) {
                        viewModel.selectCreditCard(null, false);
                        getArchActivity().onBackPressed();
                    } else {
                        viewModel.reloadAccounts();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onAddCardClicked(final View ignored) {
        // The dialog opens only when requestLoginIfEmpty returns false.
        if (!viewModel.requestLoginIfEmpty()) {
            showConfirmationDialog();
        }
    }

    public final void showConfirmationDialog() {
        WindDialog.DialogBuilder dialogBuilder = new WindDialog.DialogBuilder(getContext(), viewModel.getDalvaRaNotice(getArchActivity()));

        final WindDialog.OnDialogActionListener wdListener = new WindDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(boolean checkBoxValue, String editTextValue) {
                // handleResult later reads the submission outcome from getCardsResult.
                viewModel.submitTopUp();
            }

            @Override
            public void onCancel(boolean checkBoxValue, String editTextValue) {
            }
        };

        dialogBuilder.confirmText(getContext().getResources().getString(R.string.generic_proceed));
        dialogBuilder.cancelText(getContext().getResources().getString(R.string.generic_cancel));
        dialogBuilder.addMessage(viewModel.getAddCdcMessage(getArchActivity()));
        dialogBuilder.listener(wdListener).create().showDialog(getArchActivity());
    }

    private Date currentDate() {
        return DateTimeHelper.getDateFromMillis(DateTimeHelper.getReferenceTimeMillis(viewModel.getWindManager()));
    }

    private void handleResult(Resource2 result) {
        // A Success with null data is ignored, as is any result that is neither Success nor
        // Failure, including the null set in observeViewModel.
        if (result instanceof Success && result.getData() != null) {
            // The cast requires getCardsResult to carry a SubmissionPSD2Response. The transaction
            // id is stored, then the redirect URL and request are passed on for the TOPUP section.
            SubmissionPSD2Response response = (SubmissionPSD2Response) result.getData();
            viewModel.setTransactionId(response.getTransactionIdValue());
            PaymentRedirectRequest request = response.getSiaRedirectValue();
            String url = response.getRedirectUrlValue();
            viewModel.submitRedirect(url, request, TopUpUiSection.TOPUP);

        } else if (result instanceof Failure) {
            viewModel.postError(getContext(), result);
        }
    }
}
