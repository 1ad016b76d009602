/*
 * Declares the views of this fragment layout: a button row, the included header binding, a banner
 * image, recover and suspend buttons, and a text view for when there are no services. It also
 * provides static helpers that bind an existing view or inflate layout_netflix_fragment. The
 * overloads without a component use DataBindingUtil's default, and each casts what
 * ViewDataBinding's bind or inflateInternal returns. The protected constructor only stores the
 * views passed to it and registers the header as a contained binding; finding those views is left
 * to the subclass that calls it.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class LayoutNetflixFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final HeaderCategoryTitleBinding lineInfoMyLineTitle;

  @NonNull
  public final ImageView netflixBanner;

  @NonNull
  public final Button netflixRecoverButton;

  @NonNull
  public final TextView netflixServicesEmpty;

  @NonNull
  public final Button netflixSuspendButton;

  protected LayoutNetflixFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLayout, HeaderCategoryTitleBinding lineInfoMyLineTitle,
      ImageView netflixBanner, Button netflixRecoverButton, TextView netflixServicesEmpty,
      Button netflixSuspendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.lineInfoMyLineTitle = lineInfoMyLineTitle;
    // Registered with setContainedBinding, so this binding is the header binding's container.
    setContainedBinding(this.lineInfoMyLineTitle);
    this.netflixBanner = netflixBanner;
    this.netflixRecoverButton = netflixRecoverButton;
    this.netflixServicesEmpty = netflixServicesEmpty;
    this.netflixSuspendButton = netflixSuspendButton;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static LayoutNetflixFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNetflixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNetflixFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated from this layout.
    return (LayoutNetflixFragmentBinding)bind(component, view, R.layout.layout_netflix_fragment);
  }

  @Deprecated
  @NonNull
  public static LayoutNetflixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutNetflixFragmentBinding)inflateInternal(inflater, R.layout.layout_netflix_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNetflixFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNetflixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (LayoutNetflixFragmentBinding)inflateInternal(inflater, R.layout.layout_netflix_fragment, null, false, component);
  }
}
