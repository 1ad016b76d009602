/*
 * Typed access to the views of the fragment_my_hub_custom_icon_chooser layout: the three final
 * fields hold the confirm Button, the RecyclerView and the DalvaRaTitleWidget title. The static
 * inflate and bind overloads build instances through ViewDataBinding. The non-deprecated overloads
 * only add DataBindingUtil.getDefaultComponent() and forward to their deprecated twins, which do
 * the work. The class is abstract, and a subclass such as
 * FragmentCyviVoCustomIconChooserBindingImpl supplies the looked-up views through the protected
 * constructor.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget;

public abstract class FragmentCyviVoCustomIconChooserBinding extends ViewDataBinding {
    @NonNull
    public final Button customIconChooserConfirmButton;
    @NonNull
    public final RecyclerView customIconChooserRecyclerView;
    @NonNull
    public final DalvaRaTitleWidget customIconChooserTitle;
    /**
     * Stores the views as handed in. _localFieldCount tells ViewDataBinding how many observable
     * fields to watch; FragmentCyviVoCustomIconChooserBindingImpl passes 0.
     */
    protected FragmentCyviVoCustomIconChooserBinding(Object _bindingComponent, View _root,
                                                    int _localFieldCount, Button customIconChooserConfirmButton,
                                                    RecyclerView customIconChooserRecyclerView, DalvaRaTitleWidget customIconChooserTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customIconChooserConfirmButton = customIconChooserConfirmButton;
        this.customIconChooserRecyclerView = customIconChooserRecyclerView;
        this.customIconChooserTitle = customIconChooserTitle;
    }

    @NonNull
    public static FragmentCyviVoCustomIconChooserBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container. Use the three-argument overload when a parent exists.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCyviVoCustomIconChooserBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller must add getRoot() to a
        // hierarchy itself.
        return ViewDataBinding.<FragmentCyviVoCustomIconChooserBinding>inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentCyviVoCustomIconChooserBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCyviVoCustomIconChooserBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentCyviVoCustomIconChooserBinding>inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser, root, attachToRoot, bindingComponent);
    }

    public static FragmentCyviVoCustomIconChooserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCyviVoCustomIconChooserBinding bind(@NonNull View view,
                                                             @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for view, and the cast assumes
        // the result is this type. View must therefore come from
        // fragment_my_hub_custom_icon_chooser.
        return (FragmentCyviVoCustomIconChooserBinding)bind(bindingComponent, view, R.layout.fragment_my_hub_custom_icon_chooser);
    }
}
