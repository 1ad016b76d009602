/*
 * Typed access to the views of one row in the fragment_my_hub_custom_icon_chooser_item_layout
 * layout: an ImageView, a ConstraintLayout held in customIconChooserItemLinearLayout, a
 * RadioButton and a TextView. Callers get an instance from the static inflate overloads, or from
 * bind on a row already inflated. Each non-deprecated overload adds
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload, which calls
 * ViewDataBinding with this layout id. The class is abstract; a subclass passes the looked-up
 * views into the protected constructor.
 */
package it.wind.valvoNix.databinding;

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

public abstract class FragmentCyviVoCustomIconChooserItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView customIconChooserItemImage;
    @NonNull
    public final ConstraintLayout customIconChooserItemLinearLayout;
    @NonNull
    public final RadioButton customIconChooserItemRadio;
    @NonNull
    public final TextView customIconChooserItemText;
    /**
     * Assigns each view once. The four fields are final and marked NonNull, so the subclass must
     * pass a view for each of them.
     */
    protected FragmentCyviVoCustomIconChooserItemLayoutBinding(Object _bindingComponent, View _root,
                                                              int _localFieldCount, ImageView customIconChooserItemImage,
                                                              ConstraintLayout customIconChooserItemLinearLayout, RadioButton customIconChooserItemRadio,
                                                              TextView customIconChooserItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customIconChooserItemImage = customIconChooserItemImage;
        this.customIconChooserItemLinearLayout = customIconChooserItemLinearLayout;
        this.customIconChooserItemRadio = customIconChooserItemRadio;
        this.customIconChooserItemText = customIconChooserItemText;
    }

    @NonNull
    public static FragmentCyviVoCustomIconChooserItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Gives the row no parent, so its root layout params are not resolved against a container.
        // Prefer the three-argument overload when the row's parent is known.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCyviVoCustomIconChooserItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Uses a null parent and attachToRoot false, so the returned root is detached and must be
        // added by the caller.
        return ViewDataBinding.<FragmentCyviVoCustomIconChooserItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser_item_layout, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentCyviVoCustomIconChooserItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // For a RecyclerView row, pass the parent with attachToRoot false. The parent then
        // supplies layout params, and the list adds the row itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCyviVoCustomIconChooserItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Every inflate path ends here or at the two-argument twin, and both name the same layout.
        // Renaming the layout means changing both.
        return ViewDataBinding.<FragmentCyviVoCustomIconChooserItemLayoutBinding>inflateInternal(inflater, R.layout.fragment_my_hub_custom_icon_chooser_item_layout, root, attachToRoot, bindingComponent);
    }

    public static FragmentCyviVoCustomIconChooserItemLayoutBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCyviVoCustomIconChooserItemLayoutBinding bind(@NonNull View view,
                                                                       @Nullable Object bindingComponent) {
        // The cast assumes view came from fragment_my_hub_custom_icon_chooser_item_layout, so the
        // library builds this binding type for it.
        return (FragmentCyviVoCustomIconChooserItemLayoutBinding)bind(bindingComponent, view, R.layout.fragment_my_hub_custom_icon_chooser_item_layout);
    }
}
