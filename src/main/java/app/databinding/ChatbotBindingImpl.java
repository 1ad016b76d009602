/*
 * Concrete binding for layout_chatbot_button, whose container holds an included nav-bar item
 * binding. The constructor maps three slots, makes the included binding a contained child and
 * marks all dirty. Invalidation, pending checks, the lifecycle owner and execution are each
 * forwarded to that child. Bit 0x2, set only by invalidateAll, makes executeBindings push a fixed
 * icon, badge text and a hidden badge into the child. Bit 0x1, set by onChatbotButtonChanged, only
 * marks a pending pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import it.wind.valvoNix.R;

public class ChatbotBindingImpl extends ChatbotButtonBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include sits inside the view at index 1, the LinearLayout container, and its binding
    // lands in slot 2 of the three-slot array.
    sIncludes.setIncludes(1, 
            new String[] {"dalvara_bottom_nav_bar_item"},
            new int[] {2},
            new int[] {R.layout.dalvara_bottom_nav_bar_item});
    sViewsWithIds = null;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public ChatbotBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ChatbotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves slot 0 for the included chatbotButton binding, matching
    // localFieldId 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (app.databinding.DalvaraBottomNavBarItemBinding) bindings[2]
        , (LinearLayout) bindings[1]
        );
    // Routes the child's rebind requests through this parent binding.
    setContainedBinding(this.chatbotButton);
    this.mainWindDayContainer.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, so its own expressions rerun in the next pass.
    chatbotButton.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (chatbotButton.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    chatbotButton.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChatbotButtonChanged((app.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChatbotButtonChanged(app.databinding.DalvaraBottomNavBarItemBinding ChatbotButton,
      int fieldId) {
    // Field id 0 sets bit 0x1 so hasPendingBindings reports true; any other field id returns false
    // and leaves the flags unchanged.
    switch (fieldId) {
      // field id 0 stands for "all fields"
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, then applied outside it, so a change arriving
    // mid-pass sets fresh bits for another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full invalidation (0x2) reapplies these constant values; a child-only change (0x1)
    // skips them.
    if ((dirtyFlags & 0x2L) != 0) {
      chatbotButton.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_new_chatbot));
      chatbotButton.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
      chatbotButton.setBadgeVisibility(Boolean.FALSE);
    }
    // Runs the child's pending bindings now, so it renders in the same pass as the parent.
    executeBindingsOn(chatbotButton);
  }
}
