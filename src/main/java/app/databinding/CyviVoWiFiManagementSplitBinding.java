/*
 * Gives typed access to a TabLayout and a ViewPager2 from the
 * fragment_my_hub_wi_fi_management_split layout. The static factories inflate that layout, with or
 * without a parent, or bind an already inflated view, and return the binding as this type. Each
 * factory routes through a deprecated overload that takes an explicit binding component, and the
 * shorter forms pass DataBindingUtil's default component. The constructor only stores the two
 * views it is given, and the class declares no bindable values, so the binding exposes views only.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.R;

public abstract class CyviVoWiFiManagementSplitBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount goes to the base class unchanged; the two views are kept in public final
   * fields for callers to use directly.
   */
  public CyviVoWiFiManagementSplitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout cyviVoWiFiManagementSplitTabLayout,
      ViewPager2 cyviVoWiFiManagementSplitViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = cyviVoWiFiManagementSplitTabLayout;
    this.viewPager = cyviVoWiFiManagementSplitViewPager;
  }

  /**
   * Uses no parent and does not attach, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static CyviVoWiFiManagementSplitBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyviVoWiFiManagementSplitBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CyviVoWiFiManagementSplitBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_split, null, false, component);
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static CyviVoWiFiManagementSplitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CyviVoWiFiManagementSplitBinding inflateViewAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (CyviVoWiFiManagementSplitBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_split, root, attachToRoot, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of inflating a new one.
   */
  public static CyviVoWiFiManagementSplitBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CyviVoWiFiManagementSplitBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (CyviVoWiFiManagementSplitBinding)ViewDataBinding.bind(component, view, R.layout.fragment_my_hub_wi_fi_management_split);
  }
}
