/*
 * Base binding for the notifications center chat card layout, holding eleven final view references
 * and no bindable variables. The static bind and inflate methods supply DataBindingUtil's default
 * component and pass the layout id fragment_notifications_center_chat_card to the library, casting
 * the result to this type. The constructor only copies the views it receives. This class binds no
 * data itself, so card content has to be written to these fields by other code.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import it.wind.valvoNix.R;

/**
 * Abstract but declares no abstract methods; instances come from the factories, which cast
 * whatever binding the library creates for the layout.
 */
public abstract class NotificationsCenterChatCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIcon;
    /**
     * Space here is androidx.legacy.widget.Space, so the layout must use that class for topSpace
     * and bottomSpace.
     */
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final TextView date;
    @NonNull
    public final ImageView imageViewAvatar;
    @NonNull
    public final ConstraintLayout layoutForeground;
    @NonNull
    public final TextView notificationsCount;
    @NonNull
    public final TextView textViewMessage;
    @NonNull
    public final TextView textViewName;
    @NonNull
    public final Space topSpace;
    @NonNull
    public final View viewStatus;
    @NonNull
    public final TextView widgetCountIcon;

    @Deprecated
    public static NotificationsCenterChatCardBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The class name and the layout name differ; the layout id passed here is what links them.
        return (NotificationsCenterChatCardBinding) ViewDataBinding.bind(component, view, R.layout.fragment_notifications_center_chat_card);
    }

    @Deprecated
    @NonNull
    public static NotificationsCenterChatCardBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated card is added to root, as with LayoutInflater.
        return (NotificationsCenterChatCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notifications_center_chat_card, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static NotificationsCenterChatCardBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the returned root is detached.
        return (NotificationsCenterChatCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notifications_center_chat_card, null, false, component);
    }

    public static NotificationsCenterChatCardBinding bind(@NonNull View view) {
        // The default component may be null when none has been set; the library accepts that.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationsCenterChatCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationsCenterChatCardBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A subclass must pass views in exactly this parameter order. Several share the type TextView,
     * so two swapped views would compile without any error.
     */
    public NotificationsCenterChatCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowIcon, Space bottomSpace, TextView date, ImageView imageViewAvatar, ConstraintLayout layoutForeground, TextView notificationsCount, TextView textViewMessage, TextView textViewName, Space topSpace, View viewStatus, TextView widgetCountIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.bottomSpace = bottomSpace;
        this.date = date;
        this.imageViewAvatar = imageViewAvatar;
        this.layoutForeground = layoutForeground;
        this.notificationsCount = notificationsCount;
        this.textViewMessage = textViewMessage;
        this.textViewName = textViewName;
        this.topSpace = topSpace;
        this.viewStatus = viewStatus;
        this.widgetCountIcon = widgetCountIcon;
    }
}
