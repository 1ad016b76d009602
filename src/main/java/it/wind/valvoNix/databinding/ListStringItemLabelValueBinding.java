/*
 * Declares the binding for a label/value list row: two text views, plus bindable color, label and
 * value properties whose setters are left to a subclass. Every static inflate and bind overload
 * funnels to inflateInternal or bind with the list_string_item_label_value layout, filling in the
 * default binding component when the caller gives none.
 */
package it.wind.valvoNix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Extends a parent binding class of the same simple name, passing both text views up while also
 * keeping its own references to them.
 */
public abstract class ListStringItemLabelValueBinding extends app.databinding.ListStringItemLabelValueBinding {
    @NonNull
    public final TextView profileTreCodeTextView;
    @NonNull
    public final TextView profileTreCodeValue;
    /**
     * Backing value for getColor; it stays 0 until setColor stores a value.
     */
    @Bindable
    protected int mColor;

    protected ListStringItemLabelValueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView profileTreCodeTextView, TextView profileTreCodeValue) {
        super(_bindingComponent, _root, _localFieldCount, profileTreCodeTextView, profileTreCodeValue);
        this.profileTreCodeTextView = profileTreCodeTextView;
        this.profileTreCodeValue = profileTreCodeValue;
    }

    public int getColor() {
        return mColor;
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    @Nullable
    public String getValue() {
        return mValue;
    }

    public abstract void setColor(int color);

    @Override
    public void setLabelResId(int color) {
        setColor(color);
    }

    public abstract void setLabel(@Nullable String label);

    public abstract void setValue(@Nullable String value);

    @Bindable
    protected String mLabel;
    @Bindable
    protected String mValue;

    @NonNull
    public static ListStringItemLabelValueBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent, so the returned root view is not
        // attached to anything.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListStringItemLabelValueBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListStringItemLabelValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root and no attach, layout params from a parent container are not applied to
        // the row's root.
        return (ListStringItemLabelValueBinding) inflateInternal(inflater, it.wind.valvoNix.R.layout.list_string_item_label_value, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ListStringItemLabelValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ListStringItemLabelValueBinding) inflateInternal(inflater, it.wind.valvoNix.R.layout.list_string_item_label_value, root, attachToRoot, bindingComponent);
    }

    public static ListStringItemLabelValueBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListStringItemLabelValueBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view of this layout instead of inflating a new one, and casts
        // the base result to this type.
        return (ListStringItemLabelValueBinding)bind(bindingComponent, view, it.wind.valvoNix.R.layout.list_string_item_label_value);
    }
}
