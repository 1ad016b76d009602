/*
 * Abstract binding for the textual link item layout: it holds the wrapper LinearLayout, the
 * TextView and one bindable label, leaving setLabel to the concrete class. The static factories
 * all end in inflateInternal or bind with R.layout.textual_link_item_layout. The short overloads
 * pass DataBindingUtil's default component, while the deprecated ones take the component
 * explicitly.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class TextualLinkItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutWrapper;
    @NonNull
    public final android.widget.TextView textview;
    /**
     * Set only through the subclass setter; getLabel returns this raw string, not the styled text
     * shown in the view.
     */
    @Bindable
    protected String mLabel;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the views come in
     * already cast from the subclass's bindings array.
     */
    protected TextualLinkItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutWrapper
        , android.widget.TextView textview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutWrapper = layoutWrapper;
        this.textview = textview;
    }
    public abstract void setLabel(@Nullable String Label);
    @Nullable
    public String getLabel() {
        return mLabel;
    }
    @NonNull
    public static TextualLinkItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextualLinkItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, like the two-argument deprecated overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextualLinkItemLayoutBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the binding is found or created with the
        // default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TextualLinkItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding. root and attachToRoot
        // behave as in LayoutInflater.inflate.
        return androidx.databinding.ViewDataBinding.<TextualLinkItemLayoutBinding>inflateInternal(inflater, R.layout.textual_link_item_layout, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static TextualLinkItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false means the new view is not added to any parent.
        return androidx.databinding.ViewDataBinding.<TextualLinkItemLayoutBinding>inflateInternal(inflater, R.layout.textual_link_item_layout, null, false, component);
    }
    @Deprecated
    @NonNull
    public static TextualLinkItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from textual_link_item_layout; a view from another
        // layout fails the cast.
        return (TextualLinkItemLayoutBinding)bind(component, view, R.layout.textual_link_item_layout);
    }
}
