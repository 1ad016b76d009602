/*
 * Shows the detail screen for one line offer: it builds a view model from the injected factory,
 * inflates a data-bound layout and then reacts to the view model's LiveData streams. Each detail
 * item goes to setupViews, which fills the name, status and dates, chooses which action buttons
 * show, and starts more observers for contract info, service status, the tied payment method,
 * refresh errors and offer detail text. Option lists fill offerCode, offerDescription and
 * specialDeadline, and setupViews reads specialDeadline to format a special top-up deadline.
 * Deactivation runs as a check request, a confirmation dialog, the removal request and a result
 * dialog that pops the back stack. Fields such as paymentType, offer, lineInfo and isTariffPlan
 * are written by one callback and read by others, so the order in which the streams deliver
 * matters.
 */
package app.lineinfo;

import app.payment.TiedPaymentMethod;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.model2.Contract;
import app.model2.Line;
import app.model2.PaymentType;

import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;

import lineinfo.factory.CyviVoViewModelFactoryImpl;
import lineinfo.viewmodel.LineInfoViewModel;

import app.base.BaseFragment2;

import app.util.ExtensionsKt;
import app.util.FunctionsKt;

import app.api.model.BaseModel;

import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;

import app.header.HeaderConfig;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.di2.DaggerManager;

import app.brand.SessionState;

import dashboard.adapters.OptionInsightDetailAdapter;

import it.wind.valvoNix.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.model3.OptionRemoveCheckResponse;

import app.model7.DataInsight;
import app.model7.GigaBank;
import app.model7.GigaBankKind;
import app.model7.InsightsSummary;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model7.Parameters;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;

import app.databinding.FragmentLineInfoDetailBinding;

import app.category.ActionLink;
import app.category.LineInfoDetailItem;
import app.category.ServiceStatus;

public class LineInfoDetailFragment extends BaseFragment2 {


    /**
     * Log tag, used when the special deadline cannot be parsed.
     */
    public static final String TAG = "LineInfoDetailFragment";
    /**
     * Argument key read in onCreate; when it is true, onCreateView asks the view model to save the
     * selected payment method before inflating.
     */
    public static final String FROM_DASHBOARD_KEY = "FROM_DASHBOARD";

    public LineInfoViewModel viewModel;
    public FragmentLineInfoDetailBinding binding;
    public OptionInsightDetailAdapter adapter;
    /**
     * Stays false when the fragment has no arguments bundle.
     */
    public boolean fromDashboard;

    /**
     * Seeded in onViewCreated from the current detail value; handleLineTypes can only raise it to
     * true and never clears it.
     */
    public boolean isTariffPlan;

    @Inject
    public CyviVoViewModelFactoryImpl viewModelFactory;

    /**
     * Both start empty and are overwritten by updateOfferInfo with the last parameter pair whose
     * code and value are both non-empty.
     */
    public String offerCode = "";
    public String offerDescription = "";
    /**
     * Captured once in observeData from the current line type value rather than observed, so later
     * changes to that LiveData are not picked up here; POST hides the renewal date in setupViews.
     */
    public PaymentType paymentType;
    /**
     * GigaBank of the first insight whose gigabank flag is true; while it is null,
     * showDataAllowance is not called and showOfferDetail does nothing.
     */
    public GigaBank offer = null;
    /**
     * Set to true by handlePaymentInfo when the first line has no insight summary or all three
     * parts of it are null; nothing here sets it back to false.
     */
    public boolean noBundle;
    /**
     * Raw deadline from the options stream, expected in the form date, "T", time, which setupViews
     * splits to format.
     */
    public String specialDeadline;
    /**
     * Last non-null detail item; handlePaymentInfo reads its token list, and is only observed
     * after this field is set.
     */
    public LineInfoDetailItem lineInfo;

