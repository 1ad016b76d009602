/*
 * Holds the same binding logic as DalvaraBottomNavBarItemBindingImpl: the same six view slots,
 * dirty bits and adapter calls. Setters record a value, mark one bit in mDirtyFlags (0x1 icon, 0x2
 * badge drawable, 0x4 badge text, 0x8 badge visibility) and request a rebind. executeBindings then
 * swaps the mask out under the lock and refreshes only the affected views. 0x10 forces every
 * update and is set by invalidateAll, which the constructor calls so the first pass covers all
 * values.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class DalvaraBottomNavBarItemBindingSw600dpImpl extends DalvaraBottomNavBarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Initial value of all ones keeps hasPendingBindings true until invalidateAll in the
     * constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Id-mapped views: animationView goes to slot 3, menu_label to 4 and margin to 5; slots 0,
        // 1 and 2 hold the root, button and textView15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animationView, 3);
        sViewsWithIds.put(R.id.menu_label, 4);
        sViewsWithIds.put(R.id.margin, 5);
    }

    public DalvaraBottomNavBarItemBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots, indices 0 to 5, matching what the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a setter racing with this pass
        // either lands in this snapshot or leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = mIcon;
        android.graphics.drawable.Drawable badgeDrawable = mBadgeDrawable;
        java.lang.String badge = mBadge;
        java.lang.Boolean badgeVisibility = mBadgeVisibility;
        int badgeVisibilityViewVISIBLEViewGONE = 0;

        // Only badge visibility needs a derived value; null unboxes to false, so for example an
        // unset or null visibility yields View.GONE on textView15.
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


        // Masks combine one value bit with 0x10; after setBadge("3") alone the mask is 0x4, so
        // only the 0x14 branch runs and just the badge text changes.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.button, icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Background, text and visibility of textView15 are driven by three separate values,
            // so changing one leaves the others as last bound.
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
            // The mask is read under the same lock the setters use, so a bit set on another thread
            // is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x10 alone satisfies every mask tested in executeBindings, so the individual
                // value bits need not be kept.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 36, 9, 8 and 10 route to the four setters; any other id returns false without
        // touching state, and a wrongly typed value for a known id throws ClassCastException.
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
        // Storing the field before marking the bit ensures the scheduled pass reads the new icon;
        // notifyPropertyChanged(36) alerts registered property listeners.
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

    private DalvaraBottomNavBarItemBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // These views were located by tag in mapBindings, so the tags are cleared once the views
        // are held in fields.
        this.button.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView15.setTag(null);
        // Associates the root with this binding so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
        // Must run last so every field and view reference is set before the first full pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing observable is registered, so no field change ever
        // needs a rebind.
        return false;
    }
}
