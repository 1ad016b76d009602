/*
 * Drives the automatic top-up screen, which switches one root view between an edit form, a summary
 * of the active renewal and a pending notice. The host supplies data through setOffers, setOptions
 * and setAmountItems, which build the chooser lists for renewal type, interval, credit threshold
 * and amount and pick defaults, while showActivation loads an existing activation into the
 * summary. Chooser clicks go out through ItemsSelectionListener; the picked item comes back
 * through the select methods, which mark it, store it and redraw the type card via
 * updateRenewalTypeView. The flags set by setHasPendingRenewal and setHasActiveRenewal choose the
 * layout through updateViewState.
 */
package app.elmelin;

import app.chooser.ChooseValueItem;
import app.chooser.ShowValueItem;
import app.dialog.WindDialog;
import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;
import app.topup.adapters.OfferAdapter;
import app.topup4.ActivationInfo;
import app.topup4.AutoRechargeOptions;
import app.topup4.CheckResponse;
import app.topup4.OfferItem;
import app.topup4.RenewalOptions;
import app.topup4.RenewalType;
import app.topup4.TopUpOffer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import firebase.Resource2;

import localization.Translations;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class ElmeLinController {

    /**
     * Each mode picks the visible layout and what the summary's edit button does. INIT and
     * EDIT_MODE both show the edit form, and DISABLE_SUCCESS_MODE leaves the screen through the
     * activity's back handling.
     */
    public enum ViewState {INIT, RENEWAL_ACTIVE_MODE, PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE, EDIT_MODE, PENDING_WITH_A_RENEWAL_ACTIVE_MODE, DISABLE_SUCCESS_MODE}

    public ElmeLinViewHolder viewHolder;
    public OfferAdapter offersAdapter;
    public Context context;
    /**
     * amountItems holds the amount choices and timeItems the renewal-type choices (periodic,
     * credit threshold, offer renewal). timeOptions holds the periodic intervals and
     * thresholdItems the credit thresholds. setAmountItems and setOptions rebuild them.
     */
    public ArrayList<ChooseValueItem> amountItems, timeItems, timeOptions, thresholdItems;
    /**
     * The current picks can be the instances handed back by the chooser rather than the list
     * entries, because the select methods store their argument and match list entries only by
     * label.
     */
    public ChooseValueItem selectedAmountItem, selectedTimeItem, selectedThresholdItem;
    /**
     * updateRenewalTypeView switches on this, so it must be non-null before any select method runs
     * or before edit mode restores an activation.
     */
    public AutoRechargeOptions selectedOption;
    public SelectiveRechargeListener selectiveRechargeListener;
    /**
     * Set once by showActivation. While it is non-null, the summary and the edit form are filled
     * from it, and later showActivation calls are ignored.
     */
    public ActivationInfo activationInfo;
    public List<TopUpOffer> offers;
    /**
     * Written by setHasPendingRenewal and setHasActiveRenewal, and each of them reruns
     * updateViewState. hasPendingRenewal also makes the edit button show a notice instead of
     * opening the form.
     */
    public boolean hasPendingRenewal, hasActiveRenewal;

    /**
     * When true, entering RENEWAL_ACTIVE_MODE binds the summary's edit button to the sign-in
     * dialog instead of the edit form.
     */
    public boolean limitedForMonoLine = false;
    /**
     * These final String fields are initialized with literals, which makes them compile-time
     * constants that showPaymentMethod can use as switch case labels. Without final, that switch
     * would not compile.
     */
    public final String creditCardType = "CREDIT_CARD";
    public final String paypalType = "PAYPAL";
    public final String smeType = "SME";
    public final String billingAccountType = "BILLING_ACCOUNT";

    /**
     * The context must be a MainActivity for DISABLE_SUCCESS_MODE and the pending notice to work,
     * because both cast it.
     */
    public ElmeLinController(@NonNull final View view, @NonNull final Context context) {
        offersAdapter = new OfferAdapter();

        this.context = context;
        viewHolder = new ElmeLinViewHolder(view, context);

        //Adapters
        viewHolder.offersRecycler.setAdapter(offersAdapter);
        // Both recyclers share one adapter, so setOffers updates the edit and summary offer lists
        // together.
        viewHolder.summaryOffersRecycler.setAdapter(offersAdapter);

        // INIT shows the edit form. Because activationInfo is still null, showEditLayout only
        // switches visibility here.
        setViewState(ViewState.INIT);
    }

    /**
     * Only the first call has any effect, because the body is gated on activationInfo being null.
     * When the activation's offer list (component4) is non-empty, it replaces the shown offers and
     * becomes name and renewal-date rows for the summary's show-more link. That link is hidden for
     * two or fewer rows, so three offers leave it visible. The summary is then filled, and the
     * edit button is bound to onEditClicked whatever the mono-line limit is.
     */
    public void showActivation(@NonNull final ActivationInfo activationInfo, @NonNull final OffersSelectionListener offersSelectionListener) {

        if (this.activationInfo == null) {
            this.activationInfo = activationInfo;

            activationInfo.component4();

            if (!this.activationInfo.component4().isEmpty()) {
                setOffers(this.activationInfo.component4());
                ArrayList offerItems = new ArrayList<ShowValueItem>();
                for (TopUpOffer it : offers) {
                    offerItems.add(new ShowValueItem(it.getName(), it.getFormattedRenewalDate()));
                }
                // The lambda captures this row list, so the summary's show-more keeps listing
                // these offers even if setOffers replaces them later.
                View.OnClickListener offersOnClickListener = view -> onOffersSummaryShowMore(offersSelectionListener, offerItems, view);
                viewHolder.summaryShowMoreView.setOnClickListener(offersOnClickListener);
                viewHolder.summaryShowMoreView.setText(TextHelper.fromHtml(context.getString(R.string.auto_top_up_summary_show_more)));

                if (offerItems.size() <= 2) {
                    viewHolder.summaryShowMoreView.setVisibility(View.GONE);
                } else
                    viewHolder.summaryShowMoreView.setVisibility(View.VISIBLE);
            }
            showSummaryLayout(activationInfo);

            bindSignInListener();
        }
    }

    /**
     * Forwards the prebuilt rows to the listener; the clicked view plays no part.
     */
    public static void onOffersSummaryShowMore(OffersSelectionListener listener, ArrayList items, View view) {
        listener.onOffersSelected(items);
    }

    /**
     * Only switches layouts and rebinds the edit button. It does not touch hasActiveRenewal or
     * hasPendingRenewal, so a later updateViewState can replace a state that was set directly.
     */
    public void setViewState(@NonNull final ViewState state) {
        switch (state) {

            // The summary is filled only when an activation is known. Otherwise only the edit
            // button is rebound and the visible layout stays as it was.
            case RENEWAL_ACTIVE_MODE:
                if (activationInfo != null) {
                    showSummaryLayout(activationInfo);
                }
                // With the limit on, the button opens the sign-in dialog. However,
                // bindSignInDialogListener binds nothing until a selective-recharge listener is
                // set, so the earlier binding stays.
                if (isLimitedForMonoLine()) {
                    bindSignInDialogListener();
                } else {
                    bindSignInListener();
                }
                break;

            case PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE:
                showPendingLayout();
                break;

            // Without an activation, this case changes nothing at all.
            case PENDING_WITH_A_RENEWAL_ACTIVE_MODE:
                if (activationInfo != null) {
                    showSummaryLayout(activationInfo);

                    bindSignInListener();
                }
                break;

            case EDIT_MODE:
                showEditLayout();
                break;

            // The cast requires context to be a MainActivity.
            case DISABLE_SUCCESS_MODE:
                ((MainActivity) context).onBackPressed();
                break;

            // Behaves the same as EDIT_MODE; the constructor enters this state.
            case INIT:
                showEditLayout();
                break;
        }
    }

    /**
     * The handlers below come in change/label pairs that open the chooser with the same list, so a
     * card and its value text behave alike.
     */
    private void onAmountChangeClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        itemsSelectionListener.onItemsSelected(amountItems);
    }

    private void onAmountLabelClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        itemsSelectionListener.onItemsSelected(amountItems);
    }

    private void onThresholdChangeClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        itemsSelectionListener.onItemsSelected(thresholdItems);
    }

    private void onThresholdLabelClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        itemsSelectionListener.onItemsSelected(thresholdItems);
    }

    /**
     * The interval handlers pass timeOptions, the interval list, not timeItems.
     */
    private void onTimeChangeClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        itemsSelectionListener.onItemsSelected(timeOptions);
    }

    private void onTimeLabelClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        itemsSelectionListener.onItemsSelected(timeOptions);
    }

    /**
     * First refreshes the type explanations so the periodic and threshold entries describe the
     * current amount, interval and threshold. Then it opens timeItems, the renewal-type list.
     */
    private void onOfferChangeClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        explainKinds();
        itemsSelectionListener.onItemsSelected(timeItems);
    }

    /**
     * While a renewal is pending, editing is blocked by an OK-only notice shown on the activity.
     * Otherwise the edit form opens and restores the activation's choices.
     */
    private void onEditClicked(@NonNull View view) {
        if (hasPendingRenewal) {
            final WindDialog windDialog = new WindDialog.DialogBuilder(context, context.getString(R.string.top_up_auto_recharge_title))
                    .addMessageRes(R.string.top_up_pending_without_renewal_active)
                    .confirmTextRes(R.string.generic_ok)
                    .create();

            windDialog.showDialog(((MainActivity) context));
        } else {
            setViewState(ViewState.EDIT_MODE);
        }
    }

    /**
     * Behaves the same as onOfferChangeClicked, but is bound to the type card itself.
     */
    private void onOfferLabelClicked(@NonNull ItemsSelectionListener itemsSelectionListener, @NonNull View view) {
        explainKinds();
        itemsSelectionListener.onItemsSelected(timeItems);
    }

    /** The threshold kind's explanation: the amount and the credit threshold chosen (the first offered until one is). */
    private String thresholdExplanation() {
        // The amount item's name fills the first placeholder and the threshold value the second.
        // The value is cast to int so it prints as a whole number, and a missing pick gives empty
        // text instead of an exception.
        return context.getString(R.string.top_up_auto_explanation_credit_threshold,
                selectedAmountItem == null ? "" : ((OfferItem) selectedAmountItem.getConcreteItem()).getName(),
                selectedThresholdItem == null ? "" : String.valueOf((int) ((RenewalOptions) selectedThresholdItem.getConcreteItem()).getFrequencyValue()));
    }

    /** The periodic kind's explanation: the amount and the interval in days chosen (the first offered until one is). */
    private String periodicExplanation() {
        // Built like thresholdExplanation, except the second placeholder takes the interval from
        // selectedTimeItem, cast to int.
        return context.getString(R.string.top_up_auto_explanation_periodic_renewal_formatter,
                selectedAmountItem == null ? "" : ((OfferItem) selectedAmountItem.getConcreteItem()).getName(),
                selectedTimeItem == null ? "" : String.valueOf((int) ((RenewalOptions) selectedTimeItem.getConcreteItem()).getFrequencyValue()));
    }

    /** The kinds' list explains the threshold and periodic kinds with the amount, threshold and interval chosen by now. */
    private void explainKinds() {
        // Each periodic or threshold entry is replaced by a new item that keeps its option, label
        // and selected flag but carries a freshly built explanation. Offer-renewal entries are
        // kept as they are. The list changes in place, so a chooser given this same list sees the
        // new entries.
        timeItems.replaceAll(kind -> ((AutoRechargeOptions) kind.getConcreteItem()).parseRenewalFrequency() == RenewalType.CREDIT_THRESHOLD
                ? new ChooseValueItem(kind.getConcreteItem(), kind.getLabelToShow(), thresholdExplanation(), kind.isSelected())
                : ((AutoRechargeOptions) kind.getConcreteItem()).parseRenewalFrequency() == RenewalType.TIME
                ? new ChooseValueItem(kind.getConcreteItem(), kind.getLabelToShow(), periodicExplanation(), kind.isSelected()) : kind);
    }

    /**
     * Static forwarder used by the edit form's show-more click in bindOfferSummaryListener.
     */
    public static void onOffersShowMore(@NonNull OffersSelectionListener offersSelectionListener, @NonNull ArrayList<ShowValueItem> offers, @NonNull View view) {
        offersSelectionListener.onOffersSelected(offers);
    }

    /**
     * Marks every amount entry whose label equals the chosen one and clears the rest, so entries
     * with duplicate labels are all marked. The argument itself becomes the selection and its
     * label is shown. The type card is then redrawn, which needs selectedOption to be set.
     */
    public void selectAmountItem(ChooseValueItem dialogItem) {
        int c = 0;
        while (c < amountItems.size()) {
            // noinspection ConstantConditions
            if (dialogItem.getLabelToShow().equals(amountItems.get(c).getLabelToShow())) {
                amountItems.get(c).setSelected(true);
            } else {
                amountItems.get(c).setSelected(false);
            }
            c++;

        }
        //noinspection ConstantConditions
        selectedAmountItem = dialogItem;
        //noinspection ConstantConditions
        this.setAmountText(dialogItem);
        updateRenewalTypeView();
    }

    /**
     * Follows selectAmountItem's pattern over thresholdItems. When the type is CREDIT_THRESHOLD,
     * the redraw writes this label again.
     */
    public void selectThresholdItem(ChooseValueItem dialogItem) {
        int c = 0;
        while (c < thresholdItems.size()) {
            // noinspection ConstantConditions
            if (dialogItem.getLabelToShow().equals(thresholdItems.get(c).getLabelToShow())) {
                thresholdItems.get(c).setSelected(true);
            } else {
                thresholdItems.get(c).setSelected(false);
            }
            c++;
        }
        //noinspection ConstantConditions
        selectedThresholdItem = dialogItem;
        //noinspection ConstantConditions
        this.setThresholdText(dialogItem);
        updateRenewalTypeView();
    }

    /**
     * Follows the same pattern over timeOptions, the interval list.
     */
    public void selectTimeItem(ChooseValueItem dialogItem) {
        int c = 0;
        while (c < timeOptions.size()) {
            // noinspection ConstantConditions
            if (dialogItem.getLabelToShow().equals(timeOptions.get(c).getLabelToShow())) {
                timeOptions.get(c).setSelected(true);
            } else {
                timeOptions.get(c).setSelected(false);
            }
            c++;

        }
        //noinspection ConstantConditions
        selectedTimeItem = dialogItem;
        //noinspection ConstantConditions
        this.setTimeText(dialogItem);
        updateRenewalTypeView();
    }

    /**
     * Marks the chosen renewal-type entry by label. It stores the entry's option rather than the
     * item, then redraws the type card. For example, picking the threshold type hides the interval
     * card and shows the threshold card.
     */
    public void selectOption(ChooseValueItem dialogItem) {
        int c = 0;
        while (c < timeItems.size()) {
            // noinspection ConstantConditions
            if (dialogItem.getLabelToShow().equals(timeItems.get(c).getLabelToShow())) {
                timeItems.get(c).setSelected(true);
            } else {
                timeItems.get(c).setSelected(false);
            }
            c++;

        }
        selectedOption = (AutoRechargeOptions) dialogItem.getConcreteItem();

        updateRenewalTypeView();

    }

    /**
     * Sets the type without marking any list entry and without redrawing the view.
     */
    public void setSelectedOption(AutoRechargeOptions elmeLinOptionItem) {
        selectedOption = elmeLinOptionItem;
    }


    /**
     * The number appears in both the summary and the edit form, so one call keeps them in step.
     */
    public void setPhoneNumber(@NonNull final String phoneNumber) {
        viewHolder.summaryPhoneNumberValue.setText(phoneNumber);
        viewHolder.editPhoneNumberValue.setText(phoneNumber);
    }

    public void setHasPendingRenewal(final boolean hasPendingRenewal) {
        this.hasPendingRenewal = hasPendingRenewal;
        updateViewState();
    }

    public void setHasActiveRenewal(final boolean hasActiveRenewal) {
        this.hasActiveRenewal = hasActiveRenewal;
        updateViewState();
    }

    /**
     * Maps the two flags to a state. Active and pending gives PENDING_WITH_A_RENEWAL_ACTIVE_MODE;
     * active only gives RENEWAL_ACTIVE_MODE; pending only gives
     * PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE; neither gives EDIT_MODE. Each setter calls this
     * method, so setting pending and then active shows the pending layout first and then the
     * summary.
     */
    public final void updateViewState() {
        if (hasActiveRenewal) {
            if (hasPendingRenewal) {
                setViewState(ViewState.PENDING_WITH_A_RENEWAL_ACTIVE_MODE);
            } else {
                setViewState(ViewState.RENEWAL_ACTIVE_MODE);
            }
        } else {
            if (hasPendingRenewal) {
                setViewState(ViewState.PENDING_WITHOUT_A_RENEWAL_ACTIVE_MODE);
            } else {
                setViewState(ViewState.EDIT_MODE);
            }
        }
    }

    /**
     * Stores the list and hands it to the shared adapter. The edit form's show-more appears only
     * for more than two offers: two offers hide it and three show it. timeItems is not rebuilt
     * here, so the offer-renewal type appears only if setOptions runs afterwards.
     */
    public void setOffers(@NonNull final List<TopUpOffer> offers) {
        this.offers = offers;
        offersAdapter.submitOffers(offers);
        viewHolder.showMore.setText(TextHelper.fromHtml(context.getString(R.string.auto_top_up_summary_show_more)));
        if (this.offers != null && this.offers.size() <= 2) {
            viewHolder.showMore.setVisibility(View.GONE);
        } else
            viewHolder.showMore.setVisibility(View.VISIBLE);
    }

    /**
     * Both the amount value and its card open the chooser with amountItems.
     */
    public void bindAmountListeners(@NonNull final ItemsSelectionListener amountSelectionListener) {
        //bind click listener

        View.OnClickListener amountLabelClickListener = view -> onAmountLabelClicked(amountSelectionListener, view);

        viewHolder.amountValue.setOnClickListener(amountLabelClickListener);

        viewHolder.amountCard.setOnClickListener(view -> onAmountChangeClicked(amountSelectionListener, view));

    }

    /**
     * Both the threshold value and its card open the chooser with thresholdItems.
     */
    public void bindThresholdListeners(@NonNull final ItemsSelectionListener amountSelectionListener) {
        //bind click listener

        View.OnClickListener thresholdChangeClickListener = view -> onThresholdChangeClicked(amountSelectionListener, view);

        viewHolder.amountLimitValue.setOnClickListener(thresholdChangeClickListener);

        viewHolder.amountLimitCard.setOnClickListener(view -> onThresholdLabelClicked(amountSelectionListener, view));
    }

    /**
     * Both the interval value and its card open the chooser with timeOptions.
     */
    public void bindTimeListeners(@NonNull final ItemsSelectionListener amountSelectionListener) {
        //bind click listener

        View.OnClickListener timeChangeClickListener = view -> onTimeChangeClicked(amountSelectionListener, view);

        viewHolder.timeValue.setOnClickListener(timeChangeClickListener);

        viewHolder.timeCard.setOnClickListener(view -> onTimeLabelClicked(amountSelectionListener, view));
    }

    /**
     * The type value, its description and the type card all refresh the explanations and then open
     * the renewal-type chooser.
     */
    public void bindOffersListeners(@NonNull final ItemsSelectionListener amountSelectionListener) {
        //bind click listener

        View.OnClickListener changeClickListener = view -> onOfferChangeClicked(amountSelectionListener, view);

        viewHolder.typeValue.setOnClickListener(changeClickListener);
        viewHolder.typeDescription.setOnClickListener(changeClickListener);


        viewHolder.typeCard.setOnClickListener(view -> onOfferLabelClicked(amountSelectionListener, view));
    }

    /**
     * Binds only when a selective-recharge listener exists and the limit is on. Otherwise the
     * button keeps its previous listener, so showSignInDialog is reached only while a listener was
     * present at bind time.
     */
    public void bindSignInDialogListener() {
        if (selectiveRechargeListener != null && isLimitedForMonoLine()) {
            viewHolder.summaryEditButton.setOnClickListener(view -> showSignInDialog(view));
        }
    }

    /**
     * Replaces any sign-in dialog binding on the summary's edit button with onEditClicked.
     */
    public void bindSignInListener() {
        viewHolder.summaryEditButton.setOnClickListener(view -> onEditClicked(view));
    }

    /**
     * Takes a snapshot of the current offers as name and renewal-date rows for the edit form's
     * show-more link. Later changes to offers are not reflected, so call this after setOffers.
     * With no offers, the chooser receives an empty list.
     */
    public void bindOfferSummaryListener(@NonNull final OffersSelectionListener offersSelectionListener) {
        ArrayList offerItems = new ArrayList<ShowValueItem>();
        if (offers != null && !offers.isEmpty()) {
            for (TopUpOffer it : offers) {
                offerItems.add(new ShowValueItem(it.getName(), it.getFormattedRenewalDate()));
            }

        }

        View.OnClickListener offersClickListener = view -> onOffersShowMore(offersSelectionListener, offerItems, view);
        viewHolder.showMore.setOnClickListener(offersClickListener);

    }

    /**
     * When an activation is known, restores its choices into the form in three steps. First the
     * type whose option's component6 equals the activation's type, then the interval or threshold
     * whose value equals its frequency, then the amount whose option amount equals its amount.
     * Each match runs the matching select method, so this needs setOptions and setAmountItems to
     * have run. The edit layout then becomes the only one shown.
     */
    public void showEditLayout() {

        if (activationInfo != null) {

            for (ChooseValueItem cvi : timeItems) {
                AutoRechargeOptions selectedElmeLinOptionItem = (AutoRechargeOptions) cvi.getConcreteItem();

                // If no type matches, selectedOption keeps the type that setOptions picked.
                if (activationInfo.component1().equals(selectedElmeLinOptionItem.component6())) {
                    selectOption(cvi);
                }
            }

            // Switches on the type just restored. For example, a TIME activation with frequency 30
            // selects the interval whose value is 30. OFFER_RENEWAL has no interval or threshold
            // to restore.
            switch (selectedOption.parseRenewalFrequency()) {
                case TIME:
                    for (ChooseValueItem cvi : timeOptions) {
                        RenewalOptions renewalOptionItem = (RenewalOptions) cvi.getConcreteItem();
                        if (activationInfo.component2() == renewalOptionItem.getFrequencyValue()) {
                            selectTimeItem(cvi);
                        }
                    }
                    break;
                case CREDIT_THRESHOLD:
                    for (ChooseValueItem cvi : thresholdItems) {
                        RenewalOptions renewalOptionItem = (RenewalOptions) cvi.getConcreteItem();
                        if (activationInfo.component2() == renewalOptionItem.getFrequencyValue()) {
                            selectThresholdItem(cvi);
                        }
                    }
                    break;
                case OFFER_RENEWAL:
                    break;
            }

            // Entries without an option are skipped. The amount is compared with == against the
            // activation's component7.
            for (ChooseValueItem cvi : amountItems) {
                OfferItem amountItem = (OfferItem) cvi.getConcreteItem();
                if (amountItem.getOption() != null
                        && amountItem.getOption().getAmount() == activationInfo.component7()) {
                    selectAmountItem(cvi);
                }
            }
            // Redraws once more, so the type card reflects selectedOption even when nothing
            // matched.
            updateRenewalTypeView();
        }


        viewHolder.pendingLayout.setVisibility(View.GONE);
        viewHolder.summaryLayout.setVisibility(View.GONE);
        viewHolder.editLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the pending notice; setPendingUpdateListener wires its button.
     */
    public void showPendingLayout() {

        viewHolder.editLayout.setVisibility(View.GONE);
        viewHolder.summaryLayout.setVisibility(View.GONE);
        viewHolder.pendingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the summary and fills it from the activation. component1 goes through
     * RenewalType.valueOf, so it must be exactly a constant's name, or valueOf throws
     * IllegalArgumentException. Frequency and amount are cast to int before they are formatted for
     * the locale.
     */
    public void showSummaryLayout(final ActivationInfo activationInfo) {

        viewHolder.pendingLayout.setVisibility(View.GONE);
        viewHolder.editLayout.setVisibility(View.GONE);
        viewHolder.summaryLayout.setVisibility(View.VISIBLE);

        String id = activationInfo.component1();
        int frequency = (int) activationInfo.component2();
        String nextRenewalDate = activationInfo.component5();
        String paymentType = activationInfo.component6();
        int amount = (int) activationInfo.component7();

        // Periodic and threshold renewals share one branch that shows frequency and amount and
        // hides the offer group; offer renewal does the reverse. For example, CREDIT_THRESHOLD
        // with frequency 5 and amount 10 shows the credit-limit title, the amount-limit template
        // filled with 5 and the amount template filled with 10.
        switch (RenewalType.valueOf(id)) {
            case TIME:
            case CREDIT_THRESHOLD:
                String frequencyValue;
                if (RenewalType.valueOf(id) == RenewalType.TIME) {
                    frequencyValue = String.format(LocaleHelper.getLocale(context), context.getString(R.string.auto_top_up_renewal_time), frequency);
                    viewHolder.summaryTypeValue.setText(context.getString(R.string.auto_top_up_time_title));

                } else {
                    viewHolder.summaryTypeValue.setText(context.getString(R.string.auto_top_up_credit_limit_title));
                    frequencyValue = String.format(LocaleHelper.getLocale(context), context.getString(R.string.auto_top_up_renewal_amount_limit), frequency);
                }
                viewHolder.summaryFrequencyLabel.setVisibility(View.VISIBLE);
                viewHolder.summaryFrequencyValue.setVisibility(View.VISIBLE);
                viewHolder.summaryAmountValue.setVisibility(View.VISIBLE);
                viewHolder.summaryAmountLabel.setVisibility(View.VISIBLE);
                viewHolder.summaryOffersGroup.setVisibility(View.GONE);
                viewHolder.summaryFrequencyValue.setText(frequencyValue);

                viewHolder.summaryAmountValue.setText(
                        String.format(
                                LocaleHelper.getLocale(context),
                                context.getString(R.string.auto_top_up_renewal_amount),
                                amount));
                break;
            case OFFER_RENEWAL:
                viewHolder.summaryTypeValue.setText(context.getString(R.string.auto_top_up_renewal_title));
                viewHolder.summaryFrequencyLabel.setVisibility(View.GONE);
                viewHolder.summaryFrequencyValue.setVisibility(View.GONE);
                viewHolder.summaryAmountValue.setVisibility(View.GONE);
                viewHolder.summaryAmountLabel.setVisibility(View.GONE);
                viewHolder.summaryOffersGroup.setVisibility(View.VISIBLE);
                break;
        }
        // The next renewal date doubles as the payment disclaimer text.
        showPaymentMethod(paymentType, nextRenewalDate);
    }

    @SuppressLint("SetTextI18n")
    public void showPaymentMethod(String paymentMethod, String disclaimerText) {
        switch (paymentMethod) {
            case paypalType:
                viewHolder.summaryPaymentMethodValue.setText(context.getString(R.string.top_up_auto_paypal_account));
                viewHolder.summaryPaymentDisclaimer.setVisibility(View.GONE);
                break;
            case smeType:
            case billingAccountType:
                viewHolder.summaryPaymentMethodValue.setText(context.getString(R.string.top_up_auto_billing_account));
                viewHolder.summaryPaymentDisclaimer.setText(disclaimerText);
                viewHolder.summaryPaymentDisclaimer.setVisibility(View.VISIBLE);
                break;
            case creditCardType:
                viewHolder.summaryPaymentMethodValue.setText(context.getString(R.string.top_up_credit_card));
                viewHolder.summaryPaymentDisclaimer.setText(disclaimerText);
                viewHolder.summaryPaymentDisclaimer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Redraws the type card and chooses the visible cards. TIME shows amount and interval,
     * CREDIT_THRESHOLD shows amount and threshold, and OFFER_RENEWAL shows only the offers card.
     * selectedOption must be non-null. In the first two cases the matching interval or threshold
     * pick must be non-null too, because its label is written back.
     */
    public final void updateRenewalTypeView() {
        switch (selectedOption.parseRenewalFrequency()) {


            case TIME:
                viewHolder.typeValue.setText(context.getString(R.string.auto_top_up_time_title));
                viewHolder.typeDescription.setText(periodicExplanation());
                viewHolder.offersCard.setVisibility(View.GONE);
                viewHolder.amountLimitCard.setVisibility(View.GONE);
                viewHolder.amountCard.setVisibility(View.VISIBLE);
                viewHolder.timeCard.setVisibility(View.VISIBLE);
                setTimeText(selectedTimeItem);
                break;

            case CREDIT_THRESHOLD:
                viewHolder.typeValue.setText(context.getString(R.string.auto_top_up_credit_limit_title));
                viewHolder.typeDescription.setText(thresholdExplanation());
                viewHolder.offersCard.setVisibility(View.GONE);
                viewHolder.amountLimitCard.setVisibility(View.VISIBLE);
                viewHolder.amountCard.setVisibility(View.VISIBLE);
                viewHolder.timeCard.setVisibility(View.GONE);
                setThresholdText(selectedThresholdItem);

                break;

            case OFFER_RENEWAL:
                viewHolder.typeValue.setText(context.getString(R.string.auto_top_up_renewal_title));
                viewHolder.typeDescription.setText(context.getResources().getString(R.string.top_up_auto_explanation_offer_renewal));
                viewHolder.offersCard.setVisibility(View.VISIBLE);
                viewHolder.amountLimitCard.setVisibility(View.GONE);
                viewHolder.amountCard.setVisibility(View.GONE);
                viewHolder.timeCard.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes the item's label, so the item must not be null.
     */
    public void setAmountText(ChooseValueItem dialogItem) {
        viewHolder.amountValue.setText(dialogItem.getLabelToShow());
    }

    public void setThresholdText(ChooseValueItem dialogItem) {
        viewHolder.amountLimitValue.setText(dialogItem.getLabelToShow());
    }

    public void setTimeText(ChooseValueItem dialogItem) {
        viewHolder.timeValue.setText(dialogItem.getLabelToShow());
    }

    /**
     * These setters only attach host listeners to the pending, submit and delete buttons.
     */
    public void setPendingUpdateListener(@NonNull final View.OnClickListener listener) {
        viewHolder.pendingUpdateButton.setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        viewHolder.editSubmitButton.setOnClickListener(listener);
    }

    public void setDeleteListener(@NonNull final View.OnClickListener listener) {
        viewHolder.summaryDeleteButton.setOnClickListener(listener);
    }

    /**
     * Builds the amount chooser. Each label is the amount_x text, a space and the offer name, and
     * an entry is preselected when its option is flagged as the default amount. With several
     * defaults, the last one wins. With none, a selection from an earlier call is kept; failing
     * that, the first entry is used, so an empty list with no earlier selection throws on get(0).
     */
    public void setAmountItems(@NonNull final List<OfferItem> offers) {
        amountItems = new ArrayList<>();
        for (int i = 0; i < offers.size(); i++) {
            OfferItem offer = offers.get(i);

            ChooseValueItem dialogItem = new ChooseValueItem(offer, context
                    .getString(R.string.auto_top_up_amount_x) + " "
                    + offer.getName(), null,
                    offer.getOption() != null && offer.getOption().getDefaultAmount());
            if (dialogItem.isSelected()) {
                selectedAmountItem = dialogItem;
            }
            amountItems.add(dialogItem);
        }
        if (selectedAmountItem == null) {
            selectedAmountItem = amountItems.get(0);
        }
        setAmountText(selectedAmountItem);
        if (timeItems != null && selectedOption != null) updateRenewalTypeView();  // the options listed: the threshold and periodic kinds explained with this amount
    }

    /**
     * The getters unwrap the current pick and throw a NullPointerException while nothing is
     * selected.
     */
    public OfferItem getSelectedAmount() {
        return (OfferItem) selectedAmountItem.getConcreteItem();
    }

    public RenewalOptions getSelectedThreshold() {
        return (RenewalOptions) selectedThresholdItem.getConcreteItem();
    }

    public RenewalOptions getSelectedTime() {
        return (RenewalOptions) selectedTimeItem.getConcreteItem();
    }

    public boolean isLimitedForMonoLine() {
        return limitedForMonoLine;
    }

    /**
     * Read by setViewState when it enters RENEWAL_ACTIVE_MODE. Setting it does not rebind the edit
     * button by itself.
     */
    public void setLimitedForMonoLine(boolean isLimitedForMonoLineWithMultiSimAccount) {
        this.limitedForMonoLine = isLimitedForMonoLineWithMultiSimAccount;
    }

    public AutoRechargeOptions getSelectedOption() {
        return selectedOption;
    }

    /**
     * Must be set before the limited summary is bound, because bindSignInDialogListener skips
     * binding without it.
     */
    public void setSelectiveRechargeListener(SelectiveRechargeListener selectiveRechargeListener) {
        this.selectiveRechargeListener = selectiveRechargeListener;
    }

    /**
     * Rebuilds the type, interval and threshold lists from the check response. Periodic and
     * threshold types are always listed. Offer renewal is listed only when offers are already set;
     * it is then marked and becomes the selected type, and if there are several such options the
     * last one wins. selectedOption is not reset here, so a type chosen earlier survives a new
     * call.
     */
    public void setOptions(@NonNull final Resource2<CheckResponse> checkResponseResource) {
        final List<AutoRechargeOptions> options = checkResponseResource.getData().getAutoRechargeOptions();
        timeItems = new ArrayList<>();
        timeOptions = new ArrayList<>();
        thresholdItems = new ArrayList<>();
        if (!options.isEmpty()) {
            for (int i = 0; i < options.size(); i++) {
                switch (options.get(i).parseRenewalFrequency()) {
                    case TIME:
                        // The explanations use the picks as they stand now. On a first call the
                        // interval and threshold picks are set only further below, so these
                        // entries can start with empty placeholders until explainKinds refreshes
                        // them.
                        timeItems.add(new ChooseValueItem((AutoRechargeOptions) options.get(i),
                                context.getString(R.string.auto_top_up_time_title),
                                periodicExplanation(), false));
                        break;
                    case CREDIT_THRESHOLD:
                        timeItems.add(new ChooseValueItem((AutoRechargeOptions) options.get(i),
                                context.getString(R.string.auto_top_up_credit_limit_title),
                                thresholdExplanation(), false));
                        break;
                    case OFFER_RENEWAL:
                        if (this.offers != null && !this.offers.isEmpty()) {
                            timeItems.add(new ChooseValueItem((AutoRechargeOptions) options.get(i),
                                    context.getString(R.string.auto_top_up_renewal_title),
                                    context.getString(R.string.top_up_auto_explanation_offer_renewal), true));
                            selectedOption = options.get(i);
                        }
                        break;
                }
            }
            // Fallback: the first listed type item becomes the selected type, and it is
            // marked.
            if (selectedOption == null && !timeItems.isEmpty()) {
                selectedOption = (AutoRechargeOptions) timeItems.get(0).getConcreteItem();
                timeItems.get(0).setSelected(true);
            }
            // Sorts the response's own list in place by the natural ordering of RenewalOptions, so
            // the first interval and first threshold in that order become the defaults. For
            // example, a sorted order of TIME 7, THRESHOLD 5, TIME 30 gives intervals 7 (selected)
            // and 30 and threshold 5 (selected).
            Collections.sort(checkResponseResource.getData().getRenewalOptions());
            final List<RenewalOptions> renewalOptions = checkResponseResource.getData().getRenewalOptions();
            for (int i = 0; i < renewalOptions.size(); i++) {
                // Options of any other frequency type go into neither list.
                if (renewalOptions.get(i).getFrequencyType() == RenewalType.TIME) {

                    String summaryIntervalPeriod = String.format(LocaleHelper.getLocale(context), context.getString(R.string.auto_top_up_renewal_time), (int) renewalOptions.get(i).getFrequencyValue());

                    ChooseValueItem cvi = new ChooseValueItem(renewalOptions.get(i),
                            summaryIntervalPeriod,
                            null, timeOptions.size() == 0);
                    // Only the first interval seen becomes selectedTimeItem, replacing any pick
                    // from an earlier call.
                    if (timeOptions.size() == 0) {
                        selectedTimeItem = cvi;
                        cvi.setSelected(true);
                    }
                    timeOptions.add(cvi);
                }
                if (renewalOptions.get(i).getFrequencyType() == RenewalType.CREDIT_THRESHOLD) {

                    String summaryIntervalCredit = String.format(LocaleHelper.getLocale(context), context.getString(R.string.auto_top_up_renewal_amount_limit), (int) renewalOptions.get(i).getFrequencyValue());
                    ChooseValueItem cvi = new ChooseValueItem(renewalOptions.get(i),
                            summaryIntervalCredit,
                            null, thresholdItems.size() == 0);
                    if (thresholdItems.size() == 0) {
                        selectedThresholdItem = cvi;
                        cvi.setSelected(true);
                    }
                    thresholdItems.add(cvi);

                }
            }
        }

        // With no selectable type, the type card is not drawn.
        if (selectedOption != null) {
            updateRenewalTypeView();
        }
    }

    /**
     * Takes the message from the translation store by key for the current language, falling back
     * to a bundled string when the result is null or empty. The dialog is not shown here. It is
     * handed to the listener's onDialogEvent, and its buttons reach the same listener through
     * DialogCallback.
     */
    private void showSignInDialog(View view) {
        String tMessage = Translations.Companion.getInstance().getString(LocaleHelper.getLanguageCode(context), "BSN_TOPUP_01");
        if (TextUtils.isEmpty(tMessage)) {
            tMessage = context.getResources().getString(R.string.selective_recharge_info_detail);
        }
        final WindDialog windDialog = new WindDialog.DialogBuilder(context, WindDialog.DialogVariant.OB2, WindDialog.DialogType.WARNING, context.getString(R.string.app_name))
                .addMessage(tMessage)
                .confirmTextRes(R.string.selective_recharge_sign_in_button)
                .cancelTextRes(R.string.back_app)
                .listener(new DialogCallback(this))
                .create();
        selectiveRechargeListener.onDialogEvent(windDialog);
    }

    /**
     * Receives the list to show in a chooser. The select methods take the picked item back.
     */
    public interface ItemsSelectionListener {
        void onItemsSelected(@NonNull ArrayList<ChooseValueItem> items);
    }

    /**
     * Receives offer rows, each a name and a renewal date, for the show-more lists.
     */
    public interface OffersSelectionListener {
        void onOffersSelected(@NonNull ArrayList<ShowValueItem> offers);
    }


}
