/*
 * Declares the typed binding for the bottom-nav item layout: five view references fixed at
 * construction and four nullable bindable values (icon, badge drawable, badge text, badge
 * visibility) that concrete subclasses store and push to the views. Callers get an instance
 * through the static inflate or bind methods, which route through ViewDataBinding with the default
 * component unless one is passed. They then set values through the abstract setters. The getters
 * only read back the last stored value and never query the views.
 */
package it.wind.valvoNix.databinding;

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
 * Binding for the dalvara_bottom_nav_bar_item layout. Every view field is non-null because each
 * inflate and bind path maps that one layout.
 */
public abstract class DalvaraBottomNavBarItemBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final View margin;

  @NonNull
  public final TextView menuLabel;

  @NonNull
  public final TextView textView15;

  /**
   * Written only by subclass setters; the subclasses' binding pass reads it from here to update
   * button.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected Drawable mBadgeDrawable;

  @Bindable
  protected String mBadge;

  /**
   * Boxed so it can hold null; the subclasses' binding pass unboxes null as false, which hides the
   * badge view.
   */
  @Bindable
  protected Boolean mBadgeVisibility;

  /**
   * Receives views already resolved from the inflated layout; _localFieldCount is passed straight
   * to ViewDataBinding as the number of tracked observable fields.
   */
  protected DalvaraBottomNavBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, ImageButton button, View margin, TextView menuLabel,
      TextView textView15) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.button = button;
    this.margin = margin;
    this.menuLabel = menuLabel;
    this.textView15 = textView15;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setBadgeDrawable(@Nullable Drawable badgeDrawable);

  @Nullable
  public Drawable getBadgeDrawable() {
    return mBadgeDrawable;
  }

  public abstract void setBadge(@Nullable String badge);

  @Nullable
  public String getBadge() {
    return mBadge;
  }

  public abstract void setBadgeVisibility(@Nullable Boolean badgeVisibility);

  @Nullable
  public Boolean getBadgeVisibility() {
    return mBadgeVisibility;
  }

  /**
   * As with LayoutInflater.inflate, root supplies layout params and the new view is added to it
   * only when attachToRoot is true.
   */
  @NonNull
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view is detached and gets no parent layout
   * params.
   */
  @NonNull
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here; inflateInternal inflates the layout and returns its
    // binding, cast to this type.
    return ViewDataBinding.<DalvaraBottomNavBarItemBinding>inflateInternal(inflater, R.layout.dalvara_bottom_nav_bar_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DalvaraBottomNavBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DalvaraBottomNavBarItemBinding>inflateInternal(inflater, R.layout.dalvara_bottom_nav_bar_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated dalvara_bottom_nav_bar_item layout.
   */
  public static DalvaraBottomNavBarItemBinding bind(@NonNull View view) {
    // Same as the two-argument form with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DalvaraBottomNavBarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout on an existing view; the result is cast to this
    // abstract type.
    return (DalvaraBottomNavBarItemBinding)bind(component, view, R.layout.dalvara_bottom_nav_bar_item);
  }
}
