/*
 * Provides the data-binding contract for the movements list separator layout. It holds two
 * bindable values, an int color and a nullable Boolean visibility, with getters for each, and
 * leaves the setters abstract so the concrete binding can push new values into the views. Every
 * bind and inflate overload resolves to the tre_movements_recycler_view_separator layout. The
 * overloads that take no component pass DataBindingUtil's default component.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class TreMovementsRecyclerViewSeparatorBinding extends ViewDataBinding {
  /**
   * The implementation turns this value into a background drawable through
   * Converters.convertColorToDrawable, so it must be a color int, not a color resource id.
   */
  @Bindable
  protected int mColor;

  /**
   * It is boxed so that it can hold null. The implementation treats null the same as false and
   * hides the whole row.
   */
  @Bindable
  protected Boolean mVisibility;

  protected TreMovementsRecyclerViewSeparatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static TreMovementsRecyclerViewSeparatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TreMovementsRecyclerViewSeparatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's root was inflated from tre_movements_recycler_view_separator.
    return (TreMovementsRecyclerViewSeparatorBinding)bind(component, view, R.layout.tre_movements_recycler_view_separator);
  }

  @NonNull
  public static TreMovementsRecyclerViewSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TreMovementsRecyclerViewSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TreMovementsRecyclerViewSeparatorBinding)inflateInternal(inflater, R.layout.tre_movements_recycler_view_separator, root, attachToRoot, component);
  }

  @NonNull
  public static TreMovementsRecyclerViewSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TreMovementsRecyclerViewSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot set to false, the returned root view is detached, and the
    // caller must add it to a parent.
    return (TreMovementsRecyclerViewSeparatorBinding)inflateInternal(inflater, R.layout.tre_movements_recycler_view_separator, null, false, component);
  }

  public int getColor() {
    return mColor;
  }

  @Nullable
  public Boolean getVisibility() {
    return mVisibility;
  }

  public abstract void setColor(int color);

  public abstract void setVisibility(@Nullable Boolean visibility);
}
