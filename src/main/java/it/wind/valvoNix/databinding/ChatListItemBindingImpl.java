/*
 * Implements the chat row binding by turning each setter call into one bit in mDirtyFlags and
 * requesting a rebind. executeBindings then copies and clears those bits under a lock and updates
 * only the views whose input changed. The bits are date 0x1, notification 0x2, colour margin 0x4,
 * avatar 0x8, message 0x10 and profile name 0x20. 0x40 comes from invalidateAll and means
 * everything, so every view check ORs its own bit with 0x40. The views come from mapBindings,
 * which fills an array using the id table built in the static block.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.chat.chatlistflow.view.helper.ChatBindingAdapter;

public class ChatListItemBindingImpl extends ChatListItemBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 7 to 16 come from this table, while
        // slots 0 to 6 hold the root and the views that receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.section_title_bold_chat, 7);
        sViewsWithIds.put(R.id.section_title, 8);
        sViewsWithIds.put(R.id.section_title_bold, 9);
        sViewsWithIds.put(R.id.layout_background, 10);
        sViewsWithIds.put(R.id.relative_layout_rename, 11);
        sViewsWithIds.put(R.id.relative_layout_archive, 12);
        sViewsWithIds.put(R.id.relative_layout_remove, 13);
        sViewsWithIds.put(R.id.layout_foreground, 14);
        sViewsWithIds.put(R.id.top_space, 15);
        sViewsWithIds.put(R.id.bottom_space, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ChatListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, one slot for each index from 0 to 16 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ChatListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the local field count: no observable objects are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Space) bindings[15]
            , (android.view.View) bindings[6]
            );
        // These tags only served to find the views while mapping, so they are reset to null once
        // the fields hold the references.
        this.imageViewAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textViewMessage.setTag(null);
        this.textViewName.setTag(null);
        this.viewStatus.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x40, the bit that every view check in
        // executeBindings includes, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all bit is assigned rather than OR-ed because it already covers each input
                // bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x40 from invalidateAll, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a binding id to the matching typed setter. The cast throws ClassCastException
        // for a value of the wrong type, and an unknown id leaves variableSet false so the caller
        // knows nothing was stored.
        boolean variableSet = true;
        if (19 == variableId) {
            setColorMargin((Drawable) variable);
        }
        else if (4 == variableId) {
            setAvatar(variable);
        }
        else if (23 == variableId) {
            setDate((String) variable);
        }
        else if (59 == variableId) {
            setProfileName((String) variable);
        }
        else if (49 == variableId) {
            setMessage((String) variable);
        }
        else if (53 == variableId) {
            setNotification((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorMargin(@Nullable Drawable ColorMargin) {
        // Every setter runs the same steps: store the field, set its own dirty bit under the lock,
        // notify observers of the property, then request a rebind, so the later pass reads the new
        // field.
        this.mColorMargin = ColorMargin;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setAvatar(@Nullable Object Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable String Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setNotification(@Nullable Boolean Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setProfileName(@Nullable String ProfileName) {
        this.mProfileName = ProfileName;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setter that runs during the pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String date = mDate;
        java.lang.Boolean notification = mNotification;
        android.graphics.drawable.Drawable colorMargin = mColorMargin;
        java.lang.Object avatar = mAvatar;
        java.lang.String message = mMessage;
        java.lang.String profileName = mProfileName;

        int notificationViewVISIBLEViewGONE = 0;
        // 0x42 is the notification bit plus the all bit. For example, setNotification(null) sets
        // 0x2; safeUnbox turns null into false, so the status image gets View.GONE.
        if ((dirtyFlags & 0x42L) != 0) {

                // read notification
            boolean notificationJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(notification);
            if((dirtyFlags & 0x42L) != 0) {
                if(notificationJavaLangBooleanFalse) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read notification ? View.VISIBLE : View.GONE
            notificationViewVISIBLEViewGONE = ((notificationJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x48 covers avatar or all. The raw Object, null included, goes to
        // ChatBindingAdapter.loadAvatar for the avatar image.
        if ((dirtyFlags & 0x48L) != 0) {

            ChatBindingAdapter.loadAvatar(this.imageViewAvatar, avatar);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView2.setVisibility(notificationViewVISIBLEViewGONE);
        }
        // For example, after only setDate the flags are 0x1, so this 0x41 test passes while the
        // 0x42, 0x48, 0x50, 0x60 and 0x44 tests fail, and only the date text is rewritten.
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, date);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMessage, message);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewName, profileName);
        }
        // 0x44 covers colour margin or all; the drawable becomes the status view's background.
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewStatus, colorMargin);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
