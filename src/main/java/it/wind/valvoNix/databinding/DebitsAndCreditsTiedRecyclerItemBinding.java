/*
 * Declares the typed binding for the debits_and_credits_tied_recycler_item layout. It exposes four
 * TextViews (description, start period, end period and amount) and the titlesDivider view as
 * public final fields. There are no bindable variables, so callers fill the text views directly
 * after inflating. inflate builds a new view tree from the layout and bind wraps an existing one.
 * The overloads without a component argument pass the default binding component to the deprecated
 * overloads, which do the work.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class DebitsAndCreditsTiedRecyclerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView movementsItemTiedUsageDetailsAmountTextView;

  @NonNull
  public final TextView movementsItemTiedUsageDetailsDescriptionTextView;

  @NonNull
  public final TextView movementsItemTiedUsageDetailsEndPeriodTextView;

  @NonNull
  public final TextView movementsItemTiedUsageDetailsStartPeriodTextView;

  @NonNull
  public final View titlesDivider;

  /**
   * Each field is assigned once here, in parameter order. That order follows the field names
   * rather than the order of the views in the layout, so a subclass must pass each view in the
   * matching position.
   */
  protected DebitsAndCreditsTiedRecyclerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView movementsItemTiedUsageDetailsAmountTextView,
      TextView movementsItemTiedUsageDetailsDescriptionTextView,
      TextView movementsItemTiedUsageDetailsEndPeriodTextView,
      TextView movementsItemTiedUsageDetailsStartPeriodTextView, View titlesDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.movementsItemTiedUsageDetailsAmountTextView = movementsItemTiedUsageDetailsAmountTextView;
    this.movementsItemTiedUsageDetailsDescriptionTextView = movementsItemTiedUsageDetailsDescriptionTextView;
    this.movementsItemTiedUsageDetailsEndPeriodTextView = movementsItemTiedUsageDetailsEndPeriodTextView;
    this.movementsItemTiedUsageDetailsStartPeriodTextView = movementsItemTiedUsageDetailsStartPeriodTextView;
    this.titlesDivider = titlesDivider;
  }

  @NonNull
  public static DebitsAndCreditsTiedRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DebitsAndCreditsTiedRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DebitsAndCreditsTiedRecyclerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebitsAndCreditsTiedRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns its binding. With attachToRoot false, root only supplies
    // layout parameters and the returned view is not added to it.
    return ViewDataBinding.<DebitsAndCreditsTiedRecyclerItemBinding>inflateInternal(inflater, R.layout.debits_and_credits_tied_recycler_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DebitsAndCreditsTiedRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<DebitsAndCreditsTiedRecyclerItemBinding>inflateInternal(inflater, R.layout.debits_and_credits_tied_recycler_item, null, false, component);
  }

  @Deprecated
  public static DebitsAndCreditsTiedRecyclerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DebitsAndCreditsTiedRecyclerItemBinding)bind(component, view, R.layout.debits_and_credits_tied_recycler_item);
  }
}
