/*
 * Implements a binding for a LinearLayout holding three TextViews, pushing three nullable strings
 * into the text of those views. Each setter stores its string, sets one bit in mDirtyFlags,
 * notifies observers and requests a rebind; executeBindings later snapshots and clears the bits
 * and updates only the TextViews whose own bit or the full-refresh bit 0x8 is set. setVariable
 * maps numeric variable ids onto the three setters so generic callers can set values without
 * knowing the concrete type.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LabelsBindingImpl extends HeaderTripleBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;

    public LabelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four bound views of root into an array indexed 0 to 3, which
        // the second constructor unpacks; both lookup tables are null, so no view is found by id
        // alone and no layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LabelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit 0x8 set, so the first executeBindings writes all three
        // texts, null ones included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // An id not listed falls through and returns false, telling the caller this binding has no
        // such variable; a value of the wrong type fails the cast with ClassCastException.
        if (27 == variableId) {
            setFirstText((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setThirdText((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setSecondText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bit is set under the same lock executeBindings uses to read and clear the flags, so a
     * change made while a rebind is running is kept for the next one.
     */
    @Override
    public void setFirstText(@Nullable java.lang.String Label1) {
        this.firstText = Label1;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setThirdText(@Nullable java.lang.String Label3) {
        this.thirdText = Label3;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setSecondText(@Nullable java.lang.String Label2) {
        this.secondText = Label2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Example: after setSecondText only bit 0x4 is set; 0x4 & 0x9 and 0x4 & 0xa are zero while
        // 0x4 & 0xc is not, so only mboundView2 gets new text.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String firstText = this.firstText;
        java.lang.String thirdText = this.thirdText;
        java.lang.String secondText = this.secondText;

        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, firstText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, secondText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, thirdText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstText
        flag 1 (0x2L): thirdText
        flag 2 (0x4L): secondText
        flag 3 (0x8L): null
    flag mapping end*/
}
