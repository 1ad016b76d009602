/*
 * Abstract data-binding type for layout_chatbot_button. It exposes the included nav-bar item
 * binding and the LinearLayout container that holds it. Every static inflate and bind overload
 * resolves to a ViewDataBinding helper with that layout id. The mapper returns the concrete
 * subclass, which fills both final fields through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ChatbotButtonBinding extends ViewDataBinding {
  @NonNull
  public final DalvaraBottomNavBarItemBinding chatbotButton;

  @NonNull
  public final LinearLayout mainWindDayContainer;

  public ChatbotButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DalvaraBottomNavBarItemBinding chatbotButton, LinearLayout mainWindDayContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatbotButton = chatbotButton;
    this.mainWindDayContainer = mainWindDayContainer;
  }

  @NonNull
  public static ChatbotButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component-only overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatbotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatbotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's parent and attach choice straight through, together with the component.
    return ViewDataBinding.<ChatbotButtonBinding>inflateInternal(inflater, R.layout.layout_chatbot_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChatbotButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatbotButtonBinding>inflateInternal(inflater, R.layout.layout_chatbot_button, null, false, component);
  }

  public static ChatbotButtonBinding bind(@NonNull View view) {
    // Wraps a view already inflated from layout_chatbot_button, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatbotButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for this layout id.
    return (ChatbotButtonBinding)bind(component, view, R.layout.layout_chatbot_button);
  }
}
