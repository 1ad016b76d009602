/*
 * Exposes the tab strip and the pager of the R.layout.fragment_my_hub_wi_fi_management_split
 * layout as typed fields, and provides static factories that either inflate that layout or bind a
 * view already inflated from it. The non-deprecated inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and hand off to the deprecated overloads, which call into
 * ViewDataBinding. The concrete subclass created there fills both fields through the protected
 * constructor.
 */
package it.wind.valvoNix.databinding;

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

public abstract class FragmentCyviVoWiFiManagementSplitBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout cyviVoWiFiManagementSplitTabLayout;

  @NonNull
  public final ViewPager2 cyviVoWiFiManagementSplitViewPager;

  /**
   * Both view references are final and set only here; _localFieldCount is passed through to
   * ViewDataBinding unchanged.
   */
  protected FragmentCyviVoWiFiManagementSplitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout cyviVoWiFiManagementSplitTabLayout,
      ViewPager2 cyviVoWiFiManagementSplitViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cyviVoWiFiManagementSplitTabLayout = cyviVoWiFiManagementSplitTabLayout;
    this.cyviVoWiFiManagementSplitViewPager = cyviVoWiFiManagementSplitViewPager;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view to it.
   */
  @NonNull
  public static FragmentCyviVoWiFiManagementSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no container layout parameters until something
   * adds it to a parent.
   */
  @NonNull
  public static FragmentCyviVoWiFiManagementSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCyviVoWiFiManagementSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCyviVoWiFiManagementSplitBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_split, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCyviVoWiFiManagementSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCyviVoWiFiManagementSplitBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_split, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_my_hub_wi_fi_management_split, because the two-argument
   * overload casts the result to this type.
   */
  public static FragmentCyviVoWiFiManagementSplitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCyviVoWiFiManagementSplitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCyviVoWiFiManagementSplitBinding)bind(component, view, R.layout.fragment_my_hub_wi_fi_management_split);
  }
}
