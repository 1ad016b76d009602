/*
 * Binds the item row's views from a set of properties. Most setters store their value, set one bit
 * in mDirtyFlags under the lock, notify their property id and request a rebind. executeBindings
 * snapshots and clears the mask and updates only the views whose bits are set; 0x1000 from
 * invalidateAll forces every update. The row observes no fields, so hasPendingBindings depends
 * only on the mask. Bits: 0x1 subtitleColor, 0x4 labelSize, 0x8 value, 0x10 label, 0x20
 * subtitleTextSize, 0x40 labelColor, 0x80 valueSize, 0x100 allCaps, 0x200 valueColor, 0x400
 * subtitleVisibility, 0x800 subtitle.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import it.wind.valvoNix.R;

public class TreMovementsRecyclerViewItemBindingImpl extends TreMovementsRecyclerViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // imageView is found by its id and placed at index 4. The other four views take indices 0
        // to 3, and mapBindings fills them into a five-element array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 4);
    }
    private long mDirtyFlags = -1L;

    public TreMovementsRecyclerViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TreMovementsRecyclerViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the row holds no observable fields, so onFieldChange
        // never reports a change.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The tags on the four bound views are cleared once they are mapped; imageView's tag is
        // left as is.
        this.label.setTag(null);
        this.mainContent.setTag(null);
        this.subtitle.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning discards any pending bits. Every guarded mask in executeBindings
                // includes 0x1000, so this value alone makes all of them run.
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
        // Dispatches on property id to the matching setter, and unknown ids return false. Integer
        // and Float values are unboxed, so null for a color or size throws NullPointerException. A
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (68 == variableId) {
            setSubtitleColor((Integer) variable);
        }
        else if (67 == variableId) {
            setSubtitleAllCaps((java.lang.Boolean) variable);
        }
        else if (47 == variableId) {
            setLabelSize((Float) variable);
        }
        else if (73 == variableId) {
            setValue((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (69 == variableId) {
            setSubtitleTextSize((Float) variable);
        }
        else if (46 == variableId) {
            setLabelColor((Integer) variable);
        }
        else if (82 == variableId) {
            setValueSize((Float) variable);
        }
        else if (1 == variableId) {
            setAllCaps((java.lang.Boolean) variable);
        }
        else if (81 == variableId) {
            setValueColor((Integer) variable);
        }
        else if (70 == variableId) {
            setSubtitleVisibility((java.lang.Boolean) variable);
        }
        else if (66 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAllCaps(@Nullable java.lang.Boolean AllCaps) {
        this.mAllCaps = AllCaps;
        synchronized(this) {
            // Bit 0x100 drives setAllCaps on label, subtitle and value together, not on the label
            // alone.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setLabelColor(int LabelColor) {
        this.mLabelColor = LabelColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setLabelSize(float LabelSize) {
        this.mLabelSize = LabelSize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setSubtitleColor(int SubtitleColor) {
        this.mSubtitleColor = SubtitleColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setSubtitleAllCaps(@Nullable java.lang.Boolean SubtitleAllCaps) {
        this.mSubtitleAllCaps = SubtitleAllCaps;
    }
    @Override
    public void setSubtitleTextSize(float SubtitleTextSize) {
        this.mSubtitleTextSize = SubtitleTextSize;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setValueColor(int ValueColor) {
        this.mValueColor = ValueColor;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setSubtitleVisibility(@Nullable java.lang.Boolean SubtitleVisibility) {
        this.mSubtitleVisibility = SubtitleVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable java.lang.String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setValueSize(float ValueSize) {
        this.mValueSize = ValueSize;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(82);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing happen in one locked step, so setters called during this pass
            // set new bits for a later pass.
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every view in this pass uses the same snapshot
        // of values.
        int subtitleColor = mSubtitleColor;
        float labelSize = mLabelSize;
        java.lang.String value = mValue;
        java.lang.String label = mLabel;
        boolean allCapsValue = false;
        java.lang.String subtitle = mSubtitle;
        float subtitleTextSize = mSubtitleTextSize;
        boolean subtitleVisibilityGetValue = false;
        int labelColor = mLabelColor;
        float valueSize = mValueSize;
        java.lang.Boolean allCaps = mAllCaps;
        int valueColor = mValueColor;
        java.lang.Boolean subtitleVisibility = mSubtitleVisibility;
        int subtitleVisibilityViewVISIBLEViewGONE = 0;

        // A null allCaps leaves allCapsValue false, so null and FALSE both turn all caps off.
        if ((dirtyFlags & 0x1100L) != 0) {
                    if (allCaps != null) {
                        // read allCaps.getValue()
                        allCapsValue = allCaps.booleanValue();
                    }
        }
        // Visibility resolves to VISIBLE only for TRUE. null or FALSE gives GONE.
        if ((dirtyFlags & 0x1400L) != 0) {
                    if (subtitleVisibility != null) {
                        // read subtitleVisibility.getValue()
                        subtitleVisibilityGetValue = subtitleVisibility.booleanValue();
                    }
            if((dirtyFlags & 0x1400L) != 0) {
                if(subtitleVisibilityGetValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read subtitleVisibility.getValue() ? View.VISIBLE : View.GONE
                subtitleVisibilityViewVISIBLEViewGONE = ((subtitleVisibilityGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        // Each mask pairs one property bit with 0x1000. For example, after only setValue the mask
        // is 0x8, so among the blocks below only the 0x1008 one runs and only the value text
        // changes.
        if ((dirtyFlags & 0x1010L) != 0) {
            TextViewBindingAdapter.setText(this.label, label);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            // TextView.setAllCaps exists from API level 14, so builds below that skip this step.
            if (getBuildSdkInt() >= 14) {
                this.label.setAllCaps(allCapsValue);
                this.subtitle.setAllCaps(allCapsValue);
                this.value.setAllCaps(allCapsValue);
            }
        }
        // Colors go to setTextColor as plain color ints, and a color that was never set is 0.
        if ((dirtyFlags & 0x1040L) != 0) {
            this.label.setTextColor(labelColor);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            TextViewBindingAdapter.setTextSize(this.label, labelSize);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitle);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            this.subtitle.setTextColor(subtitleColor);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            TextViewBindingAdapter.setTextSize(this.subtitle, subtitleTextSize);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            this.subtitle.setVisibility(subtitleVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            TextViewBindingAdapter.setText(this.value, value);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.value.setTextColor(valueColor);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            TextViewBindingAdapter.setTextSize(this.value, valueSize);
        }
    }
}
