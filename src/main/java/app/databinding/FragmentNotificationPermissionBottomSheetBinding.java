/*
 * Holds references to the views of the fragment_notification_permission_bottom_sheet layout: a
 * title, a body, a close image, a divider, a FrameLayout around the button, and the button itself.
 * It declares no bindable variables, so it only gives typed access to views. The static methods
 * choose the layout resource and the binding component. inflate with one argument and
 * inflateAttached both use the default component and delegate to the two- and four-argument
 * overloads.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class FragmentNotificationPermissionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout layoutBtn;

  @NonNull
  public final TextView title;

  /**
   * Each notificationPermissionBottomSheet-prefixed argument goes into the field named by its
   * suffix; for example, notificationPermissionBottomSheetLayoutBtn is stored in layoutBtn.
   */
  public FragmentNotificationPermissionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView notificationPermissionBottomSheetBody,
      Button notificationPermissionBottomSheetButton,
      ImageView notificationPermissionBottomSheetClose,
      View notificationPermissionBottomSheetDivider,
      FrameLayout notificationPermissionBottomSheetLayoutBtn,
      TextView notificationPermissionBottomSheetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = notificationPermissionBottomSheetBody;
    this.button = notificationPermissionBottomSheetButton;
    this.close = notificationPermissionBottomSheetClose;
    this.divider = notificationPermissionBottomSheetDivider;
    this.layoutBtn = notificationPermissionBottomSheetLayoutBtn;
    this.title = notificationPermissionBottomSheetTitle;
  }

  @NonNull
  public static FragmentNotificationPermissionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the deprecated two-argument inflate, so the view has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Despite the name, attachToRoot is forwarded exactly as given, so passing false leaves the view
   * unattached.
   */
  @NonNull
  public static FragmentNotificationPermissionBottomSheetBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationPermissionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged together with the bottom-sheet layout id.
    return ViewDataBinding.<FragmentNotificationPermissionBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_notification_permission_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationPermissionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationPermissionBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_notification_permission_bottom_sheet, null, false, component);
  }

  public static FragmentNotificationPermissionBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationPermissionBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that the base bind returns for the bottom-sheet layout to this type.
    return (FragmentNotificationPermissionBottomSheetBinding)bind(component, view, R.layout.fragment_notification_permission_bottom_sheet);
  }
}
