/*
 * Binds a fixed bottom-sheet layout to typed references, with no data variables. The layout holds
 * a ConstraintLayout container, two buttons, three text views and a ThresholdGridLayout. The short
 * constructor maps the inflated tree into an eight-slot array, with the root in slot 0 and the
 * listed ids in slots 1 to 7. The long constructor passes those views to the superclass by
 * position. The dirty flag only records that a rebind is pending; executeBindings clears it and
 * writes no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.myline.lineinfoflow.view.editthresholdmodal.view.ThresholdGridLayout;

public class ThresholdBottomSheetBindingImpl extends ThresholdGlobalBodyBottomSheetBinding {

    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.global_threshold_title, 1);
        viewIds.put(R.id.global_threshold_description, 2);
        viewIds.put(R.id.threshold_gl, 3);
        viewIds.put(R.id.reminder_call_number_tv, 4);
        viewIds.put(R.id.bottom_sheet_layout_btn, 5);
        viewIds.put(R.id.save_button, 6);
        viewIds.put(R.id.cancel_button, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ThresholdBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    public ThresholdBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5, the bottom_sheet_layout_btn id, goes first as the ConstraintLayout; changes to
        // the id table and to these casts must be made together or a cast fails at construction.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (Button) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (Button) bindings[6]
            , (ThresholdGridLayout) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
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
        // Any id is reported as set, though nothing is stored.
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
