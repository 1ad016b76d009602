/*
 * Locates the views of a confirmation dialog layout and passes them to its superclass, binding no
 * values of its own. mapBindings fills five slots from the id map, and the second constructor
 * casts them and keeps the root. The dirty flag only records that a pass is pending, and the pass
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import it.wind.valvoNix.R;

import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public class ConfirmDialogBinding extends NetworkOptimizeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.text, 2);
    sViewsWithIds.put(it.wind.valvoNix.R.id.confirm, 3);
    sViewsWithIds.put(it.wind.valvoNix.R.id.cancel, 4);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set; invalidateAll in the constructor replaces this with 1.
   */
  public long mDirtyFlags = -1;

  public ConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing: any id and value give true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    // Clearing the flag is the whole pass, since no view receives a bound value.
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

  public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the slots in the superclass's parameter order, which differs from slot order: cancel
    // (4), confirm (3), text (2), title (1).
    super(bindingComponent, root, 0
      , (Button) bindings[4]
      , (Button) bindings[3]
      , (TextView) bindings[2]
      , (DalvaRaTitleWidget) bindings[1]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view, then marks a first pass as pending.
    setRootTag(root);
    invalidateAll();
  }

}
