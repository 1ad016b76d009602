/*
 * Binds a label/value row: a label string, a value string and an int applied as the value text's
 * color are stored by their setters. Each setter marks one bit in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears those bits under the object lock and pushes
 * only the changed values into the two TextViews. setVariable routes variable ids to the same
 * setters, so callers that only know ids share one path.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LabelValueItemBinding extends ListStringItemLabelValueBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks the label, 2 the value, 4 the color int and 8 a full refresh; every read and
     * write of it goes through synchronized(this).
     */
    public long mDirtyFlags;

    public LabelValueItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a three-slot array: slot 0 is the root, 1 the
        // label TextView and 2 the value TextView, matching the casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public LabelValueItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.profileTreCodeTextView.setTag(null);
        this.profileTreCodeValue.setTag(null);
        setRootTag(root);
        // Flags start at -1, but invalidateAll replaces them with 8, the full-refresh bit, so the
        // first executeBindings writes all three values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller can tell this binding has no such variable; a
        // null passed for id 12 fails on unboxing.
        if (26 == variableId) {
            setLabel((String) variable);
        } else if (41 == variableId) {
            setValue((String) variable);
        } else if (12 != variableId) {
            return false;
        } else {
            setLabelResId(((Integer) variable).intValue());
        }
        return true;
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setValue(@Nullable String Value) {
        this.value = Value;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLabelResId(int LabelResId) {
        this.labelResId = LabelResId;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String valueLabel = this.label;
        String valueValue = this.value;
        int valueLabelResId = this.labelResId;
        // Each mask joins one setter bit with the full-refresh bit 8: 9 for label, 10 for value,
        // 12 for color. Example: after only setValue the flags are 2, so 2 & 10 is nonzero while 2
        // & 9 and 2 & 12 are zero, and only the value text changes.
        long valueDirty = 10L & dirtyFlags;
        long colorDirty = dirtyFlags & 12L;
        if ((9L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.profileTreCodeTextView, valueLabel);
        }
        if (valueDirty != 0) {
            TextViewBindingAdapter.setText(this.profileTreCodeValue, valueValue);
        }
        if (colorDirty != 0) {
            // setTextColor takes a color int, so the stored number is applied as a color as-is;
            // LineInfoTiedPaymentBinding passes it the result of getColorFromResource.
            this.profileTreCodeValue.setTextColor(valueLabelResId);
        }
    }
}
