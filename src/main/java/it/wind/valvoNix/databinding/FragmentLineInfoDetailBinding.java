/*
 * Holds typed references to the views of the fragment_line_info_detail layout, plus a bindable
 * LineInfoViewModel slot, so a fragment can inflate or bind that layout once and then use its
 * widgets without repeated lookups. The static inflate and bind methods all hand the layout id to
 * ViewDataBinding, which creates the concrete binding and passes the located views into the
 * protected constructor. That constructor stores them in final fields and registers the two nested
 * spinner bindings as children. The view model is supplied afterwards through setViewModel and
 * read back with getViewModel.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;

/**
 * Abstract so that the concrete instance, created by ViewDataBinding during inflate or bind, can
 * supply setViewModel while callers only see this type. Each public field is final and set exactly
 * once in the constructor, so a reference read from it stays valid for the life of the binding.
 */
public abstract class FragmentLineInfoDetailBinding extends ViewDataBinding {
  @NonNull
  public final View activationDateSeparator;

  @NonNull
  public final View activationDateSeparator2;

  /**
   * Unlike most fields here, this and autoRefillSpinner hold a nested ComponentSpinnerBinding for
   * an included layout, not a view, so the spinner's widgets are reached one level down through
   * it.
   */
  @NonNull
  public final ComponentSpinnerBinding autoRefillMaxSpinner;

  @NonNull
  public final ComponentSpinnerBinding autoRefillSpinner;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final View cardBarringVas;

  @NonNull
  public final TextView dashboardGigabankMaxLabel;

  @NonNull
  public final TextView dashboardGigabankMaxValue;

  @NonNull
  public final TextView dashboardGigabankOfferLinkedLabel;

  @NonNull
  public final TextView dashboardGigabankOfferLinkedValue;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView includedPhoneName;

  @NonNull
  public final TextView lineInfoDetailDeactivationDateLabel;

  @NonNull
  public final TextView lineInfoDetailDeactivationDateValue;

  @NonNull
  public final ConstraintLayout lineInfoDetailIncludedPhoneButton;

  @NonNull
  public final TextView lineInfoDetailName;

  @NonNull
  public final TextView lineInfoDetailNumberCoinLabel;

  @NonNull
  public final TextView lineInfoDetailNumberCoinValue;

  @NonNull
  public final TextView lineInfoDetailPriceCoinLabel;

  @NonNull
  public final TextView lineInfoDetailPriceCoinValue;

  @NonNull
  public final TextView lineInfoDetailRenewalDateLabel;

  @NonNull
  public final TextView lineInfoDetailRenewalDateValue;

  @NonNull
  public final TextView lineInfoDetailRenewalPriceLabel;

  @NonNull
  public final TextView lineInfoDetailRenewalPriceValue;

  @NonNull
  public final TextView lineInfoDetailSizeCoinLabel;

  @NonNull
  public final TextView lineInfoDetailSizeCoinValue;

  @NonNull
  public final TextView lineInfoDetailStatusValue;

  @NonNull
  public final NonScrollableExpandableListView lineInfoExpandableDescription;

  @NonNull
  public final TextView lineInfoListActivationDateLabel;

  @NonNull
  public final TextView lineInfoListActivationDateValue;

  @NonNull
  public final View lineInfoListFirstDivider2;

  @NonNull
  public final ImageView lineInfoListIncludedPhoneIcon;

  @NonNull
  public final TextView lineInfoListIncludedPhoneSubtitle;

  @NonNull
  public final TextView lineInfoListIncludedPhoneTitle;

  @NonNull
  public final ImageView lineInfoRestartIcon;

  @NonNull
  public final TextView lineInfoRestartLabel;

  @NonNull
  public final ImageView lineInfoShareIcon;

  @NonNull
  public final TextView lineInfoShareLabel;

  @NonNull
  public final TextView lineInfoStatusLabelTextView;

  @NonNull
  public final View lineInfoVerticalDivider;

  @NonNull
  public final LinearLayout paymentMethodCcx;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final LinearLayout paymentMethodSsd;

  @NonNull
  public final TextView paymentMethodValue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View statusSeparator;

  @NonNull
  public final View tariffPlanLayoutId;

  @NonNull
  public final TextView textViewGoToOffer;

  @NonNull
  public final TextView textViewManageOffer;

  @NonNull
  public final LinearLayout tiedDetailsTre;

  @NonNull
  public final LinearLayout tiedDetailsWind;

  @NonNull
  public final Button updateButton;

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
  protected LineInfoViewModel mViewModel;

