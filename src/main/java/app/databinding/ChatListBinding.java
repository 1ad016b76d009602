/*
 * Wraps the fragment_chat_list layout, whose one exposed view is a RecyclerView, and offers static
 * factories that either inflate that layout or bind a root that is already inflated. Each factory
 * without a component argument fetches DataBindingUtil's default component and forwards to the
 * deprecated overload that takes one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

public abstract class ChatListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chatList;

  public ChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatList = chatList;
  }

  @NonNull
  public static ChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back detached, and its
    // layout_* attributes are not resolved against any parent.
    return (ChatListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_list, null, false, component);
  }

  @NonNull
  public static ChatListBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Named inflateWithParent rather than inflate, but it still forwards to the four-argument
    // inflate with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ChatListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat_list, root, attachToRoot, component);
  }

  public static ChatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_chat_list layout, because the
    // lookup is keyed to that layout id.
    return (ChatListBinding)bind(component, view, R.layout.fragment_chat_list);
  }
}
