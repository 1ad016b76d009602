/*
 * Binds a bottom navigation bar of four tab containers, each holding an included item binding and
 * a selector image. The constructor maps the 13 binding slots, registers the four item bindings as
 * contained children and calls invalidateAll, which sets the full-rebind bit 16 and resets each
 * child. On the first bind, and after each later invalidateAll, executeBindings pushes fixed
 * defaults into the four children: an empty-value string, a circle drawable and hidden badges. It
 * then runs each child's own pending bindings. Change callbacks from the children set bits 1 to 8
 * of mDirtyFlags, but executeBindings tests only bit 16, so those bits only make
 * hasPendingBindings report work until the next pass clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import it.wind.valvoNix.R;

public class DashboardTabsBinding extends LayoutDalvaraBottomNavBarBinding {

    /**
     * Maps container slots 1 to 4 to included item layouts whose bindings land at indexes 5 to 8.
     * It is filled in the static block.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Assigns the four selector view ids to binding indexes 9 to 12, so mapBindings can find these
     * views by id.
     */
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Pending work bits: 1 third tab, 2 second tab, 4 first tab, 8 fourth tab, 16 full rebind.
     * Read and written only inside synchronized(this).
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    public DashboardTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, indexes 0 to 12, which covers the highest index
        // used by includedLayouts and viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIds));
    }

    public DashboardTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 local fields, one per observed tab binding, then passes views in groups of
        // selector image, item binding and container. The first group, indexes 9, 5 and 1, pairs
        // the firstSelector id with the item included in slot 1.
        super(bindingComponent, root, 4, (ImageView) bindings[9], (DalvaraBottomNavBarItemBinding) bindings[5], (LinearLayout) bindings[1], (ImageView) bindings[12], (DalvaraBottomNavBarItemBinding) bindings[8], (LinearLayout) bindings[4], (ImageView) bindings[10], (DalvaraBottomNavBarItemBinding) bindings[6], (LinearLayout) bindings[2], (ImageView) bindings[11], (DalvaraBottomNavBarItemBinding) bindings[7], (LinearLayout) bindings[3]);
        // -1 sets every bit so the binding never looks clean before invalidateAll narrows it to
        // 16.
        this.mDirtyFlags = -1;
        // setContainedBinding ties each child to this binding; it runs after super, so the tab
        // fields are already assigned.
        setContainedBinding(this.firstTab);
        this.firstTabContainer.setTag(null);
        setContainedBinding(this.fourthTab);
        this.fourthTabContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.secondTab);
        this.secondTabContainer.setTag(null);
        setContainedBinding(this.thirdTab);
        this.thirdTabContainer.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view finds it.
        setRootTag(root);
        // Runs last, once every field is assigned, to schedule the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: any tab bits still pending are dropped, because the full
            // rebind covers them.
            this.mDirtyFlags = 16;
        }
        // Each child is reset too, so its own next executeBindings redoes all of its views.
        this.firstTab.invalidateAll();
        this.secondTab.invalidateAll();
        this.thirdTab.invalidateAll();
        this.fourthTab.invalidateAll();
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, under the lock; the children are asked only
        // when the flags are 0.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstTab.hasPendingBindings()) {
            return true;
        } else if (this.secondTab.hasPendingBindings()) {
            return true;
        } else if (this.thirdTab.hasPendingBindings()) {
            return true;
        } else if (this.fourthTab.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration slots, which are not in tab order: 0 third, 1
        // second, 2 first, 3 fourth. Unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onThirdTabChanged((DalvaraBottomNavBarItemBinding) object, fieldId);
            case 1:
                return onSecondTabChanged((DalvaraBottomNavBarItemBinding) object, fieldId);
            case 2:
                return onFirstTabChanged((DalvaraBottomNavBarItemBinding) object, fieldId);
            case 3:
                return onFourthTabChanged((DalvaraBottomNavBarItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onThirdTabChanged(DalvaraBottomNavBarItemBinding ThirdTab, int fieldId) {
        // Only fieldId 0, the library's all-properties change, counts. A specific property id
        // returns false and sets no bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 is never tested by executeBindings; it only keeps hasPendingBindings true
            // until the next pass zeroes the flags.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onSecondTabChanged(DalvaraBottomNavBarItemBinding SecondTab, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onFirstTabChanged(DalvaraBottomNavBarItemBinding FirstTab, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onFourthTabChanged(DalvaraBottomNavBarItemBinding FourthTab, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each child receives the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.firstTab.setLifecycleOwner(lifecycleOwner);
        this.secondTab.setLifecycleOwner(lifecycleOwner);
        this.thirdTab.setLifecycleOwner(lifecycleOwner);
        this.fourthTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and ignores the value, since this binding declares no
        // variables. Returning true reports the id as handled.
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change arriving during the
            // bind sets bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the full-rebind bit triggers these defaults, so tab changes alone never reapply
        // them.
        if ((dirtyFlags & 16) != 0) {
            this.firstTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.firstTab.setBadgeDrawable(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            // Only the first tab gets an error badge setting here; all four hide the normal badge.
            this.firstTab.setErrorBadgeVisibility(Boolean.FALSE);
            this.firstTab.setBadgeVisibility(Boolean.FALSE);
            this.fourthTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.fourthTab.setBadgeDrawable(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            this.fourthTab.setBadgeVisibility(Boolean.FALSE);
            this.secondTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.secondTab.setBadgeDrawable(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            this.secondTab.setBadgeVisibility(Boolean.FALSE);
            this.thirdTab.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.thirdTab.setBadgeDrawable(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.background_circle));
            this.thirdTab.setBadgeVisibility(Boolean.FALSE);
        }
        // The children run on every pass, whatever the flags hold; executeBindingsOn lets each
        // child do only its own pending work.
        ViewDataBinding.executeBindingsOn(this.firstTab);
        ViewDataBinding.executeBindingsOn(this.secondTab);
        ViewDataBinding.executeBindingsOn(this.thirdTab);
        ViewDataBinding.executeBindingsOn(this.fourthTab);
    }

    static {
        // Sized to 13, like the bindings array.
        ViewDataBinding.IncludedLayouts includedLayouts2 = new ViewDataBinding.IncludedLayouts(13);
        includedLayouts = includedLayouts2;
        // Slot 1 includes one dalvara_bottom_nav_bar_item whose binding goes to index 5; slots 2,
        // 3 and 4 map in the same way to 6, 7 and 8.
        includedLayouts2.setIncludes(1, new String[]{"dalvara_bottom_nav_bar_item"}, new int[]{5}, new int[]{R.layout.dalvara_bottom_nav_bar_item});
        includedLayouts.setIncludes(2, new String[]{"dalvara_bottom_nav_bar_item"}, new int[]{6}, new int[]{R.layout.dalvara_bottom_nav_bar_item});
        includedLayouts.setIncludes(3, new String[]{"dalvara_bottom_nav_bar_item"}, new int[]{7}, new int[]{R.layout.dalvara_bottom_nav_bar_item});
        includedLayouts.setIncludes(4, new String[]{"dalvara_bottom_nav_bar_item"}, new int[]{8}, new int[]{R.layout.dalvara_bottom_nav_bar_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.firstSelector, 9);
        viewIds.put(R.id.secondSelector, 10);
        viewIds.put(R.id.thirdSelector, 11);
        viewIds.put(R.id.fourthSelector, 12);
    }
}
