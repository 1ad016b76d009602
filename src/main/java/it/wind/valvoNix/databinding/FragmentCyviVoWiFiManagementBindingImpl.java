/*
 * Concrete binding for the Wi-Fi management layout. It finds the 22 views that carry ids in an
 * inflated tree, passes them to the parent constructor, and tracks rebinding with a word of dirty
 * flags. The layout has no variables and no observed fields, so a rebind only clears the flags and
 * never changes a view. Construction ends with invalidateAll, which marks the binding dirty and
 * asks the library to schedule executeBindings.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class FragmentCyviVoWiFiManagementBindingImpl extends FragmentCyviVoWiFiManagementBinding  {

    /**
     * Null, so mapBindings gets no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is never used here and is
        // left for the root, so the array needs 23 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_icon_chooser_item_linear_layout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.title_info, 3);
        sViewsWithIds.put(R.id.group_radio_wifi_title, 4);
        sViewsWithIds.put(R.id.radio_top_divider, 5);
        sViewsWithIds.put(R.id.radio_section_title, 6);
        sViewsWithIds.put(R.id.antenna_radio_icon_24g, 7);
        sViewsWithIds.put(R.id.radio_switch_label_24g, 8);
        sViewsWithIds.put(R.id.radio_switch_24g, 9);
        sViewsWithIds.put(R.id.antenna_radio_icon_5g, 10);
        sViewsWithIds.put(R.id.radio_switch_label_5g, 11);
        sViewsWithIds.put(R.id.radio_switch_5g, 12);
        sViewsWithIds.put(R.id.group_wifi_list, 13);
        sViewsWithIds.put(R.id.wifi_list, 14);
        sViewsWithIds.put(R.id.group_advanced_settings, 15);
        sViewsWithIds.put(R.id.advanced_settings_top_divider, 16);
        sViewsWithIds.put(R.id.advanced_settings_section_title, 17);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh, 18);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_container, 19);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_title, 20);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_label, 21);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_arrow, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the tree under root and fills a 23-slot array. For example, the view with
     * R.id.wifi_list lands at index 14, because the table maps that id to 14.
     */
    public FragmentCyviVoWiFiManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the declared field type. For example, the table maps R.id.title to 2,
     * so bindings[2] becomes the title widget. If the layout holds a view of another type at that
     * id, the cast throws ClassCastException.
     */
    private FragmentCyviVoWiFiManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[5]
            , (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            );
        // The root FrameLayout has no entry in the id table, so it is taken from slot 0 and kept
        // in its own field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root view's tag. setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so that every field is set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit under the same lock that hasPendingBindings and
                // executeBindings use. This keeps the flag consistent if those methods run on
                // another thread.
                mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a rebind is pending. The initial value, with all bits set,
            // also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true whatever the id or value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with a local field count of 0, so it observes nothing. Returning
        // false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. There are no expressions to evaluate, so no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
