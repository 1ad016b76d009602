/*
 * Lists the saved credit cards from the shared ElmeLinViewModel and lets the user choose one,
 * delete one or start adding a new one. Injection supplies the factory, and bindViewModel builds
 * the view model. onCreate prepares a server-based time source, and onViewCreated wires the list
 * and the add button. onResume re-arms the observer for the add-card submission. Adding a card
 * runs from the add button, through an optional confirmation dialog, to
 * fetchSubmitAddCreditCardAliasPSD2. Its result reaches that observer, which opens a web view at
 * the returned redirect URL.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import app.topup4.CreditCard;
import app.topup4.PaymentRedirectRequest;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.CreditCardAdapter;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DateTimeHelper;

import javax.inject.Inject;

public class AutoCreditCardListFragment extends WindFragment {

    @SuppressWarnings("unused")
    private static final String TAG = "AutoCreditCardListPSD2";

    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    private RecyclerView mRecyclerView;

    private View mAddNewCreditCard;

    private ElmeLinViewModel mViewModel;

    private CreditCardAdapter mAdapter;

    /**
     * Gives the adapter the current date derived from server time, computed anew each time the
     * provider is called.
     */
    private TimeProvider mTimeProvider;

    /* Find ********************************************************************************************************************************/

    private void findViews(@NonNull final View view) {
        mAddNewCreditCard = view.findViewById(R.id.new_credit_card_box);
        mRecyclerView = view.findViewById(R.id.credit_card_recycler);
    }

    /* Setup *******************************************************************************************************************************/

    private void setupObservers() {
        ((MutableLiveData<Resource2<SubmissionPSD2Response>>) mViewModel.getAddCreditCardAliasPSD2Submit()).setValue(null);
        // Clearing the value first stops LiveData from replaying an old Success to the new
        // observer, which would open the web view again. Removing this fragment's observers keeps
        // onResume, which runs on every return, from stacking a second handler. The cast only
        // works if the getter's object really is a MutableLiveData.
        mViewModel.getAddCreditCardAliasPSD2Submit().removeObservers(this);
        mViewModel.getAddCreditCardAliasPSD2Submit().observe(this, result -> {
            // The null set above matches neither branch, so clearing the value triggers nothing; a
            // Success carrying no data is ignored as well.
            if (result instanceof Success && result.getData() != null) {
                SubmissionPSD2Response data = result.getData();
                // The transaction id is stored in the view model, then the redirect URL and
                // request from the same response are passed on to show the add-card web view under
                // the ELMELIN section.
                mViewModel.setSiaTransactionId(data.getTransactionIdValue());
                PaymentRedirectRequest siaOperation = data.getSiaRedirectValue();
                String redirectUrl = data.getRedirectUrlValue();
                mViewModel.showAddNewCreditCardBySiaWebView(redirectUrl, siaOperation, TopUpUiSection.ELMELIN);
            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
    }

    private void setupViews() {
        mAddNewCreditCard.setOnClickListener(v -> {
            // The confirmation dialog appears only when goToAddNewCreditCardEmail returns false;
            // on true nothing more happens here.
            if (!mViewModel.goToAddNewCreditCardEmail()) {
                showAddNewCardPreNotice();
            }
        });

        mAdapter = new CreditCardAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setList(mViewModel.mCreditCardRegisteredList);
        mAdapter.setTimeProvider(mTimeProvider);
        mAdapter.setFavorite(mViewModel.getCreditCardFlav());
        mAdapter.setListener(new CreditCardAdapter.OnCardClickListener() {
            @Override
            public void onClickDeleteCreditCard(@NonNull CreditCard creditCard) {
                // Each tap starts a new delete request and observes its result for the fragment's
                // lifetime. Only a Success removes the card from the view model's shared list, so
                // after a failure the card stays on screen.
                mViewModel.deleteCreditCard(creditCard.getAlias()).observe(AutoCreditCardListFragment.this, result -> {
                    if (result instanceof Success) {
                        mViewModel.mCreditCardRegisteredList.remove(creditCard);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onSelectCreditCard(@NonNull CreditCard creditCard) {
                // Passes true, while the temporary choice below passes false; both save the card
                // in the view model, redraw the list and close the screen.
                mViewModel.setCreditCardFlav(creditCard, true);
                mAdapter.notifyDataSetChanged();
                getArchBaseActivity().onBackPressed();
            }

            @Override
            public void onSelectTemporaryCreditCard(@NonNull CreditCard creditCard) {
                mViewModel.setCreditCardFlav(creditCard, false);
                mAdapter.notifyDataSetChanged();
                getArchBaseActivity().onBackPressed();
            }
        });
    }

    /* Dialog ******************************************************************************************************************************/

    private void showAddNewCardPreNotice() {
        new AlertDialog.Builder(getContext())
                .setTitle(mViewModel.getAddNewCardPreNoticeTitle(getArchBaseActivity()))
                .setMessage(mViewModel.getAddNewCardPreNoticeMessage(getArchBaseActivity()))
                .setNegativeButton(R.string.generic_cancel, (dialog, which) -> {
                    Toast.makeText(getContext(), "DISMISS", Toast.LENGTH_SHORT).show();
                })
                .setPositiveButton(R.string.generic_proceed, (dialog, which) -> {
                    Toast.makeText(getContext(), "PROCEED", Toast.LENGTH_SHORT).show();
                    // This only starts the request; its result is handled by the observer
                    // registered in setupObservers.
                    mViewModel.fetchSubmitAddCreditCardAliasPSD2();
                })
                .create()
                .show();
    }

    /* Header ******************************************************************************************************************************/

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on every resume, with a back link, an empty title and
        // notifications hidden, before the submission observer is re-armed.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_top_up))
                .setShowTitleVisible("")
                .setHideNotifications()
                .setHideWill()
                .build());
        setupObservers();
    }

    /* Tracking ****************************************************************************************************************************/

    @Override
    protected void trackScreen() {
        mViewModel.trackCardListScreen();
    }

    /* Base ********************************************************************************************************************************/

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda reads mViewModel only when it is called, not here, so the view model must be
        // bound by the time the adapter first asks for the date.
        mTimeProvider = () -> DateTimeHelper.getDateFromMilliSeconds(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_credit_card_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // setupViews uses both mViewModel and mTimeProvider, so both must be set before the view
        // is created.
        setupViews();
    }
}
