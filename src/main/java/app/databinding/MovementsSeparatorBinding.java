/*
 * Binds the movements_recycler_view_separator layout, which exposes no views as fields but takes
 * two bindable variables, an enabled flag and an index, whose setters a concrete subclass must
 * implement. The factories either inflate the layout or bind a root that is already inflated, and
 * they fill in DataBindingUtil's default component when none is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class MovementsSeparatorBinding extends ViewDataBinding {
  /**
   * Boxed and nullable, so it stays null until setEnabled is called and must be checked before
   * unboxing. Writing the public field directly skips setEnabled and whatever refresh that setter
   * performs.
   */
  @Bindable
  public Boolean mEnabled;

  /**
   * Primitive, so it reads 0 until setIndex is called.
   */
  @Bindable
  public int mIndex;

  public MovementsSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  /**
   * Go through these setters rather than the public fields so that the subclass can react to the
   * change.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setIndex(int index);

  @NonNull
  public static MovementsSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MovementsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the separator root comes back detached and gets
    // no parent layout params.
    return (MovementsSeparatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.movements_recycler_view_separator, null, false, component);
  }

  @NonNull
  public static MovementsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MovementsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MovementsSeparatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.movements_recycler_view_separator, root, attachToRoot, component);
  }

  public static MovementsSeparatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MovementsSeparatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated movements_recycler_view_separator layout.
    return (MovementsSeparatorBinding)bind(component, view, R.layout.movements_recycler_view_separator);
  }
}
