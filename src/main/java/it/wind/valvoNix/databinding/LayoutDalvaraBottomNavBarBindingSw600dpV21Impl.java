/*
 * Binds a bottom navigation bar whose four entries (home, ricarica, offerte, will) are the same
 * item layout included four times in one LinearLayout, plus a floating action button found by the
 * id winday. The constructor fills a seven-slot array from the view tree, passes item bindings and
 * the button to the superclass, clears tags and calls invalidateAll to set the full-refresh bit.
 * Setters and child callbacks set bits in mDirtyFlags under the instance lock. executeBindings
 * swaps them out and applies the fixed icons and badges on a full refresh, sets the will icon when
 * it or a full refresh is pending, then binds the children.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

/**
 * Declares only the root reference and the dirty bits; item bindings, the button, the LinearLayout
 * field and mWillIcon are inherited.
 */
public class LayoutDalvaraBottomNavBarBindingSw600dpV21Impl extends LayoutDalvaraBottomNavBarBinding {

    /**
     * Seven slots: slot 1 is the LinearLayout holding four item includes at slots 2 to 5, and slot
     * 6 is reserved for the view with id winday.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"dalvara_bottom_nav_bar_item", "dalvara_bottom_nav_bar_item", "dalvara_bottom_nav_bar_item", "dalvara_bottom_nav_bar_item"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.dalvara_bottom_nav_bar_item,
                R.layout.dalvara_bottom_nav_bar_item,
                R.layout.dalvara_bottom_nav_bar_item,
                R.layout.dalvara_bottom_nav_bar_item});
        // Views without a binding tag are found by id; winday is stored in slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.winday, 6);
    }
    /**
     * Root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutDalvaraBottomNavBarBindingSw600dpV21Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-entry array; the count must cover the highest slot index, 6,
        // used by winday.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutDalvaraBottomNavBarBindingSw600dpV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, one per item binding, matching onFieldChange
        // cases 0 to 3. Slots map as home=2, offerte=4, ricarica=3, will=5, button=6. The four
        // container arguments are null, so those inherited fields stay null here.
        super(bindingComponent, root, 4
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (android.widget.LinearLayout) bindings[1]
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            );
        // Clears the marker tag mapBindings used to find this view.
        this.mainBottomNavigationViewInner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x20 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: earlier bits are discarded because 0x20 already
                // forces every block in executeBindings, the will icon included.
                mDirtyFlags = 0x20L;
        }
        // Each child is reset as well, so it rebinds in full when executeBindingsOn reaches it.
        home.invalidateAll();
        ricarica.invalidateAll();
        offerte.invalidateAll();
        will.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are tested first under the lock; the children are tested
        // afterwards, and the first true returns immediately.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (home.hasPendingBindings()) {
            return true;
        }
        if (ricarica.hasPendingBindings()) {
            return true;
        }
        if (offerte.hasPendingBindings()) {
            return true;
        }
        if (will.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 is the only one accepted, the same id setWillIcon reports. Casting a
        // non-Drawable throws ClassCastException; null is accepted.
        if (11 == variableId) {
            setWillIcon((Drawable) variable);
        }
        else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWillIcon(@Nullable Drawable WillIcon) {
        // Stored before the lock is taken; only the value present when executeBindings runs gets
        // bound.
        this.mWillIcon = WillIcon;
        synchronized(this) {
            // Example: with only 0x10 pending, 0x10 & 0x20 = 0 skips the fixed block and 0x10 &
            // 0x30 = 0x10 runs will.setIcon.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the item bindings use the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        home.setLifecycleOwner(lifecycleOwner);
        ricarica.setLifecycleOwner(lifecycleOwner);
        offerte.setLifecycleOwner(lifecycleOwner);
        will.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids map as will=0, home=1, ricarica=2, offerte=3, the same order as bits 0x1, 0x2, 0x4,
        // 0x8. Unlisted ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeWill((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
            case 1 :
                return onChangeHome((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
            case 2 :
                return onChangeRicarica((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
            case 3 :
                return onChangeOfferte((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWill(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding Will, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false without touching the bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHome(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding Home, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRicarica(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding Ricarica, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets ricarica's bit, which keeps hasPendingBindings true until the next
                    // executeBindings.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferte(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding Offerte, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so bits set during the update below
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read without the lock, after the snapshot; the latest stored icon is used.
        android.graphics.drawable.Drawable willIcon = mWillIcon;

        // The 0x20 bit is set by invalidateAll, so the drawables and badge string are fetched from
        // resources only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {
            this.home.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_home_selector));
            this.home.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.home.setBadgeVisibility(false);
            this.offerte.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_offer_selector));
            this.offerte.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.offerte.setBadgeVisibility(false);
            this.ricarica.setIcon(getDrawableFromResource(getRoot(), R.drawable.ic_recharge_selector));
            this.ricarica.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.ricarica.setBadgeVisibility(false);
            // will gets no icon in this block; its icon is handled separately through mWillIcon.
            this.will.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.will.setBadgeVisibility(false);
        }
        // 0x30 is 0x10 | 0x20. Either a setWillIcon call or a full refresh sets the will icon,
        // even when mWillIcon is still null.
        if ((dirtyFlags & 0x30L) != 0) {
            this.will.setIcon(willIcon);
        }
        // Child bindings run last, after the setters above have given them their new values.
        executeBindingsOn(home);
        executeBindingsOn(ricarica);
        executeBindingsOn(offerte);
        executeBindingsOn(will);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): will
        flag 1 (0x2L): Home
        flag 2 (0x4L): Ricarica
        flag 3 (0x8L): Offerte
        flag 4 (0x10L): willIcon
        flag 5 (0x20L): null
    flag mapping end*/
}
