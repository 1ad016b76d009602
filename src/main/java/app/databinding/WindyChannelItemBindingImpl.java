/*
 * Binds a channel list row: a check box, two images, three text views and a status view are filled
 * from eight variables set through typed setters or setVariable. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind; executeBindings snapshots and clears the bits
 * and updates only the views whose own bit or the full-refresh bit 0x100 is set. Clicks on
 * checkBoxChat go through mCallback17 to _internalCallbackOnClick, which reads the current
 * callback and channel at click time and calls toggleChannelSelection on the SolroNoFragment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.archived.SolroNoFragment;
import it.wind.valvoNix.R;
import it.wind.valvoNix.generated.callback.OnClickListener;

public class WindyChannelItemBindingImpl extends SolroNoItemBinding implements OnClickListener.Listener  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no expressions are placed after the bound ones, in slots 8 to 12
        // of the 13-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.layout_background, 8);
        sViewsWithIds.put(R.id.relative_layout_rename, 9);
        sViewsWithIds.put(R.id.relative_layout_archive, 10);
        sViewsWithIds.put(R.id.relative_layout_remove, 11);
        sViewsWithIds.put(R.id.layout_foreground, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback17;

    public WindyChannelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public WindyChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the views in the order its constructor expects; slots 0, 3 and 6 are
        // kept here instead as mboundView fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.checkBoxChat.setTag(null);
        this.imageViewAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textViewMessage.setTag(null);
        this.textViewName.setTag(null);
        this.viewStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x100 is set, and every mask in executeBindings includes it, so a full
                // invalidation refreshes every view and reattaches the click listener.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type fails the cast with
        // ClassCastException.
        if (23 == variableId) {
            setCallback((SolroNoFragment) variable);
        }
        else if (16 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (33 == variableId) {
            setArchived((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setAvatar((android.graphics.drawable.Drawable) variable);
        }
        else if (36 == variableId) {
            setBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (32 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (35 == variableId) {
            setTime((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setChannel((it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The fragment is read only when the check box is clicked, so a new value takes effect on the
     * next click; no view update depends on it.
     */
    @Override
    public void setCallback(@Nullable SolroNoFragment Fragment) {
        this.callback = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Date) {
        this.name = Date;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setArchived(@Nullable java.lang.Boolean Notification) {
        this.archived = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setAvatar(@Nullable android.graphics.drawable.Drawable ColorMargin) {
        this.avatar = ColorMargin;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setBackground(@Nullable android.graphics.drawable.Drawable ProfilePic) {
        this.background = ProfilePic;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setTime(@Nullable java.lang.String ProfileName) {
        this.time = ProfileName;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setChannel(@Nullable it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel Channel) {
        this.channel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so a change inside a channel object reaches the check box
     * only after setChannel or invalidateAll is called again.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so setters called while views are being updated set
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String date = this.name;
        java.lang.Boolean notification = this.archived;
        android.graphics.drawable.Drawable colorMargin = this.avatar;
        int notificationViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable profilePic = this.background;
        java.lang.String message = this.message;
        java.lang.String profileName = this.time;
        it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel channel = this.channel;
        boolean channelSelected = false;
        boolean androidBoxedBooleanNotification = false;
        it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyProperties channelProperties = null;

        // archived drives the visibility of mboundView3: null or false gives GONE, true gives
        // VISIBLE. Example: after setArchived(true) the dirty bits are 0x4, 0x4 & 0x104 is
        // non-zero, the unboxed value is true and mboundView3 becomes VISIBLE.
        if ((dirtyFlags & 0x104L) != 0) {

                if (notification != null) {
                    // read notification.booleanValue()
                    androidBoxedBooleanNotification = notification.booleanValue();
                }
            if((dirtyFlags & 0x104L) != 0) {
                if(androidBoxedBooleanNotification) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // read androidBoxedBooleanNotification ? View.VISIBLE : View.GONE
            notificationViewVISIBLEViewGONE = ((androidBoxedBooleanNotification) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x80 from setChannel or bit 0x100 recomputes the checked state from
        // channel.getWindyProperties().isSelected(); a null channel or null properties leave it
        // false, so the box is shown unchecked.
        if ((dirtyFlags & 0x180L) != 0) {

                if (channel != null) {
                    // read channel.getWindyProperties()
                    channelProperties = channel.getWindyProperties();
                }


                if (channelProperties != null) {
                    // read channel.getWindyProperties().isSelected()
                    channelSelected = channelProperties.isSelected();
                }
        }
        // The listener is attached only on a full invalidation; later partial rebinds leave the
        // existing one in place.
        if ((dirtyFlags & 0x100L) != 0) {
            this.checkBoxChat.setOnClickListener(mCallback17);
        }
        // The drawable set through setBackground goes to imageViewAvatar, while the one from
        // setAvatar becomes the background of viewStatus further below.
        if ((dirtyFlags & 0x110L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewAvatar, profilePic);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.mboundView3.setVisibility(notificationViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Example: with dirty bits 0x80 and a channel whose properties report isSelected()
            // true, 0x80 & 0x180 is non-zero, so checkBoxChat is checked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxChat, channelSelected);
        }
        // The value from setName is written to mboundView6, and the value from setTime goes to
        // textViewName below.
        if ((dirtyFlags & 0x102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, date);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMessage, message);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewName, profileName);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewStatus, colorMargin);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // sourceId is not checked because mCallback17 is the only callback routed here; both
        // fields are read fresh on each click.
        SolroNoFragment fragment = this.callback;
        it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel channel = this.channel;

        fragmentJavaLangObjectNull = (fragment) != (null);
        // With no fragment set the click does nothing; when a fragment is present, a null channel
        // is still passed on to it.
        if (fragmentJavaLangObjectNull) {
            fragment.toggleChannelSelection(channel);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): date
        flag 2 (0x4L): notification
        flag 3 (0x8L): colorMargin
        flag 4 (0x10L): profilePic
        flag 5 (0x20L): message
        flag 6 (0x40L): profileName
        flag 7 (0x80L): channel
        flag 8 (0x100L): null
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(notification) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(notification) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
