/*
 * Binds a LineInfoViewModel to the line-detail screen. It maps the inflated view tree into fields
 * once, then on each rebind reads the view model's payment and autorefill state and writes texts,
 * visibilities and enabled states into its own views and into fourteen nested row, title and
 * spinner bindings. All pending work is held in one dirty-bit mask: setViewModel sets 0x4,
 * invalidateAll sets 0x8, and the two spinner callbacks set 0x1 and 0x2. executeBindings takes and
 * clears that mask, then adds local bits to decide which getters to call and which views to write.
 * Two tied payment methods are shown side by side, one from getTreTiedPaymentMethod and one from
 * getTiedWindPaymentMethodData, each with its own card rows and bank-account rows.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model7.PaymentMethod;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import app.payment.TiedBankAccount;
import app.payment.TiedCreditCard;
import app.payment.TiedPaymentMethod;
public class FragmentLineInfoDetailBindingImpl extends FragmentLineInfoDetailBinding {

    /**
     * Says which container views host included layouts and which slots of the 72-entry binding
     * array their bindings take. For example, container 3 gets three label-value rows in slots 14
     * to 16, which the constructor reads back as mboundView3, mboundView31 and mboundView32.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the binding array so mapBindings can find those views by id. Slots
     * 12, 13 and 28 to 71 are filled this way, and the private constructor casts each slot to the
     * type the superclass expects.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 72 must match the count passed to mapBindings in the public constructor,
        // because slots run from 0 to 71 and each index used below must fall inside that range.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(72);
        sIncludes.setIncludes(3, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"},
            new int[] {14, 15, 16},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        sIncludes.setIncludes(4, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value"},
            new int[] {17, 18},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        sIncludes.setIncludes(7, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value", "list_string_item_label_value"},
            new int[] {19, 20, 21},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        sIncludes.setIncludes(8, 
            new String[] {"list_string_item_label_value", "list_string_item_label_value"},
            new int[] {22, 23},
            new int[] {it.wind.valvoNix.R.layout.list_string_item_label_value, it.wind.valvoNix.R.layout.list_string_item_label_value});
        // Container 9 alternates a bold title component with a spinner. Slots 24 and 26 become
        // mboundView91 and mboundView92, while slots 25 and 27 are handed to the superclass as the
        // two spinner bindings.
        sIncludes.setIncludes(9, 
            new String[] {"component_title_subtitle_bold", "component_spinner", "component_title_subtitle_bold", "component_spinner"},
            new int[] {24, 25, 26, 27},
            new int[] {it.wind.valvoNix.R.layout.component_title_subtitle_bold, it.wind.valvoNix.R.layout.component_spinner, it.wind.valvoNix.R.layout.component_title_subtitle_bold, it.wind.valvoNix.R.layout.component_spinner});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.wind.valvoNix.R.id.card_barring_vas, 12);
        sViewsWithIds.put(it.wind.valvoNix.R.id.tariff_plan_layout_id, 13);
        sViewsWithIds.put(it.wind.valvoNix.R.id.scrollView, 28);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_name, 29);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_status_label_text_view, 30);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_status_value, 31);
        sViewsWithIds.put(it.wind.valvoNix.R.id.status_separator, 32);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_activation_date_label, 33);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_activation_date_value, 34);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_date_separator, 35);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_deactivation_date_label, 36);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_deactivation_date_value, 37);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_renewal_date_label, 38);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_renewal_date_value, 39);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_max_label, 40);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_max_value, 41);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_offer_linked_label, 42);
        sViewsWithIds.put(it.wind.valvoNix.R.id.dashboard_gigabank_offer_linked_value, 43);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_renewal_price_label, 44);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_renewal_price_value, 45);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_number_coin_label, 46);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_number_coin_value, 47);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_size_coin_label, 48);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_size_coin_value, 49);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_price_coin_label, 50);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_price_coin_value, 51);
        sViewsWithIds.put(it.wind.valvoNix.R.id.tied_details_tre, 52);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_date_separator2, 53);
        sViewsWithIds.put(it.wind.valvoNix.R.id.payment_method_label, 54);
        sViewsWithIds.put(it.wind.valvoNix.R.id.wind_tied_activation_date_separator2, 55);
        sViewsWithIds.put(it.wind.valvoNix.R.id.wind_tied_payment_method_label, 56);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_detail_included_phone_button, 57);
        sViewsWithIds.put(it.wind.valvoNix.R.id.included_phone_name, 58);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_icon, 59);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_title, 60);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_included_phone_subtitle, 61);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_list_first_divider2, 62);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_expandable_description, 63);
        sViewsWithIds.put(it.wind.valvoNix.R.id.button_layout, 64);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_restart_icon, 65);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_restart_label, 66);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_vertical_divider, 67);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_share_icon, 68);
        sViewsWithIds.put(it.wind.valvoNix.R.id.line_info_share_label, 69);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_view_manage_offer, 70);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_view_go_to_offer, 71);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * First of the card rows for the method from getTreTiedPaymentMethod, holding the card number.
     * mboundView31 and mboundView32 hold the holder and the expiry date. All three are filled in
     * executeBindings whenever bit 0x4 or 0x8 is set.
     */
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView3;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView31;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView32;
    /**
     * Bank-account rows for that same method. This one holds the padded IBAN; mboundView41 holds
     * the owner, and its root is hidden when the owner string is empty.
     */
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView4;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView41;
    /**
     * Card rows for the method from getTiedWindPaymentMethodData, holding the padded truncated
     * PAN. mboundView71 and mboundView72 hold the holder name and the formatted expiry date.
     */
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView7;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView71;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView72;
    /**
     * Bank-account rows for that method: the padded truncated IBAN here and the holder name in
     * mboundView81.
     */
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView8;
    @Nullable
    private final it.wind.valvoNix.databinding.ListStringItemLabelValueBinding mboundView81;
    /**
     * Autorefill block. Its visibility follows isAutoReffilable, so both spinners and their titles
     * disappear together when that is false.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Titles above the two spinners. Only their text size and text are set, and only when bit 0x8
     * is set, since neither depends on the view model.
     */
    @Nullable
    private final it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding mboundView91;
    @Nullable
    private final it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding mboundView92;

    /**
     * Inflation path: mapBindings walks root once and fills the 72 slots using sIncludes and
     * sViewsWithIds. The private constructor then hands each slot to the field or superclass
     * parameter that owns it.
     */
    public FragmentLineInfoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 given to the superclass is the number of observed local fields, matching the two ids
     * that onFieldChange dispatches. The casts follow the superclass's parameter order, so
     * reordering them would put views into the wrong fields.
     */
    private FragmentLineInfoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[53]
            , (it.wind.valvoNix.databinding.ComponentSpinnerBinding) bindings[27]
            , (it.wind.valvoNix.databinding.ComponentSpinnerBinding) bindings[25]
            , (android.widget.LinearLayout) bindings[64]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[31]
            , (it.wind.valvoNix.flows.dashboard.dashboardflow.NonScrollableExpandableListView) bindings[63]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[62]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[60]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[67]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[54]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[28]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[70]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[10]
            , (android.view.View) bindings[55]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[56]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Resets the tag on views that mapBindings located, so no layout tag remains on them once
        // binding starts.
        this.deleteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[14];
        // Registers each included binding as a child of this one. The same fourteen children are
        // later invalidated, checked, given the lifecycle owner and executed by the methods below.
        setContainedBinding(this.mboundView3);
        this.mboundView31 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[15];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[16];
        setContainedBinding(this.mboundView32);
        this.mboundView4 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[17];
        setContainedBinding(this.mboundView4);
        this.mboundView41 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[18];
        setContainedBinding(this.mboundView41);
        this.mboundView7 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[19];
        setContainedBinding(this.mboundView7);
        this.mboundView71 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[20];
        setContainedBinding(this.mboundView71);
        this.mboundView72 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[21];
        setContainedBinding(this.mboundView72);
        this.mboundView8 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[22];
        setContainedBinding(this.mboundView8);
        this.mboundView81 = (it.wind.valvoNix.databinding.ListStringItemLabelValueBinding) bindings[23];
        setContainedBinding(this.mboundView81);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding) bindings[24];
        setContainedBinding(this.mboundView91);
        this.mboundView92 = (it.wind.valvoNix.databinding.ComponentTitleSubtitleBoldBinding) bindings[26];
        setContainedBinding(this.mboundView92);
        this.paymentMethodCcx.setTag(null);
        this.paymentMethodSsd.setTag(null);
        this.paymentMethodValue.setTag(null);
        this.tiedDetailsWind.setTag(null);
        this.updateButton.setTag(null);
        this.windTiedPaymentMethodCcx.setTag(null);
        this.windTiedPaymentMethodSsd.setTag(null);
        this.windTiedPaymentMethodValue.setTag(null);
        // setRootTag links root back to this binding. invalidateAll then leaves the mask at 0x8,
        // so the first executeBindings writes both the constant labels and the view-model values,
        // because 0x8 passes both the 0xc test and the 0x8 test.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Requests a full rebind of this binding and every child.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Earlier bits are dropped, but 0x8 alone reaches every
                // section of executeBindings that uses the view model or constants, so nothing is
                // skipped.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, because a full rebind must push their values again and not
        // only this binding's values.
        mboundView3.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView4.invalidateAll();
        mboundView41.invalidateAll();
        mboundView7.invalidateAll();
        mboundView71.invalidateAll();
        mboundView72.invalidateAll();
        mboundView8.invalidateAll();
        mboundView81.invalidateAll();
        mboundView91.invalidateAll();
        autoRefillSpinner.invalidateAll();
        mboundView92.invalidateAll();
        autoRefillMaxSpinner.invalidateAll();
        // Schedules a pass that ends in executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this mask is non-zero. Otherwise it asks each child in turn and
        // stops at the first child with pending work, returning false only when all fourteen are
        // clean.
        synchronized(this) {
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
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView81.hasPendingBindings()) {
            return true;
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        if (autoRefillSpinner.hasPendingBindings()) {
            return true;
        }
        if (mboundView92.hasPendingBindings()) {
            return true;
        }
        if (autoRefillMaxSpinner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the view-model id, so the caller can tell the
        // variable is not used here. For that id, an object of another type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // 84 is the id of the "viewModel" variable
        if (84 == variableId) {
            setViewModel((it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel ViewModel) {
        // A null view model is accepted. executeBindings then falls back to its default flag
        // values and null strings. Bit 0x4 marks only the view-model section as dirty, not the
        // constant labels.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Informs listeners of this binding object that the variable changed, then schedules the
        // rebind that consumes bit 0x4.
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to all fourteen children so that observable data inside them follows
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView32.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView71.setLifecycleOwner(lifecycleOwner);
        mboundView72.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
        mboundView81.setLifecycleOwner(lifecycleOwner);
        mboundView91.setLifecycleOwner(lifecycleOwner);
        autoRefillSpinner.setLifecycleOwner(lifecycleOwner);
        mboundView92.setLifecycleOwner(lifecycleOwner);
        autoRefillMaxSpinner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 and local field 1 are the two spinner bindings, as the handlers they
        // dispatch to show. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoRefillMaxSpinner((it.wind.valvoNix.databinding.ComponentSpinnerBinding) object, fieldId);
            case 1 :
                return onChangeAutoRefillSpinner((it.wind.valvoNix.databinding.ComponentSpinnerBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change; it sets bit 0x1 and returns true. The bit makes
     * hasPendingBindings true, and the following pass executes the spinner children, though no
     * section of executeBindings tests 0x1 itself.
     */
    private boolean onChangeAutoRefillMaxSpinner(it.wind.valvoNix.databinding.ComponentSpinnerBinding AutoRefillMaxSpinner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other spinner handler, using bit 0x2.
     */
    private boolean onChangeAutoRefillSpinner(it.wind.valvoNix.databinding.ComponentSpinnerBinding AutoRefillSpinner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in stages. It reads the view model when bit 0x4 or 0x8 is set and turns each boolean
     * into one of two local bits. Those bits decide whether extra getters are needed; then it
     * builds the payment-method labels, writes the views and finally executes the children.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the mask and clears it under the lock, so a change that arrives while
        // this method runs sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null viewModel, every flag below stays false and every object stays null. The
        // derived visibilities then make the autorefill block, both buttons, the tied details and
        // both tied rows GONE. The owner row stays VISIBLE, because a null owner is never tested
        // for emptiness.
        LineInfoViewModel viewModel = mViewModel;
        boolean viewModelIsABankAccountTreCustomer = false;
        boolean viewModelIsAutoReffilable = false;
        TiedPaymentMethod viewModelTiedData = null;
        boolean viewModelIsAutorefillDeactivable = false;
        boolean viewModelIsABankAccount = false;
        boolean viewModelIsAutorefillEditable = false;
        PaymentMethod viewModelTreTiedPaymentMethod = null;
        boolean viewModelHasValidData = false;
        boolean viewModelIsACreditCard = false;
        boolean viewModelIsACreditCardTreCustomer = false;
        TiedBankAccount viewModelTiedDataPrimaryData = null;
        TiedCreditCard viewModelTiedDataSecondaryData = null;
        boolean tiedDataMissing = false;
        boolean primaryDataMissing = false;
        boolean secondaryDataMissing = false;
        boolean treMainOwnerEmpty = false;
        int autoReffilableVisibility = 0;
        int deleteButtonVisibility = 0;
        int updateButtonVisibility = 0;
        int tiedDetailsWindVisibility = 0;
        int treMainOwnerVisibility = 0;
        int windPrimaryDataVisibility = 0;
        int windSecondaryDataVisibility = 0;
        String treExpiryDate = null;
        String treCardNumber = null;
        String treHolder = null;
        String treIban = null;
        String treMainOwner = null;
        String trePaddedIban = null;
        String windPrimaryDataOwner = null;
        String windPrimaryDataIban = null;
        String windPaddedIban = null;
        String windSecondaryDataExpiryDate = null;
        String windSecondaryDataHolder = null;
        String windSecondaryDataCardNumber = null;
        String windPaddedCreditCard = null;
        String windPaymentMethod = null;
        String trePaymentMethod = null;
        String windPaymentMethodText = null;

        // 0xc combines 0x4 and 0x8, so either a new view model or a full invalidate enters this
        // section.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelIsABankAccountTreCustomer = viewModel.isABankAccountTreCustomer();
                    viewModelIsAutoReffilable = viewModel.isAutoReffilable();
                    viewModelTiedData = viewModel.getTiedWindPaymentMethodData();
                    viewModelIsAutorefillDeactivable = viewModel.isAutorefillDeactivable();
                    viewModelIsABankAccount = viewModel.isABankAccount();
                    viewModelIsAutorefillEditable = viewModel.isAutorefillEditable();
                    viewModelTreTiedPaymentMethod = viewModel.getTreTiedPaymentMethod();
                    viewModelHasValidData = viewModel.hasValidData();
                }
            // Each boolean sets exactly one bit of a pair. Of the bits set in this section, only
            // 0x1000 (not a bank account for the Tre method) and 0x400000 (not a bank account for
            // the other method) are read later, to decide whether the credit-card getters must be
            // called.
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelIsABankAccountTreCustomer) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelIsAutoReffilable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelIsAutorefillDeactivable) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelIsABankAccount) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelIsAutorefillEditable) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // Visibility values use GONE rather than INVISIBLE, so hidden blocks also give up
                // their layout space.
                autoReffilableVisibility = ((viewModelIsAutoReffilable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // A null tied-data object hides tiedDetailsWind. It also leaves the primary and
                // secondary data null, which hides both rows beneath it.
                tiedDataMissing = ((viewModelTiedData) == (null));
                deleteButtonVisibility = ((viewModelIsAutorefillDeactivable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                updateButtonVisibility = ((viewModelIsAutorefillEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0xcL) != 0) {
                if(tiedDataMissing) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // The tied data may hold a bank account, a credit card, both or neither, and each
                // half drives its own rows independently of the other.
                if (viewModelTiedData != null) {
                    viewModelTiedDataPrimaryData = viewModelTiedData.getTiedBankAccount();
                    viewModelTiedDataSecondaryData = viewModelTiedData.getTiedCreditCard();
                }

                // When getTreTiedPaymentMethod returned null, all five strings stay null and the
                // matching rows show null values; those rows are not hidden here.
                if (viewModelTreTiedPaymentMethod != null) {
                    treExpiryDate = viewModelTreTiedPaymentMethod.getExpiryDate();
                    treCardNumber = viewModelTreTiedPaymentMethod.getCreditCard();
                    treHolder = viewModelTreTiedPaymentMethod.getCreditCardOwner();
                    treIban = viewModelTreTiedPaymentMethod.getIban();
                    treMainOwner = viewModelTreTiedPaymentMethod.getOwner();
                }
                tiedDetailsWindVisibility = ((tiedDataMissing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                primaryDataMissing = ((viewModelTiedDataPrimaryData) == (null));
                secondaryDataMissing = ((viewModelTiedDataSecondaryData) == (null));
            if((dirtyFlags & 0xcL) != 0) {
                if(primaryDataMissing) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(secondaryDataMissing) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                if (viewModelTiedDataPrimaryData != null) {
                    windPrimaryDataOwner = viewModelTiedDataPrimaryData.getHolderFullName();
                    windPrimaryDataIban = viewModelTiedDataPrimaryData.getTruncatedIBAN();
                }
                if (viewModelTiedDataSecondaryData != null) {
                    windSecondaryDataExpiryDate = viewModelTiedDataSecondaryData.getExpirationDateFormatted();
                    windSecondaryDataHolder = viewModelTiedDataSecondaryData.getHolderFullName();
                    windSecondaryDataCardNumber = viewModelTiedDataSecondaryData.getTruncatedPan();
                }

                // getPaddedIban is called even when treIban is null, as happens when no Tre method
                // exists; the result in that case is whatever the view model returns.
                if (viewModel != null) {
                    trePaddedIban = viewModel.getPaddedIban(treIban);
                }
                // The owner row is hidden only for an empty string. A null owner leaves
                // treMainOwnerEmpty false, so the row stays VISIBLE with a null value.
                if (treMainOwner != null) {
                    treMainOwnerEmpty = treMainOwner.isEmpty();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(treMainOwnerEmpty) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // windTiedPaymentMethodSsd follows the bank-account half and
                // windTiedPaymentMethodCcx follows the credit-card half, each GONE when its half
                // is null.
                windPrimaryDataVisibility = ((primaryDataMissing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                windSecondaryDataVisibility = ((secondaryDataMissing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                treMainOwnerVisibility = ((treMainOwnerEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // The padded forms start from the truncated IBAN and the truncated PAN, not from
                // full numbers, and may receive null when a half is missing.
                if (viewModel != null) {
                    windPaddedIban = viewModel.getPaddedIban(windPrimaryDataIban);
                    windPaddedCreditCard = viewModel.getPaddedCreditCard(windSecondaryDataCardNumber);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x401000L) != 0) {

                if((dirtyFlags & 0x400000L) != 0) {
                    if(viewModel != null) {
                        viewModelIsACreditCard = viewModel.isACreditCard();
                    }
                if((dirtyFlags & 0x400000L) != 0) {
                    if(viewModelIsACreditCard) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                }
                if((dirtyFlags & 0x1000L) != 0) {
                    if(viewModel != null) {
                        viewModelIsACreditCardTreCustomer = viewModel.isACreditCardTreCustomer();
                    }
                if((dirtyFlags & 0x1000L) != 0) {
                    if(viewModelIsACreditCardTreCustomer) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1000000L) != 0) {

                if (viewModel != null) {
                    // Fetches the tied data again and takes its type string as the fallback label
                    // when it is neither a bank account nor a credit card.
                    viewModelTiedData = viewModel.getTiedWindPaymentMethodData();
                }

                if (viewModelTiedData != null) {
                    windPaymentMethod = viewModelTiedData.getStrTiedPaymentMethodType();
                }
        }
        if ((dirtyFlags & 0x10000L) != 0) {

                if (viewModel != null) {
                    viewModelTreTiedPaymentMethod = viewModel.getTreTiedPaymentMethod();
                }

                if (viewModelTreTiedPaymentMethod != null) {
                    trePaymentMethod = viewModelTreTiedPaymentMethod.getType();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {

                trePaymentMethod = (viewModelIsACreditCardTreCustomer) ? this.paymentMethodValue.getResources().getString(R.string.tied_offer_credit_card) : trePaymentMethod;
        }
        else {
                trePaymentMethod = null;
        }
        // Same order for the other method. When isACreditCard is true, the credit-card string
        // replaces the type string; otherwise the type string read above, possibly null, is kept.
        if ((dirtyFlags & 0x400000L) != 0) {

                windPaymentMethod = (viewModelIsACreditCard) ? this.windTiedPaymentMethodValue.getResources().getString(R.string.tied_offer_credit_card) : windPaymentMethod;
        }
        else {
                windPaymentMethod = null;
        }
        // Applied last, so a bank account overrides whatever was chosen above. The result for the
        // other method goes into windPaymentMethodText, which is the value its view actually
        // receives.
        if ((dirtyFlags & 0xcL) != 0) {

                trePaymentMethod = (viewModelIsABankAccountTreCustomer) ? this.paymentMethodValue.getResources().getString(R.string.tied_offer_bank_account) : trePaymentMethod;
                windPaymentMethodText = (viewModelIsABankAccount) ? this.windTiedPaymentMethodValue.getResources().getString(R.string.tied_offer_bank_account) : windPaymentMethod;
        }
        else {
                trePaymentMethod = null;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.deleteButton.setVisibility(deleteButtonVisibility);
            this.mboundView3.setValue(treCardNumber);
            this.mboundView31.setValue(treHolder);
            this.mboundView32.setValue(treExpiryDate);
            this.mboundView4.setValue(trePaddedIban);
            // Hides the whole owner row through the child's root, not just its value text.
            this.mboundView41.getRoot().setVisibility(treMainOwnerVisibility);
            this.mboundView41.setValue(treMainOwner);
            this.mboundView7.setValue(windPaddedCreditCard);
            this.mboundView71.setValue(windSecondaryDataHolder);
            this.mboundView72.setValue(windSecondaryDataExpiryDate);
            this.mboundView8.setValue(windPaddedIban);
            this.mboundView81.setValue(windPrimaryDataOwner);
            this.mboundView9.setVisibility(autoReffilableVisibility);
            TextViewBindingAdapter.setText(this.paymentMethodValue, trePaymentMethod);
            this.tiedDetailsWind.setVisibility(tiedDetailsWindVisibility);
            this.updateButton.setEnabled(viewModelHasValidData);
            this.updateButton.setVisibility(updateButtonVisibility);
            this.windTiedPaymentMethodCcx.setVisibility(windSecondaryDataVisibility);
            this.windTiedPaymentMethodSsd.setVisibility(windPrimaryDataVisibility);
            TextViewBindingAdapter.setText(this.windTiedPaymentMethodValue, windPaymentMethodText);
        }
        // Constant labels and colours are written only when bit 0x8 is set, which follows
        // invalidateAll. A setViewModel call alone sets 0x4 and leaves these untouched.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView3.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView3.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_credit_card_number));
            this.mboundView31.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView31.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_holder));
            this.mboundView32.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView32.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_expiry_date));
            this.mboundView4.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView4.setLabel(getRoot().getResources().getString(R.string.bank_account_number));
            this.mboundView41.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView41.setLabel(getRoot().getResources().getString(R.string.bank_account_owner));
            this.mboundView7.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView7.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_credit_card_number));
            this.mboundView71.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView71.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_holder));
            this.mboundView72.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView72.setLabel(getRoot().getResources().getString(R.string.movements_usages_tied_card_expiry_date));
            this.mboundView8.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView8.setLabel(getRoot().getResources().getString(R.string.bank_account_number));
            this.mboundView81.setColor(getColorFromResource(getRoot(), R.color.black));
            this.mboundView81.setLabel(getRoot().getResources().getString(R.string.bank_account_owner));
            // Both titles use the same dimen_m size and differ only in their label string.
            this.mboundView91.setSize(getRoot().getResources().getDimension(R.dimen.dimen_m));
            this.mboundView91.setValue(getRoot().getResources().getString(R.string.autorefill_topup_label));
            this.mboundView92.setSize(getRoot().getResources().getDimension(R.dimen.dimen_m));
            this.mboundView92.setValue(getRoot().getResources().getString(R.string.autorefill_topup_label2));
        }
        // Children run last, after their values were set above, so the new values reach their
        // views in this same pass rather than in a later one.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView72);
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView81);
        executeBindingsOn(mboundView91);
        executeBindingsOn(autoRefillSpinner);
        executeBindingsOn(mboundView92);
        executeBindingsOn(autoRefillMaxSpinner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
