/*
 * Gives typed access to the autorefill offer detail layout. The layout includes four other
 * layouts: two spinners, a credit card widget and a header. Their bindings are exposed as fields
 * next to a LinearLayout and a Button. The constructor registers each included binding as
 * contained by this one. The OffersViewModel variable is held in a Bindable field that
 * getViewModel reads. setViewModel is abstract, so storing the model and any rebinding are left to
 * a subclass. The inflate and bind overloads follow the same pattern as the other bindings in this
 * package, using R.layout.layout_autorefill_offer_detail.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;

public abstract class LayoutAutorefillOfferDetailBinding extends ViewDataBinding {

    /**
     * Null until something assigns it; getViewModel returns it as it is.
     */
    @Bindable
    protected OffersViewModel mViewModel;

    /**
     * The four fields typed as bindings each hold the binding of an included layout, not a view;
     * their views are reached through that binding's own fields.
     */
    @NonNull
    public final ComponentSpinnerBinding autoRefillMaxSpinner;

    @NonNull
    public final ComponentSpinnerBinding autoRefillSpinner;

    @NonNull
    public final LinearLayout autorefillLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final ComponentCreditCardWidgetBinding creditCardWidget;

    @NonNull
    public final HeaderCategoryTitleBinding lineInfoMyLineTitle;

    protected LayoutAutorefillOfferDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ComponentSpinnerBinding autoRefillMaxSpinner,
        ComponentSpinnerBinding autoRefillSpinner, LinearLayout autorefillLayout, Button button,
        ComponentCreditCardWidgetBinding creditCardWidget,
        HeaderCategoryTitleBinding lineInfoMyLineTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoRefillMaxSpinner = autoRefillMaxSpinner;
        // Marks this binding as the container of the included one, so the included binding's
        // rebind requests are routed through this binding instead of being scheduled on their own.
        setContainedBinding(this.autoRefillMaxSpinner);
        this.autoRefillSpinner = autoRefillSpinner;
        setContainedBinding(this.autoRefillSpinner);
        this.autorefillLayout = autorefillLayout;
        // The LinearLayout and the Button are plain views, so they need no registration.
        this.button = button;
        this.creditCardWidget = creditCardWidget;
        setContainedBinding(this.creditCardWidget);
        this.lineInfoMyLineTitle = lineInfoMyLineTitle;
        setContainedBinding(this.lineInfoMyLineTitle);
    }

    @NonNull
    public static LayoutAutorefillOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAutorefillOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Following LayoutInflater's rules, attachToRoot false uses root only for layout
        // parameters, and true adds the inflated tree to root at once.
        return ViewDataBinding.<LayoutAutorefillOfferDetailBinding>inflateInternal(inflater, R.layout.layout_autorefill_offer_detail, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutAutorefillOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAutorefillOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the view where it is
        // needed.
        return ViewDataBinding.<LayoutAutorefillOfferDetailBinding>inflateInternal(inflater, R.layout.layout_autorefill_offer_detail, null, false, component);
    }

    public static LayoutAutorefillOfferDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAutorefillOfferDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of a layout_autorefill_offer_detail tree for the lookup by
        // layout id, and this cast, to succeed.
        return (LayoutAutorefillOfferDetailBinding)bind(component, view, R.layout.layout_autorefill_offer_detail);
    }

    /**
     * Abstract here; the stored model and any rebinding depend on the subclass that implements it.
     */
    public abstract void setViewModel(@Nullable OffersViewModel viewModel);

    @Nullable
    public OffersViewModel getViewModel() {
        return mViewModel;
    }
}
