/*
 * Shows the result screen after an automatic top-up attempt, switching every text, visibility and
 * the button action on the onSuccess flag from the fragment arguments. newInstance packs the
 * payment method and the flag into the arguments, onCreate unpacks them, and onViewCreated binds
 * the views, fills them from the view model and wires the button. The view model is fetched in
 * onAttachInit with the injected factory, so injection and that hook must both have run before
 * populateContent reads it. On success the button goes to the dashboard; on failure it pops the
 * back stack so the user can retry.
 */
package app.topup.ui;

import app.repository.DateTimeHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.model2.PaymentMethod;

import app.textkeys.TextHelper;

import app.viewmodel.factory.MultiViewModelFactory;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.util.AppUtils;

import app.topup2.ElmeLinViewModel;

import app.base.BaseFragment2;

import app.di2.DaggerManager;

import it.wind.valvoNix.R;

import java.util.Date;

import javax.inject.Inject;

public class ElmeLinThankYouFragment extends BaseFragment2 {

    public static final String TAG = "ElmeLinThankYouPageFr";

    @Inject
    public MultiViewModelFactory viewModelFactory;

    public ElmeLinViewModel viewModel;

    public TextView titleView;
    public TextView subTitleView;
    public TextView numberValueView;
    public TextView typoValueView;
    public TextView dateValueView;
    public TextView amountValueView;
    public TextView paymentMethodValueView;
    public TextView goToButton;

    public TextView typoLabelView;
    public TextView dateLabelView;



    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    public static final String ARG_PAYMENT_METHOD_TYPE = "PAYMENT_METHODS_TYPE";

    public static final String ARG_AUTO_TOP_UP_ON_SUCCESS = "AUTO_TOP_UP_ON_SUCCESS";

    public PaymentMethod paymentMethodType;
    /**
     * Stays false when the fragment has no arguments, so the failure layout is the default.
     */
    public boolean onSuccess = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up_auto_thank_you_page, container, false);
        return view;
    }


    public final void bindViews(@NonNull final View view) {
        titleView = view.findViewById(R.id.auto_topup_thank_you_page_title);
        subTitleView = view.findViewById(R.id.auto_topup_thank_you_page_sub_title);
        numberValueView = view.findViewById(R.id.auto_topup_thank_you_page_number_value);
        typoValueView = view.findViewById(R.id.auto_topup_thank_you_page_typo_value);
        typoLabelView = view.findViewById(R.id.auto_topup_thank_you_page_typo_label);
        dateValueView = view.findViewById(R.id.auto_topup_thank_you_page_date_value);
        dateLabelView = view.findViewById(R.id.auto_topup_thank_you_page_date_label);
        amountValueView = view.findViewById(R.id.auto_topup_thank_you_page_amount_value);
        goToButton = view.findViewById(R.id.auto_topup_thank_you_page_go_to_button);
        paymentMethodValueView = view.findViewById(R.id.auto_topup_thank_you_page_payment_method_value);
    }


    /**
     * Each field is chosen by onSuccess. For example, with onSuccess false the title reads the
     * error text, the type row is hidden, the date row is shown with today's date, and the amount
     * shows an error string instead of the euro amount.
     */
    public final void populateContent() {
        goToButton.setText(getString(onSuccess ? R.string.top_up_thank_you_page_go_to_dashboard : R.string.top_up_retry_button));

        titleView.setText(getString(onSuccess ? R.string.generic_thanks : R.string.top_up_auto_something_went_wrong));

        subTitleView.setText(getString(onSuccess ? R.string.top_up_result_success : R.string.top_up_ko));

        typoValueView.setVisibility(onSuccess ? View.VISIBLE : View.GONE);
        typoLabelView.setVisibility(onSuccess ? View.VISIBLE : View.GONE);

        dateValueView.setVisibility(onSuccess ? View.GONE : View.VISIBLE);
        dateLabelView.setVisibility(onSuccess ? View.GONE : View.VISIBLE);

        // The date is the current device time at the moment the view is built, not a time held by
        // the view model.
        dateValueView.setText(DateTimeHelper.formatDate(new Date(), DateTimeHelper.DateFormatType.PRINT_DATE_FORMAT));
        amountValueView.setText(onSuccess ? TextHelper.formatEuro(viewModel.getTopUpAmount()) : getText(R.string.top_up_auto_amount_error));
        // The payment text is the localized name of the method type followed by the formatted
        // detail that the view model holds for that same type.
        paymentMethodValueView.setText(getResources().getString(AppUtils.getPaymentMethodLabel(paymentMethodType)).concat(AppUtils.formatPaymentInfo(paymentMethodType, viewModel.getPaymentMethodDetail(paymentMethodType))));
        numberValueView.setText(viewModel.getLineNumber());
        typoValueView.setText(viewModel.getTopUpTypeDescription(getContext()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            // A missing key leaves paymentMethodType null and onSuccess false, because
            // getSerializable returns null and getBoolean returns false for absent keys.
            paymentMethodType = (PaymentMethod) args.getSerializable(ARG_PAYMENT_METHOD_TYPE);
            onSuccess = args.getBoolean(ARG_AUTO_TOP_UP_ON_SUCCESS);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onCreate: paymentType = ");
        sb.append(paymentMethodType);
        sb.append(", onSuccess = ");
        sb.append(onSuccess);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        populateContent();
        setupListeners();
        onViewsReady();
    }

    public final void setupListeners() {
        goToButton.setOnClickListener(view -> handleBackClick(view));
    }

    /**
     * On failure the back stack is popped only if it has at least one entry; with an empty stack
     * or no fragment manager the click does nothing.
     */
    private void handleBackClick(View view) {
        if (onSuccess) {
            viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        } else {
            FragmentManager fm = getFragmentManager();
            if (fm != null && fm.getBackStackEntryCount() > 0){
                fm.popBackStack();
            }
        }
    }

    public final void onViewsReady() {

    }


    /**
     * The fragment's state travels only in the arguments bundle, so it survives recreation;
     * callers should use this method instead of the constructor.
     */
    @NonNull
    public static ElmeLinThankYouFragment newInstance(PaymentMethod paymentMethodsType, boolean onSuccess) {
        ElmeLinThankYouFragment fragment = new ElmeLinThankYouFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAYMENT_METHOD_TYPE, paymentMethodsType);
        args.putBoolean(ARG_AUTO_TOP_UP_ON_SUCCESS, onSuccess);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().injectElmeLinThankYou(this);
    }

    @Override
    public void onAttachInit() {
        // The owner is this fragment, so the view model lives in this fragment's own store and is
        // kept across its configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ElmeLinViewModel.class);
    }
}
