/*
 * Abstract binding for the tre_movements_detail layout that keeps one bindable TreMovement and
 * gives the concrete class an abstract setDetail to implement. It holds no view fields, so code
 * works only with its root and the detail value. The static factories inflate or bind
 * R.layout.tre_movements_detail, passing DataBindingUtil's default component unless a component is
 * given to the deprecated overloads.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import it.dalvara.windmanager.model.movements.TreMovement;

import it.wind.valvoNix.R;

/**
 * Abstract base for tre_movements_detail. It exposes no views, only the bindable mDetail of type
 * TreMovement.
 */
public abstract class TreMovementsDetailBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setDetail; getDetail returns whatever was last stored, null before
     * any call.
     */
    @Bindable
    protected TreMovement mDetail;

    /**
     * Only the root and the observed field count reach the superclass, because no child view is
     * held here.
     */
    protected TreMovementsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setDetail(@Nullable TreMovement Detail);
    @Nullable
    public TreMovement getDetail() {
        return mDetail;
    }
    @NonNull
    public static TreMovementsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TreMovementsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TreMovementsDetailBinding bind(@NonNull View view) {
        // For a view already inflated from tre_movements_detail.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TreMovementsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; root and attachToRoot mean
        // what they mean in LayoutInflater.inflate.
        return androidx.databinding.ViewDataBinding.<TreMovementsDetailBinding>inflateInternal(inflater, R.layout.tre_movements_detail, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static TreMovementsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the inflated view unattached.
        return androidx.databinding.ViewDataBinding.<TreMovementsDetailBinding>inflateInternal(inflater, R.layout.tre_movements_detail, null, false, component);
    }
    @Deprecated
    @NonNull
    public static TreMovementsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from tre_movements_detail.
        return (TreMovementsDetailBinding)bind(component, view, R.layout.tre_movements_detail);
    }
}
