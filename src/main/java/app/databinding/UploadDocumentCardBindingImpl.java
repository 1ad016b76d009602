/*
 * Concrete binding for fragment_upload_document_card that pushes its four properties into views.
 * Each setter stores its value, sets its own dirty bit, notifies listeners with the property id
 * and requests a rebind. executeBindings later takes a snapshot of the bits, clears them and
 * updates only the views whose property bit, or the all-views bit 0x10, is set. setVariable maps
 * ids 10, 9, 34 and 8 to the cardTitle, cardImage, pageTitle and cardDescription setters, and each
 * setter notifies with that same id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class UploadDocumentCardBindingImpl extends UploadDocumentCardBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only action_button is found by id; mapBindings fills slots 1 to 4 from the views' tags,
     * which the constructor then clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 5);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView1;

    public UploadDocumentCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the tagged views at 1 to 4 and action_button at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public UploadDocumentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[1]
            );
        // The NestedScrollView root sits in slot 0 despite the field name mboundView1.
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView1.setTag(null);
        this.uploadDocumentCardImage.setTag(null);
        this.uploadDocumentCardSubtitle.setTag(null);
        this.uploadDocumentCardTitle.setTag(null);
        this.uploadDocumentTitle.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x10, so the first executeBindings writes all four properties, still
        // null, into their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x10 on its own already selects every view in
                // executeBindings.
                mDirtyFlags = 0x10L;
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
        if (10 == variableId) {
            setCardTitle((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setCardImage((android.graphics.drawable.Drawable) variable);
        }
        else if (34 == variableId) {
            setPageTitle((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setCardDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardDescription(@Nullable java.lang.String CardDescription) {
        this.cardDescription = CardDescription;
        // The field is written before the bit is set under the lock, so the executeBindings pass
        // that sees the bit also sees the new value.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setCardImage(@Nullable android.graphics.drawable.Drawable CardImageId) {
        this.cardImage = CardImageId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setCardTitle(@Nullable java.lang.String CardTitle) {
        this.cardTitle = CardTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setPageTitle(@Nullable java.lang.String PageTitle) {
        this.pageTitle = PageTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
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
            // Copying and clearing under the lock means a setter that runs while views are being
            // updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardTitle = this.cardTitle;
        android.graphics.drawable.Drawable cardImage = this.cardImage;
        java.lang.String pageTitle = this.pageTitle;
        java.lang.String cardDescription = this.cardDescription;
        // Each mask joins one property bit with 0x10. After only setCardTitle the flags are 0x1:
        // 0x1 & 0x11 is nonzero, so the title is updated, while 0x1 & 0x12 is zero, so the image
        // is left alone.
        long dirtyFlagsEx = (dirtyFlags & 0x11L);
        long dirtyFlagsEx0 = (dirtyFlags & 0x14L);
        long dirtyFlagsEx1 = (dirtyFlags & 0x18L);

        if ((dirtyFlags & 0x12L) != 0) {
            // cardImage is applied as the background of uploadDocumentCardImage, not as its image
            // source; a null drawable removes the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.uploadDocumentCardImage, cardImage);
        }
        if (dirtyFlagsEx1 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadDocumentCardSubtitle, cardDescription);
        }
        if (dirtyFlagsEx != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadDocumentCardTitle, cardTitle);
        }
        if (dirtyFlagsEx0 != 0) {
            this.uploadDocumentTitle.setTitle(pageTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardTitle
        flag 1 (0x2L): cardImage
        flag 2 (0x4L): pageTitle
        flag 3 (0x8L): cardDescription
        flag 4 (0x10L): null
    flag mapping end*/
}
