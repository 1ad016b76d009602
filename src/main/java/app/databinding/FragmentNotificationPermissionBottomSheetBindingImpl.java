/*
 * Binding for the notification-permission bottom sheet, which has views but no bound data. The
 * constructor maps seven views, keeps the root ConstraintLayout in mboundView0, clears its tag and
 * requests a first bind. Since no view depends on a variable, executeBindings only clears the
 * dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class FragmentNotificationPermissionBottomSheetBindingImpl extends FragmentNotificationPermissionBottomSheetBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 6; slot 0 is the root ConstraintLayout, which has no entry here.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.notification_permission_bottom_sheet_title, 1);
    sViewsWithIds.put(R.id.notification_permission_bottom_sheet_close, 2);
    sViewsWithIds.put(R.id.notification_permission_bottom_sheet_divider, 3);
    sViewsWithIds.put(R.id.notification_permission_bottom_sheet_body, 4);
    sViewsWithIds.put(R.id.notification_permission_bottom_sheet_layout_btn, 5);
    sViewsWithIds.put(R.id.notification_permission_bottom_sheet_button, 6);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  // dirty bit 0x1: full rebind
  public long mDirtyFlags = -1L;

  public FragmentNotificationPermissionBottomSheetBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the array size: the root in slot 0 plus six mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public FragmentNotificationPermissionBottomSheetBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are cast in the superclass's parameter order, body (4), button (6), close (2), divider
    // (3), layoutBtn (5), title (1), which differs from the id order above.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag used here, and any non-zero value makes hasPendingBindings return
        // true.
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is the only work, so a single pass leaves nothing pending.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
