/*
 * Binds twelve variables onto six TextViews inside a ConstraintLayout, and writes to the views
 * only what changed. The variables are three label strings, three value strings and a text size
 * for each. Each setter, called directly or through setVariable, stores its value and sets one bit
 * in mDirtyFlags under the object's lock, then fires a property-change notification and asks for a
 * rebind. executeBindings later takes and clears those bits in one locked step. It then pushes
 * text or text size only where the view's own bit, or the full-refresh bit 0x1000 set by
 * invalidateAll, is present.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ComponentCreditCardPresentationBindingImpl extends ComponentCreditCardPresentationBinding  {

    /**
     * Both lookup tables stay null, so mapBindings finds every bound view through its binding tag
     * rather than through included layouts or id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView value1View;
    @NonNull
    private final android.widget.TextView value2View;
    @NonNull
    private final android.widget.TextView value3View;
    /**
     * Slot 0 of the mapped array; the root shows no data itself and is kept so its tag can be
     * cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the root's view tree into an array of 7 slots, the root plus six
     * TextViews, which the private constructor unpacks by index.
     */
    public ComponentCreditCardPresentationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ComponentCreditCardPresentationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable objects are tracked, matching
        // onFieldChange. Slots 1, 3 and 5 are the label views, handed to the superclass and
        // reached afterwards as textView, textView5 and textView6; slots 2, 4 and 6 are the value
        // views kept here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once a view is mapped its tag is cleared; from here on the binding reaches it through
        // these fields, not through tags.
        this.rootLayout.setTag(null);
        this.value1View = (android.widget.TextView) bindings[2];
        this.value1View.setTag(null);
        this.value2View = (android.widget.TextView) bindings[4];
        this.value2View.setTag(null);
        this.value3View = (android.widget.TextView) bindings[6];
        this.value3View.setTag(null);
        this.textView.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        // Ties this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass; the all-ones starting flags mark work as pending but
        // schedule nothing on their own.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with only 0x1000; every mask in executeBindings includes that bit,
     * so the next pass rewrites text and size on all six views whichever setters ran.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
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
        if (39 == variableId) {
            setLabel1((String) variable);
        }
        else if (43 == variableId) {
            setLabel3((String) variable);
        }
        else if (41 == variableId) {
            setLabel2((String) variable);
        }
        else if (40 == variableId) {
            setLabel1Size((Float) variable);
        }
        else if (75 == variableId) {
            setValue1Size((Float) variable);
        }
        else if (44 == variableId) {
            setLabel3Size((Float) variable);
        }
        else if (79 == variableId) {
            setValue3Size((Float) variable);
        }
        else if (78 == variableId) {
            setValue3((String) variable);
        }
        else if (74 == variableId) {
            setValue1((String) variable);
        }
        else if (76 == variableId) {
            setValue2((String) variable);
        }
        else if (77 == variableId) {
            setValue2Size((Float) variable);
        }
        else if (42 == variableId) {
            setLabel2Size((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows this pattern: store the field, OR in its own bit under the lock, notify
     * with the variable id, then request a rebind. Several calls in a row only accumulate bits,
     * which the next pass reads together; setting an equal value still marks it dirty.
     */
    @Override
    public void setLabel1(@Nullable String Label1) {
        this.mLabel1 = Label1;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    /**
     * The size bit 0x8 is separate from the text bit 0x1, so changing only the size leaves the
     * label's text untouched on the next pass.
     */
    @Override
    public void setLabel1Size(@Nullable Float Label1Size) {
        this.mLabel1Size = Label1Size;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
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
    public void setLabel2Size(@Nullable Float Label2Size) {
        this.mLabel2Size = Label2Size;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(42);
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
    public void setLabel3Size(@Nullable Float Label3Size) {
        this.mLabel3Size = Label3Size;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setValue1(@Nullable String Value1) {
        this.mValue1 = Value1;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setValue1Size(@Nullable Float Value1Size) {
        this.mValue1Size = Value1Size;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setValue2(@Nullable String Value2) {
        this.mValue2 = Value2;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setValue2Size(@Nullable Float Value2Size) {
        this.mValue2Size = Value2Size;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    @Override
    public void setValue3(@Nullable String Value3) {
        this.mValue3 = Value3;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setValue3Size(@Nullable Float Value3Size) {
        this.mValue3Size = Value3Size;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step; a setter running after this point sets
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label1 = mLabel1;
        java.lang.String label3 = mLabel3;
        java.lang.String label2 = mLabel2;
        java.lang.Float label1Size = mLabel1Size;
        java.lang.Float value1Size = mValue1Size;
        java.lang.Float label3Size = mLabel3Size;
        java.lang.Float value3Size = mValue3Size;
        java.lang.String value3 = mValue3;
        java.lang.String value1 = mValue1;
        java.lang.String value2 = mValue2;
        java.lang.Float value2Size = mValue2Size;
        java.lang.Float label2Size = mLabel2Size;

        // Each mask is one variable's bit plus 0x1000, so a step runs when that variable changed
        // or after invalidateAll. For example, with dirtyFlags 0x1, 0x1001 & 0x1 is nonzero and
        // label1's text is applied, while 0x1008 & 0x1 is 0 and its size is skipped.
        long dirtyFlagsOr0x1001L = dirtyFlags & 0x1001L;
        // Size locals default to 0f and are filled only under their bit test; the same test guards
        // their use, so the default never reaches a view.
        float label1SizeJavaLangObjectNullFloat0 = 0f;
        float value1SizeJavaLangObjectNullFloat0 = 0f;
        long dirtyFlagsOr0x1002L = dirtyFlags & 0x1002L;
        float label3SizeJavaLangObjectNullFloat0 = 0f;
        float value3SizeJavaLangObjectNullFloat0 = 0f;
        long dirtyFlagsOr0x1004L = dirtyFlags & 0x1004L;
        long dirtyFlagsOr0x1008L = dirtyFlags & 0x1008L;
        // safeUnbox turns a null Float into 0f, so setLabel1Size(null) gives the label text size 0
        // rather than a NullPointerException.
        if ((dirtyFlagsOr0x1008L) != 0) {
            // read label1Size
            label1SizeJavaLangObjectNullFloat0 = androidx.databinding.ViewDataBinding.safeUnbox(label1Size);
        }
        long dirtyFlagsOr0x1010L =  dirtyFlags & 0x1010L;
        if ((dirtyFlagsOr0x1010L) != 0) {
            // read value1Size
            value1SizeJavaLangObjectNullFloat0 = androidx.databinding.ViewDataBinding.safeUnbox(value1Size);
        }
        long dirtyFlagsOr0x1020L = dirtyFlags & 0x1020L;
        if ((dirtyFlagsOr0x1020L) != 0) {
            // read label3Size
            label3SizeJavaLangObjectNullFloat0 = androidx.databinding.ViewDataBinding.safeUnbox(label3Size);
        }
        long dirtyFlagsOr0x1040L = dirtyFlags & 0x1040L;
        if ((dirtyFlagsOr0x1040L) != 0) {
            // read value3Size
            value3SizeJavaLangObjectNullFloat0 = androidx.databinding.ViewDataBinding.safeUnbox(value3Size);
        }
        long dirtyFlagsOr0x1080L = dirtyFlags & 0x1080L;
        long dirtyFlagsOr0x1100L = dirtyFlags & 0x1100L;
        long dirtyFlagsOr0x1200L = dirtyFlags & 0x1200L;
        long dirtyFlagsOr0x1400L = dirtyFlags & 0x1400L;
        float value2SizeJavaLangObjectNullFloat0 = 0f;
        // For example, setValue2Size(18f) sets 0x400, making the 0x1400 mask nonzero, so 18f is
        // unboxed here and applied to value2View below. A later setValue2 alone (0x200) skips this
        // block and leaves the size as it was.
        if ((dirtyFlagsOr0x1400L) != 0) {
            // read value2Size
            value2SizeJavaLangObjectNullFloat0 = androidx.databinding.ViewDataBinding.safeUnbox(value2Size);
        }
        long dirtyFlagsOr0x1800L = dirtyFlags & 0x1800L;
        float label2SizeJavaLangObjectNullFloat0 = 0f;
        if ((dirtyFlagsOr0x1800L) != 0) {
            // read label2Size
            label2SizeJavaLangObjectNullFloat0 = androidx.databinding.ViewDataBinding.safeUnbox(label2Size);
        }
        // Text and size are tested separately, so each view is touched only for what changed;
        // TextViewBindingAdapter.setText also skips the write when the new text matches the
        // current one.
        if ((dirtyFlagsOr0x1100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value1View, value1);
        }
        if ((dirtyFlagsOr0x1010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.value1View, value1SizeJavaLangObjectNullFloat0);
        }
        if ((dirtyFlagsOr0x1200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value2View, value2);
        }
        if ((dirtyFlagsOr0x1400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.value2View, value2SizeJavaLangObjectNullFloat0);
        }
        if ((dirtyFlagsOr0x1080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value3View, value3);
        }
        if ((dirtyFlagsOr0x1040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.value3View, value3SizeJavaLangObjectNullFloat0);
        }
        // label1 goes to textView, label2 to textView5 and label3 to textView6, the three label
        // views passed to the superclass in the constructor.
        if ((dirtyFlagsOr0x1001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, label1);
        }
        if ((dirtyFlagsOr0x1008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.textView, label1SizeJavaLangObjectNullFloat0);
        }
        if ((dirtyFlagsOr0x1004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, label2);
        }
        if ((dirtyFlagsOr0x1800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.textView5, label2SizeJavaLangObjectNullFloat0);
        }
        if ((dirtyFlagsOr0x1002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, label3);
        }
        if ((dirtyFlagsOr0x1020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.textView6, label3SizeJavaLangObjectNullFloat0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label1
        flag 1 (0x2L): label3
        flag 2 (0x4L): label2
        flag 3 (0x8L): label1Size
        flag 4 (0x10L): value1Size
        flag 5 (0x20L): label3Size
        flag 6 (0x40L): value3Size
        flag 7 (0x80L): value3
        flag 8 (0x100L): value1
        flag 9 (0x200L): value2
        flag 10 (0x400L): value2Size
        flag 11 (0x800L): label2Size
        flag 12 (0x1000L): null
    flag mapping end*/
}
