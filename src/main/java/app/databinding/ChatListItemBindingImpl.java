/*
 * Binds the six values of a chat row to its views, and on each pass updates only the views whose
 * values changed. Each setter stores its value, sets one bit in dirtyFlags and schedules a rebind;
 * executeBindings later takes and clears all the bits at once and pushes each changed value to its
 * view. invalidateAll sets a separate bit 0x40 that every check in executeBindings includes, so
 * the first pass after construction fills every view. The constructor finds the views once,
 * through a slot array: slots 0 to 6 hold the tagged views, including the root, and slots 7 to 16
 * hold the views reached by id.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import bindings.AvatarBindings;
import it.wind.valvoNix.R;

public class ChatListItemBindingImpl extends ChatListItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these slot numbers must agree with
        // the indexes the second constructor reads.
        sViewsWithIds = new SparseIntArray();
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
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView visibleImage;

    // variables
    public long dirtyFlags = -1L;

    /**
     * Asks mapBindings to fill 17 slots, indexes 0 to 16, from the view tree under root.
     */
    public ChatListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public ChatListItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Casts each slot to the type the superclass constructor expects, in that constructor's
        // parameter order; e.g. slot 16 is bottom_space and slot 10 is layout_background, as in
        // the id map above.
        super(bindingComponent, root, 0, (Space) bindings[16], (ImageView) bindings[1],
                (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[14], (RelativeLayout) bindings[12],
                (RelativeLayout) bindings[13],
                (RelativeLayout) bindings[11], (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[7], (TextView) bindings[4],
                (TextView) bindings[3], (Space) bindings[15], (View) bindings[6]);
        // Clears the tag of each view the bindings write to, now that mapBindings has placed it in
        // its slot.
        this.avatarImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.visibleImage = (ImageView) bindings[2];
        this.visibleImage.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.nameText.setTag(null);
        this.statusView.setTag(null);
        // Records this binding on the root view so that it can be retrieved from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of dirtyFlags with the single bit 0x40 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any individual bits already set, yet every view still updates,
            // because each check in executeBindings includes 0x40.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids are the ones each setter passes to notifyPropertyChanged; a value of the wrong
        // type throws ClassCastException at the cast, and an unknown id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (16 == variableId) {
            setTitle((String) variable);
        } else if (33 == variableId) {
            setVisible((Boolean) variable);
        } else if (13 == variableId) {
            setStatusBackground((Drawable) variable);
        } else if (2 == variableId) {
            setAvatar(variable);
        } else if (32 == variableId) {
            setMessage((String) variable);
        } else if (35 == variableId) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Date) {
        this.mTitle = Date;
        synchronized (this) {
            // Bit 0x1 is tested only by the title check in executeBindings, together with 0x40.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners for the same id that setVariable accepts, then schedules a pass;
        // several setters called before that pass runs are applied together in it.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean Notification) {
        this.mVisible = Notification;
        synchronized (this) {
            // Bit 0x2 controls only the visibility of visibleImage.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setStatusBackground(@Nullable Drawable ColorMargin) {
        this.mStatusBackground = ColorMargin;
        synchronized (this) {
            // Bit 0x4 controls only the background of statusView.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setAvatar(@Nullable Object Avatar) {
        this.mAvatar = Avatar;
        synchronized (this) {
            // Bit 0x8 triggers only the avatar load.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized (this) {
            // Bit 0x10 updates only messageText; e.g. after setMessage alone the flags are 0x10,
            // and of all the checks only 0x50 matches.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable String ProfileName) {
        this.mName = ProfileName;
        synchronized (this) {
            // Bit 0x20 updates only nameText.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Takes the pending bits and clears them in one locked step, so a setter that runs during
        // this pass sets fresh bits, and the next pass applies them instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads each field once into a local, so every view in this pass uses the same values.
        java.lang.String title = mTitle;
        java.lang.Boolean visible = mVisible;
        android.graphics.drawable.Drawable statusBackground = mStatusBackground;
        java.lang.Object avatar = mAvatar;
        java.lang.String message = mMessage;
        java.lang.String name = mName;

        int visibleViewVISIBLE = 0;
        // 0x42 is the visible bit plus the invalidate-all bit; safeUnbox turns null into false, so
        // with flags 0x2 and a null value visibleImage becomes GONE, while the other checks, such
        // as 0x41, fail.
        if ((dirtyFlags & 0x42L) != 0) {
            // read visible
            boolean visibleBoolean = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x42L) != 0) {
                if (visibleBoolean) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read visible ? View.VISIBLE : View.GONE
            visibleViewVISIBLE = ((visibleBoolean) ? (View.VISIBLE) : (View.GONE));
        }

        // On bit 0x8 or 0x40, the avatar value, possibly null, is handed with avatarImage to
        // AvatarBindings.loadAvatar.
        if ((dirtyFlags & 0x48L) != 0) {
            AvatarBindings.loadAvatar(this.avatarImage, avatar);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // View.GONE also removes the image's space from the layout.
            this.visibleImage.setVisibility(visibleViewVISIBLE);
        }
        // Title, message and name each have their own bit, so changing one text leaves the other
        // two TextViews untouched.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        // Sets the drawable as the background of statusView, passing null on as given.
        if ((dirtyFlags & 0x44L) != 0) {
            ViewBindingAdapter.setBackground(this.statusView, statusBackground);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable field is tracked and
        // no change is handled here.
        switch (localFieldId) {
            default:
                // Trying to access an unknown field id
                return false;
        }
    }
}
