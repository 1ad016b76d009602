/*
 * Binds the debits and credits layout. A static table puts the root linear layout, an included
 * label-value header and three views by id into five slots. The constructor passes the typed views
 * to the abstract parent, clears the root's tag and invalidates, so the first pass styles the
 * header. Dirty state is a bit mask under the instance lock: 0x2 asks for the header's fixed
 * label, colours, sizes and flags, and 0x1 records a change reported by the header.
 * executeBindings takes and clears the mask, applies the styling only when 0x2 is set, and always
 * flushes the header.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutTreDebitsAndCreditsBindingImpl extends LayoutTreDebitsAndCreditsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root linear layout, which holds the include directly, 1 the header
        // binding, and 2 to 4 the views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"header_label_value_with_padding"},
            new int[] {1},
            new int[] {it.wind.valvoNix.R.layout.header_label_value_with_padding});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(it.wind.valvoNix.R.id.no_movements, 2);
        sViewsWithIds.put(it.wind.valvoNix.R.id.current_movements, 3);
        sViewsWithIds.put(it.wind.valvoNix.R.id.last_movements, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTreDebitsAndCreditsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the five-slot array before the private constructor
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutTreDebitsAndCreditsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order. Slot 1 is the header, 3 current_movements, 4
        // last_movements and 2 no_movements. The 1 is the one observed field, the header.
        super(bindingComponent, root, 1
            , (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view; setRootTag then stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because it touches the header and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1, while the header is invalidated directly on
                // the next line.
                mDirtyFlags = 0x2L;
        }
        creditHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work means a nonzero mask here or unfinished bindings in the header.
        if (creditHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value are not stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes with the same lifecycle owner.
        creditHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header, the only observed field.
                return onChangeCreditHeader((it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCreditHeader(it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding CreditHeader, int fieldId) {
        // Only BR._all, id 0, marks the header dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so bits set during this pass are kept for the next.
            mDirtyFlags = 0;
        }
        // Set only by invalidateAll or the initial mask. getDimension returns the dimen_m and
        // dimen_smm sizes already converted to pixels as floats. A header-only change, mask 0x1,
        // skips all nine calls.
        if ((dirtyFlags & 0x2L) != 0) {
            this.creditHeader.setLabel(getRoot().getResources().getString(it.wind.valvoNix.R.string.current_month));
            this.creditHeader.setLabelAllCaps(false);
            this.creditHeader.setValueAllCaps(false);
            this.creditHeader.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.creditHeader.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.creditHeader.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.creditHeader.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.creditHeader.setSeparator(true);
            this.creditHeader.setVisibility(true);
        }
        // Always runs, so the header applies the nine values just set along with any pending
        // changes of its own.
        executeBindingsOn(creditHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): creditHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
