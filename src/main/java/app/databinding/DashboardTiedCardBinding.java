/*
 * Binds a dashboard view model's tied payment data onto a detail screen with five included
 * label/value rows (card number, holder and expiry; bank account number and owner), three
 * visibility toggles and a payment-method text view. setState stores the model and sets the state
 * bit, and invalidateAll sets the full-refresh bit; both request a rebind. executeBindings then
 * reads and clears those bits under a lock, derives every displayed value from the model in one
 * pass, pushes values only for the bits that were set, and finally runs the pending bindings of
 * each included row. The root layout and the rows are added here on top of the view fields handed
 * to the superclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dashboard.DashboardViewModel;
import app.payment.TiedBankAccount;
import app.payment.TiedCreditCard;
import app.payment.TiedPaymentMethod;

/**
 * Inherits mState and the views tiedDetailsWind, windTiedPaymentMethodCcx,
 * windTiedPaymentMethodSsd and windTiedPaymentMethodValue, which are written below but not
 * declared here.
 */
public class DashboardTiedCardBinding extends FragmentDashboardOptionsInsightsDetailBinding  {

    /**
     * Describes which slots of the 44-entry binding array hold included layouts. mapBindings reads
     * it in the public constructor.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 44 matches the slot count passed to mapBindings, so it covers slots 0 to
        // 43.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(44);
        // Slot 3 is the container for three label/value rows whose bindings land in slots 5, 6 and
        // 7. The constructor casts these to the card number, holder and expiry rows.
        sIncludes.setIncludes(3, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"},
            new int[] {5, 6, 7},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        // Slot 4 holds the two remaining rows in slots 8 and 9, which the constructor uses for the
        // bank account number and owner.
        sIncludes.setIncludes(4, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value"},
            new int[] {8, 9},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        // Maps each view id to its slot so mapBindings can place views that carry an id. Slots 10
        // to 43 are filled this way, and slots 0 to 9 are not in this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.wind.valvoNix.R.id.scrollView, 10);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_option_name, 11);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_status_label_text_view, 12);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_status_value, 13);
        sViewsWithIds.put(it.wind.valvoNix.R.id.status_separator, 14);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_activation_date_label, 15);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_activation_date_value, 16);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_date_separator, 17);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_deactivation_date_label, 18);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_deactivation_date_value, 19);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_date_label, 20);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_date_value, 21);
        sViewsWithIds.put(it.wind.valvoNix.R.id.renewal_separator, 22);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_price_label, 23);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_price_value, 24);
        sViewsWithIds.put(it.wind.valvoNix.R.id.price_smartphone_separator, 25);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_price_smartphone_label, 26);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_price_smartphone_value, 27);
        sViewsWithIds.put(it.wind.valvoNix.R.id.wind_tied_activation_date_separator2, 28);
        sViewsWithIds.put(it.wind.valvoNix.R.id.wind_tied_payment_method_label, 29);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_included_phone_button, 30);
        sViewsWithIds.put(it.wind.valvoNix.R.id.included_phone_name, 31);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_icon, 32);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_title, 33);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_subtitle, 34);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_first_divider2, 35);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_expandable_description, 36);
        sViewsWithIds.put(it.wind.valvoNix.R.id.button_layout, 37);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_restart_icon, 38);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_restart_label, 39);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_vertical_divider, 40);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_share_icon, 41);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_share_label, 42);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_view_manage_offer, 43);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These row bindings are filled from slots 5 to 9 and registered as contained bindings in the
     * constructor. Every lifecycle, invalidate and execute call below is forwarded to all five of
     * them.
     */
    @Nullable
    public final ListStringItemLabelValueBinding includedCardNumber;
    @Nullable
    public final ListStringItemLabelValueBinding includedCardHolder;
    @Nullable
    public final ListStringItemLabelValueBinding includedCardExpiry;
    @Nullable
    public final ListStringItemLabelValueBinding includedBankAccountNumber;
    @Nullable
    public final ListStringItemLabelValueBinding includedBankAccountOwner;

