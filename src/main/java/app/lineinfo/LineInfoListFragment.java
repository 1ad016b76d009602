/*
 * Shows the details of one line: its number, dates and PUK, a sorted list of options and
 * promotions, a list of services, an eSIM entry and an alternative-number (MNP) field, and starts
 * the dialogs and requests reached from them. onAttachInit builds the view model from the injected
 * factory, then onViewCreated binds views, reads the arguments, wires listeners and observes the
 * line LiveData, whose every non-null emission rebinds the screen through bindLineInfo. Requests
 * go through view-model LiveData, and many handlers remove their observers once a non-null
 * response arrives, so each request is handled once. The alternative-number flow runs bottom
 * sheet, pending check, options status, change order, result popup, with alternativeNumber
 * carrying the entered number between steps.
 */
package app.lineinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import lineinfo.adapter.LineInfoOptionsAndServicesAdapter;
import app.base.BaseFragment2;
import app.main.injection.EditTextBottomSheetDialog;
import app.category.ActionLink;
import app.category.LineInfoDetailItem;
import app.config.AppConfig;
import app.config.FunctionEnabler;
import app.databinding.LineInfoListBinding;
import app.di2.DaggerManager;
import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;
import app.esim.CodeImage;
import lineinfo.factory.CyviVoViewModelFactoryImpl;
import app.header.HeaderConfig;
import app.textkeys.DataControllerHelper;
import app.textkeys.LocaleHelper;
import app.line.LineServiceResponse;
import app.launch.BusinessMessage;
import app.model2.Line;
import app.model2.LineStack;
import app.model7.ChannelType2;
import app.model7.DataInsight;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.Parameters;
import app.model7.ServiceStatus;
import app.repository.SingleLiveEvent;
import billing.Bill;
import firebase.ErrorDetail2;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;
import app.topup4.CheckOrderPendingResponse;
import app.util.AppUtils;
import app.util.ExtensionsKt;
import app.util.FunctionsKt;
import lineinfo.viewmodel.LineInfoViewModel;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget;
import it.dalvara.windmanager.model.offers.ChangeOrderParameters;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment on BaseFragment2 whose view fields are null until bindViews runs in onViewCreated and
 * whose viewModel is null until onAttachInit, so every handler here assumes both have already run.
 */
public class LineInfoListFragment extends BaseFragment2 {

    public static final String TAG = "LineInfoListFragment";
    // Bundle keys for SIM management
    public static final String ARG_SHOW_SMARTPHONE = "SHOW_SMARTHPHONE";
    /**
     * Read with a false default in setupSimManagement; when true, the first loaded line
     * programmatically clicks checkActivatedServices once, and the flag is then cleared in the
     * view model.
     */
    public static final String ARG_SHOW_SUBSCRIPTION = "SHOW_SUBSCRIPTION";
    /**
     * Filled by injectDependencies2 through DaggerManager; it must be set before onAttachInit,
     * which passes it to ViewModelProvider.
     */
    @Inject
    public CyviVoViewModelFactoryImpl viewModelFactory;
    /**
     * Red alert dot shown beside the alternative number only when the MNP parameter is missing or
     * empty.
     */
    public View circleAlert;
    public TextView alternativeNumberTitleText;
    /**
     * Shown with the red-state business message when a line has the MNP option but no stored
     * alternative number.
     */
    public TextView alertMissingAlternativeNumberText;
    /**
     * Holds the stored alternative number when the MNP parameter has a non-empty value.
     */
    public TextView alternativeNumberValueText;
    /**
     * Fragment-scoped view model created in onAttachInit; almost every method dereferences it, so
     * none may run before attach.
     */
    public LineInfoViewModel viewModel;
    // UI Components - Line Info
    public TextView pukValue;
    public TextView pukLabel;
    public TextView lineNumberLabel;
    public TextView lineNumberValue;
    public TextView dueDateValue;
    public TextView dueDateLabel;
    public TextView activationDateLabel;
    public TextView activationDateValue;
    public TextView myOfferTitle;
    public TextView lineInfoText;
    /**
     * Gets its click listener only in bindLineInfo for MNP lines that are not disabled or closed;
     * the click opens the number bottom sheet.
     */
    public View alternativeNumberArrow;
    public View lineNumberLabelDivider;
    public View dueDateLabelDivider;
    public View activationDateLabelDivider;
    public View pukDivider;
    /**
     * Label whose text and visibility are set separately: setupSimManagement sets the HTML text,
     * updateEsimVisibility decides whether it shows, and a click loads eSIM data.
     */
    public TextView esimLabel;
    public View esimDivider;
    // UI Components - SIM Management
    public ConstraintLayout includedPhoneButton;
    public CardView includedPhoneButtonCardView;
    /**
     * Its click resets the view-model state and tracks subscriptions; hidden for non-mobile lines
     * by updateServicesVisibility.
     */
    public ConstraintLayout checkActivatedServices;
    public TextView subscriptionServicesTitle;
    // UI Components - Lists
    public LineInfoOptionsAndServicesWidget optionsWidget;
    /**
     * Filled from the payment-methods LiveData for mobile lines; for other lines it is hidden as
     * soon as observation starts.
     */
    public LineInfoOptionsAndServicesWidget servicesWidget;
    /**
     * Number typed into the MNP bottom sheet, stored only when it differs from the saved one, and
     * later written as the value of the change-order parameter in handleMnpOrderResponse; null
     * until such an entry.
     */
    public String alternativeNumber = null;
    /**
     * Reset at the start of every populateLineOptions call; true means the main offer was already
     * handled by the postpaid mobile branch.
     */
    public Boolean hasMainItem = false;
    /**
     * Same text that handleMnpOrderResponse writes as a literal into the change-order parameter
     * category.
     */
    public static final String M2M_IOT_OPTION_CODE = "MNP_M2M_IOT";

