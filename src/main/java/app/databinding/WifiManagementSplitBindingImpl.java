/*
 * Binds the Wi-Fi management split screen. The constructor maps a three-slot view array, gives the
 * tab layout and pager to the parent, tags the root and invalidates. With nothing to compute,
 * executeBindings only resets the dirty flag and onFieldChange never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.R;

/**
 * Implementation of CyviVoWiFiManagementSplitBinding. It holds only the tab layout and the pager,
 * with no variables.
 */
public class WifiManagementSplitBindingImpl extends CyviVoWiFiManagementSplitBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.my_hub_wi_fi_management_split_tab_layout, 1);
    // Slot 0 is the root ConstraintLayout and slots 1 and 2 are these ids, giving the size 3
    // passed to mapBindings.
    sViewsWithIds.put(R.id.my_hub_wi_fi_management_split_view_pager, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x1.
   */
  public long mDirtyFlags = -1L;

  public WifiManagementSplitBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public WifiManagementSplitBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0, as nothing here is observed; slot 1 becomes the TabLayout and slot 2
    // the ViewPager2.
    super(bindingComponent, root, 0
        , (TabLayout) bindings[1]
        , (ViewPager2) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for a later frame rather than running it immediately.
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
    // No variables exist; any id is ignored and true is returned.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only resets the flags, so hasPendingBindings reports false afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
