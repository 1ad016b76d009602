/*
 * Binds a bottom navigation bar layout that holds four included tab item bindings, each in its own
 * container, plus one selector image per tab. The static tables map layout indexes to the included
 * item layouts and to views found by id. mapBindings fills one 13-slot array, and the private
 * constructor casts those slots into the superclass fields. A dirty-flag mask records which tab
 * bindings changed and is guarded by synchronizing on this. executeBindings reads and clears that
 * mask, applies fixed badge defaults on a full invalidation, then runs each tab's own pending
 * bindings.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class LayoutDalvaraBottomNavBarBindingImpl extends LayoutDalvaraBottomNavBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: index 0 is the root, 1 to 4 the tab containers, 5 to 8 the included tab
        // items and 9 to 12 the selector images. The same count is passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Each container index from 1 to 4 includes one item layout, placed at binding slot 5 to
        // 8. Container 1 holds slot 5, container 2 holds slot 6, and so on.
        sIncludes.setIncludes(1, 
            new String[] {"dalvara_bottom_nav_bar_item"},
            new int[] {5},
            new int[] {R.layout.dalvara_bottom_nav_bar_item});
        sIncludes.setIncludes(2, 
            new String[] {"dalvara_bottom_nav_bar_item"},
            new int[] {6},
            new int[] {R.layout.dalvara_bottom_nav_bar_item});
        sIncludes.setIncludes(3, 
            new String[] {"dalvara_bottom_nav_bar_item"},
            new int[] {7},
            new int[] {R.layout.dalvara_bottom_nav_bar_item});
        sIncludes.setIncludes(4, 
            new String[] {"dalvara_bottom_nav_bar_item"},
            new int[] {8},
            new int[] {R.layout.dalvara_bottom_nav_bar_item});
        // Views that are found only by id and carry no binding expression get slots 9 to 12 in the
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.firstSelector, 9);
        sViewsWithIds.put(R.id.secondSelector, 10);
        sViewsWithIds.put(R.id.thirdSelector, 11);
        sViewsWithIds.put(R.id.fourthSelector, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutDalvaraBottomNavBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy once and returns the array that the private
        // constructor indexes into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutDalvaraBottomNavBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, one per included tab binding, matching
        // localFieldId 0 to 3 in onFieldChange. The casts follow the superclass parameter order of
        // selector, item, container for each tab, so the first tab uses slots 9, 5, 1 and the
        // fourth uses 12, 8, 4.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[9]
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        // The tags that were used to locate bound views are cleared once the views are captured;
        // the root is tagged separately by setRootTag below.
        this.firstTabContainer.setTag(null);
        this.fourthTabContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondTabContainer.setTag(null);
        this.thirdTabContainer.setTag(null);
        setRootTag(root);
        // Starts from a full invalidation, so the first executeBindings pass applies the badge
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-rebind flag. It is assigned rather than ORed, which drops any
            // per-tab flags, because the four children are invalidated directly below.
            mDirtyFlags = 0x10L;
        }
        firstTab.invalidateAll();
        secondTab.invalidateAll();
        thirdTab.invalidateAll();
        fourthTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts if it is in this binding's own flags or in any included tab; the
            // checks run in order and stop at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstTab.hasPendingBindings()) {
            return true;
        }
        if (secondTab.hasPendingBindings()) {
            return true;
        }
        if (thirdTab.hasPendingBindings()) {
            return true;
        }
        if (fourthTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included tab gets the same owner, so their observable bindings follow the same
        // lifecycle as this bar.
        super.setLifecycleOwner(lifecycleOwner);
        firstTab.setLifecycleOwner(lifecycleOwner);
        secondTab.setLifecycleOwner(lifecycleOwner);
        thirdTab.setLifecycleOwner(lifecycleOwner);
        fourthTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping: 0 is third, 1 second, 2 first and 3 fourth. Any
        // other id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeThirdTab((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
            case 1 :
                return onChangeSecondTab((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
            case 2 :
                return onChangeFirstTab((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
            case 3 :
                return onChangeFourthTab((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThirdTab(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding ThirdTab, int fieldId) {
        // fieldId 0 means the whole child binding changed. Only in that case is bit 0x1 set and
        // true returned, so that a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondTab(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding SecondTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstTab(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding FirstTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthTab(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding FourthTab, int fieldId) {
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
        // The mask is copied and zeroed under the lock, so changes that arrive during this pass
        // set fresh flags for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Badge defaults are applied only on a full invalidation (0x10). If only a per-tab flag
        // such as 0x4 is set, this block is skipped and just the child passes below run.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.firstTab.setBadgeDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            this.firstTab.setBadgeVisibility(false);
            this.fourthTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.fourthTab.setBadgeDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            this.fourthTab.setBadgeVisibility(false);
            this.secondTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.secondTab.setBadgeDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            this.secondTab.setBadgeVisibility(false);
            this.thirdTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.thirdTab.setBadgeDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            this.thirdTab.setBadgeVisibility(false);
        }
        // Each tab runs its own pending bindings after its badge values are set above, so those
        // values take effect in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstTab);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondTab);
        androidx.databinding.ViewDataBinding.executeBindingsOn(thirdTab);
        androidx.databinding.ViewDataBinding.executeBindingsOn(fourthTab);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ThirdTab
        flag 1 (0x2L): SecondTab
        flag 2 (0x4L): FirstTab
        flag 3 (0x8L): FourthTab
        flag 4 (0x10L): null
    flag mapping end*/
}
