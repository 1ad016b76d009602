/*
 * Holds a bottom-bar item's LinearLayout and ImageView together with two bindable values, a
 * Drawable and a String, whose setters are left to a concrete subclass. Getters return the stored
 * fields, which stay null until set. Static overloads either bind an existing view or inflate the
 * overlay_bottom_bar_item layout. They fill in DataBindingUtil's default component when none is
 * given.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class OverlayBottomBarItemBinding extends ViewDataBinding {
    /**
     * Public and nullable; writing the field directly skips setDrawable, so the subclass gets no
     * chance to react to the change.
     */
    @Bindable
    public Drawable mDrawable;
    @Bindable
    public String mText;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final ImageView imageView;

    /**
     * Stores the two views in argument order, layout first and then image.
     */
    public OverlayBottomBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout buttonLayout, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.imageView = imageView;
    }

    @Nullable
    public Drawable getDrawable() {
        return this.mDrawable;
    }

    public abstract void setDrawable(@Nullable Drawable value);

    @Nullable
    public String getText() {
        return this.mText;
    }

    public abstract void setText(@Nullable String value);

    public static OverlayBottomBarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OverlayBottomBarItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Creates the binding for an already inflated view using the overlay_bottom_bar_item
        // layout id and casts it to this type.
        return (OverlayBottomBarItemBinding) bind(component, view, R.layout.overlay_bottom_bar_item);
    }

    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (OverlayBottomBarItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.overlay_bottom_bar_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static OverlayBottomBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller must add the binding's root to
        // a container itself.
        return (OverlayBottomBarItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.overlay_bottom_bar_item, null, false, component);
    }
}
