/*
 * Implements the bottom navigation item binding with a dirty-bit scheme. Each of four setters
 * stores its value, ORs in its own bit, fires notifyPropertyChanged with the matching id and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock, then updates
 * only the views whose inputs changed. Bit 0x20 stands for invalidateAll and is in every mask, so
 * a full pass refreshes the icon, both badge visibilities and the badge text. setVariable routes
 * the numeric variable ids to the same setters.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class DalvaraBottomNavBarItemBindingImpl extends DalvaraBottomNavBarItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by view id. Slot 0 and slots 1 to 3 (button, notifications count,
        // error badge) have no entry here and come from layout tags that mapBindings reads.
        sViewsWithIds.put(R.id.animationView, 4);
        sViewsWithIds.put(R.id.menu_label, 5);
        sViewsWithIds.put(R.id.margin, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DalvaraBottomNavBarItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DalvaraBottomNavBarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , null
            );
        // Clears the tags mapBindings used to find these views, which frees the view tag for other
        // uses.
        this.button.setTag(null);
        this.errorBadge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notificationsCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false, so the caller learns this binding has no such variable; a
        // value of the wrong type fails the cast with ClassCastException.
        if (24 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (4 == variableId) {
            setBadgeDrawable((Drawable) variable);
        }
        else if (3 == variableId) {
            setBadge((String) variable);
        }
        else if (5 == variableId) {
            setBadgeVisibility((Boolean) variable);
        }
        else if (22 == variableId) {
            setErrorBadgeVisibility((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 belongs to the icon, and the pass applies it through mask 0x21.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setBadgeDrawable(@Nullable Drawable BadgeDrawable) {
        // Only stores the drawable: it sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings does not read it.
        this.mBadgeDrawable = BadgeDrawable;
    }
    @Override
    public void setBadge(@Nullable String Badge) {
        this.mBadge = Badge;
        synchronized(this) {
            // Bit 0x4 reaches the badge text through mask 0x24.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setBadgeVisibility(@Nullable Boolean BadgeVisibility) {
        this.mBadgeVisibility = BadgeVisibility;
        synchronized(this) {
            // Bit 0x8 drives the visibility of notificationsCount through mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setErrorBadgeVisibility(@Nullable Boolean ErrorBadgeVisibility) {
        this.mErrorBadgeVisibility = ErrorBadgeVisibility;
        synchronized(this) {
            // Bit 0x10 drives the visibility of errorBadge through mask 0x30.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int notificationsCountVisibility = 0;
        int errorBadgeVisibility1 = 0;

        synchronized(this) {
            // Copying and zeroing under the lock means a setter called during the pass marks its
            // bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = mIcon;
        String badge = mBadge;
        Boolean badgeVisibility = mBadgeVisibility;
        Boolean errorBadgeVisibility = mErrorBadgeVisibility;
        if ((dirtyFlags & 0x28L) != 0) {
            // read safeUnbox(badgeVisibility)
            boolean badgeVisibility1 = androidx.databinding.ViewDataBinding.safeUnbox(badgeVisibility);
            if((dirtyFlags & 0x28L) != 0) {
                if(badgeVisibility1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


            // read badgeVisibility1 ? View.VISIBLE : View.GONE
            notificationsCountVisibility = ((badgeVisibility1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // read safeUnbox(errorBadgeVisibility)
            boolean errorBadgeVisibility2 = androidx.databinding.ViewDataBinding.safeUnbox(errorBadgeVisibility);
            if((dirtyFlags & 0x30L) != 0) {
                if(errorBadgeVisibility2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read errorBadgeVisibility2 ? View.VISIBLE : View.GONE
            errorBadgeVisibility1 = ((errorBadgeVisibility2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: after setBadge("5") alone, dirtyFlags is 0x4. ANDing it with 0x21, 0x30 and
        // 0x28 gives zero, and only the 0x24 check passes, so only the text is set.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.button, icon);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.errorBadge.setVisibility(errorBadgeVisibility1);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.notificationsCount.setVisibility(notificationsCountVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationsCount, badge);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
