/*
 * Implements the dashboard device card binding, where only the device name reaches a view.
 * setDeviceName stores the name, sets dirty bit 0x4, notifies id 19 and requests a rebind.
 * executeBindings writes the name into deviceCardNameText when bit 0x4 or the invalidate-all bit
 * 0x8 is set. The connection status and device setters only store their values. The constructor
 * casts nine mapBindings slots into the superclass views, with slot 0 as the LinearLayout root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class FixDashboardDeviceCardBindingImpl extends FixDashboardDeviceCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 are located by id; slot 1, the name text, has no entry and is found through
        // its layout tag.
        sViewsWithIds.put(R.id.modem_card, 2);
        sViewsWithIds.put(R.id.device_card_container, 3);
        sViewsWithIds.put(R.id.device_card_device_image, 4);
        sViewsWithIds.put(R.id.device_card_go_image, 5);
        sViewsWithIds.put(R.id.device_card_line, 6);
        sViewsWithIds.put(R.id.device_card_chip_info, 7);
        sViewsWithIds.put(R.id.device_card_chip_blocked, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FixDashboardDeviceCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FixDashboardDeviceCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Drops the binding tags on the name text and the root once they are mapped.
        this.deviceCardNameText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 14, 18 and 19 route to the three setters. Any other id returns false, and a value of
        // the wrong type throws ClassCastException on the cast.
        if (14 == variableId) {
            setConnectionStatus((String) variable);
        }
        else if (18 == variableId) {
            setDevice((app.cpe.event.DeviceInfo2) variable);
        }
        else if (19 == variableId) {
            setDeviceName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConnectionStatus(@Nullable String ConnectionStatus) {
        // Only stores the value; no dirty bit is set, so no rebind is requested.
        this.mConnectionStatus = ConnectionStatus;
    }
    @Override
    public void setDevice(@Nullable app.cpe.event.DeviceInfo2 Device) {
        this.mDevice = Device;
    }
    @Override
    public void setDeviceName(@Nullable String DeviceName) {
        this.mDeviceName = DeviceName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized(this) {
            // Snapshots and then clears under the lock, so a setter that runs during the pass
            // leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String deviceName = mDeviceName;
        // 0xc is 0x4 | 0x8. Example: the constructor's invalidateAll leaves 0x8, and 0x8 & 0xc =
        // 0x8, so the name is written, as null if none was set yet.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceCardNameText, deviceName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
