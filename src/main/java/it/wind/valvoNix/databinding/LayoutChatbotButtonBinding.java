/*
 * Declares the public views of the chatbot button layout (a linear container and an included nav
 * bar item binding) and the static entry points that bind an existing view or inflate
 * layout_chatbot_button. The overloads without a component pass DataBindingUtil's default
 * component. All of them end in ViewDataBinding's bind or inflateInternal with this layout id and
 * cast the result to this type.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class LayoutChatbotButtonBinding extends ViewDataBinding {
  @NonNull
  public final DalvaraBottomNavBarItemBinding chatbotButton;

  @NonNull
  public final LinearLayout mainWindDayContainer;

  protected LayoutChatbotButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DalvaraBottomNavBarItemBinding chatbotButton, LinearLayout mainWindDayContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatbotButton = chatbotButton;
    // Registered with setContainedBinding, so this binding is the included item's container.
    setContainedBinding(this.chatbotButton);
    this.mainWindDayContainer = mainWindDayContainer;
  }

  public static LayoutChatbotButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutChatbotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChatbotButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated from this layout.
    return (LayoutChatbotButtonBinding)bind(component, view, R.layout.layout_chatbot_button);
  }

  @Deprecated
  @NonNull
  public static LayoutChatbotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutChatbotButtonBinding)inflateInternal(inflater, R.layout.layout_chatbot_button, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutChatbotButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutChatbotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (LayoutChatbotButtonBinding)inflateInternal(inflater, R.layout.layout_chatbot_button, null, false, component);
  }
}
