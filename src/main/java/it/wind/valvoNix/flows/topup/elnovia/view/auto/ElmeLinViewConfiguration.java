/*
 * Drives an auto top-up screen with three layouts (edit form, pending notice and active-renewal
 * summary) and switches among them from an active flag and a pending flag. initConfigurator builds
 * the renewal kinds and the time and credit-limit option lists from a configuration response, and
 * initAmount builds the amount list, each with a default pick. Chooser dialogs receive these
 * lists, and their setChoose callbacks move the ticks, store the pick and redraw the form through
 * changeUiForType. setActivationInfo keeps the first activation it gets and draws the summary, and
 * showEdit later preselects the form from it. setOffers must run before initConfigurator for the
 * offer-renewal kind to be listed at all.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import firebase.Resource2;
import app.topup4.ActivationInfo;
import app.topup4.OfferItem;
import app.topup4.AutoRechargeOptions;
import app.topup4.RenewalOptions;
import app.topup4.RenewalType;
import app.topup4.CheckResponse;
import app.topup4.TopUpOffer;
import localization.Translations;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.topup.elnovia.view.adapter.OfferAdapter;
import app.chooser.ChooseValueItem;
import app.chooser.ShowValueItem;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance owns one view holder and one offer adapter, and keeps the chooser lists and their
 * current picks as mutable fields that the getters expose, so the setChoose methods are the only
 * shown paths that keep list ticks and picks in step.
 */
public class ElmeLinViewConfiguration {

    /**
     * Stays null until setSelectiveRechargeListener runs, and while it is null
     * setDisableEditListener installs nothing.
     */
    SelectiveRechargeInterface selectiveRechargeListener;
    /**
     * The chosen renewal kind; changeUiForType and showEdit dereference it, so it must be set (by
     * initConfigurator, the setter or the type chooser) before either runs.
     */
    public AutoRechargeOptions selectedElmeLinOptionItem;
    /**
     * Assigning this public field directly does not redraw anything; setHasPendingRenewal stores
     * it and re-evaluates the layout. The edit click listener reads it at click time, not when the
     * listener is installed.
     */
    public boolean mHasPendingRenewal;
    /**
     * Because these are final Strings initialised with literals they are constant variables, which
     * is what lets updatePaymentMethodFromString use them as switch case labels.
     */
    private final String CREDIT_CARD = "CREDIT_CARD";
    private final String PAYPAL = "PAYPAL";
    private final String SME = "SME";
    private final String BILLING_ACCOUNT = "BILLING_ACCOUNT";
    /**
     * Read only in RENEWAL_ACTIVE_MODE, where true installs the disabled-edit listener on the
     * summary edit icon instead of the normal one.
     */
    private boolean isLimitedForMonoLineWithMultiSimAccount = false;
    private Context mContext;
    public ElmeLinViewHolder mElmeLinViewHolder;
    /**
     * The same adapter backs both the edit and the summary offer lists, so one setOffers call
     * fills both.
     */
    private OfferAdapter mOffersAdapter = new OfferAdapter();
    /**
     * Null until setOffers; initConfigurator lists the offer-renewal kind only when this is
     * non-empty, and setShowMoreRenewalFragmentListener iterates it without a null check.
     */
    private List<TopUpOffer> mTopUpOfferList;

    /**
     * Each chooser list pairs with a selected item: the list goes to the dialog and its items'
     * selected flags are the ticks, while the selected field is what the form shows and the getter
     * returns.
     */
    private ArrayList<ChooseValueItem> elmeLinAmount;
    private ChooseValueItem selectedAmountItem;

    private ArrayList<ChooseValueItem> elmeLinAmountLimit;
    private ChooseValueItem selectedFrequencyLimit;

    private ArrayList<ChooseValueItem> elmeLinTime;
    private ChooseValueItem selectedFrequencyTime;

    /**
     * The kinds have no selected ChooseValueItem field; selectedElmeLinOptionItem holds the chosen
     * kind's concrete item instead.
     */
    private ArrayList<ChooseValueItem> elmeLinType;

    private boolean mHasActiveRenewal;
    /**
     * Set once by setActivationInfo; while non-null, showEdit preselects the form from it and the
     * summary states redraw from it.
     */
    private ActivationInfo mActivationInfo;

    /**
     * INIT has no case of its own, so the constructor ends in showEdit, which with no activation
     * info yet only makes the edit layout visible.
     */
    public ElmeLinViewConfiguration(@NonNull View view, @NonNull Context context) {
        mContext = context;
        mElmeLinViewHolder = new ElmeLinViewHolder(view, context);
        mElmeLinViewHolder.mEditOffersRecyclerView.setAdapter(mOffersAdapter);
        mElmeLinViewHolder.mSummaryOffersRecyclerView.setAdapter(mOffersAdapter);
        setElmeLinViewState(ElmeLinViewState.INIT);
    }

