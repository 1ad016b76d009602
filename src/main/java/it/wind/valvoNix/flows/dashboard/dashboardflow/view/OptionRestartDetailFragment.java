/*
 * Screen for restarting one option. It shows the option's name, the current line's id, a list of
 * out-order items and the terms text from a check call, and on confirmation it asks the view model
 * to restart the option. The Option arrives through the fragment arguments, the factory is
 * injected from the dashboard flow component, and the view model is built with that factory.
 * onViewCreated reads the arguments, finds and fills the views and attaches listeners, and only
 * then observes LiveData. A failed check closes the screen and shows an error, and a successful
 * restart calls restartDashboard.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Failure;
import firebase.Success;
import app.model7.Option;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.flows.offer.valmenex.view.adapter.OfferDeactivationAdapter;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.ui.AnimationHelper;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderOutOrder;

import java.util.List;

import javax.inject.Inject;

public class OptionRestartDetailFragment extends WindFragment {
    /**
     * Bundle key shared by newInstance, which stores the Option, and getExtras, which reads it
     * back.
     */
    private static final String EXTRA_OPTION_KEY = "Extra-Offer-Code-Key";
    /**
     * Set only by getExtras. The screen must be created through newInstance so that this is
     * non-null before setupViews and setupObservers read it.
     */
    private Option mOption;
    private ImageView mShowMoreIcon;
    private TextView mShowMoreLabel;
    private TextView mConfirmationOfferName;
    private TextView mOfferConfirmation;
    private TextView mOfferConfirmationLong;
    private Button mConfirmOfferButton;
    private OfferDeactivationAdapter mOfferDeactivationAdapter;
    private RecyclerView mOffersDeactivation;
    /**
     * Assigned in bindViewModel, which must run before onViewCreated because setupObservers uses
     * it there.
     */
    public DashboardViewModel mViewModel;
    private Group mOfferAutoTopUpnGroup;
    private SwitchCompat mElmeLinSwitchCompat;
    private Group mOfferDeactivationGroup;
    private TextView mConfirmationNumberOffer;
    /**
     * Filled by injectDependencies through DashboardFlowComponent and read in bindViewModel, so
     * injection must come first.
     */
    @Inject
    public DashboardViewModelFactory dashboardViewModelFactory;

    @NonNull
    public static OptionRestartDetailFragment newInstance(@NonNull Option offer) {
        OptionRestartDetailFragment fragment = new OptionRestartDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_OPTION_KEY, offer);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_option_restart_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getExtras comes first because setupViews fills the name from mOption. findViews must run
        // before setupViews and setupListeners, which use the views it assigns.
        getExtras();
        findViews(view);
        setupViews();
        setupListeners();
        // Observers are attached last so that the adapter created in setupViews exists when a
        // check result arrives.
        setupObservers();

    }

    private void findViews(@NonNull View view) {
        mShowMoreIcon = view.findViewById(R.id.option_show_more_icon);
        mShowMoreLabel = view.findViewById(R.id.option_show_more_label);
        mConfirmOfferButton = view.findViewById(R.id.option_continue_button);
        mOfferAutoTopUpnGroup = view.findViewById(R.id.option_auto_top_up_group);
        mOffersDeactivation = view.findViewById(R.id.option_offers_deactivation);
        mConfirmationOfferName = view.findViewById(R.id.confirmation_option_name);
        mElmeLinSwitchCompat = view.findViewById(R.id.option_auto_top_up_switch);
        mOfferDeactivationGroup = view.findViewById(R.id.option_deactivation_group);
        mOfferConfirmation = view.findViewById(R.id.option_confirmation_short_text);
        mConfirmationNumberOffer = view.findViewById(R.id.option_confirmation_number);
        mOfferConfirmationLong = view.findViewById(R.id.option_confirmation_long_text);
        mOfferConfirmationLong.setVisibility(View.GONE);
    }

    private void getExtras() {
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_OPTION_KEY)) {
                mOption = (Option) getArguments().getSerializable(EXTRA_OPTION_KEY);

            }
        }
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Tied to this fragment's ViewModelStore, so the same DashboardViewModel survives
        // configuration changes of this fragment.
        mViewModel = ViewModelProviders.of(this, dashboardViewModelFactory).get(DashboardViewModel.class);
    }

    private void setupViews() {
        mOfferDeactivationAdapter = new OfferDeactivationAdapter();
        mOffersDeactivation.setAdapter(mOfferDeactivationAdapter);
        // The short terms header is capped at two lines, and the full terms go into the separate
        // long text view, which starts hidden.
        mOfferConfirmation.setMaxLines(2);
        fillOptionViews(mOption);
    }

    private void fillOptionViews(@NonNull Option option) {
        mConfirmationOfferName.setText(option.getName());
    }

    private void setupListeners() {
        // Reads the visibility before flipping it. VISIBLE becomes GONE with the icon rotated from
        // 180 to 0 degrees, and any other state becomes VISIBLE with the icon rotated from 0 to
        // 180. The label and the icon share this listener, so tapping either one toggles the text.
        View.OnClickListener listener = v1 -> {
            int visibility = mOfferConfirmationLong.getVisibility();
            mOfferConfirmationLong.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (visibility == View.VISIBLE) {
                AnimationHelper.rotateView(mShowMoreIcon, 180f, 0f);
            } else {
                AnimationHelper.rotateView(mShowMoreIcon, 0f, 180f);
            }
        };
        mShowMoreLabel.setOnClickListener(listener);
        mShowMoreIcon.setOnClickListener(listener);
        // When checked the button shows offer_config_label, and when unchecked it shows
        // offer_confirm_label.
        mElmeLinSwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> mConfirmOfferButton.setText(isChecked ? R.string.offer_config_label : R.string.offer_confirm_label));
        mConfirmOfferButton.setOnClickListener(v -> restartOffer());
    }

    private void setupObservers() {
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and a new one is added on the next onViewCreated.
        mViewModel.checkInOffer(mOption.getCode())

                .observe(getViewLifecycleOwner(), result -> {
                    if (result instanceof Success) {
                        ChangeOrderCheckResponse dataResult = result.getData();
                        // A Success without data leaves the list and the texts unchanged.
                        if (dataResult != null) {
                            List<ChangeOrderOutOrder> items = dataResult.getOutOrders();
                            mOfferDeactivationAdapter.setItemList(items);
                            mOfferConfirmation.setText(StringsHelper.fromHtml(dataResult.getTermsHeader()));
                            mOfferConfirmationLong.setText(StringsHelper.fromHtml(dataResult.getTerms()));
                        }
                    } else if (result instanceof Failure && result.getError() != null) {
                        if (result.getError().getMessage() != null) {
                            getArchBaseActivity().onBackPressed();
                            mViewModel.showErrorDialog(result.getError().getMessage());
                        } else {
                            getArchBaseActivity().onBackPressed();
                            mViewModel.showErrorDialog(getString(R.string.generic_error_message));
                        }
                    }
                });
        mViewModel.getCurrentLineLiveData().observe(getViewLifecycleOwner(), line -> {
            if (line != null) {
                fillLineViews(line);
            }
        });
    }

    private void fillLineViews(@NonNull Line line) {
        mConfirmationNumberOffer.setText(getString(R.string.offer_restart_confirmation_number_text, line.getId()));
    }

    private void restartOffer() {

        // Observed with the fragment itself as owner, so each tap adds an observer that stays
        // until the fragment is destroyed.
        mViewModel.restartOffer(mOption.getCode()).observe(this, result -> {
            // Tracked on every emission before the result type is checked. A Success then tracks
            // OK and restarts the dashboard, and a Failure tracks KO and passes the result to
            // postError.
            mViewModel.trackOfferRestarting(mOption);
            if (result instanceof Success) {
                mViewModel.trackOfferRestartingResult(mOption, AnalyticsParameter.Result.OK);
                mViewModel.restartDashboard();
            } else if (result instanceof Failure) {
                mViewModel.trackOfferRestartingResult(mOption, AnalyticsParameter.Result.KO);
                mViewModel.postError(getContext(), result);
            }
        });
    }
}
