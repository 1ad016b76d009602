/*
 * Shows the detail screen for one option taken from the fragment arguments, and lets the user
 * restart, share or deactivate it. newInstance stores the option in a bundle, and onViewCreated
 * reads it back and takes a one-time snapshot of the payment type. setupViews wires the click
 * listeners and calls fillView(null) for a first pass that uses only the option. setupObservers
 * subscribes to line, contract, error, offer-detail and tariff-plan live data and requests the
 * offer detail; each detail that arrives runs fillView again along with the tied payment section.
 * The observers share the master count, discount price, isOneMaster and tariff plan fields, which
 * fillView reads at the moment it runs.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Success;
import g.a.a.w0.j.Gigabank;
import g.a.a.w0.j.GigabankStatus;
import g.a.a.w0.j.Option;
import g.a.a.w0.j.OfferDetail;
import g.a.a.w0.j.OptionComponent;
import g.a.a.w0.j.PayUnit;
import g.a.a.w0.j.TiedPaymentMethod;
import g.a.a.w0.j.f0.ShareRole;
import g.a.a.w0.p.PaymentType;
import g.a.a.w0.x.q.CustomerType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.databinding.FragmentDashboardOptionsInsightsDetailBinding;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter.OptionInsightDetailAdapter;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.factory.DashboardViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

public class OptionDetailFragment extends WindFragment {

    /**
     * Filled by injectDependencies and used by bindViewModel to build mViewModel, so injection has
     * to come before binding.
     */
    @Inject
    public DashboardViewModelFactory mViewModelFactory;
    /**
     * Bundle key that newInstance writes the serialized option under and that onViewCreated reads
     * it from.
     */
    private static final String OPTION_KEY = "option";

    private FragmentDashboardOptionsInsightsDetailBinding binding;
    DashboardViewModel mViewModel;
    private OptionInsightDetailAdapter mOptionInsightDetailAdapter;

    /**
     * Set once in onViewCreated from the current value of the line-type live data, and never
     * observed afterwards. It can be null if that live data has no value yet, and then neither PRE
     * nor POST branch in fillView matches.
     */
    private PaymentType mPaymentType;
    /**
     * Cached by the tariff-plan observer and passed to fillTariffPlanView from fillPayUnitView. It
     * stays null until the first emission.
     */
    private Option mTariffPlan;
    /**
     * Set to true only by fillTariffPlanView. Once true, the activation date rows in fillView stay
     * visible even when the option's subscription date is empty. Nothing shown here sets it back
     * to false.
     */
    private boolean mShowPayUnitActivationDate;
    /**
     * Read from the arguments in onViewCreated. Almost every method dereferences it, so the
     * fragment needs an option argument before setupViews runs.
     */
    Option mOption;
    private CustomerType customerType = CustomerType.Companion.getInstance();
    private boolean isScontoSmartphone;
    /**
     * Holds the last non-empty discount price found among master options by the line observer. The
     * contract observer and fillView read it.
     */
    String discountPrice = "";
    /**
     * Set to true only by the contract observer when exactly one visible master option exists. It
     * then enables the renewal-price branches in fillView.
     */
    private boolean isOneMaster = false;
    /**
     * Number of visible options whose master flag is "Y", recounted from zero on each line
     * emission.
     */
    int numberMaster0;
    String price = "";
    private static final String TAG = "OptionDetailFragment";
    private ConstraintLayout mIncludedPhoneLayoutDetail;


    /**
     * Creates the description adapter, wires the restart, share, included-phone and manage-offer
     * actions, and sets their visibility from the option. It ends with fillView(null) so the
     * screen shows the option before any offer detail arrives.
     */
    private void setupViews() {

        mOptionInsightDetailAdapter = new OptionInsightDetailAdapter(getContext());
        binding.dashboardExpandableDescription.setAdapter(mOptionInsightDetailAdapter);

        // The icon and the label share one listener, so both open the same restart detail.
        View.OnClickListener restartDatasClickListener = (v) -> {
            mViewModel.showOptionRestartDetailFragment(mOption);
        };
        binding.dashboardRestartIcon.setOnClickListener(restartDatasClickListener);
        binding.dashboardRestartLabel.setOnClickListener(restartDatasClickListener);

        // When the option has no share info, this passes an empty string instead of calling into
        // the missing object.
        View.OnClickListener shareDataClickListener = (v) ->
                mViewModel.showShareDataDetail(mOption.getShareInfo() != null ?
                        mOption.getShareInfo().getShareData() : "");

        binding.dashboardShareIcon.setOnClickListener(shareDataClickListener);
        binding.dashboardShareLabel.setOnClickListener(shareDataClickListener);

        // Share controls are shown only when share info exists and the role is PARENT or UNKNOWN.
        // A child role hides them.
        boolean isShareDataGroupVisible = mOption.getShareInfo() != null &&
                (mOption.getShareInfo().getRole().equals(ShareRole.PARENT) ||
                        mOption.getShareInfo().getRole().equals(ShareRole.UNKNOWN));

        binding.dashboardShareIcon.setVisibility(isShareDataGroupVisible ? View.VISIBLE : View.GONE);

        // SCONTO SMARTPHONE MODIFY VIEW
        binding.lineInfoDetailIncludedPhoneButton.setOnClickListener(l -> mViewModel.showScontoDetail());
        binding.dashboardShareLabel.setVisibility(isShareDataGroupVisible ? View.VISIBLE : View.GONE);
        binding.dashboardRestartIcon.setVisibility(mOption.isRestartable() ? View.VISIBLE : View.GONE);
        binding.dashboardRestartLabel.setVisibility(mOption.isRestartable() ? View.VISIBLE : View.GONE);
        // The divider separates the share and restart groups, so it appears only when both are
        // visible.
        binding.dashboardVerticalDivider.setVisibility(isShareDataGroupVisible && mOption.isRestartable() ? View.VISIBLE : View.GONE);

        String shareRole = mOption.getShareInfo() == null ? "null" : mOption.getShareInfo().getRole().toString();

        String tag = "setupViews: isShareDataGroupVisible " + isShareDataGroupVisible + " , role: " + shareRole;

        tag = "setupViews isDeactivable: " + mOption.isDeactivable();

        // Only deactivable options get the manage link. Tapping it opens the confirmation dialog,
        // not the removal itself.
        binding.textViewManageOffer.setVisibility(mOption.isDeactivable() ? View.VISIBLE : View.GONE);
        binding.textViewManageOffer.setOnClickListener((v) -> showOfferDeactivationDialog(mOption));

        // fillView runs again later from the offer-detail observer, and it may override the
        // restart icon and label set above for options tagged R_SPECIAL.
        fillView(null);
    }

    /**
     * Records the pop-up in tracking first, then shows a confirm dialog titled with the option
     * name. Only the positive button leads to removeOffer; the negative button does nothing.
     */
    private void showOfferDeactivationDialog(Option option) {
        mViewModel.trackDashboardOfferDeactivationPopUP(option.getName());
        new WindDialog.Builder(getArchBaseActivity(), getString(R.string.dashboard_option_insight_dialog_title))
                .setSubTitle(option.getName())
                .addMessage(R.string.dashboard_option_insight_dialog_description)
                .setSubmission(R.string.dashboard_option_insight_dialog_submission)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void negativeClick(boolean dontShowAgain, String dontShowAgainValue) {
                        // no-ops
                    }

                    @Override
                    public void positiveClick(boolean dontShowAgain, String dontShowAgainValue) {
                        removeOffer();
                    }
                })
                .setPositiveButtonMessage(R.string.dashboard_option_insight_dialog_confirm_button)
                .setNegativeButtonMessage(R.string.dashboard_option_insight_dialog_cancel_button)
                .build()
                .show(getArchBaseActivity());
    }

    /**
     * Observes the live data returned by the view model's removeOffer. Success shows the thank-you
     * dialog and tracks a positive response. Failure navigates back, tracks a negative response
     * and shows an error dialog.
     */
    private void removeOffer() {

        String string = "removeOffer, option code: " + mOption.getCode();

        mViewModel.removeOffer(mOption).observe(this, result -> {
            if (result instanceof Success) {
                showRemoveOfferThkPageDialog();
                mViewModel.trackDashboardRemoveOfferResponse(mOption.getCode(), mOption.getName(), true);

            } else if (result instanceof Failure) {
                // An error without a message falls back to the generic offer error text.
                String message = (result.getError() != null) ? result.getError().getMessage() : null;
                // The screen is left before the error dialog opens, so the user sees the error
                // over the previous screen.
                getArchBaseActivity().onBackPressed();
                mViewModel.trackDashboardRemoveOfferResponse(mOption.getCode(), mOption.getName(), false);

                mViewModel.showErrorDialog(message != null ? message : getString(R.string.error_offer_detail));

            }
        });
    }

    /**
     * Confirmation shown after a successful removal. Its OK button pops the back stack, which
     * leaves the detail of the removed option.
     */
    private void showRemoveOfferThkPageDialog() {
        new WindDialog.Builder(getArchBaseActivity(),
                WindDialog.WindDialogType.OB2,
                WindDialog.DialogType.CONFIRM,
                getString(R.string.generic_dialog_title))
                .addMessage(R.string.dashboard_option_detail_offer_remove_thk_page)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean dontShowAgain, String dontShowAgainValue) {
                        getArchBaseActivity().getSupportFragmentManager().popBackStack();
                    }
                })
                .build()
                .show(getArchBaseActivity());
    }

    /**
     * Registers all live-data observers and triggers the offer-detail fetch. The line observer
     * computes the master data that the contract observer and fillView then use.
     */
    private void setupObservers() {
        mViewModel.getmLineLiveData().observe(this, line -> {
            // The counter is reset on every line emission so repeated emissions don't add up.
            // discountPrice and price are not reset and keep the last non-empty value found, the
            // discount among master options and the price across all visible options.
            numberMaster0 = 0;
            if (line != null) {
                List<Option> tmpOptions = new ArrayList<>();

                // Hidden options are dropped first, so only visible options count toward the
                // master total and the prices.
                tmpOptions.addAll(Extensions.filterHiddenOptions(line.getOptions()));

                for (Option option : tmpOptions) {
                    // Flags are compared ignoring case. For example, three visible options flagged
                    // "Y", "N" and "y" give numberMaster0 = 2.
                    if (option.getMasterFlag().equalsIgnoreCase("Y")) {
                        numberMaster0++;
                        if (!TextUtils.isEmpty(option.getDiscountPrice())) {
                            discountPrice = option.getDiscountPrice();
                        }
                    }
                    if (!TextUtils.isEmpty(option.getPrice())) {
                        price = option.getPrice();
                    }
                }
            }
        });
        // SCONTO SMARTPHONE MODIFY VIEW
        mViewModel.getCurrentContractLiveData().observe(this, contract -> {
            // Only a non-null contract with at least one item changes anything. If the contract
            // emits before any line emission, numberMaster0 is still 0, so isOneMaster is not set
            // by that emission.
            if (contract != null) {
                if (contract.getItems() != null && contract.getItems().size() > 0) {
                    if (contract.isIncludedPhone()) {
                        binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.VISIBLE);
                        // Exactly one master and a known discount show the smartphone price row.
                        // For example, discountPrice "5" is displayed as "5 €".
                        if ((numberMaster0 == 1) &&
                                !TextUtils.isEmpty(discountPrice)) {
                            binding.dashboardPriceSmartphoneLabel.setVisibility(View.VISIBLE);
                            binding.dashboardPriceSmartphoneValue.setVisibility(View.VISIBLE);
                            binding.dashboardPriceSmartphoneValue.setText(discountPrice + " €");
                            isOneMaster = true;
                        }
                    } else {
                        // Without an included phone, a single master with its own price still sets
                        // isOneMaster. This enables the plain renewal-price branch in fillView.
                        if (numberMaster0 == 1 &&
                                !TextUtils.isEmpty(mOption.getPrice())) {
                            isOneMaster = true;
                        }
                        binding.lineInfoDetailIncludedPhoneButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Positive closes the error dialog with no action. Negative repeats the same offer-detail
        // fetch with the current locale's language.
        mViewModel.getOpenPopUpErrorDetail().observe(this, o -> {
            new WindDialog.Builder(getContext(), getContext().getResources().getString(R.string.app_name))
                    .addMessage(getContext().getResources().getString(R.string.error_offer_detail))
                    .setPositiveButtonMessage(getContext().getResources().getString(R.string.movements_bills_pay_close))
                    .setNegativeButtonMessage(getContext().getResources().getString(R.string.top_up_retry_button))
                    .setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick(boolean dontShowAgain, String dontShowAgainValue) {
                        }

                        @Override
                        public void negativeClick(boolean dontShowAgain, String dontShowAgainValue) {
                            // retry
                            mViewModel.fetchCurrentOfferDetail(mOption, LocaleHelper.getCurrentLocale(getArchBaseActivity()).getLanguage());

                        }
                    }).build().show(getArchBaseActivity());
        });

        // The fetch is started here, and its result reaches the screen only through the
        // getCurrentOfferDetail observer registered next.
        mViewModel.fetchCurrentOfferDetail(mOption, LocaleHelper.getCurrentLocale(getArchBaseActivity()).getLanguage());
        mViewModel.getCurrentOfferDetail().observe(this, offerDetailResult -> {
            if (offerDetailResult != null) {

                OfferDetail offerDetail = offerDetailResult.getOfferDetail();

                if (offerDetail != null) {
                    // The whole view is filled again, now with the detail, so the description list
                    // and the detail-based names and prices can appear.
                    fillView(offerDetail);

                    // A null argument hides the tied section, so options that don't qualify never
                    // show stale tied data.
                    if (showTiedMDP(offerDetail)) {
                        fillUIWithTiedData(offerDetail.getTiedPaymentMethod());
                    } else {
                        fillUIWithTiedData(null);
                    }
                }
            }
        });

        // Only caches the plan. It is shown later, when fillPayUnitView runs inside fillView.
        mViewModel.getCurrentTariffPlanLiveData().observe(this, tariffPlan -> mTariffPlan = tariffPlan);

        String tag = "setupObservers: customerType = " + customerType.getCustomerType() + ", paymentType = " + mPaymentType + ", chargeMode = " + mOption.getChargeMode();
    }

    @SuppressLint("SetTextI18n")
    private void fillView(@Nullable OfferDetail offerDetail) {

        binding.dashboardOptionName.setText(StringsHelper.fromHtml(mOption.getName()));

        if (mOption.getTags() != null) {
            // The TIED observer is removed and added again because fillView can run more than
            // once; without the removal, each run would add another observer.
            if (mOption.getTags().contains("TIED")) {
                mViewModel.getTiedPaymentMethodLiveData().removeObservers(this);
                mViewModel.getTiedPaymentMethodLiveData().observe(this, result -> {
                    if (result != null && result.getPaymentMethod() != null) {
                        // invalidateAll makes the binding pick up the payment method just stored
                        // on the view model.
                        mViewModel.setTiedWindPaymentMethod(result.getPaymentMethod());
                        binding.invalidateAll();
                    }
                });
            }
        }

        if (offerDetail != null) {
            //show description
            if (!TextUtils.isEmpty(offerDetail.getDescription()) || !TextUtils.isEmpty(offerDetail.getDetails())) {
                List<String> listDataHeader = new ArrayList<String>();
                listDataHeader.add(getResources().getString(R.string.dashboard_option_insight_detail));

                HashMap<String, List<OfferDetail>> childDataMap = new HashMap<String, List<OfferDetail>>();
                List<OfferDetail> offerDetails = new ArrayList<>();
                offerDetails.add(offerDetail);

                childDataMap.put(listDataHeader.get(0), offerDetails);
                mOptionInsightDetailAdapter.swap(listDataHeader, childDataMap);

                String tag = "fillView: offerDetail:" + offerDetail.getName();
            }
        }

        binding.dashboardStatusValue.setText(Extensions.toLabel(mOption.getStatus(), getArchBaseActivity()));
        binding.dashboardActivationDateValue.setText(mOption.getActivationDate());
        binding.dashboardDeactivationDateValue.setText(mOption.getDeactivationDate());

        // This customer-type branch shows the option's renewal text and, for the single master
        // option, a renewal price that may include the smartphone discount.
        if (customerType.getCustomerType().equals("WIND")) {
            binding.dashboardRenewalDateValue.setText(mOption.getRenewalDateText());
            // SCONTO SMARTPHONE MODIFY VIEW ON DETAIL
            if (isOneMaster && !TextUtils.isEmpty(discountPrice)
                    && mOption.getMasterFlag().equalsIgnoreCase("Y")) {
                binding.includedPhoneName.setText(R.string.sconto_smartphone_detail_real);
                binding.dashboardRenewalPriceLabel.setVisibility(View.VISIBLE);
                binding.dashboardRenewalPriceValue.setVisibility(View.VISIBLE);
                binding.renewalSeparator.setVisibility(View.VISIBLE);
                binding.priceSmartphoneSeparator.setVisibility(View.VISIBLE);

                // Both prices get their comma swapped for a dot so Double.valueOf can parse them. For
                // example, price "20" and discount "5,5" give 20.0 - 5.5 = "14.5" as the second
                // format argument.
                String string = discountPrice.replace(",", ".");
                // The local discountPrice declared here holds the format template, not the field.
                // The field's value was already copied into string on the line above.
                String discountPrice = getContext().getResources().getText(R.string.next_renewal_price_infoline).toString();
                binding.dashboardRenewalPriceValue.setText(StringsHelper.fromHtml(String.format(discountPrice,
                        Extensions.getNumberAsStringDeletingDecimalIfZero(mOption.getPrice()),
                        String.valueOf(Double.valueOf(mOption.getPrice().replace(",", ".")) - Double.valueOf(string)))));

            } else if (isOneMaster && !TextUtils.isEmpty(mOption.getPrice()) && mOption.getMasterFlag().equalsIgnoreCase("Y")) {
                binding.dashboardRenewalPriceLabel.setVisibility(View.VISIBLE);
                binding.dashboardRenewalPriceValue.setVisibility(View.VISIBLE);
                binding.renewalSeparator.setVisibility(View.VISIBLE);
                String string = mOption.getPrice().replace(",", ".");

                binding.dashboardRenewalPriceValue.setText(Extensions.getNumberAsStringDeletingDecimalIfZero(string) + "€");
            }

        } else if (customerType.getCustomerType().equals("TRE")) {

            // A renewal date is shown only for prepaid lines with non-empty renewal text from
            // retrieveRenewalDate. Otherwise both renewal date views are hidden.
            if (mPaymentType == PaymentType.PRE && !TextUtils.isEmpty(retrieveRenewalDate(mOption))) {
                binding.dashboardRenewalDateLabel.setText(getResources().getString(R.string.next_renewal_label));
                binding.dashboardRenewalDateValue.setText(retrieveRenewalDate(mOption));
            } else {
                binding.dashboardRenewalDateLabel.setVisibility(View.GONE);
                binding.dashboardRenewalDateValue.setVisibility(View.GONE);
            }

            // The pay unit section runs before the activation-row visibility check further down.
            // That order lets fillTariffPlanView's flag keep the activation date visible.
            fillPayUnitView(mOption, offerDetail);

            if (mPaymentType == PaymentType.PRE && mOption.getPriceDetails() != null) {
                // SCONTO SMARTPHONE MODIFY VIEW ON DETAIL PRE
                if (isOneMaster && !TextUtils.isEmpty(discountPrice)) {
                    binding.dashboardRenewalPriceLabel.setVisibility(View.VISIBLE);
                    binding.dashboardRenewalPriceValue.setVisibility(View.VISIBLE);
                    binding.renewalSeparator.setVisibility(View.VISIBLE);
                    binding.priceSmartphoneSeparator.setVisibility(View.VISIBLE);
                    String string = discountPrice.replace(",", ".");
                    String discountPrice = getContext().getResources().getText(R.string.next_renewal_price_infoline).toString();
                    binding.dashboardRenewalPriceValue.setText(StringsHelper.fromHtml(String.format(discountPrice,
                            Extensions.getNumberAsStringDeletingDecimalIfZero(mOption.getPrice()),
                            String.valueOf(Double.valueOf(mOption.getPrice().replace(",", ".")) - Double.valueOf(string)))));

                }

                // Two prices are shown when low is non-empty, not "0", greater than zero and
                // different from high. For example, high "10" and low "5" use the two-value
                // template; high "10" and low "10" fall through to the single-value template with
                // 10.
                if (!TextUtils.isEmpty(mOption.getPriceDetails().getHigh()) &&
                        !TextUtils.isEmpty(mOption.getPriceDetails().getLow()) &&
                        !mOption.getPriceDetails().getLow().equalsIgnoreCase("0") &&
                        Double.parseDouble(mOption.getPriceDetails().getLow()) > 0 &&
                        Double.parseDouble(mOption.getPriceDetails().getHigh()) !=
                                Double.parseDouble(mOption.getPriceDetails().getLow())) {
                    String highPoint = getContext().getResources().getText(R.string.next_renewal_price_infoline).toString();
                    binding.dashboardRenewalPriceValue.setText(StringsHelper.fromHtml(String.format(highPoint,
                            Extensions.getNumberAsStringDeletingDecimalIfZero(mOption.getPriceDetails().getHigh()),
                            Extensions.getNumberAsStringDeletingDecimalIfZero(mOption.getPriceDetails().getLow()))));
                } else if (!TextUtils.isEmpty(mOption.getPriceDetails().getHigh())) {
                    String fixedPoint = getContext().getResources().getText(R.string.next_renewal_price_infoline_2).toString();
                    binding.dashboardRenewalPriceValue.setText(StringsHelper.fromHtml(String.format(fixedPoint, Extensions.getNumberAsStringDeletingDecimalIfZero(mOption.getPriceDetails().getHigh()))));
                }

                // Visibility follows whatever text ended up in the value view, so a price-details
                // object with empty high hides both label and value.
                if (TextUtils.isEmpty(binding.dashboardRenewalPriceValue.getText())) {
                    binding.dashboardRenewalPriceLabel.setVisibility(View.GONE);
                    binding.dashboardRenewalPriceValue.setVisibility(View.GONE);
                } else {
                    binding.dashboardRenewalPriceLabel.setVisibility(View.VISIBLE);
                    binding.dashboardRenewalPriceValue.setVisibility(View.VISIBLE);
                }
            }

            // Only the first component is consulted for Gigabank data, and an empty or null list
            // leaves it null.
            Gigabank gigabank = null;

            if (mOption.getComponents() != null && !mOption.getComponents().isEmpty()) {
                OptionComponent optionComponent = mOption.getComponents().get(0);
                gigabank = optionComponent.getGigabank();
            }

            // The Boolean is null-checked before unboxing. An active Gigabank also replaces the
            // option name with the fixed Gigabank title.
            if (gigabank != null && gigabank.isActive() != null && gigabank.isActive()) {
                binding.dashboardOptionName.setText(getResources().getString(R.string.tre_gigabank_name));

                // INCLUSE and OFFER each have their own layout. Any other status, including null,
                // hides the Gigabank rows.
                if (gigabank.getStatus() == GigabankStatus.INCLUSE) {
                    modifyUIForGigabankIncluse(offerDetail, gigabank);
                } else if (gigabank.getStatus() == GigabankStatus.OFFER) {
                    modifyUIForGigabankOffer(offerDetail, gigabank);
                } else {
                    modifyUIForGigabankError();
                }
            } else {
                // When the first component has no active Gigabank, the option's linked Gigabank is
                // used. Only INCLUSE status shows the max row.
                Gigabank maybeGigabankInfoByChildOption = mOption.getGigabankLinked();

                if ((maybeGigabankInfoByChildOption != null) && (maybeGigabankInfoByChildOption.getStatus() == GigabankStatus.INCLUSE)) {
                    Float val = maybeGigabankInfoByChildOption.getMaxValue();
                    // A null or non-positive max leaves the value text unchanged, yet the rows
                    // below are still made visible.
                    if (val != null && val > 0) {
                        binding.dashboardGigabankMaxValue.setText(formatPlafond(val).concat(getResources().getString(R.string.generic_gigabyte)));
                    }

                    binding.dashboardGigabankMaxLabel.setVisibility(View.VISIBLE);
                    binding.dashboardGigabankMaxValue.setVisibility(View.VISIBLE);
                }
            }
        }

        //Setting Activation & Deactivation information view
        if ((TextUtils.isEmpty(mOption.getSubscriptionDate())) && !mShowPayUnitActivationDate) {
            // The activation rows are hidden only when the subscription date is empty and no
            // pay-unit tariff plan date was set.
            binding.dashboardActivationDateValue.setVisibility(View.GONE);
            binding.dashboardActivationDateLabel.setVisibility(View.GONE);
        } else {
            binding.dashboardActivationDateValue.setVisibility(View.VISIBLE);
            binding.dashboardActivationDateLabel.setVisibility(View.VISIBLE);
        }

        // The renewal rows hide only when both renewal dates are empty; the deactivation rows then
        // depend on the deactivation info. When a renewal date exists, the deactivation rows are
        // hidden.
        if (TextUtils.isEmpty(mOption.getRenewalDate()) && TextUtils.isEmpty(mOption.getTreRenewalDate())) {
            binding.dashboardRenewalDateValue.setVisibility(View.GONE);
            binding.dashboardRenewalDateLabel.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mOption.getDeactivationInfo())) {
                binding.dashboardDeactivationDateValue.setVisibility(View.VISIBLE);
                binding.dashboardDeactivationDateLabel.setVisibility(View.VISIBLE);
            } else {
                binding.dashboardDeactivationDateValue.setVisibility(View.GONE);
                binding.dashboardDeactivationDateLabel.setVisibility(View.GONE);
            }
        } else {
            binding.dashboardRenewalDateValue.setVisibility(View.VISIBLE);
            binding.dashboardRenewalDateLabel.setVisibility(View.VISIBLE);

            // Postpaid lines of this customer type never show the renewal rows, even when a date
            // exists.
            if (customerType.getCustomerType().equalsIgnoreCase("TRE") &&
                    mPaymentType == PaymentType.POST) {
                binding.dashboardRenewalDateValue.setVisibility(View.GONE);
                binding.dashboardRenewalDateLabel.setVisibility(View.GONE);
            }
            binding.dashboardDeactivationDateValue.setVisibility(View.GONE);
            binding.dashboardDeactivationDateLabel.setVisibility(View.GONE);
        }

        // This separator is only ever hidden here, never made visible again, so an earlier hide
        // persists across repeated fillView calls.
        if (TextUtils.isEmpty(mOption.getRenewalDate()) && TextUtils.isEmpty(mOption.getDeactivationInfo())) {
            binding.activationDateSeparator.setVisibility(View.GONE);
        }

        // An R_SPECIAL option turns the restart icon and label into a top-up shortcut, hides the
        // activation date and shows the special deadline in the deactivation row.
        boolean isRicaricaSpecial = checkIfIsRicaricaSpecial(mOption);
        if (isRicaricaSpecial) {
            binding.dashboardRestartIcon.setVisibility(View.VISIBLE);
            binding.dashboardRestartLabel.setVisibility(View.VISIBLE);
            binding.dashboardRestartIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.special));
            binding.dashboardRestartLabel.setText(getContext().getResources().getString(R.string.ripeti_special_dett));
            View.OnClickListener onClickListener = l -> {
                mViewModel.goToTopUp();
            };
            binding.dashboardRestartIcon.setOnClickListener(onClickListener);
            binding.dashboardRestartLabel.setOnClickListener(onClickListener);

            binding.dashboardActivationDateLabel.setVisibility(View.GONE);
            binding.dashboardActivationDateValue.setVisibility(View.GONE);

            binding.dashboardDeactivationDateLabel.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mOption.getSpecialDeadline())) {
                String time = mOption.getSpecialDeadline();
                // The deadline is split at "T". The date half is parsed as yyyy-MM-dd and shown as
                // dd/MM/yyyy, and the time half is parsed as HH:mm:ss and shown as HH:mm.
                String[] timeSplit = time.split("T");
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                Date newDate = null;
                // A ParseException is only logged, and the unparsed half is then shown as it is.
                try {
                    newDate = spf.parse(timeSplit[0]);

                } catch (ParseException e) {
                    Log.e(TAG, "fillView: ", e);
                }
                spf = new SimpleDateFormat("dd/MM/yyyy");
                String date = newDate != null ? spf.format(newDate) : timeSplit[0];

                SimpleDateFormat spfHour = new SimpleDateFormat("HH:mm:ss");
                Date newHour = null;
                try{
                    newHour = spfHour.parse(timeSplit[1]);
                } catch (ParseException e) {
                    Log.e(TAG, "fillView: ", e);
                }
                spfHour = new SimpleDateFormat("HH:mm");
                String hour = newHour != null ? spfHour.format(newHour) : timeSplit[1];

                binding.dashboardDeactivationDateValue.setVisibility(View.VISIBLE);
                binding.dashboardDeactivationDateValue.setText(date + " "
                        + getResources().getString(R.string.special_hour_deadline) + " " + hour);
            }

        } else if (!isRicaricaSpecial && !mOption.isRestartable()) {
            binding.dashboardRestartIcon.setVisibility(View.GONE);
            binding.dashboardRestartLabel.setVisibility(View.GONE);
        }
    }

    /**
     * A null option or null tags count as not special. The tag match ignores case.
     */
    private boolean checkIfIsRicaricaSpecial(Option Option) {
        if (Option == null || Option.getTags() == null) {
            return false;
        }
        for (String code : Option.getTags()) {
            if (code.equalsIgnoreCase("R_SPECIAL")){
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the fraction from whole values and keeps it otherwise. For example, 5.0 gives "5" and
     * 2.5 gives "2.5", because the remainder 0.5 is above zero.
     */
    private String formatPlafond(Float val) {
        BigDecimal a = BigDecimal.valueOf(val);
        BigDecimal[] result = a.divideAndRemainder(BigDecimal.ONE);
        Float decimal = result[1].floatValue();
        if (decimal > 0) {
            return val.toString();
        } else {
            Float floatValue = val - decimal;
            return String.valueOf(floatValue.intValue());
        }
    }

    /**
     * The INCLUSE layout shows the max value in gigabytes and the linked offer name, using the
     * detail name when a detail exists and the option name otherwise. It hides the renewal price.
     */
    private void modifyUIForGigabankIncluse(@Nullable OfferDetail offerDetail, Gigabank gigabankInfo) {
        binding.dashboardGigabankMaxValue.setText(formatPlafond(gigabankInfo.getMaxValue()).concat(getResources().getString(R.string.generic_gigabyte)));

        binding.dashboardGigabankOfferLinkedLabel.setText(R.string.tre_gigabank_offer_name);
        binding.dashboardGigabankOfferLinkedValue.setText(offerDetail != null ? offerDetail.getName() : mOption.getName());

        binding.dashboardGigabankMaxLabel.setVisibility(View.VISIBLE);
        binding.dashboardGigabankMaxValue.setVisibility(View.VISIBLE);
        binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.VISIBLE);
        binding.dashboardGigabankOfferLinkedValue.setVisibility(View.VISIBLE);

        binding.dashboardRenewalPriceLabel.setVisibility(View.GONE);
        binding.dashboardRenewalPriceValue.setVisibility(View.GONE);
    }

    /**
     * The OFFER layout always shows the max value. The linked row shows the pay unit's price coin
     * only when the detail carries a non-empty one, and is hidden otherwise.
     */
    private void modifyUIForGigabankOffer(@Nullable OfferDetail offerDetail, Gigabank gigabankInfo) {
        binding.dashboardGigabankMaxValue.setText(formatPlafond(gigabankInfo.getMaxValue()).concat(getResources().getString(R.string.generic_gigabyte)));

        binding.dashboardGigabankMaxLabel.setVisibility(View.VISIBLE);
        binding.dashboardGigabankMaxValue.setVisibility(View.VISIBLE);

        if (offerDetail != null && offerDetail.getPayUnit() != null && !TextUtils.isEmpty(offerDetail.getPayUnit().getPriceCoin())) {
            binding.dashboardGigabankOfferLinkedLabel.setText(R.string.tre_gigabank_offer_name_linked);
            binding.dashboardGigabankOfferLinkedValue.setText(offerDetail.getPayUnit().getPriceCoin());

            binding.dashboardGigabankOfferLinkedValue.setVisibility(View.VISIBLE);
            binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.VISIBLE);
        } else {
            binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.GONE);
            binding.dashboardGigabankOfferLinkedValue.setVisibility(View.GONE);
        }
    }

    private void modifyUIForGigabankError() {
        binding.dashboardGigabankMaxLabel.setVisibility(View.GONE);
        binding.dashboardGigabankMaxValue.setVisibility(View.GONE);

        binding.dashboardGigabankOfferLinkedLabel.setVisibility(View.GONE);
        binding.dashboardGigabankOfferLinkedValue.setVisibility(View.GONE);
    }

    /**
     * Sets the flag that fillView reads later in the same pass to keep the activation rows
     * visible, and replaces the activation date with the tariff plan's date.
     */
    private void fillTariffPlanView(Option tariffPlan) {
        if ((tariffPlan != null) && (!TextUtils.isEmpty(tariffPlan.getActivationDate()))) {
            mShowPayUnitActivationDate = true;

            binding.dashboardActivationDateValue.setText(tariffPlan.getActivationDate());
        }
    }

    /**
     * A non-null method is stored on the view model, and only its non-empty code rows are shown.
     * invalidateAll then refreshes every binding expression that reads it.
     */
    private void fillUIWithTiedData(TiedPaymentMethod tiedPaymentMethod) {
        binding.tiedDetailsTre.setVisibility(tiedPaymentMethod != null ? View.VISIBLE : View.GONE);

        if (tiedPaymentMethod != null) {
            mViewModel.setTreTiedPaymentMethod(tiedPaymentMethod);

            binding.paymentMethodCcx.setVisibility(TextUtils.isEmpty(tiedPaymentMethod.getCcxCode()) ? View.GONE : View.VISIBLE);
            binding.paymentMethodSsd.setVisibility(TextUtils.isEmpty(tiedPaymentMethod.getSsdCode()) ? View.GONE : View.VISIBLE);
        }

        String tag = "fillUIWithTiedData: " + tiedPaymentMethod;

        binding.invalidateAll();
    }

    /**
     * Tied data is shown only for charge mode MDP or BILL, ignoring case, and only when the
     * detail's tied method has a CCX or SSD code.
     */
    private boolean showTiedMDP(OfferDetail offerDetail) {
        if (!mOption.getChargeMode().equalsIgnoreCase("MDP") &&
                !mOption.getChargeMode().equalsIgnoreCase("BILL")) {
            return false;
        }

        return (offerDetail != null) && (offerDetail.getTiedPaymentMethod() != null) && ((!TextUtils.isEmpty(offerDetail.getTiedPaymentMethod().getCcxCode()) || (!TextUtils.isEmpty(offerDetail.getTiedPaymentMethod().getSsdCode()))));
    }

    /**
     * Works only from the first component's pay unit. When that pay unit is inactive or missing,
     * only the renewal-count rows are hidden, and the other pay-unit rows keep their prior state.
     */
    private void fillPayUnitView(Option Option, OfferDetail offerDetail) {
        // A null or empty component list, or a null first entry, ends the method early.
        if ((Option.getComponents() == null) || Option.getComponents().isEmpty() || (Option.getComponents().get(0) == null)) {
            return;
        }

        PayUnit payUnit = Option.getComponents().get(0).getPayUnit();

        if ((payUnit != null) && (payUnit.isActive() != null) && payUnit.isActive()) {
            fillTariffPlanView(mTariffPlan);

            if ((offerDetail != null) && (!TextUtils.isEmpty(offerDetail.getName()))) {
                // For an active pay unit, a non-empty detail name replaces the option name set at
                // the start of fillView.
                binding.dashboardOptionName.setText(offerDetail.getName());
            }

            // A renewal count of zero or null leaves the rows unchanged, so they show only for
            // positive counts.
            if ((payUnit.getRenewalCount() != null) && (payUnit.getRenewalCount() > 0)) {
                binding.dashboardRenewalPayunitLabel.setVisibility(View.VISIBLE);
                binding.dashboardRenewalPayunitValue.setVisibility(View.VISIBLE);
                binding.dashboardRenewalPayunitValue.setText(payUnit.getRenewalCount().toString());
            }

            if (!TextUtils.isEmpty(payUnit.getSizeCoin())) {
                binding.dashboardDetailSizeCoinLabel.setVisibility(View.VISIBLE);
                binding.dashboardDetailSizeCoinValue.setVisibility(View.VISIBLE);
                binding.dashboardDetailSizeCoinValue.setText(payUnit.getSizeCoin());
            }

            if (!TextUtils.isEmpty(payUnit.getPriceCoin())) {
                binding.dashboardDetailPriceCoinLabel.setVisibility(View.VISIBLE);
                binding.dashboardDetailPriceCoinValue.setVisibility(View.VISIBLE);
                binding.dashboardDetailPriceCoinValue.setText(payUnit.getPriceCoin());
            }
        } else {
            binding.dashboardRenewalPayunitLabel.setVisibility(View.GONE);
            binding.dashboardRenewalPayunitValue.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the option as a Serializable argument, which onViewCreated reads back under
     * OPTION_KEY.
     */
    @NonNull
    public static OptionDetailFragment newInstance(@NonNull Option Option) {

        OptionDetailFragment fragment = new OptionDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(OPTION_KEY, Option);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment and built through the injected factory.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(DashboardViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getDashboardFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding receives the view model and this fragment as lifecycle owner, so live data
        // used in the layout updates the views. mViewModel must already be bound at this point.
        binding = FragmentDashboardOptionsInsightsDetailBinding.inflate(inflater, container, false);
        binding.setViewModel(mViewModel);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the view model to reset its dashboard visibility state when this detail's view is
        // destroyed.
        mViewModel.resetWindayVisibilityForReturnInDashboard();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey(OPTION_KEY)) {
                mOption = (Option) getArguments().getSerializable(OPTION_KEY);
            }
        }

        // Reads the current value only, so a later payment-type change does not re-render this
        // screen.
        mPaymentType = mViewModel.getLineTypeLiveData().getValue();

        // setupViews must run first: it creates the adapter that fillView fills and performs the
        // first render before the observers start delivering data.
        setupViews();
        setupObservers();
    }

    /**
     * Returns an empty span when the option's renewal date is empty or the info flag is null. A
     * true flag formats the date and time through the helper methods; a false flag puts the raw
     * first value into the threshold template.
     */
    private Spanned retrieveRenewalDate(Option Option) {
        Spanned renewalDate = new SpannableString("");
        String string = "RenewalDateTre = '" + Option.getTreRenewalDate();

        if (!TextUtils.isEmpty(Option.getTreRenewalDate())) {
            Pair<String, Boolean> renewalDateInfo = Option.getRenewalDateInfo();
            if (renewalDateInfo.getSecond() != null) {
                if (renewalDateInfo.getSecond()) {
                    renewalDate = StringsHelper.fromHtml(String.format(getResources().getString(R.string.renewal_date_string_tre_infoline),
                            StringsHelper.getRenewalDateForCB3(renewalDateInfo.getFirst()),
                            StringsHelper.getRenewalTimeForCB3(renewalDateInfo.getFirst())));
                } else {
                    renewalDate = StringsHelper.fromHtml(String.format(getResources().getString(R.string.dashboard_detail_threshold_renewable_formatter),
                            renewalDateInfo.getFirst()));
                }

            }

        }
        return renewalDate;
    }

    /**
     * Appends the euro string resource to the plain text of the span, dropping any styling.
     */
    private String wrapPrice(Spanned price) {
        return price.toString().concat(getResources().getString(R.string.euro_string));
    }
}
