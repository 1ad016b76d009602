/*
 * Binds a credit-card row layout: eleven bindable values (three label texts, three value texts, a
 * size and a colour for each group, and an all-caps switch) are written to six TextViews. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later snapshots and clears those bits, then updates only the views whose
 * mask matches. invalidateAll, called from the constructor, sets the single 0x800 bit, which is
 * part of every mask, so the first pass writes every view.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import it.wind.valvoNix.R;

public class CreditCardItemLayoutBindingImpl extends CreditCardItemLayoutBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view2 and view6 are found by id through this table and go into slots 7 and 8 of the
        // array that mapBindings fills. The constructor passes those two slots to the superclass
        // as plain Views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view2, 7);
        sViewsWithIds.put(R.id.view6, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public CreditCardItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: 0 to 6 hold the root and the six text views located by
        // mapBindings, and 7 and 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CreditCardItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters here: the odd slots 1, 3 and 5 and the plain views 7 and 8 are passed
        // to the superclass, which owns those fields. The even slots 2, 4 and 6 are kept below as
        // the value views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        // The tags used during mapping are cleared once the views are bound, and setRootTag then
        // ties the root view to this binding.
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // This schedules the first full bind; without it, nothing would be written to the views
        // until some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing them, because 0x800 alone is enough:
                // every mask in executeBindings includes it.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x800 from construction, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setLabel1((String) variable);
        }
        else if (43 == variableId) {
            setLabel3((String) variable);
        }
        else if (41 == variableId) {
            setLabel2((String) variable);
        }
        else if (47 == variableId) {
            setLabelSize((float) variable);
        }
        else if (46 == variableId) {
            setLabelColor((int) variable);
        }
        else if (78 == variableId) {
            setValue3((String) variable);
        }
        else if (82 == variableId) {
            setValueSize((float) variable);
        }
        else if (1 == variableId) {
            setAllCaps((Boolean) variable);
        }
        else if (81 == variableId) {
            setValueColor((int) variable);
        }
        else if (74 == variableId) {
            setValue1((String) variable);
        }
        else if (76 == variableId) {
            setValue2((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel1(@Nullable String Label1) {
        this.mLabel1 = Label1;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setLabel3(@Nullable String Label3) {
        this.mLabel3 = Label3;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setLabel2(@Nullable String Label2) {
        this.mLabel2 = Label2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setLabelSize(float LabelSize) {
        // The new value is not compared with the old one, so setting the same size twice still
        // sets the bit and rewrites all three label views.
        this.mLabelSize = LabelSize;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setLabelColor(int LabelColor) {
        this.mLabelColor = LabelColor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setValue3(@Nullable String Value3) {
        this.mValue3 = Value3;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setValueSize(float ValueSize) {
        this.mValueSize = ValueSize;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setAllCaps(@Nullable Boolean AllCaps) {
        // Null is accepted here; executeBindings turns it into false.
        this.mAllCaps = AllCaps;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setValueColor(int ValueColor) {
        this.mValueColor = ValueColor;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setValue1(@Nullable String Value1) {
        this.mValue1 = Value1;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setValue2(@Nullable String Value2) {
        this.mValue2 = Value2;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock, while the fields are read outside it; a
        // setter that runs after the snapshot sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label1 = mLabel1;
        java.lang.String label3 = mLabel3;
        java.lang.String label2 = mLabel2;
        boolean allCapsGet = false;
        java.lang.Boolean allCaps = mAllCaps;
        int labelColor = mLabelColor;
        float labelSize = mLabelSize;
        float valueSize = mValueSize;
        java.lang.String value3 = mValue3;
        java.lang.String value1 = mValue1;
        int valueColor = mValueColor;
        java.lang.String value2 = mValue2;

        // safeUnbox maps a null AllCaps to false, so a missing value turns caps off on all six
        // views instead of throwing.
        if ((dirtyFlags & 0x880L) != 0) {
            allCapsGet = ViewDataBinding.safeUnbox(allCaps);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, value1);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            // TextView.setAllCaps exists from API level 14, so on older builds the flag has no
            // effect.
            if (getBuildSdkInt() >= 14) {
                this.mboundView2.setAllCaps(allCapsGet);
                this.mboundView4.setAllCaps(allCapsGet);
                this.mboundView6.setAllCaps(allCapsGet);
                this.textView2.setAllCaps(allCapsGet);
                this.textView3.setAllCaps(allCapsGet);
                this.textView4.setAllCaps(allCapsGet);
            }
        }
        // The three value views share one colour and, below, one size; the three label views share
        // labelColor and labelSize in the same way.
        if ((dirtyFlags & 0x900L) != 0) {
            this.mboundView2.setTextColor(valueColor);
            this.mboundView4.setTextColor(valueColor);
            this.mboundView6.setTextColor(valueColor);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            TextViewBindingAdapter.setTextSize(this.mboundView2, valueSize);
            TextViewBindingAdapter.setTextSize(this.mboundView4, valueSize);
            TextViewBindingAdapter.setTextSize(this.mboundView6, valueSize);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, value2);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, value3);
        }
        // Label1 goes to textView2, Label2 to textView3 and Label3 to textView4. The bit numbers
        // follow setter order, not label order: Label3 is 0x2 and Label2 is 0x4.
        if ((dirtyFlags & 0x801L) != 0) {
            TextViewBindingAdapter.setText(this.textView2, label1);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            this.textView2.setTextColor(labelColor);
            this.textView3.setTextColor(labelColor);
            this.textView4.setTextColor(labelColor);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            TextViewBindingAdapter.setTextSize(this.textView2, labelSize);
            TextViewBindingAdapter.setTextSize(this.textView3, labelSize);
            TextViewBindingAdapter.setTextSize(this.textView4, labelSize);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            TextViewBindingAdapter.setText(this.textView3, label2);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            TextViewBindingAdapter.setText(this.textView4, label3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Label1
        flag 1 (0x2L): Label3
        flag 2 (0x4L): Label2
        flag 3 (0x8L): labelSize
        flag 4 (0x10L): labelColor
        flag 5 (0x20L): Value3
        flag 6 (0x40L): valueSize
        flag 7 (0x80L): AllCaps
        flag 8 (0x100L): ValueColor
        flag 9 (0x200L): Value1
        flag 10 (0x400L): Value2
        flag 11 (0x800L): invalidate all
    flag mapping end*/
}
