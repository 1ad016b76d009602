/*
 * Keeps the selection bar in step with a SolroNoFragment through bits in dirtyFlags. setFragment
 * and changes to the fragment's selectionMode LiveData set bits and request a rebind.
 * executeBindings then reads and clears the bits under the object lock, moves the LiveData
 * observer to the current fragment and sets the bar's visibility; on a full rebind it also
 * attaches the click listeners. Each click reaches _internalCallbackOnClick with a source id, and
 * the handler looks up the fragment at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.archived.SolroNoFragment;
import it.wind.valvoNix.R;
import it.wind.valvoNix.generated.callback.OnClickListener;

/**
 * Binds the selection mode bar of the archived chat list (fragment_archived_chat_list) to a
 * SolroNoFragment. The bar shows only while the fragment's selectionMode holds true, and six click
 * listeners route to its cancel (exit selection mode), remove and done (save the order) actions.
 */
public class SelectionModeBinding extends SolroNoBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the view ids that need no markup lookup to slots 8, 9 and 10 of the 11-slot array that
     * mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    // 1: selection mode LiveData changed, 2: fragment set, 4: full rebind
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView imageViewLine1;
    @NonNull
    public final ImageView imageViewLine2;
    @NonNull
    public final ImageView imageViewLine3;
    /**
     * Built once in the constructor and attached only when bit 4 is set. They call back into this
     * binding rather than into a fragment, so a later setFragment needs no re-attachment.
     */
    @Nullable
    public final View.OnClickListener textViewDoneClickListener;
    @Nullable
    public final View.OnClickListener textViewRemoveClickListener;
    @Nullable
    public final View.OnClickListener imageViewLine3ClickListener;
    @Nullable
    public final View.OnClickListener textViewCancelClickListener;
    @Nullable
    public final View.OnClickListener imageViewLine2ClickListener;
    @Nullable
    public final View.OnClickListener imageViewLine1ClickListener;

    static {
        viewIdToIndex.put(R.id.chatLists, 8);
        viewIdToIndex.put(R.id.image_view_line1, 9);
        viewIdToIndex.put(R.id.image_view_line2, 10);
    }

    public SelectionModeBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings collects the layout's views into an 11-element array, and the second
        // constructor then picks them out by index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, includedLayouts, viewIdToIndex));
    }

    public SelectionModeBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Going by viewIdToIndex, bindings[8] is the chatLists RecyclerView, and bindings[9] and
        // [10] are the views with ids image_view_line1 and image_view_line2. The superclass stores
        // these and the other passed views in fields such as constraintLayoutActions and the three
        // text views.
        super(component, view, 1, (RecyclerView) bindings[8], (ConstraintLayout) bindings[1], (ImageView) bindings[9], (ImageView) bindings[10], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[5]);
        constraintLayoutActions.setTag(null);
        container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        imageViewLine1 = (ImageView) bindings[2];
        imageViewLine1.setTag(null);
        imageViewLine2 = (ImageView) bindings[4];
        imageViewLine2.setTag(null);
        imageViewLine3 = (ImageView) bindings[6];
        imageViewLine3.setTag(null);
        textViewCancel.setTag(null);
        textViewDone.setTag(null);
        textViewRemove.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding on that root
        // finds this instance.
        setRootTag(view);
        // Each icon shares an action with its label. Ids 1 and 2 cancel, 3 and 4 remove, and 5
        // and 6 save the order; see _internalCallbackOnClick.
        textViewDoneClickListener = new OnClickListener(this, 6);
        textViewRemoveClickListener = new OnClickListener(this, 4);
        imageViewLine3ClickListener = new OnClickListener(this, 5);
        textViewCancelClickListener = new OnClickListener(this, 2);
        imageViewLine2ClickListener = new OnClickListener(this, 3);
        imageViewLine1ClickListener = new OnClickListener(this, 1);
        // Runs last so the listener fields already exist when the first executeBindings attaches
        // them; it also narrows dirtyFlags from its starting -1 (all bits set) to 4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 4 alone is enough, because it passes both the
            // visibility check (mask 7) and the listener check (mask 4).
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object _viewModel, int i) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 is the only one this class registers, through
                // updateLiveDataRegistration(0, ...) in executeBindings.
                return onViewModelLiveDataChange((MutableLiveData<Boolean>) _viewModel, i);
            }
        }
        return false;
    }

    public final boolean onViewModelLiveDataChange(MutableLiveData<Boolean> viewModelSelectionMode, int fieldId) {
        switch (fieldId) {
            // LiveData observers report fieldId 0 for any value change. Returning true tells the
            // framework to schedule executeBindings.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits inside one lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<Boolean> bindingSelectionModeGet = null;
        boolean androidBooleanViewModelSelectionModeGet = false;
        SolroNoFragment viewModel = mFragment;

        // Mask 7 matches any of the three bits. For example, flags equal to 2 after setFragment
        // enter this block but skip the listener block below.
        if ((dirtyFlags & 7L) != 0) {

            if (viewModel != null) {
                bindingSelectionModeGet = viewModel.selectionMode;
            }
            // Re-registering on each pass moves the observer off an old fragment's LiveData and
            // onto the new one, or drops it when the fragment or its LiveData is null.
            updateLiveDataRegistration(0, bindingSelectionModeGet);

            // safeUnbox turns null into false, so a missing fragment, missing LiveData or unset
            // value all end up passing false to setVisibleOrGone.
            androidBooleanViewModelSelectionModeGet = ViewDataBinding.safeUnbox(bindingSelectionModeGet != null ? bindingSelectionModeGet.getValue() : null);
        }
        if ((dirtyFlags & 7L) != 0) {
            SolroNoFragment.setVisibleOrGone(this.constraintLayoutActions, androidBooleanViewModelSelectionModeGet);
        }
        // Listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 4L) != 0) {
            this.imageViewLine1.setOnClickListener(imageViewLine1ClickListener);
            this.imageViewLine2.setOnClickListener(imageViewLine2ClickListener);
            this.imageViewLine3.setOnClickListener(imageViewLine3ClickListener);
            textViewCancel.setOnClickListener(textViewCancelClickListener);
            textViewDone.setOnClickListener(textViewDoneClickListener);
            textViewRemove.setOnClickListener(textViewRemoveClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the same id that setFragment announces. Any other id returns false, so the caller
        // knows this binding has no such variable.
        if (23 == variableId) {
            setFragment((SolroNoFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable SolroNoFragment fragment) {
        // The fragment is stored before the bit is set and the rebind requested, so
        // executeBindings reads the new fragment.
        this.mFragment = fragment;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Tells observers of this binding that the fragment variable changed.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        switch (sourceId) {

            case 1:
                {
                    // mFragment is read when the click happens, so a click before setFragment, or
                    // after it has been set to null, does nothing.
                    SolroNoFragment viewModel = mFragment;
                    boolean androidBooleanViewModelNotNullUnknown = (viewModel) != (null);
                    if (androidBooleanViewModelNotNullUnknown) {
                        viewModel.exitSelectionMode();
                    }
                    break;
                }
            case 2:
                {
                    SolroNoFragment viewModel = mFragment;
                    boolean androidBooleanViewModelNotNullUnknown = (viewModel) != (null);
                    if (androidBooleanViewModelNotNullUnknown) {
                        viewModel.exitSelectionMode();
                    }
                    break;
                }
            case 3:
                {
                    SolroNoFragment viewModel = mFragment;
                    boolean androidBooleanViewModelNotNullUnknown = (viewModel) != (null);
                    if (androidBooleanViewModelNotNullUnknown) {
                        // The remove actions only open the dialog; the removal itself is left to
                        // the fragment.
                        viewModel.showRemoveConversationsDialog();
                    }
                    break;
                }
            case 4:
                {
                    SolroNoFragment viewModel = mFragment;
                    boolean androidBooleanViewModelNotNullUnknown = (viewModel) != (null);
                    if (androidBooleanViewModelNotNullUnknown) {
                        viewModel.showRemoveConversationsDialog();
                    }
                    break;
                }
            case 5:
                {
                    SolroNoFragment viewModel = mFragment;
                    boolean androidBooleanViewModelNotNullUnknown = (viewModel) != (null);
                    if (androidBooleanViewModelNotNullUnknown) {
                        viewModel.persistChannelOrder();
                    }
                    break;
                }
            case 6:
                {
                    SolroNoFragment viewModel = mFragment;
                    boolean androidBooleanViewModelNotNullUnknown = (viewModel) != (null);
                    if (androidBooleanViewModelNotNullUnknown) {
                        viewModel.persistChannelOrder();
                    }
                    break;
                }
        }
    }
}
