/*
 * Applies the separator's color and visibility to two views, tracking which values changed in a
 * dirty-flag bitmask so that executeBindings touches only what changed. Each setter stores its
 * value, sets its bit (0x1 for color, 0x2 for visibility), notifies observers and requests a
 * rebind. invalidateAll sets 0x4, and every update branch also tests that bit, so the first pass
 * after construction writes both views. executeBindings copies the mask and clears it under the
 * lock before reading the fields. The lock on this guards only the mask, not the stored values.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

public class TreMovementsRecyclerViewSeparatorBindingImpl extends TreMovementsRecyclerViewSeparatorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * It starts with every bit set, so hasPendingBindings reports work even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    public TreMovementsRecyclerViewSeparatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The library collects two views from the layout: slot 0 is the root and slot 1 is the
        // separator view. With no id table, both views are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TreMovementsRecyclerViewSeparatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that mapBindings used to locate these views are cleared once the views are held
        // in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing loses nothing, because each update check includes 0x4.
            mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 18 and 85 are the same ids that setColor and setVisibility pass to
        // notifyPropertyChanged. Any other id returns false and leaves the state unchanged.
        if (18 == variableId) {
            setColor((int) variable);
        }
        else if (85 == variableId) {
            setVisibility((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setVisibility(@Nullable java.lang.Boolean Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorLocal = mColor;
        int boundViewVisibility = 0;
        java.lang.Boolean visibilityLocal = mVisibility;            int boundViewVisibility1 = 0;
            boolean boundViewVisibility2 = false;
        boolean boundViewVisibility1Boolean = false;

        // 0x6 is the visibility bit 0x2 plus the invalidate bit 0x4. A null value marks branch bit
        // 0x10 and a non-null value marks 0x8. Only the 0x8 path goes on to read the Boolean.
        if ((dirtyFlags & 0x6L) != 0) {
                // read visibility == null
                boundViewVisibility2 = (visibilityLocal) == (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(boundViewVisibility2) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }

        // Because only non-null values reach this block, safeUnbox here just yields the Boolean's
        // own value.
        if ((dirtyFlags & 0x8L) != 0) {
                // read visibility
                boundViewVisibility1Boolean = ViewDataBinding.safeUnbox(visibilityLocal);


                if((dirtyFlags & 0x8L) != 0) {
                    if(boundViewVisibility1Boolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read visibility ? View.VISIBLE : View.GONE
                boundViewVisibility = ((boundViewVisibility1Boolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // read visibility == null ? View.GONE : (visibility ? View.VISIBLE : View.GONE)
                boundViewVisibility1 = ((boundViewVisibility2) ? (android.view.View.GONE) : (boundViewVisibility));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility is set on the root layout, not on the separator line, so a hidden row
            // collapses its whole space.
            this.mboundView0.setVisibility(boundViewVisibility1);
        }
        // 0x5 is the color bit plus the invalidate bit, so a change to visibility alone leaves the
        // background as it is. For example, setColor(0xFFCCCCCC) sets bit 0x1, and the separator
        // gets a ColorDrawable of that color.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(colorLocal));
        }
    }
}
