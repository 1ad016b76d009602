/*
 * Gives typed access to four views of the fragment_fix_dashboard_show_devices_card layout: a card,
 * its container, a go image and a show-list text. The static factories inflate that layout, with
 * or without a parent, or bind an already inflated view. Each factory routes through a deprecated
 * overload that takes an explicit binding component. The constructor only stores the views it
 * receives, and the class declares no bindable values.
 */
package app.databinding;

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

public abstract class ShowDevicesCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout deviceCardContainer;

  @NonNull
  public final ImageView deviceCardGoImage;

  @NonNull
  public final TextView deviceCardShowList;

  @NonNull
  public final CardView modemCard;

  /**
   * _localFieldCount goes to the base class unchanged; the four views are kept in public final
   * fields for callers to use directly.
   */
  public ShowDevicesCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout deviceCardContainer, ImageView deviceCardGoImage,
      TextView deviceCardShowList, CardView modemCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCardContainer = deviceCardContainer;
    this.deviceCardGoImage = deviceCardGoImage;
    this.deviceCardShowList = deviceCardShowList;
    this.modemCard = modemCard;
  }

  /**
   * No parent and no attaching, with DataBindingUtil's default component.
   */
  @NonNull
  public static ShowDevicesCardBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowDevicesCardBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ShowDevicesCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fix_dashboard_show_devices_card, null, false, component);
  }

  /**
   * Unlike the one-argument inflateView, this overload takes a parent: attachToRoot true adds the
   * inflated card to root, and false uses root only for layout parameters.
   */
  @NonNull
  public static ShowDevicesCardBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowDevicesCardBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ShowDevicesCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fix_dashboard_show_devices_card, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating another.
   */
  public static ShowDevicesCardBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShowDevicesCardBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ShowDevicesCardBinding)ViewDataBinding.bind(component, view, R.layout.fragment_fix_dashboard_show_devices_card);
  }
}
