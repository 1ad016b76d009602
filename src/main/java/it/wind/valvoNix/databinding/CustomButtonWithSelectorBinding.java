/*
 * Declares the typed binding for the custom_button_with_selector layout. It holds the layout's
 * text view and root constraint layout, plus five bindable values: caps flag, color, dot
 * visibility, size and text. Callers get an instance through inflate, which builds the views from
 * the layout resource, or through bind, which wraps a view already inflated from it. The overloads
 * without a component delegate to the ones given DataBindingUtil's default component. Getters read
 * the protected fields directly, so they return the values last passed to the setters, not
 * anything read back from the views.
 */
package it.wind.valvoNix.databinding;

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
  public final TextView button2;

  @NonNull
  public final ConstraintLayout mainContent;

  @Bindable
  protected Boolean mAllCaps;

  @Bindable
  protected int mColor;

  @Bindable
  protected Boolean mDotVisibility;

  @Bindable
  protected float mSize;

  @Bindable
  protected String mText;

  /**
   * Views arrive already resolved by the subclass and are only stored here, while the local field
   * count is passed unchanged to ViewDataBinding.
   */
  protected CustomButtonWithSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button2, ConstraintLayout mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button2 = button2;
    this.mainContent = mainContent;
  }

  /**
   * Setters are abstract so the implementation can mark which value changed before scheduling a
   * rebind; assigning the protected field directly would skip that marking and the views would not
   * update.
   */
  public abstract void setAllCaps(@Nullable Boolean allCaps);

  @Nullable
  public Boolean getAllCaps() {
    return mAllCaps;
  }

  public abstract void setColor(int color);

  public int getColor() {
    return mColor;
  }

  public abstract void setDotVisibility(@Nullable Boolean dotVisibility);

  @Nullable
  public Boolean getDotVisibility() {
    return mDotVisibility;
  }

  public abstract void setSize(float size);

  public float getSize() {
    return mSize;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false the views are returned detached; with a root and
    // true the inflated layout is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; inflateInternal inflates custom_button_with_selector under the
    // given root and returns the binding created for it.
    return ViewDataBinding.<CustomButtonWithSelectorBinding>inflateInternal(inflater, R.layout.custom_button_with_selector, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CustomButtonWithSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomButtonWithSelectorBinding>inflateInternal(inflater, R.layout.custom_button_with_selector, null, false, component);
  }

  /**
   * Only for a view already inflated from custom_button_with_selector, since the component
   * overload casts the result to this binding type.
   */
  public static CustomButtonWithSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomButtonWithSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CustomButtonWithSelectorBinding)ViewDataBinding.bind(component, view, R.layout.custom_button_with_selector);
  }
}
