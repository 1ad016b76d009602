/*
 * Declares the binding for a row that has an icon, a label text and an arrow image inside a
 * wrapping layout, and exposes those views as fields. Four nullable bindable properties (arrow
 * visibility, icon, label and label all-caps) have getters here and abstract setters that a
 * subclass fills in. The static inflate and bind overloads route to inflateInternal or bind with
 * the textual_arrow_button_item_layout resource, supplying the default binding component when none
 * is passed.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextualArrowButtonItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView activeServiceArrow;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ConstraintLayout layoutWrapper;
    /**
     * A boxed Boolean is used so that an unset value stays null rather than false; the same holds
     * for mLabelAllCaps.
     */
    @Nullable
    @Bindable
    protected Boolean mArrowVisibility;
    @Nullable
    @Bindable
    protected Drawable mIcon;
    @Nullable
    @Bindable
    protected String mLabel;
    @Nullable
    @Bindable
    protected Boolean mLabelAllCaps;
    @NonNull
    public final TextView lineInfoListCheckActivatedServicesText;

    /**
     * Both ImageView parameters share a type, so activeServiceArrow must come before imageView4.
     * Swapping them would still compile but store the views in the wrong fields.
     */
    protected TextualArrowButtonItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView activeServiceArrow, ImageView imageView4, ConstraintLayout layoutWrapper
        , TextView lineInfoListCheckActivatedServicesText) {
        // _localFieldCount tells the base class how many observable local fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.activeServiceArrow = activeServiceArrow;
        this.imageView4 = imageView4;
        this.layoutWrapper = layoutWrapper;
        this.lineInfoListCheckActivatedServicesText = lineInfoListCheckActivatedServicesText;
    }

    /**
     * The setter is abstract, so storing the value and refreshing the arrow are left to the
     * subclass; the getter below only returns the stored field.
     */
    public abstract void setArrowVisibility(@Nullable Boolean arrowVisibility);

    @Nullable
    public Boolean getArrowVisibility() {
        return mArrowVisibility;
    }

    public abstract void setIcon(@Nullable Drawable icon);

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    public abstract void setLabel(@Nullable String label);

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    public abstract void setLabelAllCaps(@Nullable Boolean labelAllCaps);

    @Nullable
    public Boolean getLabelAllCaps() {
        return mLabelAllCaps;
    }

    @NonNull
    public static TextualArrowButtonItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so the returned row is not attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextualArrowButtonItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TextualArrowButtonItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied to the
        // row's root.
        return (TextualArrowButtonItemLayoutBinding) inflateInternal(inflater, it.wind.valvoNix.R.layout.textual_arrow_button_item_layout, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static TextualArrowButtonItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TextualArrowButtonItemLayoutBinding) inflateInternal(inflater, it.wind.valvoNix.R.layout.textual_arrow_button_item_layout, root, attachToRoot, bindingComponent);
    }

    public static TextualArrowButtonItemLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextualArrowButtonItemLayoutBinding bind(@NonNull View view,
                                                           @Nullable Object bindingComponent) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (TextualArrowButtonItemLayoutBinding) bind(bindingComponent, view, it.wind.valvoNix.R.layout.textual_arrow_button_item_layout);
    }
}
