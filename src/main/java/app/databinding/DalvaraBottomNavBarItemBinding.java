/*
 * Declares the views of the bottom navigation bar item and five bindable values that drive them.
 * The setters are abstract, and the implementation class overrides them to mark dirty bits and
 * schedule a rebind. Every static inflate and bind method ends in ViewDataBinding.inflateInternal
 * or bind with the dalvara_bottom_nav_bar_item layout. The two-argument inflate and the
 * one-argument bind fill in DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import it.wind.valvoNix.R;

/**
 * Binding for dalvara_bottom_nav_bar_item. Views marked Nullable may be absent.
 * DalvaraBottomNavBarItemBindingImpl always passes null for textView15, so callers must check
 * before using it.
 */
public abstract class DalvaraBottomNavBarItemBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final View errorBadge;

  @NonNull
  public final View margin;

  @NonNull
  public final TextView menuLabel;

  /**
   * Shows the badge text, and its visibility follows badgeVisibility in the implementation's
   * binding pass.
   */
  @Nullable
  public final TextView notificationsCount;

  /**
   * Assigning these public fields directly bypasses the setters, so no dirty bit is set. Any value
   * that the binding pass reads then appears only after invalidateAll, which marks every binding
   * dirty.
   */
  @Bindable
  public String mBadge;

  @Bindable
  public Drawable mBadgeDrawable;

  @Bindable
  public Boolean mBadgeVisibility;

  @Bindable
  public Boolean mErrorBadgeVisibility;

  @Bindable
  public Drawable mIcon;

  @Nullable
  public final TextView textView15;

  public DalvaraBottomNavBarItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, ImageButton button, View errorBadge,
      View margin, TextView menuLabel, TextView notificationsCount, TextView textView15) {
    // The implementation passes 0 for _localFieldCount because it observes no objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.button = button;
    this.errorBadge = errorBadge;
    this.margin = margin;
    this.menuLabel = menuLabel;
    this.notificationsCount = notificationsCount;
    this.textView15 = textView15;
  }

  public abstract void setBadge(@Nullable String badge);

  @Nullable
  public String getBadge() {
    return mBadge;
  }

  public abstract void setBadgeDrawable(@Nullable Drawable badgeDrawable);

  @Nullable
  public Drawable getBadgeDrawable() {
    return mBadgeDrawable;
  }

  public abstract void setBadgeVisibility(@Nullable Boolean badgeVisibility);

  @Nullable
  public Boolean getBadgeVisibility() {
    return mBadgeVisibility;
  }

  public abstract void setErrorBadgeVisibility(@Nullable Boolean errorBadgeVisibility);

  @Nullable
  public Boolean getErrorBadgeVisibility() {
    return mErrorBadgeVisibility;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  @NonNull
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated overload with the default component, inflating with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the inflated item to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as a plain Object; the non-deprecated ones call
    // them with the default component.
    return ViewDataBinding.<DalvaraBottomNavBarItemBinding>inflateInternal(inflater, R.layout.dalvara_bottom_nav_bar_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DalvaraBottomNavBarItemBinding>inflateInternal(inflater, R.layout.dalvara_bottom_nav_bar_item, null, false, component);
  }

  public static DalvaraBottomNavBarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DalvaraBottomNavBarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast expects the binding type that the
    // library creates for it.
    return (DalvaraBottomNavBarItemBinding)bind(component, view, R.layout.dalvara_bottom_nav_bar_item);
  }
}