    /**
     * Third MNP step, run by the options-status observer that observeChangeOrderResult registers.
     * A null emission is ignored and the observer stays; any other response detaches every
     * options-status observer of this view lifecycle, which also drops any observer added by
     * fetchOfferDetail on the same LiveData. On Success the first offer parameter, which must
     * exist and be a ChangeOrderParameters, is rewritten with the MNP category and the entered
     * number and sent as a one-element list; Failure is passed to postError.
     */
    private void handleMnpOrderResponse(Resource2 response) {
        if (response != null) {
            viewModel.getOptionsStatusLiveData().removeObservers(getViewLifecycleOwner());
            if (response instanceof Success) {
                OfferDetail offerDetail = (OfferDetail) response.getData();
                if (offerDetail != null) {
                    // The MNP option of the current line supplies the order code; when it is null
                    // no order is sent and no popup appears.
                    Option option = viewModel.getMnpOption(viewModel.getCurrentLine());
                    ChangeOrderParameters parameters = (ChangeOrderParameters) offerDetail.getParameters().get(0);
                    parameters.setCategory("MNP_M2M_IOT");
                    parameters.setValue(this.alternativeNumber);
                    ArrayList<ChangeOrderParameters> paramsList = new ArrayList<>();
                    paramsList.add(parameters);
                    if (option != null) observeChangeOrder(paramsList, option.getCodeName());
                }
            } else if (response instanceof Failure) {
                viewModel.postError(getContext(), response);
            }
        }
    }

    /**
     * Final MNP step: Success shows the confirmation popup and Failure the error popup; any other
     * response type shows nothing, and this observer is never removed here.
     */
    private void onOrderResultReceived(Resource2 response) {
        if (response instanceof Success) {
            showMnpOkPopup();
        } else if (response instanceof Failure) {
            showMnpKoPopup();
        }
    }

