/*
 * Locates the views of a device card and passes them to its superclass, binding no values itself.
 * mapBindings fills six slots: slot 0 is the LinearLayout root and slots 1 to 5 hold the ids
 * listed in the static block. The second constructor casts them in the superclass's parameter
 * order and keeps the root. The dirty flag only records whether a pass is pending, and
 * executeBindings merely clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class DeviceCardBinding extends FixDashboardModemOptionsCardBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.modem_card, 1);
    sViewsWithIds.put(R.id.device_card_container, 2);
    sViewsWithIds.put(R.id.setting_image, 3);
    sViewsWithIds.put(R.id.settings_name, 4);
    sViewsWithIds.put(R.id.device_card_go_image, 5);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1;

  public DeviceCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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

  /**
   * Stores nothing: any id and value give true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // Trying to access an unknown field id
        return false;
    }
  }

  public DeviceCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the superclass constructor, not the slots: container 2, go image 5,
    // card 1, setting image 3, settings name 4.
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[2]
      , (ImageView) bindings[5]
      , (CardView) bindings[1]
      , (ImageView) bindings[3]
      , (TextView) bindings[4]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and schedules the first pass.
    invalidateAll();
  }

}
