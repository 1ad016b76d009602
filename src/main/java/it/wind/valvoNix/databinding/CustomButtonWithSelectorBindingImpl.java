/*
 * Implements the button binding by recording changed bindable values in a bit mask and applying
 * only those values to the views when a rebind runs. Each setter stores its value, sets its own
 * bit under the instance lock, notifies observers with its property id and requests a rebind.
 * executeBindings then takes and clears the mask in one locked step and updates the text view's
 * text, color, size and caps, and the dot view's visibility, for the bits that are set. The
 * constructor resolves three views, clears their tags and calls invalidateAll so the first pass
 * writes every view.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CustomButtonWithSelectorBindingImpl extends CustomButtonWithSelectorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final View mboundView2;

    public CustomButtonWithSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of bound views; in the returned array, index 0 is the root layout, 1
        // the text view and 2 the dot view, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomButtonWithSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Tags used to locate the views during mapping are cleared once the references are held,
        // and setRootTag then ties the root to this binding.
        this.button2.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced here, not OR-ed, so any per-field bits are dropped. Every
                // test in executeBindings includes 0x20, so the next pass rewrites all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is a pending pass exactly when some bit is still set, meaning a setter or
            // invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell the variable is not in this layout. A
        // value of the wrong type throws ClassCastException, and a null for color or size throws
        // NullPointerException when it is unboxed to int or float.
        if (30 == variableId) {
            setDotVisibility((Boolean) variable);
        }
        else if (18 == variableId) {
            setColor((Integer) variable);
        }
        else if (1 == variableId) {
            setAllCaps((Boolean) variable);
        }
        else if (64 == variableId) {
            setSize((Float) variable);
        }
        else if (71 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDotVisibility(@Nullable Boolean DotVisibility) {
        this.mDotVisibility = DotVisibility;
        synchronized(this) {
            // The bit is set under the lock so it cannot be lost while executeBindings swaps the
            // mask out.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setAllCaps(@Nullable Boolean AllCaps) {
        this.mAllCaps = AllCaps;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSize(float Size) {
        this.mSize = Size;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(71);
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
            // Copying and zeroing the mask in one synchronized block means a setter that runs
            // during the view updates sets a fresh bit and triggers another pass, instead of being
            // cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean dotVisibility = mDotVisibility;
        int color = mColor;
        java.lang.Boolean allCaps = mAllCaps;
        float size = mSize;
        java.lang.String text = mText;
        int dotVisibilityViewVISIBLEViewGONE = 0;
        boolean allCapsUnboxed = false;

        if ((dirtyFlags & 0x21L) != 0) {
            // safeUnbox turns a null Boolean into false, so a null dotVisibility hides the dot
            // with GONE rather than throwing.
            boolean dotVisibilityUnboxed = ViewDataBinding.safeUnbox(dotVisibility);
            if((dirtyFlags & 0x21L) != 0) {
                if(dotVisibilityUnboxed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            dotVisibilityViewVISIBLEViewGONE = ((dotVisibilityUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x24L) != 0) {
            allCapsUnboxed = ViewDataBinding.safeUnbox(allCaps);
        }
        // Example: after only setText the mask is 0x10. Since 0x10 & 0x30 is nonzero, the text
        // updates. Since 0x10 & 0x22, 0x28, 0x24 and 0x21 are all zero, color, size, caps and the
        // dot are left untouched.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.button2, text);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.button2.setTextColor(color);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setTextSize(this.button2, size);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // TextView.setAllCaps is called only when the build SDK is 14 or above, so the caps
            // value has no effect below that.
            if (getBuildSdkInt() >= 14) {
                this.button2.setAllCaps(allCapsUnboxed);
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // GONE removes the dot from layout entirely, rather than leaving blank space as
            // INVISIBLE would.
            this.mboundView2.setVisibility(dotVisibilityViewVISIBLEViewGONE);
        }
    }
    /**
     * The mask starts as all ones, but the constructor's invalidateAll overwrites it with 0x20
     * before any binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dotVisibility
        flag 1 (0x2L): color
        flag 2 (0x4L): allCaps
        flag 3 (0x8L): size
        flag 4 (0x10L): text
        flag 5 (0x20L): null
        flag 6 (0x40L): dotVisibility is false
        flag 7 (0x80L): dotVisibility is true
    flag mapping end*/
}
