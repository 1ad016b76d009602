/*
 * Abstract binding for the debits and credits layout. It exposes the credit header, two movement
 * lists and the no-movements text as final fields, set once by a subclass through the protected
 * constructor. The header is a nested binding and is registered as contained. Static inflate and
 * bind overloads that take no component use DataBindingUtil's default, and every path ends in
 * inflateInternal or bind with layout_tre_debits_and_credits.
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
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

public abstract class LayoutTreDebitsAndCreditsBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLabelValueWithPaddingBinding creditHeader;

  @NonNull
  public final RecyclerView currentMovements;

  @NonNull
  public final RecyclerView lastMovements;

  @NonNull
  public final TextView noMovements;

  /**
   * Assigns the views by position. currentMovements and lastMovements share a type, so a subclass
   * that swaps them still compiles.
   */
  protected LayoutTreDebitsAndCreditsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeaderLabelValueWithPaddingBinding creditHeader,
      RecyclerView currentMovements, RecyclerView lastMovements, TextView noMovements) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditHeader = creditHeader;
    // Makes this binding the header's containing parent, so the header's rebinds run through it.
    setContainedBinding(this.creditHeader);
    this.currentMovements = currentMovements;
    this.lastMovements = lastMovements;
    this.noMovements = noMovements;
  }

  @NonNull
  public static LayoutTreDebitsAndCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTreDebitsAndCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTreDebitsAndCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<LayoutTreDebitsAndCreditsBinding>inflateInternal(inflater, R.layout.layout_tre_debits_and_credits, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutTreDebitsAndCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means no parent layout params are applied to the inflated root.
    return ViewDataBinding.<LayoutTreDebitsAndCreditsBinding>inflateInternal(inflater, R.layout.layout_tre_debits_and_credits, null, false, component);
  }

  public static LayoutTreDebitsAndCreditsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTreDebitsAndCreditsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from layout_tre_debits_and_credits for the lookup by this layout id to
    // yield this binding type.
    return (LayoutTreDebitsAndCreditsBinding)bind(component, view, R.layout.layout_tre_debits_and_credits);
  }
}
