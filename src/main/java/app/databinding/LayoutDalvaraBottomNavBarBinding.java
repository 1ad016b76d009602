package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

/**
 * Four tabs, each made of three views: a selector ImageView, a DalvaraBottomNavBarItemBinding and the LinearLayout
 * that contains them.
 */
public abstract class LayoutDalvaraBottomNavBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstSelector;

  @NonNull
  public final DalvaraBottomNavBarItemBinding firstTab;

  @NonNull
  public final LinearLayout firstTabContainer;

  @NonNull
  public final ImageView fourthSelector;

  @NonNull
  public final DalvaraBottomNavBarItemBinding fourthTab;

  @NonNull
  public final LinearLayout fourthTabContainer;

  @NonNull
  public final ImageView secondSelector;

  @NonNull
  public final DalvaraBottomNavBarItemBinding secondTab;

  @NonNull
  public final LinearLayout secondTabContainer;

  @NonNull
  public final ImageView thirdSelector;

  @NonNull
  public final DalvaraBottomNavBarItemBinding thirdTab;

  @NonNull
  public final LinearLayout thirdTabContainer;

  /**
   * Parameters run first, fourth, second, third (alphabetical), not in visual order. A caller
   * passing the tabs one to four in sequence would put the second tab's views into the fourth
   * fields. Each group of three is ImageView, DalvaraBottomNavBarItemBinding, LinearLayout, so the types alone do
   * not catch a shifted group.
   */
  public LayoutDalvaraBottomNavBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView firstSelector, DalvaraBottomNavBarItemBinding firstTab,
      LinearLayout firstTabContainer, ImageView fourthSelector, DalvaraBottomNavBarItemBinding fourthTab,
      LinearLayout fourthTabContainer, ImageView secondSelector, DalvaraBottomNavBarItemBinding secondTab,
      LinearLayout secondTabContainer, ImageView thirdSelector, DalvaraBottomNavBarItemBinding thirdTab,
      LinearLayout thirdTabContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSelector = firstSelector;
    this.firstTab = firstTab;
    this.firstTabContainer = firstTabContainer;
    this.fourthSelector = fourthSelector;
    this.fourthTab = fourthTab;
    this.fourthTabContainer = fourthTabContainer;
    this.secondSelector = secondSelector;
    this.secondTab = secondTab;
    this.secondTabContainer = secondTabContainer;
    this.thirdSelector = thirdSelector;
    this.thirdTab = thirdTab;
    this.thirdTabContainer = thirdTabContainer;
  }

  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params and the bar is not added to it.
   */
  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDalvaraBottomNavBarBinding>inflateInternal(inflater, R.layout.layout_dalvara_bottom_nav_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDalvaraBottomNavBarBinding>inflateInternal(inflater, R.layout.layout_dalvara_bottom_nav_bar, null, false, component);
  }

  /**
   * The view must be the root of layout_dalvara_bottom_nav_bar. The result is cast to this type.
   */
  public static LayoutDalvaraBottomNavBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDalvaraBottomNavBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDalvaraBottomNavBarBinding)bind(component, view, R.layout.layout_dalvara_bottom_nav_bar);
  }
}
