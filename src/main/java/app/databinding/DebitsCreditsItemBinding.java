/*
 * Gives typed access to the views of the widget_debits_credits_item layout: four TextViews, a
 * status ImageView, a separator View and a ConstraintLayout Group. Static factories inflate the
 * layout or bind an existing view of it. Factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to their ...WithComponent forms, which call
 * ViewDataBinding.inflateInternal or bind with the widget_debits_credits_item id.
 */
package app.databinding;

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

public abstract class DebitsCreditsItemBinding extends ViewDataBinding {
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

  @NonNull
  public final View separator;

  @NonNull
  public final Group topFieldsGroup;

  /**
   * The separator1 parameter is stored in the field named separator, so the constructor argument
   * and the field differ in name.
   */
  public DebitsCreditsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView debitAmount, TextView debitDate, ImageView debitStatusImage,
      TextView debitStatusText, TextView debitText, View separator1, Group topFieldsGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debitAmount = debitAmount;
    this.debitDate = debitDate;
    this.debitStatusImage = debitStatusImage;
    this.debitStatusText = debitStatusText;
    this.debitText = debitText;
    this.separator = separator1;
    this.topFieldsGroup = topFieldsGroup;
  }

  /**
   * The attached flag decides whether the inflated root joins parent; with false, parent is used
   * only to build layout parameters for the root.
   */
  @NonNull
  public static DebitsCreditsItemBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    return inflateAttachedWithComponent(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebitsCreditsItemBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached,
      @Nullable Object bindingComponent) {
    return DebitsCreditsItemBinding.<DebitsCreditsItemBinding>inflateInternal(inflater, R.layout.widget_debits_credits_item, parent, attached, bindingComponent);
  }

  /**
   * Returns a root that has no parent and no layout parameters taken from one.
   */
  @NonNull
  public static DebitsCreditsItemBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebitsCreditsItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return DebitsCreditsItemBinding.<DebitsCreditsItemBinding>inflateInternal(inflater, R.layout.widget_debits_credits_item, null, false, bindingComponent);
  }

  /**
   * rootView must come from widget_debits_credits_item, because bindViewWithComponent casts the
   * result of bind to this type.
   */
  public static DebitsCreditsItemBinding bindView(@NonNull View rootView) {
    return bindViewWithComponent(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebitsCreditsItemBinding bindViewWithComponent(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    return (DebitsCreditsItemBinding)bind(bindingComponent, rootView, R.layout.widget_debits_credits_item);
  }
}
