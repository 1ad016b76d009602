/*
 * Holds typed references to one list item's image, layout, radio button and text, and offers
 * static factories that inflate or bind the item layout. Each bind or inflate overload without a
 * component fills in the default component from DataBindingUtil. It then delegates to a deprecated
 * overload that takes the component explicitly. Those overloads call the data-binding library with
 * the item layout id and cast the result back to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class CustomIconChooserItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final RadioButton itemRadio;
    @NonNull
    public final TextView itemText;

    /**
     * Views are stored in argument order, so subclasses must pass image, layout, radio and text in
     * that order; the local field count goes to ViewDataBinding unchanged.
     */
    public CustomIconChooserItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView customIconChooserItemImage, ConstraintLayout customIconChooserItemLinearLayout, RadioButton customIconChooserItemRadio, TextView customIconChooserItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = customIconChooserItemImage;
        this.itemLayout = customIconChooserItemLinearLayout;
        this.itemRadio = customIconChooserItemRadio;
        this.itemText = customIconChooserItemText;
    }

    public static CustomIconChooserItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomIconChooserItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the item layout id so the library builds the binding for an already inflated view
        // of that layout.
        return (CustomIconChooserItemBinding) bind(component, view, R.layout.fragment_my_hub_custom_icon_chooser_item_layout);
    }

    @NonNull
    public static CustomIconChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomIconChooserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CustomIconChooserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CustomIconChooserItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser_item_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CustomIconChooserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return (CustomIconChooserItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser_item_layout, null, false, component);
    }
}
