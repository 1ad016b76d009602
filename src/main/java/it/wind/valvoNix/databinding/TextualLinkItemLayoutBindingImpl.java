/*
 * Binds one string, the label, into the text view of a link item, parsing it as HTML before
 * display. setLabel stores the string, sets dirty bit 0x1, notifies listeners and requests a
 * rebind. executeBindings reads and clears the mask under the lock and, when bit 0x1 or the
 * full-rebind bit 0x2 is set, runs Html.fromHtml on the label and sets the result on the text
 * view.
 */
package it.wind.valvoNix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TextualLinkItemLayoutBindingImpl extends TextualLinkItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TextualLinkItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the LinearLayout wrapper and 1 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextualLinkItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.layoutWrapper.setTag(null);
        this.textview.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply the label even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with only 0x2, which the 0x3 test in
                // executeBindings accepts, forcing the text to be set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means setLabel or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 38 is the generated id of the label variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is ignored and reported with false; a non-String value fails the cast.
        if (38 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings so this bit cannot slip
            // between read and reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with 0 observed fields, so there are no field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen in one locked step; a later setLabel sets the bit again and
            // schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Label = mLabel;
        android.text.Spanned androidxDatabindingViewDataBindingSafeUnboxTextviewAndroidTextHtmlFromHtmlLabel = null;

        // 0x3 is the label bit or full rebind. The label is parsed as HTML, so markup turns into
        // spans: e.g. "<b>Hi</b>" shows "Hi" in bold, and a literal "<" in plain text is treated
        // as markup.
        if ((dirtyFlags & 0x3L) != 0) {
                // read android.text.Html.fromHtml(label)
                androidxDatabindingViewDataBindingSafeUnboxTextviewAndroidTextHtmlFromHtmlLabel = android.text.Html.fromHtml(Label);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The view gets the parsed Spanned, not the raw string that getLabel returns.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textview, androidxDatabindingViewDataBindingSafeUnboxTextviewAndroidTextHtmlFromHtmlLabel);
        }
    }
    // bit 0x1L is the label; 0x2L requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
