/*
 * Declares the binding type for the sub-account credit layout: final references to its views, the
 * included thank-you page binding, and two bindable values, a Boolean credit-zero state and a
 * Line. The setters are abstract, so the concrete subclass decides how a new value marks flags and
 * triggers a rebind, while the getters just return the stored fields. Static inflate and bind
 * overloads without a component use DataBindingUtil's default component and forward to deprecated
 * overloads that name R.layout.fragment_credit_subaccount.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Line;
import it.wind.valvoNix.R;

public abstract class FragmentCreditSubaccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final View creditZeroInner;

  @NonNull
  public final ConstraintLayout creditZeroMessage;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ScrollView mainContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView10;

  /**
   * A binding for the included thank-you page layout rather than a plain View; it has its own
   * bound values, which the containing binding drives.
   */
  @NonNull
  public final ThankYouPageBinding thankYou;

  /**
   * Null until setCreditZero is called; when views are bound, a null value is read as false.
   */
  @Bindable
  protected Boolean mCreditZero;

  @Bindable
  protected Line mLine;

  protected FragmentCreditSubaccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bottomImage, View creditZeroInner,
      ConstraintLayout creditZeroMessage, ConstraintLayout header, ConstraintLayout mainContainer,
      ScrollView mainContent, RecyclerView recyclerView, TextView textView10,
      ThankYouPageBinding thankYou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomImage = bottomImage;
    this.creditZeroInner = creditZeroInner;
    this.creditZeroMessage = creditZeroMessage;
    this.header = header;
    this.mainContainer = mainContainer;
    this.mainContent = mainContent;
    this.recyclerView = recyclerView;
    this.textView10 = textView10;
    this.thankYou = thankYou;
    // Links the included binding to this one, so that a rebind requested on the thank-you page is
    // handled through this binding.
    setContainedBinding(this.thankYou);
  }

  @NonNull
  public static FragmentCreditSubaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreditSubaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCreditSubaccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreditSubaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreditSubaccountBinding>inflateInternal(inflater, R.layout.fragment_credit_subaccount, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCreditSubaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreditSubaccountBinding>inflateInternal(inflater, R.layout.fragment_credit_subaccount, null, false, component);
  }

  @Deprecated
  public static FragmentCreditSubaccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCreditSubaccountBinding)bind(component, view, R.layout.fragment_credit_subaccount);
  }

  /**
   * Implementations store the value and schedule a rebind; getCreditZero below returns the stored
   * field unchanged.
   */
  public abstract void setCreditZero(@Nullable Boolean creditZero);

  @Nullable
  public Boolean getCreditZero() {
    return this.mCreditZero;
  }

  public abstract void setLine(@Nullable Line line);

  @Nullable
  public Line getLine() {
    return this.mLine;
  }
}
