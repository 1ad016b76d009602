/*
 * Declares the binding type for the chat list layout, holding its one RecyclerView, chatLists, and
 * the static ways to get an instance. Each public inflate and bind overload without a component
 * argument fills in DataBindingUtil's default component and forwards to a deprecated overload.
 * Those deprecated overloads are the only place the layout resource is named, and they hand off to
 * the ViewDataBinding helpers that inflate or map the views and return the concrete subclass.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

public abstract class FragmentChatListBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor, so it always refers to the view that was mapped when
   * the binding was built.
   */
  @NonNull
  public final RecyclerView chatLists;

  protected FragmentChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatLists) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatLists = chatLists;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentChatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentChatListBinding>inflateInternal(inflater, R.layout.fragment_chat_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatListBinding>inflateInternal(inflater, R.layout.fragment_chat_list, null, false, component);
  }

  @Deprecated
  public static FragmentChatListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChatListBinding)bind(component, view, R.layout.fragment_chat_list);
  }
}