    /**
     * Sets the form's kind title and description and shows only the rows that kind uses; for the
     * threshold and periodic kinds it also rewrites the limit or time row from the current pick,
     * so that pick must already exist.
     */
    private void changeUiForType() {
        // RenewalType.valueOf throws IllegalArgumentException when the frequency names no constant and
        // NullPointerException when the selection is null, so a type must be selected before this
        // runs.
        switch (RenewalType.valueOf(selectedElmeLinOptionItem.getRenewalFrequencyValue())) {
            // The offer kind uses a fixed description and shows only the offers list, hiding the
            // amount, limit and time rows.
            case OFFER_RENEWAL:
                mElmeLinViewHolder.mEditTypeTextView.setText(mContext.getString(R.string.auto_top_up_renewal_title));
                mElmeLinViewHolder.mEditTypeDescriptionTextView.setText(mContext.getResources().getString(R.string.top_up_auto_explanation_offer_renewal));
                mElmeLinViewHolder.mEditOffersView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mEditAmountLimitView.setVisibility(View.GONE);
                mElmeLinViewHolder.mEditAmountView.setVisibility(View.GONE);
                mElmeLinViewHolder.mEditTimeView.setVisibility(View.GONE);
                break;
            // The threshold kind shows the amount and credit-limit rows; the description is
            // rebuilt, so a newly chosen amount or limit appears in it at once.
            case CREDIT_THRESHOLD:
                //sarebbe Credit Threshold
                mElmeLinViewHolder.mEditTypeTextView.setText(mContext.getString(R.string.auto_top_up_credit_limit_title));
                mElmeLinViewHolder.mEditTypeDescriptionTextView.setText(thresholdExplanation());
                mElmeLinViewHolder.mEditOffersView.setVisibility(View.GONE);
                mElmeLinViewHolder.mEditAmountLimitView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mEditAmountView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mEditTimeView.setVisibility(View.GONE);
                changeUiForLimit(selectedFrequencyLimit);
                break;
            // The periodic kind shows the amount and interval rows and hides the credit-limit row.
            case TIME:
                mElmeLinViewHolder.mEditTypeTextView.setText(mContext.getString(R.string.auto_top_up_time_title));
                mElmeLinViewHolder.mEditTypeDescriptionTextView.setText(periodicExplanation());
                mElmeLinViewHolder.mEditOffersView.setVisibility(View.GONE);
                mElmeLinViewHolder.mEditAmountLimitView.setVisibility(View.GONE);
                mElmeLinViewHolder.mEditAmountView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mEditTimeView.setVisibility(View.VISIBLE);
                changeUiForTime(selectedFrequencyTime);
                break;
        }
    }

    /** The threshold kind's explanation: the amount and the credit threshold chosen (the first offered until one is). */
    private String thresholdExplanation() {
        // The threshold value is narrowed to int, so 5.0 and 5.9 both show as 5; an unset pick
        // passes an empty string rather than failing.
        return mContext.getString(R.string.top_up_auto_explanation_credit_threshold,
                selectedAmountItem == null ? "" : ((OfferItem) selectedAmountItem.getConcreteItem()).getName(),
                selectedFrequencyLimit == null ? "" : String.valueOf((int) ((RenewalOptions) selectedFrequencyLimit.getConcreteItem()).getFrequencyValue()));
    }

    /** The periodic kind's explanation: the amount and the interval in days chosen (the first offered until one is). */
    private String periodicExplanation() {
        // Same narrowing as the threshold text: an interval of 30.0 days is shown as 30.
        return mContext.getString(R.string.top_up_auto_explanation_periodic_renewal_formatter,
                selectedAmountItem == null ? "" : ((OfferItem) selectedAmountItem.getConcreteItem()).getName(),
                selectedFrequencyTime == null ? "" : String.valueOf((int) ((RenewalOptions) selectedFrequencyTime.getConcreteItem()).getFrequencyValue()));
    }

    /** The kinds' list explains the threshold and periodic kinds with the amount, threshold and interval chosen by now. */
    private void explainKinds() {
        // replaceAll swaps each threshold and periodic item for a new ChooseValueItem with a fresh
        // description, keeping its concrete item, label and tick; offer items stay the same
        // object. References held to the old items no longer point into the list, but
        // setChooseTypeDialogItem matches by label, so its ticks still land.
        elmeLinType.replaceAll(kind -> ((AutoRechargeOptions) kind.getConcreteItem()).parseRenewalFrequency() == RenewalType.CREDIT_THRESHOLD
                ? new ChooseValueItem(kind.getConcreteItem(), kind.getLabelToShow(), thresholdExplanation(), kind.isSelected())
                : ((AutoRechargeOptions) kind.getConcreteItem()).parseRenewalFrequency() == RenewalType.TIME
                ? new ChooseValueItem(kind.getConcreteItem(), kind.getLabelToShow(), periodicExplanation(), kind.isSelected()) : kind);
    }

    /**
     * Active plus pending gives PENDING_WITH_A_RENEWAL_ACTIVE_MODE, active alone
     * RENEWAL_ACTIVE_MODE, pending alone PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE, and neither
     * EDIT_MODE. Both flag setters call this, so setting one flag re-evaluates with the other's
     * current value.
     */
    private void updateUiWithPendingOrActiveRenewal(){
        if(mHasActiveRenewal){
            if(mHasPendingRenewal){
                setElmeLinViewState(ElmeLinViewState.PENDING_WITH_A_RENEWAL_ACTIVE_MODE);
            }else {
                setElmeLinViewState(ElmeLinViewState.RENEWAL_ACTIVE_MODE);
            }
        }else {
            if(mHasPendingRenewal){
                setElmeLinViewState(ElmeLinViewState.PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE);
            }else {
                setElmeLinViewState(ElmeLinViewState.EDIT_MODE);
            }
        }
    }

