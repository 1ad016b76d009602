/*
 * Exposes a typed binding for the component_spinner layout, which holds one Spinner, with static
 * factories that either bind an existing view or inflate the layout. Each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one.
 * That overload calls the ViewDataBinding helper with R.layout.component_spinner and casts the
 * result.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ComponentSpinnerBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and never reassigned, so callers can reach the spinner without a
     * findViewById lookup.
     */
    @NonNull
    public final Spinner spinner;

    protected ComponentSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Spinner spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
    }

    public static ComponentSpinnerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentSpinnerBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ComponentSpinnerBinding)bind(component, view, R.layout.component_spinner);
    }

    @NonNull
    public static ComponentSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComponentSpinnerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ComponentSpinnerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow the LayoutInflater rules: with attachToRoot false, root
        // only supplies layout parameters and the tree is not added to it.
        return (ComponentSpinnerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_spinner, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ComponentSpinnerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the returned root gets no layout parameters from a container
        // until it is added to one.
        return (ComponentSpinnerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_spinner, null, false, component);
    }
}
