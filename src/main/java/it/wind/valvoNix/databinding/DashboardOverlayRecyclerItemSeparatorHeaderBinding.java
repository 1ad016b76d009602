/*
 * Declares the binding for a list separator header: one TextView, label, and one bindable string,
 * mValueText. The setter for that string is abstract, so the subclass can mark the binding dirty
 * when it is called. Static bind and inflate overloads resolve the
 * dashboard_overlay_recycler_item_separator_header layout through the data binding library, and
 * the shorter overloads pass DataBindingUtil's default component.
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

@SuppressWarnings("unchecked")
public abstract class DashboardOverlayRecyclerItemSeparatorHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @Bindable
  protected String mValueText;

  protected DashboardOverlayRecyclerItemSeparatorHeaderBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted.
   */
  public abstract void setValueText(@Nullable String valueText);

  @Nullable
  public String getValueText() {
    return mValueText;
  }

  public static DashboardOverlayRecyclerItemSeparatorHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardOverlayRecyclerItemSeparatorHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DashboardOverlayRecyclerItemSeparatorHeaderBinding)bind(component, view, R.layout.dashboard_overlay_recycler_item_separator_header);
  }

  /**
   * Inflates with no parent, so the XML root's layout params take effect only once the view is
   * attached.
   */
  @NonNull
  public static DashboardOverlayRecyclerItemSeparatorHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardOverlayRecyclerItemSeparatorHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (DashboardOverlayRecyclerItemSeparatorHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_overlay_recycler_item_separator_header, null, false, component);
  }

  /**
   * With attachToRoot false the parent only supplies layout params; the view is not added to it.
   */
  @NonNull
  public static DashboardOverlayRecyclerItemSeparatorHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardOverlayRecyclerItemSeparatorHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (DashboardOverlayRecyclerItemSeparatorHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_overlay_recycler_item_separator_header, root, attachToRoot, component);
  }
}
