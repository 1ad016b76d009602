/*
 * Shows the detail screen for one line service passed in through the fragment arguments, and lets
 * the user change its SMS threshold or data-blocking threshold. onViewCreated runs four steps in
 * order: findViews caches the views, setupViews fills the static fields and starts one fetch,
 * setupListeners wires the spinner and buttons, and setupObservers subscribes to the view model
 * results. Which fetch and which observers apply is chosen from the service's actionLink and name.
 * The fetches and the user's changes go through the shared LineInfoViewModel. The result of each
 * change comes back through a LiveData observer, which shows a success message or posts the error.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.ExpandableListServiceDescriptionAdapter;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.LineInfoTreServiceThresholdSpinnerAdapter;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.category.ServiceStatus;
import app.category.SingleItemService;
import app.category.SpendingLimitValueItem;
import app.category.TreServiceStatus;
import app.category.TreVasResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LineInfoTreServiceDetailFragment extends WindFragment {

    /**
     * Matched with equalsIgnoreCase against the whole service name, so only an exact name, in any
     * case, takes the SMS threshold branch.
     */
    private static final String INFOSOGLIA_LABEL = "SMS infosoglia";
    /**
     * Matched with a case-sensitive contains, so any name holding this text takes the
     * data-blocking branch, provided it did not already match the SMS label.
     */
    private static final String BLOCCO_TRAFFICO_DATI_LABEL = "blocco traffico dati";
    /**
     * wrapValue appends this suffix straight after each service code, with no separator.
     */
    private static final String SEND = "INVIO";

    /**
     * Argument key under which the caller must store the Serializable SingleItemService that this
     * screen shows.
     */
    public static final String SINGLE_ITEM_DETAIL = "SINGLE_ITEM_DETAIL";
    /**
     * An actionLink equal to this, ignoring case, makes setupViews call fetchServiceStatus instead
     * of the name-based fetches.
     */
    public static final String VERIFY_STATUS = "VERIFY_STATUS";
    /**
     * If a data-blocking service name contains this text, the threshold is flagged as
     * international; otherwise it is flagged as national.
     */
    public static final String BLOCCO_TRAFFICO_DATI_INTERNATIONAL = "internazionale";

    /**
     * Sentinel spending limit meaning the threshold is off. isActiveThreshold compares it with an
     * exact !=, so only exactly 999.0 counts as disabled.
     */
    public static final double SPENDING_LIMIT_DISABLED = 999d;

    /**
     * Set in onCreate only when arguments exist. setupViews and setupObservers dereference it, so
     * the fragment must be created with an arguments bundle that holds SINGLE_ITEM_DETAIL.
     */
    private SingleItemService mSingleItemService;

    private ExpandableListView mTreServiceLineInfoExpandableDescription;
    private ExpandableListServiceDescriptionAdapter mServiceDescriptionAdapter;
    private TextView mServiceTitle;
    private TextView mActivationServiceCode;
    private TextView mDeactivationServiceCode;
    private TextView mVerifyServiceCode;
    private TextView mStatusLabel;
    private TextView mStatusValue;
    private TextView mSpendingAmountValue;
    private TextView mThresholdStatus;
    private TextView mSmsInfoThresholdConfirmButton;
    private TextView mThresholdConfirmButton;
    private Spinner mTreServiceThresholdSpendingLimitValue;
    private View mActivationCodeLayout;
    private View mDeactivationCodeLayout;
    private View mVerifyCodeLayout;
    private View mTreServiceThresholdLayout;
    private View mTreServiceThresholdSpendingAmountLayout;
    /**
     * Created in bindViewModel. All fetches, modify calls, errors and the header go through it.
     */
    private LineInfoViewModel mViewModel;

    /**
     * Public so that the injector class can assign it directly. bindViewModel reads it, so
     * injection must happen first.
     */
    @Inject
    public LineInfoViewModelFactory mViewModelFactory;

    private static final String TAG = "LineInfoTreServiceDetai";

    public LineInfoTreServiceDetailFragment() {
    }

    @Override
    protected void bindViewModel() {
        // of(this, ...) keeps the view model in this fragment's own store, and the injected
        // factory builds it the first time.
        mViewModel = ViewModelProviders
                .of(this, mViewModelFactory)
                .get(LineInfoViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory from the line-info flow component.
        DaggerManager.getInstance().getLineInfoFlowComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The cast throws ClassCastException if a different Serializable type was stored under
            // the key.
            mSingleItemService = (SingleItemService) getArguments().getSerializable(SINGLE_ITEM_DETAIL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_line_info_tre_service_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the national and active flag LiveData in the view model when this fragment is
        // destroyed.
        mViewModel.clearIsNationalLiveData();
        mViewModel.clearIsActiveLiveData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume, so the back link to line info and the hidden notifications come
        // back whenever the user returns to this screen.
        mViewModel.setCurrentHeader(
                new DalvaRaHeader.Builder()
                        .setShowBackVisible(getString(R.string.back_link_line_info))
                        .setHideNotifications()
                        .build()
        );
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because every later step reads the view fields that findViews assigns.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    private void initExpandableDescription(String description) {
        // A new adapter is built on each call. The description becomes one group, titled with the
        // insight-detail string, that holds a single child.
        mServiceDescriptionAdapter = new ExpandableListServiceDescriptionAdapter(getContext());
        mTreServiceLineInfoExpandableDescription.setAdapter(mServiceDescriptionAdapter);

        List<String> headerTitles = new ArrayList<>();
        headerTitles.add(getResources().getString(R.string.dashboard_option_insight_detail));

        HashMap<String, List<String>> childElements = new HashMap<>();
        List<String> child = new ArrayList<>();
        child.add(description);
        // The child list is keyed by the group title, which is how the adapter pairs each group
        // with its children.
        childElements.put(headerTitles.get(0), child);

        mServiceDescriptionAdapter.swap(headerTitles, childElements);
    }

    private void setupObservers() {
        // Only the Success branch reads getData(). The Failure branch goes to postError, and any other response type
        // is ignored.
        mViewModel.getServiceStatusLiveData().observe(getViewLifecycleOwner(), response -> {
            // This observer is registered for every service, though the status is fetched only for
            // the VERIFY_STATUS action link.
            if (response instanceof firebase.Success) {
                final ServiceStatus status = response.getData();

                // When the data is null, the status views stay as they are.
                if (status != null) {
                    mStatusLabel.setVisibility(View.VISIBLE);
                    mStatusValue.setVisibility(View.VISIBLE);

                    if (status.isActive()) {
                        mStatusValue.setText(R.string.generic_status_active);
                    } else {
                        mStatusValue.setText(R.string.generic_status_inactive);
                    }
                }

            } else if (response instanceof firebase.Failure) {
                mViewModel.postError(getArchBaseActivity(), response);
            }
        });

        // The name decides which extra observers to register, using the same checks as setupViews.
        // They are registered even when the VERIFY_STATUS path was taken.
        final String serviceName = mSingleItemService.getName();

        if (!TextUtils.isEmpty(serviceName)) {
            if (serviceName.equalsIgnoreCase(INFOSOGLIA_LABEL)) {
                mViewModel.getSmsInfoSogliaStatus().observe(getViewLifecycleOwner(), response -> {
                    if (response instanceof firebase.Success) {
                        final TreServiceStatus smsInfoStatus = response.getData();

                        if (smsInfoStatus != null) {
                            mStatusLabel.setVisibility(View.VISIBLE);
                            mStatusValue.setVisibility(View.VISIBLE);
                            mSmsInfoThresholdConfirmButton.setVisibility(View.VISIBLE);


                            // The flag is stored so that createChangeStatusPopUp can choose
                            // between the activation and deactivation wording.
                            mViewModel.setSmsInfoSogliaActiveLiveData(smsInfoStatus.isActive());
                            if (smsInfoStatus.isActive()) {
                                // The button always offers the opposite of the current state: when
                                // the service is active it shows deactivate.
                                mStatusValue.setText(R.string.generic_activate);
                                mSmsInfoThresholdConfirmButton.setText(R.string.deactivate);
                            } else {
                                mStatusValue.setText(R.string.generic_not_active);
                                mSmsInfoThresholdConfirmButton.setText(R.string.generic_activate);
                            }
                        }
                    } else if (response instanceof firebase.Failure) {
                        // Unlike the status observer above, this one passes getContext() to
                        // postError instead of the activity.
                        mViewModel.postError(getContext(), response);
                    }
                });

                mViewModel.getModifyTreInfoSmsService().observe(getViewLifecycleOwner(), response -> {
                    if (response instanceof firebase.Success) {
                        final TreVasResponse modifyInfoService = response.getData();

                        if (modifyInfoService != null) {
                            // The stored modify response is cleared before the success message is
                            // shown. A null result shows nothing.
                            mViewModel.cleanModifyTreSmsInfoServiceResponse();
                            mViewModel.showVasDeactivation(getString(R.string.line_info_tre_info_sms_success));
                        }
                    } else if (response instanceof firebase.Failure) {
                        mViewModel.postError(getContext(), response);
                    }
                });
            } else if (serviceName.contains(BLOCCO_TRAFFICO_DATI_LABEL)) {
                // This LiveData carries the status object directly, with no Success or Failure
                // wrapper, so a null status is simply skipped.
                mViewModel.getThresholdStatus(getArchBaseActivity(), serviceName).observe(getViewLifecycleOwner(), status -> {
                    if (status != null) {
                        mTreServiceThresholdLayout.setVisibility(View.VISIBLE);
                        mTreServiceThresholdSpendingAmountLayout.setVisibility(View.VISIBLE);
                        mThresholdConfirmButton.setVisibility(View.VISIBLE);
                        mThresholdStatus.setVisibility(View.VISIBLE);
                        final List<SpendingLimitValueItem> thresholdList = status.getSpendingLimitValueList();

                        // The spinner is shown and given an adapter only for a non-empty list. A
                        // null list also makes updateSpinnerTitle hide the whole threshold layout.
                        if (thresholdList != null && thresholdList.size() > 0) {
                            mTreServiceThresholdSpendingLimitValue.setVisibility(View.VISIBLE);
                            initSpinnerThresholdAdapter(thresholdList);
                        }

                        final double spendingAmount = status.getSpendingLimit();

                        // Example: a limit of 50.0 is active and selects the item labelled "50". A
                        // limit of 999.0 is inactive and selects the last item when there are two
                        // or more.
                        updateSpinnerTitle(spendingAmount, thresholdList, isActiveThreshold(spendingAmount));

                        if (isActiveThreshold(spendingAmount)) {
                            mThresholdStatus.setText(getString(R.string.line_info_tre_threshold_service_active));
                            // Example: an amount of 12.345 shows as "12.35" followed by the euro
                            // string, and 12.3 stays as "12.3", because no trailing zero is added.
                            mSpendingAmountValue.setText(wrapCost(status.getSpendingAmount()));
                        } else {
                            // When the threshold is inactive, the amount text is left unchanged.
                            mThresholdStatus.setText(getString(R.string.line_info_tre_threshold_service_not_active));
                        }
                    }
                });

                // Same handling as the SMS modify observer. The threshold button sends the change
                // without a confirmation dialog.
                mViewModel.getModifyTreThresholdsService().observe(getViewLifecycleOwner(), response -> {
                    if (response instanceof firebase.Success) {
                        final TreVasResponse modifyThresholdService = response.getData();

                        if (modifyThresholdService != null) {
                            mViewModel.cleanModifyTreThresholdServiceResponse();
                            mViewModel.showVasDeactivation(getString(R.string.line_info_tre_service_success));
                        }
                    } else if (response instanceof firebase.Failure) {
                        mViewModel.postError(getContext(), response);
                    }
                });
            }
        }
    }

    private void setupViews() {
        mServiceTitle.setText(mSingleItemService.getName());

        // Each optional section is made visible only when its value is non-empty. Otherwise it
        // keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(mSingleItemService.getLongDescription())) {
            mTreServiceLineInfoExpandableDescription.setVisibility(View.VISIBLE);
            initExpandableDescription(mSingleItemService.getLongDescription());
        }

        if (!TextUtils.isEmpty(mSingleItemService.getActivationCode())) {
            mActivationCodeLayout.setVisibility(View.VISIBLE);
            // Example: an activation code "ABC" is shown as "ABCINVIO".
            mActivationServiceCode.setText(wrapValue(mSingleItemService.getActivationCode()));
        }

        if (!TextUtils.isEmpty(mSingleItemService.getDeactivationCode())) {
            mDeactivationCodeLayout.setVisibility(View.VISIBLE);
            mDeactivationServiceCode.setText(wrapValue(mSingleItemService.getDeactivationCode()));
        }

        if (!TextUtils.isEmpty(mSingleItemService.getStatusCode())) {
            mVerifyCodeLayout.setVisibility(View.VISIBLE);
            mVerifyServiceCode.setText(wrapValue(mSingleItemService.getStatusCode()));
        }

        final String serviceName = mSingleItemService.getName();

        // VERIFY_STATUS takes priority: when it matches, neither name-based fetch runs.
        if (!TextUtils.isEmpty(mSingleItemService.getActionLink())
                && mSingleItemService.getActionLink().equalsIgnoreCase(LineInfoTreServiceDetailFragment.VERIFY_STATUS)) {
            mViewModel.fetchServiceStatus(mSingleItemService.getOptionCode());
        } else if (!TextUtils.isEmpty(serviceName)) {
            if (serviceName.equalsIgnoreCase(INFOSOGLIA_LABEL)) {
                mViewModel.fetchInfoSmsSogliaStatus();
            } else if (serviceName.contains(BLOCCO_TRAFFICO_DATI_LABEL)) {
                // Example: "blocco traffico dati internazionale" gives false and "blocco traffico
                // dati" gives true. The flag is set before the threshold fetch.
                mViewModel.setIsNationalThresholdLiveData(!serviceName.contains(BLOCCO_TRAFFICO_DATI_INTERNATIONAL));
                mViewModel.fetchThresholdStatus();
            }
        }
    }

    private void setupListeners() {
        // The selection listener is attached before any adapter exists. The adapter arrives later,
        // from the threshold observer.
        initSpendingAmountSpinner();

        // The SMS button only opens a confirmation dialog, and the change is requested from its
        // positive button.
        mSmsInfoThresholdConfirmButton.setOnClickListener(view -> createChangeStatusPopUp().build().show(getArchBaseActivity()));

        // Sends the change at once, with no argument; the selected value was stored earlier by the
        // spinner listener.
        mThresholdConfirmButton.setOnClickListener(view -> mViewModel.modifyTreThresholdService());
    }

    @NonNull
    private WindDialog.Builder createChangeStatusPopUp() {
        // A null flag counts as inactive, so the dialog then offers activation.
        final String status = getString(
                mViewModel.getSmsInfoSogliaActiveLiveData().getValue() != null && mViewModel.getSmsInfoSogliaActiveLiveData().getValue() ?
                        R.string.line_info_tre_info_sms_deactivation : R.string.line_info_tre_info_sms_activation);

        // The confirm-popup template receives the activate or deactivate phrase as its format
        // argument. The text is then parsed as HTML and turned back into plain text.
        final String format = String.format(getArchBaseActivity().getResources().getText(
                R.string.line_info_tre_threshold_confirm_popup).toString(), status);
        final String dialogTitle = getString(R.string.app_name);

        return new WindDialog.Builder(getArchBaseActivity(), dialogTitle)
                .addMessage(StringsHelper.fromHtml(format).toString())
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(final boolean isChecked, final String object) {
                        // The result comes back through the getModifyTreInfoSmsService observer,
                        // not through this callback.
                        mViewModel.modifyTreInfoSmsService();
                    }

                    @Override
                    public void negativeClick(final boolean isChecked, final String object) { }
                })
                .setPositiveButtonMessage(R.string.line_info_tre_threshold_confirm_label_popup)
                .setNegativeButtonMessage(R.string.dashboard_option_insight_dialog_cancel_button);
    }

    //Metodo richiamato al fine di creare l'oggetto di riferimento per lo spinner nella sezione dei Threshold
    private void initSpinnerThresholdAdapter(List<SpendingLimitValueItem> spendingItemList) {
        // A new adapter is set on each status emission, which replaces the previous items.
        final LineInfoTreServiceThresholdSpinnerAdapter spinnerAdapter = new LineInfoTreServiceThresholdSpinnerAdapter(getArchBaseActivity(), spendingItemList);
        mTreServiceThresholdSpendingLimitValue.setAdapter(spinnerAdapter);
    }

    private void updateSpinnerTitle(double spendingAmount, List<SpendingLimitValueItem> thresholdList, boolean isActive) {
        // The cast truncates: 10.0 and 10.9 both give "10". That string is matched, ignoring case,
        // against each item's getLabel().
        String spendingLimit = Integer.toString((int) spendingAmount);

        // When the list is null, the threshold layout is hidden even though the observer has just
        // made it visible. A non-null empty list keeps it visible.
        if (thresholdList != null) {
            if (isActive) {
                // The loop does not stop at the first match, so if several labels match, the last
                // one set wins. indexOf finds the item's position by equals.
                for (SpendingLimitValueItem threshold : thresholdList) {
                    if (threshold.getLabel().equalsIgnoreCase(spendingLimit)) {
                        mTreServiceThresholdSpendingLimitValue.setSelection(thresholdList.indexOf(threshold));
                    }
                }
            } else if (thresholdList.size() > 1) {
                // With a single item, no selection is set here, so the spinner keeps its current
                // position.
                mTreServiceThresholdSpendingLimitValue.setSelection(thresholdList.size() - 1);
            }
        } else {
            mTreServiceThresholdLayout.setVisibility(View.GONE);
        }
    }

    //Metodo richiamato al fine di impostare il listener di riferimento per lo spinner nella sezione dei Threshold
    private void initSpendingAmountSpinner() {
        // Spinner also calls onItemSelected for its first layout and after each setSelection, not
        // only on user taps. The value pushed is getValue(), while updateSpinnerTitle matches on getLabel().
        mTreServiceThresholdSpendingLimitValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast assumes the adapter holds SpendingLimitValueItem objects, which
                // initSpinnerThresholdAdapter supplies.
                SpendingLimitValueItem spend = (SpendingLimitValueItem) adapterView.getSelectedItem();

                final String value = spend.getValue();

                mTreServiceThresholdSpendingLimitValue.setSelection(position);

                // Stored in the view model; modifyTreThresholdService, called by the confirm
                // button, takes no value of its own.
                mViewModel.setSelectedSpendingAmountValue(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private String wrapValue(String value) {
        // A null value would throw NullPointerException; setupViews only calls this after an
        // isEmpty check.
        return value.concat(SEND);
    }

    private double round(double value, int places) {
        // A negative number of places is rejected before any rounding.
        if (places < 0) throw new IllegalArgumentException();
        // valueOf uses the double's shortest decimal string, so 2.675 rounds HALF_UP to 2.68, not
        // to the 2.67 that new BigDecimal(2.675) would give.
        return BigDecimal.valueOf(value)
                .setScale(places, RoundingMode.HALF_UP)
                .doubleValue();
    }
    private String wrapCost(Double cost) {
        // The Double is unboxed for round, so a null cost throws NullPointerException.
        return Double.toString(round(cost, 2)).concat(getString(R.string.euro_string));
    }

    private boolean isActiveThreshold(double spedingAmount) {
        // This is an exact floating-point comparison: 999.0 is inactive, while 998.99 or 999.01
        // counts as active.
        return spedingAmount != SPENDING_LIMIT_DISABLED;
    }

    private void findViews(@NonNull View view) {
        // Every id comes from fragment_line_info_tre_service_detail. An id missing from that
        // layout leaves its field null.
        mServiceTitle = view.findViewById(R.id.line_info_tre_services_title);

        mActivationCodeLayout = view.findViewById(R.id.activation_code_layout);
        mActivationServiceCode = view.findViewById(R.id.activation_tre_code_value);

        mDeactivationCodeLayout = view.findViewById(R.id.deactivation_code_layout);
        mDeactivationServiceCode = view.findViewById(R.id.deactivation_tre_code_value);

        mVerifyCodeLayout = view.findViewById(R.id.verify_code_layout);
        mVerifyServiceCode = view.findViewById(R.id.verify_tre_code_value);

        mStatusLabel = view.findViewById(R.id.line_info_tre_services_status_label);
        mStatusValue = view.findViewById(R.id.line_info_tre_services_status_value);
        mSpendingAmountValue = view.findViewById(R.id.line_info_tre_services_spending_amount_value);
        mThresholdStatus = view.findViewById(R.id.threshold_status);
        mSmsInfoThresholdConfirmButton = view.findViewById(R.id.sms_info_threshold_confirm_button);
        mThresholdConfirmButton = view.findViewById(R.id.threshold_confirm_button);
        mTreServiceThresholdLayout = view.findViewById(R.id.tre_service_threshold_layout);

        mTreServiceThresholdSpendingAmountLayout = view.findViewById(R.id.spending_amount_layout);

        mTreServiceThresholdSpendingLimitValue = view.findViewById(R.id.line_info_tre_services_spending_limit_value);


        mTreServiceLineInfoExpandableDescription = view.findViewById(R.id.line_info_tre_services_expandable_description);
    }
}