  /**
   * Receives the views already located in the inflated hierarchy, in a fixed order that must match
   * this parameter list. _localFieldCount is handed to ViewDataBinding, which sizes its table of
   * observed fields from it. Adding a view to the layout therefore means adding a parameter, a
   * field and an assignment here.
   */
  protected FragmentLineInfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View activationDateSeparator, View activationDateSeparator2,
      ComponentSpinnerBinding autoRefillMaxSpinner, ComponentSpinnerBinding autoRefillSpinner,
      LinearLayout buttonLayout, View cardBarringVas, TextView dashboardGigabankMaxLabel,
      TextView dashboardGigabankMaxValue, TextView dashboardGigabankOfferLinkedLabel,
      TextView dashboardGigabankOfferLinkedValue, Button deleteButton, TextView includedPhoneName,
      TextView lineInfoDetailDeactivationDateLabel, TextView lineInfoDetailDeactivationDateValue,
      ConstraintLayout lineInfoDetailIncludedPhoneButton, TextView lineInfoDetailName,
      TextView lineInfoDetailNumberCoinLabel, TextView lineInfoDetailNumberCoinValue,
      TextView lineInfoDetailPriceCoinLabel, TextView lineInfoDetailPriceCoinValue,
      TextView lineInfoDetailRenewalDateLabel, TextView lineInfoDetailRenewalDateValue,
      TextView lineInfoDetailRenewalPriceLabel, TextView lineInfoDetailRenewalPriceValue,
      TextView lineInfoDetailSizeCoinLabel, TextView lineInfoDetailSizeCoinValue,
      TextView lineInfoDetailStatusValue, NonScrollableExpandableListView lineInfoExpandableDescription,
      TextView lineInfoListActivationDateLabel, TextView lineInfoListActivationDateValue,
      View lineInfoListFirstDivider2, ImageView lineInfoListIncludedPhoneIcon,
      TextView lineInfoListIncludedPhoneSubtitle, TextView lineInfoListIncludedPhoneTitle,
      ImageView lineInfoRestartIcon, TextView lineInfoRestartLabel, ImageView lineInfoShareIcon,
      TextView lineInfoShareLabel, TextView lineInfoStatusLabelTextView, View lineInfoVerticalDivider,
      LinearLayout paymentMethodCcx, TextView paymentMethodLabel, LinearLayout paymentMethodSsd,
      TextView paymentMethodValue, ScrollView scrollView, View statusSeparator,
      View tariffPlanLayoutId, TextView textViewGoToOffer, TextView textViewManageOffer,
      LinearLayout tiedDetailsTre, LinearLayout tiedDetailsWind, Button updateButton,
      View windTiedActivationDateSeparator2, LinearLayout windTiedPaymentMethodCcx,
      TextView windTiedPaymentMethodLabel, LinearLayout windTiedPaymentMethodSsd,
      TextView windTiedPaymentMethodValue) {
    // Java requires this call first; ViewDataBinding keeps the root view, the component and the
    // observed-field count that the rest of the binding uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.activationDateSeparator = activationDateSeparator;
    this.activationDateSeparator2 = activationDateSeparator2;
    this.autoRefillMaxSpinner = autoRefillMaxSpinner;
    // Registers the spinner binding as a child, so that when this binding executes its pending
    // bindings the nested one is executed too; without it the spinner's own expressions would not
    // be refreshed along with the parent.
    setContainedBinding(this.autoRefillMaxSpinner);
    this.autoRefillSpinner = autoRefillSpinner;
    // Same registration for the second spinner binding, made right after its field is set so the
    // registered object is the stored one.
    setContainedBinding(this.autoRefillSpinner);
    this.buttonLayout = buttonLayout;
    this.cardBarringVas = cardBarringVas;
    this.dashboardGigabankMaxLabel = dashboardGigabankMaxLabel;
    this.dashboardGigabankMaxValue = dashboardGigabankMaxValue;
    this.dashboardGigabankOfferLinkedLabel = dashboardGigabankOfferLinkedLabel;
    this.dashboardGigabankOfferLinkedValue = dashboardGigabankOfferLinkedValue;
    this.deleteButton = deleteButton;
    this.includedPhoneName = includedPhoneName;
    this.lineInfoDetailDeactivationDateLabel = lineInfoDetailDeactivationDateLabel;
    this.lineInfoDetailDeactivationDateValue = lineInfoDetailDeactivationDateValue;
    this.lineInfoDetailIncludedPhoneButton = lineInfoDetailIncludedPhoneButton;
    this.lineInfoDetailName = lineInfoDetailName;
    this.lineInfoDetailNumberCoinLabel = lineInfoDetailNumberCoinLabel;
    this.lineInfoDetailNumberCoinValue = lineInfoDetailNumberCoinValue;
    this.lineInfoDetailPriceCoinLabel = lineInfoDetailPriceCoinLabel;
    this.lineInfoDetailPriceCoinValue = lineInfoDetailPriceCoinValue;
    this.lineInfoDetailRenewalDateLabel = lineInfoDetailRenewalDateLabel;
    this.lineInfoDetailRenewalDateValue = lineInfoDetailRenewalDateValue;
    this.lineInfoDetailRenewalPriceLabel = lineInfoDetailRenewalPriceLabel;
    this.lineInfoDetailRenewalPriceValue = lineInfoDetailRenewalPriceValue;
    this.lineInfoDetailSizeCoinLabel = lineInfoDetailSizeCoinLabel;
    this.lineInfoDetailSizeCoinValue = lineInfoDetailSizeCoinValue;
    this.lineInfoDetailStatusValue = lineInfoDetailStatusValue;
    this.lineInfoExpandableDescription = lineInfoExpandableDescription;
    this.lineInfoListActivationDateLabel = lineInfoListActivationDateLabel;
    this.lineInfoListActivationDateValue = lineInfoListActivationDateValue;
    this.lineInfoListFirstDivider2 = lineInfoListFirstDivider2;
    this.lineInfoListIncludedPhoneIcon = lineInfoListIncludedPhoneIcon;
    this.lineInfoListIncludedPhoneSubtitle = lineInfoListIncludedPhoneSubtitle;
    this.lineInfoListIncludedPhoneTitle = lineInfoListIncludedPhoneTitle;
    this.lineInfoRestartIcon = lineInfoRestartIcon;
    this.lineInfoRestartLabel = lineInfoRestartLabel;
    this.lineInfoShareIcon = lineInfoShareIcon;
    this.lineInfoShareLabel = lineInfoShareLabel;
    this.lineInfoStatusLabelTextView = lineInfoStatusLabelTextView;
    this.lineInfoVerticalDivider = lineInfoVerticalDivider;
    this.paymentMethodCcx = paymentMethodCcx;
    this.paymentMethodLabel = paymentMethodLabel;
    this.paymentMethodSsd = paymentMethodSsd;
    this.paymentMethodValue = paymentMethodValue;
    this.scrollView = scrollView;
    this.statusSeparator = statusSeparator;
    this.tariffPlanLayoutId = tariffPlanLayoutId;
    this.textViewGoToOffer = textViewGoToOffer;
    this.textViewManageOffer = textViewManageOffer;
    this.tiedDetailsTre = tiedDetailsTre;
    this.tiedDetailsWind = tiedDetailsWind;
    this.updateButton = updateButton;
    this.windTiedActivationDateSeparator2 = windTiedActivationDateSeparator2;
    this.windTiedPaymentMethodCcx = windTiedPaymentMethodCcx;
    this.windTiedPaymentMethodLabel = windTiedPaymentMethodLabel;
    this.windTiedPaymentMethodSsd = windTiedPaymentMethodSsd;
    this.windTiedPaymentMethodValue = windTiedPaymentMethodValue;
  }

  /**
   * Accepts null, as the annotation shows; the concrete binding decides how the value reaches
   * mViewModel and the layout expressions.
   */
  public abstract void setViewModel(@Nullable LineInfoViewModel viewModel);

  /**
   * Returns the field directly, so it is null before any view model has been stored, and callers
   * must check for that.
   */
  @Nullable
  public LineInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience form that uses the process-wide default DataBindingComponent, which may be null if
   * none was ever installed through DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static FragmentLineInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so layout params on the root element are not resolved against any
   * container and nothing is attached; the caller must add binding.getRoot() where it is needed.
   */
  @NonNull
  public static FragmentLineInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Main inflation path: inflateInternal inflates R.layout.fragment_line_info_detail and returns
   * the binding built for it. root is used for layout parameters, and with attachToRoot true the
   * new view is also added to it.
   */
  @NonNull
  @Deprecated
  public static FragmentLineInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLineInfoDetailBinding>inflateInternal(inflater, R.layout.fragment_line_info_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLineInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, matching the one-argument inflate above.
    return ViewDataBinding.<FragmentLineInfoDetailBinding>inflateInternal(inflater, R.layout.fragment_line_info_detail, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of creating one, again with the default component.
   */
  public static FragmentLineInfoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLineInfoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id; the view must come from
    // fragment_line_info_detail, and the cast relies on the binding returned for that layout being
    // this type.
    return (FragmentLineInfoDetailBinding)bind(component, view, R.layout.fragment_line_info_detail);
  }
}
