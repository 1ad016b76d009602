/*
 * Declares the view references for one dashboard overlay list item and the static ways to get a
 * binding for it. The sixteen public final fields are filled once through the constructor by a
 * subclass; two are CustomGauge views and the rest are TextView and LinearLayout references. Every
 * bind and inflate overload funnels into the data binding library with this item's layout id. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * Abstract holder; a concrete subclass supplies the mapped views and the binding behaviour.
 */
@SuppressWarnings("unchecked")
public abstract class DashboardOverlayRecyclerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView casatreDayDescription;

  @NonNull
  public final TextView casatreDayDescriptionUnlEng;

  @NonNull
  public final TextView casatreDayDescriptionUnlIta;

  @NonNull
  public final TextView labelAvailable;

  @NonNull
  public final LinearLayout labelLimited;

  @NonNull
  public final TextView labelTotal;

  @NonNull
  public final TextView labelUnlimitedAvailableCasatreLabelIta;

  @NonNull
  public final TextView labelUnlimitedAvailableEng;

  @NonNull
  public final TextView labelUnlimitedAvailableIta;

  @NonNull
  public final LinearLayout labelUnlimitedEng;

  @NonNull
  public final LinearLayout labelUnlimitedIta;

  @NonNull
  public final TextView labelUnlimitedTotalCasatreLabelEng;

  @NonNull
  public final TextView labelUnlimitedTotalEng;

  @NonNull
  public final TextView labelUnlimitedTotalIta;

  @NonNull
  public final CustomGauge widgetBack;

  @NonNull
  public final CustomGauge widgetCircularProgressBar;

  /**
   * The local field count goes to the base class, which sizes its table of observed objects from
   * it; each view argument is stored exactly as given.
   */
  protected DashboardOverlayRecyclerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView casatreDayDescription, TextView casatreDayDescriptionUnlEng,
      TextView casatreDayDescriptionUnlIta, TextView labelAvailable, LinearLayout labelLimited,
      TextView labelTotal, TextView labelUnlimitedAvailableCasatreLabelIta,
      TextView labelUnlimitedAvailableEng, TextView labelUnlimitedAvailableIta,
      LinearLayout labelUnlimitedEng, LinearLayout labelUnlimitedIta,
      TextView labelUnlimitedTotalCasatreLabelEng, TextView labelUnlimitedTotalEng,
      TextView labelUnlimitedTotalIta, CustomGauge widgetBack,
      CustomGauge widgetCircularProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.casatreDayDescription = casatreDayDescription;
    this.casatreDayDescriptionUnlEng = casatreDayDescriptionUnlEng;
    this.casatreDayDescriptionUnlIta = casatreDayDescriptionUnlIta;
    this.labelAvailable = labelAvailable;
    this.labelLimited = labelLimited;
    this.labelTotal = labelTotal;
    this.labelUnlimitedAvailableCasatreLabelIta = labelUnlimitedAvailableCasatreLabelIta;
    this.labelUnlimitedAvailableEng = labelUnlimitedAvailableEng;
    this.labelUnlimitedAvailableIta = labelUnlimitedAvailableIta;
    this.labelUnlimitedEng = labelUnlimitedEng;
    this.labelUnlimitedIta = labelUnlimitedIta;
    this.labelUnlimitedTotalCasatreLabelEng = labelUnlimitedTotalCasatreLabelEng;
    this.labelUnlimitedTotalEng = labelUnlimitedTotalEng;
    this.labelUnlimitedTotalIta = labelUnlimitedTotalIta;
    this.widgetBack = widgetBack;
    this.widgetCircularProgressBar = widgetCircularProgressBar;
  }

  /**
   * Binds an already inflated view using the default component; the view must come from the
   * dashboard_overlay_recycler_item layout.
   */
  public static DashboardOverlayRecyclerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardOverlayRecyclerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (DashboardOverlayRecyclerItemBinding)bind(component, view, R.layout.dashboard_overlay_recycler_item);
  }

  /**
   * Inflates with no parent, so layout params declared on the XML root take effect only once the
   * view is attached somewhere.
   */
  @NonNull
  public static DashboardOverlayRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardOverlayRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DashboardOverlayRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_overlay_recycler_item, null, false, component);
  }

  /**
   * Passing a parent lets its layout params apply; with attachToRoot false the view is not added
   * to that parent.
   */
  @NonNull
  public static DashboardOverlayRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DashboardOverlayRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, and the result is cast to this type.
    return (DashboardOverlayRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_overlay_recycler_item, root, attachToRoot, component);
  }
}
