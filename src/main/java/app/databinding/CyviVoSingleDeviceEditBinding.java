/*
 * Gives typed access to the views of the fragment_my_hub_single_device_edit layout: a
 * ConstraintLayout container, two TextViews, a confirm Button, an EditText and two ImageViews.
 * Static factories either inflate that layout or attach to a view already inflated from it. Each
 * factory without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards
 * to its ...WithComponent twin, so every path ends in ViewDataBinding.inflateInternal or bind with
 * the same layout id. The class is abstract, so the view references reach it only through a
 * subclass constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class CyviVoSingleDeviceEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout customIconChooserItemLinearLayout;

  @NonNull
  public final TextView cyviVoSingleDeviceChangeIcon;

  @NonNull
  public final Button cyviVoSingleDeviceEditDeviceConfirmButton;

  @NonNull
  public final EditText cyviVoSingleDeviceEditDeviceDescription;

  @NonNull
  public final TextView cyviVoSingleDeviceEditDeviceDescriptionLabel;

  @NonNull
  public final ImageView cyviVoSingleDeviceEditImage;

  @NonNull
  public final ImageView cyviVoSingleDeviceEditImageBackground;

  /**
   * Keeps the views handed in by the subclass in final fields, so they stay fixed for the
   * binding's lifetime. _localFieldCount goes to ViewDataBinding as the number of observable local
   * fields it has to watch.
   */
  public CyviVoSingleDeviceEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout customIconChooserItemLinearLayout,
      TextView cyviVoSingleDeviceChangeIcon, Button cyviVoSingleDeviceEditDeviceConfirmButton,
      EditText cyviVoSingleDeviceEditDeviceDescription,
      TextView cyviVoSingleDeviceEditDeviceDescriptionLabel, ImageView cyviVoSingleDeviceEditImage,
      ImageView cyviVoSingleDeviceEditImageBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customIconChooserItemLinearLayout = customIconChooserItemLinearLayout;
    this.cyviVoSingleDeviceChangeIcon = cyviVoSingleDeviceChangeIcon;
    this.cyviVoSingleDeviceEditDeviceConfirmButton = cyviVoSingleDeviceEditDeviceConfirmButton;
    this.cyviVoSingleDeviceEditDeviceDescription = cyviVoSingleDeviceEditDeviceDescription;
    this.cyviVoSingleDeviceEditDeviceDescriptionLabel = cyviVoSingleDeviceEditDeviceDescriptionLabel;
    this.cyviVoSingleDeviceEditImage = cyviVoSingleDeviceEditImage;
    this.cyviVoSingleDeviceEditImageBackground = cyviVoSingleDeviceEditImageBackground;
  }

  /**
   * When attached is true and parent is non-null, the inflated root is added to parent; when
   * attached is false, parent only supplies layout parameters for the root.
   */
  @NonNull
  public static CyviVoSingleDeviceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    return inflateAttachedWithComponent(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyviVoSingleDeviceEditBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached,
      @Nullable Object bindingComponent) {
    // The layout id ties inflation to this class, and the result is typed as
    // CyviVoSingleDeviceEditBinding.
    return CyviVoSingleDeviceEditBinding.<CyviVoSingleDeviceEditBinding>inflateInternal(inflater, R.layout.fragment_my_hub_single_device_edit, parent, attached, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a view
   * hierarchy itself.
   */
  @NonNull
  public static CyviVoSingleDeviceEditBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyviVoSingleDeviceEditBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return CyviVoSingleDeviceEditBinding.<CyviVoSingleDeviceEditBinding>inflateInternal(inflater, R.layout.fragment_my_hub_single_device_edit, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view instead of inflating one; rootView has to be the root of
   * fragment_my_hub_single_device_edit for the cast in bindViewWithComponent to hold.
   */
  public static CyviVoSingleDeviceEditBinding bindView(@NonNull View rootView) {
    return bindViewWithComponent(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyviVoSingleDeviceEditBinding bindViewWithComponent(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    return (CyviVoSingleDeviceEditBinding)bind(bindingComponent, rootView, R.layout.fragment_my_hub_single_device_edit);
  }
}
