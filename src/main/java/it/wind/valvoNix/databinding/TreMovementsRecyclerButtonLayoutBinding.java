/*
 * Declares the binding for a row of three included selector buttons and a bindable background
 * drawable. Every static inflate and bind overload ends in inflateInternal or the base bind with
 * this layout's id, and uses the default binding component when none is passed. The concrete
 * subclass supplies setBackground and the rebinding logic.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class TreMovementsRecyclerButtonLayoutBinding extends ViewDataBinding {

  @NonNull
  public final CustomButtonWithSelectorBinding allButton;

  @NonNull
  public final CustomButtonWithSelectorBinding chargesButton;

  @NonNull
  public final CustomButtonWithSelectorBinding creditsButton;

  @Bindable
  protected Drawable mBackground;

  protected TreMovementsRecyclerButtonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomButtonWithSelectorBinding allButton,
      CustomButtonWithSelectorBinding chargesButton, CustomButtonWithSelectorBinding creditsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allButton = allButton;
    // setContainedBinding records this binding as the container of each included child binding.
    // The fields are final, so this constructor is the only place they are assigned.
    setContainedBinding(this.allButton);
    this.chargesButton = chargesButton;
    setContainedBinding(this.chargesButton);
    this.creditsButton = creditsButton;
    setContainedBinding(this.creditsButton);
  }

  /**
   * Implemented by the subclass, which stores the drawable in mBackground. The getter below only
   * returns that stored value, which is null until a drawable is set.
   */
  public abstract void setBackground(@Nullable Drawable background);

  @Nullable
  public Drawable getBackground() {
    return mBackground;
  }

  @NonNull
  public static TreMovementsRecyclerButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TreMovementsRecyclerButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static TreMovementsRecyclerButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here. inflateInternal inflates the layout by its id and returns
    // the binding for its root.
    return ViewDataBinding.<TreMovementsRecyclerButtonLayoutBinding>inflateInternal(inflater, R.layout.tre_movements_recycler_button_layout, root, attachToRoot, component);
  }

  public static TreMovementsRecyclerButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static TreMovementsRecyclerButtonLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the cast assumes bind resolved a binding
    // of this type for that layout id.
    return (TreMovementsRecyclerButtonLayoutBinding)bind(component, view, R.layout.tre_movements_recycler_button_layout);
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static TreMovementsRecyclerButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the inflated root receives no layout params from a parent.
    return inflate(inflater, null, false, component);
  }
}
