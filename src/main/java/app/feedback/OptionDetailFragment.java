/*
 * Shows the detail screen for one Option passed in its arguments: name, status, dates, renewal
 * price, an expandable insight text, and actions for renewal, data sharing and deactivation. Setup
 * has a fixed order. injectDependencies2 must fill viewModelFactory before onAttachInit builds the
 * fragment-scoped view model. onCreateView binds the layout, and onViewCreated reads the option,
 * wires views in setupViews, then starts observers and the offer-detail load in observeViewModel.
 * Line and contract updates compute matchingCount, offerPrice and hasDiscount, which
 * bindOfferDetail reads each time a loaded detail rebinds the screen. Deactivation runs
 * showInsightDialog, removeOffer and onRemoveOfferResult; on success it ends with a dialog that
 * pops the back stack.
 */
package app.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.databinding.FragmentDashboardOptionsInsightsDetailBinding;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.model2.Contract;
import app.model2.Line;
import app.model2.PaymentType;
import app.nba2.NbaViewModelFactory;
import app.payment.TiedPaymentMethod;
import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.util.ExtensionsKt;

import dashboard.DashboardViewModel;
import dashboard.adapters.OptionInsightDetailAdapter;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import app.model7.OfferDetail;
import app.model7.Option;

import it.wind.valvoNix.windmanager.model.dashboard.shared.SharedDataRole;

public class OptionDetailFragment extends BaseFragment2 {


    /**
     * Bundle key under which newInstance stores the Option and onViewCreated reads it back.
     */
    public static final String ARG_OPTION = "option";

    public FragmentDashboardOptionsInsightsDetailBinding binding;

    public OptionInsightDetailAdapter insightAdapter;
    /**
     * Option shown by this screen; set from the arguments in onViewCreated and read by setupViews,
     * bindOfferDetail and the click handlers, so it has to be set before setupViews runs.
     */
    public Option option;

    public Option selectedOption;

    /**
     * Discount price of the last master option seen by updateOptionSummary; it is not cleared when
     * a later line has no such price.
     */
    public String offerPrice = "";
    /**
     * Only ever set to true, in updateDetailsVisibility; together with offerPrice it selects which
     * renewal-price branch bindOfferDetail takes.
     */
    public boolean hasDiscount = false;
    public String offerCode = "";

    /**
     * Number of options on the current line whose master flag is "Y" in any case; the discount
     * rules apply only when it is exactly 1.
     */
    public int matchingCount;
    public PaymentType customerData;

    @Inject
    public NbaViewModelFactory viewModelFactory;

    public DashboardViewModel viewModel;

