/*
 * Typed binding for the component_credit_card_presentation layout, with three TextView fields and
 * twelve bindable inputs. The inputs are three label strings and three value strings, each paired
 * with a Float size. All setters are abstract, so a concrete subclass decides how each string and
 * size reaches the views, and the getters only return the protected fields. The static inflate and
 * bind overloads resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.component_credit_card_presentation and take the default component from DataBindingUtil.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ComponentCreditCardPresentationBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @Bindable
  protected String mLabel1;

  /**
   * A boxed Float, so null is allowed and is distinct from a size of zero; the subclass decides
   * what null means for the view.
   */
  @Bindable
  protected Float mLabel1Size;

  @Bindable
  protected String mLabel2;

  @Bindable
  protected Float mLabel2Size;

  @Bindable
  protected String mLabel3;

  @Bindable
  protected Float mLabel3Size;

  @Bindable
  protected String mValue1;

  @Bindable
  protected Float mValue1Size;

  @Bindable
  protected String mValue2;

  @Bindable
  protected Float mValue2Size;

  @Bindable
  protected String mValue3;

  @Bindable
  protected Float mValue3Size;

  protected ComponentCreditCardPresentationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView, TextView textView5, TextView textView6) {
    // The three views are fixed at construction; the subclass passes them in already cast from its
    // mapped views.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  /**
   * Each text has its own size input, so callers set the string and its size through separate
   * calls.
   */
  public abstract void setLabel1(@Nullable String label1);

  @Nullable
  public String getLabel1() {
    return mLabel1;
  }

  public abstract void setLabel1Size(@Nullable Float label1Size);

  @Nullable
  public Float getLabel1Size() {
    return mLabel1Size;
  }

  public abstract void setLabel2(@Nullable String label2);

  @Nullable
  public String getLabel2() {
    return mLabel2;
  }

  public abstract void setLabel2Size(@Nullable Float label2Size);

  @Nullable
  public Float getLabel2Size() {
    return mLabel2Size;
  }

  public abstract void setLabel3(@Nullable String label3);

  @Nullable
  public String getLabel3() {
    return mLabel3;
  }

  public abstract void setLabel3Size(@Nullable Float label3Size);

  @Nullable
  public Float getLabel3Size() {
    return mLabel3Size;
  }

  public abstract void setValue1(@Nullable String value1);

  @Nullable
  public String getValue1() {
    return mValue1;
  }

  public abstract void setValue1Size(@Nullable Float value1Size);

  @Nullable
  public Float getValue1Size() {
    return mValue1Size;
  }

  public abstract void setValue2(@Nullable String value2);

  @Nullable
  public String getValue2() {
    return mValue2;
  }

  public abstract void setValue2Size(@Nullable Float value2Size);

  @Nullable
  public Float getValue2Size() {
    return mValue2Size;
  }

  public abstract void setValue3(@Nullable String value3);

  @Nullable
  public String getValue3() {
    return mValue3;
  }

  public abstract void setValue3Size(@Nullable Float value3Size);

  @Nullable
  public Float getValue3Size() {
    return mValue3Size;
  }

  @NonNull
  public static ComponentCreditCardPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout params and becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentCreditCardPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentCreditCardPresentationBinding>inflateInternal(inflater, R.layout.component_credit_card_presentation, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentCreditCardPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentCreditCardPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent view.
    return ViewDataBinding.<ComponentCreditCardPresentationBinding>inflateInternal(inflater, R.layout.component_credit_card_presentation, null, false, component);
  }

  public static ComponentCreditCardPresentationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentCreditCardPresentationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the result to this type.
    return (ComponentCreditCardPresentationBinding)bind(component, view, R.layout.component_credit_card_presentation);
  }
}
