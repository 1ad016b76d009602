/*
 * Binds the dashboard overlay layout: a FrameLayout root holding a LinearLayout row that includes
 * four copies of the overlay bottom-bar item layout, plus eight views looked up by ID.
 * Construction maps the inflated view tree into a 14-slot array and hands the slots to the base
 * class. It then invalidates everything so the first executeBindings pass gives each included item
 * a fixed icon and label. Each included item binding is observed as a local field: a change in one
 * sets its own dirty bit, and every rebind cascades into all four children. Every method here
 * reads or writes mDirtyFlags only inside synchronized(this).
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import it.wind.valvoNix.R;

public class DashboardOverlayLayoutBindingImpl extends DashboardOverlayLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the same 14 binding slots that the public constructor
        // passes to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // Slot 1, the buttons row, contains four includes of the same item layout, placed in slots
        // 2 to 5; mapBindings creates a child binding for each and stores it in that slot.
        sIncludes.setIncludes(1, 
            new String[] {"overlay_bottom_bar_item", "overlay_bottom_bar_item", "overlay_bottom_bar_item", "overlay_bottom_bar_item"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.overlay_bottom_bar_item,
                R.layout.overlay_bottom_bar_item, R.layout.overlay_bottom_bar_item,
                R.layout.overlay_bottom_bar_item});
        // Views that carry only an ID land in slots 6 to 13; slot 0 is the root and slot 1 is the
        // buttons row.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainContent, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.constraintLayout3, 9);
        sViewsWithIds.put(R.id.insight_summary_list, 10);
        sViewsWithIds.put(R.id.banner, 11);
        sViewsWithIds.put(R.id.roaming_separator, 12);
        sViewsWithIds.put(R.id.other_separator, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Walks the inflated tree once and collects the root, the buttons row, the four child bindings
     * and the ID'd views into an array indexed by the slot numbers above.
     */
    public DashboardOverlayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DashboardOverlayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, one per included item binding, matching
        // cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) bindings[3]
            , (it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.OverlayBanner) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) bindings[5]
            , (android.view.View) bindings[13]
            , (it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) bindings[4]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags on the buttons row and the root removes the markers that mapBindings
        // used to find them.
        this.buttonsLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with the single full-refresh bit and schedules
        // the first binding pass.
        invalidateAll();
    }

    /**
     * Sets only bit 4 (0x10), which executeBindings treats as "apply every icon and label", and so
     * drops any pending child-change bits. Each included binding is also invalidated so its own
     * bindings rerun, and then a rebind of this binding is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        infoButton.invalidateAll();
        addButton.invalidateAll();
        roamingNationalButton.invalidateAll();
        otherButton.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the four child bindings
     * does; the checks stop at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (infoButton.hasPendingBindings()) {
            return true;
        }
        if (addButton.hasPendingBindings()) {
            return true;
        }
        if (roamingNationalButton.hasPendingBindings()) {
            return true;
        }
        if (otherButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Nothing is stored here; every variable id is answered with true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Forwards the owner to each included binding so observers inside the bottom-bar items follow
     * the same lifecycle as this layout.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        infoButton.setLifecycleOwner(lifecycleOwner);
        addButton.setLifecycleOwner(lifecycleOwner);
        roamingNationalButton.setLifecycleOwner(lifecycleOwner);
        otherButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each observed field slot to its child: 0 roamingNationalButton, 1 otherButton, 2
     * infoButton, 3 addButton. An unknown slot returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoamingNationalButton((it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) object, fieldId);
            case 1 :
                return onChangeOtherButton((it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) object, fieldId);
            case 2 :
                return onChangeInfoButton((it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) object, fieldId);
            case 3 :
                return onChangeAddButton((it.wind.valvoNix.databinding.OverlayBottomBarItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0 only for field id 0, which the data binding library uses for a change to the
     * whole object; any other field id is ignored and returns false. Example: onFieldChange(0,
     * item, 0) turns mDirtyFlags 0x0 into 0x1 and returns true.
     */
    private boolean onChangeRoamingNationalButton(it.wind.valvoNix.databinding.OverlayBottomBarItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for roamingNationalButton, here setting bit 1 (0x2).
     */
    private boolean onChangeOtherButton(it.wind.valvoNix.databinding.OverlayBottomBarItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for infoButton, setting bit 2 (0x4).
     */
    private boolean onChangeInfoButton(it.wind.valvoNix.databinding.OverlayBottomBarItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for addButton, setting bit 3 (0x8).
     */
    private boolean onChangeAddButton(it.wind.valvoNix.databinding.OverlayBottomBarItemBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the dirty bits and clears them under the lock, so a change that arrives during the
     * pass sets a fresh bit for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full refresh reapplies the icons and labels; a child-change bit alone (0x1 to
        // 0x8) skips this block and reaches only the cascade below. Example: flags 0x14 pass
        // through bit 4 and reload all four items.
        if ((dirtyFlags & 0x10L) != 0) {
            // Icons load through AppCompatResources so vector drawables work on older API levels,
            // and strings come from the root view's resources, so both follow the current
            // configuration.
            this.addButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_overlay_add));
            this.addButton.setText(getRoot().getResources().getString(R.string.dashboard_overlay_bottom_bar_add_label));
            this.infoButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_overlay_info));
            this.infoButton.setText(getRoot().getResources().getString(R.string.dashboard_overlay_bottom_bar_info_label));
            this.otherButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_overlay_other));
            this.otherButton.setText(getRoot().getResources().getString(R.string.dashboard_overlay_bottom_bar_other_label));
            this.roamingNationalButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_overlay_roaming));
            this.roamingNationalButton.setText(getRoot().getResources().getString(R.string.dashboard_overlay_bottom_bar_roaming_label));
        }
        // Runs each included binding's pending work right after this one, always in the order
        // infoButton, addButton, roamingNationalButton, otherButton.
        executeBindingsOn(infoButton);
        executeBindingsOn(addButton);
        executeBindingsOn(roamingNationalButton);
        executeBindingsOn(otherButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roamingNationalButton
        flag 1 (0x2L): otherButton
        flag 2 (0x4L): infoButton
        flag 3 (0x8L): addButton
        flag 4 (0x10L): null
    flag mapping end*/
}
