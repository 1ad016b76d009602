/*
 * Abstract binding for the fragment_my_hub_custom_icon_chooser layout that exposes its confirm
 * button, recycler view and title widget as final fields. Every static factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind, using this layout id, and casts the
 * result to this type. The overloads without a component fill in DataBindingUtil's default
 * component, and a concrete subclass supplies the views through the constructor.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class CyviVoCustomIconChooserBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button confirmButton;
    
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    
    @NonNull
    public final it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget title;
    
    public CyviVoCustomIconChooserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button customIconChooserConfirmButton
        , androidx.recyclerview.widget.RecyclerView customIconChooserRecyclerView
        , it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget customIconChooserTitle
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks; it passes
        // straight to the base class before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter names carry a customIconChooser prefix that the public fields drop, so
        // callers use the short names. Subclasses must pass their views in this parameter order.
        this.confirmButton = customIconChooserConfirmButton;
        this.recyclerView = customIconChooserRecyclerView;
        this.title = customIconChooserTitle;
    }

    @NonNull
    public static CyviVoCustomIconChooserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so no parent layout params are applied
        // to the root.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CyviVoCustomIconChooserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (CyviVoCustomIconChooserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser, null, false, component);
    }

    @NonNull
    public static CyviVoCustomIconChooserBinding inflateWithRoot(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This method has a different name from the other overloads, but it delegates to the
        // four-argument inflate with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CyviVoCustomIconChooserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CyviVoCustomIconChooserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser, root, attachToRoot, component);
    }

    public static CyviVoCustomIconChooserBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CyviVoCustomIconChooserBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must be the root of a
        // fragment_my_hub_custom_icon_chooser layout.
        return (CyviVoCustomIconChooserBinding)bind(component, view, R.layout.fragment_my_hub_custom_icon_chooser);
    }
}
