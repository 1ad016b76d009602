/*
 * Holds final references to two buttons, a text view and a DalvaRaTitleWidget from the network
 * optimize layout, and provides static bind and inflate factories that all resolve through
 * ViewDataBinding with R.layout.fragment_my_hub_wi_fi_management_network_optimize. The overloads
 * without a component argument substitute DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated ones.
 */
package app.databinding;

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

public abstract class NetworkOptimizeBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final DalvaRaTitleWidget titleWidget;

    /**
     * Parameter names differ from the field names: cancel fills cancelButton, confirm fills
     * confirmButton, text fills messageText and title fills titleWidget.
     */
    public NetworkOptimizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button cancel, Button confirm, TextView text,
        DalvaRaTitleWidget title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancel;
        this.confirmButton = confirm;
        this.messageText = text;
        this.titleWidget = title;
    }

    /**
     * Only for a view inflated from the network optimize layout, as the binding found for it is
     * cast to this type.
     */
    public static NetworkOptimizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static NetworkOptimizeBinding bind(@NonNull View view, @Nullable Object component) {
        return (NetworkOptimizeBinding)ViewDataBinding.bind(component, view, R.layout.fragment_my_hub_wi_fi_management_network_optimize);
    }

    /**
     * Inflates detached with no parent, so the root's XML layout_ attributes have nothing to
     * resolve against yet.
     */
    @NonNull
    public static NetworkOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent and attachToRoot false, layout parameters come from the parent while the
     * caller decides when to add the view.
     */
    @NonNull
    public static NetworkOptimizeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static NetworkOptimizeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (NetworkOptimizeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_network_optimize, root, attachToRoot, component);
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static NetworkOptimizeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Equivalent to the four-argument inflate with root null and attachToRoot false.
        return (NetworkOptimizeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_network_optimize, null, false, component);
    }
}
