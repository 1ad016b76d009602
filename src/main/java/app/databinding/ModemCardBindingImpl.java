/*
 * Concrete binding for the devices card layout, with no variables or observed fields. The
 * constructor maps five slots, passes four of them to the parent in the order its constructor
 * expects, tags the root and marks itself dirty. Because there are no expressions, executeBindings
 * only clears the flag and onFieldChange never reports a change.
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

public class ModemCardBindingImpl extends ShowDevicesCardBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots are 1 modem_card, 2 device_card_container, 3 device_card_show_list and 4
    // device_card_go_image, with slot 0 the root, hence an array of size 5.
    sViewsWithIds.put(R.id.modem_card, 1);
    sViewsWithIds.put(R.id.device_card_container, 2);
    sViewsWithIds.put(R.id.device_card_show_list, 3);
    sViewsWithIds.put(R.id.device_card_go_image, 4);
  }

  @NonNull
  public final LinearLayout containerLayout;

  public long mDirtyFlags = -1L;

  public ModemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ModemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Slots go in as 2, 4, 3, 1 to match the parent's container, image, text, card parameters.
    // Passing them in another order would cast a slot to the wrong view type and fail at runtime.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ImageView) bindings[4], (TextView) bindings[3], (CardView) bindings[1]);
    this.containerLayout = (LinearLayout) bindings[0];
    // Clears the marker tag mapBindings used to locate the root.
    this.containerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used; any nonzero value makes hasPendingBindings return true.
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
    // No variables exist here; any id is ignored and true is returned.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing to bind, so a pass only resets the flags to zero.
      mDirtyFlags = 0;
    }
  }
}
