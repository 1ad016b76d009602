/*
 * Typed binding for the chat_list_item_operator layout, exposing its one mapped view, the
 * chatSeparator text, with no bindable variables and so no setters or getters. The static inflate
 * and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.chat_list_item_operator. The short forms fill in DataBindingUtil's default component,
 * and the forms without a parent inflate detached.
 */
package it.wind.valvoNix.databinding;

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

  protected ChatListItemOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and assigned once, so the separator reference stays fixed for the binding's whole
    // life.
    this.chatSeparator = chatSeparator;
  }

  @NonNull
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatListItemOperatorBinding>inflateInternal(inflater, R.layout.chat_list_item_operator, root, attachToRoot, component);
  }

  @NonNull
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListItemOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no parent layout params yet.
    return ViewDataBinding.<ChatListItemOperatorBinding>inflateInternal(inflater, R.layout.chat_list_item_operator, null, false, component);
  }

  public static ChatListItemOperatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListItemOperatorBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from this layout and casts it to this type.
    return (ChatListItemOperatorBinding)bind(component, view, R.layout.chat_list_item_operator);
  }
}
