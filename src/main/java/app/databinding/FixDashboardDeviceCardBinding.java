/*
 * Declares the views of the dashboard device card and three bindable values: a connection status,
 * a DeviceInfo2 device and a device name. The setters are abstract, and the implementation
 * overrides them. The static inflate overloads chain down to inflateInternal with the
 * fragment_fix_dashboard_device_card layout, and bind attaches to an existing view of that layout.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.cpe.event.DeviceInfo2;
import it.wind.valvoNix.R;

public abstract class FixDashboardDeviceCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceCardChipBlocked;

  @NonNull
  public final TextView deviceCardChipInfo;

  @NonNull
  public final ConstraintLayout deviceCardContainer;

  @NonNull
  public final ImageView deviceCardDeviceImage;

  @NonNull
  public final ImageView deviceCardGoImage;

  @NonNull
  public final View deviceCardLine;

  @NonNull
  public final TextView deviceCardNameText;

  @NonNull
  public final CardView modemCard;

  /**
   * The getters return these fields as last set; in the implementation only the device name
   * reaches a view.
   */
  @Bindable
  public String mConnectionStatus;

  /**
   * Held for callers through getDevice; the implementation's binding pass reads nothing from it.
   */
  @Bindable
  public DeviceInfo2 mDevice;

  @Bindable
  public String mDeviceName;

  public FixDashboardDeviceCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deviceCardChipBlocked, TextView deviceCardChipInfo,
      ConstraintLayout deviceCardContainer, ImageView deviceCardDeviceImage,
      ImageView deviceCardGoImage, View deviceCardLine, TextView deviceCardNameText,
      CardView modemCard) {
    // The implementation passes 0 local fields because it observes no objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCardChipBlocked = deviceCardChipBlocked;
    this.deviceCardChipInfo = deviceCardChipInfo;
    this.deviceCardContainer = deviceCardContainer;
    this.deviceCardDeviceImage = deviceCardDeviceImage;
    this.deviceCardGoImage = deviceCardGoImage;
    this.deviceCardLine = deviceCardLine;
    this.deviceCardNameText = deviceCardNameText;
    this.modemCard = modemCard;
  }

  public abstract void setConnectionStatus(@Nullable String connectionStatus);

  @Nullable
  public String getConnectionStatus() {
    return mConnectionStatus;
  }

  public abstract void setDevice(@Nullable DeviceInfo2 device);

  @Nullable
  public DeviceInfo2 getDevice() {
    return mDevice;
  }

  public abstract void setDeviceName(@Nullable String deviceName);

  @Nullable
  public String getDeviceName() {
    return mDeviceName;
  }

  @NonNull
  public static FixDashboardDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FixDashboardDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the card to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FixDashboardDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads receive the component as a plain Object, and the non-deprecated
    // ones call them with the default component.
    return ViewDataBinding.<FixDashboardDeviceCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_device_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FixDashboardDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FixDashboardDeviceCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_device_card, null, false, component);
  }

  public static FixDashboardDeviceCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FixDashboardDeviceCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, since the result is cast to this binding type.
    return (FixDashboardDeviceCardBinding)bind(component, view, R.layout.fragment_fix_dashboard_device_card);
  }
}
