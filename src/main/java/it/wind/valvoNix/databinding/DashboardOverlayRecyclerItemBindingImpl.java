/*
 * Concrete binding for the overlay list item: it locates the root ConstraintLayout and sixteen
 * ID'd views once, passes them to the base class, and does nothing else. There are no variables or
 * observed fields, so the dirty flag holds only a full-refresh bit and executeBindings just clears
 * it. Nothing in this class writes to the views.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class DashboardOverlayRecyclerItemBindingImpl extends DashboardOverlayRecyclerItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; every view other than the root is found by its ID.
        sIncludes = null;
        // Slot numbers run 1 to 16 and slot 0 is the root, which gives the array size of 17 used
        // by the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.widget_back, 1);
        sViewsWithIds.put(R.id.widget_circular_progress_bar, 2);
        sViewsWithIds.put(R.id.label_limited, 3);
        sViewsWithIds.put(R.id.label_available, 4);
        sViewsWithIds.put(R.id.label_total, 5);
        sViewsWithIds.put(R.id.casatre_day_description, 6);
        sViewsWithIds.put(R.id.label_unlimited_ita, 7);
        sViewsWithIds.put(R.id.label_unlimited_available_ita, 8);
        sViewsWithIds.put(R.id.label_unlimited_total_ita, 9);
        sViewsWithIds.put(R.id.label_unlimited_available_casatre_label_ita, 10);
        sViewsWithIds.put(R.id.casatre_day_description_unl_ita, 11);
        sViewsWithIds.put(R.id.label_unlimited_eng, 12);
        sViewsWithIds.put(R.id.label_unlimited_available_eng, 13);
        sViewsWithIds.put(R.id.label_unlimited_total_eng, 14);
        sViewsWithIds.put(R.id.label_unlimited_total_casatre_label_eng, 15);
        sViewsWithIds.put(R.id.casatre_day_description_unl_eng, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DashboardOverlayRecyclerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type its base-class parameter expects, following the base
     * constructor's parameter order rather than slot order. For example, the first TextView
     * parameter receives slot 6 (casatre_day_description), and the two CustomGauge parameters come
     * from slots 1 and 2.
     */
    private DashboardOverlayRecyclerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (pl.pawelkleczkowski.customgauge.CustomGauge) bindings[1]
            , (pl.pawelkleczkowski.customgauge.CustomGauge) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0 is the only flag and means a full refresh; the rebind that follows only clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True between an invalidation and the next executeBindings, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored; every id is answered with true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock; no view is written because no bound values exist here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
