/*
 * Abstract binding for the subscription fragment layout. Its public final fields expose the
 * layout's views and are set once by a subclass through the protected constructor. The included
 * header binding is registered as contained, so it rebinds through this one. Static inflate and
 * bind overloads that take no component use DataBindingUtil's default, and each path ends in
 * inflateInternal or bind with layout_subscription_fragment.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget;

public abstract class LayoutSubscriptionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View cardBarring;

  @NonNull
  public final View lineInfoListSecondDivider;

  @NonNull
  public final View lineInfoListSecondDivider2;

  @NonNull
  public final LineInfoVasWidget lineInfoListVas;

  @NonNull
  public final HeaderCategoryTitleBinding lineInfoMyLineTitle;

  @NonNull
  public final LinearLayout netflix;

  @NonNull
  public final LinearLayout netflixRecover;

  @NonNull
  public final LinearLayout netflixSuspend;

  @NonNull
  public final LinearLayout subscriptionsListEmpty;

  @NonNull
  public final TextView subscriptionsListEmptyMsg1;

  /**
   * Assigns each argument to its field by position. cardBarring and both dividers are plain Views,
   * so a subclass that swaps them compiles but stores the wrong view.
   */
  protected LayoutSubscriptionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View cardBarring, View lineInfoListSecondDivider,
      View lineInfoListSecondDivider2, LineInfoVasWidget lineInfoListVas,
      HeaderCategoryTitleBinding lineInfoMyLineTitle, LinearLayout netflix,
      LinearLayout netflixRecover, LinearLayout netflixSuspend, LinearLayout subscriptionsListEmpty,
      TextView subscriptionsListEmptyMsg1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBarring = cardBarring;
    this.lineInfoListSecondDivider = lineInfoListSecondDivider;
    this.lineInfoListSecondDivider2 = lineInfoListSecondDivider2;
    // LineInfoVasWidget is held as a view reference, not a nested binding, so it is not registered
    // as contained.
    this.lineInfoListVas = lineInfoListVas;
    this.lineInfoMyLineTitle = lineInfoMyLineTitle;
    // The header is the only nested binding here. Registering it makes this binding its containing
    // parent, so its rebinds run through this one.
    setContainedBinding(this.lineInfoMyLineTitle);
    this.netflix = netflix;
    this.netflixRecover = netflixRecover;
    this.netflixSuspend = netflixSuspend;
    this.subscriptionsListEmpty = subscriptionsListEmpty;
    this.subscriptionsListEmptyMsg1 = subscriptionsListEmptyMsg1;
  }

  @NonNull
  public static LayoutSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id under root, attaching it only when attachToRoot is
    // true, and returns the binding for the new root.
    return ViewDataBinding.<LayoutSubscriptionFragmentBinding>inflateInternal(inflater, R.layout.layout_subscription_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates the layout standalone, so no parent layout params are
    // applied.
    return ViewDataBinding.<LayoutSubscriptionFragmentBinding>inflateInternal(inflater, R.layout.layout_subscription_fragment, null, false, component);
  }

  public static LayoutSubscriptionFragmentBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout, for example one nested in a larger
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSubscriptionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from layout_subscription_fragment for the lookup by this layout id to
    // yield a binding of this type.
    return (LayoutSubscriptionFragmentBinding)bind(component, view, R.layout.layout_subscription_fragment);
  }
}
