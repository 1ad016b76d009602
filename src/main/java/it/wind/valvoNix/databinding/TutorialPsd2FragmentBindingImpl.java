/*
 * Implements the tutorial dialog binding with a dirty-flag bitmask. The setters set one bit each:
 * banner 0x1, dialog 0x2, button text 0x4, title 0x8 and description 0x10. Each setter then
 * notifies observers and requests a rebind. invalidateAll sets 0x20, the only bit that installs
 * the click listeners. executeBindings copies the mask and clears it, then updates only the views
 * whose own bit or 0x20 is set. Clicks on the video button and the close icon go through two
 * OnClickListener callbacks, which call back into _internalCallbackOnClick with source ids 2 and 1
 * and forward to whatever dialog is current at that moment.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class TutorialPsd2FragmentBindingImpl extends TutorialPsd2FragmentBinding implements it.wind.valvoNix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the checkbox is located by its id, at slot 6. Slots 0 to 5 are found by their
        // binding tags.
        sViewsWithIds.put(R.id.checkboxNotShowAgain, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public TutorialPsd2FragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots are: 0 root, 1 title, 2 close icon, 3 banner, 4 description, 5 video
        // button and 6 checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TutorialPsd2FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared on every tag-located view. The checkbox is skipped because it was found
        // by its id, not by a tag.
        this.buttonDialogShowVideo.setTag(null);
        this.dialogClose.setTag(null);
        this.imageViewDialogBanner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewDialogDescription.setTag(null);
        this.textViewDialogTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 2);
        mCallback2 = new it.wind.valvoNix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x20 is enough, because every branch in executeBindings includes that bit,
            // so the next pass rewrites every view and reinstalls the listeners.
            mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the id its setter passes to notifyPropertyChanged. Any unknown id
        // returns false and changes nothing.
        if (11 == variableId) {
            setBanner((java.lang.String) variable);
        }
        else if (28 == variableId) {
            setDialog((it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog) variable);
        }
        else if (13 == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else if (72 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setDescription((android.text.Spannable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable java.lang.String Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setDialog(@Nullable it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // No branch in executeBindings tests 0x2, because the dialog is read when a click
            // happens rather than when views are bound. For example, after setDialog(d) a click on
            // the close icon calls d.dismiss() with no rebind needed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable android.text.Spannable Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // dialog
                it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {












                    dialog.playVideo();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // dialog
                it.wind.valvoNix.helpers.ui.TutorialPSD2Dialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;



                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {












                    dialog.dismiss();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String banner = mBanner;
        java.lang.String buttonText = mButtonText;
        java.lang.String title = mTitle;
        android.text.Spannable description = mDescription;
        // The listeners are set only on a full invalidation. They do not need resetting when the
        // dialog changes, because they look up mDialog at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonDialogShowVideo.setOnClickListener(mCallback3);
            this.dialogClose.setOnClickListener(mCallback2);
        }
        // 0x24 is the button text bit 0x4 plus 0x20. For example, setButtonText alone leaves the
        // mask at 0x4, so only this branch runs and the banner, title and description are not
        // touched.
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonDialogShowVideo, buttonText);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // 0x21 is the banner bit or the invalidate bit. The banner string is handed to the
            // loadImage extension for the banner ImageView.
            it.wind.valvoNix.helpers.extensions.UiExtensions.loadImage(this.imageViewDialogBanner, banner);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // 0x30 is the description bit 0x10 plus 0x20.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDialogDescription, description);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // 0x28 is the title bit 0x8 plus 0x20.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDialogTitle, title);
        }
    }
}
