/*
 * Shows the result screen after a top-up attempt. newInstance stores a payment method and a
 * success flag in the arguments, and onCreate reads them back. onViewCreated looks up the views,
 * fills them from the flag and from ElmeLinViewModel, and wires the single button. On success the
 * button routes to the dashboard. On failure it pops the back stack so the user can retry.
 * mViewModel must already be bound when onViewCreated runs, because setupViews and the button read
 * it.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import app.repository.DateTimeHelper;
import app.model2.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.ElmeLinViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Utils;

import java.util.Date;

import javax.inject.Inject;

public class ElmeLinThankYouPageFragment extends WindFragment {

    private static final String TAG = "ElmeLinThankYouPageFr";
    /**
     * The argument keys are written in newInstance and read in onCreate, so both sides must use
     * the same constants.
     */
    private static final String PAYMENT_METHODS_TYPE = "PAYMENT_METHODS_TYPE";
    private static final String AUTO_TOP_UP_ON_SUCCESS = "AUTO_TOP_UP_ON_SUCCESS";

    /**
     * Set by injectDependencies through the component's inject call. bindViewModel needs it to
     * create mViewModel.
     */
    @Inject
    public TopUpViewModelFactory mViewModelFactory;

    private ElmeLinViewModel mViewModel;

    /**
     * Stays null when the fragment has no arguments. setupViews still passes it to the Utils label
     * helpers.
     */
    private PaymentMethod mPaymentMethodType;
    /**
     * Defaults to false, so a fragment created without arguments shows the failure layout.
     */
    private boolean mElmeLinOnSuccess;

    private TextView mElmeLinAmount;
    private TextView mElmeLinNumber;
    private TextView mElmeLinTypologyValue;
    private TextView mElmeLinTypologyLabel;
    private TextView mElmeLinDateValue;
    private TextView mElmeLinDateLabel;
    private TextView mElmeLinButton;
    private TextView mElmeLinPaymentMethodValue;
    private TextView mElmeLinTitle;
    private TextView mElmeLinSubTitle;

    /**
     * Must run before setupViews and setupListeners, because they dereference these fields.
     */
    private void findViews(@androidx.annotation.NonNull View view) {
        mElmeLinTitle = view.findViewById(R.id.auto_topup_thank_you_page_title);
        mElmeLinSubTitle = view.findViewById(R.id.auto_topup_thank_you_page_sub_title);
        mElmeLinNumber = view.findViewById(R.id.auto_topup_thank_you_page_number_value);
        mElmeLinTypologyValue = view.findViewById(R.id.auto_topup_thank_you_page_typo_value);
        mElmeLinTypologyLabel = view.findViewById(R.id.auto_topup_thank_you_page_typo_label);
        mElmeLinDateValue = view.findViewById(R.id.auto_topup_thank_you_page_date_value);
        mElmeLinDateLabel = view.findViewById(R.id.auto_topup_thank_you_page_date_label);
        mElmeLinAmount = view.findViewById(R.id.auto_topup_thank_you_page_amount_value);
        mElmeLinButton = view.findViewById(R.id.auto_topup_thank_you_page_go_to_button);
        mElmeLinPaymentMethodValue = view.findViewById(R.id.auto_topup_thank_you_page_payment_method_value);
    }

    @NonNull
    public static ElmeLinThankYouPageFragment newInstance(PaymentMethod paymentMethodType, boolean elmeLinOnSuccess) {
        ElmeLinThankYouPageFragment myFragment = new ElmeLinThankYouPageFragment();

        Bundle args = new Bundle();
        args.putSerializable(PAYMENT_METHODS_TYPE, paymentMethodType);
        args.putBoolean(AUTO_TOP_UP_ON_SUCCESS, elmeLinOnSuccess);
        myFragment.setArguments(args);

        return myFragment;
    }

    private void setupListeners() {
        // Success: route to DASHBOARD through the view model. Failure: pop one back-stack entry,
        // which returns to the previous screen for the retry labelled on the button. With an empty
        // back stack the click does nothing.
        mElmeLinButton.setOnClickListener(v -> {
            if (mElmeLinOnSuccess)
                mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
            else {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0)
                    fragmentManager.popBackStack();
            }
        });
    }

    /**
     * The success flag picks every variant. With true, the screen shows go-to-dashboard, thanks,
     * the success subtitle, the formatted amount and a visible typology, and hides the date. With
     * false, it shows retry, the error title, the failure subtitle and the amount-error text,
     * hides the typology, and shows today's date.
     */
    private void setupViews() {
        mElmeLinButton.setText(getString(mElmeLinOnSuccess ?
                R.string.top_up_thank_you_page_go_to_dashboard :
                R.string.top_up_retry_button));
        mElmeLinTitle.setText(getString(mElmeLinOnSuccess ?
                R.string.generic_thanks :
                R.string.top_up_auto_something_went_wrong));
        mElmeLinSubTitle.setText(getString(mElmeLinOnSuccess ?
                R.string.top_up_result_success :
                R.string.top_up_ko));
        mElmeLinTypologyValue.setVisibility(mElmeLinOnSuccess ? View.VISIBLE : View.GONE);
        mElmeLinTypologyLabel.setVisibility(mElmeLinOnSuccess ? View.VISIBLE : View.GONE);
        mElmeLinDateValue.setVisibility(mElmeLinOnSuccess ? View.GONE : View.VISIBLE);
        mElmeLinDateLabel.setVisibility(mElmeLinOnSuccess ? View.GONE : View.VISIBLE);

        // The date text is always set, but the flag controls whether it is visible.
        mElmeLinDateValue.setText(DateTimeHelper.formatDate(new Date(), DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
        mElmeLinAmount.setText(mElmeLinOnSuccess ?
                StringsHelper.parseDoubleToAmount(mViewModel.getAmount()) :
                getText(R.string.top_up_auto_amount_error));
        // The payment line is the method's label resource followed directly by the formatted info,
        // with no separator added here.
        mElmeLinPaymentMethodValue.setText(getResources().
                getString(Utils.retrievePaymentMethodLabel(mPaymentMethodType)).concat(Utils.retrievePaymentMethodFormattedInfo(mPaymentMethodType,
                mViewModel.getActivationInfoCandidatePaymentMethod(mPaymentMethodType))));
        mElmeLinNumber.setText(mViewModel.getCurrentLineId());

        // getContext() can be null if the fragment is detached. The value is passed to the view
        // model as it is.
        String elmeLinTypology = mViewModel.getElmeLinTypology(getContext());
        mElmeLinTypologyValue.setText(elmeLinTypology);
    }

    private void setupObservers() {
    }


    @Override
    protected void bindViewModel() {
        // ViewModelProviders.of(this, ...) scopes the view model to this fragment's
        // ViewModelStore. An existing ElmeLinViewModel in that store is reused; otherwise the
        // injected factory creates one.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ElmeLinViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory with the component held by DaggerManager.
        DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not created via newInstance. The fields
        // then keep null and false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPaymentMethodType = (PaymentMethod) bundle.getSerializable(PAYMENT_METHODS_TYPE);
            mElmeLinOnSuccess = bundle.getBoolean(AUTO_TOP_UP_ON_SUCCESS);
        }

        String message = "onCreate: paymentType = " + mPaymentMethodType + ", onSuccess = " + mElmeLinOnSuccess;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_top_up_auto_thank_you_page, container, false);

        return view;
    }

	@Override
	public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // The order matters: views are found first, then filled, then wired.
        findViews(view);
		setupViews();
        setupListeners();
        setupObservers();
	}

}
