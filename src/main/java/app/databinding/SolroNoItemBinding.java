/*
 * Gives typed access to ten views of one list item layout and carries eight bindable values for
 * it. The values are two drawables, an archived flag, a SolroNoFragment callback, a WindyChannel
 * and three strings. They enter through abstract setters implemented by a concrete subclass and
 * come back through getters that only return the fields. The static factories inflate the layout
 * or wrap an existing view of it. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(), and the component-taking ones are deprecated.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.archived.SolroNoFragment;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.wind.valvoNix.R;

public abstract class SolroNoItemBinding extends ViewDataBinding {
    /**
     * Bindable values stay null until set, and each getter returns its field as is, with no
     * default.
     */
    @Bindable
    public Drawable avatar;
    @Bindable
    public Drawable background;
    /**
     * A boxed Boolean, so it can be null as well as true or false; code that unboxes it must check
     * for null first.
     */
    @Bindable
    public Boolean archived;
    @NonNull
    public final AppCompatCheckBox checkBoxChat;
    /**
     * Holds the fragment itself, so the binding keeps a reference to it for as long as this value
     * is set.
     */
    @Bindable
    public SolroNoFragment callback;
    @Bindable
    public WindyChannel channel;
    @NonNull
    public final ImageView imageViewAvatar;
    @NonNull
    public final ConstraintLayout layoutBackground;
    @NonNull
    public final ConstraintLayout layoutForeground;
    @Bindable
    public String message;
    /**
     * The three RelativeLayout fields are plain view references, and this class attaches no click
     * handling to them.
     */
    @NonNull
    public final RelativeLayout relativeLayoutArchive;
    @NonNull
    public final RelativeLayout relativeLayoutRemove;
    @NonNull
    public final RelativeLayout relativeLayoutRename;
    @Bindable
    public String time;
    @NonNull
    public final TextView textViewMessage;
    @NonNull
    public final TextView textViewName;
    @Bindable
    public String name;
    /**
     * Typed only as View, so only generic View calls apply to it.
     */
    @NonNull
    public final View viewStatus;

    /**
     * Each abstract setter is implemented by the concrete subclass, and the matching getter below
     * just returns the field.
     */
    public abstract void setArchived(@Nullable Boolean bool);

    public abstract void setAvatar(@Nullable Drawable drawable);

    public abstract void setBackground(@Nullable Drawable drawable);

    public abstract void setCallback(@Nullable SolroNoFragment solroNoFragment);

    public abstract void setChannel(@Nullable WindyChannel windyChannel);

    public abstract void setMessage(@Nullable String str);

    public abstract void setName(@Nullable String str);

    public abstract void setTime(@Nullable String str);

    /**
     * Stores the ten views in parameter order, which is alphabetical by field name; the bindable
     * values are not touched here and stay null.
     */
    public SolroNoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox checkBoxChat, ImageView imageViewAvatar, ConstraintLayout layoutBackground, ConstraintLayout layoutForeground, RelativeLayout relativeLayoutArchive, RelativeLayout relativeLayoutRemove, RelativeLayout relativeLayoutRename, TextView textViewMessage, TextView textViewName, View viewStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBoxChat = checkBoxChat;
        this.imageViewAvatar = imageViewAvatar;
        this.layoutBackground = layoutBackground;
        this.layoutForeground = layoutForeground;
        this.relativeLayoutArchive = relativeLayoutArchive;
        this.relativeLayoutRemove = relativeLayoutRemove;
        this.relativeLayoutRename = relativeLayoutRename;
        this.textViewMessage = textViewMessage;
        this.textViewName = textViewName;
        this.viewStatus = viewStatus;
    }

    @Nullable
    public WindyChannel getChannel() {
        return this.channel;
    }

    @Nullable
    public Drawable getAvatar() {
        return this.avatar;
    }

    @Nullable
    public String getTime() {
        return this.time;
    }

    @Nullable
    public SolroNoFragment getCallback() {
        return this.callback;
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }

    @Nullable
    public Boolean getArchived() {
        return this.archived;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    @Nullable
    public Drawable getBackground() {
        return this.background;
    }

    @NonNull
    public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SolroNoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.archived_chat_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SolroNoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned item view to a list or
        // layout.
        return (SolroNoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.archived_chat_list_item, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout so it can be reused without inflating again.
     */
    public static SolroNoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SolroNoItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SolroNoItemBinding) ViewDataBinding.bind(component, view, R.layout.archived_chat_list_item);
    }
}
