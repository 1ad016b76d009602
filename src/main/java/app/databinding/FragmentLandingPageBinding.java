/*
 * Declares the view references and the single bindable Landing value for the fragment_landing_page
 * layout. The views are a background and a foreground image, title, opening-text and
 * short-description texts, an NbaPriceWidget price, a container for call-to-action views, and
 * eight Guidelines placed inside the main ConstraintLayout. An implementation subclass supplies
 * setLanding and fills these fields from the inflated views. The static inflate and bind methods
 * here only choose the layout resource and the binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.offers3.Landing;
import it.wind.valvoNix.R;
import it.wind.dalvara.flows.nba.widget.NbaPriceWidget;

public abstract class FragmentLandingPageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline ctaEndGuideline;

  @NonNull
  public final Guideline ctaStartGuideline;

  @NonNull
  public final LinearLayoutCompat ctasContainer;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView imageForeground;

  @NonNull
  public final Guideline internalEndGuideline;

  @NonNull
  public final Guideline internalStartGuideline;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final AppCompatTextView openingText;

  @NonNull
  public final NbaPriceWidget price;

  @NonNull
  public final AppCompatTextView shortDescription;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Holds the Landing last passed to setLanding. It is null until then, and getLanding returns it
   * as it is.
   */
  @Bindable
  public Landing landing;

  /**
   * The sixteen views arrive sorted by name, not by layout position, and eight of them are
   * Guidelines, so swapping two Guideline arguments still compiles but stores a constraint line in
   * the wrong field. The bottomGuideLine and topGuideLine parameters go into fields spelled with a
   * lowercase l.
   */
  public FragmentLandingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView background, Guideline bottomGuideLine, Guideline ctaEndGuideline,
      Guideline ctaStartGuideline, LinearLayoutCompat ctasContainer, Guideline endGuideline,
      AppCompatImageView imageForeground, Guideline internalEndGuideline,
      Guideline internalStartGuideline, ConstraintLayout mainContent, AppCompatTextView openingText,
      NbaPriceWidget price, AppCompatTextView shortDescription, Guideline startGuideline,
      AppCompatTextView title, Guideline topGuideLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.bottomGuideline = bottomGuideLine;
    this.ctaEndGuideline = ctaEndGuideline;
    this.ctaStartGuideline = ctaStartGuideline;
    this.ctasContainer = ctasContainer;
    this.endGuideline = endGuideline;
    this.imageForeground = imageForeground;
    this.internalEndGuideline = internalEndGuideline;
    this.internalStartGuideline = internalStartGuideline;
    this.mainContent = mainContent;
    this.openingText = openingText;
    this.price = price;
    this.shortDescription = shortDescription;
    this.startGuideline = startGuideline;
    this.title = title;
    this.topGuideline = topGuideLine;
  }

  /**
   * Implemented in FragmentLandingPageBindingImpl, which stores the value, sets dirty bit 0x1,
   * notifies property 30 and requests a rebind.
   */
  public abstract void setLanding(@Nullable Landing landing);

  @Nullable
  public Landing getLanding() {
    return landing;
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload with the default component, so the view is
    // inflated with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends up here with fragment_landing_page, and root and attachToRoot
    // are forwarded unchanged.
    return ViewDataBinding.<FragmentLandingPageBinding>inflateInternal(inflater, R.layout.fragment_landing_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLandingPageBinding>inflateInternal(inflater, R.layout.fragment_landing_page, null, false, component);
  }

  public static FragmentLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLandingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes fragment_landing_page as the expected layout and casts whatever binding the base
    // returns to this type.
    return (FragmentLandingPageBinding)bind(component, view, R.layout.fragment_landing_page);
  }
}
