/*
 * Shows the user's line options as cards in a RecyclerView and handles adding, activating and
 * removing them through a DashboardViewModel scoped to this fragment. Dagger sets the view model
 * factory and onAttachInit builds the view model. onViewCreated then reads the arguments, builds
 * the adapter and subscribes to view model LiveData whose results refresh the cards and the
 * adapter's abuser flags. Removing an option runs as a chain: a removability check, a confirmation
 * dialog with the business message, the removal call, and then a success dialog or error handling.
 * onDestroy restores the host activity's background or route, depending on whether a line info
 * item was passed.
 */
package app.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.BaseModel;
import app.base.BaseFragment2;
import app.category.LineInfoDetailItem;
import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.model2.Contract;
import app.model2.Line;
import app.model2.PaymentType;
import app.model3.OptionRemoveCheckResponse;
import app.model7.OfferDetail;
import app.model7.Option;
import app.nba2.NbaViewModelFactory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.textkeys.LocaleHelper;
import app.util.FunctionsKt;
import app.contract2.ServiceType;
import billing.TrafficGroup;
import dashboard.DashboardViewModel;
import dashboard.adapters.CardOptionTypeHolder;
import dashboard.adapters.OptionCardAdapter;
import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.util.List;

import javax.inject.Inject;

public class OptionsInsightsFragment extends BaseFragment2 {

    public static final String TAG = "OptionsInsightsFragment";

    public static String TRAFFIC_TYPE_KEY = "traffic-type";
    public static final String LINE_INFO_DETAIL_ITEM_KEY = "LINE_INFO_DETAIL_ITEM";
    public static final String IS_FROM_INFO_LINE_KEY = "IS_FROM_INFO_LINE";


    /**
     * Filled by the injection in injectDependencies2, and it must be non-null before onAttachInit
     * passes it to ViewModelProvider.
     */
    @Inject
    public NbaViewModelFactory viewModelFactory;

    public DashboardViewModel viewModel;
    public OptionCardAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * A snapshot of the line type LiveData taken once in onViewCreated and handed to the adapter,
     * so later changes to that LiveData do not reach the adapter.
     */
    public PaymentType flowData;

    public LineInfoDetailItem lineInfoDetailItem;
    /**
     * Read from the arguments, and it picks the header back link text in onResume.
     */
    public boolean isFromInfoLine;
    public boolean isFmc; //NOSONAR

    /**
     * Both flags are recomputed by updateOptionFlags on each non-null line update and pushed to
     * the adapter as its SMS abuser and data abuser settings.
     */
    public boolean hasRemovableOption = false;
    public boolean hasOptionalOption = false;

