/*
 * Keeps typed references to the sixteen views of one device card, so callers reach them without
 * findViewById. A subclass passes the views to the constructor, which stores each one unchanged in
 * its final field. Nothing here is observable or bindable, and every field is set once and never
 * reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of fragment_my_hub_single_device, the card of one connected device. The layout
 * has no variables; DeviceCardBindingImpl supplies the views in constructor order.
 */
public abstract class DeviceCardBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView deviceCardConnectionOwnerInfoText2;

  @NonNull
  public final TextView deviceCardConnectionOwnerInfoText3;

  @NonNull
  public final TextView deviceCardConnectionOwnerInfoText4;

  @NonNull
  public final ConstraintLayout deviceCardLayout;

  /**
   * The four line fields are typed as plain View, so only View methods apply to them without a
   * cast; the other fields carry the concrete widget type the constructor receives.
   */
  @NonNull
  public final View deviceCardLine;

  @NonNull
  public final View deviceCardLine2;

  @NonNull
  public final View deviceCardLine3;

  @NonNull
  public final View deviceCardLine4;

  @NonNull
  public final TextView singleDeviceCardChipChannel;

  @NonNull
  public final TextView singleDeviceCardChipConnectionStatus;

  @NonNull
  public final TextView singleDeviceCardConnectionTypeText;

  @NonNull
  public final ImageView singleDeviceCardImage;

  @NonNull
  public final TextView singleDeviceCardOwnerInfoText;

  @NonNull
  public final ImageView singleDeviceEditIcon;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  /**
   * Parameters follow the field order. A caller that swaps two views of the same type, such as
   * textView18 and textView19, still compiles but wires the wrong widget. No parameter is checked
   * for null here, despite the annotations on the fields.
   */
  public DeviceCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceCardConnectionOwnerInfoText2, TextView deviceCardConnectionOwnerInfoText3,
      TextView deviceCardConnectionOwnerInfoText4, ConstraintLayout deviceCardLayout,
      View deviceCardLine, View deviceCardLine2, View deviceCardLine3, View deviceCardLine4,
      TextView singleDeviceCardChipChannel, TextView singleDeviceCardChipConnectionStatus,
      TextView singleDeviceCardConnectionTypeText, ImageView singleDeviceCardImage,
      TextView singleDeviceCardOwnerInfoText, ImageView singleDeviceEditIcon, TextView textView18,
      TextView textView19) {
    // ViewDataBinding keeps the root view and the local field count; this class registers no
    // observable slots of its own, so the count only matters to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCardConnectionOwnerInfoText2 = deviceCardConnectionOwnerInfoText2;
    this.deviceCardConnectionOwnerInfoText3 = deviceCardConnectionOwnerInfoText3;
    this.deviceCardConnectionOwnerInfoText4 = deviceCardConnectionOwnerInfoText4;
    this.deviceCardLayout = deviceCardLayout;
    this.deviceCardLine = deviceCardLine;
    this.deviceCardLine2 = deviceCardLine2;
    this.deviceCardLine3 = deviceCardLine3;
    this.deviceCardLine4 = deviceCardLine4;
    this.singleDeviceCardChipChannel = singleDeviceCardChipChannel;
    this.singleDeviceCardChipConnectionStatus = singleDeviceCardChipConnectionStatus;
    this.singleDeviceCardConnectionTypeText = singleDeviceCardConnectionTypeText;
    this.singleDeviceCardImage = singleDeviceCardImage;
    this.singleDeviceCardOwnerInfoText = singleDeviceCardOwnerInfoText;
    this.singleDeviceEditIcon = singleDeviceEditIcon;
    this.textView18 = textView18;
    this.textView19 = textView19;
  }
}
