/*
 * Implements the credits-and-debits binding for a layout that has ids but no binding expressions.
 * mapBindings walks the tree once and fills an 11-slot array from the id table, and the private
 * constructor passes the slots to the superclass. A single dirty flag then tracks whether a rebind
 * is pending: invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class ItemMovementsCreditsAndDebitsBindingImpl extends ItemMovementsCreditsAndDebitsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ten ids take slots 1 to 10 and the root takes slot 0, which is why mapBindings is given
     * 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_description_text_view, 1);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_date_text_view, 2);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_amount_text_view, 3);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_arrow_image_view, 4);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_actual_date_label_text_view, 5);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_actual_amount_label_text_view, 6);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_bonus_credits_label_text_view, 7);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_actual_date_text_view, 8);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_actual_amount_text_view, 9);
        sViewsWithIds.put(R.id.movements_item_credits_and_debits_actual_group, 10);
    }

    public ItemMovementsCreditsAndDebitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemMovementsCreditsAndDebitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes straight into the public manageAccountConstrainLayout field, so
        // no separate private root field is needed. The other casts follow the id table; for
        // example, the description view reads slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the view tag on the root that mapBindings read; setRootTag then stores this
        // binding on the root so it can be found from the view later.
        this.manageAccountConstrainLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that a first rebind is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The 64-bit flag is read and written only under the instance lock, because Java does not
        // guarantee atomic writes to a non-volatile long.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout; any id gets true and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound expressions; only the dirty state is cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
