/*
 * Exposes the views of the credit_subaccount_item layout as typed fields and holds the two
 * bindable values, a credit-zero flag and a LineSubAccount, which the concrete subclass turns into
 * text, colors and visibility. Callers get an instance through bind, for a view already inflated
 * from that layout, or through inflate. Each public entry point fills in the default binding
 * component and ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.credit_subaccount_item. Values go in through the abstract setters, which the subclass
 * implements so that a change schedules a rebind; the getters only return the stored fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model2.LineSubAccount;
import it.wind.valvoNix.R;

public abstract class CreditSubaccountItemBinding extends ViewDataBinding {
  /**
   * Read back by getCreditZero and written through setCreditZero, so that every change is flagged
   * for rebinding; null is accepted.
   */
  @Bindable
  public Boolean mCreditZero;

  @Bindable
  public LineSubAccount mSubaccount;

  @NonNull
  public final ImageView accordionImage;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final TextView longDesc;

  @NonNull
  public final View movementsItemUsagesDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView valueText;

  /**
   * Receives the views the subclass has already located; _localFieldCount is the number of
   * observable fields the base class watches.
   */
  public CreditSubaccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accordionImage, TextView expirationDate, TextView longDesc,
      View movementsItemUsagesDivider, TextView titleText, TextView warningText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accordionImage = accordionImage;
    this.expirationDate = expirationDate;
    this.longDesc = longDesc;
    this.movementsItemUsagesDivider = movementsItemUsagesDivider;
    this.titleText = titleText;
    this.warningText = warningText;
    this.valueText = valueText;
  }

  public abstract void setCreditZero(@Nullable Boolean creditZero);

  @Nullable
  public Boolean getCreditZero() {
    return mCreditZero;
  }

  public abstract void setSubaccount(@Nullable LineSubAccount subaccount);

  @Nullable
  public LineSubAccount getSubaccount() {
    return mSubaccount;
  }

  public static CreditSubaccountItemBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreditSubaccountItemBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class is created for the view, and the result is cast to
    // this type.
    return (CreditSubaccountItemBinding)bind(component, view, R.layout.credit_subaccount_item);
  }

  @NonNull
  public static CreditSubaccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreditSubaccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreditSubaccountItemBinding inflateWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (CreditSubaccountItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.credit_subaccount_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreditSubaccountItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is attached nowhere and the caller
    // must add it.
    return (CreditSubaccountItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.credit_subaccount_item, null, false, component);
  }
}
