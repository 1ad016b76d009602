/*
 * Declares the binding contract for a category header. It exposes a title text view and a
 * decorator view from the header_category_title layout, driven by two bindable values: a title
 * string and an int text color. Subclasses implement setTitle and setColor to store the value and
 * schedule the update, while the getters only read the stored fields. The static inflate and bind
 * methods create instances for that layout.
 */
package it.wind.valvoNix.databinding;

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

public abstract class HeaderCategoryTitleBinding extends ViewDataBinding {

    @NonNull
    public final View infoLineTitleDecorator;

    @NonNull
    public final TextView subscriptionServicesTitle;

    /**
     * A plain int, so it reads as 0 until setColor is called.
     */
    @Bindable
    protected int mColor;
    @Bindable
    protected String mTitle;

    /**
     * Receives views already located in the mapped layout, which the subclass passes in slot
     * order.
     */
    protected HeaderCategoryTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View infoLineTitleDecorator, TextView subscriptionServicesTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLineTitleDecorator = infoLineTitleDecorator;
        this.subscriptionServicesTitle = subscriptionServicesTitle;
    }

    public abstract void setColor(int color);

    public int getColor() {
        return mColor;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * The overloads all end in inflateInternal with the header_category_title layout. Without a
     * root the view is inflated detached, and the shorter forms fall back to the default binding
     * component.
     */
    @NonNull
    public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<HeaderCategoryTitleBinding>inflateInternal(inflater,
                R.layout.header_category_title, null, false, component);
    }

    @NonNull
    @Deprecated
    public static HeaderCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderCategoryTitleBinding>inflateInternal(inflater,
                R.layout.header_category_title, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from the same layout, using the default binding component.
     */
    public static HeaderCategoryTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderCategoryTitleBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (HeaderCategoryTitleBinding)ViewDataBinding.bind(component, view,
                R.layout.header_category_title);
    }
}
