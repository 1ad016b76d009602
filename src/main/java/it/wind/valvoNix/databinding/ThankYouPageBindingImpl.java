/*
 * Pushes nine bindable values onto the thank-you page: background Drawables for the root and
 * button, text and colours for the header, message and button, and the page image. Each setter
 * stores its value, sets one bit in mDirtyFlags, notifies listeners under its id and requests a
 * rebind. executeBindings reads and clears the mask under the lock, then updates a view only when
 * its variable's bit or the full-rebind bit 0x200 is set. invalidateAll at the end of the
 * constructor makes the first pass write every view.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ThankYouPageBindingImpl extends ThankYouPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ThankYouPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root layout, 1 the image, 2 the header text, 3 the message text and 4
        // the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ThankYouPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.button.setTag(null);
        this.imageView5.setTag(null);
        // The root is cast from slot 0 here, since the base constructor takes only the four public
        // views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView12.setTag(null);
        this.textView14.setTag(null);
        // With the tags cleared, setRootTag ties this binding to root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with only 0x200, which every mask in
                // executeBindings includes, so all nine view updates run.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a setter or invalidateAll has run since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids as generated for this layout
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids not listed return false with nothing changed; a value of the wrong type fails its
        // cast.
        if (37 == variableId) {
            setImage((android.graphics.drawable.Drawable) variable);
        }
        else if (14 == variableId) {
            // (int) on an Object casts to Integer and unboxes, so a null value throws
            // NullPointerException and a non-Integer throws ClassCastException; the same holds for
            // the other int colours.
            setButtonTextColor((int) variable);
        }
        else if (12 == variableId) {
            setButtonBack((android.graphics.drawable.Drawable) variable);
        }
        else if (50 == variableId) {
            setMessageColor((int) variable);
        }
        else if (6 == variableId) {
            setBackColor((android.graphics.drawable.Drawable) variable);
        }
        else if (13 == variableId) {
            setButtonText((String) variable);
        }
        else if (35 == variableId) {
            setHeaderText((String) variable);
        }
        else if (51 == variableId) {
            setMessageText((String) variable);
        }
        else if (34 == variableId) {
            setHeaderColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageText(@Nullable String MessageText) {
        this.mMessageText = MessageText;
        synchronized(this) {
            // Bit assignment: 0x1 image, 0x2 button text colour, 0x4 button background, 0x8
            // message colour, 0x10 page background, 0x20 button text, 0x40 header text, 0x80
            // message text, 0x100 header colour; 0x80 is the message text.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(51);
        // Only the view whose mask includes 0x80 is updated on the next pass.
        super.requestRebind();
    }
    @Override
    public void setHeaderColor(int HeaderColor) {
        this.mHeaderColor = HeaderColor;
        synchronized(this) {
            // Bit 0x100, the highest variable bit, just below the full-rebind bit 0x200.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setHeaderText(@Nullable String HeaderText) {
        this.mHeaderText = HeaderText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setBackColor(@Nullable android.graphics.drawable.Drawable BackColor) {
        this.mBackColor = BackColor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setMessageColor(int MessageColor) {
        this.mMessageColor = MessageColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setButtonBack(@Nullable android.graphics.drawable.Drawable ButtonBack) {
        this.mButtonBack = ButtonBack;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setImage(@Nullable android.graphics.drawable.Drawable Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setButtonTextColor(int ButtonTextColor) {
        this.mButtonTextColor = ButtonTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen in one locked step, so a setter running after this starts a
            // new pass rather than losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals snapshot every field, so this pass uses one consistent set of values.
        android.graphics.drawable.Drawable image = mImage;
        int buttonTextColor = mButtonTextColor;
        android.graphics.drawable.Drawable buttonBack = mButtonBack;
        int messageColor = mMessageColor;
        android.graphics.drawable.Drawable backColor = mBackColor;
        String buttonText = mButtonText;
        String headerText = mHeaderText;
        String messageText = mMessageText;
        int headerColor = mHeaderColor;

        // Each mask is one variable bit OR-ed with 0x200. E.g. after setHeaderColor only 0x100 is
        // set: 0x300 matches and textView12 is recoloured, while 0x240 does not, so the header
        // text is left alone.
        if ((dirtyFlags & 0x204L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.button, buttonBack);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, buttonText);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // A colour never set is still 0, so the first full rebind sets that value, which as
            // ARGB is fully transparent.
            this.button.setTextColor(buttonTextColor);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView5, image);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // The page background uses the Drawable from setBackColor; a null value is passed on
            // to the adapter.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, backColor);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, headerText);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // textView12 takes both the header text and the header colour.
            this.textView12.setTextColor(headerColor);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, messageText);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // textView14 takes both the message text and the message colour.
            this.textView14.setTextColor(messageColor);
        }
    }
    // one bit per variable; 0x200L requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
