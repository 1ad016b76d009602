/*
 * Binds no expressions. It only locates the views and keeps the dirty-flag cycle that the base
 * class drives. The static table maps five view ids to slots 1 to 5, the constructor hands those
 * views to the superclass, and executeBindings only clears the pending flag.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class DebitsAndCreditsTiedRecyclerItemBindingImpl extends DebitsAndCreditsTiedRecyclerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry ids rather than binding tags, so mapBindings finds them through this
        // table. The numbers are their indexes in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.movements_item_tied_usage_details_description_text_view, 1);
        sViewsWithIds.put(R.id.movements_item_tied_usage_details_start_period_text_view, 2);
        sViewsWithIds.put(R.id.movements_item_tied_usage_details_end_period_text_view, 3);
        sViewsWithIds.put(R.id.movements_item_tied_usage_details_amount_text_view, 4);
        sViewsWithIds.put(R.id.titles_divider, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DebitsAndCreditsTiedRecyclerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root LinearLayout and 1 to 5 for the ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DebitsAndCreditsTiedRecyclerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameters. bindings[4] is the amount view,
        // [1] the description, [3] the end period, [2] the start period and [5] the divider.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views. Clearing the flags makes hasPendingBindings
            // return false after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
