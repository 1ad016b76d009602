/*
 * Concrete binding for a text button with a dot indicator, built on
 * CustomButtonWithSelectorBinding. Each of the five setters stores its value, sets one dirty bit,
 * notifies listeners under a property id and requests a rebind; setVariable routes those same ids
 * to the setters. executeBindings copies and clears mDirtyFlags, then updates only the view
 * properties whose own bit, or the full-rebind bit 32, is set. The mapping is label to button
 * text, count to text color, weight to text size, selected to all caps and enabled to the dot's
 * visibility.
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

public class TextStyleBinding extends CustomButtonWithSelectorBinding {

    /**
     * Both are null: the layout has no includes and no id-only views, so mapBindings finds views
     * through their binding tags alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = null;
    /**
     * Bits: 1 enabled, 2 count, 4 selected, 8 weight, 16 label, 32 full rebind. Bits 64 and 128
     * are set only on the local copy in executeBindings.
     */
    public long mDirtyFlags;
    @NonNull
    public final View dotView;

    public TextStyleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 binding slots: 0 the root content, 1 the button text, 2 the dot view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    public TextStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing observable is registered; this is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1;
        this.button.setTag(null);
        this.content.setTag(null);
        this.dotView = (View) bindings[2];
        this.dotView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 alone covers every property, because each mask tested in executeBindings includes
            // 32.
            this.mDirtyFlags = 32;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids match the notifyPropertyChanged calls in the setters; for example 21 goes to
        // setEnabled, and an unknown id returns false. A value of the wrong type throws
        // ClassCastException, and a null for count or weight throws on unboxing.
        if (21 == variableId) {
            setEnabled((Boolean) variable);
        } else if (12 == variableId) {
            setCount((Integer) variable);
        } else if (1 == variableId) {
            setSelected((Boolean) variable);
        } else if (37 == variableId) {
            setWeight((Float) variable);
        } else if (39 != variableId) {
            return false;
        } else {
            setLabel((String) variable);
        }
        return true;
    }

    @Override
    public void setSelected(@Nullable Boolean AllCaps) {
        this.selected = AllCaps;
        synchronized (this) {
            // Bit 4 makes the next executeBindings redo only the all-caps step.
            this.mDirtyFlags |= 4;
        }
        // Listeners hear id 1 before the rebind is queued; every setter here follows this order.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setCount(int Color) {
        this.count = Color;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean DotVisibility) {
        this.enabled = DotVisibility;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setWeight(float Size) {
        this.weight = Size;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String Text) {
        this.label = Text;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a setter called during the bind leaves its bit for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass works from one set of values.
        Boolean enabled = this.enabled;
        int count = this.count;
        Boolean selected = this.selected;
        float weight = this.weight;
        String label = this.label;
        boolean allCaps = false;
        int dotVisibility;
        // 33 = 1 | 32: this block runs on an enabled change or a full rebind.
        if ((dirtyFlags & 33) != 0) {
            // safeUnbox turns a null enabled into false, so the dot is hidden. Example: with
            // enabled true and bit 1 set, dotVisibility becomes VISIBLE.
            boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 33) != 0) {
                if (enabledValue) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // the dot is hidden (GONE) unless the flag is set
            if (!enabledValue) {
                dotVisibility = View.GONE;
            } else {
                dotVisibility = View.VISIBLE;
            }
        } else {
            // 0 equals View.VISIBLE, but this value is only reached when bits 33 are clear, and in
            // that case the dot is never touched.
            dotVisibility = 0;
        }
        if ((dirtyFlags & 36) != 0) {
            // A null selected unboxes to false, so all caps is off by default.
            allCaps = ViewDataBinding.safeUnbox(selected);
        }
        if ((48 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.button, label);
        }
        if ((34 & dirtyFlags) != 0) {
            // count is applied directly as a color int, so 0 gives fully transparent text.
            this.button.setTextColor(count);
        }
        if ((40 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextSize(this.button, weight);
        }
        if ((36 & dirtyFlags) != 0) {
            // setAllCaps exists from API 14, hence the check on the build SDK level.
            if (ViewDataBinding.getBuildSdkInt() >= 14) {
                this.button.setAllCaps(allCaps);
            }
        }
        if ((33 & dirtyFlags) != 0) {
            this.dotView.setVisibility(dotVisibility);
        }
    }
}
