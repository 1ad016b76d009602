package it.wind.valvoNix.databinding;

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
 * Binding for layout_dalvara_bottom_nav_bar. Each of the four tabs has a selector ImageView, a
 * nested item binding and a container LinearLayout.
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
   * The parameters are grouped by tab name in alphabetical order: first, fourth, second, third. A
   * subclass must pass them in this order, not in tab position order.
   */
  protected LayoutDalvaraBottomNavBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView firstSelector, DalvaraBottomNavBarItemBinding firstTab,
      LinearLayout firstTabContainer, ImageView fourthSelector,
      DalvaraBottomNavBarItemBinding fourthTab, LinearLayout fourthTabContainer,
      ImageView secondSelector, DalvaraBottomNavBarItemBinding secondTab,
      LinearLayout secondTabContainer, ImageView thirdSelector,
      DalvaraBottomNavBarItemBinding thirdTab, LinearLayout thirdTabContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSelector = firstSelector;
    this.firstTab = firstTab;
    // Each tab item binding is registered as a child binding, so its updates are driven from this
    // binding.
    setContainedBinding(this.firstTab);
    this.firstTabContainer = firstTabContainer;
    this.fourthSelector = fourthSelector;
    this.fourthTab = fourthTab;
    setContainedBinding(this.fourthTab);
    this.fourthTabContainer = fourthTabContainer;
    this.secondSelector = secondSelector;
    this.secondTab = secondTab;
    setContainedBinding(this.secondTab);
    this.secondTabContainer = secondTabContainer;
    this.thirdSelector = thirdSelector;
    this.thirdTab = thirdTab;
    setContainedBinding(this.thirdTab);
    this.thirdTabContainer = thirdTabContainer;
  }

  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short overloads use the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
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
    // The returned root is detached and must be added by the caller.
    return ViewDataBinding.<LayoutDalvaraBottomNavBarBinding>inflateInternal(inflater, R.layout.layout_dalvara_bottom_nav_bar, null, false, component);
  }

  public static LayoutDalvaraBottomNavBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDalvaraBottomNavBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from layout_dalvara_bottom_nav_bar.
    return (LayoutDalvaraBottomNavBarBinding)bind(component, view, R.layout.layout_dalvara_bottom_nav_bar);
  }
}
