/*
 * Declares the typed binding for the dashboard_overlay_banner layout. It exposes two image views
 * and the root constraint layout, and holds four bindable values: an arrow drawable, a background
 * drawable, an icon drawable and a label string. Instances come from inflate, which creates the
 * view tree from the layout resource, or from bind, which attaches to a view already inflated from
 * it. The overloads without a component fall through to the ones given DataBindingUtil's default
 * component. Getters return only what the abstract setters last stored, and the subclass pushes
 * those values into the views.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class DashboardOverlayBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ImageView overlayBannerImage;

  @Bindable
  protected Drawable mArrowIcon;

  @Bindable
  protected Drawable mBack;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mLabel;

  /**
   * Parameter order must match the order in which the subclass casts its bindings array. Both
   * image views share a type, so swapping them would compile but attach each field to the wrong
   * view.
   */
  protected DashboardOverlayBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView6, ConstraintLayout mainContent, ImageView overlayBannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView6 = imageView6;
    this.mainContent = mainContent;
    this.overlayBannerImage = overlayBannerImage;
  }

  /**
   * Every value accepts null; what a null drawable or label does to its view is decided in the
   * subclass's binding pass.
   */
  public abstract void setArrowIcon(@Nullable Drawable arrowIcon);

  @Nullable
  public Drawable getArrowIcon() {
    return mArrowIcon;
  }

  public abstract void setBack(@Nullable Drawable back);

  @Nullable
  public Drawable getBack() {
    return mBack;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  @NonNull
  public static DashboardOverlayBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false the views are returned detached; with a root and
    // true the layout is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DashboardOverlayBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardOverlayBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; inflateInternal inflates dashboard_overlay_banner under root and
    // returns the binding created for that view tree.
    return ViewDataBinding.<DashboardOverlayBannerBinding>inflateInternal(inflater, R.layout.dashboard_overlay_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DashboardOverlayBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardOverlayBannerBinding>inflateInternal(inflater, R.layout.dashboard_overlay_banner, null, false, component);
  }

  /**
   * Only for a view already inflated from dashboard_overlay_banner, since the component overload
   * casts the result to this binding type.
   */
  public static DashboardOverlayBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardOverlayBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DashboardOverlayBannerBinding)ViewDataBinding.bind(component, view, R.layout.dashboard_overlay_banner);
  }
}
