/*
 * Implements the banner binding with one dirty bit per value plus a full-refresh bit, so each
 * setter marks only its own value and the binding pass updates just the views that depend on it.
 * Setters store the value, set their bit under the instance lock, notify observers with the
 * matching property id and request a rebind. executeBindings takes and clears the mask atomically,
 * then sets the arrow image, root background, label text and banner icon for the bits that are
 * set. The constructor maps four views, clears their tags and calls invalidateAll so the first
 * pass fills every view.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class DashboardOverlayBannerBindingImpl extends DashboardOverlayBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final TextView mboundView2;

    public DashboardOverlayBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 bound views: index 0 is the root layout, 1 the banner icon image, 2 the
        // label text and 3 the arrow image, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DashboardOverlayBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        // Tags used to find the views are cleared once the references are held, and setRootTag
        // then ties the root to this binding.
        this.imageView6.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.overlayBannerImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x10 is set. Every mask in executeBindings includes
                // it, so all four views are rewritten on the next pass.
                mDirtyFlags = 0x10L;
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
        // An unknown id returns false and leaves state unchanged; a value of the wrong type for a
        // known id throws ClassCastException.
        if (38 == variableId) {
            setLabel((String) variable);
        }
        else if (5 == variableId) {
            setBack((Drawable) variable);
        }
        else if (36 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (2 == variableId) {
            setArrowIcon((Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArrowIcon(@Nullable Drawable ArrowIcon) {
        this.mArrowIcon = ArrowIcon;
        synchronized(this) {
            // Bits do not follow setter order: label is 0x1, back 0x2, icon 0x4 and arrowIcon 0x8,
            // as the flag mapping at the end lists.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setBack(@Nullable Drawable Back) {
        this.mBack = Back;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped under the lock, so a setter that races with this pass sets its
            // bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        Drawable back = mBack;
        Drawable icon = mIcon;
        Drawable arrowIcon = mArrowIcon;

        // Example: setIcon then setLabel leaves 0x5. Since 0x5 & 0x14 and 0x5 & 0x11 are nonzero,
        // the icon and label update. Since 0x5 & 0x18 and 0x5 & 0x12 are zero, the arrow and
        // background keep their current drawables.
        if ((dirtyFlags & 0x18L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView6, arrowIcon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The background drawable goes on the root layout, not on either image view.
            ViewBindingAdapter.setBackground(this.mainContent, back);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, label);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.overlayBannerImage, icon);
        }
    }
    /**
     * The mask is all ones until the constructor's invalidateAll replaces it with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): back
        flag 2 (0x4L): icon
        flag 3 (0x8L): arrowIcon
        flag 4 (0x10L): null
    flag mapping end*/
}
