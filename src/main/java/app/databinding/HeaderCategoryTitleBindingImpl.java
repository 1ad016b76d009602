/*
 * Writes a title string and a text colour into the subscriptionServicesTitle TextView, while the
 * decorator view is only looked up. setTitle and setColor each store their value, mark their own
 * dirty bit and request a rebind. executeBindings snapshots and clears the bits under the instance
 * lock, then updates only the text or the colour that changed. invalidateAll marks bit 0x4, which
 * both update masks include, so the first pass after construction writes both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class HeaderCategoryTitleBindingImpl extends HeaderCategoryTitleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the decorator needs an id-to-slot entry; slot 1, the title view, is not in this map
        // and has its tag cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_line_title_decorator, 2);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HeaderCategoryTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root layout at 0, title at 1, decorator at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public HeaderCategoryTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subscriptionServicesTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 matches both masks (0x5 and 0x6), so a full invalidation rewrites both the
            // text and the colour.
            mDirtyFlags = 0x4L;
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
        // The colour id needs an Integer; a null value fails when it is unboxed to int for
        // setColor.
        if (40 == variableId) {
            setTitle((String) variable);
        } else if (12 == variableId) {
            setColor((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setColor(int Color) {
        // The colour is a primitive, so there is no null case, and any int, including 0, is
        // applied as given.
        this.mColor = Color;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so setters racing with this pass re-mark their bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        int color = mColor;

        // Example: setTitle alone leaves 0x1; 0x1 & 0x5 is non-zero and 0x1 & 0x6 is zero, so only
        // the text is written and the colour stays as it was.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subscriptionServicesTitle, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.subscriptionServicesTitle.setTextColor(color);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