    /**
     * These three setters only rewrite a row's label; callers keep the matching selected field in
     * step themselves.
     */
    public void changeUiForAmount(@NonNull ChooseValueItem item) {
        mElmeLinViewHolder.mEditAmountTextView.setText(item.getLabelToShow());
    }

    public void changeUiForLimit(@NonNull ChooseValueItem item) {
        mElmeLinViewHolder.mEditAmountLimitTextView.setText(item.getLabelToShow());
    }

    public void changeUiForTime(@NonNull ChooseValueItem item) {
        mElmeLinViewHolder.mEditTimeTextView.setText(item.getLabelToShow());
    }

    /**
     * Each of these getters casts the pick's concrete item and throws NullPointerException if the
     * matching init method has not yet set a pick.
     */
    public OfferItem getSelectedAmountItem() {
        return (OfferItem) selectedAmountItem.getConcreteItem();
    }

    public AutoRechargeOptions getSelectedElmeLinOptionItem() {
        return selectedElmeLinOptionItem;
    }

    public RenewalOptions getSelectedFrequencyLimit() {
        return (RenewalOptions) selectedFrequencyLimit.getConcreteItem();
    }

    public RenewalOptions getSelectedFrequencyTime() {
        return (RenewalOptions) selectedFrequencyTime.getConcreteItem();
    }

    /**
     * Each label is the localized amount prefix, a space and the offer name. An empty list makes
     * the fallback get(0) throw IndexOutOfBoundsException.
     */
    public void initAmount(@NonNull List<OfferItem> destinationsList) {
        elmeLinAmount = new ArrayList<>();
        for (int i = 0; i < destinationsList.size(); i++) {
            ChooseValueItem chooseAmountDialogFragmentItem = new ChooseValueItem(destinationsList.get(i), mContext.getString(R.string.auto_top_up_amount_x) + " " + destinationsList.get(i).getName(), null, false);

            // This is a substring test on the whole label, so a name such as 150 also matches;
            // with several matches the last one becomes the default.
            if(chooseAmountDialogFragmentItem.getLabelToShow().contains("15")){
                selectedAmountItem = chooseAmountDialogFragmentItem;
                selectedAmountItem.setSelected(true);
            }
            elmeLinAmount.add(chooseAmountDialogFragmentItem);
        }
        // When no label matched and no earlier pick exists, the first amount becomes the pick, but
        // its tick is not set here.
        if(selectedAmountItem == null) selectedAmountItem = elmeLinAmount.get(0);
        changeUiForAmount(selectedAmountItem);
        if (elmeLinType != null) changeUiForType();  // the options listed: the threshold and periodic kinds explained with this amount
    }

