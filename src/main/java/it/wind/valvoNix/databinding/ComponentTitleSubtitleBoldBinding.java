/*
 * Declares the typed binding for component_title_subtitle_bold, which holds a bindable text value
 * and a text size that subclasses apply to the layout. The static bind and inflate overloads
 * funnel into the ViewDataBinding helpers with that layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The setters are abstract so
 * that the concrete binding can record each change and schedule a rebind.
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

import it.wind.valvoNix.R;

public abstract class ComponentTitleSubtitleBoldBinding extends ViewDataBinding {
    /**
     * Defaults to 0f until setSize is called.
     */
    @Bindable
    protected float mSize;
    /**
     * Nullable; it stays null until setValue runs.
     */
    @Bindable
    protected String mValue;

    protected ComponentTitleSubtitleBoldBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ComponentTitleSubtitleBoldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentTitleSubtitleBoldBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ComponentTitleSubtitleBoldBinding)bind(component, view, R.layout.component_title_subtitle_bold);
    }

    @NonNull
    public static ComponentTitleSubtitleBoldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ComponentTitleSubtitleBoldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ComponentTitleSubtitleBoldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ComponentTitleSubtitleBoldBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_title_subtitle_bold, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ComponentTitleSubtitleBoldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ComponentTitleSubtitleBoldBinding)ViewDataBinding.inflateInternal(inflater, R.layout.component_title_subtitle_bold, null, false, component);
    }

    /**
     * Left abstract so that the subclass can pair storing the value with its dirty tracking.
     */
    public abstract void setSize(float size);

    public float getSize() {
        // Returns the last stored value only; it does not read the size back from any view.
        return mSize;
    }

    public abstract void setValue(@Nullable String value);

    @Nullable
    public String getValue() {
        return mValue;
    }
}