    public static final String TAG5 = "OptionDetailFragment";

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectOptionDetailFragment(this);
    }

    @Override
    public void onAttachInit() {
        // Needs viewModelFactory already injected; because the provider is keyed on this fragment,
        // the same view model survives view recreation.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DashboardViewModel.class);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = FragmentDashboardOptionsInsightsDetailBinding.inflate(inflater, container, false);
        // Gives the layout's binding expressions the view model; with the lifecycle owner set
        // next, LiveData read by those expressions refreshes the views.
        binding.setState(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, after the base class has finished its own teardown.
        viewModel.updateDigitalBannerVisibility();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // With no arguments or no such key, option keeps whatever value it already had.
        if (getArguments() != null && getArguments().containsKey(ARG_OPTION)) {
            option = (Option) getArguments().getSerializable(ARG_OPTION);
        }
        // A one-time read of the current value; later changes to this LiveData are not followed
        // here.
        customerData = viewModel.getLineTypeLiveData().getValue();

        // setupViews runs first so insightAdapter exists before any offer-detail result reaches
        // bindOfferDetail.
        setupViews();
        observeViewModel();
    }

    /**
     * Null results or results with null data are ignored; otherwise the tied-payment data goes to
     * the view model, and invalidateAll makes the binding re-read every expression, including
     * those reading that data.
     */
    private void onInsightResult(final Resource2<TiedPaymentMethod> result) {
        if (result != null && result.getData() != null) {
            viewModel.setTiedPaymentData(result.getData());
            binding.invalidateAll();
        }
    }

    private void updateOptionSummary(final Line line) {
        // Reset for each line value so the count covers only the current line. Example: A (master
        // "Y", discount "5,00") and B (master "N", cost "9,99") give matchingCount 1, offerPrice
        // "5,00" and offerCode "9,99".
        matchingCount = 0;
        if (line != null) {
            List<Option> optionList = new ArrayList<>(ExtensionsKt.orEmpty(line.getOptionList()));
            for (final Option itemOption : optionList) {
                if (itemOption.getMaster() != null && itemOption.getMaster().equalsIgnoreCase("Y")) {
                    matchingCount++;
                    if (!TextUtils.isEmpty(itemOption.getDiscountPrice())) {
                        offerPrice = itemOption.getDiscountPrice();
                    }
                }
                if (!TextUtils.isEmpty(itemOption.getCosto())) {
                    offerCode = itemOption.getCosto();
                }
            }
        }
    }

    /**
     * Null contracts or contracts without lines leave the views and hasDiscount untouched.
     * matchingCount and offerPrice come from the last line update, so before any line arrives
     * matchingCount is 0 and no discount is set.
     */
    private void updateDetailsVisibility(final Contract resource) {
        if (resource != null && resource.getLines() != null && !resource.getLines().isEmpty()) {
            if (resource.isDiscountFee()) {
                binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.VISIBLE);
                if (matchingCount == 1 && !TextUtils.isEmpty(offerPrice)) {
                    binding.dashboardPriceSmartphoneLabel.setVisibility(View.VISIBLE);
                    binding.dashboardPriceSmartphoneValue.setVisibility(View.VISIBLE);
                    // The price is shown as received with a euro sign, so "5,00" appears as "5,00
                    // €" with its comma kept.
                    binding.dashboardPriceSmartphoneValue.setText(offerPrice + " €");
                    hasDiscount = true;
                }
            } else {
                // Without a discount fee, the flag depends on the shown option's own cost rather
                // than on offerPrice.
                if (matchingCount == 1 && !TextUtils.isEmpty(option.getCosto())) {
                    hasDiscount = true;
                }
                binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Void argument only signals an alert. The dialog's cancel button carries the retry label
     * and goes to OfferActionListener, which reloads the offer detail.
     */
    private void showErrorDialog(final Void v) {
        new WindDialog.DialogBuilder(getContext(), getContext().getResources().getString(R.string.app_name))
                .addMessage(getContext().getResources().getString(R.string.error_offer_detail))
                .confirmText(getContext().getResources().getString(R.string.movements_bills_pay_close))
                .cancelText(getContext().getResources().getString(R.string.top_up_retry_button))
                .listener(new OfferActionListener(this))
                .create()
                .showDialog(getArchActivity());
    }

    /**
     * Null results and null data are skipped, so bindOfferDetail is reached from here only with a
     * non-null detail.
     */
    private void onOfferDetailLoaded(final Resource2<OfferDetail> result) {
        if (result != null) {
            final OfferDetail offerDetail = result.getData();
            if (offerDetail != null) {
                bindOfferDetail(offerDetail);
            }
        }
    }

    @NonNull
    public static OptionDetailFragment newInstance(@NonNull final Option option) {

        final OptionDetailFragment fragment = new OptionDetailFragment();

        final Bundle args = new Bundle();
        args.putSerializable(ARG_OPTION, option);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The token match ignores case, unlike the "TIED" check in bindOfferDetail, which uses an
     * exact List.contains.
     */
    public final boolean isSpecialOption(final Option option) {
        if (option == null)
            return false;

        for (String token : option.getTokenList()) {
            if (token.equalsIgnoreCase("R_SPECIAL"))
                return true;
        }
        return false;
    }

    /**
     * Called once with null from setupViews to fill the option-derived fields, then again for each
     * loaded detail. Each call rewrites texts and visibilities from option, hasDiscount and
     * offerPrice.
     */
    public final void bindOfferDetail(@Nullable final OfferDetail offerDetail) {

        binding.dashboardOptionName.setText(TextHelper.fromHtml(option.getNameValue()));

        if (option.getTokenList().contains("TIED")) {
            // Removing this owner's observers first keeps repeated binds from stacking duplicate
            // observers on the tied-payment LiveData.
            viewModel.getTiedPaymentLiveData().removeObservers(getViewLifecycleOwner());
            viewModel.getTiedPaymentLiveData().observe(getViewLifecycleOwner(), this::onInsightResult);
        }

        // With a null detail, or both texts empty, the adapter keeps its earlier data, so the
        // initial null call does not clear it.
        if (offerDetail != null && (!TextUtils.isEmpty(offerDetail.getShortText()) ||
                !TextUtils.isEmpty(offerDetail.getLongText()))) {
            final List<String> parentData = new ArrayList<>();
            final HashMap<String, List<OfferDetail>> childData = new HashMap<>();
            parentData.add(getResources().getString(R.string.dashboard_option_insight_detail));
            final List<OfferDetail> childDetails = new ArrayList<>();
            childDetails.add(offerDetail);
            // The data is one group keyed by its own title, holding the detail as its single
            // child.
            childData.put(parentData.get(0), childDetails);
            insightAdapter.setData(parentData, childData);
            new StringBuilder().append("fillView: offerDetail:").append(offerDetail.getName());
        }

        binding.dashboardStatusValue.setText(ExtensionsKt.getStatusLabel(option.getStatusType(), getArchActivity()));
        binding.dashboardActivationDateValue.setText(option.getFormattedActivationDate());

        binding.dashboardDeactivationDateValue.setText(option.getFormattedDeactivationDate());

        binding.dashboardRenewalDateValue.setText(option.getFormattedRenewalDate());

        // This branch needs a non-empty offerPrice and a master option; the renewal price is the
        // full cost minus the discount. Example: cost "10,00" and offerPrice "2,50" become 10.00 −
        // 2.50 = 7.5, passed as "7.5" next to the formatted full cost.
        if (hasDiscount && !TextUtils.isEmpty(offerPrice) && option.getMaster() != null && option.getMaster().equalsIgnoreCase("Y")) {
            binding.includedPhoneName.setText(R.string.sconto_smartphone_detail_real);
            binding.dashboardRenewalPriceLabel.setVisibility(View.VISIBLE);
            binding.dashboardRenewalPriceValue.setVisibility(View.VISIBLE);
            binding.renewalSeparator.setVisibility(View.VISIBLE);
            binding.priceSmartphoneSeparator.setVisibility(View.VISIBLE);

            String discountPrice = offerPrice.replace(",", ".");
            binding.dashboardRenewalPriceValue.setText(TextHelper.fromHtml(String.format(getContext().getResources().getText(R.string.next_renewal_price_infoline).toString(), ExtensionsKt.formatDecimalAmount(option.getCosto()), String.valueOf(Double.valueOf(option.getCosto().replace(",", ".")) - Double.valueOf(discountPrice)))));

        } else if (hasDiscount && !TextUtils.isEmpty(option.getCosto()) && option.getMaster() != null && option.getMaster().equalsIgnoreCase("Y")) {
            binding.dashboardRenewalPriceLabel.setVisibility(View.VISIBLE);
            binding.dashboardRenewalPriceValue.setVisibility(View.VISIBLE);
            binding.renewalSeparator.setVisibility(View.VISIBLE);

            String scontoPrice = option.getCosto().replace(",", ".");
            binding.dashboardRenewalPriceValue.setText(ExtensionsKt.formatDecimalAmount(scontoPrice) + "€");
        }
        // The activation rows are shown only when the raw activation date is non-empty.
        if (!TextUtils.isEmpty(option.getActivationDate())) {
            binding.dashboardActivationDateValue.setVisibility(View.VISIBLE);
            binding.dashboardActivationDateLabel.setVisibility(View.VISIBLE);

        } else {
            binding.dashboardActivationDateValue.setVisibility(View.GONE);
            binding.dashboardActivationDateLabel.setVisibility(View.GONE);
        }
        // A renewal date takes precedence: when it is present the deactivation rows are hidden;
        // otherwise they show only if a deactivation date exists.
        if (!TextUtils.isEmpty(option.getRenewalDateValue())) {
            binding.dashboardRenewalDateValue.setVisibility(View.VISIBLE);
            binding.dashboardRenewalDateLabel.setVisibility(View.VISIBLE);

            binding.dashboardDeactivationDateValue.setVisibility(View.GONE);
            binding.dashboardDeactivationDateLabel.setVisibility(View.GONE);
        } else {
            binding.dashboardRenewalDateValue.setVisibility(View.GONE);
            binding.dashboardRenewalDateLabel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(option.getDeactivationDate())) {
                binding.dashboardDeactivationDateValue.setVisibility(View.VISIBLE);
                binding.dashboardDeactivationDateLabel.setVisibility(View.VISIBLE);
            } else {
                binding.dashboardDeactivationDateValue.setVisibility(View.GONE);
                binding.dashboardDeactivationDateLabel.setVisibility(View.GONE);
            }
        }

        // The separator goes only when neither a renewal row nor a deactivation row can be shown.
        if (TextUtils.isEmpty(option.getRenewalDateValue()) && TextUtils.isEmpty(option.getDeactivationDate())) {
            binding.activationDateSeparator.setVisibility(View.GONE);
        }

        final boolean isSpecial = isSpecialOption(option);
        // Special options replace the restart listeners from setupViews (activateOption) with a
        // top-up action. They also show the special deadline in the deactivation row instead of
        // the activation date.
        if (isSpecial) {

            binding.dashboardRestartIcon.setVisibility(View.VISIBLE);
            binding.dashboardRestartLabel.setVisibility(View.VISIBLE);
            binding.dashboardRestartIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.special));
            binding.dashboardRestartLabel.setText(getContext().getResources().getString(R.string.ripeti_special_dett));

            final View.OnClickListener specialClickListener = (v) -> {
                viewModel.openTopUp();
            };
            binding.dashboardRestartIcon.setOnClickListener(specialClickListener);
            binding.dashboardRestartLabel.setOnClickListener(specialClickListener);
            binding.dashboardActivationDateLabel.setVisibility(View.GONE);
            binding.dashboardActivationDateValue.setVisibility(View.GONE);
            binding.dashboardDeactivationDateLabel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(option.getDeadlineRicaricaSpecial())) {
                // The deadline is split at "T" into a date and a time. The date is reformatted
                // from yyyy-MM-dd to dd/MM/yyyy and the time from HH:mm:ss to HH:mm; a part that
                // fails to parse is shown as received.
                String[] data = option.getDeadlineRicaricaSpecial().split("T");

                DateFormat dat = new SimpleDateFormat("yyyy-MM-dd");
                Date parsedDate = null;
                try {
                    parsedDate = dat.parse(data[0]);
                } catch (ParseException e) {
                    Log.e(TAG5, "fillView: ", e);
                }
                String formattedDate = parsedDate != null ? new SimpleDateFormat("dd/MM/yyyy").format(parsedDate) : data[0];

                DateFormat time = new SimpleDateFormat("HH:mm:ss");
                Date parsedTime = null;
                try {
                    parsedTime = time.parse(data[1]);
                } catch (ParseException e) {
                    Log.e(TAG5, "fillView: ", e);
                }
                String formattedTime = parsedTime != null ? new SimpleDateFormat("HH:mm").format(parsedTime) : data[1];
                binding.dashboardDeactivationDateValue.setVisibility(View.VISIBLE);
                binding.dashboardDeactivationDateValue.setText(formattedDate + " " +
                        getResources().getString(R.string.special_hour_deadline) + " " + formattedTime);
            }
        } else if (!isSpecial && !option.hasRenewAction()) {
            binding.dashboardRestartIcon.setVisibility(View.GONE);
            binding.dashboardRestartLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Observes with the fragment itself as owner rather than its view, and each call starts a new
     * observation of the LiveData returned by deactivateOffer.
     */
    public final void removeOffer() {

        new StringBuilder().append("removeOffer, option code: ").append(option.getCodeName());
        viewModel.deactivateOffer(option).observe(this, id -> onRemoveOfferResult(id));
    }

    private void onRemoveOfferResult(final Resource2<?> resource) {
        // A failure without an error message reports the generic offer error text.
        if (resource instanceof Success) {
            showRemoveOfferDialog();
            viewModel.trackDeactivationResponse(option.getCodeName(), option.getNameValue(), true);
        } else if (resource instanceof Failure) {
            String message = resource.getError() != null ? resource.getError().getMessage() : null;
            getArchActivity().onBackPressed();
            viewModel.trackDeactivationResponse(option.getCodeName(), option.getNameValue(), false);
            viewModel.sendMessage(message != null ? message : getString(R.string.error_offer_detail));
        }
    }



    /**
     * Must run after setupViews: the load request uses option, and its results reach
     * bindOfferDetail, which fills insightAdapter.
     */
    public final void observeViewModel() {
        // The line and contract observers fill matchingCount, offerPrice and hasDiscount, which
        // bindOfferDetail reads when an offer detail arrives.
        viewModel.getLineLiveData().observe(getViewLifecycleOwner(), this::updateOptionSummary);
        viewModel.getContractLiveData().observe(getViewLifecycleOwner(), this::updateDetailsVisibility);
        // Tied to the view lifecycle, like the other observers.
        viewModel.getAlertLiveData().observe(getViewLifecycleOwner(), this::showErrorDialog);
        viewModel.loadOfferDetail(option, LocaleHelper.getLocale(getArchActivity()).getLanguage());
        viewModel.getOfferDetailLiveData().observe(getViewLifecycleOwner(), this::onOfferDetailLoaded);
        viewModel.getTariffPlanLiveData().observe(getViewLifecycleOwner(), this::setSelectedOption);
    }

    /**
     * Creates the adapter that bindOfferDetail fills, wires the restart, share, included-phone and
     * deactivation clicks, and sets their first visibility from option.
     */
    public final void setupViews() {

        insightAdapter = new OptionInsightDetailAdapter(getContext());
        binding.dashboardExpandableDescription.setAdapter(insightAdapter);

        final View.OnClickListener optionTapListener = (v) -> {
            viewModel.activateOption(option);
        };
        binding.dashboardRestartIcon.setOnClickListener(optionTapListener);
        binding.dashboardRestartLabel.setOnClickListener(optionTapListener);

        final View.OnClickListener shareClickListener = (v) -> {
            // Options without a family pass an empty family code.
            viewModel.openShareGiga(option.getFamily() != null ? option.getFamily().getFamilyCode() : "");
        };
        binding.dashboardShareIcon.setOnClickListener(shareClickListener);
        binding.dashboardShareLabel.setOnClickListener(shareClickListener);

        // data sharing is shown only for the family parent or an unknown role
        boolean isShareDataGroupVisible = false;
        if (option.getFamily() != null &&
                (option.getFamily().getRoleEnum().equals(SharedDataRole.PARENT) ||
                        option.getFamily().getRoleEnum().equals(SharedDataRole.UNKNOWN))) {
            isShareDataGroupVisible = true;
        }

        binding.dashboardShareIcon.setVisibility(isShareDataGroupVisible ? View.VISIBLE : View.GONE);
        binding.lineInfoDetailIncludedPhoneButton.setOnClickListener((v) -> {
            viewModel.resetLineInfo();
        });
        binding.dashboardShareLabel.setVisibility(isShareDataGroupVisible ? View.VISIBLE : View.GONE);
        binding.dashboardRestartIcon.setVisibility(option.hasRenewAction() ? View.VISIBLE : View.GONE);
        binding.dashboardRestartLabel.setVisibility(option.hasRenewAction() ? View.VISIBLE : View.GONE);
        // The divider appears only when both the share group and the restart group are visible.
        binding.dashboardVerticalDivider.setVisibility(isShareDataGroupVisible && option.hasRenewAction() ? View.VISIBLE : View.GONE);

        StringBuilder tmp = new StringBuilder().append("setupViews: isShareDataGroupVisible ")
                .append(isShareDataGroupVisible)
                .append(" , role: ")
                .append(option.getFamily() == null ? "null" : option.getFamily().getRoleEnum().toString());

        tmp = new StringBuilder().append("setupViews isDeactivable: ")
                .append(option.canDeactivateOther());

        // The manage-offer entry is shown only when canDeactivateOther is true, and tapping it
        // asks for confirmation before anything is deactivated.
        binding.manageOffer.setVisibility(option.canDeactivateOther() ? View.VISIBLE : View.GONE);
        final View.OnClickListener deactivateClickListener = (v) -> {
            showInsightDialog(option);
        };
        binding.manageOffer.setOnClickListener(deactivateClickListener);

        // Fills the option-derived fields before any offer detail has loaded.
        bindOfferDetail(null);
    }

    /**
     * Tracks the attempt before showing the dialog; only confirm leads to removeOffer, and cancel
     * does nothing.
     */
    public final void showInsightDialog(final Option option) {
        viewModel.trackOffersDeactivation(option.getNameValue());
        new WindDialog.DialogBuilder(getArchActivity(), getString(R.string.dashboard_option_insight_dialog_title))
                .subTitle(option.getNameValue())
                .addMessageRes(R.string.dashboard_option_insight_dialog_description)
                .submissionTextRes(R.string.dashboard_option_insight_dialog_submission)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(final boolean isChecked, final String editTextValue) {
                        removeOffer();
                    }

                    @Override
                    public void onCancel(final boolean isChecked, final String editTextValue) {

                    }
                })
                .confirmTextRes(R.string.dashboard_option_insight_dialog_confirm_button)
                .cancelTextRes(R.string.dashboard_option_insight_dialog_cancel_button)
                .create().showDialog(getArchActivity());
    }

    /**
     * Its OK pops the back stack, leaving this screen after a successful deactivation.
     */
    public final void showRemoveOfferDialog() {
        new WindDialog.DialogBuilder(getArchActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.CONFIRM, getString(R.string.generic_dialog_title))
                .addMessageRes(R.string.dashboard_option_detail_offer_remove_thk_page)
                .confirmTextRes(R.string.generic_ok)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(final boolean isChecked, final String editTextValue) {
                        getArchActivity().getSupportFragmentManager().popBackStack();
                    }
                })
                .create().showDialog(getArchActivity());
    }

    /**
     * Stores the latest tariff-plan value delivered by the view model.
     */
    private void setSelectedOption(final Option selectedOption) {
        this.selectedOption = selectedOption;
    }


}
