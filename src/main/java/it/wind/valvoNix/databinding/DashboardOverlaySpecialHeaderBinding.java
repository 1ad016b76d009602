/*
 * Declares the typed binding for the dashboard_overlay_special_header layout. It holds a public
 * handle to the label TextView and a bindable valueText string whose setter a subclass supplies.
 * Callers get an instance through inflate, which builds the view tree from the layout, or through
 * bind, which wraps a view that already exists. The short overloads pass the default binding
 * component on to the deprecated overloads that take it explicitly.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class DashboardOverlaySpecialHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  /**
   * Holds the last value passed to setValueText. getValueText returns it as stored, null included,
   * and never reads the label's current text.
   */
  @Bindable
  protected String mValueText;

  protected DashboardOverlaySpecialHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  /**
   * The shown implementation stores the string, sets a dirty bit and schedules a rebind. The label
   * therefore changes on the next binding pass rather than inside this call.
   */
  public abstract void setValueText(@Nullable String valueText);

  @Nullable
  public String getValueText() {
    return mValueText;
  }

  @NonNull
  public static DashboardOverlaySpecialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DashboardOverlaySpecialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DashboardOverlaySpecialHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardOverlaySpecialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's resource id so that inflateInternal builds the view tree and returns
    // its binding. attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<DashboardOverlaySpecialHeaderBinding>inflateInternal(inflater, R.layout.dashboard_overlay_special_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DashboardOverlaySpecialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardOverlaySpecialHeaderBinding>inflateInternal(inflater, R.layout.dashboard_overlay_special_header, null, false, component);
  }

  @Deprecated
  public static DashboardOverlaySpecialHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from this layout and casts it to
    // this type.
    return (DashboardOverlaySpecialHeaderBinding)bind(component, view, R.layout.dashboard_overlay_special_header);
  }
}
