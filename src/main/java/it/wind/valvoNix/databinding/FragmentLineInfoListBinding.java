/*
 * Holds typed references to the views of the fragment_line_info_list layout so a fragment can
 * inflate or bind it once and use its widgets directly. The static inflate and bind methods hand
 * the layout id to ViewDataBinding, which creates the concrete binding and feeds the located views
 * into the protected constructor. That constructor stores them in final fields and registers the
 * four HeaderCategoryTitleBinding headers as nested bindings. Unlike the detail binding, this one
 * declares no bindable variable and no setter.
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

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget;

/**
 * Abstract so that the concrete instance is produced by ViewDataBinding; every public field is
 * final and assigned once in the constructor.
 */
public abstract class FragmentLineInfoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activeServiceArrow;

  @NonNull
  public final View infoLineTitleDecorator;

  @NonNull
  public final TextView lineInfoListActivationDateLabel;

  @NonNull
  public final TextView lineInfoListActivationDateValue;

  @NonNull
  public final ConstraintLayout lineInfoListCheckActivatedServices;

  @NonNull
  public final TextView lineInfoListCheckActivatedServicesText;

  @NonNull
  public final TextView lineInfoListDueDateLabel;

  @NonNull
  public final TextView lineInfoListDueDateValue;

  @NonNull
  public final View lineInfoListFirstDivider;

  @NonNull
  public final View lineInfoListFirstDivider2;

  @NonNull
  public final View lineInfoListFirstDivider3;

  @NonNull
  public final ConstraintLayout lineInfoListIncludedPhoneButton;

  @NonNull
  public final ImageView lineInfoListIncludedPhoneIcon;

  @NonNull
  public final TextView lineInfoListIncludedPhoneSubtitle;

  @NonNull
  public final TextView lineInfoListIncludedPhoneTitle;

  @NonNull
  public final TextView lineInfoListLineNumberLabel;

  @NonNull
  public final TextView lineInfoListLineNumberValue;

  /**
   * lineInfoListOptions and lineInfoListServices are the same custom widget type placed twice, so
   * code that fills one must pick the right field.
   */
  @NonNull
  public final LineInfoOptionsAndServicesWidget lineInfoListOptions;

  @NonNull
  public final TextView lineInfoListPukLabel;

  @NonNull
  public final TextView lineInfoListPukValue;

  @NonNull
  public final LineInfoOptionsAndServicesWidget lineInfoListServices;

  @NonNull
  public final ConstraintLayout lineInfoMyLineTitle;

  @NonNull
  public final TextView lineInfoText;

  /**
   * A custom title view class imported from a separate flows package; it is held here as a plain
   * view, not as a nested binding.
   */
  @NonNull
  public final DalvaRaTitleWidget lineInfoTitle;

  /**
   * This and the next three header fields are nested bindings of an included layout, not views;
   * their widgets are reached through them.
   */
  @NonNull
  public final HeaderCategoryTitleBinding myOfferTitle;

  @NonNull
  public final HeaderCategoryTitleBinding mySmartphoneTitle;

  @NonNull
  public final HeaderCategoryTitleBinding myW3Services;

  @NonNull
  public final LinearLayout smartphoneLayout;

  @NonNull
  public final HeaderCategoryTitleBinding subscriptionServicesTitle;

  /**
   * Receives the views found in the inflated layout in a fixed parameter order; _localFieldCount
   * goes to ViewDataBinding to size its table of observed fields.
   */
  protected FragmentLineInfoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activeServiceArrow, View infoLineTitleDecorator,
      TextView lineInfoListActivationDateLabel, TextView lineInfoListActivationDateValue,
      ConstraintLayout lineInfoListCheckActivatedServices,
      TextView lineInfoListCheckActivatedServicesText, TextView lineInfoListDueDateLabel,
      TextView lineInfoListDueDateValue, View lineInfoListFirstDivider,
      View lineInfoListFirstDivider2, View lineInfoListFirstDivider3,
      ConstraintLayout lineInfoListIncludedPhoneButton, ImageView lineInfoListIncludedPhoneIcon,
      TextView lineInfoListIncludedPhoneSubtitle, TextView lineInfoListIncludedPhoneTitle,
      TextView lineInfoListLineNumberLabel, TextView lineInfoListLineNumberValue,
      LineInfoOptionsAndServicesWidget lineInfoListOptions, TextView lineInfoListPukLabel,
      TextView lineInfoListPukValue, LineInfoOptionsAndServicesWidget lineInfoListServices,
      ConstraintLayout lineInfoMyLineTitle, TextView lineInfoText, DalvaRaTitleWidget lineInfoTitle,
      HeaderCategoryTitleBinding myOfferTitle, HeaderCategoryTitleBinding mySmartphoneTitle,
      HeaderCategoryTitleBinding myW3Services, LinearLayout smartphoneLayout,
      HeaderCategoryTitleBinding subscriptionServicesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeServiceArrow = activeServiceArrow;
    this.infoLineTitleDecorator = infoLineTitleDecorator;
    this.lineInfoListActivationDateLabel = lineInfoListActivationDateLabel;
    this.lineInfoListActivationDateValue = lineInfoListActivationDateValue;
    this.lineInfoListCheckActivatedServices = lineInfoListCheckActivatedServices;
    this.lineInfoListCheckActivatedServicesText = lineInfoListCheckActivatedServicesText;
    this.lineInfoListDueDateLabel = lineInfoListDueDateLabel;
    this.lineInfoListDueDateValue = lineInfoListDueDateValue;
    this.lineInfoListFirstDivider = lineInfoListFirstDivider;
    this.lineInfoListFirstDivider2 = lineInfoListFirstDivider2;
    this.lineInfoListFirstDivider3 = lineInfoListFirstDivider3;
    this.lineInfoListIncludedPhoneButton = lineInfoListIncludedPhoneButton;
    this.lineInfoListIncludedPhoneIcon = lineInfoListIncludedPhoneIcon;
    this.lineInfoListIncludedPhoneSubtitle = lineInfoListIncludedPhoneSubtitle;
    this.lineInfoListIncludedPhoneTitle = lineInfoListIncludedPhoneTitle;
    this.lineInfoListLineNumberLabel = lineInfoListLineNumberLabel;
    this.lineInfoListLineNumberValue = lineInfoListLineNumberValue;
    this.lineInfoListOptions = lineInfoListOptions;
    this.lineInfoListPukLabel = lineInfoListPukLabel;
    this.lineInfoListPukValue = lineInfoListPukValue;
    this.lineInfoListServices = lineInfoListServices;
    this.lineInfoMyLineTitle = lineInfoMyLineTitle;
    this.lineInfoText = lineInfoText;
    this.lineInfoTitle = lineInfoTitle;
    this.myOfferTitle = myOfferTitle;
    // Each header binding is registered as a child right after its field is set, so executing this
    // binding's pending bindings also executes the header's; skipping a call would leave that
    // header's expressions unrefreshed.
    setContainedBinding(this.myOfferTitle);
    this.mySmartphoneTitle = mySmartphoneTitle;
    setContainedBinding(this.mySmartphoneTitle);
    this.myW3Services = myW3Services;
    setContainedBinding(this.myW3Services);
    this.smartphoneLayout = smartphoneLayout;
    this.subscriptionServicesTitle = subscriptionServicesTitle;
    // The fourth header is registered last because its field is assigned last; smartphoneLayout,
    // set between them, is a plain view and needs no registration.
    setContainedBinding(this.subscriptionServicesTitle);
  }

  /**
   * Uses the default DataBindingComponent, which may be null when none was installed.
   */
  @NonNull
  public static FragmentLineInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching; the caller adds binding.getRoot() to a container.
   */
  @NonNull
  public static FragmentLineInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLineInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_line_info_list, attaching to root only when
    // attachToRoot is true, and returns the matching binding.
    return ViewDataBinding.<FragmentLineInfoListBinding>inflateInternal(inflater, R.layout.fragment_line_info_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLineInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLineInfoListBinding>inflateInternal(inflater, R.layout.fragment_line_info_list, null, false, component);
  }

  /**
   * Wraps an existing view inflated from fragment_line_info_list instead of inflating a new one.
   */
  public static FragmentLineInfoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLineInfoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns the binding registered for this layout id,
    // which is this type.
    return (FragmentLineInfoListBinding)bind(component, view, R.layout.fragment_line_info_list);
  }
}
