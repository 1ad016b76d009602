/*
 * Maps the root LinearLayout and three included button bindings, records changes in a bit mask,
 * and applies them in executeBindings. Setters and child change callbacks only set bits under the
 * object lock. executeBindings later snapshots and clears the mask and applies fixed text, color,
 * size, caps and dot settings to the buttons on a full invalidation. It then sets the root
 * background when needed and runs each child's pending bindings. Bits: 0x1 charges, 0x2 all, 0x4
 * credits, 0x8 background, 0x10 full invalidation.
 */
package it.wind.valvoNix.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import it.wind.valvoNix.R;

public class TreMovementsRecyclerButtonLayoutBindingImpl extends TreMovementsRecyclerButtonLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots: the root at index 0 and the three includes at 1, 2 and 3, all
        // using the same button layout. mapBindings fills a four-element array from this.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"custom_button_with_selector", "custom_button_with_selector", "custom_button_with_selector"},
            new int[] {1, 2, 3},
            new int[] {R.layout.custom_button_with_selector,
                R.layout.custom_button_with_selector,
                R.layout.custom_button_with_selector});
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    public TreMovementsRecyclerButtonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TreMovementsRecyclerButtonLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (CustomButtonWithSelectorBinding) bindings[1]
            , (CustomButtonWithSelectorBinding) bindings[2]
            , (CustomButtonWithSelectorBinding) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending bits. 0x10 alone makes
                // executeBindings reapply the fixed button setup and, through the 0x18 mask, the
                // background too.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated as well, so each one reapplies all of its own bindings on the
        // next pass.
        allButton.invalidateAll();
        chargesButton.invalidateAll();
        creditsButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (allButton.hasPendingBindings()) {
            return true;
        }
        if (chargesButton.hasPendingBindings()) {
            return true;
        }
        if (creditsButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7, the id setBackground notifies, is handled. Other ids return false,
        // and a non-Drawable value throws ClassCastException.
        if (7 == variableId) {
            setBackground((Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackground(@Nullable Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        allButton.setLifecycleOwner(lifecycleOwner);
        chargesButton.setLifecycleOwner(lifecycleOwner);
        creditsButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map 0 to chargesButton, 1 to allButton and 2 to creditsButton. Any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeChargesButton((CustomButtonWithSelectorBinding) object, fieldId);
            case 1 :
                return onChangeAllButton((CustomButtonWithSelectorBinding) object, fieldId);
            case 2 :
                return onChangeCreditsButton((CustomButtonWithSelectorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChargesButton(CustomButtonWithSelectorBinding ChargesButton, int fieldId) {
        // Only field id 0 of the child counts as a change: it sets this button's bit and returns
        // true. Other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAllButton(CustomButtonWithSelectorBinding AllButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreditsButton(CustomButtonWithSelectorBinding CreditsButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter running during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable background = mBackground;

        if ((dirtyFlags & 0x10L) != 0) {
            allButton.setText(getRoot().getResources().getString(R.string.all_label));
            allButton.setColor(getColorFromResource(getRoot(), R.color.orange));
            allButton.setSize(getRoot().getResources().getDimension(R.dimen.dimen_smm));
            allButton.setAllCaps(Boolean.FALSE);
            allButton.setDotVisibility(Boolean.TRUE);
            chargesButton.setText(getRoot().getResources().getString(R.string.movements_tre_charges));
            chargesButton.setColor(getColorFromResource(getRoot(), R.color.black));
            chargesButton.setSize(getRoot().getResources().getDimension(R.dimen.dimen_smm));
            chargesButton.setAllCaps(Boolean.FALSE);
            chargesButton.setDotVisibility(Boolean.FALSE);
            creditsButton.setText(getRoot().getResources().getString(R.string.movements_tre_credits));
            creditsButton.setColor(getColorFromResource(getRoot(), R.color.black));
            creditsButton.setSize(getRoot().getResources().getDimension(R.dimen.dimen_smm));
            creditsButton.setAllCaps(Boolean.FALSE);
            creditsButton.setDotVisibility(Boolean.FALSE);
        }
        // 0x18 covers a new background (0x8) or a full invalidation (0x10). For example, after
        // only setBackground the mask is 0x8, so the button block above is skipped but this step
        // runs.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, background);
        }
        // Children run last, so values just set on them are applied in this same pass.
        executeBindingsOn(allButton);
        executeBindingsOn(chargesButton);
        executeBindingsOn(creditsButton);
    }
}
