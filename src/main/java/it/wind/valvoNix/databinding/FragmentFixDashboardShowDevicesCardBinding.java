/*
 * Declares the typed view fields for the fragment_fix_dashboard_show_devices_card layout, along
 * with static factories that either inflate that layout or attach to an existing view of it. Every
 * inflate overload ends in inflateInternal with this layout id, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The overloads without a component argument fill in
 * DataBindingUtil's default component. The four view fields are final and set once, by the
 * constructor a concrete subclass calls.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class FragmentFixDashboardShowDevicesCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout deviceCardContainer;

  @NonNull
  public final ImageView deviceCardGoImage;

  @NonNull
  public final TextView deviceCardShowList;

  @NonNull
  public final CardView modemCard;

  /**
   * Called by a subclass that has already looked up the four views. The local field count goes
   * straight to ViewDataBinding.
   */
  protected FragmentFixDashboardShowDevicesCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout deviceCardContainer, ImageView deviceCardGoImage,
      TextView deviceCardShowList, CardView modemCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCardContainer = deviceCardContainer;
    this.deviceCardGoImage = deviceCardGoImage;
    this.deviceCardShowList = deviceCardShowList;
    this.modemCard = modemCard;
  }

  @NonNull
  public static FragmentFixDashboardShowDevicesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFixDashboardShowDevicesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root and attaches the result only when attachToRoot is true.
    return ViewDataBinding.<FragmentFixDashboardShowDevicesCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_show_devices_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFixDashboardShowDevicesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFixDashboardShowDevicesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root view is detached.
    return ViewDataBinding.<FragmentFixDashboardShowDevicesCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_show_devices_card, null, false, component);
  }

  public static FragmentFixDashboardShowDevicesCardBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFixDashboardShowDevicesCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from this same layout.
    return (FragmentFixDashboardShowDevicesCardBinding)bind(component, view, R.layout.fragment_fix_dashboard_show_devices_card);
  }
}
