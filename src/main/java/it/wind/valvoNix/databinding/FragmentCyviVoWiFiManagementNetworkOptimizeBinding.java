/*
 * Gives fragment code typed references to the four views of the network-optimize screen: a title
 * widget, a text view, and confirm and cancel buttons. The inflate overloads build the tree from
 * R.layout.fragment_my_hub_wi_fi_management_network_optimize, and bind wraps a tree that already
 * exists. All of them route through ViewDataBinding with a binding component, which defaults to
 * DataBindingUtil's.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class FragmentCyviVoWiFiManagementNetworkOptimizeBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button confirm;
    @NonNull
    public final TextView text;
    @NonNull
    public final DalvaRaTitleWidget title;

    /**
     * The views are taken in alphabetical order of field name, cancel before confirm. A subclass
     * that swaps the two buttons would bind each button's clicks to the wrong action.
     */
    protected FragmentCyviVoWiFiManagementNetworkOptimizeBinding(Object _bindingComponent,
            View _root, int _localFieldCount, Button cancel, Button confirm, TextView text,
            DalvaRaTitleWidget title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.text = text;
        this.title = title;
    }

    /**
     * Builds a detached tree with the default component. The caller must attach the root.
     */
    @NonNull
    public static FragmentCyviVoWiFiManagementNetworkOptimizeBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A non-null root supplies layout params. When attachToRoot is true, the tree is also added to
     * root.
     */
    @NonNull
    public static FragmentCyviVoWiFiManagementNetworkOptimizeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The inflate overloads reach the layout helper through this method or the next one.
     */
    @Deprecated
    @NonNull
    public static FragmentCyviVoWiFiManagementNetworkOptimizeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentCyviVoWiFiManagementNetworkOptimizeBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_network_optimize, root, attachToRoot, component);
    }
    /**
     * Passes a null parent and false, so the tree is returned detached.
     */
    @Deprecated
    @NonNull
    public static FragmentCyviVoWiFiManagementNetworkOptimizeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCyviVoWiFiManagementNetworkOptimizeBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_network_optimize, null, false, component);
    }
    /**
     * Wraps a view tree that was inflated elsewhere, using the default component.
     */
    public static FragmentCyviVoWiFiManagementNetworkOptimizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCyviVoWiFiManagementNetworkOptimizeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts down from the base type that the inherited bind returns.
        return (FragmentCyviVoWiFiManagementNetworkOptimizeBinding)bind(component, view, R.layout.fragment_my_hub_wi_fi_management_network_optimize);
    }
}
