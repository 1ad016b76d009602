/*
 * Declares the typed view fields and the bindable PersonalDataViewModel slot for the
 * R.layout.fragment_profile_personal layout. It also provides static factories that inflate that
 * layout or bind an existing view. setViewModel is abstract, so the concrete subclass both stores
 * the model and schedules a rebind, while getViewModel only reads the stored field. The
 * non-deprecated factories add DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads that call ViewDataBinding.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel;

public abstract class FragmentProfilePersonalBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout mainContent;

  /**
   * This is the layout's root view; the implementation maps it to slot 0.
   */
  @NonNull
  public final NestedScrollView personalDataScroll;

  /**
   * In the implementation, this view and personalDataWind each host one included layout that
   * receives the view model's customer.
   */
  @NonNull
  public final LinearLayout personalDataTre;

  @NonNull
  public final LinearLayout personalDataWind;

  /**
   * Written only by the subclass's setViewModel; it stays null until a model is set, and
   * getViewModel returns it unchanged.
   */
  @Bindable
  protected PersonalDataViewModel mViewModel;

  protected FragmentProfilePersonalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout mainContent, NestedScrollView personalDataScroll,
      LinearLayout personalDataTre, LinearLayout personalDataWind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
    this.personalDataScroll = personalDataScroll;
    this.personalDataTre = personalDataTre;
    this.personalDataWind = personalDataWind;
  }

  /**
   * The implementation stores the model, sets dirty bit 0x1 and requests a rebind, so the change
   * reaches the included layouts on the next pass.
   */
  public abstract void setViewModel(@Nullable PersonalDataViewModel viewModel);

  @Nullable
  public PersonalDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfilePersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfilePersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfilePersonalBinding>inflateInternal(inflater, R.layout.fragment_profile_personal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentProfilePersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfilePersonalBinding>inflateInternal(inflater, R.layout.fragment_profile_personal, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_profile_personal, whose root is the scroll view.
   */
  public static FragmentProfilePersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfilePersonalBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfilePersonalBinding)bind(component, view, R.layout.fragment_profile_personal);
  }
}
