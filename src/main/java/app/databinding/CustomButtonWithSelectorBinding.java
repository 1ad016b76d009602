/*
 * Binds the custom_button_with_selector layout to a TextView and its ConstraintLayout container,
 * and holds five bindable values (selected, count, enabled, weight, label) for a concrete subclass
 * to apply to the views. Callers get an instance from the static inflate or bind methods, and
 * every one of them passes the same layout resource to ViewDataBinding. The setters are abstract,
 * so storing a value and scheduling a rebind belong to the subclass. The getters here only read
 * the fields back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class CustomButtonWithSelectorBinding extends ViewDataBinding {
  @NonNull
  public final TextView button;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Boxed Boolean, so it is null until a setter stores a value, and getSelected returns that null
   * unchanged.
   */
  @Bindable
  public Boolean selected;

  /**
   * Primitive values such as count and weight start at 0 before any setter runs, while the boxed
   * fields start as null.
   */
  @Bindable
  public int count;

  @Bindable
  public Boolean enabled;

  @Bindable
  public float weight;

  @Bindable
  public String label;

  /**
   * The caller's mainContent argument is stored in the field named content, and _localFieldCount
   * is passed straight to ViewDataBinding.
   */
  public CustomButtonWithSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView button, ConstraintLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.content = mainContent;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setCount(int count);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setWeight(float weight);

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  public int getCount() {
    return count;
  }

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

  public float getWeight() {
    return weight;
  }

  @Nullable
  public String getLabel() {
    return label;
  }

  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and delegates to the two-argument overload, which inflates with
    // no parent and does not attach the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomButtonWithSelectorBinding>inflateInternal(inflater, R.layout.custom_button_with_selector, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomButtonWithSelectorBinding>inflateInternal(inflater, R.layout.custom_button_with_selector, null, false, component);
  }

  /**
   * The view must be the root of custom_button_with_selector, and the result of the base bind is
   * cast to this type.
   */
  public static CustomButtonWithSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomButtonWithSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CustomButtonWithSelectorBinding)bind(component, view, R.layout.custom_button_with_selector);
  }
}