    /**
     * The inputs go into the arguments bundle so they survive fragment recreation, and
     * onViewCreated reads back the line item and the info-line flag. A null lineInfoDetailItem is
     * allowed; it later makes onDestroy restore the dashboard background instead of routing to
     * line info.
     */
    @NonNull
    public static OptionsInsightsFragment newInstance(
            @NonNull ServiceType trafficType,
            LineInfoDetailItem lineInfoDetailItem,
            boolean isFromInfoLine) {
        OptionsInsightsFragment currentFragment = new OptionsInsightsFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(TRAFFIC_TYPE_KEY, trafficType);

        extras.putSerializable(LINE_INFO_DETAIL_ITEM_KEY, lineInfoDetailItem);
        extras.putBoolean(IS_FROM_INFO_LINE_KEY, isFromInfoLine);

        currentFragment.setArguments(extras);
        return currentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance()
                .getProfileComponent()
                .injectOptionsInsightsFragment(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment's ViewModelStore, so repeated lookups return the same
        // DashboardViewModel instance while that store lives.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DashboardViewModel.class);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_option_insights, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the fields keep their current values, which on a fresh instance are
        // null and false.
        if (args != null) {
            lineInfoDetailItem = (LineInfoDetailItem) args.getSerializable(LINE_INFO_DETAIL_ITEM_KEY);
            isFromInfoLine = args.getBoolean(IS_FROM_INFO_LINE_KEY, false);
        }

        flowData = viewModel.getLineTypeLiveData().getValue();

        // Falls back to false when either the LiveData or its current value is null, so a null
        // Boolean is never unboxed.
        isFmc = (viewModel.getUnlimitedLiveData() != null &&
                viewModel.getUnlimitedLiveData().getValue() != null)
                ? viewModel.getUnlimitedLiveData().getValue()
                : false;
        new StringBuilder().append("onViewCreated: isFMC = ").append(isFmc);

        // Assumes the host is MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity mainActivity = ((MainActivity) getArchActivity());
        mainActivity.setBackgroundForApp();

        // Order matters: bindViews sets recyclerView before setupAdapter attaches the adapter to
        // it, and the adapter must exist before observeViewModel registers handlers that call into
        // it.
        bindViews(view);

        setupAdapter();

        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The back link names the line info screen when the flag is set and the home screen
        // otherwise.
        String headerBackTitle = getString(isFromInfoLine ? R.string.back_link_line_info : R.string.back_link_home);

        HeaderConfig config = new HeaderConfig.Builder()
                .withBackTitle(headerBackTitle)
                .withoutNotifications()
                .withChangeLineNumber()
                .build();

        viewModel.setHeader(config);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.updateDigitalBannerVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainActivity mainActivity = ((MainActivity) getArchActivity());
        // When a line item was passed, the activity cleans its stack back to the LINE_INFO route;
        // otherwise it only restores the dashboard background.
        if (lineInfoDetailItem == null) {
            mainActivity.setBackgroundForDash();
        } else {
            mainActivity.cleanBottomToRoute(RootCoordinator.Route.LINE_INFO, true);
        }

        viewModel.clearOptionList();
    }

    public final void bindViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.dashboard_options);
    }

    public final void setupAdapter() {
        // The adapter receives the flowData snapshot and the view model's traffic options as they
        // stand now, while the card list arrives later through updateCardOptions.
        adapter = new OptionCardAdapter(getArchActivity(), viewModel, flowData, viewModel.getTrafficOptions());
        recyclerView.setAdapter(adapter);
        adapter.setLineInfo(lineInfoDetailItem);
        adapter.setListener(new OptionCardAdapter.OptionActionListener() {
            @Override
            public void onTrafficAddRequested(@NonNull TrafficGroup group, @NonNull ServiceType trafficType) {
                TrafficGroup adjustedGroup = group;
                // The CH variants are mapped to their base group before offers open, so ROAMING_CH
                // opens ROAMING offers; any other group passes through unchanged.
                if (group == TrafficGroup.INTERNATIONAL_CH) {
                    adjustedGroup = TrafficGroup.INTERNATIONAL;
                } else if (group == TrafficGroup.ROAMING_CH) {
                    adjustedGroup = TrafficGroup.ROAMING;
                }
                viewModel.openOffersByGroup(adjustedGroup, trafficType);
            }

            @Override
            public void onOptionSelected(@NonNull Option option) {
                viewModel.activateOption(option);
            }

            @Override
            public void onFilterOpened() {
                viewModel.openBannerOffers();
            }

            @Override
            public void onOptionDetailRequested(@NonNull Option option) {
                // Starts the removal chain: removability check first, then the confirmation
                // dialog.
                deactivateOffer(option);
            }

            @Override
            public void onDiscountBannerClicked() {
                viewModel.resetLineInfo();
            }

            @Override
            public void onInsightsRequested() {
                viewModel.openTopUp();
            }

            @Override
            public void onBottomButtonClicked() {
                viewModel.openTopUp();
            }

            @Override
            public void onOptionEdited(@NonNull Option option) {
                // An option without a family sends an empty family code.
                String lastFamilyCode = option.getFamily() != null ? option.getFamily().getFamilyCode() : "";

                viewModel.openShareGiga(lastFamilyCode);
            }
        });
    }

    public final void observeViewModel() {
        LiveData<List<CardOptionTypeHolder>> cardListLiveData = viewModel.getCardListLiveData();
        LiveData<Resource2<OfferDetail>> lineInfoLiveData = viewModel.getLineInfoLiveData();
        LiveData<Contract> store = viewModel.getContractLiveData();

        // All four observers are bound to the view lifecycle, so they detach at onDestroyView and
        // are registered afresh on the next onViewCreated without piling up.
        store.observe(getViewLifecycleOwner(), this::handleLanguageChange);
        lineInfoLiveData.observe(getViewLifecycleOwner(), this::handleLineInfoResult);
        cardListLiveData.observe(getViewLifecycleOwner(), this::handleCardsUpdate);
        viewModel.getLineLiveData().observe(getViewLifecycleOwner(), this::updateLine);
    }

    private void handleCardsUpdate(List<CardOptionTypeHolder> cardOptionWrapperList) {
        // A null list is dropped, and the cards already shown stay as they are.
        if (cardOptionWrapperList != null) {
            updateCardOptions(cardOptionWrapperList);
        }
    }

    private void handleLineInfoResult(Resource2<OfferDetail> resource) {
        // Only Success and Failure are handled, and any other Resource2 subtype is ignored.
        if (resource instanceof Success) {
            OfferDetail offerDetailValue = resource.getData();
            viewModel.updateOptionWrapper(offerDetailValue);
        } else if (resource instanceof Failure) {
            viewModel.handleError(getArchActivity(), resource);
        }
    }

    private void handleLanguageChange(Contract contract) {
        // Each non-null contract reloads the line cards for the passed line item and rebuilds the
        // bundle cards for the language of the activity's current locale.
        if (contract != null) {
            viewModel.loadLineCards(lineInfoDetailItem);
            viewModel.updateBundleCards(LocaleHelper.getLocale(getArchActivity()).getLanguage());
        }
    }

    public final void updateCardOptions(List<CardOptionTypeHolder> cardOptionWrapperList) {
        // Bottom cards persist across updates, every other card is replaced by the new list, and
        // the adapter then sorts the whole set.
        adapter.removeNonBottomCards();
        adapter.addOptions(cardOptionWrapperList);
        adapter.sort();
    }

    public final void updateLine(@Nullable final Line line) {
        // A null line leaves both flags and the adapter's abuser settings unchanged.
        if (line != null) {
            updateOptionFlags(line.getOptionList());
            adapter.setSmsAbuser(hasRemovableOption);
            adapter.setDataAbuser(hasOptionalOption);
        }
    }

    /**
     * The flags are recomputed from the given list on each call, so a null or empty list clears
     * them, and a null Boolean counts as false.
     */
    public final void updateOptionFlags(List<Option> optionList) {
        hasRemovableOption = false;
        hasOptionalOption = false;
        if(optionList != null && !optionList.isEmpty()){
            // Once either flag is true it stays true for the rest of the loop. For example,
            // options (smsAbuser true, dataAbuser null) and (smsAbuser false, dataAbuser true)
            // give hasRemovableOption true and hasOptionalOption true.
            for(Option option : optionList){
                // Removable option flag
                hasRemovableOption = hasRemovableOption || (option.getSmsAbuserValue() != null && option.getSmsAbuserValue());

                // Optional option flag
                hasOptionalOption = hasOptionalOption || (option.getDataAbuser() != null && option.getDataAbuser());
            }
        }
    }


    public final void deactivateOffer(Option option) {
        // Observed with the fragment rather than the view lifecycle as owner; the handler detaches
        // it after the first non-null result, so each request shows at most one dialog.
        LiveData<Resource2<BaseModel<OptionRemoveCheckResponse>>> removableCheck = viewModel.loadOptionCatalog(option);

        removableCheck.observe(this, (Resource2<BaseModel<OptionRemoveCheckResponse>> resource) -> {
            handleOptionRemovalResult(removableCheck, option, resource);
        });
    }

    private void handleOptionRemovalResult(LiveData removableCheck, Option option,
                                          Resource2<BaseModel<OptionRemoveCheckResponse>> resource) {
        // A null emission is skipped without detaching, so the observer keeps waiting for a real
        // result.
        if (resource == null) return;
        removableCheck.removeObservers(this);

        if (resource instanceof Success) {
            // A Success without data shows no dialog.
            if (resource.getData() != null) {
                String removeMsg = resource.getData().getDataValue().getBusinessCodeMessage();
                buildDeactivationDialog(option, removeMsg).create().showDialog(getArchActivity());
            }
        } else if (resource instanceof Failure) {
            viewModel.handleError(getContext(), resource);
        }
    }



    @org.jetbrains.annotations.NotNull
    public final WindDialog.DialogBuilder buildDeactivationDialog(final Option option, String businessCodeMessage) {
        // Tracking fires as soon as the dialog is built, before the user confirms or cancels.
        viewModel.trackOffersDeactivation(option.getNameValue());

        WindDialog.DialogBuilder builder
                = new WindDialog
                .DialogBuilder(
                getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.DEACTIVATION,
                getString(R.string.dashboard_option_insight_dialog_title))
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean switchChecked, String editTextValue) {
                        // Only confirming leads to removal, and the cancel callback makes no
                        // calls.
                        removeOffer(option);
                    }

                    @Override
                    public void onCancel(boolean switchChecked, String editTextValue) {
                    }
                })
                .confirmTextRes(R.string.dashboard_option_insight_dialog_confirm_button)
                .cancelTextRes(R.string.dashboard_option_insight_dialog_cancel_button);

        String dialogMessage = resolveBusinessMessage(businessCodeMessage);
        builder.addMessage(dialogMessage);

        return builder;
    }

    public final String resolveBusinessMessage(String businessCodeMessage) {
        // An unresolved message yields the empty default, and TextUtils.isEmpty treats that the
        // same as null, so both fall back to the generic instant deactivation text.
        String dialogMessage = FunctionsKt.getBusinessMessageOrDefault(requireActivity(), businessCodeMessage, "");
        if(TextUtils.isEmpty(dialogMessage)) {
            dialogMessage = getString(R.string.CH_ORDER_CHECK_INSTANT_DEACT);
        }

        return dialogMessage;
    }

    public final void removeOffer(Option option) {
        new StringBuilder().append("removeOffer, option code: ").append(option.getCodeName());
        // Unlike the removability check, this observer stays attached for the fragment's lifetime,
        // so every emission of the returned LiveData reaches handleDeactivationResult.
        LiveData<Resource2> deactivationLiveData = viewModel.removeOption(option);
        deactivationLiveData.observe(this, (Resource2 resource) -> {
            handleDeactivationResult(option, resource);
        });
    }

    private void handleDeactivationResult(Option option, Resource2<?> resource) {
        // Success shows the confirmation dialog and records the deactivation as successful.
        if (resource instanceof Success) {
            showRemoveConfirmDialog();
            viewModel.trackDeactivationResponse(option.getCodeName(), option.getNameValue(),true);
        } else if (resource instanceof Failure) {
            // A Failure is acted on only when it carries an HTTP status: the screen goes back, the
            // failure is tracked and the status is forwarded to sendMessage. A Failure without a
            // status is ignored.
            if (resource.getError() != null && resource.getError().getHttpStatus() != null) {
                getArchActivity().onBackPressed();
                viewModel.trackDeactivationResponse(option.getCodeName(), option.getNameValue(), false);
                viewModel.sendMessage(resource.getError().getHttpStatus());
            }
        }
    }

    public final void showRemoveConfirmDialog() {
        WindDialog.DialogBuilder builder = new WindDialog.DialogBuilder(
                getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.CONFIRM,
                getString(R.string.generic_dialog_title))
                .addMessageRes(R.string.dashboard_option_detail_offer_remove_thk_page)
                .confirmTextRes(R.string.generic_ok)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean switchChecked, String editTextValue) {
                        // Pressing OK pops the top entry of the activity's fragment back stack.
                        getArchActivity().getSupportFragmentManager().popBackStack();
                    }
                });

        builder.create().showDialog(getArchActivity());
    }
}
