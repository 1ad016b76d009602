/*
 * Declares the abstract data-binding class for the credit_subaccount_item layout. It holds the six
 * bound views as final fields and two bindable variables, a nullable Boolean and a LineSubAccount,
 * whose setters a subclass implements. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that same layout id, using the default
 * DataBindingComponent when none is given.
 */
package it.wind.valvoNix.databinding;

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
  @NonNull
  public final ImageView accordionImage;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final TextView longDesc;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView value;

  /**
   * This field is read back through getCreditZero and is written only by the subclass setter.
   */
  @Bindable
  protected Boolean mCreditZero;

  @Bindable
  protected LineSubAccount mSubaccount;

  /**
   * The subclass locates the views and passes them in this parameter order; swapping two arguments
   * of the same type would bind the wrong views without any error.
   */
  protected CreditSubaccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accordionImage, TextView expirationDate, TextView longDesc, TextView textView11,
      TextView textView13, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accordionImage = accordionImage;
    this.expirationDate = expirationDate;
    this.longDesc = longDesc;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.value = value;
  }

  @Nullable
  public Boolean getCreditZero() {
    return mCreditZero;
  }

  public abstract void setCreditZero(@Nullable Boolean creditZero);

  @Nullable
  public LineSubAccount getSubaccount() {
    return mSubaccount;
  }

  public abstract void setSubaccount(@Nullable LineSubAccount subaccount);

  /**
   * root supplies the layout parameters and, when attachToRoot is true, also becomes the parent of
   * the inflated view.
   */
  @NonNull
  public static CreditSubaccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreditSubaccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreditSubaccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload passes a null parent and attachToRoot false, so the row is inflated detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.credit_subaccount_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CreditSubaccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreditSubaccountItemBinding>inflateInternal(inflater, R.layout.credit_subaccount_item, root, attachToRoot, component);
  }

  public static CreditSubaccountItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreditSubaccountItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from credit_subaccount_item, the same layout id used
    // by inflate.
    return (CreditSubaccountItemBinding)bind(component, view, R.layout.credit_subaccount_item);
  }
}
