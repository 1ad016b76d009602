/*
 * Concrete binding for the network-optimize layout. It finds four views with ids in an inflated
 * tree, keeps the ConstraintLayout root in its own field, and marks itself dirty at the end of
 * construction. The layout has no variables or observed fields, so each rebind only clears the
 * flags.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class FragmentCyviVoWiFiManagementNetworkOptimizeBindingImpl extends FragmentCyviVoWiFiManagementNetworkOptimizeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 4, and slot 0 is left for the root, so mapBindings needs 5 slots.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.confirm, 3);
        sViewsWithIds.put(R.id.cancel, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCyviVoWiFiManagementNetworkOptimizeBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCyviVoWiFiManagementNetworkOptimizeBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are matched by the table, not by argument position. For example, cancel maps
        // to 4 and confirm maps to 3, so bindings[4] is passed first because cancel is the first
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[1]
            );
        // The root has no id entry, so it is read from slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called only after the fields and the root tag are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit under the shared lock, then requests a rebind.
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Non-zero means a rebind is pending, including the initial value with all bits
                // set.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because no view depends on an expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
