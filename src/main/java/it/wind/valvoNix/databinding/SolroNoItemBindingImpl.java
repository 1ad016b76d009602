/*
 * Concrete binding for one archived chat row. Each setter stores its value, ORs its own bit into
 * mDirtyFlags, notifies observers and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and pushes only the changed values into the views. Bit 0x100 means a full
 * refresh: invalidateAll sets only that bit, and every update test includes it. A click on the
 * checkbox goes through mCallback1, created with source id 1, to _internalCallbackOnClick, which
 * passes the current channel to the fragment.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyProperties;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment;

public class SolroNoItemBindingImpl extends SolroNoItemBinding implements it.wind.valvoNix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expression are still located so that their base-class fields can
        // be filled. The numbers are their slots in the 13-entry bindings array; slots 0 to 7 hold
        // the root and the bound views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_background, 8);
        sViewsWithIds.put(R.id.relative_layout_rename, 9);
        sViewsWithIds.put(R.id.relative_layout_archive, 10);
        sViewsWithIds.put(R.id.relative_layout_remove, 11);
        sViewsWithIds.put(R.id.layout_foreground, 12);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views 3 and 6 have no field in the base class, so they are kept here and filled from
     * slots 3 and 6 in the constructor.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags, all set until the first binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SolroNoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array: the highest slot used, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SolroNoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Bound views have their tags cleared once they are found; setRootTag then ties the root
        // view to this binding.
        setRootTag(root);
        // listeners
        mCallback1 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass, so the views get their values without waiting for a
        // setter to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing into them; 0x100 alone is enough because every
            // update in executeBindings also tests that bit.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Sends each variable id to its typed setter; the ids are the same ones each setter passes
        // to notifyPropertyChanged. An unknown id returns false, and a value of the wrong type
        // fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (33 == variableId) {
            setFragment((it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment) variable);
        } else if (23 == variableId) {
            setDate((java.lang.String) variable);
        } else if (53 == variableId) {
            setNotification((java.lang.Boolean) variable);
        } else if (19 == variableId) {
            setColorMargin((android.graphics.drawable.Drawable) variable);
        } else if (60 == variableId) {
            setProfilePic((android.graphics.drawable.Drawable) variable);
        } else if (49 == variableId) {
            setMessage((java.lang.String) variable);
        } else if (59 == variableId) {
            setProfileName((java.lang.String) variable);
        } else if (17 == variableId) {
            setChannel((it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoFragment Fragment) {
        // Every setter follows this order: store the field, set its bit under the lock, notify,
        // then request a rebind. The fragment's bit 0x1 appears in no mask in executeBindings,
        // because the fragment is read only when a click arrives.
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setNotification(@Nullable java.lang.Boolean Notification) {
        this.mNotification = Notification;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setColorMargin(@Nullable android.graphics.drawable.Drawable ColorMargin) {
        this.mColorMargin = ColorMargin;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setProfilePic(@Nullable android.graphics.drawable.Drawable ProfilePic) {
        this.mProfilePic = ProfilePic;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setProfileName(@Nullable java.lang.String ProfileName) {
        this.mProfileName = ProfileName;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setChannel(@Nullable it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel Channel) {
        this.mChannel = Channel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is zero, so this never
        // reports a change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setter that runs during the pass
        // marks a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String date = this.mDate;
        Boolean notification = this.mNotification;
        Drawable colorMargin = this.mColorMargin;
        Drawable profilePic = this.mProfilePic;
        WindyProperties channelWindyProperties = null;
        String message = this.mMessage;
        String profileName = this.mProfileName;
        WindyChannel channel = this.mChannel;
        int notificationViewVisibleViewGone = 0;
        boolean channelWindyPropertiesSelected = false;

        // Example: after setNotification(true), only bit 0x4 is set. The 0x104 test passes,
        // safeUnbox gives true and mboundView3 becomes VISIBLE. A null notification unboxes to
        // false and gives GONE.
        if ((dirtyFlags & 0x104L) != 0) {
            // read safeUnbox(notification)
            boolean safeUnboxNotification = ViewDataBinding.safeUnbox(notification);
            if ((dirtyFlags & 0x104L) != 0) {
                if (safeUnboxNotification) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // read safeUnbox(notification) ? View.VISIBLE : View.GONE
            notificationViewVisibleViewGone = safeUnboxNotification ? View.VISIBLE : View.GONE;
        }
        // When the channel bit 0x80 or the full refresh is set, a null channel or null properties
        // leave selected at false, so the checkbox shows unchecked instead of throwing.
        if ((dirtyFlags & 0x180L) != 0) {
            if (channel != null) {
                // read channel.windyProperties
                channelWindyProperties = channel.getWindyProperties();
            }
            if (channelWindyProperties != null) {
                // read channel.windyProperties.selected
                channelWindyPropertiesSelected = channelWindyProperties.isSelected();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBoxChat, channelWindyPropertiesSelected);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached only on a full refresh, because the listener object never changes after
            // construction.
            this.checkBoxChat.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewAvatar, profilePic);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.mboundView3.setVisibility(notificationViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, date);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            TextViewBindingAdapter.setText(this.textViewMessage, message);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.textViewName, profileName);
        }
        // Each of these views is updated only when its own variable's bit or 0x100 is set; for
        // example, mask 0x108 covers colorMargin's bit 0x8.
        if ((dirtyFlags & 0x108L) != 0) {
            ViewBindingAdapter.setBackground(this.viewStatus, colorMargin);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Reads the fields at click time, so the fragment gets the latest channel even if no
        // rebind has run yet. sourceId is not checked because only callback 1 exists, a null
        // fragment drops the click, and a null channel is passed on.
        SolroNoFragment fragment = this.mFragment;
        WindyChannel channel = this.mChannel;
        if (fragment != null) {
            fragment.onItemSelected(channel);
        }
    }
}
