/*
 * Concrete binding for the chatbot button layout. It maps three slots (the constraint layout root,
 * the linear container and the nav bar item included inside it). On a full refresh it sets the
 * item's chatbot icon and badge text and hides the badge. Dirty bits in mDirtyFlags, guarded by
 * this object's lock, record a change event from the item (0x1) and a full refresh (0x2). Only 0x2
 * changes a view, and every pass ends by running the item's own bindings.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class LayoutChatbotButtonBindingImpl extends LayoutChatbotButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: slot 1, the linear container, hosts the single include, which is placed in
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"dalvara_bottom_nav_bar_item"},
            new int[] {2},
            new int[] {R.layout.dalvara_bottom_nav_bar_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutChatbotButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutChatbotButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included item, whose change events arrive in onFieldChange as id 0.
        super(bindingComponent, root, 1
            , (it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mainWindDayContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit only; the item's own bindings are
                // invalidated separately.
                mDirtyFlags = 0x2L;
        }
        chatbotButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatbotButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing: every id and every value is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chatbotButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatbotButton((it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatbotButton(it.wind.valvoNix.databinding.DalvaraBottomNavBarItemBinding ChatbotButton, int fieldId) {
        // Only fieldId 0 sets bit 0x1. executeBindings does not test it, but it keeps
        // hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a bit set during the pass survives for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.chatbotButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_new_chatbot));
            // The badge text comes from a string resource, and the next line sets the badge not to
            // show.
            this.chatbotButton.setBadge(getRoot().getResources().getString(R.string.generic_deep_empty_value));
            this.chatbotButton.setBadgeVisibility(false);
        }
        // Runs the item's pending bindings on every pass, so the icon and badge values set above
        // take effect now.
        executeBindingsOn(chatbotButton);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatbotButton
        flag 1 (0x2L): null
    flag mapping end*/
}