    /**
     * Session singleton, read for its label when deciding whether to fill the renewal date text.
     */
    public final SessionState stackConfig =
            SessionState.Companion.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key also yields false.
            fromDashboard = bundle.getBoolean(FROM_DASHBOARD_KEY, false);
        }
        new StringBuilder().append("onCreate: mFromDashboard = ").append(fromDashboard);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Runs before the layout is inflated, so viewModel must already have been created by
        // onAttachInit.
        if (fromDashboard) {
            viewModel.saveSelectedPaymentMethod();
        }
        binding = FragmentLineInfoDetailBinding.inflate(inflater, container, false);
        // The view model is bound as a layout variable, and the lifecycle owner lets LiveData used
        // in binding expressions refresh the views.
        binding.setLineInfo(viewModel);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so that returning to this screen restores its back title and hides
        // notifications.
        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_line_info))
                .withoutNotifications()
                .build());
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null current value counts as not a tariff plan.
        isTariffPlan = viewModel.getDetailItemLiveData().getValue() != null && viewModel.getDetailItemLiveData().getValue().isTariffPlan();
        // The adapter and the listeners must exist before observeData, because detail results
        // delivered through setupViews feed the adapter in handleInsightDetail.
        setupRecycler();
        observeData();
    }

    public final void observeData() {
        paymentType = viewModel.getLineType().getValue();

        // Clears observers that were registered with the fragment itself as owner; the new
        // observer below is tied to the view lifecycle instead.
        viewModel.getUnitListLiveData().removeObservers(this);
        viewModel.getUnitListLiveData().observe(getViewLifecycleOwner(),
                this::updateOfferInfo);

        viewModel.getDetailItemLiveData().observe(getViewLifecycleOwner(),
                this::setupViews);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so the same view model survives configuration changes;
        // viewModelFactory must already be filled by injectDependencies2.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LineInfoViewModel.class);

    }

    @Override
    public void injectDependencies2() {
        // Fills viewModelFactory through the recharge component, which writes it via the generated
        // members injector.
        DaggerManager.getInstance().getRechargeComponent().injectLineInfoView(this);
    }

    @Override
    public void initFragment() {
        viewModel.trackLineInfoDetail();
    }

    public final void observeStatusChanges() {
        // Called from setupViews for each non-null item, after lineInfo is set, because
        // handlePaymentInfo reads lineInfo's token list.
        viewModel.getStatusChangesLiveData().observe(getViewLifecycleOwner(), this::handlePaymentInfo);
    }

    /**
     * Ignores a null resource and a resource without data, so failures leave the tied payment
     * method unchanged; invalidateAll makes the binding reevaluate expressions that read it.
     */
    private void onSubscriptionLoaded(Resource2<TiedPaymentMethod> resource) {
        if (resource != null) {
            if (resource.getData() != null) {
                viewModel.setTiedPaymentMethod(resource.getData());
                binding.invalidateAll();
            }
        }
    }

    public final void observeTiedDevices() {
        // The selection is cleared before subscribing, so the first options result arrives against
        // a fresh selection.
        viewModel.clearSelection();
        viewModel.getOptionsLiveData().observe(getViewLifecycleOwner(), this::onSubscriptionLoaded);
    }

    /**
     * For every action link whose action equals VERIFY_STATUS, ignoring case, while the item has a
     * code, it asks the view model to removeService(code), hides the status row and waits for the
     * subscription result; handleServiceStatus shows the row again. Several matching links repeat
     * the request and the observer.
     */
    public final void observeVerifyStatus(LineInfoDetailItem lineInfo) {

        List<ActionLink> actionsList = lineInfo.getActionLinks();
        String code = lineInfo.getCode();
        if (actionsList != null) {
            for (ActionLink action : actionsList) {
                if (!TextUtils.isEmpty(action.fetchAction()) && action.fetchAction().equalsIgnoreCase("VERIFY_STATUS") && !TextUtils.isEmpty(code)) {
                    viewModel.removeService(code);
                    binding.lineInfoDetailStatusValue.setVisibility(View.GONE);
                    binding.lineInfoStatusLabelTextView.setVisibility(View.GONE);
                    binding.statusSeparator.setVisibility(View.GONE);
                    viewModel.getSubscriptionLiveData().observe(getViewLifecycleOwner(), this::handleServiceStatus);
                }
            }
        }
    }

    /**
     * A Success with data shows the status row as active or inactive, a Success without data
     * leaves the row hidden, a Failure is posted as an error, and any other resource type is
     * ignored.
     */
    private void handleServiceStatus(Resource2<ServiceStatus> resource) {
        if (resource instanceof Success) {
            ServiceStatus serviceStatus = resource.getData();
            new StringBuilder().append("changeServiceStatus = ").append(serviceStatus);
            if (serviceStatus != null) {
                binding.lineInfoDetailStatusValue.setVisibility(View.VISIBLE);
                binding.lineInfoStatusLabelTextView.setVisibility(View.VISIBLE);
                binding.statusSeparator.setVisibility(View.VISIBLE);
                if (serviceStatus.isActive()) {
                    binding.lineInfoDetailStatusValue.setText(getString(R.string.generic_status_active));
                } else {
                    binding.lineInfoDetailStatusValue.setText(getString(R.string.generic_status_inactive));
                }
            }
        } else if (resource instanceof Failure) {
            viewModel.postError(getContext(), resource);
        }
    }

    /**
     * Every option is scanned and later matches overwrite earlier ones, so the last valid value
     * wins. For example, option A with parameter (X, "a") and option B with parameter (Y, "")
     * leave offerCode X and offerDescription "a". Options without a parameter list still get their
     * deadline checked.
     */
    private void updateOfferInfo(List<Option> optionList) {
        for (Option insightOption : optionList) {
            if (insightOption.getParameterList() != null) {

                for (Parameters parameters : insightOption.getParameterList()) {
                    if (!TextUtils.isEmpty(parameters.getCodeValue()) &&
                            !TextUtils.isEmpty(parameters.getValueValue())) {
                        offerCode = parameters.getCodeValue();
                        offerDescription = parameters.getValueValue();
                    }
                }

            }
            if (!TextUtils.isEmpty(insightOption.getDeadlineRicaricaSpecial())) {
                specialDeadline = insightOption.getDeadlineRicaricaSpecial();
            }
        }
    }

    /**
     * Manage-offer starts hidden until setupViews decides from the item's deactivate action; the
     * included-phone button resets the options when clicked.
     */
    public final void setupRecycler() {
        adapter = new OptionInsightDetailAdapter(getContext());
        binding.lineInfoExpandableDescription.setAdapter(adapter);
        binding.textViewManageOffer.setVisibility(View.GONE);
        binding.lineInfoDetailIncludedPhoneButton.setOnClickListener(this::onEmptyClick);
        // The empty-list message is looked up inside scrollView, so the layout must contain that
        // id under it.
        TextView emptyListText = binding.scrollView.findViewById(R.id.subscriptions_list_empty_msg_2);
        emptyListText.setText(getString(R.string.subscriptions_empty_long_not_premium));
    }

    private void onEditClick(LineInfoDetailItem viewItem, View view) {
        // Edit and restart both open the offer detail for the item the listener was created with.
        viewModel.openOfferDetail(viewItem);
    }

    private void onSwitchClick(LineInfoDetailItem viewItem, View view) {
        // Opens the family detail using the item's family code.
        viewModel.openFamilyDetail(viewItem.getFamilyCode());
    }

    private void onDeactivateClick(LineInfoDetailItem viewItem, View view) {
        // Deactivation first runs a removal check; the dialog only appears once that check
        // succeeds.
        observeSpecialDetail(viewItem);

    }

    private void onSpecialTopUpClick(View view) {
        // Used by the restart button when the item has a special rate, replacing the edit action.
        viewModel.navigateTo(RootCoordinator.Route.TOP_UP);
    }

    private void onEmptyClick(View view) {
        viewModel.resetOptions();
    }

    /**
     * Shows the separator when the activation date is visible. It hides the separator only when
     * the deactivation date, the renewal date, the gigabank maximum and the linked offer are all
     * not visible; otherwise it is left as it was. For example, with the activation date hidden
     * and the renewal date visible, nothing changes.
     */
    public final void updateEmptyState() {
        if (binding.lineInfoListActivationDateValue.getVisibility() == View.VISIBLE) {
            binding.statusSeparator.setVisibility(View.VISIBLE);
        } else if (binding.lineInfoDetailDeactivationDateValue.getVisibility() != View.VISIBLE
                && binding.lineInfoDetailRenewalDateValue.getVisibility() != View.VISIBLE
                && binding.dashboardGigabankMaxValue.getVisibility() != View.VISIBLE
                && binding.dashboardGigabankOfferLinkedValue.getVisibility() != View.VISIBLE) {
            binding.statusSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if any action link's action equals R_SPECIAL, ignoring case; the loop does not
     * stop early, and a null item gives false.
     */
    public final boolean hasSpecialRate(LineInfoDetailItem viewItem) {
        if (viewItem == null)
            return false;
        boolean containsSpecialRate = false;

        for (ActionLink actionLink : viewItem.getActionLinks()) {
            containsSpecialRate = containsSpecialRate || actionLink.fetchAction().equalsIgnoreCase("R_SPECIAL");
        }
        return containsSpecialRate;

    }

    /**
     * Handles the first non-null result of a removal check. A Success with data builds and shows
     * the deactivation dialog with the server's business code message, and a Failure is posted as
     * an error.
     */
    private void handleSpecialDetailResult(LiveData data, LineInfoDetailItem lineInfo, Resource2<BaseModel<OptionRemoveCheckResponse>> optionRemoveCheckResponse) {

        if (optionRemoveCheckResponse != null) {
            // Detaching after the first result keeps the dialog from opening again if the LiveData
            // emits again.
            data.removeObservers(getViewLifecycleOwner());

            if (optionRemoveCheckResponse instanceof Success) {
                if (optionRemoveCheckResponse.getData() != null)
                    buildDeactivationDialog(lineInfo, optionRemoveCheckResponse.getData().getDataValue().getBusinessCodeMessage())
                            .create()
                            .showDialog(getArchActivity());
            } else if (optionRemoveCheckResponse instanceof Failure) {
                viewModel.postError(getContext(), optionRemoveCheckResponse);

            }
        }
    }

    public final void observeSpecialDetail(LineInfoDetailItem lineInfo) {
        // Each call makes a new check request and a new observer; the lambda captures this
        // LiveData so the handler can detach from it.
        LiveData<Resource2<BaseModel<OptionRemoveCheckResponse>>> optionRemoveCheckResponse = viewModel.requestChangeOrder(lineInfo);
        optionRemoveCheckResponse.observe(getViewLifecycleOwner(), responseResource -> handleSpecialDetailResult(optionRemoveCheckResponse, lineInfo, responseResource));
    }

    public final void handleLineTypes(LineInfoDetailItem lineInfo) {

        // The token list is matched by exact element; TARIFF_PLAN is checked first, so a list
        // holding both tokens never observes tied devices.
        if (lineInfo.getTokenValue() != null) {
            if (lineInfo.getTokenValue().contains("TARIFF_PLAN")) {
                isTariffPlan = true;
            } else if (lineInfo.getTokenValue().contains("TIED")) {
                observeTiedDevices();
            }
        }

    }

    @NonNull
    public final WindDialog.DialogBuilder buildDeactivationDialog(LineInfoDetailItem offer, String businessMessage) {
        final LineInfoDetailItem item = offer;
        viewModel.trackOffersDeactivation(offer.getName());
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.DEACTIVATION,
                getString(R.string.dashboard_option_insight_dialog_title))
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object newValue) {
                        DialogCallbacks.onItemSelected(this, newValue);
                    }

                    @Override
                    public void onClose(boolean isChecked, String editTextValue) {
                        DialogCallbacks.onClose(this, isChecked, editTextValue);
                    }

                    @Override
                    public void onConfirm(boolean isChecked, String editTextValue) {
                        // Goes through the static helper because the anonymous listener's own this
                        // is the listener, not the fragment.
                        LineInfoDetailFragment.removeOfferFor(LineInfoDetailFragment.this, item);
                    }

                    @Override
                    public void onCancel(boolean isChecked, String editTextValue) {

                    }

                    @Override
                    public void onLinkClicked(boolean isChecked, String editTextValue) {
                        DialogCallbacks.onLinkClicked(this, isChecked, editTextValue);
                    }
                })
                .confirmTextRes(R.string.dashboard_option_insight_dialog_confirm_button)
                .cancelTextRes(R.string.dashboard_option_insight_dialog_cancel_button);
        builder.addMessage(getBusinessMessage(businessMessage));
        return builder;
    }

    /**
     * Looks the code up with an empty default, and falls back to the generic instant-deactivation
     * text when the lookup gives an empty string.
     */
    public final String getBusinessMessage(String businessCodeMessage) {
        String message = FunctionsKt.getBusinessMessageOrDefault(requireActivity(), businessCodeMessage, "");
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.CH_ORDER_CHECK_INSTANT_DEACT);
        }
        return message;
    }

    /**
     * A null item skips the first block, but still reaches the special-rate check, which gives
     * false for null, and then updateEmptyState and invalidateAll.
     */
    private void setupViews(LineInfoDetailItem item) {
        if (item != null) {
            lineInfo = item;
            observeStatusChanges();

            Line line = viewModel.getSelectedLine();

            // The scroll view with the empty subscriptions message shows only when
            // ExtensionsKt.hasRopz1022(item) is true and the selected line exists and is mobile.
            if (ExtensionsKt.hasRopz1022(item) && line != null && line.isMobile()) {
                ExtensionsKt.showView(binding.scrollView);
            } else {
                ExtensionsKt.hideView(binding.scrollView);
            }

            handleLineTypes(item);
            observeVerifyStatus(item);

            binding.lineInfoDetailName.setText(TextHelper.fromHtml(item.getName()));
            // With no status string the whole status row is hidden; observeVerifyStatus above may
            // already have hidden it and wait for a service status instead.
            if (!TextUtils.isEmpty(item.getStrStatus())) {
                binding.lineInfoDetailStatusValue.setText(ExtensionsKt.getStatusLabel(item.getStatusEnum(), getArchActivity()));
            } else {
                binding.lineInfoDetailStatusValue.setVisibility(View.GONE);
                binding.lineInfoStatusLabelTextView.setVisibility(View.GONE);
                binding.statusSeparator.setVisibility(View.GONE);
            }
            // Visibility set here is overridden below by the check on the raw activation date, so
            // that check decides the final state.
            if (!TextUtils.isEmpty(item.getFormattedActivationDate())) {
                binding.lineInfoListActivationDateValue.setVisibility(View.VISIBLE);
                binding.lineInfoListActivationDateLabel.setVisibility(View.VISIBLE);
                binding.lineInfoListActivationDateValue.setText(item.getFormattedActivationDate());
            }
            binding.lineInfoListActivationDateValue.setText(item.getFormattedActivationDate());
            binding.lineInfoDetailDeactivationDateValue.setText(item.getFormattedDeactivationDate());
            // The renewal text is filled only when the session label matches this constant;
            // otherwise the view keeps its current text.
            if (stackConfig.windLabel().equals("WIND")) {
                binding.lineInfoDetailRenewalDateValue.setText(item.getFormattedRenewalDate());
            }
            if (!TextUtils.isEmpty(item.getActivationDate())) {
                binding.lineInfoListActivationDateValue.setVisibility(View.VISIBLE);
                binding.lineInfoListActivationDateLabel.setVisibility(View.VISIBLE);
            } else {
                binding.lineInfoListActivationDateValue.setVisibility(View.GONE);
                binding.lineInfoListActivationDateLabel.setVisibility(View.GONE);
            }
            // A renewal date takes precedence: when present it is shown, except for POST payment,
            // and the deactivation date is always hidden. For example, an item with both dates
            // shows only the renewal date, and shows neither for POST. The deactivation date
            // appears only when there is no renewal date.
            if (!TextUtils.isEmpty(item.getRenewalDate())) {
                binding.lineInfoDetailRenewalDateValue.setVisibility(View.VISIBLE);
                binding.lineInfoDetailRenewalDateLabel.setVisibility(View.VISIBLE);

                if (paymentType == PaymentType.POST) {
                    binding.lineInfoDetailRenewalDateValue.setVisibility(View.GONE);
                    binding.lineInfoDetailRenewalDateLabel.setVisibility(View.GONE);
                }
                binding.lineInfoDetailDeactivationDateValue.setVisibility(View.GONE);
                binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.GONE);
            } else {
                binding.lineInfoDetailRenewalDateValue.setVisibility(View.GONE);
                binding.lineInfoDetailRenewalDateLabel.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getDeactivationDate())) {
                    binding.lineInfoDetailDeactivationDateValue.setVisibility(View.VISIBLE);
                    binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.VISIBLE);
                } else {
                    binding.lineInfoDetailDeactivationDateValue.setVisibility(View.GONE);
                    binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.GONE);
                }
            }
            // The separator is only hidden here and never shown again, so it stays hidden for
            // later items on the same view.
            if (TextUtils.isEmpty(item.getRenewalDate()) && TextUtils.isEmpty(item.getDeactivationDate())) {
                binding.activationDateSeparator.setVisibility(View.GONE);
            }

            // The restart controls get the edit action here; a special rate below replaces these
            // listeners with top-up.
            View.OnClickListener editClickListener = v -> onEditClick(item, v);
            binding.lineInfoRestartIcon.setOnClickListener(editClickListener);
            binding.lineInfoRestartLabel.setOnClickListener(editClickListener);
            View.OnClickListener shareClickListener = v -> onSwitchClick(item, v);
            binding.lineInfoShareIcon.setOnClickListener(shareClickListener);
            binding.lineInfoShareLabel.setOnClickListener(shareClickListener);

            // The loop stops at the first insight whose gigabank flag is true.
            if (item.getInsights() != null && !item.getInsights().isEmpty()) {
                for (DataInsight insight : item.getInsights()) {
                    if (insight.getGigaBankValue() != null && insight.getGigaBankValue().getGigabank() != null) {
                        if (insight.getGigaBankValue().getGigabank()) {
                            offer = insight.getGigaBankValue();
                            break;
                        }
                    }
                }
                if (offer != null) {
                    showDataAllowance();
                }
            }

            View.OnClickListener deactivateClickListener = v -> onDeactivateClick(item, v);
            // Share controls show when the family role equals PARENT, ignoring case, or equals
            // UNKNOWN exactly; a null or empty role hides them.
            boolean isShareDataGroupVisible =
                    !TextUtils.isEmpty(item.getFamilyRole())
                            && (item.getFamilyRole().equalsIgnoreCase(SharedDataRole.PARENT.toString())
                            || item.getFamilyRole().equals(SharedDataRole.UNKNOWN.toString()));

            // The button row shows when either action is available, and the divider only when both
            // are.
            binding.buttonLayout.setVisibility(isShareDataGroupVisible || item.hasRenewAction()
                    ? View.VISIBLE
                    : View.GONE);
            binding.lineInfoShareIcon.setVisibility(isShareDataGroupVisible
                    ? View.VISIBLE
                    : View.GONE);
            binding.lineInfoShareLabel.setVisibility(isShareDataGroupVisible
                    ? View.VISIBLE
                    : View.GONE);
            binding.lineInfoRestartIcon.setVisibility(item.hasRenewAction()
                    ? View.VISIBLE
                    : View.GONE);
            binding.lineInfoRestartLabel.setVisibility(item.hasRenewAction()
                    ? View.VISIBLE
                    : View.GONE);
            binding.lineInfoVerticalDivider.setVisibility(isShareDataGroupVisible && item.hasRenewAction()
                    ? View.VISIBLE
                    : View.GONE);

            new StringBuilder().append("setupViews isShareDataGroupVisible: ").append(isShareDataGroupVisible)
                    .append(", optionRenewable: ").append(item.hasRenewAction())
                    .append(" , role: ").append(item.getFamilyRole());

            new StringBuilder().append("setupViews isDeactivable: ").append(item.hasDeactivateAction());
            binding.textViewManageOffer.setVisibility(item.hasDeactivateAction()
                    ? View.VISIBLE
                    : View.GONE);
            binding.textViewManageOffer.setOnClickListener(deactivateClickListener);
            new StringBuilder().append("setupObservers: stack = ").append(stackConfig.windLabel())
                    .append(" isTariffPlan = ").append(isTariffPlan);

            // Removing first keeps a single refresh observer however many times setupViews runs;
            // each refresh event opens the error dialog.
            viewModel.getRefreshEvent().removeObservers(getViewLifecycleOwner());
            viewModel.getRefreshEvent()
                    .observe(getViewLifecycleOwner(), this::showOfferError);
            // Passes the current locale's language to the view model; ReloadCallback makes the
            // same call when the user retries.
            viewModel.applyLanguageSetting(LocaleHelper.getLocale(getArchActivity()).getLanguage());
            viewModel.getOptionsStatusLiveData().observe(
                    getViewLifecycleOwner(),
                    optionsLiveData -> handleInsightDetail(optionsLiveData));
        }

        // A special rate takes over the restart controls for top-up, hides the activation date and
        // shows the deactivation label in place of the normal date layout.
        boolean isSpecial = hasSpecialRate(item);
        if (isSpecial) {
            binding.lineInfoRestartIcon.setVisibility(View.VISIBLE);
            binding.lineInfoRestartLabel.setVisibility(View.VISIBLE);
            binding.lineInfoRestartIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.special));
            binding.lineInfoRestartLabel.setText(getContext().getResources().getString(R.string.ripeti_special_dett));
            View.OnClickListener specialClickListener = v -> onSpecialTopUpClick(v);
            binding.lineInfoRestartIcon.setOnClickListener(specialClickListener);
            binding.lineInfoRestartLabel.setOnClickListener(specialClickListener);
            binding.lineInfoListActivationDateLabel.setVisibility(View.GONE);
            binding.lineInfoListActivationDateValue.setVisibility(View.GONE);
            binding.lineInfoDetailDeactivationDateLabel.setVisibility(View.VISIBLE);

            // The deadline is split on "T": the date part is parsed as yyyy-MM-dd and reformatted
            // as dd/MM/yyyy, and the time part is parsed as HH:mm:ss and cut to HH:mm. For
            // example, a time part of 23:59:00 becomes 23:59, joined to the date by the
            // special-hour label. With an empty deadline, the deactivation value keeps the
            // visibility and text set earlier.
            if (!TextUtils.isEmpty(specialDeadline)) {
                String[] date = specialDeadline.split("T");
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                try {
                    date1 = dateFormat.parse(date[0]);
                } catch (ParseException e) {
                    Log.e(TAG, "setupObservers: ", e);
                }
                String finalDate = new SimpleDateFormat("dd/MM/yyyy").format(date1);
                DateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
                Date date2 = null;
                try {
                    date2 = dateFormat2.parse(date[1]);
                } catch (ParseException e) {
                    Log.e(TAG, "setupObservers: ", e);
                }
                String finalHour = new SimpleDateFormat("HH:mm").format(date2);

                binding.lineInfoDetailDeactivationDateValue.setVisibility(View.VISIBLE);
                binding.lineInfoDetailDeactivationDateValue.setText(finalDate + " " + getResources().getString(R.string.special_hour_deadline) + " " + finalHour);
            }
        } else {
            // Without a special rate, the restart controls are hidden unless the item has a renew
            // action.
            if (!isSpecial && item != null && !item.hasRenewAction()) {
                binding.lineInfoRestartIcon.setVisibility(View.GONE);
                binding.lineInfoRestartLabel.setVisibility(View.GONE);
            }

        }

        // Runs last because it reads the visibilities chosen above; invalidateAll then refreshes
        // the bound expressions.
        updateEmptyState();
        binding.invalidateAll();

    }

    /**
     * The event carries no value. The close button is the confirm action and does nothing itself,
     * while retry is the cancel action and is handled by ReloadCallback.
     */
    private void showOfferError(Void isError) {
        new WindDialog.DialogBuilder(getContext(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                getString(R.string.generic_error_title)).addMessageRes(R.string.error_offer_detail)
                .confirmText(getContext().getResources().getString(R.string.movements_bills_pay_close))
                .cancelText(getContext().getResources().getString(R.string.top_up_retry_button))
                .listener(new ReloadCallback(this))
                .create().showDialog(getArchActivity());
    }

    /**
     * A Success with a detail that has short or long text gives the adapter a single group, titled
     * with the detail label and holding that detail. showOfferDetail runs whenever the detail is
     * non-null, even without text.
     */
    private void handleInsightDetail(Resource2<OfferDetail> optionsStatusLiveData) {

        if (optionsStatusLiveData instanceof Success) {

            OfferDetail offerDetail = optionsStatusLiveData.getData();
            if (offerDetail != null) {

                if (!TextUtils.isEmpty(offerDetail.getShortText()) || !TextUtils.isEmpty(offerDetail.getLongText())) {

                    List<String> expandableListTitle = new ArrayList<>();
                    expandableListTitle.add(getResources().getString(R.string.dashboard_option_insight_detail));

                    HashMap<String, List<OfferDetail>> expandableListDetail = new HashMap<>();
                    List<OfferDetail> optionInsightDetailList = new ArrayList<>();
                    optionInsightDetailList.add(offerDetail);
                    expandableListDetail.put(expandableListTitle.get(0), optionInsightDetailList);
                    adapter.setData(expandableListTitle, expandableListDetail);
                }

                showOfferDetail(offerDetail);

            }
        } else if (optionsStatusLiveData instanceof Failure) {
            // Routes failures to the refresh event, not to postError, so the user gets the
            // retry dialog.
            viewModel.refreshEvent.clearValue();
        }

    }

    /**
     * On success with data, the included-phone button is hidden and shown again only when the
     * contract has lines, has a discount fee, and the item's tokens include SCONTO_TI. Only the
     * first line's insight summary is checked to set noBundle.
     */
    private void handlePaymentInfo(Resource2<Contract> paymentType) {
        if (paymentType instanceof Success) {
            if (paymentType.getData() != null) {
                binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.GONE);
                if (paymentType.getData().getLines() != null && !paymentType.getData().getLines().isEmpty()) {
                    //Check the Token value
                    List<String> tokenList = lineInfo.getTokenValue();

                    if (paymentType.getData().isDiscountFee() && tokenList != null) {
                        for (String token : tokenList) {
                            if (token.equals("SCONTO_TI")) {
                                binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
                Line line = paymentType.getData().getLines() != null && !paymentType.getData().getLines().isEmpty()
                        ? paymentType.getData().getLines().get(0) : null;
                if (line != null) {
                    InsightsSummary insightsSummary = line.getInsightsSummary();
                    if (insightsSummary == null ||
                            (insightsSummary.fetchNational() == null && insightsSummary.fetchInternational() == null && insightsSummary.fetchRoaming() == null)) {
                        noBundle = true;
                        new StringBuilder().append("setupObservers: mIsNoBundle = ").append(noBundle)
                                .append(", PaymentType = ").append(this.paymentType);
                    }

                }
            }
        } else if (paymentType instanceof Failure) {
            viewModel.postError(getContext(), paymentType);
        }
    }

    /**
     * The result is observed with the fragment itself as owner, not the view lifecycle. Success
     * shows the confirmation and tracks success. A failure with an HTTP status goes back, tracks
     * failure and shows that status. A failure without a status shows the generic message and is
     * not tracked. A failure with no error object is ignored.
     */
    public final void removeOffer(LineInfoDetailItem offer) {
        new StringBuilder().append("removeOffer, option code:").append(offer.getCode());

        viewModel.removeOffer(offer).observe(this, r -> {
            if (r instanceof Success) {
                confirmRemoveOffer();
                viewModel.trackOffersDeactivationResponse(offer.getCode(), offer.getName(), true);

            } else if (r instanceof Failure && r.getError() != null) {
                if (r.getError().getHttpStatus() != null) {
                    getArchActivity().onBackPressed();
                    viewModel.trackOffersDeactivationResponse(offer.getCode(), offer.getName(), false);
                    viewModel.showErrorMessage(r.getError().getHttpStatus());
                } else {
                    viewModel.showErrorMessage(getString(R.string.generic_error_long_message));
                }
            }
        });
    }

    /**
     * Requires offer to be non-null: the plafond is formatted and given the gigabyte suffix, and
     * the linked-offer rows are hidden until showOfferDetail decides on them.
     */
    public final void showDataAllowance() {
        binding.dashboardGigabankMaxValue.setText(ExtensionsKt.formatDecimalAmount(offer.getPlafondGigaBank().toString())
                .concat(getResources().getString(R.string.generic_gigabyte)));
        binding.dashboardGigabankMaxLabel.setVisibility(View.VISIBLE);
        binding.dashboardGigabankMaxValue.setVisibility(View.VISIBLE);
        binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.GONE);
        binding.dashboardGigabankOfferLinkedValue.setVisibility(View.GONE);

    }

    public final void showOfferDetail(OfferDetail offerDetail) {
        // The linked-offer rows show only for a gigabank offer of type OFFER whose detail names a
        // non-empty father; this method never hides them.
        if (offer != null && offer.getGigabank() != null && offer.getGigabank()) {
            if (offer.getGigabankTypeEnum() == GigaBankKind.OFFER
                    && offerDetail.getGigabank() != null && !TextUtils.isEmpty(offerDetail.getGigabank().getGigaBankFather())) {
                binding.dashboardGigabankOfferLinkedLabel.setText(R.string.tre_gigabank_offer_name_linked);
                binding.dashboardGigabankOfferLinkedValue.setText(offerDetail.getGigabank().getGigaBankFather());
                binding.dashboardGigabankOfferLinkedValue.setVisibility(View.VISIBLE);
                binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closing or confirming the dialog pops the back stack, so the user leaves the detail screen
     * after a successful removal.
     */
    public final void confirmRemoveOffer() {
        new WindDialog.DialogBuilder(getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.CONFIRM,
                getString(R.string.confirm_remove_offer_dialog_title))
                .addMessageRes(R.string.confirm_remove_offer_dialog_description)
                .confirmTextRes(R.string.generic_ok)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object newValue) {
                        DialogCallbacks.onItemSelected(this, newValue);
                    }

                    @Override
                    public void onClose(boolean isChecked, String editTextValue) {
                        getArchActivity().getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void onConfirm(boolean isChecked, String editTextValue) {
                        getArchActivity().getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void onCancel(boolean isChecked, String editTextValue) {
                        DialogCallbacks.onCancel(this, isChecked, editTextValue);
                    }

                    @Override
                    public void onLinkClicked(boolean isChecked, String editTextValue) {
                        DialogCallbacks.onLinkClicked(this, isChecked, editTextValue);
                    }
                })
                .create().showDialog(getArchActivity());
    }

    /**
     * Static accessor that ReloadCallback uses to reach the view model.
     */
    public static LineInfoViewModel getViewModel(LineInfoDetailFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Static entry point that the deactivation dialog's listener uses to start removal.
     */
    public static void removeOfferFor(LineInfoDetailFragment fragment, LineInfoDetailItem item) {
        fragment.removeOffer(item);
    }

}
