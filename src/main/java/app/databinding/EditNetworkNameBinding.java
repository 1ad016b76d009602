/*
 * Gives typed access to the five views of one layout and builds itself only through the static
 * factories. Each factory either inflates the layout or wraps a view already inflated from it.
 * Every path ends in the library's inflateInternal or bind, and they all use the same layout
 * constant. The overloads without a component pass DataBindingUtil.getDefaultComponent(), and the
 * component-taking ones are deprecated. The view fields are set once in the constructor and are
 * final.
 */
package app.databinding;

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

public abstract class EditNetworkNameBinding extends ViewDataBinding {
    @NonNull
    public final Button confirm;
    @NonNull
    public final TextView label;
    @NonNull
    public final ConstraintLayout managementNetworkContainer;
    @NonNull
    public final EditText networkName;
    @NonNull
    public final DalvaRaTitleWidget title;

    /**
     * Takes views that the concrete subclass has already located, since nothing here looks views
     * up, so callers must pass them in exactly this parameter order.
     */
    public EditNetworkNameBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirm, TextView label, ConstraintLayout managementNetworkContainer, EditText networkName, DalvaRaTitleWidget title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.label = label;
        this.managementNetworkContainer = managementNetworkContainer;
        this.networkName = networkName;
        this.title = title;
    }

    @NonNull
    public static EditNetworkNameBinding inflateWithRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditNetworkNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (EditNetworkNameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_edit_network_name, root, attachToRoot, component);
    }

    @NonNull
    public static EditNetworkNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditNetworkNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return (EditNetworkNameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_wi_fi_management_edit_network_name, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new one.
     */
    public static EditNetworkNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditNetworkNameBinding bind(@NonNull View view, @Nullable Object component) {
        return (EditNetworkNameBinding) ViewDataBinding.bind(component, view, R.layout.fragment_my_hub_wi_fi_management_edit_network_name);
    }
}
