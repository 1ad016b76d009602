/*
 * Abstract data-binding type for the chat_list_item_operator layout, exposing a single view,
 * chatSeparator, as a final field. Instances come only from the static inflate and bind factories.
 * Each overload funnels into ViewDataBinding.inflateInternal or the protected bind helper with
 * that layout id. The concrete subclass returned by the binding mapper then fills in the field
 * through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ChatListItemOperatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatSeparator;

  /**
   * The generated subclass calls this after locating its views. The local field count reserves
   * observable slots in ViewDataBinding, and the subclass passes 0.
   */
  public ChatListItemOperatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chatSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatSeparator = chatSeparator;
  }

  @NonNull
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_ attributes are not resolved against any
    // container and the root is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component, possibly null, is handed to the binding so non-static binding adapters can be
    // looked up on it.
    return ViewDataBinding.<ChatListItemOperatorBinding>inflateInternal(inflater, R.layout.chat_list_item_operator, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatListItemOperatorBinding>inflateInternal(inflater, R.layout.chat_list_item_operator, null, false, component);
  }

  public static ChatListItemOperatorBinding bind(@NonNull View view) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, which may
    // be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListItemOperatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatListItemOperatorBinding)bind(component, view, R.layout.chat_list_item_operator);
  }
}
