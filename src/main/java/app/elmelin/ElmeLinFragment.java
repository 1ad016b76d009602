/*
 * Lets the user set up or turn off a renewal for the current line by wiring an ElmeLinController
 * view to an ElmeLinViewModel. The renewal has an option, a time, a threshold and an amount. Work
 * starts once the fragment is visible and its view exists: observeLineChanges watches the selected
 * line. Either a line or a successful status result then leads to checkElmeLinEligibility, which
 * shows a notice dialog or calls initElmeLin. initElmeLin initialises the view model, builds the
 * controller in setupView, and subscribes to view model data that fills in the phone number,
 * offers, options, amounts, the active renewal and the pending-order flag. Each picker runs
 * through one of four SingleLiveEvent fields: the controller asks for a chooser, the dialog posts
 * the picked item into that event, and an observer hands it back to the controller.
 */
package app.elmelin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.chooser.ChooseDialogFragment;
import app.chooser.ChooseNumberDialogFragment;
import app.chooser.ChooseValueItem;
import app.chooser.ShowValueItem;
import app.config.AppConfig;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.log.AppLog;
import app.model2.Line;
import app.model2.PaymentMethod;
import app.onboarding.OnBoardingMode;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.topup2.ElmeLinViewModel;
import app.topup4.ActivationInfo;
import app.topup4.CheckOrderPendingResponse;
import app.topup4.CustomerName;
import app.topup4.PricesResponseChTopUp;
import app.topup4.TopUpOffer;
import app.topup4.TopUpOption;
import app.viewmodel.factory.MultiViewModelFactory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ElmeLinFragment extends BaseFragment2 {

    public static final String TAG = "AutoTopUpFragmentPSD2";

    /**
     * Filled through the deals component in injectDependencies2 and read in onAttachInit, so
     * injection has to happen before onAttachInit runs.
     */
    @Inject
    public MultiViewModelFactory viewModelFactory;

    /**
     * Null until setupView runs; toggleElmeLin reads its hasPendingRenewal field, which
     * handleThreshold keeps up to date.
     */
    public ElmeLinController elmeLinView;
    /**
     * Created in onAttachInit from a provider keyed on this fragment, so repeated lookups return
     * the same instance while the fragment's view model store lives.
     */
    public ElmeLinViewModel viewModel;
    /**
     * Holds the last value passed to setUserVisibleHint; onDestroyView clears it, so a recreated
     * view only starts observing after a new visible hint.
     */
    public boolean isVisibleToUser = false;
    /**
     * Looked up in setupView; observeViewModel and hideScrollView switch it between VISIBLE and
     * GONE.
     */
    public NestedScrollView scrollView;

    /**
     * One event per picker: showChooserDialog attaches the event to its dialog, and setupView
     * observes each event with the matching handler that forwards the picked item to the
     * controller.
     */
    public SingleLiveEvent<ChooseValueItem>
            twoLineChoices = new SingleLiveEvent<>(),
            timeChoices = new SingleLiveEvent<>(),
            amountChoices = new SingleLiveEvent<>(),
            amountLimitChoices = new SingleLiveEvent<>();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_top_up_auto_psd2, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().inject(this);
    }

    @Override
    public void onAttachInit() {
        // ViewModelProvider keyed on this fragment returns the existing ElmeLinViewModel if one
        // was already created for it, and only otherwise asks viewModelFactory for a new one.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ElmeLinViewModel.class);
    }

    /**
     * Keeps track of the reference of the ElmeLinView as well all his input/output live data
     *
     * @param rootView parent view
     */
    public final void setupView(@NonNull final View rootView) {
        // elmeLinView is created here. Every handler that touches it assumes setupView has
        // already run.
        elmeLinView = new ElmeLinController(rootView, getArchActivity());

        // The controller's pending-update callback goes to onBackClicked, which routes to the
        // dashboard.
        elmeLinView.setPendingUpdateListener(this::onBackClicked);
        // Each bind call gives the controller a callback that opens the chooser for one field,
        // using the item list the controller passes in.
        elmeLinView.bindOffersListeners(this::showTwoLineChoices);
        elmeLinView.bindTimeListeners(this::showTimeChoices);
        elmeLinView.bindThresholdListeners(this::showAmountLimitChoices);
        elmeLinView.bindAmountListeners(this::showAmountChoices);

        // Bound to the view lifecycle, so these observers are dropped when the view is destroyed
        // and return only if setupView runs again.
        twoLineChoices.observe(getViewLifecycleOwner(), this::onTwoLineChanged);
        timeChoices.observe(getViewLifecycleOwner(), this::onTimeChanged);
        amountLimitChoices.observe(getViewLifecycleOwner(), this::onAmountLimitChanged);
        amountChoices.observe(getViewLifecycleOwner(), this::onAmountChanged);

        elmeLinView.setDeleteListener(this::onElmeLinToggleClicked);
        // Assigned before observeViewModel runs, which sets its visibility straight away.
        scrollView = rootView.findViewById(R.id.scroll_id);
        elmeLinView.setSubmitListener(this::onSaveClicked);

        elmeLinView.setSelectiveRechargeListener(new SelectiveRechargeListener() {
            @Override
            public void onSignInClicked() {
                // Sign-in from the controller starts onboarding in registration mode.
                viewModel.goOnBoarding(OnBoardingMode.REGISTRATION);
            }

            @Override
            public void onDialogEvent(@NonNull WindDialog dialog) {
                viewModel.setPreferredFlag(true);
                dialog.showDialog(getArchActivity());
            }

            @Override
            public void onBackClicked() {

            }
        });
    }

    private void onSaveClicked(View v) {
        // Reads the controller's current option, time, threshold and amount, passes them to the
        // view model in that order, then dismisses the payment step.
        viewModel.saveSelectedOptions(elmeLinView.getSelectedOption(), elmeLinView.getSelectedTime(), elmeLinView.getSelectedThreshold(), elmeLinView.getSelectedAmount());
        viewModel.dismissPayment();
    }

    public final void toggleElmeLin() {
        // While the pending flag from handleThreshold is true, the view model shows a dialog and
        // no result is observed for handleDisableResult.
        if (elmeLinView.hasPendingRenewal) {
            viewModel.showWindDialog();
        } else {
            // The result from observeResult is handled by handleDisableResult for as long as the
            // view lives.
            viewModel.observeResult().observe(getViewLifecycleOwner(), this::handleDisableResult);
        }
    }

    private void onElmeLinToggleClicked(View view) {
        toggleElmeLin();
    }

    /**
     * Null values are ignored here and in the three handlers below, so only a real pick reaches
     * the controller.
     */
    private void onAmountLimitChanged(@Nullable ChooseValueItem value) {
        if (value != null) {
            elmeLinView.selectThresholdItem(value);
        }
    }

    private void onAmountChanged(@Nullable ChooseValueItem value) {
        if (value != null) {
            elmeLinView.selectAmountItem(value);
        }
    }

    private void onTimeChanged(@Nullable ChooseValueItem value) {
        if (value != null) {
            elmeLinView.selectTimeItem(value);
        }
    }

    private void onTwoLineChanged(@Nullable ChooseValueItem value) {
        if (value != null) {
            elmeLinView.selectOption(value);
        }
    }

    private void onBackClicked(View view) {
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
    }

    /**
     * Shows the "2 line" options chooser dialog.
     *
     * @param chooseValues Available items to pick.
     */
    private void showTwoLineChoices(final ArrayList<ChooseValueItem> chooseValues) {
        // The picked item comes back through twoLineChoices to onTwoLineChanged; the other three
        // show methods each pair their title with their own event the same way.
        showChooserDialog(chooseValues, getString(R.string.auto_top_up_type_two_line), "", twoLineChoices);
    }

    /**
     * Shows the "Time" options chooser dialog.
     *
     * @param chooseValues Available items to pick.
     */
    private void showTimeChoices(final ArrayList<ChooseValueItem> chooseValues) {
        showChooserDialog(chooseValues, getString(R.string.auto_top_up_time), "", timeChoices);
    }

    /**
     * Shows the "Threshold" options chooser dialog.
     *
     * @param chooseValues Available items to pick.
     */
    private void showAmountLimitChoices(final ArrayList<ChooseValueItem> chooseValues) {
        showChooserDialog(chooseValues, getString(R.string.auto_top_up_amount_limit), "", amountLimitChoices);
    }

    /**
     * Shows the "Amount" options chooser dialog.
     *
     * @param chooseValues Available items to pick.
     */
    private void showAmountChoices(final ArrayList<ChooseValueItem> chooseValues) {
        showChooserDialog(chooseValues, getString(R.string.auto_top_up_amount), "", amountChoices);
    }


    /**
     * Shows the renewal offers
     *
     * @param offers a list of {@link TopUpOffer}
     */
    private void showOffers(List<TopUpOffer> offers) {
        // A null or empty list leaves the controller's offers as they were.
        if (offers != null && !offers.isEmpty()) {
            elmeLinView.setOffers(offers);

            // The offer summary then opens the renewal offers list through
            // showRenewalOffersDialog.
            elmeLinView.bindOfferSummaryListener(this::showRenewalOffersDialog);

            // Logs a header, one tab-indented line per offer name, and a closing newline, all at
            // warning level.
            AppLog.logWarning(TAG, "Offers:");
            for (TopUpOffer offer : offers) {
                AppLog.logWarning(TAG, "\n\t" + offer.getName());
            }
            AppLog.logWarning(TAG, "\n");
        }
    }

    /**
     * This method and the next two open the same list dialog with the same title; they are bound
     * as callbacks in showOffers and showActiveRenewal.
     */
    private void showRenewalOffersList(ArrayList offerList) {
        showListDialog(offerList, getString(R.string.auto_top_up_offerte_rinnovate), "");
    }

    private void showRenewalOffersDialog(ArrayList offerList) {
        showListDialog(offerList, getString(R.string.auto_top_up_offerte_rinnovate), "");
    }

    private void showRenewalOffers(ArrayList offerList) {
        showListDialog(offerList, getString(R.string.auto_top_up_offerte_rinnovate), "");
    }

    /**
     * Shows the options required to make a top up.
     *
     * @param options a list of options
     */
    private void showRenewalOptions(List options) {
        // A null list is ignored; the cast in the loop expects every element to be a CustomerName
        // and throws ClassCastException otherwise.
        if (options != null) {
            elmeLinView.setOptions(viewModel.getOptionsResult().getValue());

            AppLog.logWarning(TAG, "TopUpSpinnerItem of RenewalOptions:");
            for (CustomerName elmeLinOption : (List<CustomerName>) options) {
                AppLog.logWarning(TAG, "\n\t" + elmeLinOption);
            }
            AppLog.logWarning(TAG, "\n");
        }
    }

    private void handleLines(Resource2<List<PricesResponseChTopUp>> paymentMethods) {
        // Only a Success with a non-empty list changes the amount items; a Failure shows an error,
        // and any other state is ignored.
        if (paymentMethods instanceof Success) {

            if (paymentMethods.getData() != null && !paymentMethods.getData().isEmpty()) {

                // Collects the amounts to offer; for an SME line it is replaced by one entry's
                // amounts instead of being added to.
                List<TopUpOption> pricesList = new ArrayList<>();

                List<PricesResponseChTopUp> prices = paymentMethods.getData();
                // Example: a non-SME entry with amounts [5, 10] and an SME entry with [20]. For an
                // SME line the loop passes over the first entry, reaches the SME one and returns
                // with distinctAmounts([20]). For any other line it skips the SME entry and ends
                // with distinctAmounts([5, 10]).
                for (PricesResponseChTopUp price : prices) {
                    if (viewModel.getCurrentLine().isSme()) {
                        // Each price's type string must be the name of a PaymentMethod constant,
                        // since valueOf throws IllegalArgumentException for any other string.
                        if (PaymentMethod.valueOf(price.getPaymentMethodType()).equals(PaymentMethod.SME)) {
                            pricesList = price.getAmounts();
                            elmeLinView.setAmountItems(viewModel.distinctAmounts(pricesList));
                            // Returning here means later SME entries are never read and the call
                            // at the end of the method is skipped.
                            return;
                        }
                    } else if (!(PaymentMethod.valueOf(price.getPaymentMethodType()).equals(PaymentMethod.SME))) {
                        pricesList.addAll(price.getAmounts());
                    }

                }
                // Reached for a non-SME line, or for an SME line with no SME entry, in which case
                // the list is still empty.
                elmeLinView.setAmountItems(viewModel.distinctAmounts(pricesList));
            }
        } else if (paymentMethods instanceof Failure) {
            viewModel.showError(getContext(), paymentMethods);
        }
    }

    /**
     * Passes to the view whether the user has an active renewal or not.
     *
     * @param hasActiveRenewal boolean value
     */
    private void handleHasActiveRenewal(Boolean hasActiveRenewal) {
        // A null value leaves the controller unchanged.
        if (hasActiveRenewal != null) {
            AppLog.logWarning(TAG, "There is an active renewal? " + hasActiveRenewal);
            elmeLinView.setHasActiveRenewal(hasActiveRenewal);
        }
    }

    /**
     * Passes to the view whether the renewal has a pending order.
     *
     * @param threshold result of the pending order check
     */
    private void handleThreshold(Resource2<CheckOrderPendingResponse> threshold) {
        // Only a Success carrying data updates the pending flag, which toggleElmeLin reads.
        if (threshold instanceof Success) {
            CheckOrderPendingResponse pendingResponse = threshold.getData();
            if (pendingResponse != null) {
                elmeLinView.setHasPendingRenewal(pendingResponse.isPending());
            }
        } else if (threshold instanceof Failure) {
            viewModel.showError(getContext(), threshold);
        }
    }

    /**
     * Shows the active renewal, if there is one
     *
     * @param activeRenewal an optional {@link ActivationInfo} that can be null
     */
    private void showActiveRenewal(@Nullable ActivationInfo activeRenewal) {
        if (activeRenewal != null) {
            elmeLinView.showActivation(activeRenewal, this::showRenewalOffers);
            elmeLinView.bindOfferSummaryListener(this::showRenewalOffersList);
            AppLog.logWarning(TAG, "Active Renewal: " + activeRenewal.toString());
        }
    }

    private void handleStatus(Resource2 status) {
        // A null status, or one that is neither Success nor Failure, does nothing.
        if (status != null) {
            if (status instanceof Success) {
                checkElmeLinEligibility();
            } else if (status instanceof Failure) {
                // On failure an error dialog is shown; its confirm action, through
                // DashboardDialogListener, returns to the dashboard.
                WindDialog.DialogBuilder dialogBuilder = new WindDialog.DialogBuilder(requireContext(), WindDialog
                        .DialogVariant.OB2, WindDialog.DialogType.ERROR,
                        getResources().getString(R.string.generic_error_title));
                dialogBuilder.confirmText(getString(R.string.generic_ok));
                WindDialog movedDialog = dialogBuilder.listener(new DashboardDialogListener(this))
                        .create();
                movedDialog.showDialog(getArchActivity());
            }
        }
    }

    private void handleLineSelected(Line line) {
        // A null line waits for the status result before the eligibility check; removing earlier
        // observers first keeps a single handleStatus subscription if this branch runs more than
        // once.
        if (line == null) {
            LiveData<Resource2> statusLiveData = viewModel.getStatusLiveData();
            statusLiveData.removeObservers(getViewLifecycleOwner());
            statusLiveData.observe(getViewLifecycleOwner(), this::handleStatus);
        } else {
            // A known line goes straight to the eligibility check.
            checkElmeLinEligibility();
        }
    }

    private void handleDisableResult(Resource2 resource) {
        if (resource != null) {
            AppLog.logWarning(TAG, "Disable Result: " + resource.toString());
            if (resource instanceof Success) {
                AppLog.logWarning(TAG, "success");
                // Success only hands the view model a listener; the view switches to
                // DISABLE_SUCCESS_MODE when that listener's onConfirm runs.
                viewModel.setDialogListener(new DisableSuccessDialogListener(this));
            } else if (resource instanceof Failure) {
                AppLog.logWarning(TAG, "error: " + resource.getError());
                viewModel.showError(getContext(), resource);
            }
        }
    }

    private void handleCurrentLine(@Nullable Line currentLine) {
        // A null line is ignored; otherwise its id is logged and shown as the phone number.
        if (currentLine != null) {
            AppLog.logWarning(TAG, "Current Line Number: " + currentLine.getLineIdValue());
            elmeLinView.setPhoneNumber(currentLine.getLineIdValue());
        }
    }

    /**
     * Observes livedata contained in the {@link ElmeLinViewModel} and uses the relative values.
     */
    public final void observeViewModel() {
        boolean isElmeLinAvailable = viewModel.isElmeLinAvailable();

        // A refresh event hides the whole scroll view.
        viewModel.getRefreshEvent().observe(getViewLifecycleOwner(), this::hideScrollView);
        viewModel.getCurrentLineLiveData().observe(getViewLifecycleOwner(), this::handleCurrentLine);
        viewModel.getRenewalOffers().observe(getViewLifecycleOwner(), this::showOffers);
        viewModel.getRenewalOptions().observe(getViewLifecycleOwner(), this::showRenewalOptions);
        viewModel.loadPaymentMethods().observe(getViewLifecycleOwner(), this::handleLines);
        viewModel.getElmeLinEnabled().observe(getViewLifecycleOwner(), this::handleHasActiveRenewal);
        // Results here drive handleThreshold, which keeps the pending flag that toggleElmeLin
        // reads.
        viewModel.getSubscriptionResult().observe(getViewLifecycleOwner(), this::handleThreshold);
        viewModel.getElmeLinInfo().observe(getViewLifecycleOwner(), this::showActiveRenewal);

        // A null isTiedLine counts as not tied, so the content stays visible.
        if (viewModel.isTiedLine() != null && viewModel.isTiedLine())
            scrollView.setVisibility(View.GONE);
        else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the auto top up availability to the view
     */
    public final void updateRenewalState() {
        // The availability flag from the view model is handed to the controller's mono-line limit
        // setting.
        elmeLinView.setLimitedForMonoLine(viewModel.isElmeLinAvailable());
    }

    /**
     * states if the elmelin is available for the current line
     */
    public final void checkElmeLinEligibility() {
        Boolean isLineSupported = viewModel.isLineSupported();

        if (!viewModel.isLineActive() && !isLineSupported) {
            Boolean tiedLine = viewModel.isTiedLine();
            // As in observeViewModel, a null tied flag counts as not tied.
            if (tiedLine != null && tiedLine) {
                new WindDialog.DialogBuilder(getArchActivity(),
                        getString(R.string.generic_notice_dalvara))
                        .addMessageRes(R.string.tied_elmelin_error)
                        .confirmTextRes(R.string.dialog_fragment_d_button)
                        .create().showDialog(getArchActivity());
            } else {
                initElmeLin();
            }
        } else {
            new WindDialog.DialogBuilder(getArchActivity(),
                    getString(R.string.generic_notice_dalvara))
                    .addMessageRes(R.string.ceased_elmelin_error)
                    .confirmTextRes(R.string.dialog_fragment_d_button)
                    .create().showDialog(getArchActivity());
        }
    }

    /**
     * Observes the selected line
     */
    public final void observeLineChanges() {
        LiveData<Line> lineLiveData = viewModel.getLineLiveData();
        // onViewCreated and setUserVisibleHint can both call this for the same view; clearing this
        // owner's observers first leaves one handleLineSelected subscription.
        lineLiveData.removeObservers(getViewLifecycleOwner());
        lineLiveData.observe(getViewLifecycleOwner(), this::handleLineSelected);
    }

    /**
     * The parameter carries no value; only the arrival of the refresh event matters.
     */
    private void hideScrollView(Void aVoid) {
        scrollView.setVisibility(View.GONE);
    }

    private void showPaymentDialog(AppConfig appConfig) {
        // A null config is ignored; otherwise the config's tutorial settings go to the view model
        // together with this fragment's view lifecycle, fragment manager and context.
        if (appConfig != null) {
            viewModel.observeTutorial(getViewLifecycleOwner(), getFragmentManager(), getContext(), appConfig.getTutorialPsd2());
        }
    }

    /**
     * Setups the {@link ElmeLinViewModel} and fragment view
     */
    public final void initElmeLin() {
        // Order matters. setupView creates elmeLinView and scrollView, which updateRenewalState
        // and the observers registered in observeViewModel use.
        viewModel.init(getArchActivity());
        viewModel.getTutorialState().observe(getViewLifecycleOwner(), this::showPaymentDialog);
        setupView(getView());
        updateRenewalState();
        observeViewModel();
    }

    // region lifecycle methods

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view waits for a fresh visible hint before observing the
        // line again.
        isVisibleToUser = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers a view created after the fragment was already marked visible.
        if (isVisibleToUser) {
            observeLineChanges();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Covers a hint that arrives once the view exists; a hint that arrives earlier is picked
        // up by onViewCreated.
        if (isVisibleToUser && getView() != null) {
            observeLineChanges();
        }
    }

    // endregion

    // Opens a chooser dialog that posts the picked item to the given live event

    public void showChooserDialog(
            ArrayList<ChooseValueItem> chooseValues,
            String dialogTitle,
            String dialogTitleHighlight,
            SingleLiveEvent<ChooseValueItem> chooseLiveData
    ) {
        // The dialog is shown in the activity's fragment manager and tagged with its class name.
        // The event is attached so the picked item reaches the observer registered in setupView.
        ChooseDialogFragment chooseDialog = ChooseDialogFragment.newInstance(chooseValues,
                dialogTitle, dialogTitleHighlight);
        chooseDialog.show(requireActivity().getSupportFragmentManager(),
                chooseDialog.getClass().getName());
        chooseDialog.setChooseLiveData(chooseLiveData);
    }

    public void showListDialog(ArrayList<ShowValueItem> showValues, String dialogTitle, String dialogTitleHighlight) {
        // The list dialog only shows values; no result comes back to this fragment.
        DialogFragment chooseNumberDialog = ChooseNumberDialogFragment.create(showValues, dialogTitle, dialogTitleHighlight);
        chooseNumberDialog.show(requireActivity().getSupportFragmentManager(), chooseNumberDialog.getClass().getName());
    }

    // region Verbose message dialogs

    public static class DisableSuccessDialogListener implements WindDialog.OnDialogActionListener {
        private final ElmeLinFragment fragment;

        DisableSuccessDialogListener(ElmeLinFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm(boolean isFromClick, String tappedActionName) {
            fragment.elmeLinView.setViewState(ElmeLinController.ViewState.DISABLE_SUCCESS_MODE);
        }
    }

    /**
     * Attached to the status error dialog in handleStatus; confirming it routes to the dashboard.
     */
    public static class DashboardDialogListener implements WindDialog.OnDialogActionListener {
        private final ElmeLinFragment fragment;

        DashboardDialogListener(ElmeLinFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm(boolean isFromClick, String tappedActionName) {
            fragment.viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        }
    }
    // endregion
}
