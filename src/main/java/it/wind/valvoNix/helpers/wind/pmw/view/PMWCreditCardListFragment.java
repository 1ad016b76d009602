/*
 * Fragment that lists saved credit cards and lets the user pick a favorite, mark a card for
 * deletion, or start the PSD2 flow that adds a new card. Its PMWViewModel is built with the
 * injected MovementsViewModelFactory and scoped to this fragment. Tapping the new-card box first
 * tracks the tap. If goToAddNewCreditCardEmail returns false, a notice dialog appears, and
 * proceeding calls fetchSubmitAddCreditCardAliasPSD2. The submit result comes back through a
 * LiveData observer, which either opens the SIA web view with the redirect data or posts an error.
 */
package it.wind.valvoNix.helpers.wind.pmw.view;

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
import app.topup4.PaymentRedirectRequest;
import app.topup4.SubmissionPSD2Response;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.CreditCardAdapter;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.pmw.viewmodel.PMWViewModel;

import javax.inject.Inject;

public class PMWCreditCardListFragment extends WindFragment {

    /**
     * At 23 characters the tag fits the Android log tag length limit.
     */
    private static final String TAG = "PMWCreditCardListFragme";

    private RecyclerView mCreditCardList;
    private View mNewCreditCardButton;

    private CreditCardAdapter mAdapter;

    private PMWViewModel mViewModel;
    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    /**
     * Created in onCreate and handed to the adapter; each call fetches the current time from the
     * server, not from the device clock.
     */
    private TimeProvider mTimeProvider;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, unlike the activity-scoped view model of the billing account
        // list.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PMWViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda reads mViewModel only when it is invoked, so it must not run before
        // bindViewModel has assigned the view model.
        mTimeProvider = () -> {
            long millis = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager());
            return DateTimeHelper.getDateFromMilliSeconds(millis);
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_credit_card_list, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        // setupListeners needs the adapter built in setupViews, and setupObservers runs last so
        // that the email fetch starts after the observer is attached.
        setupListeners();
        setupObservers();
    }

    private void findViews(@NonNull View v) {
        mCreditCardList = v.findViewById(R.id.credit_card_recycler);
        mNewCreditCardButton = v.findViewById(R.id.new_credit_card_box);
    }

    private void setupViews() {
        mAdapter = new CreditCardAdapter();
        mCreditCardList.setAdapter(mAdapter);
        mAdapter.setTimeProvider(mTimeProvider);
        // The card list and favorite are read once, when the view is created.
        mAdapter.setList(mViewModel.getCreditCardList());
        mAdapter.setFavorite(mViewModel.getFavoriteCreditCard());
    }

    private void setupListeners() {
        mNewCreditCardButton.setOnClickListener(v -> {
            // Tracking runs on every tap, before deciding between the email path and the dialog.
            mViewModel.trackAddBillsNewCDC();
            boolean goToAddNewCreditCardEmail = mViewModel.goToAddNewCreditCardEmail();
            // When the view model returns true the dialog is skipped; whatever else that path does
            // is decided inside the view model.
            if (!goToAddNewCreditCardEmail) {
                showAddNewCardPreNoticePop();
            }
        });

        mAdapter.setListener(new CreditCardAdapter.OnCardClickListener() {
            @Override
            public void onSelectCreditCard(@NonNull CreditCard creditCard) {
                // Cards are identified by alias, so the alias is what gets stored as the new
                // favorite.
                mViewModel.setNewFavoriteCreditCardAlias(creditCard.getAlias());
                mAdapter.notifyDataSetChanged();
                getArchBaseActivity().onBackPressed();
            }

            @Override
            public void onSelectTemporaryCreditCard(@NonNull CreditCard creditCard) {

            }

            @Override
            public void onClickDeleteCreditCard(@NonNull CreditCard creditCard) {
                // The back press is issued before the alias is stored, and both happen in the same
                // click callback.
                getArchBaseActivity().onBackPressed();
                mViewModel.setToDeleteCreditCardAlias(creditCard.getAlias());
            }
        });
    }

    private void setupObservers() {
        ((MutableLiveData) mViewModel.getAddCreditCardAliasPSD2Submit()).setValue(null);
        // Removing earlier observers owned by this fragment stops duplicate callbacks when the
        // view is created again and this method runs a second time.
        mViewModel.getAddCreditCardAliasPSD2Submit().removeObservers(this);
        mViewModel.getAddCreditCardAliasPSD2Submit().observe(this, result -> {
            // Only a firebase.Success result with a non-null payload opens the web view, and a Failure result
            // posts an error. Any other value, including the null set above, is ignored.
            if (result instanceof firebase.Success && result.getData() != null) {
                SubmissionPSD2Response submit = result.getData();
                // The transaction id is saved before the web view opens, so it is already in the
                // view model when the redirect starts.
                mViewModel.setSiaTransactionId(submit.getTransactionIdValue());
                PaymentRedirectRequest status = submit.getSiaRedirectValue();
                String redirectUrl = submit.getRedirectUrlValue();
                mViewModel.showAddNewCreditCardBySiaWebView(redirectUrl, status);

            } else if (result instanceof Failure) {
                mViewModel.postError(getContext(), result);
            }
        });
        mViewModel.fetchCurrentUserEmail(this);
    }

    private void showAddNewCardPreNoticePop() {
        // Title and message come from the view model. Cancel does nothing, so the submit runs only
        // on the positive button.
        new WindDialog.Builder(getContext(), mViewModel.getAddNewCardPreNoticeTitle(getArchBaseActivity()))
                .setPositiveButtonMessage(getContext().getResources().getString(R.string.generic_proceed))
                .setNegativeButtonMessage(getContext().getResources().getString(R.string.generic_cancel))
                .addMessage(mViewModel.getAddNewCardPreNoticeMessage(getArchBaseActivity()))
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void negativeClick(boolean b, String s) {
                        //this is intentionally empty
                    }

                    @Override
                    public void positiveClick(boolean b, String s) {
                        // The submit result arrives through the observer set up in setupObservers.
                        mViewModel.fetchSubmitAddCreditCardAliasPSD2();
                    }

                })
                .build()
                .show(getArchBaseActivity());
    }


}