    /**
     * mapBindings walks the inflated tree under root once, filling a 44-entry array from sIncludes
     * and sViewsWithIds, and hands that array to the array constructor.
     */
    public DashboardTiedCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    /**
     * Derived values are computed only when bit 0x1 or 0x2 is set. Bits 0x100 to 0x800 are then
     * added to the local copy to record which branch of the payment-method text applies, and the
     * final text depends on the order of the three steps that follow.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setState arriving during this pass
        // sets fresh bits that trigger the next pass instead of being wiped out here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DashboardViewModel currentState = mState;
        // Both the state bit and the full-refresh bit count as a state change. After the
        // constructor's invalidateAll (flags 0x2), the model is therefore read even though
        // setState has not run yet.
        long stateDirtyFlags = dirtyFlags & 0x3L;
        boolean stateHasTiedPaymentReference;
        TiedPaymentMethod stateTiedPaymentData;
        String maskedIban;
        String maskedPan;
        int tiedDetailsVisibility;
        int bankAccountVisibility;
        int creditCardVisibility;
        String bankAccountHolderFullName;
        String expirationDateFormatted;
        String cardHolderFullName;
        if (stateDirtyFlags != 0) {
            // A null model is treated as having no reference and no payment data. Traced through,
            // every row value becomes null and all three sections get View.GONE.
            if (currentState != null) {
                // read state.hasTiedPaymentReference()
                stateHasTiedPaymentReference = currentState.hasTiedPaymentReference();
                // read state.tiedPaymentData
                stateTiedPaymentData = currentState.getTiedPaymentData();
            } else {
                stateHasTiedPaymentReference = false;
                stateTiedPaymentData = null;
            }
            // Records the outcome of hasTiedPaymentReference in the local flags: 0x200 when true
            // and 0x100 when false. The next step uses this to decide whether to ask about a card.
            if (stateDirtyFlags != 0) {
                if (stateHasTiedPaymentReference) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            TiedBankAccount stateTiedPaymentDataTiedBankAccountValue;
            TiedCreditCard stateTiedPaymentDataTiedCreditCardValue;
            // When there is no payment data, both sub-objects are treated as absent, so the card
            // and bank sections are hidden and their row values cleared.
            if (stateTiedPaymentData != null) {
                // read state.tiedPaymentData.tiedBankAccountValue
                stateTiedPaymentDataTiedBankAccountValue = stateTiedPaymentData.getTiedBankAccountValue();
                // read state.tiedPaymentData.tiedCreditCardValue
                stateTiedPaymentDataTiedCreditCardValue = stateTiedPaymentData.getTiedCreditCardValue();
            } else {
                stateTiedPaymentDataTiedBankAccountValue = null;
                stateTiedPaymentDataTiedCreditCardValue = null;
            }
            // read state.tiedPaymentData == null
            boolean tiedPaymentDataIsNull = stateTiedPaymentData == null;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= tiedPaymentDataIsNull ? 0x8L : 0x4L;
            }
            // read state.tiedPaymentData.tiedBankAccountValue == null
            boolean stateTiedPaymentDataTiedBankAccountValueIsNull = stateTiedPaymentDataTiedBankAccountValue == null;
            // read state.tiedPaymentData.tiedCreditCardValue == null
            boolean stateTiedPaymentDataTiedCreditCardValueIsNull = stateTiedPaymentDataTiedCreditCardValue == null;
            // read state.tiedPaymentData == null ? View.GONE : View.VISIBLE
            tiedDetailsVisibility = tiedPaymentDataIsNull ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= stateTiedPaymentDataTiedBankAccountValueIsNull ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= stateTiedPaymentDataTiedCreditCardValueIsNull ? 0x80L : 0x40L;
            }
            // truncatedIban and truncatedPan stay local because only their masked forms, produced
            // by the model below, are shown.
            String truncatedIban;
            if (stateTiedPaymentDataTiedBankAccountValue != null) {
                // read state.tiedPaymentData.tiedBankAccountValue.holderFullNameValue
                bankAccountHolderFullName = stateTiedPaymentDataTiedBankAccountValue.getHolderFullNameValue();
                // read state.tiedPaymentData.tiedBankAccountValue.truncatedIbanValue
                truncatedIban = stateTiedPaymentDataTiedBankAccountValue.getTruncatedIbanValue();
            } else {
                truncatedIban = null;
                bankAccountHolderFullName = null;
            }
            String truncatedPan;
            if (stateTiedPaymentDataTiedCreditCardValue != null) {
                // read state.tiedPaymentData.tiedCreditCardValue.expirationDateFormatted
                expirationDateFormatted = stateTiedPaymentDataTiedCreditCardValue.getExpirationDateFormatted();
                // read state.tiedPaymentData.tiedCreditCardValue.holderFullNameValue
                cardHolderFullName = stateTiedPaymentDataTiedCreditCardValue.getHolderFullNameValue();
                // read state.tiedPaymentData.tiedCreditCardValue.truncatedPanValue
                truncatedPan = stateTiedPaymentDataTiedCreditCardValue.getTruncatedPanValue();
            } else {
                truncatedPan = null;
                expirationDateFormatted = null;
                cardHolderFullName = null;
            }
            // read state.tiedPaymentData.tiedBankAccountValue == null ? View.GONE : View.VISIBLE
            bankAccountVisibility = stateTiedPaymentDataTiedBankAccountValueIsNull ? View.GONE : View.VISIBLE;
            // read state.tiedPaymentData.tiedCreditCardValue == null ? View.GONE : View.VISIBLE
            creditCardVisibility = stateTiedPaymentDataTiedCreditCardValueIsNull ? View.GONE : View.VISIBLE;
            // The model does the masking, so when the model is null the number rows receive null
            // rather than the truncated values.
            if (currentState != null) {
                // read state.maskIban(state.tiedPaymentData.tiedBankAccountValue.truncatedIbanValue)
                maskedIban = currentState.maskIban(truncatedIban);
                // read state.maskCreditCard(state.tiedPaymentData.tiedCreditCardValue.truncatedPanValue)
                maskedPan = currentState.maskCreditCard(truncatedPan);
            } else {
                maskedIban = null;
                maskedPan = null;
            }
        } else {
            // Without bit 0x1 or 0x2 these defaults never reach a view, because every setter below
            // is gated on the same bits. They only satisfy definite assignment.
            maskedIban = null;
            tiedDetailsVisibility = 0;
            bankAccountVisibility = 0;
            stateHasTiedPaymentReference = false;
            stateTiedPaymentData = null;
            maskedPan = null;
            creditCardVisibility = 0;
            bankAccountHolderFullName = null;
            expirationDateFormatted = null;
            cardHolderFullName = null;
        }
        // hasTiedPaymentCard is consulted only when there is no tied reference (bit 0x100). It
        // adds 0x800 when true and 0x400 when false.
        long noTiedReferenceDirtyFlags = dirtyFlags & 0x100L;
        boolean stateHasTiedPaymentCard;
        if (noTiedReferenceDirtyFlags != 0) {
            if (currentState != null) {
                // read state.hasTiedPaymentCard()
                stateHasTiedPaymentCard = currentState.hasTiedPaymentCard();
            } else {
                stateHasTiedPaymentCard = false;
            }
            if (noTiedReferenceDirtyFlags != 0) {
                if (stateHasTiedPaymentCard) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            stateHasTiedPaymentCard = false;
        }
        String paymentMethodText;
        // First step: bit 0x400 means neither a reference nor a card, and only then is the text
        // taken from the payment method name. Payment data is read again from the model here; when
        // the model is null, the earlier null stands.
        if ((dirtyFlags & 0x400L) != 0) {
            if (currentState != null) {
                // read state.tiedPaymentData
                stateTiedPaymentData = currentState.getTiedPaymentData();
            }
            if (stateTiedPaymentData != null) {
                // read state.tiedPaymentData.paymentMethodName
                paymentMethodText = stateTiedPaymentData.getPaymentMethodName();
            } else {
                paymentMethodText = null;
            }
        } else {
            paymentMethodText = null;
        }
        // Second step: when there is no reference and there is a card, the text is replaced with
        // the credit-card string. When bit 0x100 is clear, the text is reset to null and the last
        // step decides it.
        if ((dirtyFlags & 0x100L) != 0) {
            if (stateHasTiedPaymentCard) {
                // read @string/tied_offer_credit_card
                paymentMethodText = windTiedPaymentMethodValue.getResources().getString(it.wind.valvoNix.R.string.tied_offer_credit_card);
            }
        } else {
            paymentMethodText = null;
        }
        // Last step: a tied reference sets the bank-account string. For example, reference false
        // and card true give bits 0x100 and 0x800, so the text becomes the credit-card string and
        // survives this step. Reference true gives 0x200, so the text is nulled in the step above
        // and then set to the bank-account string here.
        long bindingDirtyFlags = dirtyFlags & 0x3L;
        if (bindingDirtyFlags != 0) {
            if (stateHasTiedPaymentReference) {
                // read @string/tied_offer_bank_account
                paymentMethodText = windTiedPaymentMethodValue.getResources().getString(it.wind.valvoNix.R.string.tied_offer_bank_account);
            }
        } else {
            paymentMethodText = null;
        }

        // Row labels and their black color are constants, so they are written only on a full
        // refresh (bit 0x2) and not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.includedCardNumber.setLabelResId(ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.includedCardNumber.setLabel(getRoot().getResources().getString(it.wind.valvoNix.R.string.movements_usages_tied_credit_card_number));
            this.includedCardHolder.setLabelResId(ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.includedCardHolder.setLabel(getRoot().getResources().getString(it.wind.valvoNix.R.string.movements_usages_tied_card_holder));
            this.includedCardExpiry.setLabelResId(ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.includedCardExpiry.setLabel(getRoot().getResources().getString(it.wind.valvoNix.R.string.movements_usages_tied_card_expiry_date));
            this.includedBankAccountNumber.setLabelResId(ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.includedBankAccountNumber.setLabel(getRoot().getResources().getString(it.wind.valvoNix.R.string.bank_account_number));
            this.includedBankAccountOwner.setLabelResId(ViewDataBinding.getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.includedBankAccountOwner.setLabel(getRoot().getResources().getString(it.wind.valvoNix.R.string.bank_account_owner));
        }
        // Model-derived row values, the three visibilities and the payment-method text are pushed
        // together whenever a model change or a full refresh is pending.
        if (bindingDirtyFlags != 0) {
            this.includedCardNumber.setValue(maskedPan);
            this.includedCardHolder.setValue(cardHolderFullName);
            this.includedCardExpiry.setValue(expirationDateFormatted);
            this.includedBankAccountNumber.setValue(maskedIban);
            this.includedBankAccountOwner.setValue(bankAccountHolderFullName);
            this.tiedDetailsWind.setVisibility(tiedDetailsVisibility);
            this.windTiedPaymentMethodCcx.setVisibility(creditCardVisibility);
            this.windTiedPaymentMethodSsd.setVisibility(bankAccountVisibility);
            TextViewBindingAdapter.setText(this.windTiedPaymentMethodValue, paymentMethodText);
        }
        // Runs each row's own pending bindings now so the values set above reach the row views in
        // this same pass. These calls are not gated by any flag.
        ViewDataBinding.executeBindingsOn(this.includedCardNumber);
        ViewDataBinding.executeBindingsOn(this.includedCardHolder);
        ViewDataBinding.executeBindingsOn(this.includedCardExpiry);
        ViewDataBinding.executeBindingsOn(this.includedBankAccountNumber);
        ViewDataBinding.executeBindingsOn(this.includedBankAccountOwner);
    }

    /**
     * Reports pending work if this binding's flags are non-zero or any of the five rows still has
     * pending bindings. The rows are checked in order, stopping at the first one that does.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedCardNumber.hasPendingBindings()) {
            return true;
        }
        if (includedCardHolder.hasPendingBindings()) {
            return true;
        }
        if (includedCardExpiry.hasPendingBindings()) {
            return true;
        }
        if (includedBankAccountNumber.hasPendingBindings()) {
            return true;
        }
        if (includedBankAccountOwner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the model, marks bit 0x1, notifies property id 42 (the same id setVariable accepts)
     * and requests a rebind that later runs executeBindings.
     */
    @Override
    public void setState(@Nullable DashboardViewModel State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     * Replaces the flags with 0x2 rather than adding to them. Because executeBindings also treats
     * 0x2 as a state change, everything is recomputed. Each row is invalidated as well before the
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        includedCardNumber.invalidateAll();
        includedCardHolder.invalidateAll();
        includedCardExpiry.invalidateAll();
        includedBankAccountNumber.invalidateAll();
        includedBankAccountOwner.invalidateAll();
        requestRebind();
    }

