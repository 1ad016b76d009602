/*
 * Declares typed, final references to the views of the options insights detail layout plus one
 * bindable state model, so a fragment can reach views without lookups. A generated subclass
 * supplies the views in constructor order and implements setState. Callers obtain an instance
 * through the static inflate overloads, which inflate the layout and return its binding, or
 * through bind, which wraps an already inflated view. The overloads without a component argument
 * forward to the deprecated ones with DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dashboard.DashboardViewModel;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.NonScrollableExpandableListView;

public abstract class FragmentDashboardOptionsInsightsDetailBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once in the constructor from the argument at the matching
   * position and, being final, is never reassigned afterwards.
   */
  @NonNull
  public final View activationDateSeparator;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView dashboardActivationDateLabel;

  @NonNull
  public final TextView dashboardActivationDateValue;

  @NonNull
  public final TextView dashboardDeactivationDateLabel;

  @NonNull
  public final TextView dashboardDeactivationDateValue;

  @NonNull
  public final NonScrollableExpandableListView dashboardExpandableDescription;

  @NonNull
  public final TextView dashboardOptionName;

  @NonNull
  public final TextView dashboardPriceSmartphoneLabel;

  @NonNull
  public final TextView dashboardPriceSmartphoneValue;

  @NonNull
  public final TextView dashboardRenewalDateLabel;

  @NonNull
  public final TextView dashboardRenewalDateValue;

  @NonNull
  public final TextView dashboardRenewalPriceLabel;

  @NonNull
  public final TextView dashboardRenewalPriceValue;

  @NonNull
  public final ImageView dashboardRestartIcon;

  @NonNull
  public final TextView dashboardRestartLabel;

  @NonNull
  public final ImageView dashboardShareIcon;

  @NonNull
  public final TextView dashboardShareLabel;

  @NonNull
  public final TextView dashboardStatusLabel;

  @NonNull
  public final TextView dashboardStatusValue;

  @NonNull
  public final View dashboardVerticalDivider;

  @NonNull
  public final TextView includedPhoneName;

  @NonNull
  public final ConstraintLayout lineInfoDetailIncludedPhoneButton;

  @NonNull
  public final View lineInfoListFirstDivider;

  @NonNull
  public final ImageView lineInfoListIncludedPhoneIcon;

  @NonNull
  public final TextView lineInfoListIncludedPhoneSubtitle;

  @NonNull
  public final TextView lineInfoListIncludedPhoneTitle;

  @NonNull
  public final View priceSmartphoneSeparator;

  @NonNull
  public final View renewalSeparator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View statusSeparator;

  @NonNull
  public final TextView manageOffer;

  @NonNull
  public final LinearLayout tiedDetailsWind;

  @NonNull
  public final View windTiedActivationDateSeparator;

  @NonNull
  public final LinearLayout windTiedPaymentMethodCcx;

  @NonNull
  public final TextView windTiedPaymentMethodLabel;

  @NonNull
  public final LinearLayout windTiedPaymentMethodSsd;

  @NonNull
  public final TextView windTiedPaymentMethodValue;

  @Bindable
  public DashboardViewModel mState;

  /**
   * Argument order must match the order in which the generated subclass passes views. Most
   * arguments share the TextView or View type, so swapping two would still compile yet wire a
   * field to the wrong view.
   */
  public FragmentDashboardOptionsInsightsDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View activationDateSeparator, LinearLayout buttonLayout,
      TextView dashboardActivationDateLabel, TextView dashboardActivationDateValue,
      TextView dashboardDeactivationDateLabel, TextView dashboardDeactivationDateValue,
      NonScrollableExpandableListView dashboardExpandableDescription, TextView dashboardOptionName,
      TextView dashboardPriceSmartphoneLabel, TextView dashboardPriceSmartphoneValue,
      TextView dashboardRenewalDateLabel, TextView dashboardRenewalDateValue,
      TextView dashboardRenewalPriceLabel, TextView dashboardRenewalPriceValue,
      ImageView dashboardRestartIcon, TextView dashboardRestartLabel, ImageView dashboardShareIcon,
      TextView dashboardShareLabel, TextView dashboardStatusLabelTextView, TextView dashboardStatusValue,
      View dashboardVerticalDivider, TextView includedPhoneName,
      ConstraintLayout lineInfoDetailIncludedPhoneButton, View lineInfoListFirstDivider2,
      ImageView lineInfoListIncludedPhoneIcon, TextView lineInfoListIncludedPhoneSubtitle,
      TextView lineInfoListIncludedPhoneTitle, View priceSmartphoneSeparator,
      View renewalSeparator, ScrollView scrollView, View statusSeparator, TextView textViewManageOffer,
      LinearLayout tiedDetailsWind, View windTiedActivationDateSeparator2,
      LinearLayout windTiedPaymentMethodCcx, TextView windTiedPaymentMethodLabel,
      LinearLayout windTiedPaymentMethodSsd, TextView windTiedPaymentMethodValue) {
    // Passes the count of observable local fields to ViewDataBinding, which uses it to size its
    // field-tracking storage.
    super(_bindingComponent, _root, _localFieldCount);
    this.activationDateSeparator = activationDateSeparator;
    this.buttonLayout = buttonLayout;
    this.dashboardActivationDateLabel = dashboardActivationDateLabel;
    this.dashboardActivationDateValue = dashboardActivationDateValue;
    this.dashboardDeactivationDateLabel = dashboardDeactivationDateLabel;
    this.dashboardDeactivationDateValue = dashboardDeactivationDateValue;
    this.dashboardExpandableDescription = dashboardExpandableDescription;
    this.dashboardOptionName = dashboardOptionName;
    this.dashboardPriceSmartphoneLabel = dashboardPriceSmartphoneLabel;
    this.dashboardPriceSmartphoneValue = dashboardPriceSmartphoneValue;
    this.dashboardRenewalDateLabel = dashboardRenewalDateLabel;
    this.dashboardRenewalDateValue = dashboardRenewalDateValue;
    this.dashboardRenewalPriceLabel = dashboardRenewalPriceLabel;
    this.dashboardRenewalPriceValue = dashboardRenewalPriceValue;
    this.dashboardRestartIcon = dashboardRestartIcon;
    this.dashboardRestartLabel = dashboardRestartLabel;
    this.dashboardShareIcon = dashboardShareIcon;
    this.dashboardShareLabel = dashboardShareLabel;
    // Parameter and field names differ here, as at three more assignments below. The field name is
    // the one callers use.
    this.dashboardStatusLabel = dashboardStatusLabelTextView;
    this.dashboardStatusValue = dashboardStatusValue;
    this.dashboardVerticalDivider = dashboardVerticalDivider;
    this.includedPhoneName = includedPhoneName;
    this.lineInfoDetailIncludedPhoneButton = lineInfoDetailIncludedPhoneButton;
    // The trailing 2 exists only in the parameter name; the value lands in
    // lineInfoListFirstDivider.
    this.lineInfoListFirstDivider = lineInfoListFirstDivider2;
    this.lineInfoListIncludedPhoneIcon = lineInfoListIncludedPhoneIcon;
    this.lineInfoListIncludedPhoneSubtitle = lineInfoListIncludedPhoneSubtitle;
    this.lineInfoListIncludedPhoneTitle = lineInfoListIncludedPhoneTitle;
    this.priceSmartphoneSeparator = priceSmartphoneSeparator;
    this.renewalSeparator = renewalSeparator;
    this.scrollView = scrollView;
    this.statusSeparator = statusSeparator;
    // Stored under manageOffer, not under the parameter's name.
    this.manageOffer = textViewManageOffer;
    this.tiedDetailsWind = tiedDetailsWind;
    this.windTiedActivationDateSeparator = windTiedActivationDateSeparator2;
    this.windTiedPaymentMethodCcx = windTiedPaymentMethodCcx;
    this.windTiedPaymentMethodLabel = windTiedPaymentMethodLabel;
    this.windTiedPaymentMethodSsd = windTiedPaymentMethodSsd;
    this.windTiedPaymentMethodValue = windTiedPaymentMethodValue;
  }

  /**
   * Left to the generated subclass; a null argument is allowed by its annotation.
   */
  public abstract void setState(@Nullable DashboardViewModel state);

  /**
   * Returns whatever mState holds, which may be null before any state is set.
   */
  @Nullable
  public DashboardViewModel getState() {
    return mState;
  }

  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached and no parent layout params
    // apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and casts the resulting binding to this
    // type. A null root with attachToRoot false keeps the view detached.
    return ViewDataBinding.<FragmentDashboardOptionsInsightsDetailBinding>inflateInternal(
        inflater, R.layout.fragment_dashboard_options_insights_detail, null, false, component);
  }

  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With a non-null root and attachToRoot true, the new
    // view is added to that parent during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardOptionsInsightsDetailBinding>inflateInternal(
        inflater, R.layout.fragment_dashboard_options_insights_detail, root, attachToRoot, component);
  }

  public static FragmentDashboardOptionsInsightsDetailBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardOptionsInsightsDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which generated binding class to build. The cast assumes
    // that class extends this one.
    return (FragmentDashboardOptionsInsightsDetailBinding)bind(component, view, R.layout.fragment_dashboard_options_insights_detail);
  }
}
