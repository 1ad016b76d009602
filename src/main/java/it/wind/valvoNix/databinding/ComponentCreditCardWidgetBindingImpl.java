/*
 * Keeps the visibility of sixteen child views in step with ten int properties, using the Android
 * data binding dirty-flag scheme. Each setter, whether called directly or reached through
 * setVariable by numeric id, stores its value, raises its own bit in mDirtyFlags under the object
 * lock, notifies listeners and requests a rebind. executeBindings later takes and clears the flags
 * in one locked step and pushes only the changed values to the views. The 0x400 bit forces every
 * group of views to refresh. The constructor ends with invalidateAll so that the first pass
 * applies all ten values.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ComponentCreditCardWidgetBindingImpl extends ComponentCreditCardWidgetBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every child view here is located through its binding tag rather than an id map,
     * which is why each one has its tag cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root ConstraintLayout taken from slot 0 of the bindings array; no value is bound to it, but
     * its tag is cleared like the others.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ComponentCreditCardWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 17 covers the root at index 0 plus the sixteen child views at indexes 1
        // to 16 that the private constructor casts and passes on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ComponentCreditCardWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the array index: slot 10 is
        // the first view passed and slot 1 the tenth, so any change to the layout's indexes must
        // be matched here.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Spinner) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, so they
        // carry no binding data once the fields hold them.
        this.mboundView0.setTag(null);
        this.newCreditCardCvv.setTag(null);
        this.newCreditCardCvvError.setTag(null);
        this.newCreditCardCvvHelpIcon.setTag(null);
        this.newCreditCardCvvLabel.setTag(null);
        this.newCreditCardExpireDateError.setTag(null);
        this.newCreditCardExpireDateLabel.setTag(null);
        this.newCreditCardHolder.setTag(null);
        this.newCreditCardHolderError.setTag(null);
        this.newCreditCardMonth.setTag(null);
        this.newCreditCardNumber.setTag(null);
        this.newCreditCardNumberError.setTag(null);
        this.newCreditCardSave.setTag(null);
        this.newCreditCardSaveHelpIcon.setTag(null);
        this.newCreditCardSaveLabel.setTag(null);
        this.newCreditCardScannerIcon.setTag(null);
        this.newCreditCardYear.setTag(null);
        // Marks the root as belonging to this binding, so a later bind call on the same root can
        // find it.
        setRootTag(root);
        // This call must come last. It sets only the 0x400 bit, which every check in
        // executeBindings includes, so the first pass writes all sixteen visibilities from the
        // fields. Those fields are 0, which is View.VISIBLE, unless a setter has already run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces any pending single bits; nothing is
                // lost, because 0x400 alone makes executeBindings refresh every view group.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the 0x400 full-refresh bit, so this is true from
            // construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is cleared only in the final else, so the caller learns whether the id
        // belonged to this layout; ids are compared one by one in a fixed chain.
        boolean variableSet = true;
        if (31 == variableId) {
            // The cast unboxes an Object, so a null value throws NullPointerException and a boxed
            // type other than Integer throws ClassCastException; the same holds for every branch
            // below.
            setExpireDateErrorVisibility((int) variable);
        }
        else if (62 == variableId) {
            setScannerVisibility((int) variable);
        }
        else if (57 == variableId) {
            setOwnerVisibility((int) variable);
        }
        else if (32 == variableId) {
            setExpireDateVisibility((int) variable);
        }
        else if (15 == variableId) {
            setCcvErrorVisibility((int) variable);
        }
        else if (56 == variableId) {
            setOwnerErrorVisibility((int) variable);
        }
        else if (61 == variableId) {
            setRememberVisibility((int) variable);
        }
        else if (55 == variableId) {
            setNumberCardVisibility((int) variable);
        }
        else if (54 == variableId) {
            setNumberCardErrorVisibility((int) variable);
        }
        else if (16 == variableId) {
            setCcvVisibility((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpireDateErrorVisibility(int ExpireDateErrorVisibility) {
        // The field is written before the bit is raised. A pass that sees the bit therefore reads
        // the new value, and a pass that has already taken its snapshot is followed by another,
        // because the bit is set again.
        this.mExpireDateErrorVisibility = ExpireDateErrorVisibility;
        synchronized(this) {
            // OR keeps bits already raised by other setters, so several changes made before the
            // next rebind are applied together in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id that setVariable maps to this setter.
        notifyPropertyChanged(31);
        // Only schedules the rebind; the views change later in executeBindings, not inside this
        // call.
        super.requestRebind();
    }
    @Override
    public void setScannerVisibility(int ScannerVisibility) {
        this.mScannerVisibility = ScannerVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setOwnerVisibility(int OwnerVisibility) {
        this.mOwnerVisibility = OwnerVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setExpireDateVisibility(int ExpireDateVisibility) {
        this.mExpireDateVisibility = ExpireDateVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setCcvErrorVisibility(int CcvErrorVisibility) {
        this.mCcvErrorVisibility = CcvErrorVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setOwnerErrorVisibility(int OwnerErrorVisibility) {
        this.mOwnerErrorVisibility = OwnerErrorVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setRememberVisibility(int RememberVisibility) {
        this.mRememberVisibility = RememberVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setNumberCardVisibility(int NumberCardVisibility) {
        this.mNumberCardVisibility = NumberCardVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setNumberCardErrorVisibility(int NumberCardErrorVisibility) {
        this.mNumberCardErrorVisibility = NumberCardErrorVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setCcvVisibility(int CcvVisibility) {
        this.mCcvVisibility = CcvVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, since the base was given a local field count of 0, so
        // there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a concurrent setter either
            // lands in this snapshot or raises its bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, after the snapshot; a value changed after this point
        // is picked up by the next pass that its setter requests.
        int expireDateErrorVisibility = mExpireDateErrorVisibility;
        int scannerVisibility = mScannerVisibility;
        int ownerVisibility = mOwnerVisibility;
        int expireDateVisibility = mExpireDateVisibility;
        int ccvErrorVisibility = mCcvErrorVisibility;
        int ownerErrorVisibility = mOwnerErrorVisibility;
        int rememberVisibility = mRememberVisibility;
        int numberCardVisibility = mNumberCardVisibility;
        int numberCardErrorVisibility = mNumberCardErrorVisibility;
        int ccvVisibility = mCcvVisibility;
        // Each mask is one property bit plus 0x400. Example: after only setCcvVisibility the flags
        // are 0x200, and 0x200 & 0x600 is non-zero, so newCreditCardCvv, its help icon and its
        // label update; 0x200 & 0x410 is zero, so the CVV error view is left as it is.
        if ((dirtyFlags & 0x600L) != 0) {
            this.newCreditCardCvv.setVisibility(ccvVisibility);
            this.newCreditCardCvvHelpIcon.setVisibility(ccvVisibility);
            this.newCreditCardCvvLabel.setVisibility(ccvVisibility);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            this.newCreditCardCvvError.setVisibility(ccvErrorVisibility);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            this.newCreditCardExpireDateError.setVisibility(expireDateErrorVisibility);
        }
        // One expireDateVisibility value drives three views together, the label and both month and
        // year spinners, so this binding cannot show or hide them separately.
        if ((dirtyFlags & 0x408L) != 0) {
            this.newCreditCardExpireDateLabel.setVisibility(expireDateVisibility);
            this.newCreditCardMonth.setVisibility(expireDateVisibility);
            this.newCreditCardYear.setVisibility(expireDateVisibility);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            this.newCreditCardHolder.setVisibility(ownerVisibility);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            this.newCreditCardHolderError.setVisibility(ownerErrorVisibility);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            this.newCreditCardNumber.setVisibility(numberCardVisibility);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            this.newCreditCardNumberError.setVisibility(numberCardErrorVisibility);
        }
        // Likewise the save checkbox, its help icon and its label share the single
        // rememberVisibility value.
        if ((dirtyFlags & 0x440L) != 0) {
            this.newCreditCardSave.setVisibility(rememberVisibility);
            this.newCreditCardSaveHelpIcon.setVisibility(rememberVisibility);
            this.newCreditCardSaveLabel.setVisibility(rememberVisibility);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            this.newCreditCardScannerIcon.setVisibility(scannerVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): expireDateErrorVisibility
        flag 1 (0x2L): scannerVisibility
        flag 2 (0x4L): ownerVisibility
        flag 3 (0x8L): expireDateVisibility
        flag 4 (0x10L): ccvErrorVisibility
        flag 5 (0x20L): ownerErrorVisibility
        flag 6 (0x40L): rememberVisibility
        flag 7 (0x80L): numberCardVisibility
        flag 8 (0x100L): numberCardErrorVisibility
        flag 9 (0x200L): ccvVisibility
        flag 10 (0x400L): null
    flag mapping end*/
}
