/*
 * Collects the thirteen child views of this layout plus its root FrameLayout into typed references
 * and binds no values to them. mapBindings fills a fourteen-slot array using the id-to-slot table,
 * and the constructor casts each slot and hands it to the superclass. With no variables,
 * setVariable reports every id as handled and executeBindings only clears the dirty flag. The
 * rebind cycle therefore exists only to end the initial pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class WifiManagementBindingImpl extends WifiManagementBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Every child view is found by id, in slots 1 to 13; slot 0 is the root, which needs no
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_icon_chooser_item_linear_layout, 1);
        // This entry names the title id through the fully qualified R class, which is the same
        // class the import brings in for the other entries.
        sViewsWithIds.put(it.wind.valvoNix.R.id.title, 2);
        sViewsWithIds.put(R.id.title_info, 3);
        sViewsWithIds.put(R.id.group_wifi_list, 4);
        sViewsWithIds.put(R.id.wifi_list, 5);
        sViewsWithIds.put(R.id.group_advanced_settings, 6);
        sViewsWithIds.put(R.id.advanced_settings_top_divider, 7);
        sViewsWithIds.put(R.id.advanced_settings_section_title, 8);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh, 9);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_container, 10);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_title, 11);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_label, 12);
        sViewsWithIds.put(R.id.advanced_settings_optimize_card_split_mesh_arrow, 13);
    }

    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public WifiManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is the highest slot index, 13, plus one for the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public WifiManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slot numbers jump around (9, 13,
        // 10, and so on); reordering them would hand views to the wrong fields or fail the casts.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[9]
                , (android.widget.ImageView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[6]
                , (androidx.constraintlayout.widget.Group) bindings[4]
                , (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x1 and requests a rebind, so the pending state is cleared once the first pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No setter exists here, so the value is dropped and true is returned for any id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is nothing to observe.
        return false;
    }

    @Override
    public void executeBindings() {
        // The only work is dropping the pending bits, so hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
