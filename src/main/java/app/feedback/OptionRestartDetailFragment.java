/*
 * Shows one option's restart detail: its name, the terms fetched for it, the offers listed for
 * deactivation and the current line's number, with a continue button that calls loadOfferDetail
 * for the option. newInstance stores the Option in the arguments, and onViewCreated reads it back,
 * binds views, builds the offers adapter, wires clicks and starts observing the detail and the
 * current line. The DashboardViewModel is created in onAttachInit from the injected factory, and
 * every handler uses it. The result of continue is tracked and either shows the delete
 * confirmation or goes to the view model's error handling.
 */
package app.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import analytics.UsageLabels;
import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.model2.Line;
import app.model3.ChangeOrderCheckResponse;
import app.model3.ChangeOrderOutOrder;
import app.nba2.NbaViewModelFactory;
import app.textkeys.TextHelper;
import app.ui.AnimationHelper;
import dashboard.DashboardViewModel;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.R;
import app.model7.Option;
import ui.deactivation.OfferDeactivationAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows detail of selected option.
 */

public class OptionRestartDetailFragment extends BaseFragment2 {

    /**
     * Key to store and read the selected option to/from arguments.
     */
    public static final String OPTION_KEY = "Extra-Offer-Code-Key";

    /**
     * Set by the members injector. onAttachInit needs it to be non-null to build viewModel.
     */
    @Inject
    public NbaViewModelFactory viewModelFactory;

    /**
     * Read from the arguments by readOptionArgument and stays null if the key is absent.
     * setupDeactivationList, observeDetails and observeOptionStatus all dereference it.
     */
    public Option option;

    public DashboardViewModel viewModel;

    public ImageView showMoreIcon;

    public TextView showMoreLabel;

    public TextView confirmationOptionName;

    public TextView confirmationShortText;

    public SwitchCompat elmeLinSwitch;

    public Group deactivationGroup;

    public Group elmeLinGroup;

    public Button continueButton;

    public RecyclerView deactivationOffers;

    public TextView confirmationNumberText;

    public TextView confirmationLongText;

    /**
     * Created in setupDeactivationList, which onViewCreated runs before observeDetails, so
     * handleDetailsResult finds it already set.
     */
    public OfferDeactivationAdapter offersAdapter;

    public OptionRestartDetailFragment() {
        // Required empty public constructor
    }

    /*-----------------------------------------------------------------------------------------
    --------------------------------------- ON RESULTS-----------------------------------------
    -----------------------------------------------------------------------------------------*/

    private void onDeactivationResult(Resource2<?> result) {
        // Tracks an attempt for every emitted result, before the outcome is known. A result that
        // is neither Success nor Failure gets only this call. A Success then tracks OK and shows
        // the confirmation, and a Failure tracks KO and hands the error to the view model with the
        // current Context.
        viewModel.trackOfferActivation(option);
        if (result instanceof Success) {
            viewModel.trackOfferActivationResult(option, UsageLabels.ResultCode.OK);
            viewModel.showDeleteConfirm();
        } else if (result instanceof Failure) {
            viewModel.trackOfferActivationResult(option, UsageLabels.ResultCode.KO);
            viewModel.handleError(getContext(), result);
        }
    }

    /*-----------------------------------------------------------------------------------------
    --------------------------------------- ON CLICKS-----------------------------------------
    -----------------------------------------------------------------------------------------*/

    private void toggleShowMore(View v) {
        // Uses the long text's current visibility as the toggle state. VISIBLE becomes GONE and
        // the icon turns from 180 to 0 degrees; any other state shows the text and turns the icon
        // from 0 to 180 degrees.
        final int visibility = confirmationLongText.getVisibility();
        confirmationLongText.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (visibility == View.VISIBLE) {
            AnimationHelper.rotate(showMoreIcon, 180f, 0f);
        } else {
            AnimationHelper.rotate(showMoreIcon, 0f, 180f);
        }
    }

    /**
     * A Success with data fills the offers list and renders the short header and the full terms
     * from HTML. A Success without data changes nothing.
     */
    private void handleDetailsResult(Resource2<ChangeOrderCheckResponse> result) {
        if (result instanceof Success) {
            final ChangeOrderCheckResponse details = result.getData();
            if (details != null) {
                final List<ChangeOrderOutOrder> outOrders = details.getOutOrders();
                offersAdapter.setItems(outOrders);
                confirmationShortText.setText(TextHelper.fromHtml(details.getTermsHeader()));
                confirmationLongText.setText(TextHelper.fromHtml(details.getTerms()));
            }

        } else if (result instanceof Failure) {
            // A Failure leaves the screen through the activity's back action and posts a message:
            // the error's own message, or the generic error string when the message is null. A
            // Failure with no error object is ignored.
            if (result.getError() != null) {
                if (result.getError().getMessage() == null) {
                    getArchActivity().onBackPressed();
                    viewModel.sendMessage(getString(R.string.generic_error_message));
                } else {
                    getArchActivity().onBackPressed();
                    viewModel.sendMessage(result.getError().getMessage());
                }
            }
        }

    }

    /*-----------------------------------------------------------------------------------------
    ---------------------------------------- VIEWS---------------------------------------------
    -----------------------------------------------------------------------------------------*/

