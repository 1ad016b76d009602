/*
 * Concrete binding that maps the layout's views once, passes them to the base class and keeps a
 * single dirty flag. The layout binds no variables, so a rebind only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import it.wind.valvoNix.R;

import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public class EditNetworkNameBindingImpl extends EditNetworkNameBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, which sets every bit, so a binding counts as pending even before the
     * constructor calls invalidateAll; 0 means nothing is pending.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(it.wind.valvoNix.R.id.label, 2);
        sViewsWithIds.put(it.wind.valvoNix.R.id.network_name, 3);
        sViewsWithIds.put(it.wind.valvoNix.R.id.confirm, 4);
    }

    public EditNetworkNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 holds the root container and slots 1 to 4 hold the ids registered in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public EditNetworkNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in base-constructor order, not slot order; for example network_name is
        // registered at 3, so bindings[3] becomes the EditText.
        super(bindingComponent, root, 0, (Button) bindings[4], (TextView) bindings[2], (ConstraintLayout) bindings[0], (EditText) bindings[3], (DalvaRaTitleWidget) bindings[1]);
        // Clears the tag the root container carried while the views were mapped.
        this.managementNetworkContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Shares one lock with hasPendingBindings and executeBindings, because a plain long
            // write is not guaranteed atomic across threads.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (field count 0), so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
