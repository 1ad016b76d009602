/*
 * Declares the two typed view fields and the bindable Customer slot for the
 * R.layout.fragment_profile_personal_tre layout, along with static factories that inflate it or
 * bind an existing view. The personal profile binding fills the Customer slot through setCustomer
 * during its own executeBindings pass, using the customer it reads from its view model.
 * getCustomer returns the stored value, which can be null. The non-deprecated factories add the
 * default component and delegate to the deprecated ones.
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

import app.model5.Customer;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class FragmentProfilePersonalTreBinding extends ViewDataBinding {
  @NonNull
  public final View profileTreDivider;

  @NonNull
  public final DalvaRaTitleWidget profileTreLabelSectionTextView;

  /**
   * Null until setCustomer runs; the parent binding passes null when it has no view model.
   */
  @Bindable
  protected Customer mCustomer;

  protected FragmentProfilePersonalTreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View profileTreDivider,
      DalvaRaTitleWidget profileTreLabelSectionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileTreDivider = profileTreDivider;
    this.profileTreLabelSectionTextView = profileTreLabelSectionTextView;
  }

  /**
   * The parent personal binding calls this on every pass in which its dirty bits 0x1 or 0x2 are
   * set, including with null.
   */
  public abstract void setCustomer(@Nullable Customer customer);

  @Nullable
  public Customer getCustomer() {
    return mCustomer;
  }

  /**
   * For standalone use; when this layout is included, the parent gets its instance from
   * mapBindings instead.
   */
  @NonNull
  public static FragmentProfilePersonalTreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfilePersonalTreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePersonalTreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfilePersonalTreBinding>inflateInternal(inflater, R.layout.fragment_profile_personal_tre, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePersonalTreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfilePersonalTreBinding>inflateInternal(inflater, R.layout.fragment_profile_personal_tre, null, false, component);
  }

  public static FragmentProfilePersonalTreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_profile_personal_tre.
   */
  @Deprecated
  public static FragmentProfilePersonalTreBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentProfilePersonalTreBinding)bind(component, view, R.layout.fragment_profile_personal_tre);
  }
}
