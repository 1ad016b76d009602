/*
 * Binds the four values to the item layout's views through a bit mask of pending changes. Each
 * setter stores its value, sets its bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears the mask under the object lock and updates only the views whose bits are
 * set. Bits 0x1, 0x2, 0x4 and 0x8 belong to icon, badge drawable, badge text and badge visibility,
 * and 0x10 marks a full refresh that every tested mask includes. The constructor resolves views
 * from the layout, then calls invalidateAll so the first pass writes all four values.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class DalvaraBottomNavBarItemBindingImpl extends DalvaraBottomNavBarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Views found by id rather than by tag: mapBindings puts animationView in slot 3,
        // menu_label in 4 and margin in 5, while slots 0 to 2 hold the root, button and
        // textView15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animationView, 3);
        sViewsWithIds.put(R.id.menu_label, 4);
        sViewsWithIds.put(R.id.margin, 5);
    }

    public DalvaraBottomNavBarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering the slots 0 through 5 that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a setter running on another thread
        // after the snapshot sets its bit anew and is applied in a later pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = mIcon;
        android.graphics.drawable.Drawable badgeDrawable = mBadgeDrawable;
        java.lang.String badge = mBadge;
        java.lang.Boolean badgeVisibility = mBadgeVisibility;
        int badgeVisibilityViewVISIBLEViewGONE = 0;

        // Recomputed when either its own bit or the full-refresh bit is set; safeUnbox turns null
        // into false, so setBadgeVisibility(null) hides textView15 with View.GONE.
        if ((dirtyFlags & 0x18L) != 0) {
            boolean badgeVisibility_d = ViewDataBinding.safeUnbox(badgeVisibility);
            if ((dirtyFlags & 0x18L) != 0) {
                if (badgeVisibility_d) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            badgeVisibilityViewVISIBLEViewGONE = badgeVisibility_d ? View.VISIBLE : View.GONE;
        }


        // Each mask pairs one value bit with 0x10; after setIcon alone the mask is 0x1, so 0x11
        // matches but 0x12, 0x14 and 0x18 do not, and only button changes.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.button, icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // textView15 carries the badge: its background, text and visibility each come from a
            // separate value and refresh independently.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textView15, badgeDrawable);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, badge);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.textView15.setVisibility(badgeVisibilityViewVISIBLEViewGONE);
        }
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
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment is enough because 0x10 alone selects every update in
                // executeBindings; it also replaces the initial all-ones mask.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Numeric ids select the bindable variable; an unknown id returns false and changes
        // nothing, while a value of the wrong type for a known id throws ClassCastException at the
        // cast.
        if (36 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (9 == variableId) {
            setBadgeDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (8 == variableId) {
            setBadge((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setBadgeVisibility((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        // The field is written before the bit is set, so the pass scheduled by requestRebind reads
        // the new value; notifyPropertyChanged(36) informs any registered property listeners.
        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setBadgeDrawable(@Nullable android.graphics.drawable.Drawable BadgeDrawable) {
        this.mBadgeDrawable = BadgeDrawable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setBadge(@Nullable java.lang.String Badge) {
        this.mBadge = Badge;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBadgeVisibility(@Nullable java.lang.Boolean BadgeVisibility) {
        this.mBadgeVisibility = BadgeVisibility;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    private DalvaraBottomNavBarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings has already found these tagged views, so their tags are cleared here.
        this.button.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView15.setTag(null);
        // Links the root view to this binding so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Sets the mask to 0x10 and schedules the first pass, which writes all four values even if
        // none was set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable objects are registered and there is never a
        // field change to handle.
        return false;
    }
}