    /**
     * Get a new instance of the fragment.
     *
     * @return New instance.
     */
    @NonNull
    public static OptionRestartDetailFragment newInstance(@NonNull final Option option) {
        // The option is stored as a Serializable in the arguments, so readOptionArgument can
        // restore it when the fragment is recreated.
        final OptionRestartDetailFragment restartDetailFragment = new OptionRestartDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OPTION_KEY, option);
        restartDetailFragment.setArguments(bundle);
        return restartDetailFragment;
    }

    /**
     * Shows the confirmation number information.
     *
     * @param line Line to obtain its phone number..
     */
    public final void showConfirmationNumber(@NonNull final Line line) {
        // Formats the line's MSISDN into the confirmation number string resource.
        confirmationNumberText.setText(getString(R.string.offer_restart_confirmation_number_text, line.getMsisdn()));
    }

    /**
     * Binds the needed fragment views.
     *
     * @param fragment Root view that contains the views to be bound.
     */
    public final void bindViews(@NonNull final View fragment) {
        showMoreIcon = fragment.findViewById(R.id.option_show_more_icon);
        showMoreLabel = fragment.findViewById(R.id.option_show_more_label);
        continueButton = fragment.findViewById(R.id.option_continue_button);
        elmeLinGroup = fragment.findViewById(R.id.option_auto_top_up_group);
        deactivationOffers = fragment.findViewById(R.id.option_offers_deactivation);
        confirmationOptionName = fragment.findViewById(R.id.confirmation_option_name);
        elmeLinSwitch = fragment.findViewById(R.id.option_auto_top_up_switch);
        deactivationGroup = fragment.findViewById(R.id.option_deactivation_group);
        confirmationShortText = fragment.findViewById(R.id.option_confirmation_short_text);
        confirmationNumberText = fragment.findViewById(R.id.option_confirmation_number);
        confirmationLongText = fragment.findViewById(R.id.option_confirmation_long_text);
        // The terms start collapsed, so the first tap on the label or icon expands them.
        confirmationLongText.setVisibility(View.GONE);
    }

    public final void readOptionArgument() {
        // Nothing is read when the arguments or the key are missing, so any earlier option stays
        // in place.
        if (getArguments() != null && getArguments().containsKey(OPTION_KEY)) {
            option = (Option) getArguments().getSerializable(OPTION_KEY);
        }
    }

    public final void observeOptionStatus() {
        // Each call registers a new observer on the LiveData returned for the option's code name.
        // The fragment itself is the owner, not its view, and every emission goes to
        // onDeactivationResult.
        viewModel.loadOfferDetail(option.getCodeName()).observe(this, result -> onDeactivationResult(result));
    }

    public final void setupListeners() {
        // One listener serves both the label and the icon, so either one expands or collapses the
        // terms.
        final View.OnClickListener clickListener = v -> toggleShowMore(v);
        showMoreLabel.setOnClickListener(clickListener);
        showMoreIcon.setOnClickListener(clickListener);
        // The switch only changes the button label. Continue calls observeOptionStatus whatever
        // the switch state.
        elmeLinSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onElmeLinChanged(buttonView, isChecked));
        continueButton.setOnClickListener(v -> onContinueClicked(v));
    }

    public final void observeDetails() {
        // Both observers use the view's lifecycle owner, so they stop when the view is destroyed.
        viewModel.loadOfferInfo(option.getCodeName()).observe(getViewLifecycleOwner(), result -> handleDetailsResult(result));
        viewModel.getCurrentLineLiveData().observe(getViewLifecycleOwner(), line -> onLineChanged(line));
    }

    public final void setupDeactivationList() {
        offersAdapter = new OfferDeactivationAdapter();
        deactivationOffers.setAdapter(offersAdapter);
        // The short text is capped at two lines, and the option name is shown at once from the
        // argument.
        confirmationShortText.setMaxLines(2);
        showOptionName(option);
    }

    /*-----------------------------------------------------------------------------------------
    ----------------------------------COMMON FRAGMENT METHODS-----------------------------------
    -----------------------------------------------------------------------------------------*/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_option_restart_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the option must be read before setupDeactivationList and observeDetails
        // use it, and the views must be bound before the adapter, listeners and observers touch
        // them.
        super.onViewCreated(view, savedInstanceState);
        readOptionArgument();
        bindViews(view);
        setupDeactivationList();
        setupListeners();
        observeDetails();
    }

    @Override
    public void injectDependencies2() {
        // Injection goes through the profile component, which fills viewModelFactory.
        DaggerManager.getInstance().getProfileComponent().injectOptionRestartDetailFragment(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment as the ViewModelStoreOwner. The injected factory must already be
        // set.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DashboardViewModel.class);
    }

    private void onElmeLinChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the config label and unchecked shows the confirm label.
        continueButton.setText(isChecked ? R.string.offer_config_label : R.string.offer_confirm_label);
    }

    private void onContinueClicked(View v) {
        observeOptionStatus();
    }

    private void onLineChanged(Line line) {
        // Null lines are skipped, so the number text keeps its last value.
        if (line != null) {
            showConfirmationNumber(line);
        }
    }

    public final void showOptionName(@NonNull final Option option) {
        confirmationOptionName.setText(option.getName());
    }

}
