/*
 * Binds four values (an icon, a label, an all-caps flag and an arrow-visibility flag) onto the
 * image, text and arrow views of an arrow-button item layout. Each setter stores its value, sets
 * its own bit in mDirtyFlags, notifies property listeners and asks for a rebind. executeBindings
 * later reads and clears that mask under the lock and touches only the views whose bit, or the
 * full-rebind bit 0x10, is set. setVariable maps integer variable ids onto the typed setters, and
 * the constructor ends with invalidateAll so the first pass writes every view.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TextualArrowButtonItemLayoutBindingImpl extends TextualArrowButtonItemLayoutBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-only views; the bindings
     * array is filled only from the layout's tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TextualArrowButtonItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 4 views indexed by binding tag; the
        // private constructor casts those slots to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextualArrowButtonItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange just returns false. Slot 0 is the wrapper, 1 the icon image, 2 the label
        // text and 3 the arrow.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // The tags have served mapBindings to find the views and are cleared here; setRootTag then
        // ties this binding to root.
        this.activeServiceArrow.setTag(null);
        this.imageView4.setTag(null);
        this.layoutWrapper.setTag(null);
        this.lineInfoListCheckActivatedServicesText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies all four values, including
        // ones still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, replacing the initial all-ones value with only 0x10;
                // every mask tested in executeBindings (0x11, 0x12, 0x14, 0x18) contains 0x10, so
                // all views are rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a setter or invalidateAll has run since the last executeBindings
            // cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids as generated for this layout
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves the fields untouched and returns false. A value of the wrong type
        // makes the cast throw ClassCastException.
        if (36 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (38 == variableId) {
            setLabel((String) variable);
        }
        else if (45 == variableId) {
            setLabelAllCaps((Boolean) variable);
        }
        else if (3 == variableId) {
            setArrowVisibility((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 is the icon. The lock pairs with the read-and-clear in executeBindings, so a
            // bit set during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // 36 is the same id setVariable routes to setIcon, so property listeners see the change
        // under that id.
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            // Bit 0x2 marks the label.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setLabelAllCaps(@Nullable Boolean LabelAllCaps) {
        this.mLabelAllCaps = LabelAllCaps;
        synchronized(this) {
            // Bit 0x4 marks the all-caps flag.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setArrowVisibility(@Nullable Boolean ArrowVisibility) {
        this.mArrowVisibility = ArrowVisibility;
        synchronized(this) {
            // Bit 0x8 marks arrow visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed in one locked step; a setter running after this sets
            // its bit afresh and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, so every view in this pass uses the same snapshot.
        android.graphics.drawable.Drawable Icon = mIcon;
        String Label = mLabel;
        Boolean LabelAllCaps = mLabelAllCaps;
        Boolean ArrowVisibility = mArrowVisibility;

        boolean androidxDatabindingViewDataBindingSafeUnboxLabelAllCaps = false;
        int arrowVisibilityViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxArrowVisibility = false;

        // 0x14 is the all-caps bit 0x4 or the full-rebind bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
                // A null flag leaves the default false, so the label is not forced to caps.
                if (LabelAllCaps != null) {
                    // read LabelAllCaps
                    androidxDatabindingViewDataBindingSafeUnboxLabelAllCaps = androidx.databinding.ViewDataBinding.safeUnbox(LabelAllCaps);
                }
        }
        // 0x18 is the arrow bit 0x8 or 0x10. safeUnbox turns null into false, so a null or false
        // flag gives View.GONE and only true gives View.VISIBLE; e.g. ArrowVisibility null yields
        // GONE and the arrow takes no space.
        if ((dirtyFlags & 0x18L) != 0) {
                // read ArrowVisibility
                androidxDatabindingViewDataBindingSafeUnboxArrowVisibility = androidx.databinding.ViewDataBinding.safeUnbox(ArrowVisibility);

                if((dirtyFlags & 0x18L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxArrowVisibility) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ArrowVisibility) ? View.VISIBLE : View.GONE
                arrowVisibilityViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxArrowVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Applied only when the arrow flag changed or a full rebind is pending, reusing the
            // value computed above.
            this.activeServiceArrow.setVisibility(arrowVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // 0x11 is the icon bit or full rebind; the adapter puts Icon on the image view, null
            // included.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView4, Icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // 0x12 is the label bit or full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineInfoListCheckActivatedServicesText, Label);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // TextView.setAllCaps exists from API level 14, so on older devices the flag is
            // skipped and the text keeps its original case.
            if(getBuildSdkInt() >= 14) {
                this.lineInfoListCheckActivatedServicesText.setAllCaps(androidxDatabindingViewDataBindingSafeUnboxLabelAllCaps);
            }
        }
    }
    // one bit per variable; 0x10L requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
