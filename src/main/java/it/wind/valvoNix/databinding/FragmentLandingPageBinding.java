/*
 * Holds the views and binding variables of the landing page layout. Seventeen views are kept as
 * final fields and are set once by the constructor. Four variables, a view model, a ShopNews item,
 * a LandingPage and an int footer dimension, are held in protected @Bindable fields. Getters read
 * these fields directly, and the abstract setters leave a concrete subclass to store new values
 * and trigger the rebind. The static inflate and bind overloads all resolve to the
 * fragment_landing_page layout, and the forms without a component argument use DataBindingUtil's
 * default component.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.landing3.LandingPage;

import it.midetra.pushcampsdk.domain.ShopNews;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.landing.viewmodel.LandingViewModel;

public abstract class FragmentLandingPageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final ImageView fullScreenImage;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guidelineChat;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final Button primaryCTA;

  @NonNull
  public final TextView secondaryCTA;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView tinyMessage;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewWhite;

  /**
   * Holds the footer dimension; as an int it reads 0 until a value is assigned.
   */
  @Bindable
  protected int mDimenFooter;

  /**
   * Holds the news item shown on the page; null until assigned.
   */
  @Bindable
  protected ShopNews mNews;

  /**
   * Holds the landing page content; null until assigned.
   */
  @Bindable
  protected LandingPage mPage;

  /**
   * Holds the view model; null until assigned.
   */
  @Bindable
  protected LandingViewModel mViewModel;

  /**
   * The view parameters come in the same order as the field declarations. A subclass must pass
   * them in exactly this order, because several of them share a type and a swap would still
   * compile.
   */
  protected FragmentLandingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonsLayout, ImageView fullScreenImage, Guideline guideline2,
      Guideline guideline3, Guideline guideline4, Guideline guideline5, Guideline guideline6,
      Guideline guidelineChat, ImageView imageView5, ConstraintLayout mainContent, Button primaryCTA,
      TextView secondaryCTA, TextView textView10, TextView textView11, TextView tinyMessage,
      View viewBackground, View viewWhite) {
    // The local field count goes unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.fullScreenImage = fullScreenImage;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guidelineChat = guidelineChat;
    this.imageView5 = imageView5;
    this.mainContent = mainContent;
    this.primaryCTA = primaryCTA;
    this.secondaryCTA = secondaryCTA;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.tinyMessage = tinyMessage;
    this.viewBackground = viewBackground;
    this.viewWhite = viewWhite;
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_landing_page under root and attaches the result only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentLandingPageBinding>inflateInternal(inflater, R.layout.fragment_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach return a root view that has not been added to any
    // ViewGroup.
    return ViewDataBinding.<FragmentLandingPageBinding>inflateInternal(inflater, R.layout.fragment_landing_page, null, false, component);
  }

  public static FragmentLandingPageBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLandingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_landing_page inflation.
    return (FragmentLandingPageBinding)bind(component, view, R.layout.fragment_landing_page);
  }

  /**
   * Gets the viewModel
   */
  @Nullable
  public LandingViewModel getViewModel() {
    // Returns the field as it stands, with no null check; callers must handle null before a view
    // model is set.
    return mViewModel;
  }

  /**
   * Gets the news
   */
  @Nullable
  public ShopNews getNews() {
    // Reads mNews directly, so it is null until a setter assigns it.
    return mNews;
  }

  /**
   * Gets the page
   */
  @Nullable
  public LandingPage getPage() {
    // Reads mPage directly, so it is null until assigned.
    return mPage;
  }

  /**
   * Gets the dimenFooter
   */
  public int getDimenFooter() {
    // Returns 0 until a dimension has been assigned, since the field is a primitive int.
    return mDimenFooter;
  }

  /**
   * Sets the viewModel
   */
  public abstract void setViewModel(@Nullable LandingViewModel viewModel);

  /**
   * Sets the news
   */
  public abstract void setNews(@Nullable ShopNews news);

  /**
   * Sets the page
   */
  public abstract void setPage(@Nullable LandingPage page);

  /**
   * Sets the dimenFooter
   */
  public abstract void setDimenFooter(int dimenFooter);
}
