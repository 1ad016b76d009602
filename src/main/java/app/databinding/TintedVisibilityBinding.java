/*
 * Binds a two-view layout, a ConstraintLayout container and a colour View, to two variables. An
 * int index becomes the colour view's background, and a Boolean shows or hides the container.
 * setVariable sends ids 12 and 43 to setIndex and setEnabled. Each setter records its value, sets
 * its dirty bit and requests a rebind. executeBindings later reads the bits and updates only the
 * views whose inputs changed. Bit 0x1 marks the index, 0x2 the Boolean and 0x4 a full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

public class TintedVisibilityBinding extends MovementsSeparatorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; both views are found through their tags, so mapBindings gets
        // a null id map and two slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.view.View colorView;

    public TintedVisibilityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public TintedVisibilityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Both views have their mapping tags cleared before setRootTag ties this binding to root.
        this.container.setTag(null);
        this.colorView = (android.view.View) bindings[1];
        this.colorView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for everything, so both the 0x6 and 0x5 tests in executeBindings pass
                // on the first rebind.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            // The Integer is unboxed into an int, so a null value throws NullPointerException and
            // a value of another type throws ClassCastException.
            setIndex((Integer) variable);
        }
        else if (43 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIndex(int Color) {
        this.mIndex = Color;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 12 as setVariable, so property listeners see which variable changed.
        notifyPropertyChanged(12);
        // Flags are ORed, so several setter calls before a rebind merge into one pass.
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable Boolean Visibility) {
        this.mEnabled = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter called during the pass sets
            // fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        int index = mIndex;
        java.lang.Boolean enabled = mEnabled;
        boolean enabledIsNull = false;
        int enabledVisibility = 0;
        int containerVisibility = 0;

        // the container is gone while Enabled is null or false
        if ((dirtyFlags & 0x6L) != 0) {
                enabledIsNull = enabled == null;
                if ((dirtyFlags & 0x6L) != 0) {
                    if (enabledIsNull) {
                            // 0x10 marks a null Boolean and 0x8 a non-null one; only 0x8 is tested
                            // below, to decide whether unboxing is needed.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
                if ((dirtyFlags & 0x8L) != 0) {
                    if (enabledValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                enabledVisibility = enabledValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Worked example for setEnabled(false): the flags are 0x2, the value is non-null
                // so 0x8 is set, enabledVisibility becomes GONE and the container hides. For
                // setEnabled(null), unboxing is skipped and the result is GONE directly.
                containerVisibility = enabledIsNull ? View.GONE : enabledVisibility;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        // 0x5 means index or full invalidation. setEnabled alone (0x2) leaves the background
        // untouched, while setIndex sets 0x1 and the index is turned into a ColorDrawable.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.colorView, Converters.convertColorToDrawable(index));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