    /**
     * The lists are rebuilt on every call, but selectedElmeLinOptionItem is not reset; a frequency
     * string naming no RenewalType constant makes valueOf throw IllegalArgumentException.
     */
    public void initConfigurator(@NonNull Resource2<CheckResponse> berlinConfiguratorResponse) {
        List<AutoRechargeOptions> types = berlinConfiguratorResponse.getData().getAutoRechargeOptions();
        elmeLinType = new ArrayList<>();
        elmeLinTime = new ArrayList<>();
        elmeLinAmountLimit = new ArrayList<>();

        // With no kinds in the response, all three lists stay empty and every pick keeps its
        // earlier value.
        if (types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                switch (RenewalType.valueOf(types.get(i).getRenewalFrequencyValue())) {
                    // The offer kind is listed only when offers were set first, and then it is
                    // ticked and made the current kind; with several offer entries the last one
                    // wins.
                    case OFFER_RENEWAL:
                        if (mTopUpOfferList != null && mTopUpOfferList.size() > 0) {
                            elmeLinType.add(new ChooseValueItem(types.get(i), mContext.getString(R.string.auto_top_up_renewal_title), mContext.getString(R.string.top_up_auto_explanation_offer_renewal), true));
                            selectedElmeLinOptionItem = types.get(i);
                        }
                        break;
                    case CREDIT_THRESHOLD:
                        // On a first call the limit and time picks are still null, so these
                        // descriptions carry empty values until explainKinds refreshes them when
                        // the type chooser opens.
                        elmeLinType.add(new ChooseValueItem(types.get(i), mContext.getString(R.string.auto_top_up_credit_limit_title), thresholdExplanation(), false));
                        break;
                    case TIME:
                        elmeLinType.add(new ChooseValueItem(types.get(i), mContext.getString(R.string.auto_top_up_time_title), periodicExplanation(), false));
                        break;
                }
            }
            // Example: kinds [OFFER_RENEWAL, TIME] with no offers give a list of [TIME], which
            // becomes the pick. Kinds [OFFER_RENEWAL] alone leave the list empty, so the raw offer
            // option is picked and no item is ticked.
            if (selectedElmeLinOptionItem == null && types.size() > 0) {
                selectedElmeLinOptionItem = elmeLinType.size() > 0 ? (AutoRechargeOptions) elmeLinType.get(0).getConcreteItem() : types.get(0);
                if (elmeLinType.size() > 0) elmeLinType.get(0).setSelected(true);
            }
            // This sorts the response's own list in place, so RenewalOptions must be Comparable. Within each
            // kind, the first entry after sorting becomes the default.
            Collections.sort(berlinConfiguratorResponse.getData().getRenewalOptions());
            List<RenewalOptions> listFreq = berlinConfiguratorResponse.getData().getRenewalOptions();
            // Each option goes to the time or the limit list by its frequency type; options of any
            // other type are skipped.
            for (int i = 0; i < listFreq.size(); i++) {
                if (listFreq.get(i).getFrequencyType() == RenewalType.TIME) {
                    // getFrequencyValue() is narrowed to int before formatting, so any fractional part is dropped
                    // from the label.
                    String label = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getString(R.string.auto_top_up_renewal_time), (int) listFreq.get(i).getFrequencyValue());
                    // The list is still empty only for the first TIME option, so that one option
                    // is constructed ticked and stored as the default.
                    ChooseValueItem chooseFrequencyDialogFragmentItem = new ChooseValueItem(listFreq.get(i), label, null, elmeLinTime.size() == 0);
                    if (elmeLinTime.size() == 0) {
                        selectedFrequencyTime = chooseFrequencyDialogFragmentItem;
                        selectedFrequencyTime.setSelected(true);
                    }
                    elmeLinTime.add(chooseFrequencyDialogFragmentItem);
                }
                if (listFreq.get(i).getFrequencyType() == RenewalType.CREDIT_THRESHOLD) {
                    // Same pattern as the time list: the first CREDIT_THRESHOLD option after
                    // sorting is ticked and becomes the default limit.
                    String label = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getString(R.string.auto_top_up_renewal_amount_limit), (int) listFreq.get(i).getFrequencyValue());
                    ChooseValueItem chooseFrequencyDialogFragmentItem = new ChooseValueItem(listFreq.get(i), label, null, elmeLinAmountLimit.size() == 0);
                    if (elmeLinAmountLimit.size() == 0) {
                        selectedFrequencyLimit = chooseFrequencyDialogFragmentItem;
                        selectedFrequencyLimit.setSelected(true);
                    }
                    elmeLinAmountLimit.add(chooseFrequencyDialogFragmentItem);
                }
            }
        }
        // This runs even when types is empty, so a selection must already exist from an earlier
        // call or from setSelectedElmeLinOptionItem.
        changeUiForType();
    }

    public boolean isLimitedForMonoLineWithMultiSimAccount(){return isLimitedForMonoLineWithMultiSimAccount;}

    /**
     * Only the first call takes effect; later activations are ignored, so the summary keeps
     * showing the first one. It draws the summary and installs the edit listener whether or not
     * offers exist.
     */
    public void setActivationInfo(@NonNull ActivationInfo activationInfo, @NonNull final ShowDialogFragmentListener showDialogFragmentListener) {
        if (mActivationInfo == null) {
            this.mActivationInfo = activationInfo;
            mActivationInfo.getOffers();
            if (mActivationInfo.getOffers().size() > 0) {
                // setOffers also fills the edit list through the shared adapter and sets
                // mTopUpOfferList, which the loop below reads.
                setOffers(mActivationInfo.getOffers());
                ArrayList<ShowValueItem> mActivationListOffers = new ArrayList<>();

                for (TopUpOffer off : mTopUpOfferList) {
                    mActivationListOffers.add(new ShowValueItem(off.getName(), off.getFormattedRenewalDate()));
                }
                View.OnClickListener showRenewalFragmentOnClickListener =
                        view -> showDialogFragmentListener.showValueFragment(mActivationListOffers);
                mElmeLinViewHolder.mSummaryOfferShowMoreView.setOnClickListener(showRenewalFragmentOnClickListener);
                mElmeLinViewHolder.mSummaryOfferShowMoreView.setText(Html.fromHtml(mContext.getString(R.string.auto_top_up_summary_show_more)));
                // The summary's show-more link appears only when there are three or more offers.
                if (mActivationListOffers.size() <= 2) {
                    mElmeLinViewHolder.mSummaryOfferShowMoreView.setVisibility(View.GONE);
                } else {
                    mElmeLinViewHolder.mSummaryOfferShowMoreView.setVisibility(View.VISIBLE);
                }
            }
            showSummary(mActivationInfo);
            setEditListener();
        }
    }

    /**
     * Maps a state to a layout and the summary edit icon's listener; INIT and any other unlisted
     * value fall to the default edit layout.
     */
    public void setElmeLinViewState(@NonNull ElmeLinViewState elmeLinViewState) {
        switch (elmeLinViewState) {
            case EDIT_MODE:

                showEdit();
                break;
            case PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE:
                showPending();
                break;
            // Without activation info this state changes nothing, so whichever layout was visible
            // stays.
            case PENDING_WITH_A_RENEWAL_ACTIVE_MODE:
                if (mActivationInfo != null) {
                    showSummary(mActivationInfo);
                    setEditListener();
                }
                break;
            // The summary is drawn only when activation info exists, but the edit listener is
            // installed either way.
            case RENEWAL_ACTIVE_MODE:
                if (mActivationInfo != null) {
                    showSummary(mActivationInfo);
                }
                boolean multimobileLimitation = isLimitedForMonoLineWithMultiSimAccount();
                if(multimobileLimitation) {
                    setDisableEditListener();
                }else{
                    setEditListener();
                }
                break;
            // Casts the context to MainActivity, which throws ClassCastException for any other
            // context, triggers back navigation and then resets to the edit layout.
            case DISABLE_SUCCESS_MODE:
                ((MainActivity)mContext).onBackPressed();
                showEdit();
                break;
            default:
                showEdit();
                break;
        }
    }

    /**
     * Ticks are set by label equality, so items with equal labels are all ticked; the stored pick
     * is the passed item itself. initAmount must have run first or the loop throws
     * NullPointerException.
     */
    public void setChooseAmountDialogItem(@NonNull ChooseValueItem chooseValueItem) {
        for(int i = 0; i < elmeLinAmount.size(); i++) {
            if(chooseValueItem.getLabelToShow().equals(elmeLinAmount.get(i).getLabelToShow())){
                elmeLinAmount.get(i).setSelected(true);
            } else {
                elmeLinAmount.get(i).setSelected(false);
            }
        }

        this.selectedAmountItem = chooseValueItem;
        changeUiForAmount(chooseValueItem);
        // Redrawing the kind's rows refreshes the threshold or periodic description with the new
        // amount.
        changeUiForType();
    }

    /**
     * Same label-matching pattern for the credit-limit list, then the limit row and the kind's
     * description are redrawn.
     */
    public void setChooseAmountLimitDialogItem(@NonNull ChooseValueItem chooseValueItem) {
        for(int i = 0; i < elmeLinAmountLimit.size(); i++) {
            if(chooseValueItem.getLabelToShow().equals(elmeLinAmountLimit.get(i).getLabelToShow())){
                elmeLinAmountLimit.get(i).setSelected(true);
            } else {
                elmeLinAmountLimit.get(i).setSelected(false);
            }
        }

        this.selectedFrequencyLimit = chooseValueItem;
        changeUiForLimit(chooseValueItem);
        changeUiForType();
    }

    /**
     * Same label-matching pattern for the interval list, then the time row and the kind's
     * description are redrawn.
     */
    public void setChooseTimeDialogItem(@NonNull ChooseValueItem chooseValueItem) {
        for(int i = 0; i < elmeLinTime.size(); i++) {
            if(chooseValueItem.getLabelToShow().equals(elmeLinTime.get(i).getLabelToShow())){
                elmeLinTime.get(i).setSelected(true);
            } else {
                elmeLinTime.get(i).setSelected(false);
            }
        }

        this.selectedFrequencyTime = chooseValueItem;
        changeUiForTime(chooseValueItem);
        changeUiForType();
    }

    /**
     * Same label-matching pattern for the kinds list; the pick becomes the item's concrete option
     * and the form rows switch to that kind.
     */
    public void setChooseTypeDialogItem(@NonNull ChooseValueItem chooseValueItem) {
        for(int i = 0; i < elmeLinType.size(); i++) {
            if(chooseValueItem.getLabelToShow().equals(elmeLinType.get(i).getLabelToShow())){
                elmeLinType.get(i).setSelected(true);
            } else {
                elmeLinType.get(i).setSelected(false);
            }
        }

        // The concrete item must be an AutoRechargeOptions, or this cast throws ClassCastException.
        selectedElmeLinOptionItem = (AutoRechargeOptions) chooseValueItem.getConcreteItem();
        changeUiForType();
    }

    /**
     * The same number is shown on both the summary and the edit layout.
     */
    public void setCurrentNumber(@NonNull String number) {
        mElmeLinViewHolder.mSummaryPhoneNumberTextViewView.setText(number);
        mElmeLinViewHolder.mEditPhoneNumberTextView.setText(number);
    }

    /**
     * Installs a listener only when a listener is registered and the account is limited; otherwise
     * the edit icon keeps whatever listener it already had.
     */
    public void setDisableEditListener() {
        if (selectiveRechargeListener != null) {
            boolean multimobile = isLimitedForMonoLineWithMultiSimAccount();
            if(multimobile) {
                View.OnClickListener disableEditListener = v -> {
                    // A translation that is missing or empty falls back to the bundled resource
                    // text; TextUtils.isEmpty treats null as empty.
                    String textToCheck = Translations.Companion.getInstance().getString(LocaleHelper.getLanguage(mContext), "BSN_TOPUP_01");
                    String textToShow = TextUtils.isEmpty(textToCheck) ? mContext.getResources().getString(R.string.selective_recharge_info_detail) : textToCheck;
                    WindDialog windDialog = new WindDialog.Builder(mContext, WindDialog.WindDialogType.OB2, WindDialog.DialogType.WARNING, mContext.getString(R.string.app_name))
                            .addMessage(textToShow)
                            .setPositiveButtonMessage(R.string.selective_recharge_sign_in_button)
                            .setNegativeButtonMessage(R.string.back_app)
                            .setButtonListener(new WindDialog.WindDialogListener() {
                                @Override
                                public void positiveClick(boolean isPositive, String id) {
                                    selectiveRechargeListener.positiveClick();
                                }

                                @Override
                                public void negativeClick(boolean isNegative, String id) {
                                    selectiveRechargeListener.negativeClick();
                                }
                            }).build();

                    // The built dialog is handed to the registered listener to show rather than
                    // shown here; its buttons forward to the same listener.
                    selectiveRechargeListener.openSelectiveRechargePopUp(windDialog);
                };
                mElmeLinViewHolder.mSummaryEditImageView.setOnClickListener(disableEditListener);
            }
        }

    }

    public void setDisableListener(@NonNull View.OnClickListener listener) {
        mElmeLinViewHolder.mSummaryDeleteImageView.setOnClickListener(listener);
    }

    /**
     * With a pending renewal a click only shows an information dialog, which needs the context to
     * be MainActivity; otherwise it switches to EDIT_MODE, whose showEdit preselects from the
     * activation info.
     */
    public void setEditListener() {
        View.OnClickListener editOnClickListener = v -> {
            if (mHasPendingRenewal) {
                new WindDialog.Builder(mContext, mContext.getString(R.string.top_up_auto_recharge_title))
                        .addMessage(R.string.top_up_pending_without_renewal_active)
                        .setPositiveButtonMessage(R.string.generic_ok).build().show(((MainActivity) mContext));
            } else {
                setElmeLinViewState(ElmeLinViewState.EDIT_MODE);
            }
        };
        mElmeLinViewHolder.mSummaryEditImageView.setOnClickListener(editOnClickListener);
    }

    /**
     * Re-evaluates the layout at once with the stored pending flag.
     */
    public void setHasActivateRenewal(boolean hasActiveRenewal){
        mHasActiveRenewal = hasActiveRenewal;
        updateUiWithPendingOrActiveRenewal();
    }

    /**
     * Re-evaluates the layout at once with the stored active flag.
     */
    public void setHasPendingRenewal(boolean hasPendingRenewal){
        mHasPendingRenewal = hasPendingRenewal;
        updateUiWithPendingOrActiveRenewal();
    }

    public void setIsLimitedForMonoLineWithMultiSimAccount(boolean isLimited){
        isLimitedForMonoLineWithMultiSimAccount = isLimited;
    }

    /**
     * The edit layout's show-more link appears only for three or more offers; the null check tests
     * the list just assigned.
     */
    public void setOffers(@NonNull List<TopUpOffer> offersList) {
        mTopUpOfferList = offersList;
        mOffersAdapter.setList(offersList);
        mElmeLinViewHolder.mEditOfferShowMoreView.setText(Html.fromHtml(mContext.getString(R.string.auto_top_up_summary_show_more)));
        if (mTopUpOfferList != null && mTopUpOfferList.size() <= 2) {
            mElmeLinViewHolder.mEditOfferShowMoreView.setVisibility(View.GONE);
        } else {
            mElmeLinViewHolder.mEditOfferShowMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the kind without redrawing or moving any tick; initConfigurator keeps this value when
     * the response lists no offer kind.
     */
    public void setSelectedElmeLinOptionItem(AutoRechargeOptions selectedElmeLinOptionItem) {
        this.selectedElmeLinOptionItem = selectedElmeLinOptionItem;
    }

    public void setSelectiveRechargeListener (SelectiveRechargeInterface listener) {
        selectiveRechargeListener = listener;
    }

    /**
     * Both the amount label and its whole row open the chooser, and the lambdas read the field at
     * click time, so the dialog gets the list from the latest initAmount.
     */
    public void setShowChooseAmountDialogFragmentListener(@NonNull final ShowChooseDialogFragmentListener showChooseDialogFragmentListener) {
        View.OnClickListener showChooseAmountDialogFragmentOnClickListener =
                v -> showChooseDialogFragmentListener.showChooseFragment(elmeLinAmount);
        mElmeLinViewHolder.mEditAmountTextView.setOnClickListener(showChooseAmountDialogFragmentOnClickListener);
        mElmeLinViewHolder.mEditAmountView.setOnClickListener(v -> showChooseDialogFragmentListener.showChooseFragment(elmeLinAmount));
    }

    public void setShowChooseAmountLimitDialogFragmentListener(@NonNull final ShowChooseDialogFragmentListener showChooseDialogFragmentListener) {
        View.OnClickListener showChooseAmountDialogFragmentOnClickListener =
                v -> showChooseDialogFragmentListener.showChooseFragment(elmeLinAmountLimit);
        mElmeLinViewHolder.mEditAmountLimitTextView.setOnClickListener(showChooseAmountDialogFragmentOnClickListener);
        mElmeLinViewHolder.mEditAmountLimitView.setOnClickListener(v -> showChooseDialogFragmentListener.showChooseFragment(elmeLinAmountLimit));
    }

    public void setShowChooseTimeDialogFragmentListener(@NonNull final ShowChooseDialogFragmentListener showChooseDialogFragmentListener) {
        View.OnClickListener showTimeDialogFragmentOnClickListener =
                v -> showChooseDialogFragmentListener.showChooseFragment(elmeLinTime);
        mElmeLinViewHolder.mEditTimeTextView.setOnClickListener(showTimeDialogFragmentOnClickListener);
        mElmeLinViewHolder.mEditTimeView.setOnClickListener(v -> showChooseDialogFragmentListener.showChooseFragment(elmeLinTime));
    }

    /**
     * Every opening path first runs explainKinds, so the dialog's descriptions reflect the amount,
     * limit and interval picked by then.
     */
    public void setShowChooseTypeDialogFragmentListener(@NonNull final ShowChooseDialogFragmentListener showChooseDialogFragmentListener) {
        View.OnClickListener showTypeDialogFragmentOnClickListener =
                v -> {
                    explainKinds();
                    showChooseDialogFragmentListener.showChooseFragment(elmeLinType);
                };
        mElmeLinViewHolder.mEditTypeTextView.setOnClickListener(showTypeDialogFragmentOnClickListener);
        mElmeLinViewHolder.mEditTypeDescriptionTextView.setOnClickListener(showTypeDialogFragmentOnClickListener);
        mElmeLinViewHolder.mEditTypeView.setOnClickListener(v -> {
            explainKinds();
            showChooseDialogFragmentListener.showChooseFragment(elmeLinType);
        });
    }

    /**
     * The list is built once from the current offers, so offers set later do not reach this
     * dialog; mTopUpOfferList must already be set.
     */
    public void setShowMoreRenewalFragmentListener(@NonNull final ShowDialogFragmentListener showDialogFragmentListener) {
        ArrayList<ShowValueItem> showOffers = new ArrayList<>();

        for (TopUpOffer off : mTopUpOfferList) {
            showOffers.add(new ShowValueItem(off.getName(), off.getFormattedRenewalDate()));
        }

        View.OnClickListener showRenewalFragmentOnClickListener =
                view -> showDialogFragmentListener.showValueFragment(showOffers);
        mElmeLinViewHolder.mEditOfferShowMoreView.setOnClickListener(showRenewalFragmentOnClickListener);
    }

    public void setSubmitAction(@NonNull View.OnClickListener listener) {
        mElmeLinViewHolder.mEditSubmitButton.setOnClickListener(listener);
    }

    public void setUpdateListener(@NonNull View.OnClickListener listener) {
        mElmeLinViewHolder.mPendingUpdateButton.setOnClickListener(listener);
    }

    /**
     * With activation info, the kind is matched by frequency string, then the limit or interval by
     * frequency value, then the amount by option amount; without it only the layouts switch. The
     * limit and interval matches set the pick but leave those lists' ticks unchanged.
     */
    void showEdit() {
        if (mActivationInfo != null) {
            //Logica di selezione
            for (ChooseValueItem chooseElmeLinOptionItem : elmeLinType) {
                AutoRechargeOptions currentItem = (AutoRechargeOptions) chooseElmeLinOptionItem.getConcreteItem();
                // selectedElmeLinOptionItem must be non-null before the switch below. This loop
                // only replaces it on a match.
                if (mActivationInfo.getFrequency().equals(currentItem.getRenewalFrequencyValue())) {
                    selectedElmeLinOptionItem = currentItem;
                }
            }

            switch (RenewalType.valueOf(selectedElmeLinOptionItem.getRenewalFrequencyValue())) {
                case CREDIT_THRESHOLD:
                    for (ChooseValueItem chooseFrequencyDialogFragmentItem : elmeLinAmountLimit) {
                        RenewalOptions currentItem = (RenewalOptions) chooseFrequencyDialogFragmentItem.getConcreteItem();
                        // The values are compared with == on the stored numbers, so 30.0 matches
                        // only 30.0; with no match the default from initConfigurator stays.
                        if (mActivationInfo.getFrequencyValue() == currentItem.getFrequencyValue()) {
                            selectedFrequencyLimit = chooseFrequencyDialogFragmentItem;
                        }
                    }
                    break;
                case TIME:
                    for (ChooseValueItem chooseFrequencyDialogFragmentItem : elmeLinTime) {
                        RenewalOptions currentItem = (RenewalOptions) chooseFrequencyDialogFragmentItem.getConcreteItem();
                        if (mActivationInfo.getFrequencyValue() == currentItem.getFrequencyValue()) {
                            selectedFrequencyTime = chooseFrequencyDialogFragmentItem;
                        }
                    }
                    break;
            }

            for (ChooseValueItem chooseAmountDialogFragmentItem : elmeLinAmount) {
                OfferItem currentItem = ((OfferItem) chooseAmountDialogFragmentItem.getConcreteItem());
                // The amount is matched on the option amount against the activation's amount. When several
                // match, the last one wins.
                if (currentItem.getOption().getAmount() == mActivationInfo.getAmount()) {
                    selectedAmountItem = chooseAmountDialogFragmentItem;
                }
            }
            setChooseAmountDialogItem(selectedAmountItem);  // the amount's card and its dialog's tick, then the kind's rows
        }

        // The layouts are switched last, after the form has been filled from the activation info.
        mElmeLinViewHolder.mPendingLayout.setVisibility(View.GONE);
        mElmeLinViewHolder.mSummaryLayout.setVisibility(View.GONE);
        mElmeLinViewHolder.mEditLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the pending layout and leaves the form and summary contents untouched.
     */
    void showPending() {
        mElmeLinViewHolder.mEditLayout.setVisibility(View.GONE);
        mElmeLinViewHolder.mSummaryLayout.setVisibility(View.GONE);
        mElmeLinViewHolder.mPendingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The frequency string must name a RenewalType constant or valueOf throws
     * IllegalArgumentException. The offer kind hides the amount and frequency rows and shows the
     * offers table, while the other two kinds do the reverse.
     */
    void showSummary(@NonNull ActivationInfo activationInfo) {
        mElmeLinViewHolder.mPendingLayout.setVisibility(View.GONE);
        mElmeLinViewHolder.mEditLayout.setVisibility(View.GONE);
        mElmeLinViewHolder.mSummaryLayout.setVisibility(View.VISIBLE);

        String summaryTypeFrequencyLabelFormatted;
        switch (RenewalType.valueOf(activationInfo.getFrequency())) {
            case OFFER_RENEWAL:
                mElmeLinViewHolder.mSummaryElmeLinTypeValueTextView.setText(mContext.getString(R.string.auto_top_up_renewal_title));
                mElmeLinViewHolder.mSummaryFrequencyLabelTextView.setVisibility(View.GONE);
                mElmeLinViewHolder.mSummaryFrequencyValueTextView.setVisibility(View.GONE);
                mElmeLinViewHolder.mSummaryAmountValueTextView.setVisibility(View.GONE);
                mElmeLinViewHolder.mSummaryAmountLabelTextView.setVisibility(View.GONE);
                mElmeLinViewHolder.mSummaryOffersTableGroup.setVisibility(View.VISIBLE);
                break;
            case TIME:
            case CREDIT_THRESHOLD:
                // Both kinds share this branch; only the title and the frequency label's format
                // differ between them.
                if (RenewalType.valueOf(activationInfo.getFrequency()) == RenewalType.TIME) {
                    summaryTypeFrequencyLabelFormatted = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getString(R.string.auto_top_up_renewal_time), (int) activationInfo.getFrequencyValue());
                    mElmeLinViewHolder.mSummaryElmeLinTypeValueTextView.setText(mContext.getString(R.string.auto_top_up_time_title));
                } else {
                    mElmeLinViewHolder.mSummaryElmeLinTypeValueTextView.setText(mContext.getString(R.string.auto_top_up_credit_limit_title));
                    summaryTypeFrequencyLabelFormatted = String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getString(R.string.auto_top_up_renewal_amount_limit), (int) activationInfo.getFrequencyValue());
                }

                mElmeLinViewHolder.mSummaryFrequencyLabelTextView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mSummaryFrequencyValueTextView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mSummaryAmountValueTextView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mSummaryAmountLabelTextView.setVisibility(View.VISIBLE);
                mElmeLinViewHolder.mSummaryOffersTableGroup.setVisibility(View.GONE);
                mElmeLinViewHolder.mSummaryFrequencyValueTextView.setText(summaryTypeFrequencyLabelFormatted);
                // The amount is narrowed to int, so 15.0 and 15.5 both show as 15.
                mElmeLinViewHolder.mSummaryAmountValueTextView.setText(String.format(LocaleHelper.getCurrentLocale(mContext), mContext.getString(R.string.auto_top_up_renewal_amount), (int) activationInfo.getAmount()));
                break;
        }
        // The payment rows are updated on every summary redraw, whichever kind is shown.
        updatePaymentMethodFromString(activationInfo.getStrPaymentMethodType(), activationInfo.getPaymentMethodInfo());
    }

    /**
     * A switch on a String uses equals, so a null method string throws NullPointerException, and
     * an unknown one leaves both payment views unchanged. PAYPAL hides the disclaimer, while the
     * other matched cases show the given text.
     */
    public void updatePaymentMethodFromString(String paymentMethodString, String paymentMethodDisclaimer) {
        switch (paymentMethodString) {
            case CREDIT_CARD:
                mElmeLinViewHolder.mSummaryPaymentMethodValueTextView.setText(mContext.getString(R.string.top_up_credit_card));
                mElmeLinViewHolder.mSummaryPaymentMethodDisclaimerTextView.setText(paymentMethodDisclaimer);
                mElmeLinViewHolder.mSummaryPaymentMethodDisclaimerTextView.setVisibility(View.VISIBLE);
                break;
            case PAYPAL:
                mElmeLinViewHolder.mSummaryPaymentMethodValueTextView.setText(mContext.getString(R.string.top_up_auto_paypal_account));
                mElmeLinViewHolder.mSummaryPaymentMethodDisclaimerTextView.setVisibility(View.GONE);
                break;
            case BILLING_ACCOUNT:
            case SME:
                mElmeLinViewHolder.mSummaryPaymentMethodValueTextView.setText(mContext.getString(R.string.top_up_auto_billing_account));
                mElmeLinViewHolder.mSummaryPaymentMethodDisclaimerTextView.setText(paymentMethodDisclaimer);
                mElmeLinViewHolder.mSummaryPaymentMethodDisclaimerTextView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * INIT has no dedicated case in setElmeLinViewState and falls through to the edit layout.
     */
    public enum ElmeLinViewState {
        INIT,
        RENEWAL_ACTIVE_MODE,
        PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE,
        EDIT_MODE,
        PENDING_WITH_A_RENEWAL_ACTIVE_MODE,
        DISABLE_SUCCESS_MODE
    }

    /**
     * The host receives the live offer list built by the caller and decides how to show it.
     */
    public interface ShowDialogFragmentListener {
        void showValueFragment(@NonNull ArrayList<ShowValueItem> showValueList);
    }

    /**
     * The host receives the live chooser list rather than a copy, so its ticks are the ones the
     * setChoose methods update.
     */
    public interface ShowChooseDialogFragmentListener {
        void showChooseFragment(@NonNull ArrayList<ChooseValueItem> chooseValueItem);
    }
}
