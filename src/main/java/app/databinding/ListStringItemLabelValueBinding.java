/*
 * Base binding for the list_string_item_label_value row, pairing two text views with three
 * bindable values: a label string, a label resource id and a value string. The static bind and
 * inflate methods supply the default component and delegate to the library with this layout id.
 * The abstract setters are left to a subclass, and the getters return the fields as stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class ListStringItemLabelValueBinding extends ViewDataBinding {
    @Bindable
    public String label;
    /**
     * A primitive int, so it starts at 0 rather than null until set.
     */
    @Bindable
    public int labelResId;
    @NonNull
    public final TextView profileTreCodeTextView;
    @NonNull
    public final TextView profileTreCodeValue;
    @Bindable
    public String value;

    @Deprecated
    public static ListStringItemLabelValueBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The library's result is cast to this type, so the view must come from
        // list_string_item_label_value.
        return (ListStringItemLabelValueBinding) ViewDataBinding.bind(component, view, R.layout.list_string_item_label_value);
    }

    @Deprecated
    @NonNull
    public static ListStringItemLabelValueBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListStringItemLabelValueBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_string_item_label_value, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ListStringItemLabelValueBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the returned root is detached.
        return (ListStringItemLabelValueBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_string_item_label_value, null, false, component);
    }

    public static ListStringItemLabelValueBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListStringItemLabelValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Does what inflate(inflater, root, attachToRoot) does in FragmentLineInfoDetailBinding, under
     * a distinct name.
     */
    @NonNull
    public static ListStringItemLabelValueBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * These three setters are implemented by a subclass; this class only reads the fields they
     * back.
     */
    public abstract void setLabel(@Nullable String str);

    public abstract void setLabelResId(int i);

    public abstract void setValue(@Nullable String str);

    /**
     * Stores the two text views in parameter order; the bindable fields stay at their defaults,
     * null and 0.
     */
    public ListStringItemLabelValueBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView profileTreCodeTextView, TextView profileTreCodeValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileTreCodeTextView = profileTreCodeTextView;
        this.profileTreCodeValue = profileTreCodeValue;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

    @Nullable
    public String getLabel() {
        return this.label;
    }

    @Nullable
    public String getValue() {
        return this.value;
    }
}
