/*
 * Exposes the views of layout_subscription_fragment as typed fields, including a LineInfoVasWidget
 * and, in lineInfoMyLineTitle, the binding of an included header layout. Instances come from bind,
 * for an already inflated view, or from inflate. Each overload supplies the default binding
 * component and reaches ViewDataBinding.bind or inflateInternal with
 * R.layout.layout_subscription_fragment. No bindable variables are declared; the subclass drives
 * the header through the header's own setters.
 */
package app.databinding;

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
import it.wind.dalvara.flows.myline.lineinfoflow.view.widget.LineInfoVasWidget;

public abstract class SubscriptionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View cardBarring;

  @NonNull
  public final View lineInfoListSecondDivider;

  @NonNull
  public final View lineInfoListSecondDivider2;

  @NonNull
  public final LineInfoVasWidget lineInfoListVas;

  /**
   * Not a view but the binding of the included header; the enclosing binding calls its setters and
   * runs its bindings.
   */
  @NonNull
  public final it.wind.valvoNix.databinding.HeaderCategoryTitleBinding lineInfoMyLineTitle;

  @NonNull
  public final LinearLayout subscriptionsListEmpty;

  @NonNull
  public final TextView subscriptionsListEmptyMsg1;

  /**
   * _localFieldCount counts the observable fields the base class watches; the subclass passes 1
   * for the included header binding.
   */
  public SubscriptionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cardBarring, View lineInfoListSecondDivider, View lineInfoListSecondDivider2,
      LineInfoVasWidget lineInfoListVas, it.wind.valvoNix.databinding.HeaderCategoryTitleBinding lineInfoMyLineTitle,
      LinearLayout subscriptionsListEmpty, TextView subscriptionsListEmptyMsg1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBarring = cardBarring;
    this.lineInfoListSecondDivider = lineInfoListSecondDivider;
    this.lineInfoListSecondDivider2 = lineInfoListSecondDivider2;
    this.lineInfoListVas = lineInfoListVas;
    this.lineInfoMyLineTitle = lineInfoMyLineTitle;
    this.subscriptionsListEmpty = subscriptionsListEmpty;
    this.subscriptionsListEmptyMsg1 = subscriptionsListEmptyMsg1;
  }

  public static SubscriptionFragmentBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do, so callers need not pass one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (SubscriptionFragmentBinding)bind(component, view, R.layout.layout_subscription_fragment);
  }

  @NonNull
  public static SubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view.
    return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubscriptionFragmentBinding inflateWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (SubscriptionFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_subscription_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SubscriptionFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated root gets no layout params from a container and is not attached.
    return (SubscriptionFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_subscription_fragment, null, false, component);
  }
}
