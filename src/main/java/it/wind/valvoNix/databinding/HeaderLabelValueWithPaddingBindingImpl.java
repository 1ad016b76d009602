/*
 * Pushes the eleven properties of HeaderLabelValueWithPaddingBinding into the views by way of a
 * dirty-bit mask. Each setter stores its value, sets its own bit in mDirtyFlags under the object
 * lock, notifies listeners and asks for a rebind. executeBindings later takes and clears the mask
 * and touches only the views whose bits are set. Bit 0x800 is set by invalidateAll and is part of
 * every mask, so a full invalidation reapplies everything. Bits 0x10000 and 0x20000 live only
 * inside executeBindings, where they pick the branch for a null or non-null visibility.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HeaderLabelValueWithPaddingBindingImpl extends HeaderLabelValueWithPaddingBinding {

    /**
     * Both are null: the layout has no included layouts and no views known only by id, so
     * mapBindings collects just the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root layout; it receives the background color and the visibility property.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HeaderLabelValueWithPaddingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sets the size of the array that mapBindings fills: root at 0, label at 1, view4 at
        // 2, value at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderLabelValueWithPaddingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        // The tags used to find the views are cleared once the views are mapped.
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.value.setTag(null);
        this.view4.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x800 alone already makes every check in
                // executeBindings pass.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that the setters use to write it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to the setter that passes the same id to notifyPropertyChanged; for
        // example, 47 goes to setLabelSize. An unknown id returns false and changes nothing. The
        // casts are unchecked: a value of the wrong type throws ClassCastException, and null for a
        // float or int property throws NullPointerException on unboxing.
        boolean variableSet = true;
            if (47 == variableId) {
                setLabelSize((float) variable);
            }
            else if (82 == variableId) {
                setValueSize((float) variable);
            }
            else if (81 == variableId) {
                setValueColor((int) variable);
            }
            else if (63 == variableId) {
                setSeparator((java.lang.Boolean) variable);
            }
            else if (73 == variableId) {
                setValue((java.lang.String) variable);
            }
            else if (7 == variableId) {
                setBackground((int) variable);
            }
            else if (85 == variableId) {
                setVisibility((java.lang.Boolean) variable);
            }
            else if (38 == variableId) {
                setLabel((java.lang.String) variable);
            }
            else if (45 == variableId) {
                setLabelAllCaps((java.lang.Boolean) variable);
            }
            else if (46 == variableId) {
                setLabelColor((int) variable);
            }
            else if (80 == variableId) {
                setValueAllCaps((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLabelSize(float LabelSize) {
        // Every setter follows this order: store the field, set its bit under the lock, notify the
        // id, then request a rebind. The bit is set before the request, so the pass it schedules
        // sees it.
        this.mLabelSize = LabelSize;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setValueSize(float ValueSize) {
        this.mValueSize = ValueSize;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setValueColor(int ValueColor) {
        this.mValueColor = ValueColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setSeparator(@Nullable java.lang.Boolean Separator) {
        // Bit 0x8 drives only view4's visibility.
        this.mSeparator = Separator;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setBackground(int Background) {
        // Bit 0x20 drives only the root background.
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setVisibility(@Nullable java.lang.Boolean Visibility) {
        // Bit 0x40 drives only the root visibility.
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setLabelAllCaps(@Nullable java.lang.Boolean LabelAllCaps) {
        this.mLabelAllCaps = LabelAllCaps;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setLabelColor(int LabelColor) {
        this.mLabelColor = LabelColor;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setValueAllCaps(@Nullable java.lang.Boolean ValueAllCaps) {
        this.mValueAllCaps = ValueAllCaps;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under one lock means a setter called during this pass sets a
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every later step reads these locals rather than the fields.
        float valueSize = mValueSize;
        float labelSize = mLabelSize;
        int valueColor = mValueColor;
        java.lang.Boolean separator = mSeparator;
        java.lang.String value = mValue;
        int background = mBackground;
        java.lang.Boolean visibility = mVisibility;
        java.lang.String label = mLabel;
        java.lang.Boolean labelAllCaps = mLabelAllCaps;
        int labelColor = mLabelColor;
        java.lang.Boolean valueAllCaps = mValueAllCaps;
        int viewSeparatorVISIBLEView4GONE = 0;
        boolean labelAllCapsBoolean = false;
        boolean valueAllCapsBoolean = false;
        int mboundView0ViewVISIBLEViewGONE = 0;
        boolean visibilityNull = false;
        int mboundView0View = 0;

        // 0x808 is the separator bit plus the full-invalidate bit. safeUnbox turns null into
        // false, so a null separator hides view4.
        if ((dirtyFlags & 0x808L) != 0) {
                // read separator ? View.VISIBLE : View.GONE (null counts as false)
                viewSeparatorVISIBLEView4GONE = ((safeUnbox(separator)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The null test records its outcome as 0x20000 for null or 0x10000 for non-null, so the
        // later steps know which branch to compute.
        if ((dirtyFlags & 0x840L) != 0) {


                // read visibility == null
                visibilityNull = (visibility) == (null);
            if((dirtyFlags & 0x840L) != 0) {
                if(visibilityNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // A null Boolean leaves labelAllCapsBoolean at false, so null means normal case;
        // valueAllCaps below works the same way.
        if ((dirtyFlags & 0x900L) != 0) {
                if (labelAllCaps != null) {
                    // read labelAllCaps
                    labelAllCapsBoolean = labelAllCaps;
                }
        }
        if ((dirtyFlags & 0xc00L) != 0) {
                if (valueAllCaps != null) {
                    // read valueAllCaps
                    valueAllCapsBoolean = valueAllCaps;
                }
        }
        // Computed only on the non-null branch; for example, true gives VISIBLE and false gives
        // GONE.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (visibility != null) {
                    // read visibility ? View.VISIBLE : View.GONE
                    mboundView0ViewVISIBLEViewGONE = ((visibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Folds both branches together: null gives GONE, otherwise the value just computed is
        // used, so only true shows the header.
        if ((dirtyFlags & 0x840L) != 0) {
                // read visibility == null ? View.GONE : (visibility ? View.VISIBLE : View.GONE)
                mboundView0View = ((visibilityNull) ? (android.view.View.GONE) : (mboundView0ViewVISIBLEViewGONE));
        }

        // Each write below is guarded by its property bit OR 0x800, for example 0x880 for label,
        // so a pass touches only views whose inputs changed.
        if ((dirtyFlags & 0x880L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, label);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            // setAllCaps is called only when the build SDK int is at least 14.
            if (getBuildSdkInt() >= 14) { this.label.setAllCaps(labelAllCapsBoolean); }
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.label.setTextColor(labelColor);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.label, labelSize);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // The int is converted to a color drawable before it is set as the root background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(background));
        }
        if ((dirtyFlags & 0x840L) != 0) {
            // Hiding the root hides the label, the value and the separator together.
            this.mboundView0.setVisibility((mboundView0View));
        }
        if ((dirtyFlags & 0x810L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, value);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            if (getBuildSdkInt() >= 14) { this.value.setAllCaps(valueAllCapsBoolean); }
        }
        if ((dirtyFlags & 0x804L) != 0) {
            this.value.setTextColor(valueColor);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.value, valueSize);
        }
        // Applies the separator visibility computed near the top of this method.
        if ((dirtyFlags & 0x808L) != 0) {
            this.view4.setVisibility(viewSeparatorVISIBLEView4GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): labelSize
        flag 1 (0x2L): valueSize
        flag 2 (0x4L): valueColor
        flag 3 (0x8L): separator
        flag 4 (0x10L): value
        flag 5 (0x20L): background
        flag 6 (0x40L): visibility
        flag 7 (0x80L): label
        flag 8 (0x100L): labelAllCaps
        flag 9 (0x200L): labelColor
        flag 10 (0x400L): valueAllCaps
        flag 11 (0x800L): null
        flag 16 (0x10000L): visibility == null is false
        flag 17 (0x20000L): visibility == null is true
    flag mapping end*/
}
