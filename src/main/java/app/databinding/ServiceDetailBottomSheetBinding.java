/*
 * Holds final references to the views of the fragment_service_detail_bottom_sheet layout, so
 * callers can fill in a service's details and handle its controls without view lookups. The
 * constructor hands the binding component, root and local field count to ViewDataBinding and then
 * stores each view once. The static factories either inflate that layout or bind a root that is
 * already inflated. Those without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated overload that takes one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ServiceDetailBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView activationDate;

  @NonNull
  public final TextView activationDateLabel;

  /**
   * bottomSheetClose and deactivateBtn get no listeners in this class, so the code that creates
   * the binding has to wire their clicks.
   */
  @NonNull
  public final ImageView bottomSheetClose;

  @NonNull
  public final View bottomSheetDivider;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final Button deactivateBtn;

  /**
   * leftGuideline and rightGuideline only anchor constraints and draw nothing, so moving either
   * one shifts every view aligned to it.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView longDescription;

  @NonNull
  public final TextView longDescriptionLabel;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final TextView shortDescriptionLabel;

  @NonNull
  public final TextView status;

  /**
   * Arguments are positional and most are TextViews, so swapping two of them compiles but stores
   * the wrong view in a field. Keep the order the same as the order of the assignments below.
   */
  public ServiceDetailBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activationDate, TextView activationDateLabel,
      ImageView bottomSheetClose, View bottomSheetDivider, TextView bottomSheetTitle,
      Button deactivateBtn, Guideline leftGuideline, TextView longDescription,
      TextView longDescriptionLabel, Guideline rightGuideline, TextView serviceName,
      TextView shortDescription, TextView shortDescriptionLabel, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationDate = activationDate;
    this.activationDateLabel = activationDateLabel;
    this.bottomSheetClose = bottomSheetClose;
    this.bottomSheetDivider = bottomSheetDivider;
    this.bottomSheetTitle = bottomSheetTitle;
    this.deactivateBtn = deactivateBtn;
    this.leftGuideline = leftGuideline;
    this.longDescription = longDescription;
    this.longDescriptionLabel = longDescriptionLabel;
    this.rightGuideline = rightGuideline;
    this.serviceName = serviceName;
    this.shortDescription = shortDescription;
    this.shortDescriptionLabel = shortDescriptionLabel;
    this.status = status;
  }

  @NonNull
  public static ServiceDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the sheet's root comes back detached and gets no
    // parent layout params.
    return (ServiceDetailBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_service_detail_bottom_sheet, null, false, component);
  }

  @NonNull
  public static ServiceDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout params; if
    // attachToRoot is true, the inflated view is also added to root.
    return (ServiceDetailBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_service_detail_bottom_sheet, root, attachToRoot, component);
  }

  public static ServiceDetailBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceDetailBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_service_detail_bottom_sheet layout, since
    // the lookup is keyed to that layout id.
    return (ServiceDetailBottomSheetBinding)bind(component, view, R.layout.fragment_service_detail_bottom_sheet);
  }
}
