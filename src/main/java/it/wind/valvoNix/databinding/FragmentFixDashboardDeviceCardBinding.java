/*
 * Binding type for a single device card: it stores the card's views from layout
 * fragment_fix_dashboard_device_card and declares three bindable inputs, namely a connection
 * status string, a DeviceInfo2 device and a display name. Getters return the stored fields
 * directly, and the setters are abstract, so a concrete binding decides which inputs reach the
 * views. Instances come from the static inflate and bind factories, which pass the layout id to
 * ViewDataBinding.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.cpe.event.DeviceInfo2;

import it.wind.valvoNix.R;

public abstract class FragmentFixDashboardDeviceCardBinding extends ViewDataBinding {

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

  @Bindable
  protected String mConnectionStatus;

  @Bindable
  protected DeviceInfo2 mDevice;

  @Bindable
  protected String mDeviceName;

  /**
   * View parameters after the first three are in the alphabetical order of their field names, from
   * deviceCardChipBlocked to modemCard. A subclass has to pass its views in exactly this order,
   * since several share the type TextView or ImageView.
   */
  protected FragmentFixDashboardDeviceCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deviceCardChipBlocked, TextView deviceCardChipInfo,
      ConstraintLayout deviceCardContainer, ImageView deviceCardDeviceImage,
      ImageView deviceCardGoImage, View deviceCardLine, TextView deviceCardNameText,
      CardView modemCard) {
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

  /**
   * Abstract: whether a new connection status marks bindings dirty and triggers a rebind depends
   * on the concrete binding.
   */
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

  /**
   * Inflates with the default binding component; when attachToRoot is false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static FragmentFixDashboardDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every non-deprecated inflate overload here reaches this method, which asks ViewDataBinding to
   * inflate the card layout by id and build its binding.
   */
  @Deprecated
  @NonNull
  public static FragmentFixDashboardDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFixDashboardDeviceCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_device_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFixDashboardDeviceCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the card view comes back unattached and without parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static FragmentFixDashboardDeviceCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentFixDashboardDeviceCardBinding>inflateInternal(inflater, R.layout.fragment_fix_dashboard_device_card, null, false, component);
  }

  /**
   * Binds an existing view, which has to be the root of the device card layout, using the default
   * component.
   */
  public static FragmentFixDashboardDeviceCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFixDashboardDeviceCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general ViewDataBinding that bind returns; this works because the layout id is
    // tied to this binding class.
    return (FragmentFixDashboardDeviceCardBinding)bind(component, view, R.layout.fragment_fix_dashboard_device_card);
  }
}
