/*
 * Concrete device-card binding. It locates the card's views, hands them to the parent's fields and
 * keeps the name label in step with the deviceName variable. A static table maps view ids to slots
 * in a bindings array, and the constructor fills that array with mapBindings. A long bitmask,
 * guarded by the object's lock, records what changed: setDeviceName sets 0x4, invalidateAll sets
 * 0x8, and executeBindings consumes the bits and writes the name text. Connection status and
 * device are stored for the getters, but executeBindings writes no view from them.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cpe.event.DeviceInfo2;

import it.wind.valvoNix.R;

public class FragmentFixDashboardDeviceCardBindingImpl extends FragmentFixDashboardDeviceCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.modem_card, 2);
        sViewsWithIds.put(R.id.device_card_container, 3);
        sViewsWithIds.put(R.id.device_card_device_image, 4);
        sViewsWithIds.put(R.id.device_card_go_image, 5);
        sViewsWithIds.put(R.id.device_card_line, 6);
        sViewsWithIds.put(R.id.device_card_chip_info, 7);
        sViewsWithIds.put(R.id.device_card_chip_blocked, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFixDashboardDeviceCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, enough for slots 0 to 8 of the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFixDashboardDeviceCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because this binding observes no observable fields. The slots are
        // reordered into the parent's alphabetical parameter order, for example bindings[8], the
        // blocked chip, goes first and bindings[1], the name text, goes seventh.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, so they no longer carry
        // binding markers.
        this.deviceCardNameText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Schedules the first binding pass, so the name text is set even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x8, the full-invalidate bit. It falls inside the
                // 0xc mask tested in executeBindings (0x8 & 0xc = 0x8), so the next pass always
                // writes the name.
                mDirtyFlags = 0x8L;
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

    /**
     * Generic entry point for setting a layout variable by id. The ids 20, 26 and 27 select the
     * three setters, and 27 is also the id setDeviceName passes to notifyPropertyChanged. Any
     * other id returns false, which tells the caller this layout has no such variable. A value of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setConnectionStatus((String) variable);
        }
        else if (26 == variableId) {
            setDevice((DeviceInfo2) variable);
        }
        else if (27 == variableId) {
            setDeviceName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set and no rebind is requested, and executeBindings
     * reads no view from it. setDevice below behaves the same way.
     */
    @Override
    public void setConnectionStatus(@Nullable String ConnectionStatus) {
        this.mConnectionStatus = ConnectionStatus;
    }
    @Override
    public void setDevice(@Nullable DeviceInfo2 Device) {
        this.mDevice = Device;
    }
    /**
     * Order matters: store the value, then mark bit 0x4 under the lock, then notify observers of
     * property 27, then request a rebind. The rebind queues executeBindings to run later and does
     * not run it inline.
     */
    @Override
    public void setDeviceName(@Nullable String DeviceName) {
        this.mDeviceName = DeviceName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them in one locked step. A setter call that arrives during
        // the pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceName = mDeviceName;
        // The mask 0xc covers the name bit 0x4 and the invalidate bit 0x8. After setDeviceName
        // alone the flags are 0x4, and 0x4 & 0xc = 0x4, so setText runs; a null name is passed
        // through to setText as it is.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceCardNameText, deviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
