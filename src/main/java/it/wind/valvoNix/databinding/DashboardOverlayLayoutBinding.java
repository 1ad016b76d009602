/*
 * Declares the typed binding for the dashboard_overlay_layout. It holds the overlay's title, close
 * button, summary list, banner widget, button row with its separators, and two constraint layouts.
 * Four of its fields are themselves bindings for overlay bottom bar items, and each is registered
 * with setContainedBinding so this binding acts as their container. It declares no bindable
 * variables of its own. Instances come from inflate, which builds the view tree from the layout
 * resource, or from bind on an already inflated view; the overloads without a component delegate
 * to DataBindingUtil's default component.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget.OverlayBanner;

public abstract class DashboardOverlayLayoutBinding extends ViewDataBinding {
  /**
   * This is a nested binding, not a view, so the item's own views and variables are reached
   * through this object.
   */
  @NonNull
  public final OverlayBottomBarItemBinding addButton;

  /**
   * Typed as the OverlayBanner widget, so callers can use that class's own methods without
   * casting.
   */
  @NonNull
  public final OverlayBanner banner;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final OverlayBottomBarItemBinding infoButton;

  @NonNull
  public final RecyclerView insightSummaryList;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final OverlayBottomBarItemBinding otherButton;

  @NonNull
  public final View otherSeparator;

  @NonNull
  public final OverlayBottomBarItemBinding roamingNationalButton;

  @NonNull
  public final View roamingSeparator;

  @NonNull
  public final TextView title;

  protected DashboardOverlayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OverlayBottomBarItemBinding addButton, OverlayBanner banner, LinearLayout buttonsLayout,
      ImageView closeButton, ConstraintLayout constraintLayout3, OverlayBottomBarItemBinding infoButton,
      RecyclerView insightSummaryList, ConstraintLayout mainContent,
      OverlayBottomBarItemBinding otherButton, View otherSeparator,
      OverlayBottomBarItemBinding roamingNationalButton, View roamingSeparator, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    // Each nested binding is registered right after it is assigned, which ties it to this binding
    // as its containing binding. A nested binding added without this call would not be linked to
    // this parent.
    setContainedBinding(this.addButton);
    this.banner = banner;
    this.buttonsLayout = buttonsLayout;
    this.closeButton = closeButton;
    this.constraintLayout3 = constraintLayout3;
    this.infoButton = infoButton;
    setContainedBinding(this.infoButton);
    this.insightSummaryList = insightSummaryList;
    this.mainContent = mainContent;
    this.otherButton = otherButton;
    setContainedBinding(this.otherButton);
    this.otherSeparator = otherSeparator;
    this.roamingNationalButton = roamingNationalButton;
    setContainedBinding(this.roamingNationalButton);
    this.roamingSeparator = roamingSeparator;
    this.title = title;
  }

  @NonNull
  public static DashboardOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false the views are returned detached; with a root and
    // true the layout is added to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DashboardOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; inflateInternal inflates dashboard_overlay_layout and returns the
    // binding created for it, whose constructor also links the four nested item bindings.
    return ViewDataBinding.<DashboardOverlayLayoutBinding>inflateInternal(inflater, R.layout.dashboard_overlay_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DashboardOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DashboardOverlayLayoutBinding>inflateInternal(inflater, R.layout.dashboard_overlay_layout, null, false, component);
  }

  /**
   * Only for a view already inflated from dashboard_overlay_layout, since the component overload
   * casts the result to this binding type.
   */
  public static DashboardOverlayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardOverlayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DashboardOverlayLayoutBinding)ViewDataBinding.bind(component, view, R.layout.dashboard_overlay_layout);
  }
}
