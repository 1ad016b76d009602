/*
 * Declares the typed binding for the debits_credits_tied_header layout. It has three bindable
 * strings, label1 to label3, and no public view fields, so callers change the header only through
 * the setters. Each getter returns the last stored value. The abstract setters are where a
 * subclass records the value and schedules the views to update. inflate creates the view tree from
 * the layout, bind attaches to an existing one, and the short overloads supply the default binding
 * component.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class DebitsCreditsTiedHeaderBinding extends ViewDataBinding {
  @Bindable
  protected String mLabel1;

  @Bindable
  protected String mLabel2;

  @Bindable
  protected String mLabel3;

  /**
   * Passes no views, because the shown subclass holds the header's TextViews privately.
   */
  protected DebitsCreditsTiedHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLabel1(@Nullable String label1);

  @Nullable
  public String getLabel1() {
    return mLabel1;
  }

  public abstract void setLabel2(@Nullable String label2);

  @Nullable
  public String getLabel2() {
    return mLabel2;
  }

  public abstract void setLabel3(@Nullable String label3);

  @Nullable
  public String getLabel3() {
    return mLabel3;
  }

  @NonNull
  public static DebitsCreditsTiedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DebitsCreditsTiedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DebitsCreditsTiedHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebitsCreditsTiedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the newly inflated layout. With attachToRoot true, the view is also
    // added to root.
    return ViewDataBinding.<DebitsCreditsTiedHeaderBinding>inflateInternal(inflater, R.layout.debits_credits_tied_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DebitsCreditsTiedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DebitsCreditsTiedHeaderBinding>inflateInternal(inflater, R.layout.debits_credits_tied_header, null, false, component);
  }

  @Deprecated
  public static DebitsCreditsTiedHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding the library finds or creates for the given view.
    return (DebitsCreditsTiedHeaderBinding)bind(component, view, R.layout.debits_credits_tied_header);
  }
}
