/*
 * Concrete binding for the chat operator item, with no variables and no observed fields.
 * Construction maps the view tree into a two-slot array, hands the separator to the parent, tags
 * the root and marks everything dirty. After that, executeBindings only clears the flag because
 * there are no expressions to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class ChatListItemOperatorBindingImpl extends ChatListItemOperatorBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root FrameLayout and slot 1 is the view with id chat_separator, which is why
    // mapBindings is asked for an array of size 2.
    sViewsWithIds.put(R.id.chat_separator, 1);
  }

  @NonNull
  public final FrameLayout frameRoot;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1, the only
   * bit this class uses.
   */
  public long mDirtyFlags = -1L;

  public ChatListItemOperatorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ChatListItemOperatorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.frameRoot = (FrameLayout) bindings[0];
    // Clears the marker tag that mapBindings used to find the root, leaving the tag free for other
    // use.
    this.frameRoot.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // The layout declares no variables, so any id is ignored and true is still returned.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
