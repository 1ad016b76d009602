/*
 * Concrete card binding that maps fourteen ids plus the root into a fifteen-slot array. It passes
 * those views to the base constructor and keeps the root LinearLayout for itself. With no
 * variables to bind, the dirty flag is its only changing state: invalidateAll sets the flag and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class ModemOptionsAntennaCardBindingImpl extends ModemOptionsAntennaCardBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 marks every bit pending until construction ends; invalidateAll narrows it to 1
     * and executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.modem_card, 1);
        sViewsWithIds.put(R.id.device_card_container, 2);
        sViewsWithIds.put(R.id.setting_image, 3);
        sViewsWithIds.put(R.id.settings_name, 4);
        sViewsWithIds.put(R.id.device_card_go_image, 5);
        sViewsWithIds.put(R.id.modem_card_line, 6);
        sViewsWithIds.put(R.id.card_container, 7);
        sViewsWithIds.put(R.id.modem_settings_antenna_text, 8);
        sViewsWithIds.put(R.id.modem_card_line2, 9);
        sViewsWithIds.put(R.id.modem_settings_label_24ghz, 10);
        sViewsWithIds.put(R.id.radio_switch_24g, 11);
        sViewsWithIds.put(R.id.modem_settings_label_5ghz, 12);
        sViewsWithIds.put(R.id.radio_switch_5g, 13);
        sViewsWithIds.put(R.id.device_card_line, 14);
    }

    public ModemOptionsAntennaCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 is the root, and slots 1 to 14 match the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ModemOptionsAntennaCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow base-constructor order. For example, card_container is registered at 7,
        // so bindings[7] becomes the first argument, cardContainer, while bindings[1] goes fifth
        // as modemCard.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[2], (ImageView) bindings[5], (View) bindings[14], (CardView) bindings[1], (View) bindings[6], (View) bindings[9], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[12], (SwitchCompat) bindings[11], (SwitchCompat) bindings[13], (ImageView) bindings[3], (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the root carried during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same lock as hasPendingBindings and executeBindings, since a plain long
            // write may not be atomic across threads.
            this.mDirtyFlags = 1;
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Writes nothing to the views; running a rebind only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }
}
