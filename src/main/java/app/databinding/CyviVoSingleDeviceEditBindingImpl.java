/*
 * Binds the single-device edit layout to this class's view fields and declares no data variables.
 * The static table maps six view ids to slots 1 to 6 of the array that mapBindings fills, and slot
 * 0 holds the ConstraintLayout root. The constructor hands those slots to the superclass
 * constructor. invalidateAll and executeBindings only set and clear the dirty flag, so a rebind
 * touches no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class CyviVoSingleDeviceEditBindingImpl extends CyviVoSingleDeviceEditBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the three-argument constructor; for example
        // my_hub_single_device_edit_device_confirm_button lands in slot 6 and is cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_hub_single_device_edit_image_background, 1);
        sViewsWithIds.put(R.id.my_hub_single_device_edit_image, 2);
        sViewsWithIds.put(R.id.my_hub_single_device_change_icon, 3);
        sViewsWithIds.put(R.id.my_hub_single_device_edit_device_description_label, 4);
        sViewsWithIds.put(R.id.my_hub_single_device_edit_device_description, 5);
        sViewsWithIds.put(R.id.my_hub_single_device_edit_device_confirm_button, 6);
    }

    public CyviVoSingleDeviceEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 for the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public CyviVoSingleDeviceEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag on the root view that mapBindings used to locate it.
        this.customIconChooserItemLinearLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules a binding pass, which clears
        // it.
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
        // Accepts every id and reports it as set while storing nothing, because the layout
        // declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
