/*
 * Holds the views of the modem setting management layout: two buttons, two text views and a title
 * widget. Static factories either inflate that layout or bind an existing view. Each overload
 * fills in the default component when none is given and then delegates to the data binding
 * library.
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

public abstract class ModemSettingManagementBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final DalvaRaTitleWidget titleWidget;

    /**
     * Only stores the views it is given, with no local observable fields beyond the count passed
     * up. The concrete binding that calls it supplies them from the inflated layout.
     */
    public ModemSettingManagementBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, Button confirmButton, TextView primaryText, TextView secondaryText, DalvaRaTitleWidget titleWidget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.titleWidget = titleWidget;
    }

    /**
     * Inflates without a parent and without attaching, using the default component.
     */
    @NonNull
    public static ModemSettingManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModemSettingManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path ends in inflateInternal with the same layout. The cast assumes that
     * layout yields a binding of this type.
     */
    @Deprecated
    @NonNull
    public static ModemSettingManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ModemSettingManagementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_modem_setting_management, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ModemSettingManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ModemSettingManagementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_modem_setting_management, root, attachToRoot, component);
    }

    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static ModemSettingManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModemSettingManagementBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ModemSettingManagementBinding) ViewDataBinding.bind(component, view, R.layout.fragment_my_hub_modem_setting_management);
    }
}
