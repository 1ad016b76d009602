/*
 * Abstract data-binding type for fragment_installment, holding references to twenty-six views:
 * seventeen TextViews, seven plain View separators and two CardViews. It exposes no variable
 * setters and no observable state. The concrete subclass from the binding mapper locates each view
 * and passes it to the constructor, which keeps it in a final field for direct access. Instances
 * come only from the static inflate and bind factories, all of which use the fragment_installment
 * layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class InstallmentBinding extends ViewDataBinding {
  /**
   * No expression in this type sets the text, so content comes from the layout or from code
   * holding the binding.
   */
  @NonNull
  public final TextView activationCostLabel;

  @NonNull
  public final TextView activationCostValue;

  @NonNull
  public final TextView activationDateLabel;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View activationDateSeparator;

  @NonNull
  public final TextView activationDateValue;

  @NonNull
  public final TextView deactivationDateLabel;

  @NonNull
  public final View deactivationDateSeparator;

  @NonNull
  public final TextView deactivationDateValue;

  @NonNull
  public final TextView deactivationSimDateLabel;

  @NonNull
  public final TextView deactivationSimDateValue;

  @NonNull
  public final View genericInfoTitleSeparator;

  @NonNull
  public final TextView genericInfoTitle;

  @NonNull
  public final TextView installmentAndCostTitleLabel;

  @NonNull
  public final View installmentAndCostTitleSeparator;

  @NonNull
  public final TextView missingInstallmentLabel;

  @NonNull
  public final View missingInstallmentSeparator;

  @NonNull
  public final TextView missingInstallmentValue;

  @NonNull
  public final TextView monthlyRateLabel;

  @NonNull
  public final View monthlyRateSeparator;

  @NonNull
  public final TextView monthlyRateValue;

  /**
   * One of two CardView fields; setting its visibility also affects whatever views it contains.
   */
  @NonNull
  public final CardView offerInfoCard;

  @NonNull
  public final TextView offerNameLabel;

  @NonNull
  public final View offerNameSeparator;

  @NonNull
  public final TextView offerNameValue;

  /**
   * Second CardView field, stored separately from offerInfoCard so each card can be shown or
   * hidden on its own.
   */
  @NonNull
  public final CardView rateAndCostCard;

  @NonNull
  public final TextView title;

  /**
   * Arguments are stored one to one in parameter order. Most share the TextView or View type, so
   * swapping two at the call site would still compile but would bind the wrong views.
   */
  public InstallmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activationCostLabel, TextView activationCostValue, TextView activationDateLabel,
      View activationDateSeparator, TextView activationDateValue, TextView deactivationDateLabel,
      View deactivationDateSeparator, TextView deactivationDateValue,
      TextView deactivationSimDateLabel, TextView deactivationSimDateValue,
      View genericInfoTitleSeparator, TextView genericInfoTitle,
      TextView installmentAndCostTitleLabel, View installmentAndCostTitleSeparator,
      TextView missingInstallmentLabel, View missingInstallmentSeparator,
      TextView missingInstallmentValue, TextView monthlyRateLabel, View monthlyRateSeparator,
      TextView monthlyRateValue, CardView offerInfoCard, TextView offerNameLabel,
      View offerNameSeparator, TextView offerNameValue, CardView rateAndCostCard, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationCostLabel = activationCostLabel;
    this.activationCostValue = activationCostValue;
    this.activationDateLabel = activationDateLabel;
    this.activationDateSeparator = activationDateSeparator;
    this.activationDateValue = activationDateValue;
    this.deactivationDateLabel = deactivationDateLabel;
    this.deactivationDateSeparator = deactivationDateSeparator;
    this.deactivationDateValue = deactivationDateValue;
    this.deactivationSimDateLabel = deactivationSimDateLabel;
    this.deactivationSimDateValue = deactivationSimDateValue;
    this.genericInfoTitleSeparator = genericInfoTitleSeparator;
    this.genericInfoTitle = genericInfoTitle;
    this.installmentAndCostTitleLabel = installmentAndCostTitleLabel;
    this.installmentAndCostTitleSeparator = installmentAndCostTitleSeparator;
    this.missingInstallmentLabel = missingInstallmentLabel;
    this.missingInstallmentSeparator = missingInstallmentSeparator;
    this.missingInstallmentValue = missingInstallmentValue;
    this.monthlyRateLabel = monthlyRateLabel;
    this.monthlyRateSeparator = monthlyRateSeparator;
    this.monthlyRateValue = monthlyRateValue;
    this.offerInfoCard = offerInfoCard;
    this.offerNameLabel = offerNameLabel;
    this.offerNameSeparator = offerNameSeparator;
    this.offerNameValue = offerNameValue;
    this.rateAndCostCard = rateAndCostCard;
    this.title = title;
  }

  @NonNull
  public static InstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component-only overload, so the layout is inflated with no parent and not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null when none was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes parent, attach flag and component straight to inflateInternal with the
    // fragment_installment id.
    return ViewDataBinding.<InstallmentBinding>inflateInternal(inflater, R.layout.fragment_installment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attachToRoot false means the root's layout_ attributes are not applied
    // against any parent.
    return ViewDataBinding.<InstallmentBinding>inflateInternal(inflater, R.layout.fragment_installment, null, false, component);
  }

  public static InstallmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_installment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstallmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a subclass of this type for the fragment_installment
    // id.
    return (InstallmentBinding)bind(component, view, R.layout.fragment_installment);
  }
}
