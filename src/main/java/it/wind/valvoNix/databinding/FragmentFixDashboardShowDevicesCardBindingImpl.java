/*
 * Binds the show-devices dashboard card, a layout with no binding variables. The constructor
 * places four views found by id into array slots 1 to 4, passes them to the superclass in the
 * order it declares, and keeps slot 0 as the root LinearLayout. A single dirty bit tracks whether
 * a pass is due: invalidateAll sets it and schedules a rebind, and executeBindings clears it
 * without touching any view.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class FragmentFixDashboardShowDevicesCardBindingImpl extends FragmentFixDashboardShowDevicesCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 each match one constructor cast below; a slot whose id is missing from the
        // layout would come back null.
        sViewsWithIds.put(R.id.modem_card, 1);
        sViewsWithIds.put(R.id.device_card_container, 2);
        sViewsWithIds.put(R.id.device_card_show_list, 3);
        sViewsWithIds.put(R.id.device_card_go_image, 4);
    }
    // views
    @NonNull
    private final LinearLayout containerLayout;
    /**
     * All bits set at first, so hasPendingBindings is true before the constructor's own
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFixDashboardShowDevicesCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 for the root and slots 1 to 4 for the listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFixDashboardShowDevicesCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: the ImageView in slot 4 comes before
        // the TextView in slot 3.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (CardView) bindings[1]
            );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so a first binding pass is scheduled.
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
        // Accepts any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; after this, hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
}
