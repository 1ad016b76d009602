/*
 * Gives typed access to the seven views of the debits and credits list item layout. It declares no
 * bindable variables, so callers fill the texts, the status image and the group visibility
 * directly through these fields. Every bind and inflate overload resolves to
 * widget_debits_credits_item, and the overloads that take no component use DataBindingUtil's
 * default component. The fields are final and set once in the constructor, so each one refers to
 * the same view for the lifetime of the binding.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class WidgetDebitsCreditsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView debitAmount;

  @NonNull
  public final TextView debitDate;

  @NonNull
  public final ImageView debitStatusImage;

  @NonNull
  public final TextView debitStatusText;

  @NonNull
  public final TextView debitText;

  /**
   * It is typed as a plain View, so only generic View operations such as visibility or background
   * apply to it.
   */
  @NonNull
  public final View separator1;

  /**
   * This is a ConstraintLayout Group, so setting its visibility applies to every view the layout
   * lists as a member. Calling setVisibility on a member directly can be overridden by the group.
   */
  @NonNull
  public final Group topFieldsGroup;

  /**
   * The implementation passes these views from fixed slots of its bindings array, so the parameter
   * order must stay aligned with those slot indices.
   */
  protected WidgetDebitsCreditsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView debitAmount, TextView debitDate, ImageView debitStatusImage,
      TextView debitStatusText, TextView debitText, View separator1, Group topFieldsGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debitAmount = debitAmount;
    this.debitDate = debitDate;
    this.debitStatusImage = debitStatusImage;
    this.debitStatusText = debitStatusText;
    this.debitText = debitText;
    this.separator1 = separator1;
    this.topFieldsGroup = topFieldsGroup;
  }

  @Deprecated
  public static WidgetDebitsCreditsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from widget_debits_credits_item.
    return (WidgetDebitsCreditsItemBinding)bind(component, view, R.layout.widget_debits_credits_item);
  }

  public static WidgetDebitsCreditsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetDebitsCreditsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WidgetDebitsCreditsItemBinding)inflateInternal(inflater, R.layout.widget_debits_credits_item, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetDebitsCreditsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetDebitsCreditsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated detached, with a null root and attachToRoot set to false, so the caller
    // must add it to a parent.
    return (WidgetDebitsCreditsItemBinding)inflateInternal(inflater, R.layout.widget_debits_credits_item, null, false, component);
  }

  @NonNull
  public static WidgetDebitsCreditsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
