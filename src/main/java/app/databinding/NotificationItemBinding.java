/*
 * Binding for a notification list item that maps eleven views by id into slots and hands them to
 * the superclass, but binds no data. setVariable returns true for any id without storing anything,
 * and executeBindings only clears the dirty flag. The views are reached through the superclass
 * fields; nothing in this class writes to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import it.wind.valvoNix.R;

public class NotificationItemBinding extends NotificationsCenterChatCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout mboundView0;
    public long mDirtyFlags;

    static {
        // Slot numbers 1 to 11 must match the casts in the constructor; slot 0 holds the root
        // LinearLayout.
        sViewsWithIds.put(R.id.layout_foreground, 1);
        sViewsWithIds.put(R.id.top_space, 2);
        sViewsWithIds.put(R.id.image_view_avatar, 3);
        sViewsWithIds.put(R.id.notifications_count, 4);
        sViewsWithIds.put(R.id.widget_count_icon, 5);
        sViewsWithIds.put(R.id.text_view_name, 6);
        sViewsWithIds.put(R.id.text_view_message, 7);
        sViewsWithIds.put(R.id.date, 8);
        sViewsWithIds.put(R.id.arrow_icon, 9);
        sViewsWithIds.put(R.id.bottom_space, 10);
        sViewsWithIds.put(R.id.view_status, 11);
    }

    public NotificationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-entry array: the root at slot 0 and the id-mapped views at slots
        // 1 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[9], (Space) bindings[10], (TextView) bindings[8], (ImageView) bindings[3], (ConstraintLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[6], (Space) bindings[2], (View) bindings[11], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding marker that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it only makes hasPendingBindings report true until
            // executeBindings runs.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id although no variable is stored, so callers see any variable as
        // accepted.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the only work done; no view is updated.
            this.mDirtyFlags = 0;
        }
    }
}
