/*
 * Binds a dashboard option detail screen to a DashboardViewModel and fills two payment-method
 * panels from the view model's tied payment data. The constructor maps the inflated hierarchy into
 * a 65-slot array using the static include and id tables, keeps ten included label/value rows, and
 * schedules a full rebind. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits under the object lock, derives texts and
 * visibilities from the view model, writes them to the rows and views, and then runs each included
 * row's own bindings. Fixed row labels and colours are written only on a full invalidation, while
 * values follow each view model change.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model7.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import app.payment.TiedBankAccount;
import app.payment.TiedCreditCard;
import app.payment.TiedPaymentMethod;

public class FragmentDashboardOptionsInsightsDetailBindingImpl extends FragmentDashboardOptionsInsightsDetailBinding  {

    /**
     * Lists, for container slots 3, 4, 7 and 8, which list_string_item_label_value rows each
     * includes and which binding-array slots receive their bindings; mapBindings reads it while
     * walking the root view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view id to the array slot where mapBindings stores that view, so the
     * constructor can hand the view to the parent class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 65 is the same array size the public constructor asks mapBindings for, so every slot
        // index used in this class must stay below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(65);
        // Container slot 3 gets three rows in slots 9, 10 and 11, which executeBindings fills with
        // the tre-tied card number, holder and expiry.
        sIncludes.setIncludes(3, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"},
            new int[] {9, 10, 11},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value,
                it.wind.valvoNix.R.layout.list_string_item_label_value});
        // Slots 12 and 13 under container 4 receive the tre-tied padded IBAN and owner.
        sIncludes.setIncludes(4, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value"},
            new int[] {12, 13},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        // Slots 14 to 16 under container 7 receive the card number, holder and expiry taken from
        // the tied wind data.
        sIncludes.setIncludes(7, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"},
            new int[] {14, 15, 16},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value,
                it.wind.valvoNix.R.layout.list_string_item_label_value});
        // Slot 17 is read into mboundView81 and slot 18 into mboundView8; the labels and values
        // below follow that pairing, with the IBAN on 81 and the owner on 8.
        sIncludes.setIncludes(8, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value"},
            new int[] {17, 18},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        // Slots 19 to 64 start right after the last include slot, 18, so no id-mapped view shares
        // an index with an include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.wind.valvoNix.R.id.scrollView, 19);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_option_name, 20);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_status_label_text_view, 21);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_status_value, 22);
        sViewsWithIds.put(it.wind.valvoNix.R.id.status_separator, 23);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_activation_date_label, 24);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_activation_date_value, 25);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_date_separator, 26);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_deactivation_date_label, 27);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_deactivation_date_value, 28);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_date_label, 29);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_date_value, 30);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_max_label, 31);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_max_value, 32);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_offer_linked_label, 33);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_offer_linked_value, 34);
        sViewsWithIds.put(it.wind.valvoNix.R.id.renewal_separator, 35);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_price_label, 36);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_price_value, 37);
        sViewsWithIds.put(it.wind.valvoNix.R.id.price_smartphone_separator, 38);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_price_smartphone_label, 39);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_price_smartphone_value, 40);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_payunit_label, 41);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_renewal_payunit_value, 42);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_detail_size_coin_label, 43);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_detail_size_coin_value, 44);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_detail_price_coin_label, 45);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_detail_price_coin_value, 46);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_date_separator2, 47);
        sViewsWithIds.put(it.wind.valvoNix.R.id.payment_method_label, 48);
        sViewsWithIds.put(it.wind.valvoNix.R.id.wind_tied_activation_date_separator2, 49);
        sViewsWithIds.put(it.wind.valvoNix.R.id.wind_tied_payment_method_label, 50);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_included_phone_button, 51);
        sViewsWithIds.put(it.wind.valvoNix.R.id.included_phone_name, 52);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_icon, 53);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_title, 54);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_subtitle, 55);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_first_divider2, 56);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_expandable_description, 57);
        sViewsWithIds.put(it.wind.valvoNix.R.id.button_layout, 58);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_restart_icon, 59);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_restart_label, 60);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_vertical_divider, 61);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_share_icon, 62);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_share_label, 63);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_view_manage_offer, 64);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each included row binding is read once in the constructor and then used without null checks
     * in every method below, so each include slot must be present in the inflated layout.
     */
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView3;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView31;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView32;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView4;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView41;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView7;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView71;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView72;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView81;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView8;

    /**
     * mapBindings walks root once with sIncludes and sViewsWithIds and returns the 65-slot array
     * that the private constructor unpacks.
     */
    public FragmentDashboardOptionsInsightsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the slot array: the parent receives the id-mapped views and containers, and this
     * class keeps the root and the ten included row bindings.
     */
    private FragmentDashboardOptionsInsightsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, tells the parent that no fields are observed, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[47]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (it.wind.valvoNix.flows.dashboard.dashboardflow.NonScrollableExpandableListView) bindings[57]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[61]
            , (android.widget.TextView) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (android.view.View) bindings[56]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[35]
            , (android.widget.ScrollView) bindings[19]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[64]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[49]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[50]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[9];
        // Registers this binding as the row's containing binding, so a rebind that the row
        // requests is routed through this binding.
        setContainedBinding(this.mboundView3);
        this.mboundView31 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[10];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[11];
        setContainedBinding(this.mboundView32);
        this.mboundView4 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[12];
        setContainedBinding(this.mboundView4);
        this.mboundView41 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[13];
        setContainedBinding(this.mboundView41);
        this.mboundView7 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[14];
        setContainedBinding(this.mboundView7);
        this.mboundView71 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[15];
        setContainedBinding(this.mboundView71);
        this.mboundView72 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[16];
        setContainedBinding(this.mboundView72);
        // The field order differs from the slot order here: mboundView8 takes slot 18 and
        // mboundView81 takes slot 17.
        this.mboundView8 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[18];
        setContainedBinding(this.mboundView8);
        this.mboundView81 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[17];
        setContainedBinding(this.mboundView81);
        this.paymentMethodCcx.setTag(null);
        this.paymentMethodSsd.setTag(null);
        this.paymentMethodValue.setTag(null);
        this.tiedDetailsTre.setTag(null);
        this.tiedDetailsWind.setTag(null);
        this.windTiedPaymentMethodCcx.setTag(null);
        this.windTiedPaymentMethodSsd.setTag(null);
        this.windTiedPaymentMethodValue.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Must run after all ten row fields are assigned, because invalidateAll touches every row;
        // it also replaces the all-ones initial value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    /**
     * Sets only the full-invalidation bit and drops any pending 0x1, because the 0x3 checks in
     * executeBindings treat either bit as a full refresh of view-model values and 0x2 also
     * rewrites the labels.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Each row is invalidated too, so its label, value and colour are applied again when
        // executeBindingsOn runs it.
        mboundView3.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView4.invalidateAll();
        mboundView41.invalidateAll();
        mboundView7.invalidateAll();
        mboundView71.invalidateAll();
        mboundView72.invalidateAll();
        mboundView81.invalidateAll();
        mboundView8.invalidateAll();
        // Schedules executeBindings instead of running it right away.
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any included row still has work,
     * checking the rows one by one and stopping at the first that does.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setViewModel and invalidateAll write mDirtyFlags under
            // the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView72.hasPendingBindings()) {
            return true;
        }
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 84, the view model, is accepted; any other id leaves the binding unchanged
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 84 is the binding variable id of viewModel
        if (84 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under id
            // 84.
            setViewModel((it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel ViewModel) {
        // The view model is stored before bit 0x1 is set, so the next executeBindings reads the
        // new object. A null view model is accepted, and executeBindings then hides both tied
        // panels.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners that property 84 changed, so anything bound to this binding's view model
        // sees the new value.
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    /**
     * Passes the same owner to each of the ten rows after setting it on this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView32.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView71.setLifecycleOwner(lifecycleOwner);
        mboundView72.setLifecycleOwner(lifecycleOwner);
        mboundView81.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Nothing is observed, so there is never a field change to act on and false requests no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Derives every displayed value into locals first, adding one bit per branch taken to the
     * local dirtyFlags, and only then writes to views, so all view writes come from a single read
     * of the view model.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; a setViewModel that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses this object even if mViewModel is replaced while it
        // runs.
        DashboardViewModel viewModel = mViewModel;
        boolean viewModelIsABankAccountTreCustomer = false;
        TiedPaymentMethod viewModelTiedWindPaymentMethodData = null;
        boolean viewModelIsABankAccount = false;
        PaymentMethod viewModelTreTiedPaymentMethod = null;
        java.lang.String treTiedPaddedIban = null;
        java.lang.String windTiedPaddedIban = null;
        java.lang.String windTiedPaddedCreditCard = null;
        int windTiedCreditCardVisibility = 0;
        int tiedDetailsWindVisibility = 0;
        int tiedDetailsTreVisibility = 0;
        java.lang.String treTiedExpiry = null;
        java.lang.String treTiedCardNumber = null;
        java.lang.String treTiedHolder = null;
        java.lang.String treTiedOwner = null;
        int windTiedBankAccountVisibility = 0;
        int treTiedOwnerVisibility = 0;
        java.lang.String windTiedBankAccountOwner = null;
        java.lang.String windTiedCreditCardExpiry = null;
        java.lang.String windTiedCreditCardHolder = null;

        // Bit 0x1 means a new view model and 0x2 a full invalidation; either one recomputes every
        // view-model value.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model every local keeps its default of false or null, which later
            // hides both tied panels and leaves every text null.
            if (viewModel != null) {
                // read viewModel.isABankAccountTreCustomer()
                viewModelIsABankAccountTreCustomer = viewModel.isABankAccountTreCustomer();
                // read viewModel.tiedWindPaymentMethodData
                viewModelTiedWindPaymentMethodData = viewModel.getTiedWindPaymentMethodData();
                // read viewModel.isABankAccount()
                viewModelIsABankAccount = viewModel.isABankAccount();
                // read viewModel.treTiedPaymentMethod
                viewModelTreTiedPaymentMethod = viewModel.getTreTiedPaymentMethod();
            }
            // Records the tre bank-account result as 0x20 for true or 0x10 for false, and 0x10 is
            // what later lets the credit card and getType texts be considered. This inner check
            // always holds, since the outer block tested the same bits and dirtyFlags only gains
            // bits.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsABankAccountTreCustomer) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Same pattern on the wind side: 0x20000 when isABankAccount is true and 0x10000 when
            // it is false.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsABankAccount) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

            // Both stay null when the tied wind data is null, and a non-null data object can still
            // return null for either one.
            TiedBankAccount windTiedBankAccount = null;
            TiedCreditCard windTiedCreditCard = null;
            if (viewModelTiedWindPaymentMethodData != null) {
                windTiedBankAccount = viewModelTiedWindPaymentMethodData.getTiedBankAccount();
                windTiedCreditCard = viewModelTiedWindPaymentMethodData.getTiedCreditCard();
            }
            // These two results set the panel visibilities below and are also recorded as the bit
            // pairs 0x40/0x80 and 0x400/0x800.
            boolean windTiedAbsent = viewModelTiedWindPaymentMethodData == null;
            boolean treTiedAbsent = viewModelTreTiedPaymentMethod == null;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= windTiedAbsent ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= treTiedAbsent ? 0x800L : 0x400L;
            }

            // All five tre fields stay null when the tre-tied method is null.
            java.lang.String treTiedIban = null;
            if (viewModelTreTiedPaymentMethod != null) {
                treTiedExpiry = viewModelTreTiedPaymentMethod.getExpiryDate();
                treTiedCardNumber = viewModelTreTiedPaymentMethod.getCreditCard();
                treTiedHolder = viewModelTreTiedPaymentMethod.getCreditCardOwner();
                treTiedIban = viewModelTreTiedPaymentMethod.getIban();
                treTiedOwner = viewModelTreTiedPaymentMethod.getOwner();
            }
            // Each null check turns into a GONE/VISIBLE choice. For example, null tied wind data
            // gives GONE for the whole wind panel, and because both parts are then null, GONE for
            // its card and bank sections too.
            boolean windTiedBankAccountAbsent = windTiedBankAccount == null;
            boolean windTiedCreditCardAbsent = windTiedCreditCard == null;
            tiedDetailsWindVisibility = windTiedAbsent ? View.GONE : View.VISIBLE;
            tiedDetailsTreVisibility = treTiedAbsent ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= windTiedBankAccountAbsent ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= windTiedCreditCardAbsent ? 0x8L : 0x4L;
            }

            // The wind IBAN and card number are read in their truncated forms, and the view model
            // pads them for display below.
            java.lang.String windTiedIban = null;
            if (windTiedBankAccount != null) {
                windTiedBankAccountOwner = windTiedBankAccount.getHolderFullName();
                windTiedIban = windTiedBankAccount.getTruncatedIBAN();
            }
            java.lang.String windTiedCreditCardNumber = null;
            if (windTiedCreditCard != null) {
                windTiedCreditCardExpiry = windTiedCreditCard.getExpirationDateFormatted();
                windTiedCreditCardHolder = windTiedCreditCard.getHolderFullName();
                windTiedCreditCardNumber = windTiedCreditCard.getTruncatedPan();
            }
            // Padding is requested even when the tre method is null, in which case null is passed
            // to getPaddedIban.
            treTiedPaddedIban = viewModel != null ? viewModel.getPaddedIban(treTiedIban) : null;

            // read viewModel.treTiedPaymentMethod owner isEmpty()
            boolean treTiedOwnerEmpty = false;
            // Only a non-null owner can count as empty: a null owner leaves treTiedOwnerEmpty
            // false, so its row stays visible with a null value, while an empty string hides the
            // row.
            if (treTiedOwner != null) {
                treTiedOwnerEmpty = treTiedOwner.isEmpty();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= treTiedOwnerEmpty ? 0x8000L : 0x4000L;
            }
            windTiedBankAccountVisibility = windTiedBankAccountAbsent ? View.GONE : View.VISIBLE;
            windTiedCreditCardVisibility = windTiedCreditCardAbsent ? View.GONE : View.VISIBLE;
            treTiedOwnerVisibility = treTiedOwnerEmpty ? View.GONE : View.VISIBLE;
            // Skipped for a null view model, which leaves both padded strings null.
            if (viewModel != null) {
                windTiedPaddedIban = viewModel.getPaddedIban(windTiedIban);
                windTiedPaddedCreditCard = viewModel.getPaddedCreditCard(windTiedCreditCardNumber);
            }
        }

        // Declared outside the blocks below because the text choice reads them even when the
        // bank-account checks were true, and they stay false in that case.
        boolean viewModelIsACreditCard = false;
        boolean viewModelIsACreditCardTreCustomer = false;
        // Each text is chosen by falling back in order: bank account first, then credit card, then
        // the text from the data object. For example, isABankAccount false sets 0x10000, and
        // isACreditCard false then sets 0x40000, so the Wind text comes from the method type.
        if ((dirtyFlags & 0x10010L) != 0) {
            // 0x10000 was set only when isABankAccount was false, so isACreditCard is asked only
            // in that case.
            if ((dirtyFlags & 0x10000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isACreditCard()
                    viewModelIsACreditCard = viewModel.isACreditCard();
                }
                if (viewModelIsACreditCard) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // Likewise, the tre credit card check runs only when isABankAccountTreCustomer was
            // false (0x10); a true result sets 0x200 and a false one sets 0x100.
            if ((dirtyFlags & 0x10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isACreditCardTreCustomer()
                    viewModelIsACreditCardTreCustomer = viewModel.isACreditCardTreCustomer();
                }
                if (viewModelIsACreditCardTreCustomer) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }

        java.lang.String windTiedPaymentMethodText = null;
        // 0x40000 means the wind side is neither a bank account nor a credit card, and only then
        // is the type string read as the fallback text.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewModel != null) {
                // Reads the tied wind data from the view model again instead of reusing the local
                // from the 0x3 block.
                viewModelTiedWindPaymentMethodData = viewModel.getTiedWindPaymentMethodData();
            }
            if (viewModelTiedWindPaymentMethodData != null) {
                windTiedPaymentMethodText = viewModelTiedWindPaymentMethodData.getStrTiedPaymentMethodType();
            }
        }

        java.lang.String treTiedPaymentMethodT = null;
        // 0x100 means the tre customer is neither a bank account nor a credit card, so getType()
        // supplies the text.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                viewModelTreTiedPaymentMethod = viewModel.getTreTiedPaymentMethod();
            }
            if (viewModelTreTiedPaymentMethod != null) {
                treTiedPaymentMethodT = viewModelTreTiedPaymentMethod.getType();
            }
        }

        // With 0x10 set and a true tre credit card check, the credit card string fills the text
        // that the skipped getType read left null.
        if ((dirtyFlags & 0x10L) != 0) {
            if (viewModelIsACreditCardTreCustomer) {
                treTiedPaymentMethodT = paymentMethodValue.getResources().getString(R.string.tied_offer_credit_card);
            }
        }
        else {
            // Reached when 0x10 is clear, for example when isABankAccountTreCustomer was true; the
            // text is cleared here and set to the bank account string below.
            treTiedPaymentMethodT = null;
        }

        // Same on the wind side: with 0x10000, a true isACreditCard gives the credit card string,
        // and otherwise the type string read above is kept.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModelIsACreditCard) {
                windTiedPaymentMethodText = windTiedPaymentMethodValue.getResources().getString(R.string.tied_offer_credit_card);
            }
        }
        else {
            // When isABankAccount was true, the fallback text is dropped because the bank string
            // is chosen below instead.
            windTiedPaymentMethodText = null;
        }
        java.lang.String windTiedPaymentMethodValueText = null;
        // Tre example: bank account false and credit card true set 0x10 and 0x200, so getType() is
        // skipped, the credit card string is set above, and it stays unchanged here.
        if((dirtyFlags & 0x3L) != 0) {
            // Assigned last, so the bank account label takes priority over both the credit card
            // string and getType().
            if (viewModelIsABankAccountTreCustomer) {
                treTiedPaymentMethodT = paymentMethodValue.getResources().getString(R.string.tied_offer_bank_account);
            }

            if (viewModelIsABankAccount) {
                windTiedPaymentMethodValueText = windTiedPaymentMethodValue.getResources().getString(R.string.tied_offer_bank_account);
            }
            else {
                // Not a bank account, so the credit card string or the method type is used. This is null when
                // neither of those produced anything.
                windTiedPaymentMethodValueText = windTiedPaymentMethodText;
            }
        }
        else {
            // Without 0x1 or 0x2 no text is written at all, since the view updates below sit under
            // the same check.
            treTiedPaymentMethodT = null;
        }
        // Only a full invalidation writes the fixed labels and black colour, so setViewModel alone
        // leaves them as they were.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView3.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_credit_card_number));
            this.mboundView3.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView31.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_holder));
            this.mboundView31.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView32.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_expiry_date));
            this.mboundView32.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView4.setLabel(getRoot().getResources().getString(R.string.bank_account_number));
            this.mboundView4.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView41.setLabel(getRoot().getResources().getString(R.string.bank_account_owner));
            this.mboundView41.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView7.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_credit_card_number));
            this.mboundView7.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView71.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_holder));
            this.mboundView71.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView72.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_expiry_date));
            this.mboundView72.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView8.setLabel(getRoot().getResources().getString(R.string.bank_account_owner));
            this.mboundView8.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
            this.mboundView81.setLabel(getRoot().getResources().getString(R.string.bank_account_number));
            this.mboundView81.setColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), R.color.black));
        }
        // Values and visibilities follow either bit, and a row gets a null value when its source
        // is absent.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView3.setValue(treTiedCardNumber);
            this.mboundView31.setValue(treTiedHolder);
            this.mboundView32.setValue(treTiedExpiry);
            this.mboundView4.setValue(treTiedPaddedIban);
            this.mboundView41.setValue(treTiedOwner);
            // This is the only one of the ten rows that gets its own visibility; it is hidden when
            // the tre owner is an empty string.
            this.mboundView41.getRoot().setVisibility(treTiedOwnerVisibility);
            this.mboundView7.setValue(windTiedPaddedCreditCard);
            this.mboundView71.setValue(windTiedCreditCardHolder);
            this.mboundView72.setValue(windTiedCreditCardExpiry);
            this.mboundView8.setValue(windTiedBankAccountOwner);
            this.mboundView81.setValue(windTiedPaddedIban);
            // The binding adapter leaves the view untouched when the new text matches what it
            // already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paymentMethodValue, treTiedPaymentMethodT);
            // Each tied panel is visible only when its source data object is non-null.
            this.tiedDetailsTre.setVisibility(tiedDetailsTreVisibility);
            this.tiedDetailsWind.setVisibility(tiedDetailsWindVisibility);
            // The wind card and bank sections are shown independently, so inside the wind panel
            // both, one or neither can be visible.
            this.windTiedPaymentMethodCcx.setVisibility(windTiedCreditCardVisibility);
            this.windTiedPaymentMethodSsd.setVisibility(windTiedBankAccountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.windTiedPaymentMethodValue, windTiedPaymentMethodValueText);
        }
        // Runs each row's pending bindings after its label, value and colour were set above, so
        // the rows show this pass's values now and not on a later frame.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView3);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView31);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView32);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView4);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView41);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView7);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView71);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView72);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView81);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView8);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
