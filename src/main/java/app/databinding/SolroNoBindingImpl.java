/*
 * Connects the archived chat list layout to its fragment. The views are found once through
 * mapBindings, click listeners are attached on the first binding pass, and the action area's
 * visibility follows the fragment's selectionMode LiveData. setFragment, a LiveData change and
 * invalidateAll each set a bit in mDirtyFlags and ask for a rebind; executeBindings then takes and
 * clears the bits under the lock and redoes only the work those bits cover. Clicks come back
 * through _internalCallbackOnClick, which reads the current fragment at click time, so a fragment
 * set after the listeners were attached still receives them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import it.wind.valvoNix.R;

/**
 * Binds the archived chat list layout to an SolroNoFragment. Six clickable views share
 * one callback, told apart by source id.
 */
public class SolroNoBindingImpl extends SolroNoBinding implements it.wind.valvoNix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of the three views that mapBindings finds by id to their slots 8, 9
     * and 10 in the eleven-slot bindings array; slots 0 to 7 hold the other views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chatLists, 8);
        sViewsWithIds.put(R.id.image_view_line1, 9);
        sViewsWithIds.put(R.id.image_view_line2, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slots 2, 4 and 6 have no public field in SolroNoBinding, so they are kept here only to
     * receive click listeners.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback9;
    /**
     * Each listener wraps this binding with one source id, and the field number is three above
     * that id: mCallback7 reports id 4 and mCallback4 reports id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;

    /**
     * Used by SolroNoBinding.inflate; mapBindings walks the inflated root and fills an array of
     * eleven views, which the private constructor then unpacks.
     */
    public SolroNoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order in the super call must match the SolroNoBinding constructor's parameters:
     * slot 8 is chatLists, 1 the action area, 9 and 10 the line images, 3 cancel, 7 done and 5
     * remove.
     */
    private SolroNoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the selectionMode LiveData, registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag each bound view carried for the lookup; the views found by id (slots 8 to
        // 10) are left untouched.
        this.constraintLayoutActions.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.textViewCancel.setTag(null);
        this.textViewDone.setTag(null);
        this.textViewRemove.setTag(null);
        // Stores this binding on the root view so the data-binding library can find it from that
        // view later.
        setRootTag(root);
        // listeners
        mCallback9 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 6);
        mCallback7 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 4);
        mCallback8 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 5);
        mCallback5 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 2);
        mCallback6 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 3);
        mCallback4 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 1);
        // Marks the whole layout dirty so the first pass sets the listeners and runs setVisibleOrGone.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing into them, leaving only 0x4, the whole-layout bit.
     * Because 0x4 falls inside the 0x7 mask, the next pass still re-reads selectionMode and
     * re-runs the visibility call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts, so this stays true after a setter call or a LiveData change until
     * executeBindings clears the flags.
     */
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
     * Only variable id 33 is accepted, and it is routed to setFragment. For any other id nothing
     * changes, and false tells the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setFragment((app.chat.archived.SolroNoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, then calls notifyPropertyChanged with the same id 33 that setVariable accepts.
     * A null fragment is allowed, and the next pass then stops observing any selectionMode.
     */
    @Override
    public void setFragment(@Nullable app.chat.archived.SolroNoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * ViewDataBinding calls this when a registered observable changes. Slot 0 is the only
     * registered field, so every other slot returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentSelectionModeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 stands for the whole value. Only then is bit 0x1 set and true returned, which
     * makes the base class schedule a rebind.
     */
    private boolean onChangeFragmentSelectionModeEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FragmentSelectionModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and clears them under the lock, so a change arriving during the pass sets
     * fresh bits and gets its own later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> fragmentSelectionModeEnabled = null;
        app.chat.archived.SolroNoFragment fragment = mFragment;
        boolean fragmentSelectionModeEnabledGetValue = false;

        // Example: after setFragment only bit 0x2 is set. 0x2 & 0x7 is non-zero, so selectionMode
        // is read from the new fragment and observed, while the 0x4 listener block below is
        // skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read Fragment.selectionMode
                    fragmentSelectionModeEnabled = (fragment != null) ? fragment.selectionMode : null;
                    // Registers the current LiveData in slot 0 and drops the one from a previous
                    // fragment, so only the present fragment's selectionMode can raise bit 0x1.
                    updateLiveDataRegistration(0, fragmentSelectionModeEnabled);
                    // read ViewDataBinding.safeUnbox(Fragment.selectionMode.getValue())
                    fragmentSelectionModeEnabledGetValue = ViewDataBinding.safeUnbox((fragmentSelectionModeEnabled != null) ? fragmentSelectionModeEnabled.getValue() : null);
        }
        // Uses the value read above. With no fragment, or a null LiveData value, safeUnbox yields
        // false, so setVisibleOrGone receives false.
        if ((dirtyFlags & 0x7L) != 0) {

            app.chat.archived.SolroNoFragment.setVisibleOrGone(this.constraintLayoutActions, fragmentSelectionModeEnabledGetValue);
        }
        // Only the whole-layout bit attaches listeners, so this block runs on the first pass and
        // after invalidateAll, not on every fragment or LiveData change.
        if ((dirtyFlags & 0x4L) != 0) {

            // Pairs: view 2 and textViewCancel call exitSelectionMode (ids 1, 2). View 4 and textViewRemove
            // call showRemoveConversationsDialog (ids 3, 4). View 6 and textViewDone call persistChannelOrder (ids 5, 6).
            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback6);
            this.mboundView6.setOnClickListener(mCallback8);
            this.textViewCancel.setOnClickListener(mCallback5);
            this.textViewDone.setOnClickListener(mCallback9);
            this.textViewRemove.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the id each listener was built with. A click while no fragment is set does
        // nothing, and an id outside 1 to 6 matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment
                app.chat.archived.SolroNoFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.exitSelectionMode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                app.chat.archived.SolroNoFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.exitSelectionMode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment
                app.chat.archived.SolroNoFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.showRemoveConversationsDialog();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // fragment
                app.chat.archived.SolroNoFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.showRemoveConversationsDialog();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment
                app.chat.archived.SolroNoFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.persistChannelOrder();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // fragment
                app.chat.archived.SolroNoFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.persistChannelOrder();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.selectionMode
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
