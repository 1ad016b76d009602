/*
 * Concrete binding for the sub-account credit layout. Each setter stores its value, sets its own
 * dirty bit, notifies observers with its id and asks for a rebind. executeBindings later takes and
 * clears the flags under the lock, then recomputes only the view properties whose inputs changed.
 * creditZero drives the colors of two text views and the visibility of the message, line drives
 * the euro amount text, and the full-rebind bit also pushes fixed colors, drawables and strings
 * into the included thank-you page. The included binding is invalidated, given the lifecycle
 * owner, checked for pending work and executed along with this one.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.lifecycle.LifecycleOwner;

import app.model2.Line;
import app.model2.LineSubAccounts;
import app.util.ViewUtilsKt;

import it.wind.valvoNix.R;

public class FragmentCreditSubaccountBindingImpl extends FragmentCreditSubaccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array that mapBindings fills has ten slots; the include entry for slot 0 places the
        // thank_you_page layout in slot 5 as a ThankYouPageBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"thank_you_page"},
            new int[] {5},
            new int[] {R.layout.thank_you_page});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 6 to 9 are looked up by these ids; slots 0 to 3 and the include at 5 are
        // filled without an id entry.
        sViewsWithIds.put(R.id.credit_zero_inner, 4);
        sViewsWithIds.put(R.id.main_content, 6);
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.bottom_image, 9);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentCreditSubaccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCreditSubaccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0, the field that onFieldChange routes to
        // onChangeThankYou.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (it.wind.valvoNix.databinding.ThankYouPageBinding) bindings[5]
            );
        // Clears the tags on the root and on the three views that take bound values, once each is
        // held in a field.
        this.creditZeroMessage.setTag(null);
        this.mainContainer.setTag(null);
        // Slot 3 is kept as a private field because the base class has no field for it; it shows
        // the credit amount and follows the same color rule as textView10.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.textView10.setTag(null);
        setRootTag(root);
        // Called after every field is set, because invalidateAll uses thankYou and the pass it
        // schedules reads the view fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the field's all-ones start value with only the full-rebind bit 0x8,
                // which falls inside the 0xa, 0xc and 0x8 masks, so the next pass recomputes every
                // expression.
                mDirtyFlags = 0x8L;
        }
        // The included page is reset as well, so its own bindings are recomputed too.
        thankYou.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work that is pending only in the included page still counts as pending here.
        if (thankYou.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids not handled here return false, so the caller knows the variable was not applied; a
        // value of the wrong type throws ClassCastException at the cast.
        if (21 == variableId) {
            setCreditZero((java.lang.Boolean) variable);
        }
        else if (48 == variableId) {
            setLine((Line) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreditZero(@Nullable java.lang.Boolean CreditZero) {
        this.mCreditZero = CreditZero;
        synchronized(this) {
            // The lock guards mDirtyFlags against executeBindings, which reads and clears the
            // flags under the same lock.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included page uses the same lifecycle owner as this binding.
        thankYou.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setLine(@Nullable Line Line) {
        this.mLine = Line;
        synchronized(this) {
            // Bit 0x4 falls in the 0xc mask but not in 0xa, so a new line recomputes only the
            // amount text and not the colors or visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThankYou((it.wind.valvoNix.databinding.ThankYouPageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThankYou(it.wind.valvoNix.databinding.ThankYouPageBinding ThankYou, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other id returns false and marks
        // nothing.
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
        synchronized(this) {
            // Flags are copied and cleared together, so a setter that runs during this pass sets a
            // fresh bit and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean creditZero = mCreditZero;
        double creditAvailableH = 0.0;
        java.lang.String creditText = null;
        int creditZeroMessageVisibility = 0;
        int mboundView3TextColor = 0;
        Line line = mLine;
        LineSubAccounts creditAvailable = null;
        int textView10TextColor = 0;


        // 0xa is creditZero (0x2) or a full rebind (0x8). For example, true gives grey text with
        // the message VISIBLE. False or null gives black text with it GONE.
        if ((dirtyFlags & 0xaL) != 0) {
                    // read ViewDataBinding.safeUnbox(CreditZero)
                    boolean creditZeroValue = ViewDataBinding.safeUnbox(creditZero);
            if((dirtyFlags & 0xaL) != 0) {
                if(creditZeroValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

                    // read creditZero ? @color/widget_grey : @color/black
                    textView10TextColor = ((creditZeroValue) ? (getColorFromResource(textView10, R.color.widget_grey)) : (getColorFromResource(textView10, R.color.black)));
                    // read creditZero ? @color/widget_grey : @color/black
                    mboundView3TextColor = ((creditZeroValue) ? (getColorFromResource(mboundView3, R.color.widget_grey)) : (getColorFromResource(mboundView3, R.color.black)));
                    // read creditZero ? View.VISIBLE : View.GONE
                    creditZeroMessageVisibility = ((creditZeroValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {



                    // read line.lineSubAccountValue
                    creditAvailable = (line != null) ? line.getLineSubAccountValue() : null;

                    // If line or its sub-accounts are null, creditAvailableH stays 0.0. formatEuro still
                    // runs, so the text is never left blank.
                    if (creditAvailable != null) {
                            // read line.lineSubAccountValue.totalAmountValue
                            creditAvailableH = creditAvailable.getTotalAmountValue();
                    }

                    // read ViewUtilsKt.formatEuro(totalAmountValue, context)
                    creditText = ViewUtilsKt.formatEuro(creditAvailableH, getRoot().getContext());
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.creditZeroMessage.setVisibility(creditZeroMessageVisibility);
            this.mboundView3.setTextColor(mboundView3TextColor);
            this.textView10.setTextColor(textView10TextColor);
        }
        // Example: a Line whose sub-accounts total 12.5 passes 12.5 to formatEuro; setting only
        // creditZero leaves this text untouched, since bit 0x2 is outside 0xc.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, creditText);
        }
        // Only the full-rebind bit applies these fixed resources, because none of them depend on
        // creditZero or line.
        if ((dirtyFlags & 0x8L) != 0) {

            this.thankYou.setBackColor(Converters.convertColorToDrawable(getColorFromResource(getRoot(), R.color.orange)));
            this.thankYou.setButtonBack(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.rounded_corners_blue_button));
            this.thankYou.setButtonText(getRoot().getResources().getString(R.string.subaccount_come_back));
            this.thankYou.setButtonTextColor(getColorFromResource(getRoot(), R.color.white));
            this.thankYou.setHeaderColor(getColorFromResource(getRoot(), R.color.white));
            this.thankYou.setHeaderText(getRoot().getResources().getString(R.string.subaccount_thank_you_page_header));
            this.thankYou.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.onda_typ));
            this.thankYou.setMessageColor(getColorFromResource(getRoot(), R.color.white));
            this.thankYou.setMessageText(getRoot().getResources().getString(R.string.subaccount_thank_you_page_text));
        }
        // Runs on every pass after the setters above, so the values just given to the page are
        // applied in this same pass.
        executeBindingsOn(thankYou);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): thankYou
        flag 1 (0x2L): creditZero
        flag 2 (0x4L): line
        flag 3 (0x8L): null
        flags 4, 6, 8 (0x10L, 0x40L, 0x100L): !creditZero
        flags 5, 7, 9 (0x20L, 0x80L, 0x200L): creditZero
    flag mapping end*/
}
