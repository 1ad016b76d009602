/*
 * Lists the user's registered credit cards from SingleTopUpViewModel. The user can choose one as
 * the favorite, either stored or temporary, delete one, or start adding a new card. onViewCreated
 * finds the views and builds the adapter. onResume sets the header and re-registers the observers,
 * which rerun setupViews on each refresh signal and start fetches of the user's email and payment
 * methods. Adding a card goes either through the view model's email step or through a confirmation
 * dialog that submits the PSD2 alias request, and a successful result opens the SIA web view.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import app.topup4.PaymentRedirectRequest;
import app.topup4.SubmissionPSD2Response;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import elnovia.TopUpUiSection;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.CreditCardAdapter;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.SingleTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class SingleCreditCardListFragment extends WindFragment {

    private static final String TAG = "SingleCCCListPSD2";

    @Inject
    public TopUpViewModelFactory mViewModelFactory;
    private SingleTopUpViewModel mViewModel;
    /**
     * Built in onCreate and handed to the adapter; each call reads the server-based current time
     * through mViewModel.
     */
    private TimeProvider mTimeProvider;
    private CreditCardAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mAddNewCreditCard;

    //region View

    private void findViews(@NonNull View v) {
        mAddNewCreditCard = v.findViewById(R.id.new_credit_card_box);
        mRecyclerView = v.findViewById(R.id.credit_card_recycler);
    }

    private void setupObservers() {
        // setupObservers runs on every onResume, so old observers are removed first; without this
        // each resume would add another observer and setupViews would run several times per
        // refresh signal.
        mViewModel.checkRefreshViews().removeObservers(this);
        mViewModel.checkRefreshViews().observe(this, paymentMethodRefreshNeeded -> setupViews());

        ((MutableLiveData) mViewModel.getAddCreditCardAliasPSD2Submit()).setValue(null);
        mViewModel.getAddCreditCardAliasPSD2Submit().removeObservers(SingleCreditCardListFragment.this);
        mViewModel.getAddCreditCardAliasPSD2Submit().observe(SingleCreditCardListFragment.this, iResult -> {
            // Only a Success with a non-null payload opens the web view, and the
            // transaction id is stored before that happens.
            if (iResult instanceof Success && null != iResult.getData()) {
                SubmissionPSD2Response model = iResult.getData();
                mViewModel.setSiaTransactionId(model.getTransactionIdValue());
                PaymentRedirectRequest siaData = model.getSiaRedirectValue();
                String redirectUrl = model.getRedirectUrlValue();
                mViewModel.showAddNewCreditCardBySiaWebView(redirectUrl, siaData, TopUpUiSection.TOPUP);
            } else if (iResult instanceof Failure) {
                // Failures go to postError; null values and Success results with null data are
                // ignored.
                mViewModel.postError(getContext(), iResult);
            }
        });

        // Runs on every resume after the observers above are attached, so the email and the card
        // list are fetched again each time the screen returns.
        mViewModel.fetchCurrentUserEmail(SingleCreditCardListFragment.this);
        mViewModel.fetchRegisteredPaymentMethods();
    }

    private void setupViews() {
        // Only a false result from goToAddNewCreditCardEmail shows the pre-notice dialog; when it
        // returns true the dialog is skipped.
        mAddNewCreditCard.setOnClickListener(v -> {
            if (!mViewModel.goToAddNewCreditCardEmail()) {
                showAddNewCardPreNoticePop();
            }
        });

        // setupViews can run many times, at view creation and on each refresh signal, and each run
        // replaces the adapter with a new one bound to the current list and favorite.
        mAdapter = new CreditCardAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setTimeProvider(mTimeProvider);
        mAdapter.setList(mViewModel.mCreditCardRegisteredList);
        mAdapter.setFavorite(mViewModel.getCreditCardFlav());
        mAdapter.setListener(new CreditCardAdapter.OnCardClickListener() {
            @Override
            public void onSelectCreditCard(@NonNull app.topup4.CreditCard card) {
                // A stored card is passed with true; the temporary-card callback below passes
                // false. Either choice then redraws the list and leaves the screen.
                mViewModel.setCreditCardFlav(card, true);
                mAdapter.notifyDataSetChanged();
                getArchBaseActivity().onBackPressed();
            }

            @Override
            public void onSelectTemporaryCreditCard(@NonNull app.topup4.CreditCard card) {
                mViewModel.setCreditCardFlav(card, false);
                mAdapter.notifyDataSetChanged();
                getArchBaseActivity().onBackPressed();
            }

            @Override
            public void onClickDeleteCreditCard(@NonNull app.topup4.CreditCard card) {
                // The list changes only when the delete result is a Success, and any other result
                // leaves it untouched. The card is removed locally first so the row disappears
                // before the refetch completes.
                mViewModel.deleteCreditCard(card.getAlias()).observe(SingleCreditCardListFragment.this, result -> {
                    if (result instanceof Success) {
                        mViewModel.mCreditCardRegisteredList.remove(card);
                        mAdapter.notifyDataSetChanged();
                        mViewModel.fetchRegisteredPaymentMethods();
                    }
                });
            }
        });
    }

    private void showAddNewCardPreNoticePop() {
        // Title and message come from the view model using the activity. Proceed starts the PSD2
        // alias submission, whose result reaches the observer set in setupObservers, and cancel
        // does nothing.
        WindDialog dialog = new WindDialog.Builder(getContext(), mViewModel.getAddNewCardPreNoticeTitle(getArchBaseActivity()))
                .setPositiveButtonMessage(getContext().getResources().getString(R.string.generic_proceed))
                .setNegativeButtonMessage(getContext().getResources().getString(R.string.generic_cancel))
                .addMessage(mViewModel.getAddNewCardPreNoticeMessage(getArchBaseActivity()))
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checklistIsSelected, String text) {
                        mViewModel.fetchSubmitAddCreditCardAliasPSD2();
                    }

                    @Override
                    public void negativeClick(boolean checklistIsSelected, String text) {
                    }
                }).build();
        dialog.show(getArchBaseActivity());
    }

    //endregion

    //region Base

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SingleTopUpViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda reads mViewModel on each call rather than at creation, so it uses whatever
        // instance bindViewModel has assigned by then.
        mTimeProvider = () -> DateTimeHelper.getDateFromMilliSeconds(
                DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_credit_card_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // Observers are not attached here but in onResume, so they are renewed on every return to
        // the screen.
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a back link labelled for top-up with an empty title, hides notifications and
        // applies setHideWill.
        mViewModel.setCurrentHeader(
                new DalvaRaHeader.Builder()
                        .setShowBackVisible(getString(R.string.back_link_top_up))
                        .setShowTitleVisible("")
                        .setHideNotifications().setHideWill().build());
        setupObservers();
    }

    //endregion

    @Override
    protected void trackScreen() {
        // Uses the same card-list tracking call as the billing account list screen.
        mViewModel.trackCardListScreen();
    }

}
