/*
 * Holds direct references to the views of the fragment_line_info_list layout, so callers can read
 * and fill them without lookups. It creates itself through static factories that either inflate
 * that layout or bind a root that is already inflated. Every field is final and set once in the
 * constructor, which first hands the binding component, root and local field count to
 * ViewDataBinding and then stores each view. Factories without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated overload that takes one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;
import it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoOptionsAndServicesWidget;

public abstract class LineInfoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activeServiceArrow;

  @NonNull
  public final TextView alertNumeroAlternativoMancanteText;

  @NonNull
  public final View circleAlert;

  /**
   * leftGuideline and rightGuideline draw nothing and only anchor constraints, so moving either
   * one shifts every view constrained to it.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * The activation date, due date, line number and PUK rows each come as a label, a divider and a
   * value, and the eSIM row as a label and a divider. Showing or hiding a row therefore means
   * touching each of its views, or a stray divider or label is left on screen.
   */
  @NonNull
  public final TextView lineInfoListActivationDateLabel;

  @NonNull
  public final View lineInfoListActivationDateLabelDivider;

  @NonNull
  public final TextView lineInfoListActivationDateValue;

  /**
   * The check-activated-services and included-phone entries each expose a ConstraintLayout, a
   * CardView and their text or icon views as separate fields; nothing in this class attaches
   * listeners to any of them.
   */
  @NonNull
  public final ConstraintLayout lineInfoListCheckActivatedServices;

  @NonNull
  public final CardView lineInfoListCheckActivatedServicesCardView;

  @NonNull
  public final TextView lineInfoListCheckActivatedServicesText;

  @NonNull
  public final TextView lineInfoListDueDateLabel;

  @NonNull
  public final View lineInfoListDueDateLabelDivider;

  @NonNull
  public final TextView lineInfoListDueDateValue;

  @NonNull
  public final View lineInfoListEsimDivider;

  @NonNull
  public final TextView lineInfoListEsimLabel;

  @NonNull
  public final ConstraintLayout lineInfoListIncludedPhoneButton;

  @NonNull
  public final CardView lineInfoListIncludedPhoneButtonCardView;

  @NonNull
  public final ImageView lineInfoListIncludedPhoneIcon;

  @NonNull
  public final TextView lineInfoListIncludedPhoneSubtitle;

  @NonNull
  public final TextView lineInfoListIncludedPhoneTitle;

  @NonNull
  public final TextView lineInfoListLineNumberLabel;

  @NonNull
  public final View lineInfoListLineNumberLabelDivider;

  @NonNull
  public final TextView lineInfoListLineNumberValue;

  /**
   * lineInfoListOptions and lineInfoListServices share the LineInfoOptionsAndServicesWidget type,
   * so the compiler cannot catch one being filled with the data meant for the other.
   */
  @NonNull
  public final LineInfoOptionsAndServicesWidget lineInfoListOptions;

  @NonNull
  public final View lineInfoListPukDivider;

  @NonNull
  public final TextView lineInfoListPukLabel;

  @NonNull
  public final TextView lineInfoListPukValue;

  @NonNull
  public final LineInfoOptionsAndServicesWidget lineInfoListServices;

  @NonNull
  public final CardView lineInfoMyLineContentCardView;

  @NonNull
  public final ConstraintLayout lineInfoMyLineContentContainer;

  @NonNull
  public final TextView lineInfoText;

  @NonNull
  public final DalvaRaTitleWidget lineInfoTitle;

  @NonNull
  public final TextView myOfferTitle;

  @NonNull
  public final ImageView numeroAlternativoArrow;

  @NonNull
  public final TextView numeroAlternativoImpostatoText;

  @NonNull
  public final TextView numeroAlternativoTitleText;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView subscriptionServicesTitle;

  /**
   * Arguments are positional and most share the types TextView or View. Swapping two of the same
   * type still compiles but stores the wrong view in a field, so the argument order must stay the
   * same as the order of the assignments below.
   */
  public LineInfoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activeServiceArrow, TextView alertNumeroAlternativoMancanteText, View circleAlert,
      Guideline leftGuideline, TextView lineInfoListActivationDateLabel,
      View lineInfoListActivationDateLabelDivider, TextView lineInfoListActivationDateValue,
      ConstraintLayout lineInfoListCheckActivatedServices,
      CardView lineInfoListCheckActivatedServicesCardView,
      TextView lineInfoListCheckActivatedServicesText, TextView lineInfoListDueDateLabel,
      View lineInfoListDueDateLabelDivider, TextView lineInfoListDueDateValue,
      View lineInfoListEsimDivider, TextView lineInfoListEsimLabel,
      ConstraintLayout lineInfoListIncludedPhoneButton,
      CardView lineInfoListIncludedPhoneButtonCardView, ImageView lineInfoListIncludedPhoneIcon,
      TextView lineInfoListIncludedPhoneSubtitle, TextView lineInfoListIncludedPhoneTitle,
      TextView lineInfoListLineNumberLabel, View lineInfoListLineNumberLabelDivider,
      TextView lineInfoListLineNumberValue, LineInfoOptionsAndServicesWidget lineInfoListOptions,
      View lineInfoListPukDivider, TextView lineInfoListPukLabel, TextView lineInfoListPukValue,
      LineInfoOptionsAndServicesWidget lineInfoListServices, CardView lineInfoMyLineContentCardView,
      ConstraintLayout lineInfoMyLineContentContainer, TextView lineInfoText,
      DalvaRaTitleWidget lineInfoTitle, TextView myOfferTitle, ImageView numeroAlternativoArrow,
      TextView numeroAlternativoImpostatoText, TextView numeroAlternativoTitleText,
      Guideline rightGuideline, TextView subscriptionServicesTitle) {
    // The superclass has to be constructed before any field is assigned; it records the root and
    // allocates _localFieldCount observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.activeServiceArrow = activeServiceArrow;
    this.alertNumeroAlternativoMancanteText = alertNumeroAlternativoMancanteText;
    this.circleAlert = circleAlert;
    this.leftGuideline = leftGuideline;
    this.lineInfoListActivationDateLabel = lineInfoListActivationDateLabel;
    this.lineInfoListActivationDateLabelDivider = lineInfoListActivationDateLabelDivider;
    this.lineInfoListActivationDateValue = lineInfoListActivationDateValue;
    this.lineInfoListCheckActivatedServices = lineInfoListCheckActivatedServices;
    this.lineInfoListCheckActivatedServicesCardView = lineInfoListCheckActivatedServicesCardView;
    this.lineInfoListCheckActivatedServicesText = lineInfoListCheckActivatedServicesText;
    this.lineInfoListDueDateLabel = lineInfoListDueDateLabel;
    this.lineInfoListDueDateLabelDivider = lineInfoListDueDateLabelDivider;
    this.lineInfoListDueDateValue = lineInfoListDueDateValue;
    this.lineInfoListEsimDivider = lineInfoListEsimDivider;
    this.lineInfoListEsimLabel = lineInfoListEsimLabel;
    this.lineInfoListIncludedPhoneButton = lineInfoListIncludedPhoneButton;
    this.lineInfoListIncludedPhoneButtonCardView = lineInfoListIncludedPhoneButtonCardView;
    this.lineInfoListIncludedPhoneIcon = lineInfoListIncludedPhoneIcon;
    this.lineInfoListIncludedPhoneSubtitle = lineInfoListIncludedPhoneSubtitle;
    this.lineInfoListIncludedPhoneTitle = lineInfoListIncludedPhoneTitle;
    this.lineInfoListLineNumberLabel = lineInfoListLineNumberLabel;
    this.lineInfoListLineNumberLabelDivider = lineInfoListLineNumberLabelDivider;
    this.lineInfoListLineNumberValue = lineInfoListLineNumberValue;
    this.lineInfoListOptions = lineInfoListOptions;
    this.lineInfoListPukDivider = lineInfoListPukDivider;
    this.lineInfoListPukLabel = lineInfoListPukLabel;
    this.lineInfoListPukValue = lineInfoListPukValue;
    this.lineInfoListServices = lineInfoListServices;
    this.lineInfoMyLineContentCardView = lineInfoMyLineContentCardView;
    this.lineInfoMyLineContentContainer = lineInfoMyLineContentContainer;
    this.lineInfoText = lineInfoText;
    this.lineInfoTitle = lineInfoTitle;
    this.myOfferTitle = myOfferTitle;
    this.numeroAlternativoArrow = numeroAlternativoArrow;
    this.numeroAlternativoImpostatoText = numeroAlternativoImpostatoText;
    this.numeroAlternativoTitleText = numeroAlternativoTitleText;
    this.rightGuideline = rightGuideline;
    this.subscriptionServicesTitle = subscriptionServicesTitle;
  }

  @NonNull
  public static LineInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience path that supplies the default component, so callers never handle one directly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LineInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and gets no layout
    // params from a parent.
    return (LineInfoListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_line_info_list, null, false, component);
  }

  @NonNull
  public static LineInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this overload when the parent is known, so the root's layout_* attributes are resolved
    // against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LineInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout params and the view is
    // returned unattached; if attachToRoot is true, the view is added to root.
    return (LineInfoListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_line_info_list, root, attachToRoot, component);
  }

  public static LineInfoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LineInfoListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_line_info_list layout, since the lookup is
    // keyed to that layout id.
    return (LineInfoListBinding)bind(component, view, R.layout.fragment_line_info_list);
  }
}
