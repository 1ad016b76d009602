/*
 * Holds three nullable strings bound into one layout, together with the factories that inflate
 * that layout or bind to it. Values go in through abstract setters that a concrete subclass
 * implements, and the plain getters only read the fields back. No view fields are declared, so
 * callers reach the views through getRoot().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class HeaderTripleBinding extends ViewDataBinding {
    /**
     * Read by getFirstText; assigning this public field directly bypasses the subclass setter.
     */
    @Bindable
    public String firstText;
    @Bindable
    public String secondText;
    @Bindable
    public String thirdText;

    public abstract void setFirstText(@Nullable String str);

    public abstract void setSecondText(@Nullable String str);

    public abstract void setThirdText(@Nullable String str);

    /**
     * Adds no state of its own; all three texts stay null until they are set.
     */
    public HeaderTripleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public String getFirstText() {
        return this.firstText;
    }

    @Nullable
    public String getSecondText() {
        return this.secondText;
    }

    @Nullable
    public String getThirdText() {
        return this.thirdText;
    }

    @NonNull
    public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (HeaderTripleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_triple, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderTripleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving placement in the hierarchy to the
        // caller.
        return (HeaderTripleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_triple, null, false, component);
    }

    /**
     * Attaches to an existing view of this layout instead of inflating a new one.
     */
    public static HeaderTripleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderTripleBinding bind(@NonNull View view, @Nullable Object component) {
        return (HeaderTripleBinding) ViewDataBinding.bind(component, view, R.layout.header_triple);
    }
}
