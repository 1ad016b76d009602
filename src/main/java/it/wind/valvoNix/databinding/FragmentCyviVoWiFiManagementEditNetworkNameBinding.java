/*
 * Gives fragment code typed references to the five views of the network-name editing screen: a
 * title widget, a label, an EditText for the name, a confirm button, and their ConstraintLayout
 * container. The inflate overloads build the tree from
 * R.layout.fragment_my_hub_wi_fi_management_edit_network_name, and bind wraps a tree that already
 * exists. Every overload goes through ViewDataBinding with a binding component, which defaults to
 * DataBindingUtil's.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class FragmentCyviVoWiFiManagementEditNetworkNameBinding extends ViewDataBinding {
    @NonNull
    public final Button confirm;
    @NonNull
    public final TextView label;
    @NonNull
    public final ConstraintLayout managementNetworkContainer;
    /**
     * The caller reads the entered name from this EditText's text.
     */
    @NonNull
    public final EditText networkName;
    @NonNull
    public final DalvaRaTitleWidget title;

    /**
     * The views arrive in alphabetical order of field name. Each is assigned once to a final
     * field.
     */
    protected FragmentCyviVoWiFiManagementEditNetworkNameBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button confirm, TextView label,
            ConstraintLayout managementNetworkContainer, EditText networkName,
            DalvaRaTitleWidget title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.label = label;
        this.managementNetworkContainer = managementNetworkContainer;
        this.networkName = networkName;
        this.title = title;
    }

    /**
     * Builds a detached tree with the default component. The caller attaches the root.
     */
    @NonNull
    public static FragmentCyviVoWiFiManagementEditNetworkNameBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A non-null root supplies layout params. When attachToRoot is true, the new tree is also
     * added to root.
     */
    @NonNull
    public static FragmentCyviVoWiFiManagementEditNetworkNameBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The inflate overloads reach the layout helper through this method or the next one.
     */
    @Deprecated
    @NonNull
    public static FragmentCyviVoWiFiManagementEditNetworkNameBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentCyviVoWiFiManagementEditNetworkNameBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_edit_network_name, root, attachToRoot, component);
    }
    /**
     * Passes a null parent and false, so the tree is returned detached.
     */
    @Deprecated
    @NonNull
    public static FragmentCyviVoWiFiManagementEditNetworkNameBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCyviVoWiFiManagementEditNetworkNameBinding>inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_edit_network_name, null, false, component);
    }
    /**
     * Wraps a view tree that was inflated elsewhere.
     */
    public static FragmentCyviVoWiFiManagementEditNetworkNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCyviVoWiFiManagementEditNetworkNameBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts down from the base type that the inherited bind returns.
        return (FragmentCyviVoWiFiManagementEditNetworkNameBinding)bind(component, view, R.layout.fragment_my_hub_wi_fi_management_edit_network_name);
    }
}