    /**
     * Error dialog with title and message from business-message codes, each backed by a string
     * resource, and a single OK button; no listener is set.
     */
    public final void showMnpKoPopup() {
        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR_FULL, FunctionsKt.getBusinessMessage(requireContext(), "MNP_KO_POPUP_TITLE", R.string.MNP_KO_POPUP_TITLE))
                .addMessage(FunctionsKt.getBusinessMessage(requireContext(), "MNP_KO_POPUP_MSG", R.string.MNP_KO_POPUP_MSG))
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * Confirmation dialog for a stored alternative number; only confirming does something of its
     * own, leaving the screen for the dashboard, while the other callbacks go to the
     * DialogCallbacks defaults.
     */
    public final void showMnpOkPopup() {
        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM_DARK_GREEN, FunctionsKt.getBusinessMessage(requireContext(), "MNP_OK_POPUP_TITLE", R.string.MNP_OK_POPUP_TITLE))
                .addMessage(FunctionsKt.getBusinessMessage(requireContext(), "MNP_OK_POPUP_MSG", R.string.MNP_OK_POPUP_MSG))
                .confirmTextRes(R.string.generic_ok)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object obj) {
                        DialogCallbacks.onItemSelected(this, obj);
                    }

                    @Override
                    public void onClose(boolean checked, String value) {
                        DialogCallbacks.onClose(this, checked, value);
                    }

                    @Override
                    public void onConfirm(boolean checked, String editTextValue) {
                        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
                    }

                    @Override
                    public void onCancel(boolean checked, String value) {
                        DialogCallbacks.onCancel(this, checked, value);
                    }

                    @Override
                    public void onLinkClicked(boolean checked, String value) {
                        DialogCallbacks.onLinkClicked(this, checked, value);
                    }
                })
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * Sends the line-info tracking event through the view model.
     */
    @Override
    public void initFragment() {
        viewModel.trackLineInfo();
    }

    /**
     * Registers the step-three MNP observer; onPendingCheckResponse calls this before
     * setOptionLanguage, so the observer is attached before that call.
     */
    public final void observeChangeOrderResult() {
        viewModel.getOptionsStatusLiveData().observe(getViewLifecycleOwner(), response -> handleMnpOrderResponse(response));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the subscription LiveData that checkOfferStatus observes. A null response is skipped
     * and keeps the observer; otherwise the observer is removed. When isResponseError returns true
     * the data is read as a service status and mapped active to ACTIVE, else INACTIVE; when it
     * returns false the status is NONE. Example: true with data whose isActive is false gives
     * fetchOfferDetail(item, INACTIVE). True with null data fetches nothing.
     */
    private void onVerifyOfferStatus(LineInfoDetailItem item, Resource2 response) {
        if (response == null) return;
        viewModel.getSubscriptionLiveData().removeObservers(getViewLifecycleOwner());
        if (ExtensionsKt.isResponseError(response)) {
            // Written with its full package because the simple name ServiceStatus in this class
            // refers to the app.model7 enum.
            app.category.ServiceStatus statusResponse = (app.category.ServiceStatus) response.getData();
            new StringBuilder().append("fetchVerifyOfferStatus, response -> ").append(statusResponse);
            if (statusResponse != null)
                fetchOfferDetail(item, statusResponse.isActive()
                        ? ServiceStatus.ACTIVE
                        : ServiceStatus.INACTIVE);
        } else {
            fetchOfferDetail(item, ServiceStatus.NONE);
        }
    }

    /**
     * Injects this fragment, filling viewModelFactory.
     */
    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getRechargeComponent().injectLineInfoRouter(this);
    }

    /**
     * Consumes every back press by returning true, and always routes to the dashboard instead of
     * popping the fragment.
     */
    @Override
    public boolean onBackPressed2() {
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void onAttachInit() {
        // Passing the fragment as owner scopes the view model to this fragment, so a recreated
        // view gets the same instance.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LineInfoViewModel.class);
    }

    /**
     * Handles the banner LiveData observed by loadESimData: a null emission is skipped, anything
     * else removes the observer. When isResponseError returns true and the data is non-null, the
     * code and image of the CodeImage go to loadDefaultImage; when it returns false the SIM error
     * popup appears, whose retry button calls loadESimData again and so re-attaches this handler.
     */
    private void onESimLiveDataResponse(Resource2 response) {
        if (response == null) return;
        viewModel.getBannerLiveData()
                .removeObservers(getViewLifecycleOwner());
        new StringBuilder().append("getESimLiveData, response -> ").append(response);
        if (ExtensionsKt.isResponseError(response)) {
            CodeImage bannerResponse = (CodeImage) response.getData();
            if (bannerResponse != null) {
                String imageCode = bannerResponse.getCode();
                String imageText = bannerResponse.getImage();
                viewModel.loadDefaultImage(imageCode, imageText);
            }
        } else {
            showSimErrorPopup();
        }
    }

    /**
     * Handles the deactivation request; its observer is removed only on a non-null response.
     * Success shows the removal confirmation and tracks a positive result. On Failure with no
     * error detail nothing is shown or tracked; a non-empty message is tracked as a failure and
     * shown; an empty or null message shows the generic long error and is not tracked.
     */
    private void onDeactivateResponse(LiveData liveDeactivate, LineInfoDetailItem item, Resource2 response) {
        if (response != null) liveDeactivate.removeObservers(getViewLifecycleOwner());
        new StringBuilder().append("onClickDeactivatePopupConfirm: GenericEmptyResponse = ").append(response);
        if (response instanceof Success) {
            showConfirmRemoveOfferPopup();
            viewModel.trackOffersDeactivationResponse(item.getCode(), item.getName(), true);
        } else if (response instanceof Failure) {
            ErrorDetail2 error = response.getError();
            if (error == null) return;
            String errorBody = error.getMessage();
            if (errorBody != null && !errorBody.isEmpty()) {
                viewModel.trackOffersDeactivationResponse(item.getCode(), item.getName(), false);
                viewModel.showErrorMessage(errorBody);
            } else {
                viewModel.showErrorMessage(getString(R.string.generic_error_long_message));
            }
        }
    }

    /**
     * The received value is a business-message code used as the dialog description key; the dialog
     * confirms removal of this item.
     */
    private void onOptionRemoveEvent(LineInfoDetailItem item, String confirmationMessage) {
        new StringBuilder().append("optionRemoveEvent = ").append(confirmationMessage);
        buildDeactivationDialog(confirmationMessage, item).create().showDialog(getArchActivity());
    }

    /**
     * Handles the options-status response for an item detail. A non-null response removes every
     * options-status observer of this view lifecycle. When isResponseError returns true,
     * handleOptionRemove receives the event that fetchOfferDetail wired to onOptionRemoveEvent,
     * along with the chosen status; otherwise the refresh event is set to null.
     */
    private void onOfferDetailResponse(SingleLiveEvent<String> liveOptionRemove, ServiceStatus status, Resource2 response) {
        new StringBuilder().append("goToDetailBottomSheet: OfferDetail = ").append(response);
        if (response != null) viewModel.getOptionsStatusLiveData().removeObservers(getViewLifecycleOwner());
        if (ExtensionsKt.isResponseError(response)) {
            viewModel.handleOptionRemove(liveOptionRemove, status);
        } else {
            viewModel.refreshEvent.setValue(null);
        }
    }

    /**
     * Runs on each line emission; the smartphone and subscription flags come from the fragment
     * arguments and are cleared after one programmatic click, so later emissions of the same line
     * do not repeat those clicks.
     */
    private void onLineLoaded(Line line) {
        if (line != null) {
            bindLineInfo(line);
            if (viewModel.isShowSmartphone()) {
                // Fires the listener installed by setupClickListeners, which onViewCreated sets
                // before observation starts, so the click is not lost.
                includedPhoneButton.performClick();
                viewModel.setShowSmartphone(false);
            }
            if (viewModel.isShowSubscription()) {
                checkActivatedServices.performClick();
                viewModel.setShowSubscription(false);
            }
        }
    }

    /**
     * Only a Success response fills the services list; other states leave the widget as it was.
     * The data is cast without a check to a list of service responses.
     */
    private void onServicesLoaded(Resource2 response) {
        if (response != null && response instanceof Success) {
            @SuppressWarnings("unchecked")
            List<LineServiceResponse> services = (List<LineServiceResponse>) response.getData();
            showServices(services);
        }
    }

    /**
     * Resets view-model state before sending the subscriptions tracking event.
     */
    private void onCheckActivatedServicesClicked(View v) {
        viewModel.resetState();
        viewModel.trackSubscriptions();
    }

    /**
     * Second MNP step. A Success whose data is pending shows the pending popup and sends nothing.
     * A Success with null data or with no pending order registers the options-status observer and
     * then passes the device language and the option to setOptionLanguage. Failure shows the error
     * popup.
     */
    private void onPendingCheckResponse(Option option, Resource2 response) {
        if (response instanceof Success) {
            if (response.getData() != null && ((CheckOrderPendingResponse) response.getData()).isPending()) {
                showMnpPendingPopup();
            } else {
                observeChangeOrderResult();
                viewModel.setOptionLanguage(LocaleHelper.getLocale(getArchActivity()).getLanguage(), option);
            }
        } else if (response instanceof Failure) {
            showMnpKoPopup();
        }
    }

    /**
     * Called with the number confirmed in the bottom sheet. If it equals the saved value ignoring
     * case, the success popup is shown with no request; for example saved "ABC" and entered "abc"
     * match. Otherwise the number is stored and the pending-order check is observed, after
     * removing earlier observers so repeated entries do not stack handlers.
     */
    private void onMnpNumberEntered(Parameters parameters, Option option, String val) {
        if (parameters != null && val.equalsIgnoreCase(parameters.getValueValue())) {
            showMnpOkPopup();
        } else {
            alternativeNumber = val;
            LiveData<Resource2<CheckOrderPendingResponse>> liveAltFirstAttempt = viewModel.getCheckOrderPendingLiveDataAlt();
            liveAltFirstAttempt.removeObservers(getViewLifecycleOwner());
            liveAltFirstAttempt.observe(getViewLifecycleOwner(), response -> onPendingCheckResponse(option, response));
        }
    }

    /**
     * Routes a tapped item; the first matching branch wins. A CYBERA product token asks for
     * activation confirmation. Otherwise family code FAM0006 with a role equal to PARENT, both
     * ignoring case, opens the family detail. Otherwise an actionable item opens its detail;
     * otherwise an item with detail to show asks to confirm deactivation for options, or loads the
     * detail for services. An item matching none of these does nothing.
     */
    public void seeMoreClicked(@NonNull final LineInfoDetailItem item, final boolean isOffer) {
        new StringBuilder().append("seeMoreClickedForItem: LineInfoItem = ").append(item);
        if (isCybeRaCode(item.getCode())) {
            viewModel.confirmActivation(item);
        } else if (!TextUtils.isEmpty(item.getFamilyCode()) && item.getFamilyCode().equalsIgnoreCase("FAM0006") && !TextUtils.isEmpty(item.getFamilyRole()) && item.getFamilyRole().equalsIgnoreCase(SharedDataRole.PARENT.toString())) {
            viewModel.openFamilyDetail(item.getFamilyCode());
        } else if (viewModel.canPerformAction(item)) {
            viewModel.openLineInfoDetail(item);
        } else if (viewModel.hasDetailToShow(item)) {
            if (isOffer) {
                viewModel.confirmDeactivation(item);
            } else {
                onItemDetailRequested(item);
            }
        }
    }

    /**
     * True when the account settings mark this code with the CYBERA product token.
     */
    public final boolean isCybeRaCode(String code) {
        return ExtensionsKt.hasProductToken(viewModel.getAccountSettings(), code, "CYBERA");
    }

    /**
     * Hides label, value and the optional divider when the value is null or empty; otherwise sets
     * only the value text and does not change any visibility, so fields hidden earlier in
     * bindLineInfo stay hidden.
     */
    public final void bindOptionalField(TextView label, TextView value, @Nullable View divider, String valueFromService) {
        if (valueFromService == null || TextUtils.isEmpty(valueFromService)) {
            label.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
            if (divider != null) divider.setVisibility(View.GONE);
        } else {
            value.setText(valueFromService);
        }
    }

    /**
     * Options taps pass isOffer true and services taps false into seeMoreClicked, which decides
     * between deactivation and detail on that flag.
     */
    public final void setupClickListeners() {
        LineInfoOptionsAndServicesWidget.ServiceClickListener optionsClick = item -> onOfferSeeMore(item);
        LineInfoOptionsAndServicesWidget.ServiceClickListener servicesClick = item -> onServiceSeeMore(item);
        optionsWidget.setListener(optionsClick);
        servicesWidget.setListener(servicesClick);
        includedPhoneButton.setOnClickListener(v -> onPhoneButtonClicked(v));
        esimLabel.setOnClickListener(v -> onEsimLabelClicked(v));
    }

    private void onOfferSeeMore(LineInfoDetailItem item) {
        seeMoreClicked(item, true);
    }

    private void onServiceSeeMore(LineInfoDetailItem item) {
        seeMoreClicked(item, false);
    }

    private void onPhoneButtonClicked(View v) {
        viewModel.resetOptions();
    }

    private void onEsimLabelClicked(View v) {
        loadESimData();
    }

    /**
     * The line is observed with the context the view model needs. getSelectedLine must be non-null
     * here. Whether the line is mobile is checked once, when observation starts: mobile lines
     * observe payment methods into the services list, other lines hide that list and update the
     * services section as if it were empty.
     */
    public final void observeLineInfo() {
        viewModel.getLineLiveData(getContext()).observe(getViewLifecycleOwner(), line -> onLineLoaded(line));
        if (viewModel.getSelectedLine().isMobile()) {
            viewModel.getPaymentMethodsLiveData().observe(getViewLifecycleOwner(), response -> onServicesLoaded(response));
        } else {
            servicesWidget.setVisibility(View.GONE);
            updateServicesVisibility(true);
        }
    }

    /**
     * Arguments are copied into the view model before observeLineInfo runs in onViewCreated, so
     * the first line emission can already act on them; missing arguments leave the flags
     * untouched.
     */
    public final void setupSimManagement() {
        Bundle args = getArguments();
        if (args != null) {
            viewModel.setShowSmartphone(args.getBoolean(ARG_SHOW_SMARTPHONE, false));
            viewModel.setShowSubscription(args.getBoolean(ARG_SHOW_SUBSCRIPTION, false));
        }
        checkActivatedServices.setOnClickListener(v -> onCheckActivatedServicesClicked(v));
        esimLabel.setText(FunctionsKt.getHtmlBusinessMessageByCode(requireContext(), "INFOLINEA_GESTIONE_SIM", R.string.INFOLINEA_GESTIONE_SIM));
    }

    /**
     * Warning dialog whose title comes straight from a string resource while message and buttons
     * come from business messages. The confirm button reads "understood" and only runs the default
     * callback; the cancel button is the retry and reloads eSIM data.
     */
    public final void showSimErrorPopup() {
        String comunication = FunctionsKt.getBusinessMessage(getArchActivity(), "INFOLINEA_GESTIONE_SIM_ERROR_POPUP_MSG",
                R.string.INFOLINEA_GESTIONE_SIM_ERROR_POPUP_MSG);
        String buttonTextRetry = FunctionsKt.getBusinessMessage(getArchActivity(), "INFOLINEA_GESTIONE_SIM_ERROR_POPUP_RIPROVA_BTN",
                R.string.INFOLINEA_GESTIONE_SIM_ERROR_POPUP_RIPROVA_BTN);
        String buttonTextUnderstand = FunctionsKt.getBusinessMessage(getArchActivity(), "INFOLINEA_GESTIONE_SIM_ERROR_POPUP_HO_CAPITO_BTN",
                R.string.INFOLINEA_GESTIONE_SIM_ERROR_POPUP_HO_CAPITO_BTN);


        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.WARNING,
                getString(R.string.INFOLINEA_GESTIONE_SIM_ERROR_POPUP_TITLE))
                .addMessage(comunication)
                .confirmText(buttonTextUnderstand)
                .cancelText(buttonTextRetry)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object obj) {
                        DialogCallbacks.onItemSelected(this, obj);
                    }

                    @Override
                    public void onClose(boolean b, String s) {
                        DialogCallbacks.onClose(this, b, s);
                    }

                    @Override
                    public void onConfirm(boolean b, String s) {
                        DialogCallbacks.onConfirm(this, b, s);
                    }

                    @Override
                    public void onCancel(boolean checked, String editTextValue) {
                        loadESimData();
                    }

                    @Override
                    public void onLinkClicked(boolean b, String s) {
                        DialogCallbacks.onLinkClicked(this, b, s);
                    }
                })
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * Hides the label first, then shows it only when the account settings and their eSIM enabler
     * exist, the enabler is explicitly true and the line is not fixed; a missing config or enabler
     * leaves it hidden. Example: enabled true and isFixLine false shows it; enabled null keeps it
     * hidden.
     */
    public final void updateEsimVisibility(boolean isFixLine) {
        ExtensionsKt.hideView(esimLabel);
        AppConfig config = viewModel.getAccountSettings();
        if (config != null) {
            FunctionEnabler esim = config.getESim();
            if (esim != null) {
                Boolean enabled = esim.getEnabled();
                ExtensionsKt.setVisibleOrGone(esimLabel, enabled != null && enabled && !isFixLine);
            }
        }
    }

    /**
     * Warning dialog shown when an MNP order is still pending; only an OK button, no listener.
     */
    public final void showMnpPendingPopup() {
        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.WARNING,
                FunctionsKt.getBusinessMessage(requireContext(), "MNP_PENDING_POPUP_TITLE", R.string.MNP_PENDING_POPUP_TITLE))
                .addMessage(FunctionsKt.getBusinessMessage(requireContext(), "MNP_PENDING_POPUP_MSG", R.string.MNP_PENDING_POPUP_MSG))
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * Confirmation dialog shown after a successful deactivation; it builds from requireContext but
     * is shown on the arch activity.
     */
    public final void showConfirmRemoveOfferPopup() {
        new WindDialog.DialogBuilder(requireContext(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM,
                getString(R.string.confirm_remove_offer_dialog_title))
                .addMessageRes(R.string.confirm_remove_offer_dialog_description)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getArchActivity());
    }

    // ==================== LINE INFO METHODS ====================

    public final void populateLineOptions(@NonNull final Line line) {
        // Builds the options list: a postpaid mobile line first contributes its main offer, then
        // dated options and promotions are sorted ascending by sorting date, undated ones follow
        // in input order, and for other lines the main offer is appended last. Example: a prepaid
        // line with options A (later date) and B (earlier), undated promotion C and a main offer M
        // ends as B, A, C, M.
        List<LineInfoDetailItem> optionsList = new ArrayList<>();
        List<LineInfoDetailItem> noServiceStatusList = new ArrayList<>();
        // Hidden options are filtered out before any item is built.
        List<Option> lineOptions = it.wind.valvoNix.helpers.extensions.Extensions.filterHiddenOptions(line.getOptions());
        List<Option> Promotions = line.getPromos();
        hasMainItem = false;
        // In this branch the main offer item is added before sorting, so its position depends on
        // its sorting date like any dated option.
        if (line.isPostpaid() && !line.isNotMobile()) {
            if (line.getMainOffer() != null)
                optionsList.add(
                        new LineInfoDetailItem(
                                line.getMainOffer().getName(),
                                line.getMainOffer().getActivationDate(),
                                line.getMainOffer().getDeactivationDate(),
                                null,
                                DataControllerHelper.formatTariffPlan(line.getMainOffer()),
                                null,
                                null,
                                new ArrayList<>(),
                                line.getMainOffer().getStatusType(),
                                null,
                                null,
                                collectOptionList(line),
                                true
                        )
                );
            // This is set even when there is no main offer. It is reset at the start of each
            // call, and while true it keeps the fallback at the end from adding the main offer.
            hasMainItem = true;
        }

        // Each kept option carries its dates, codes, parameters, links, tokens, expiry and
        // insights; options without the MOBILE channel type are dropped entirely.
        for (int i = 0; i < lineOptions.size(); i++) {
            Option currentOption = lineOptions.get(i);
            String serviceName = currentOption.getName();
            ServiceStatus status = currentOption.getStatusType();
            String activationDate = currentOption.getActivationDate();
            String deactivationDate = currentOption.getDeactivationDate();
            String renewalDate = currentOption.getRenewalDate();
            String tariffPlanCode = DataControllerHelper.formatTariffPlanCode(currentOption);
            String popzCode = currentOption.getPopzCode();
            LineInfoDetailItem lineInfoDetailItem = new LineInfoDetailItem(serviceName, activationDate, deactivationDate, renewalDate, tariffPlanCode, popzCode, currentOption.getProductParameters(), currentOption.getActionLinks(), status, currentOption.getTokenValue(), currentOption.getExpiryDate(), currentOption.getDataInsights(), false);
            lineInfoDetailItem.setActionLinks(currentOption.getActionLinks());
            // An R_SPECIAL token replaces all of the option's action links with a
            // single link named R_SPECIAL.
            for (String s : currentOption.getTokenValue()) {
                if (s.equalsIgnoreCase("R_SPECIAL")) {
                    List<ActionLink> links = new ArrayList<>();
                    ActionLink link = new ActionLink();
                    link.setAction("R_SPECIAL");
                    links.add(link);
                    lineInfoDetailItem.setActionLinks(links);
                }
            }
            // Missing family info becomes an empty string, which seeMoreClicked treats as no
            // family through its isEmpty checks.
            lineInfoDetailItem.setFamilyCode((currentOption.getFamilyInfo() == null) ? "" : currentOption.getFamilyInfo().getFamilyCode());
            lineInfoDetailItem.setFamilyRole((currentOption.getFamilyInfo() == null) ? "" : currentOption.getFamilyInfo().getStrRole());

            if (currentOption.getChannelTypes().contains(ChannelType2.MOBILE)) {
                // Items without a sorting date go to a separate list so that sorting never
                // compares a null date.
                if (lineInfoDetailItem.getSortingDate() == null) {
                    noServiceStatusList.add(lineInfoDetailItem);
                } else {
                    optionsList.add(lineInfoDetailItem);
                }
            }
        }
        // Promotions skip the channel filter, start with an empty action-link list and use the
        // shorter constructor with an empty string argument.
        for (int i = 0; i < Promotions.size(); i++) {
            Option currentPromotions = Promotions.get(i);
            String serviceName = currentPromotions.getName();
            ServiceStatus status = currentPromotions.getStatusType();
            String activationDate = currentPromotions.getActivationDate();
            String tariffPlanCode = DataControllerHelper.formatTariffPlanCode(currentPromotions);
            String popzCode = currentPromotions.getPopzCode();
            ArrayList<ActionLink> actionLinks = new ArrayList<>();
            LineInfoDetailItem lineInfoDetailItem = new LineInfoDetailItem(serviceName, activationDate,
                    tariffPlanCode, popzCode, status, actionLinks, "", currentPromotions.getTokenValue(),
                    currentPromotions.getProductParameters());

            if (lineInfoDetailItem.getSortingDate() == null) {
                noServiceStatusList.add(lineInfoDetailItem);
            } else {
                optionsList.add(lineInfoDetailItem);
            }
        }

        if (!optionsList.isEmpty()) {
            // Sorting uses compareItems, ascending by sorting date.
            Collections.sort(optionsList, (o1, o2) -> compareItems(o1, o2));
        }
        // Undated items are appended after the sorted ones, options before promotions, each in
        // source order.
        optionsList.addAll(noServiceStatusList);

        // Fallback for lines outside the postpaid mobile branch: the main offer goes at the very
        // end, after undated items.
        if (!hasMainItem && line.getMainOffer() != null) {
            optionsList.add(new LineInfoDetailItem(line.getMainOffer().getName(),
                    line.getMainOffer().getActivationDate(),
                    line.getMainOffer().getDeactivationDate(),
                    null,
                    DataControllerHelper.formatTariffPlan(line.getMainOffer()),
                    null,
                    null,
                    new ArrayList<>(),
                    line.getMainOffer().getStatusType(),
                    null,
                    null,
                    collectOptionList(line),
                    true));
        }
        // A ceased selected line hides the whole options block, title included, even when items
        // exist.
        if (!optionsList.isEmpty() && !viewModel.getSelectedLine().isCeasedFlag()) {
            optionsWidget.setItems(optionsList, LineInfoOptionsAndServicesAdapter.DisplayMode.OPTIONS);
            optionsWidget.setVisibility(View.VISIBLE);
        } else {
            optionsWidget.setVisibility(View.GONE);
            myOfferTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Orders by sorting date through its compareTo; both items must have a non-null sorting date.
     */
    public static int compareItems(LineInfoDetailItem o1, LineInfoDetailItem o2) {
        return o1.getSortingDate().compareTo(o2.getSortingDate());
    }

    /**
     * The activated-services button is hidden for non-mobile lines; the section title is hidden
     * only when the line is non-mobile and the list is empty. Example: a non-mobile line with two
     * services keeps the title but hides the button. A null selected line changes nothing.
     */
    public final void updateServicesVisibility(boolean isListEmpty) {
        Line line = viewModel.getSelectedLine();
        if (line != null) {
            boolean isNotMobile = line.isNotMobile();
            checkActivatedServices.setVisibility(isNotMobile ? View.GONE : View.VISIBLE);
            subscriptionServicesTitle.setVisibility(isNotMobile && isListEmpty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Each service becomes an item whose status string goes through ServiceStatus.valueOf, so the
     * text must match an enum name exactly, or valueOf throws IllegalArgumentException; a null or
     * empty status becomes NONE. An empty list hides the widget, and the section visibility is
     * updated either way.
     */
    public final void showServices(List<LineServiceResponse> services) {
        List<LineInfoDetailItem> servicesList = new ArrayList<>();
        for (LineServiceResponse service : services) {
            LineInfoDetailItem currentService = new LineInfoDetailItem(service.getName(),
                    service.getActivationDate(),
                    service.getCode(),
                    null,
                    service.getStatus() != null && !service.getStatus().isEmpty()
                            ? ServiceStatus.valueOf(service.getStatus())
                            : ServiceStatus.NONE,
                    service.getActionLinks(),
                    "",
                    new ArrayList<>(),
                    service.getProductParameters());
            servicesList.add(currentService);
        }

        if (!servicesList.isEmpty()) {
            servicesWidget.setItems(servicesList, LineInfoOptionsAndServicesAdapter.DisplayMode.SERVICES);
            servicesWidget.setVisibility(View.VISIBLE);
        } else {
            servicesWidget.setVisibility(View.GONE);
        }
        updateServicesVisibility(servicesList.isEmpty());
    }

    /**
     * Returns an empty list when there is no main offer. Otherwise it takes the main offer's
     * insights, then the insights of every option whose code name equals the main offer's ignoring
     * case; an empty main code name matches nothing. Each entry is passed through
     * AppUtils.deepCopy and cast back before it is added.
     */
    public final List<DataInsight> collectOptionList(Line line) {
        List<DataInsight> dataInsights = new ArrayList<>();
        if (line.getMainOffer() != null) {
            if (!line.getMainOffer().getDataInsights().isEmpty()) {
                for (DataInsight dataInsight : line.getMainOffer().getDataInsights()) {
                    DataInsight newDataInsight = (DataInsight) AppUtils.deepCopy(dataInsight);
                    dataInsights.add(newDataInsight);
                }
            }
            for (Option option : line.getOptions()) {
                if (!TextUtils.isEmpty(line.getMainOffer().getCodeName()) && line.getMainOffer().getCodeName().equalsIgnoreCase(option.getCodeName())) {
                    for (DataInsight dataInsight : option.getDataInsights()) {
                        DataInsight newDataInsight = (DataInsight) AppUtils.deepCopy(dataInsight);
                        dataInsights.add(newDataInsight);
                    }
                }
            }
        }
        return dataInsights;
    }

    /**
     * Saves the item in the view model first. Items needing status verification and having a
     * non-empty code go through checkOfferStatus; the rest load the detail with the item's own
     * status.
     */
    public final void onItemDetailRequested(LineInfoDetailItem item) {
        viewModel.saveDetailItem(item);
        String codeText = item.getCode();
        if (ExtensionsKt.hasVerifyStatus(item) && !TextUtils.isEmpty(codeText)) {
            checkOfferStatus(item);
        } else {
            fetchOfferDetail(item, item.getStatusEnum());
        }
    }

    /**
     * Asks the view model to remove the service for this code, then observes the subscription
     * LiveData; onVerifyOfferStatus then detaches the observer and loads the detail.
     */
    public final void checkOfferStatus(LineInfoDetailItem item) {
        viewModel.removeService(item.getCode());
        viewModel.getSubscriptionLiveData().observe(getViewLifecycleOwner(), response -> onVerifyOfferStatus(item, response));
    }

    /**
     * Fills the info section for a line. The MNP block runs only for lines with the M2M option
     * that are not disabled or closed; the click listener captures the option and parameters read
     * at this binding.
     */
    public final void bindLineInfo(@NonNull final Line line) {
        if (viewModel.hasMnpM2m(line) && !app.util.LineFunctionsKt.isDisabledOrClosed(line)) {
            alternativeNumberArrow.setVisibility(View.VISIBLE);
            alternativeNumberTitleText.setVisibility(View.VISIBLE);
            alternativeNumberValueText.setVisibility(View.VISIBLE);
            pukDivider.setVisibility(View.VISIBLE);
            alternativeNumberTitleText.setText(FunctionsKt.getBusinessMessage(requireContext(), "MNP_LIST_TEXT", R.string.MNP_LIST_TEXT));
            Option opt = viewModel.getMnpOption(line);
            Parameters par = viewModel.getMnpParameters(line);
            // A present, non-empty stored value is shown; otherwise the red-state message and
            // alert dot appear.
            if (par != null && !par.getValueValue().isEmpty()) {
                alternativeNumberValueText.setText(par.getValueValue());
            } else {
                alertMissingAlternativeNumberText.setText(FunctionsKt.getBusinessMessage(requireContext(), "MNP_RED_STATE_TITLE", R.string.MNP_RED_STATE_TITLE));
                alertMissingAlternativeNumberText.setVisibility(View.VISIBLE);
                circleAlert.setVisibility(View.VISIBLE);
            }
            alternativeNumberArrow.setOnClickListener(l -> showMnpBottomSheet(par, opt, l));
        }

        // The mobile check below sets the phone card visibility again, so for a given line that
        // check decides its final state.
        if (line.getStackType().equals(LineStack.DIGITAL)) {
            includedPhoneButtonCardView.setVisibility(View.GONE);
        } else {
            includedPhoneButtonCardView.setVisibility(View.VISIBLE);
        }
        // Non-mobile lines hide PUK and due-date fields and use the contract title; mobile lines
        // use the SIM title.
        if (!line.isMobile()) {
            pukValue.setVisibility(View.GONE);
            pukLabel.setVisibility(View.GONE);
            dueDateValue.setVisibility(View.GONE);
            dueDateLabel.setVisibility(View.GONE);
            dueDateLabelDivider.setVisibility(View.GONE);
            activationDateLabelDivider.setVisibility(View.GONE);
            includedPhoneButtonCardView.setVisibility(View.GONE);
            lineInfoText.setText(getString(R.string.contract_informations_title));
        } else {
            includedPhoneButtonCardView.setVisibility(View.VISIBLE);
            lineInfoText.setText(getString(R.string.sim_informations_title));
        }
        // Postpaid lines hide the due date; bindOptionalField below never makes views visible, so
        // this stays hidden even if the SIM card has an expiry date.
        if (line.isPostpaid()) {
            dueDateValue.setVisibility(View.GONE);
            dueDateLabelDivider.setVisibility(View.GONE);
            dueDateLabel.setVisibility(View.GONE);
        }

        bindOptionalField(lineNumberLabel, lineNumberValue, lineNumberLabelDivider, line.getLineIdValue());
        final String activationDate = line.getFormattedActivationDate();
        bindOptionalField(activationDateLabel, activationDateValue, activationDateLabelDivider, activationDate);

        // Without a SIM card, due-date and PUK fields are hidden; the PUK field has no divider of
        // its own.
        if (line.getSimCard() != null) {
            final String dueDate = line.getSimCard().getFormattedExpirationDate();
            bindOptionalField(dueDateLabel, dueDateValue, dueDateLabelDivider, dueDate);
            bindOptionalField(pukLabel, pukValue, null, line.getSimCard().getPuk());
        } else
            hideContractFields();

        // The options list and eSIM entry are rebuilt on every line emission, after the fields
        // above.
        populateLineOptions(line);
        updateEsimVisibility(line.isNotMobile());
    }

    /**
     * Hides the SIM-card-based fields; the due-date label divider is hidden but the PUK divider is
     * left as it is.
     */
    public final void hideContractFields() {
        dueDateLabelDivider.setVisibility(View.GONE);
        dueDateLabel.setVisibility(View.GONE);
        dueDateValue.setVisibility(View.GONE);
        pukValue.setVisibility(View.GONE);
        pukLabel.setVisibility(View.GONE);
    }

    /**
     * Refreshes line info and observes the banner response; onESimLiveDataResponse removes this
     * observer on its first non-null emission.
     */
    public final void loadESimData() {
        viewModel.refreshLineInfo();
        viewModel.getBannerLiveData().observe(getViewLifecycleOwner(), this::onESimLiveDataResponse);
    }

    /**
     * Fourth MNP step: removing observers first means only this fragment's new observer, tied to
     * its view lifecycle, is attached to the returned LiveData when it emits.
     */
    public final void observeChangeOrder(ArrayList<ChangeOrderParameters> chOrderParms, String optionCode) {
        LiveData<Resource2<Bill>> liveDataOrder = viewModel.requestOrderChange(optionCode, chOrderParms);
        liveDataOrder.removeObservers(getViewLifecycleOwner());
        liveDataOrder.observe(getViewLifecycleOwner(), response -> onOrderResultReceived(response));
    }

    /**
     * The initial text is the saved number, or null when it is missing or empty; the entered value
     * goes back to onMnpNumberEntered with the same parameters and option.
     */
    private void showMnpBottomSheet(Parameters parameters, Option option, View v) {
        String initialVal;
        if (parameters != null && !parameters.getValueValue().isEmpty()) {
            initialVal = parameters.getValueValue();
        } else {
            initialVal = null;
        }
        EditTextBottomSheetDialog.newInstance(
                new BusinessMessage(R.string.MNP_BOTTOM_SHEET_TITLE, "MNP_BOTTOM_SHEET_TITLE", false),
                new BusinessMessage(R.string.MNP_BOTTOM_SHEET_TEXT, "MNP_BOTTOM_SHEET_TEXT", false),
                new BusinessMessage(R.string.MNP_BOTTOM_SHEET_HINT, "MNP_BOTTOM_SHEET_HINT", false),
                new BusinessMessage(R.string.MNP_BOTTOM_SHEET_BUTTON, "MNP_BOTTOM_SHEET_BUTTON", false),
                initialVal, newValue -> onMnpNumberEntered(parameters, option, newValue))
                .show(requireActivity().getSupportFragmentManager(), EditTextBottomSheetDialog.class.getName());
    }

    /**
     * Title uses the item name, or a default title when the name is empty. The description is the
     * business message for the given code, falling back to an instant-deactivation string when
     * that lookup gives an empty result. Confirming runs the default callback and then sends the
     * deactivation. The caller creates and shows the builder.
     */
    public final WindDialog.DialogBuilder buildDeactivationDialog(String businessCodeMessage, LineInfoDetailItem item) {
        String title = item.getName();
        final String dialogDefaultTitle;
        if (title.isEmpty()) {
            dialogDefaultTitle = getString(R.string.dashboard_option_insight_dialog_title);
        } else {
            dialogDefaultTitle = getString(R.string.service_deactivation_bottom_sheet_dialog_title, title);
        }
        final WindDialog.DialogBuilder dialogBuilder = new WindDialog.DialogBuilder(requireContext(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.DEACTIVATION, dialogDefaultTitle)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checked, String editTextValue) {
                        DialogCallbacks.onConfirm(this, checked, editTextValue);
                        requestDeactivation(item);
                    }

                    @Override
                    public void onItemSelected(Object obj) {
                        DialogCallbacks.onItemSelected(this, obj);
                    }

                    @Override
                    public void onClose(boolean confirmed, String value) {
                        DialogCallbacks.onClose(this, confirmed, value);
                    }

                    @Override
                    public void onCancel(boolean confirmed, String value) {
                        DialogCallbacks.onCancel(this, confirmed, value);
                    }

                    @Override
                    public void onLinkClicked(boolean confirmed, String isReactivable) {
                        DialogCallbacks.onLinkClicked(this, confirmed, isReactivable);
                    }
                })
                .confirmTextRes(R.string.dashboard_option_insight_dialog_confirm_button)
                .cancelTextRes(R.string.dashboard_option_insight_dialog_cancel_button);

        String description = FunctionsKt.getBusinessMessageOrDefault(requireActivity(), businessCodeMessage, "");
        if (description.isEmpty()) description = getString(R.string.CH_ORDER_CHECK_INSTANT_DEACT);
        dialogBuilder.addMessage(description);
        return dialogBuilder;
    }

    /**
     * The observer is removed inside onDeactivateResponse once a non-null response arrives.
     */
    public final void requestDeactivation(LineInfoDetailItem item) {
        LiveData<Resource2<Bill>> liveDeactivate = viewModel.removeOffer(item);
        liveDeactivate.observe(getViewLifecycleOwner(), response -> onDeactivateResponse(liveDeactivate, item, response));
    }

    /**
     * A new single-fire event is created and observed per call so the confirmation message reaches
     * onOptionRemoveEvent for this item. The language is set before the options-status LiveData is
     * observed.
     */
    public final void fetchOfferDetail(LineInfoDetailItem item, ServiceStatus status) {
        final SingleLiveEvent<String> liveOptionRemove = new SingleLiveEvent<>();
        liveOptionRemove.observe(getViewLifecycleOwner(), confirmationMessage -> onOptionRemoveEvent(item, confirmationMessage));
        final String requestLang = LocaleHelper.getLocale(getArchActivity()).getLanguage();
        viewModel.applyLanguageSetting(requestLang);
        viewModel.getOptionsStatusLiveData().observe(getViewLifecycleOwner(), response -> onOfferDetailResponse(liveOptionRemove, status, response));
    }

    /**
     * Looks up every view used by this class from the inflated root; it must run before any other
     * method touches these fields.
     */
    public final void bindViews(@NonNull final View rootView) {
        optionsWidget = rootView.findViewById(R.id.line_info_list_options);
        servicesWidget = rootView.findViewById(R.id.line_info_list_services);
        pukValue = rootView.findViewById(R.id.line_info_list_puk_value);
        pukLabel = rootView.findViewById(R.id.line_info_list_puk_label);
        lineNumberLabel = rootView.findViewById(R.id.line_info_list_line_number_label);
        lineNumberValue = rootView.findViewById(R.id.line_info_list_line_number_value);
        lineNumberLabelDivider = rootView.findViewById(R.id.line_info_list_line_number_label_divider);
        includedPhoneButton = rootView.findViewById(R.id.line_info_list_included_phone_button);
        includedPhoneButtonCardView = rootView.findViewById(R.id.line_info_list_included_phone_button_cardView);
        dueDateValue = rootView.findViewById(R.id.line_info_list_due_date_value);
        dueDateLabel = rootView.findViewById(R.id.line_info_list_due_date_label);
        activationDateLabel = rootView.findViewById(R.id.line_info_list_activation_date_label);
        activationDateValue = rootView.findViewById(R.id.line_info_list_activation_date_value);
        checkActivatedServices = rootView.findViewById(R.id.line_info_list_check_activated_services);
        subscriptionServicesTitle = rootView.findViewById(R.id.subscription_services_title);
        myOfferTitle = rootView.findViewById(R.id.my_offer_title);
        lineInfoText = rootView.findViewById(R.id.line_info_text);
        alternativeNumberArrow = rootView.findViewById(R.id.numero_alternativo_arrow);
        pukDivider = rootView.findViewById(R.id.line_info_list_puk_divider);
        activationDateLabelDivider = rootView.findViewById(R.id.line_info_list_activation_date_label_divider);
        dueDateLabelDivider = rootView.findViewById(R.id.line_info_list_due_date_label_divider);
        circleAlert = rootView.findViewById(R.id.circle_alert);
        alertMissingAlternativeNumberText = rootView.findViewById(R.id.alert_numero_alternativo_mancante_text);
        alternativeNumberTitleText = rootView.findViewById(R.id.numero_alternativo_title_text);
        alternativeNumberValueText = rootView.findViewById(R.id.numero_alternativo_impostato_text);
        esimLabel = rootView.findViewById(R.id.line_info_list_esim_label);
        esimDivider = rootView.findViewById(R.id.line_info_list_esim_divider);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The binding is used only to inflate and return the root; individual views are found by
        // id in bindViews.
        LineInfoListBinding lineInfoList = LineInfoListBinding.inflate(inflater, container, false);
        return lineInfoList.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the header on every resume, so returning to this screen restores the
        // change-line-number header.
        viewModel.setHeader(new HeaderConfig.Builder().withChangeLineNumber().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must exist before argument flags and listeners are set, and both
        // before observeLineInfo, whose first emission may click views and read those flags.
        bindViews(view);
        setupSimManagement();
        setupClickListeners();
        observeLineInfo();
    }
}
