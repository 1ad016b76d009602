/*
 * Concrete binding for a layout whose root is a ConstraintLayout. It maps fifteen view ids to
 * slots 1 to 15 of a 16-element array, with the root in slot 0, and hands the cast views to
 * DeviceCardBinding2. It keeps no separate root field: bindings[0] goes to the parent constructor
 * as a ConstraintLayout argument, and the constructor later clears the tag of deviceCardLayout.
 * With no variables or observable fields, its dirty flag only moves between 0x1 and 0, and
 * executeBindings changes no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class DeviceCardBindingImpl extends DeviceCardBinding2  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.single_device_card_image, 1);
        sViewsWithIds.put(R.id.single_device_card_connection_type_text, 2);
        sViewsWithIds.put(R.id.single_device_card_owner_info_text, 3);
        sViewsWithIds.put(R.id.single_device_edit_icon, 4);
        sViewsWithIds.put(R.id.device_card_line, 5);
        sViewsWithIds.put(R.id.single_device_card_chip_channel, 6);
        sViewsWithIds.put(R.id.single_device_card_chip_connection_status, 7);
        sViewsWithIds.put(R.id.device_card_connection_owner_info_text2, 8);
        sViewsWithIds.put(R.id.device_card_connection_owner_info_text3, 9);
        sViewsWithIds.put(R.id.device_card_connection_owner_info_text4, 10);
        sViewsWithIds.put(R.id.device_card_line2, 11);
        sViewsWithIds.put(R.id.device_card_line3, 12);
        sViewsWithIds.put(R.id.device_card_line4, 13);
        sViewsWithIds.put(R.id.textView18, 14);
        sViewsWithIds.put(R.id.textView19, 15);
    }

    public DeviceCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 16 slots, one more than the highest slot number 15, because slot 0
        // holds root; sIncludes is null since no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public DeviceCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is fixed by the DeviceCardBinding2 constructor, not by slot numbers:
        // slots 8, 9 and 10 come first and the root slot 0 is fourth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the plain tag on deviceCardLayout, then setRootTag records this binding on root.
        this.deviceCardLayout.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
