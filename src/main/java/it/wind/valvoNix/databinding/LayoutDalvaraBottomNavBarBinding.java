/*
 * Holds the views of the bottom navigation bar layout and gives static factories that inflate or
 * bind that layout. Two constructors serve two shapes of the layout. The first stores the four-tab
 * fields. The second passes nulls for those and then fills the older bar's nullable fields. Each
 * nested item binding is registered with setContainedBinding, so this binding becomes its parent.
 * The inflate and bind overloads that take no component use DataBindingUtil's default component,
 * and every path ends in inflateInternal or bind with the layout_dalvara_bottom_nav_bar id.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
   * Stores the four-tab views, which a concrete subclass passes in after it maps the inflated
   * tree. _localFieldCount goes on to ViewDataBinding, which sizes its tracking of observed fields
   * by it.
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
    // Registering the nested item binding as contained makes this binding its containing parent,
    // so the item's rebind requests run through this one; the same is done for the other three
    // tabs.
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

  // The older bar of this layout (the V21 and Sw600dp impls): the home, top-up, offers and will
  // items, each in its container where the variant has one, and the winday button. Null in the
  // four-tab bar above, whose fields are null in this one.
  @Nullable
  public DalvaraBottomNavBarItemBinding home;

  @Nullable
  public ConstraintLayout homeContainer;

  @Nullable
  public LinearLayout mainBottomNavigationViewInner;

  @Nullable
  public DalvaraBottomNavBarItemBinding offerte;

  @Nullable
  public ConstraintLayout offerteContainer;

  @Nullable
  public DalvaraBottomNavBarItemBinding ricarica;

  @Nullable
  public ConstraintLayout ricaricaContainer;

  @Nullable
  public DalvaraBottomNavBarItemBinding will;

  @Nullable
  public ConstraintLayout willContainer;

  @Nullable
  public FloatingActionButton winday;

  @Bindable
  protected Drawable mWillIcon;

  /**
   * Builds the older bar. It delegates to the four-tab constructor with nulls for all twelve
   * four-tab arguments, because those fields are final and must be set exactly once, and then
   * assigns the older bar's fields.
   */
  protected LayoutDalvaraBottomNavBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DalvaraBottomNavBarItemBinding home, ConstraintLayout homeContainer,
      LinearLayout mainBottomNavigationViewInner, DalvaraBottomNavBarItemBinding offerte,
      ConstraintLayout offerteContainer, DalvaraBottomNavBarItemBinding ricarica,
      ConstraintLayout ricaricaContainer, DalvaraBottomNavBarItemBinding will,
      ConstraintLayout willContainer, FloatingActionButton winday) {
    // this(...) has to be the first statement, so the older bar's fields can only be assigned
    // after the four-tab fields are fixed to null.
    this(_bindingComponent, _root, _localFieldCount, null, null, null, null, null, null, null, null,
        null, null, null, null);
    this.home = home;
    // home, offerte, ricarica and will are nested item bindings and get the same contained
    // registration as the four tabs.
    setContainedBinding(this.home);
    this.homeContainer = homeContainer;
    this.mainBottomNavigationViewInner = mainBottomNavigationViewInner;
    this.offerte = offerte;
    setContainedBinding(this.offerte);
    this.offerteContainer = offerteContainer;
    this.ricarica = ricarica;
    setContainedBinding(this.ricarica);
    this.ricaricaContainer = ricaricaContainer;
    this.will = will;
    setContainedBinding(this.will);
    this.willContainer = willContainer;
    // mainBottomNavigationViewInner and winday are plain views, so they get no contained
    // registration.
    this.winday = winday;
  }

  /**
   * The will item's icon in the older bar; its impls store it and rebind.
   */
  public void setWillIcon(@Nullable Drawable willIcon) {
    // At this level only the field is updated; no rebind is requested here.
    mWillIcon = willIcon;
  }

  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which is null when none has been set.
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
    // inflateInternal inflates the layout id under root, attaches the result only when
    // attachToRoot is true, and returns the binding for the new root view.
    return ViewDataBinding.<LayoutDalvaraBottomNavBarBinding>inflateInternal(inflater, R.layout.layout_dalvara_bottom_nav_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDalvaraBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout on its own, so no parent layout
    // params are applied.
    return ViewDataBinding.<LayoutDalvaraBottomNavBarBinding>inflateInternal(inflater, R.layout.layout_dalvara_bottom_nav_bar, null, false, component);
  }

  /**
   * Binds a view that was already inflated, for example one taken from a parent layout, instead of
   * inflating a new one.
   */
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
