/*
 * Implements the incident binding for a layout that has ids but no binding expressions. The public
 * constructor walks the inflated tree once with mapBindings, which fills a 28-slot array using the
 * id-to-slot table. The private constructor then passes those slots to the superclass in the order
 * of its parameters. After that only a dirty flag is kept: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class ItemIncidentBindingImpl extends ItemIncidentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the 27
     * ids here use slots 1 to 27 and the array needs 28 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.incident_card_layout, 1);
        sViewsWithIds.put(R.id.incident_card, 2);
        sViewsWithIds.put(R.id.incident_card_container, 3);
        sViewsWithIds.put(R.id.incident_card_title, 4);
        sViewsWithIds.put(R.id.alert_icon, 5);
        sViewsWithIds.put(R.id.incident_card_line, 6);
        sViewsWithIds.put(R.id.incident_status_image, 7);
        sViewsWithIds.put(R.id.incident_status_label, 8);
        sViewsWithIds.put(R.id.incident_title, 9);
        sViewsWithIds.put(R.id.incident_card_accordion, 10);
        sViewsWithIds.put(R.id.incident_number, 11);
        sViewsWithIds.put(R.id.incident_detail_layout, 12);
        sViewsWithIds.put(R.id.incident_card_detail_line, 13);
        sViewsWithIds.put(R.id.incident_start_date_label, 14);
        sViewsWithIds.put(R.id.incident_start_date_value, 15);
        sViewsWithIds.put(R.id.incident_card_end_date_layout, 16);
        sViewsWithIds.put(R.id.incident_card_end_date_line2, 17);
        sViewsWithIds.put(R.id.incident_card_end_date_line, 18);
        sViewsWithIds.put(R.id.incident_detail, 19);
        sViewsWithIds.put(R.id.incident_end_date_label, 20);
        sViewsWithIds.put(R.id.incident_end_date_value, 21);
        sViewsWithIds.put(R.id.space, 22);
        sViewsWithIds.put(R.id.incident_card_contact_support_layout, 23);
        sViewsWithIds.put(R.id.incident_card_detail_line2, 24);
        sViewsWithIds.put(R.id.incident_detail_button, 25);
        sViewsWithIds.put(R.id.incident_button, 26);
        sViewsWithIds.put(R.id.incident_card_bottom_space, 27);
    }
    /**
     * The root ConstraintLayout from slot 0; the superclass has no field for it, so it is held
     * here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemIncidentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 must be one more than the highest slot in sViewsWithIds; a smaller count would
        // leave the array too short for the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemIncidentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gives the matching id. For example,
        // alertIcon reads slot 5 because alert_icon maps to 5. The zero after root means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Space) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[17]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Space) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the view tag on the root that mapBindings read while walking the tree; setRootTag
        // then stores this binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first rebind is scheduled once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is a 64-bit long, and Java does not guarantee atomic writes to a non-volatile
        // long, so every read and write takes the instance lock.
        synchronized(this) {
                // Only one bit is ever used because the layout has nothing else to track.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables; any id is answered with true and the value is not
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound expressions; only the dirty state is cleared.
        synchronized(this) {
            // Clearing the flag is what makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x1 before any
     * rebind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
