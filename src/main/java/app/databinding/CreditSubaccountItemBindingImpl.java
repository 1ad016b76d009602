/*
 * Fills the views of a credit subaccount row from the bound LineSubAccount and credit-zero flag,
 * and tracks what changed in mDirtyFlags. Each setter stores its value, ORs its bit into
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes a snapshot
 * of the flags, clears them, and recomputes only the view properties whose inputs changed. Bit 0x1
 * is the credit-zero flag, 0x2 the subaccount and 0x4 a full invalidation, so masks 0x5 and 0x6
 * each mean "this input or everything". Higher bits live only in the local copy and record which
 * branch of a condition was taken.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util.ViewUtilsKt;
import it.wind.valvoNix.R;

public class CreditSubaccountItemBindingImpl extends CreditSubaccountItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is looked up by id into slot 7 and is never updated in executeBindings; the
        // other views fill slots 0 to 6.
        sViewsWithIds.put(R.id.movements_item_usages_divider, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CreditSubaccountItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an 8-slot array, indices 0 to 7, which the next
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CreditSubaccountItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to locate views during mapping are cleared, then setRootTag stores this
        // binding on the root.
        this.accordionImage.setTag(null);
        this.expirationDate.setTag(null);
        this.longDesc.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.warningText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones before this body runs;
        // invalidateAll replaces that with 0x4, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing drops any single bits, which is harmless because both
                // input masks, 0x5 and 0x6, include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including a pending full invalidation, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 15 and 38 route to the typed setters, so code that binds by variable id still sets
        // the dirty bits; any other id returns false and changes nothing.
        if (15 == variableId) {
            setCreditZero((Boolean) variable);
        }
        else if (38 == variableId) {
            setSubaccount((app.model2.LineSubAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreditZero(@Nullable Boolean CreditZero) {
        // Only the flag update is synchronized; requestRebind defers the view work to
        // executeBindings.
        this.mCreditZero = CreditZero;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told about property 15, the same id setVariable accepts
        // for this value.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSubaccount(@Nullable app.model2.LineSubAccount Subaccount) {
        this.mSubaccount = Subaccount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock, so a setter that runs during the
        // rest of this method sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean creditZero = mCreditZero;
        app.model2.LineSubAccount subaccount = mSubaccount;
        java.lang.String stringValueSubaccountExpiryDateSubaccountExpiryDateIsEmptyEmptyString = null;
        java.lang.String stringValueSubaccountOpenCreditCreditValueOpenDoubleCreditValueOpenDoubleGetRootContext = null;
        java.lang.String subaccountOpenLongDesc = null;
        android.text.Spanned longDescFromHtmlSubaccountOpenLongDesc = null;
        int longDescAndroidColorBlackLongDescAndroidColorWidgetGrey = 0;
        int warningTextAndroidColorBlackWarningTextAndroidColorWidgetGrey = 0;
        boolean subaccountOpenIsLimited = false;
        java.lang.String subaccountOpenTitleValue = null;
        java.lang.String subaccountOpenExpiryDate = null;
        double subaccountOpenCreditValue = 0.0;
        int accordionImageAndroidViewVisibilitySubaccountOpenIsLimitedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // read ViewDataBinding.safeUnbox(creditZero)
            boolean creditZero_1 = ViewDataBinding.safeUnbox(creditZero);
            if ((dirtyFlags & 0x5L) != 0) {
                if(creditZero_1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

            // A zero credit greys out both the warning and the long description, and otherwise
            // both are black; each color is resolved through its own view.
            warningTextAndroidColorBlackWarningTextAndroidColorWidgetGrey = creditZero_1 ? getColorFromResource(warningText, R.color.widget_grey) : getColorFromResource(warningText, R.color.black);
            longDescAndroidColorBlackLongDescAndroidColorWidgetGrey = creditZero_1 ? getColorFromResource(longDesc, R.color.widget_grey) : getColorFromResource(longDesc, R.color.black);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null subaccount the locals keep their defaults: not limited, credit 0.0 and
            // null strings, so formatEuro receives 0.0 and the accordion image is hidden.
            if (subaccount != null) {
                subaccountOpenIsLimited = subaccount.isLimited();
                subaccountOpenTitleValue = subaccount.getTitleValue();
                subaccountOpenCreditValue = subaccount.getCreditValue();
                subaccountOpenExpiryDate = subaccount.getExpiryDate();
                subaccountOpenLongDesc = subaccount.getDescriptionValue();
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(subaccountOpenIsLimited) {
                        // 0x400 marks the limited case, the only one that needs the expiry-date
                        // emptiness check below; 0x200 marks the not-limited case.
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }

            accordionImageAndroidViewVisibilitySubaccountOpenIsLimitedViewVISIBLEViewGONE = subaccountOpenIsLimited ? View.VISIBLE : View.GONE;
            stringValueSubaccountOpenCreditCreditValueOpenDoubleCreditValueOpenDoubleGetRootContext = ViewUtilsKt.formatEuro(subaccountOpenCreditValue, getRoot().getContext());
            stringValueSubaccountExpiryDateSubaccountExpiryDateIsEmptyEmptyString = ViewUtilsKt.toItalianDate(subaccountOpenExpiryDate);
            longDescFromHtmlSubaccountOpenLongDesc = android.text.Html.fromHtml(subaccountOpenLongDesc);
        }
        boolean subaccountExpiryDateIsEmpty = false;
        int expirationDateAndroidViewVisibilityExpirationDateIsEmptyViewGONEViewVISIBLE = 0;

        // Runs only for a limited subaccount. A null expiry date counts as not empty and leaves
        // the date visible, and only an empty string hides it: limited with "" gives GONE, limited
        // with a non-empty date gives VISIBLE.
        if ((dirtyFlags & 0x400L) != 0) {
            if (subaccountOpenExpiryDate != null) {
                subaccountExpiryDateIsEmpty = subaccountOpenExpiryDate.isEmpty();
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(subaccountExpiryDateIsEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            expirationDateAndroidViewVisibilityExpirationDateIsEmptyViewGONEViewVISIBLE = subaccountExpiryDateIsEmpty ? View.GONE : View.VISIBLE;
        }
        // the expiry date and the warning are shown only for limited subaccounts
        if ((dirtyFlags & 0x6L) != 0) {
            // A subaccount that is not limited skipped the 0x400 block, so its visibility is
            // forced to GONE here.
            if (!subaccountOpenIsLimited) {
                expirationDateAndroidViewVisibilityExpirationDateIsEmptyViewGONEViewVISIBLE = View.GONE;
            }
        }
        else {
            expirationDateAndroidViewVisibilityExpirationDateIsEmptyViewGONEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All subaccount-derived properties are written together. The warning text reuses the
            // expiry-date visibility, so the two appear or vanish as one.
            this.accordionImage.setVisibility(accordionImageAndroidViewVisibilitySubaccountOpenIsLimitedViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expirationDate, stringValueSubaccountExpiryDateSubaccountExpiryDateIsEmptyEmptyString);
            this.expirationDate.setVisibility(expirationDateAndroidViewVisibilityExpirationDateIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.longDesc, longDescFromHtmlSubaccountOpenLongDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, subaccountOpenTitleValue);
            this.warningText.setVisibility(expirationDateAndroidViewVisibilityExpirationDateIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, stringValueSubaccountOpenCreditCreditValueOpenDoubleCreditValueOpenDoubleGetRootContext);
        }
        // Colors are applied on their own, so a change to the credit flag alone, such as
        // setCreditZero(true) giving dirty bits 0x1, recolors the two texts without touching text
        // or visibility.
        if ((dirtyFlags & 0x5L) != 0) {
            this.longDesc.setTextColor(longDescAndroidColorBlackLongDescAndroidColorWidgetGrey);
            this.warningText.setTextColor(warningTextAndroidColorBlackWarningTextAndroidColorWidgetGrey);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
