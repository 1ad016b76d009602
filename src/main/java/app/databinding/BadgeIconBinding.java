/*
 * Binds five values onto one item view: an icon drawable on the button, a text badge on textView15
 * with its own background, text and visibility, and a visibility flag for errorBadge. Each setter
 * stores its value, marks one dirty bit and asks for a rebind. executeBindings then takes and
 * clears the bits under the instance lock and writes only the values whose bits are set.
 * invalidateAll uses a separate bit that every update mask includes, so a full rebind refreshes
 * all five values.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class BadgeIconBinding extends DalvaraBottomNavBarItemBinding {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to their slots in the bindings array; these three views are only looked up
        // and are never written in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animationView, 4);
        sViewsWithIds.put(R.id.menu_label, 5);
        sViewsWithIds.put(R.id.margin, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BadgeIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root layout and 1 to 6 are the child views that the next
        // constructor casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public BadgeIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[4]
                , (android.widget.ImageButton) bindings[1]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[5]
                , null
                , (android.widget.TextView) bindings[2]
        );
        this.button.setTag(null);
        this.errorBadge.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView15.setTag(null);
        // Stores this binding on the root view, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x20 alone matches every mask in executeBindings (0x21,
            // 0x22, 0x24, 0x28, 0x30), so all views refresh.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a setter or invalidateAll has left a bit that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id routes to its typed setter, and a value of the wrong type throws
        // ClassCastException; an unknown id returns false so the caller knows it was not handled.
        if (24 == variableId) {
            setIcon((Drawable) variable);
        } else if (4 == variableId) {
            setBadgeDrawable((Drawable) variable);
        } else if (3 == variableId) {
            setBadge((String) variable);
        } else if (5 == variableId) {
            setBadgeVisibility((Boolean) variable);
        } else if (22 == variableId) {
            setErrorBadgeVisibility((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 reads the new
        // icon; notifyPropertyChanged uses the same id that setVariable routes here.
        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setBadgeDrawable(@Nullable Drawable BadgeDrawable) {
        // Bit 0x2 matches only mask 0x22, so only the textView15 background is redrawn.
        this.mBadgeDrawable = BadgeDrawable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setBadge(@Nullable String Badge) {
        // Bit 0x4 matches only mask 0x24, which rewrites the badge text.
        this.mBadge = Badge;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setBadgeVisibility(@Nullable Boolean BadgeVisibility) {
        // Bit 0x8 feeds mask 0x28, which recomputes the textView15 visibility.
        this.mBadgeVisibility = BadgeVisibility;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setErrorBadgeVisibility(@Nullable Boolean ErrorBadgeVisibility) {
        // Bit 0x10 feeds mask 0x30, which recomputes the errorBadge visibility.
        this.mErrorBadgeVisibility = ErrorBadgeVisibility;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the clear happen under one lock, so a setter called during this pass sets
        // its bit afresh and schedules another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = this.mIcon;
        android.graphics.drawable.Drawable badgeDrawable = this.mBadgeDrawable;
        java.lang.String badge = this.mBadge;
        java.lang.Boolean badgeVisibility = this.mBadgeVisibility;
        java.lang.Boolean errorBadgeVisibility = this.mErrorBadgeVisibility;
        int errorBadgeVisibilityViewVISIBLEViewGONE = 0;
        int badgeVisibilityViewVISIBLEViewGONE = 0;

        // Example: setBadgeVisibility(null) sets 0x8; 0x8 & 0x28 is non-zero, safeUnbox turns null
        // into false, and the badge becomes GONE.
        if ((dirtyFlags & 0x28L) != 0) {


            boolean badgeVisibilityBoolean = androidx.databinding.ViewDataBinding.safeUnbox(badgeVisibility);
            if ((dirtyFlags & 0x28L) != 0) {
                if (badgeVisibilityBoolean) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(badgeVisibility) ? View.VISIBLE : View.GONE
            badgeVisibilityViewVISIBLEViewGONE = ((badgeVisibilityBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same pattern for the error badge: bit 0x10 or a full invalidation recomputes VISIBLE or
        // GONE, with null counting as false.
        if ((dirtyFlags & 0x30L) != 0) {


            boolean errorBadgeVisibilityBoolean = androidx.databinding.ViewDataBinding.safeUnbox(errorBadgeVisibility);
            if ((dirtyFlags & 0x30L) != 0) {
                if (errorBadgeVisibilityBoolean) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(errorBadgeVisibility) ? View.VISIBLE : View.GONE
            errorBadgeVisibilityViewVISIBLEViewGONE = ((errorBadgeVisibilityBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: after only setIcon, dirtyFlags is 0x1, so this is the only branch whose mask
        // matches and the badge views are left untouched.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.button, icon);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.errorBadge.setVisibility(errorBadgeVisibilityViewVISIBLEViewGONE);
        }
        // textView15 carries the badge: its background, text and visibility are each updated only
        // under their own bit or 0x20.
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textView15, badgeDrawable);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, badge);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.textView15.setVisibility(badgeVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