    /**
     * Forwards the same owner to all five rows after setting it on this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedCardNumber.setLifecycleOwner(lifecycleOwner);
        includedCardHolder.setLifecycleOwner(lifecycleOwner);
        includedCardExpiry.setLifecycleOwner(lifecycleOwner);
        includedBankAccountNumber.setLifecycleOwner(lifecycleOwner);
        includedBankAccountOwner.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Receives the array that mapBindings filled. The superclass gets the id-mapped views and
     * slots 1 to 4, with a local observable field count of 0. This class keeps slot 0 as the root
     * and slots 5 to 9 as rows.
     */
    public DashboardTiedCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (it.wind.valvoNix.flows.dashboard.dashboardflow.NonScrollableExpandableListView) bindings[36]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[40]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.view.View) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[22]
            , (android.widget.ScrollView) bindings[10]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[28]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // After mapping, the tags of the root and of the four views that executeBindings updates
        // are cleared, and setRootTag then associates root with this binding.
        this.rootLayout.setTag(null);
        this.includedCardNumber = (ListStringItemLabelValueBinding) bindings[5];
        setContainedBinding(this.includedCardNumber);
        this.includedCardHolder = (ListStringItemLabelValueBinding) bindings[6];
        setContainedBinding(this.includedCardHolder);
        this.includedCardExpiry = (ListStringItemLabelValueBinding) bindings[7];
        setContainedBinding(this.includedCardExpiry);
        this.includedBankAccountNumber = (ListStringItemLabelValueBinding) bindings[8];
        setContainedBinding(this.includedBankAccountNumber);
        this.includedBankAccountOwner = (ListStringItemLabelValueBinding) bindings[9];
        setContainedBinding(this.includedBankAccountOwner);
        this.tiedDetailsWind.setTag(null);
        this.windTiedPaymentMethodCcx.setTag(null);
        this.windTiedPaymentMethodSsd.setTag(null);
        this.windTiedPaymentMethodValue.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. With flags 0x2 and no model yet, that pass writes the
        // labels and hides the three payment sections.
        invalidateAll();
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind. The view
     * refreshes only through setState or invalidateAll.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only variable id 42 and routes it to setState. Any other id returns false without
     * changing anything, and a value of another type for id 42 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setState((DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /* flag mapping
        0x1L: state
        0x2L: invalidate all
        0x4L / 0x8L: state.tiedPaymentData != null / == null
        0x10L / 0x20L: state.tiedPaymentData.tiedBankAccountValue != null / == null
        0x40L / 0x80L: state.tiedPaymentData.tiedCreditCardValue != null / == null
        0x100L / 0x200L: state.hasTiedPaymentReference() false / true
        0x400L / 0x800L: state.hasTiedPaymentCard() false / true
    flag mapping end*/
}
