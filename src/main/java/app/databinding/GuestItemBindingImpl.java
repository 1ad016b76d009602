/*
 * Binds the guest item layout, a ConstraintLayout root with groups, buttons, a switch and a
 * password field, to the WifiInterfacesItemBinding fields without any data expressions. The root
 * sits in slot 0, and every other view is found by id through sViewsWithIds and handed to the
 * superclass constructor. No variables are declared, so the dirty flags carry only the
 * full-invalidation bit 0x1. executeBindings clears that bit without touching any view, which
 * leaves all view state to code that uses the exposed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class GuestItemBindingImpl extends WifiInterfacesItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are indices into the array that mapBindings returns; the superclass
        // constructor takes them in its own parameter order, not in slot order.
        sViewsWithIds.put(R.id.group_guest_item_title, 1);
        sViewsWithIds.put(R.id.group_guest_item_buttons, 2);
        sViewsWithIds.put(R.id.guest_item_top_divider, 3);
        sViewsWithIds.put(R.id.guest_item_section_title, 4);
        sViewsWithIds.put(R.id.guest_item_warning_ssid, 5);
        sViewsWithIds.put(R.id.guest_item_switch_label, 6);
        sViewsWithIds.put(R.id.guest_item_switch, 7);
        sViewsWithIds.put(R.id.profile_confirm_psw_text_input_layout, 8);
        sViewsWithIds.put(R.id.profile_confirm_psw_edit_text, 9);
        sViewsWithIds.put(R.id.guest_item_edit_network_name_horizontal_scroll_container, 10);
        sViewsWithIds.put(R.id.guest_item_edit_network_name_container, 11);
        sViewsWithIds.put(R.id.guest_item_edit_network_name, 12);
        sViewsWithIds.put(R.id.guest_item_edit_network_password, 13);
        sViewsWithIds.put(R.id.guest_item_open_password, 14);
    }

    public GuestItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus the 14 views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public GuestItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            );
        // guestItemContainer is the root from slot 0. Its tag is cleared after mapping, then
        // setRootTag stores this binding on it.
        this.guestItemContainer.setTag(null);
        setRootTag(root);
        // The field initializer's all-ones value is replaced here with 0x1, so hasPendingBindings
        // reports true until the first executeBindings.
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
        // The local field count is 0, so no observable is registered and nothing can report a
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
