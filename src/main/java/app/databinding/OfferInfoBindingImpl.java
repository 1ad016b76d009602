/*
 * Binds the offer info screen, a NestedScrollView holding two CardViews with labels, values and
 * separators, to the InstallmentBinding fields. mapBindings uses the 26 ids in sViewsWithIds to
 * fill slots 1 to 26, while slot 0 is the scroll root, kept in mboundView0. No data expressions
 * are bound. invalidateAll only sets the pending bit 0x1, and executeBindings clears it without
 * writing to any view, so the labels and values are filled by code that holds the exposed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import it.wind.valvoNix.R;

public class OfferInfoBindingImpl extends InstallmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.title comes from the same imported R class as the fully qualified
        // it.wind.valvoNix.R entries that follow; only the slot index matters to the constructor.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(it.wind.valvoNix.R.id.offer_info_cv, 2);
        sViewsWithIds.put(it.wind.valvoNix.R.id.generic_info_title_tv, 3);
        sViewsWithIds.put(it.wind.valvoNix.R.id.generic_info_title_separator_view, 4);
        sViewsWithIds.put(it.wind.valvoNix.R.id.offer_name_label_tv, 5);
        sViewsWithIds.put(it.wind.valvoNix.R.id.offer_name_separator_view, 6);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_offer_name_value, 7);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_date_label_tv, 8);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_date_separator_view, 9);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_activation_date_value, 10);
        sViewsWithIds.put(it.wind.valvoNix.R.id.deactivation_date_label_tv, 11);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_deactivation_date_value, 12);
        sViewsWithIds.put(it.wind.valvoNix.R.id.deactivation_date_separator_view, 13);
        sViewsWithIds.put(it.wind.valvoNix.R.id.deactivation_sim_date_label_tv, 14);
        sViewsWithIds.put(it.wind.valvoNix.R.id.deactivation_sim_date_value_tv, 15);
        sViewsWithIds.put(it.wind.valvoNix.R.id.rate_and_cost_cv, 16);
        sViewsWithIds.put(it.wind.valvoNix.R.id.installment_and_cost_title_label_tv, 17);
        sViewsWithIds.put(it.wind.valvoNix.R.id.installment_and_cost_title_separator_view, 18);
        sViewsWithIds.put(it.wind.valvoNix.R.id.monthly_rate_label_tv, 19);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_installment_number_value, 20);
        sViewsWithIds.put(it.wind.valvoNix.R.id.monthly_rate_separator_view, 21);
        sViewsWithIds.put(it.wind.valvoNix.R.id.missing_installment_label_tv, 22);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_installment_missing_value, 23);
        sViewsWithIds.put(it.wind.valvoNix.R.id.missing_installment_separator_view, 24);
        sViewsWithIds.put(it.wind.valvoNix.R.id.activation_cost_label_tv, 25);
        sViewsWithIds.put(it.wind.valvoNix.R.id.text_activation_cost_value, 26);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    public OfferInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: 0 for the root and 1 to 26 for the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public OfferInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slots appear out of sequence:
        // for example, slot 25, the activation cost label, is passed first and the title at slot 1
        // is passed last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[1]
            );
        // The superclass does not expose the NestedScrollView root, so it is kept here; its tag is
        // cleared and setRootTag then stores this binding on it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1, which stays pending until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Only the single full-invalidation bit can be set, so this reports true between
                // construction or invalidateAll and the next executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and this always reports no
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; each view keeps whatever state other code gives it.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
