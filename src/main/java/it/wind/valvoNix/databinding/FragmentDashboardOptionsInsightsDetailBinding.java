/*
 * Binding type for the option detail screen: it holds one final, non-null reference for each view
 * of layout fragment_dashboard_options_insights_detail, plus a bindable DashboardViewModel.
 * Callers get an instance from the static inflate or bind factories. These pass the layout id to
 * ViewDataBinding, which inflates or looks up the view tree and builds the concrete subclass. The
 * subclass constructor hands the located views to this class's constructor, which stores each one
 * once. Pushing the view model in goes through the abstract setViewModel, so the subclass decides
 * how the model reaches the views.
 */
package it.wind.valvoNix.databinding;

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

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.NonScrollableExpandableListView;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;

public abstract class FragmentDashboardOptionsInsightsDetailBinding extends ViewDataBinding {

  /**
   * Every view field below is final and assigned exactly once in the constructor, so a binding
   * instance keeps the same views for its whole life; a new layout needs a new binding.
   */
  @NonNull
  public final View activationDateSeparator;

  @NonNull
  public final View activationDateSeparator2;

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
  public final TextView dashboardDetailPriceCoinLabel;

  @NonNull
  public final TextView dashboardDetailPriceCoinValue;

  @NonNull
  public final TextView dashboardDetailSizeCoinLabel;

  @NonNull
  public final TextView dashboardDetailSizeCoinValue;

  /**
   * Declared as the project's own NonScrollableExpandableListView rather than a plain list view,
   * so code that reaches it through this field gets that subclass's behaviour and API.
   */
  @NonNull
  public final NonScrollableExpandableListView dashboardExpandableDescription;

  @NonNull
  public final TextView dashboardGigabankMaxLabel;

  @NonNull
  public final TextView dashboardGigabankMaxValue;

  @NonNull
  public final TextView dashboardGigabankOfferLinkedLabel;

  @NonNull
  public final TextView dashboardGigabankOfferLinkedValue;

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
  public final TextView dashboardRenewalPayunitLabel;

  @NonNull
  public final TextView dashboardRenewalPayunitValue;

  @NonNull
  public final TextView dashboardRenewalPriceLabel;

  @NonNull
  public final TextView dashboardRenewalPriceValue;

  /**
   * The restart and share actions each come as an icon field plus a label field, so code that
   * changes one action normally touches both views.
   */
  @NonNull
  public final ImageView dashboardRestartIcon;

  @NonNull
  public final TextView dashboardRestartLabel;

  @NonNull
  public final ImageView dashboardShareIcon;

  @NonNull
  public final TextView dashboardShareLabel;

  @NonNull
  public final TextView dashboardStatusLabelTextView;

  @NonNull
  public final TextView dashboardStatusValue;

  @NonNull
  public final View dashboardVerticalDivider;

  @NonNull
  public final TextView includedPhoneName;

  @NonNull
  public final ConstraintLayout lineInfoDetailIncludedPhoneButton;

  @NonNull
  public final View lineInfoListFirstDivider2;

  @NonNull
  public final ImageView lineInfoListIncludedPhoneIcon;

  @NonNull
  public final TextView lineInfoListIncludedPhoneSubtitle;

  @NonNull
  public final TextView lineInfoListIncludedPhoneTitle;

  /**
   * The Ccx and Ssd payment-method layouts exist both here and in a wind-tied copy further down,
   * so logic that switches between them has to choose the right pair of fields.
   */
  @NonNull
  public final LinearLayout paymentMethodCcx;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final LinearLayout paymentMethodSsd;

  @NonNull
  public final TextView paymentMethodValue;

  @NonNull
  public final View priceSmartphoneSeparator;

  @NonNull
  public final View renewalSeparator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View statusSeparator;

  @NonNull
  public final TextView textViewManageOffer;

  /**
   * tiedDetailsTre and tiedDetailsWind are separate container views; code that shows one variant
   * of the tied details works on these two fields.
   */
  @NonNull
  public final LinearLayout tiedDetailsTre;

  @NonNull
  public final LinearLayout tiedDetailsWind;

  @NonNull
  public final View windTiedActivationDateSeparator2;

  @NonNull
  public final LinearLayout windTiedPaymentMethodCcx;

  @NonNull
  public final TextView windTiedPaymentMethodLabel;

