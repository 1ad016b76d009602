/*
 * Declares the binding for an overlay bottom bar item: a container layout and an image view
 * exposed as fields, plus bindable icon and text whose setters a subclass supplies. The static
 * inflate and bind overloads resolve to inflateInternal or bind with the overlay_bottom_bar_item
 * layout, using the default binding component when the caller passes none.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class OverlayBottomBarItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final ImageView imageView4;
    /**
     * Current icon drawable; it stays null until setIcon stores one.
     */
    @Bindable
    protected Drawable mIcon;

    protected OverlayBottomBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout buttonLayout, ImageView imageView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.imageView4 = imageView4;
    }

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    public abstract void setIcon(@Nullable Drawable icon);

    public abstract void setText(@Nullable String text);

    /**
     * Label text. No text view field is exposed here, so callers reach the label only through
     * setText.
     */
    @Bindable
    protected String mText;

    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // The root supplies layout params and becomes the parent only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (OverlayBottomBarItemBinding) inflateInternal(inflater, it.wind.valvoNix.R.layout.overlay_bottom_bar_item, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (OverlayBottomBarItemBinding) inflateInternal(inflater, it.wind.valvoNix.R.layout.overlay_bottom_bar_item, root, attachToRoot, bindingComponent);
    }

    public static OverlayBottomBarItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static OverlayBottomBarItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view of this layout and casts the base result to this type.
        return (OverlayBottomBarItemBinding)bind(bindingComponent, view, it.wind.valvoNix.R.layout.overlay_bottom_bar_item);
    }
}
