/*
 * Binding for the devices bottom card: it holds the three views of layout
 * fragment_fix_dashboard_devices_bottom_card and declares no bindable variables, so callers fill
 * the views directly through the fields. Instances come from the static inflate and bind
 * factories, which hand the layout id to ViewDataBinding.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class FragmentFixDashboardDevicesBottomCardBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout deviceCardContainer;

  @NonNull
  public final TextView deviceCardShowListBottom;

  @NonNull
  public final CardView modemCard;

  /**
   * After the base-class arguments, the views follow the alphabetical order of the field names:
   * container, the show-list text, then the card.
   */
  protected FragmentFixDashboardDevicesBottomCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout deviceCardContainer, TextView deviceCardShowListBottom,
      CardView modemCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCardContainer = deviceCardContainer;
    this.deviceCardShowListBottom = deviceCardShowListBottom;
    this.modemCard = modemCard;
  }

  /**
   * Uses the default binding component; when attachToRoot is false, root supplies only layout
   * parameters.
   */
  @NonNull
  public static FragmentFixDashboardDevicesBottomCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inflate overloads here lead to this method, which inflates the layout by id and returns
   * its binding through inflateInternal.
   */
  @Deprecated
  @NonNull
  public static FragmentFixDashboardDevicesBottomCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFixDashboardDevicesBottomCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_devices_bottom_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFixDashboardDevicesBottomCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the returned view tree is detached until the caller adds it.
   */
  @Deprecated
  @NonNull
  public static FragmentFixDashboardDevicesBottomCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFixDashboardDevicesBottomCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_devices_bottom_card, null, false, component);
  }

  /**
   * Binds a view that is already inflated; it has to be the root of the bottom-card layout.
   */
  public static FragmentFixDashboardDevicesBottomCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFixDashboardDevicesBottomCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding that bind returns, relying on this layout id being tied
    // to this class.
    return (FragmentFixDashboardDevicesBottomCardBinding)bind(component, view, R.layout.fragment_fix_dashboard_devices_bottom_card);
  }
}
