/*
 * Binds the service detail bottom sheet layout: a NestedScrollView root and fourteen id-tagged
 * views held by the superclass. These are a title, close icon, divider, guidelines, name, status,
 * dates, descriptions and a deactivate button. mapBindings gathers them into a 15-slot array, and
 * the long constructor casts and forwards them. No variables are bound, so rebinding only clears a
 * single dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class ServiceDetailBottomSheetBinding2 extends ServiceDetailBottomSheetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 14 go to ids and slot 0 to the root, hence the count 15 in mapBindings;
        // adding an id means extending both.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSheetTitle, 1);
        sViewsWithIds.put(R.id.bottomSheetClose, 2);
        sViewsWithIds.put(R.id.bottomSheetDivider, 3);
        sViewsWithIds.put(R.id.leftGuideline, 4);
        sViewsWithIds.put(R.id.rightGuideline, 5);
        sViewsWithIds.put(R.id.status, 6);
        sViewsWithIds.put(R.id.serviceName, 7);
        sViewsWithIds.put(R.id.activationDateLabel, 8);
        sViewsWithIds.put(R.id.activationDate, 9);
        sViewsWithIds.put(R.id.shortDescriptionLabel, 10);
        sViewsWithIds.put(R.id.shortDescription, 11);
        sViewsWithIds.put(R.id.longDescriptionLabel, 12);
        sViewsWithIds.put(R.id.longDescription, 13);
        sViewsWithIds.put(R.id.deactivate_btn, 14);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    public ServiceDetailBottomSheetBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null, so mapBindings resolves no included layouts, only the root and the
        // ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ServiceDetailBottomSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: activationDate in slot
        // 9 is passed before activationDateLabel in slot 8. A cast fails at runtime if the layout
        // holds a different view class under that id.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // The root is slot 0; its mapping tag is cleared before setRootTag attaches this binding
        // to the root view.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones flags left by the field initializer with 0x1 and schedules the
        // first rebind.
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
            // Nonzero from construction until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and keeps nothing, since this layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expression is evaluated here; resetting the flag alone ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
