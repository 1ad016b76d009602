/*
 * Concrete binding for the interfaces item layout. It maps eleven view ids to array slots 1
 * through 11 and passes the root ConstraintLayout in slot 0 to the base class as the container
 * field. The layout has no variables and no observed fields. So its dirty-flag methods only record
 * that a rebind was requested and then clear that record, and they never update a view.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class FragmentCyviVoWifiInterfacesItemLayoutBindingImpl extends FragmentCyviVoWifiInterfacesItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The private constructor casts from these slot numbers; for example,
        // guest_item_edit_network_password maps to 11, which becomes the password Button argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_guest_item_title, 1);
        sViewsWithIds.put(R.id.group_guest_item_buttons, 2);
        sViewsWithIds.put(R.id.guest_item_top_divider, 3);
        sViewsWithIds.put(R.id.guest_item_section_title, 4);
        sViewsWithIds.put(R.id.guest_item_warning_ssid, 5);
        sViewsWithIds.put(R.id.guest_item_switch_label, 6);
        sViewsWithIds.put(R.id.guest_item_switch, 7);
        sViewsWithIds.put(R.id.guest_item_edit_network_name_horizontal_scroll_container, 8);
        sViewsWithIds.put(R.id.guest_item_edit_network_name_container, 9);
        sViewsWithIds.put(R.id.guest_item_edit_network_name, 10);
        sViewsWithIds.put(R.id.guest_item_edit_network_password, 11);
    }

    public FragmentCyviVoWifiInterfacesItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCyviVoWifiInterfacesItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so the
        // buttons Group comes from slot 2 and the title Group comes from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.HorizontalScrollView) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // The root sits in slot 0 and is exposed as guestItemContainer, so its mapping tag is
        // cleared through that field before setRootTag records the binding.
        this.guestItemContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single full-refresh flag; any nonzero value makes hasPendingBindings
                // return true.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire binding pass, because no expression updates a view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
