/*
 * Declares the binding contract for the personal profile screen. It exposes the divider and
 * section title views from the fragment_profile_personal_wind layout and holds one bindable
 * Customer that subclasses render. Callers get an instance through an inflate overload, or through
 * bind on an existing view, and then call setCustomer. The concrete subclass tracks that change
 * and fills the rows.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model5.Customer;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class FragmentProfilePersonalWindBinding extends ViewDataBinding {

    @NonNull
    public final View profileDivider;

    @NonNull
    public final DalvaRaTitleWidget profileLabelSectionTextView;

    /**
     * Only the subclass setCustomer writes this field, and it also marks the field dirty;
     * getCustomer simply returns it.
     */
    @Bindable
    protected Customer mCustomer;

    /**
     * Receives the two views that the subclass has already located in the mapped layout, and
     * forwards the local field count to the base class unchanged.
     */
    protected FragmentProfilePersonalWindBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount, View profileDivider, DalvaRaTitleWidget profileLabelSectionTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileDivider = profileDivider;
    this.profileLabelSectionTextView = profileLabelSectionTextView;
    }

    public abstract void setCustomer(@Nullable Customer customer);

    @Nullable
    public Customer getCustomer() {
        return mCustomer;
    }

    /**
     * Every inflate overload ends in inflateInternal with the same layout id. The shorter forms
     * supply the default binding component, and the one-argument forms never attach the view to a
     * parent.
     */
    @NonNull
    public static FragmentProfilePersonalWindBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentProfilePersonalWindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfilePersonalWindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentProfilePersonalWindBinding>inflateInternal(inflater, R.layout.fragment_profile_personal_wind, null, false, component);
    }
    @NonNull
    @Deprecated
    public static FragmentProfilePersonalWindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProfilePersonalWindBinding>inflateInternal(inflater, R.layout.fragment_profile_personal_wind, root, attachToRoot, component);
    }

    /**
     * Wraps a view that was already inflated from this layout, using the default binding
     * component.
     */
    public static FragmentProfilePersonalWindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProfilePersonalWindBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProfilePersonalWindBinding)ViewDataBinding.bind(component, view, R.layout.fragment_profile_personal_wind);
    }
}
