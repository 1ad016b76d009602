/*
 * Declares the binding for the header_triple layout: three nullable string properties with
 * abstract setters and plain getters. Static inflate and bind methods pass inflation, or an
 * existing view, to ViewDataBinding. No view fields are exposed, so the labels can only be changed
 * through the setters.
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

public abstract class HeaderTripleBinding extends ViewDataBinding {
  @Bindable
  protected String mLabel1;

  @Bindable
  protected String mLabel2;

  @Bindable
  protected String mLabel3;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
   */
  protected HeaderTripleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLabel1(@Nullable String label1);

  public abstract void setLabel2(@Nullable String label2);

  public abstract void setLabel3(@Nullable String label3);

  @Nullable
  public String getLabel1() {
    return mLabel1;
  }

  @Nullable
  public String getLabel2() {
    return mLabel2;
  }

  @Nullable
  public String getLabel3() {
    return mLabel3;
  }

  @NonNull
  public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderTripleBinding>inflateInternal(inflater, R.layout.header_triple, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached, so the caller adds the returned root
    // view.
    return ViewDataBinding.<HeaderTripleBinding>inflateInternal(inflater, R.layout.header_triple, null, false, component);
  }

  public static HeaderTripleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTripleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from header_triple and casts it to this
    // type.
    return (HeaderTripleBinding)bind(component, view, R.layout.header_triple);
  }
}
