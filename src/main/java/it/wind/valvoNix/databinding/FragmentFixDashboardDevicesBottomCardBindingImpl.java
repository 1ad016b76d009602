/*
 * Binds a dashboard card layout that has no binding variables. The constructor looks up the views
 * by id, passes three of them to the superclass and keeps the root LinearLayout. One dirty flag
 * drives the rebind cycle: invalidateAll sets it and schedules a rebind, hasPendingBindings
 * reports it, and executeBindings only clears it because there are no expressions to apply.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class FragmentFixDashboardDevicesBottomCardBindingImpl extends FragmentFixDashboardDevicesBottomCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: slots 1 to 3 are listed here, and
        // slot 0 is read below as the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modem_card, 1);
        sViewsWithIds.put(R.id.device_card_container, 2);
        sViewsWithIds.put(R.id.device_card_show_list_bottom, 3);
    }
    // views
    @NonNull
    private final LinearLayout containerLayout;
    /**
     * Every bit starts set, so the binding reports pending work from construction on;
     * invalidateAll then narrows the flags to the single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFixDashboardDevicesBottomCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the bindings array size, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFixDashboardDevicesBottomCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[3]
            , (CardView) bindings[1]
            );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first executeBindings pass still
        // runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