  @NonNull
  public final LinearLayout windTiedPaymentMethodSsd;

  @NonNull
  public final TextView windTiedPaymentMethodValue;

  @Bindable
  protected DashboardViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding; every later parameter follows the
   * alphabetical order of the field names. Most of them are TextView or View, so two swapped
   * arguments still compile and only show up as wrong text in the wrong place. Callers must keep
   * this order exactly.
   */
  protected FragmentDashboardOptionsInsightsDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View activationDateSeparator, View activationDateSeparator2,
      LinearLayout buttonLayout, TextView dashboardActivationDateLabel,
      TextView dashboardActivationDateValue, TextView dashboardDeactivationDateLabel,
      TextView dashboardDeactivationDateValue, TextView dashboardDetailPriceCoinLabel,
      TextView dashboardDetailPriceCoinValue, TextView dashboardDetailSizeCoinLabel,
      TextView dashboardDetailSizeCoinValue,
      NonScrollableExpandableListView dashboardExpandableDescription,
      TextView dashboardGigabankMaxLabel, TextView dashboardGigabankMaxValue,
      TextView dashboardGigabankOfferLinkedLabel, TextView dashboardGigabankOfferLinkedValue,
      TextView dashboardOptionName, TextView dashboardPriceSmartphoneLabel,
      TextView dashboardPriceSmartphoneValue, TextView dashboardRenewalDateLabel,
      TextView dashboardRenewalDateValue, TextView dashboardRenewalPayunitLabel,
      TextView dashboardRenewalPayunitValue, TextView dashboardRenewalPriceLabel,
      TextView dashboardRenewalPriceValue, ImageView dashboardRestartIcon,
      TextView dashboardRestartLabel, ImageView dashboardShareIcon, TextView dashboardShareLabel,
      TextView dashboardStatusLabelTextView, TextView dashboardStatusValue,
      View dashboardVerticalDivider, TextView includedPhoneName,
      ConstraintLayout lineInfoDetailIncludedPhoneButton, View lineInfoListFirstDivider2,
      ImageView lineInfoListIncludedPhoneIcon, TextView lineInfoListIncludedPhoneSubtitle,
      TextView lineInfoListIncludedPhoneTitle, LinearLayout paymentMethodCcx,
      TextView paymentMethodLabel, LinearLayout paymentMethodSsd, TextView paymentMethodValue,
      View priceSmartphoneSeparator, View renewalSeparator, ScrollView scrollView,
      View statusSeparator, TextView textViewManageOffer, LinearLayout tiedDetailsTre,
      LinearLayout tiedDetailsWind, View windTiedActivationDateSeparator2,
      LinearLayout windTiedPaymentMethodCcx, TextView windTiedPaymentMethodLabel,
      LinearLayout windTiedPaymentMethodSsd, TextView windTiedPaymentMethodValue) {
    // The base constructor has to run first: it records the component and root and sets up
    // tracking for _localFieldCount observed fields, before any view field is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.activationDateSeparator = activationDateSeparator;
    this.activationDateSeparator2 = activationDateSeparator2;
    this.buttonLayout = buttonLayout;
    this.dashboardActivationDateLabel = dashboardActivationDateLabel;
    this.dashboardActivationDateValue = dashboardActivationDateValue;
    this.dashboardDeactivationDateLabel = dashboardDeactivationDateLabel;
    this.dashboardDeactivationDateValue = dashboardDeactivationDateValue;
    this.dashboardDetailPriceCoinLabel = dashboardDetailPriceCoinLabel;
    this.dashboardDetailPriceCoinValue = dashboardDetailPriceCoinValue;
    this.dashboardDetailSizeCoinLabel = dashboardDetailSizeCoinLabel;
    this.dashboardDetailSizeCoinValue = dashboardDetailSizeCoinValue;
    this.dashboardExpandableDescription = dashboardExpandableDescription;
    this.dashboardGigabankMaxLabel = dashboardGigabankMaxLabel;
    this.dashboardGigabankMaxValue = dashboardGigabankMaxValue;
    this.dashboardGigabankOfferLinkedLabel = dashboardGigabankOfferLinkedLabel;
    this.dashboardGigabankOfferLinkedValue = dashboardGigabankOfferLinkedValue;
    this.dashboardOptionName = dashboardOptionName;
    this.dashboardPriceSmartphoneLabel = dashboardPriceSmartphoneLabel;
    this.dashboardPriceSmartphoneValue = dashboardPriceSmartphoneValue;
    this.dashboardRenewalDateLabel = dashboardRenewalDateLabel;
    this.dashboardRenewalDateValue = dashboardRenewalDateValue;
    this.dashboardRenewalPayunitLabel = dashboardRenewalPayunitLabel;
    this.dashboardRenewalPayunitValue = dashboardRenewalPayunitValue;
    this.dashboardRenewalPriceLabel = dashboardRenewalPriceLabel;
    this.dashboardRenewalPriceValue = dashboardRenewalPriceValue;
    this.dashboardRestartIcon = dashboardRestartIcon;
    this.dashboardRestartLabel = dashboardRestartLabel;
    this.dashboardShareIcon = dashboardShareIcon;
    this.dashboardShareLabel = dashboardShareLabel;
    this.dashboardStatusLabelTextView = dashboardStatusLabelTextView;
    this.dashboardStatusValue = dashboardStatusValue;
    this.dashboardVerticalDivider = dashboardVerticalDivider;
    this.includedPhoneName = includedPhoneName;
    this.lineInfoDetailIncludedPhoneButton = lineInfoDetailIncludedPhoneButton;
    this.lineInfoListFirstDivider2 = lineInfoListFirstDivider2;
    this.lineInfoListIncludedPhoneIcon = lineInfoListIncludedPhoneIcon;
    this.lineInfoListIncludedPhoneSubtitle = lineInfoListIncludedPhoneSubtitle;
    this.lineInfoListIncludedPhoneTitle = lineInfoListIncludedPhoneTitle;
    this.paymentMethodCcx = paymentMethodCcx;
    this.paymentMethodLabel = paymentMethodLabel;
    this.paymentMethodSsd = paymentMethodSsd;
    this.paymentMethodValue = paymentMethodValue;
    this.priceSmartphoneSeparator = priceSmartphoneSeparator;
    this.renewalSeparator = renewalSeparator;
    this.scrollView = scrollView;
    this.statusSeparator = statusSeparator;
    this.textViewManageOffer = textViewManageOffer;
    this.tiedDetailsTre = tiedDetailsTre;
    this.tiedDetailsWind = tiedDetailsWind;
    this.windTiedActivationDateSeparator2 = windTiedActivationDateSeparator2;
    this.windTiedPaymentMethodCcx = windTiedPaymentMethodCcx;
    this.windTiedPaymentMethodLabel = windTiedPaymentMethodLabel;
    this.windTiedPaymentMethodSsd = windTiedPaymentMethodSsd;
    this.windTiedPaymentMethodValue = windTiedPaymentMethodValue;
  }

  /**
   * Abstract, so the concrete binding decides whether storing the model also marks bindings dirty
   * and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

  /**
   * Returns the stored model as is, with no lookup or copy; the result is null before any model
   * has been set.
   */
  @Nullable
  public DashboardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component from DataBindingUtil. With attachToRoot false,
   * root only supplies layout parameters and the caller adds the returned view itself.
   */
  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that every non-deprecated inflate path ends in. inflateInternal inflates
   * the layout by id and returns the typed binding for it in one step, so no cast is needed here.
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardOptionsInsightsDetailBinding>inflateInternal(inflater, R.layout.fragment_dashboard_options_insights_detail, root, attachToRoot, component);
  }

  /**
   * For callers without a parent view: it passes no root and no attach flag, so the inflated tree
   * is returned detached.
   */
  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false for root and attachToRoot, so the new view tree has no parent and no
   * layout parameters from a container until the caller adds it somewhere.
   */
  @Deprecated
  @NonNull
  public static FragmentDashboardOptionsInsightsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardOptionsInsightsDetailBinding>inflateInternal(inflater, R.layout.fragment_dashboard_options_insights_detail, null, false, component);
  }

  /**
   * For a view tree that is already inflated. The view should be the root of
   * fragment_dashboard_options_insights_detail, because the lookup is keyed on that layout id.
   */
  public static FragmentDashboardOptionsInsightsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardOptionsInsightsDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the cast narrows it; it relies on
    // the layout id above mapping to this binding class.
    return (FragmentDashboardOptionsInsightsDetailBinding)bind(component, view, R.layout.fragment_dashboard_options_insights_detail);
  }
}
