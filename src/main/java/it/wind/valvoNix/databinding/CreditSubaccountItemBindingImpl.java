/*
 * Concrete binding for a credit subaccount row. Setting creditZero or subaccount marks bit 0x1 or
 * 0x2 in mDirtyFlags and requests a rebind, and invalidateAll marks 0x4. executeBindings snapshots
 * those bits and, while computing values, ORs further branch bits into its local copy: 0x400 and
 * 0x10000 mean the credit is zero, 0x4000 means the subaccount is limited, and later blocks test
 * them. Text, visibility and the accordion icon follow the subaccount, while colours depend on
 * creditZero and, when it is true, on whether the subaccount is limited.
 */
package it.wind.valvoNix.databinding;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model2.LineSubAccount;

import it.wind.valvoNix.R;
import app.util.ViewUtilsKt;

public class CreditSubaccountItemBindingImpl extends CreditSubaccountItemBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // With both tables null, mapBindings fills its 7 slots from the bound views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit starts set, until the constructor's invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public CreditSubaccountItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CreditSubaccountItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as follows: 1 is textView11 (the name), 2 is value (the amount), 3 is
        // accordionImage, 4 is textView13, 5 is expirationDate and 6 is longDesc. The base
        // constructor's parameter order decides which field each slot lands in.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2]);
        this.accordionImage.setTag(null);
        this.expirationDate.setTag(null);
        this.longDesc.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView11.setTag(null);
        this.textView13.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of the 0x5, 0x6 and 0x7 masks that gate every write, so the first pass
            // writes every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setCreditZero((Boolean) variable);
        } else if (65 == variableId) {
            setSubaccount((LineSubAccount) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCreditZero(@androidx.annotation.Nullable Boolean CreditZero) {
        this.mCreditZero = CreditZero;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSubaccount(@androidx.annotation.Nullable LineSubAccount Subaccount) {
        this.mSubaccount = Subaccount;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock; a setter that runs after this point sets a
        // new bit for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean creditZero = mCreditZero;
        LineSubAccount subaccount = mSubaccount;
        boolean creditZeroBoolean;
        int textView13Color;
        int longDescColor;
        int expirationDateColor;

        // safeUnbox turns a null creditZero into false. The bits ORed in below record which branch
        // was taken; 0x400 and 0x10000, set only when the credit is zero, are what later let the
        // red or grey colour block run.
        if ((dirtyFlags & 0x7L) != 0) {
            creditZeroBoolean = ViewDataBinding.safeUnbox(creditZero);
            if ((dirtyFlags & 0x5L) != 0) {
                if (creditZeroBoolean) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (creditZeroBoolean) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // greyed out when the credit is zero
                textView13Color = creditZeroBoolean ? ViewDataBinding.getColorFromResource(this.textView13, R.color.widget_grey)
                        : ViewDataBinding.getColorFromResource(this.textView13, R.color.black);
                longDescColor = creditZeroBoolean ? ViewDataBinding.getColorFromResource(this.longDesc, R.color.widget_grey)
                        : ViewDataBinding.getColorFromResource(this.longDesc, R.color.black);
                expirationDateColor = creditZeroBoolean ? ViewDataBinding.getColorFromResource(this.expirationDate, R.color.widget_grey)
                        : ViewDataBinding.getColorFromResource(this.expirationDate, R.color.black);
            } else {
                // These colours stay 0 here, but they are only applied under the same 0x5 mask, so
                // the zeros are never written.
                expirationDateColor = 0;
                textView13Color = 0;
                longDescColor = 0;
            }
        } else {
            creditZeroBoolean = false;
            expirationDateColor = 0;
            textView13Color = 0;
            longDescColor = 0;
        }

        java.lang.String expirationDate = null;
        boolean showAccordion;
        Spanned htmlFromHtml;
        java.lang.String formattedExpirationDate;
        int accordionImageVisible;
        java.lang.String formattedAmount;
        java.lang.String name;
        // This block runs when the subaccount changed or on a full invalidation. A null subaccount
        // gives no name or description, a zero amount and showAccordion false, while
        // expirationDate keeps the null from its declaration.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String longDescHtml;
            double amount;
            if (subaccount != null) {
                showAccordion = subaccount.isLimited();
                name = subaccount.getTitleValue();
                amount = subaccount.getCreditValue();
                expirationDate = subaccount.getExpiryDate();
                longDescHtml = subaccount.getDescriptionValue();
            } else {
                name = null;
                longDescHtml = null;
                amount = 0.0;
                showAccordion = false;
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (showAccordion) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showAccordion) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (showAccordion) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // The accordion icon is shown only for a limited subaccount, and the amount is
            // formatted with the root view's context.
            accordionImageVisible = showAccordion ? View.VISIBLE : View.GONE;
            formattedAmount = ViewUtilsKt.formatEuro(amount, getRoot().getContext());
            formattedExpirationDate = ViewUtilsKt.toItalianDate(expirationDate);
            // The description is HTML, so it is converted to a Spanned before binding; a null
            // description stays null and is not passed to Html.fromHtml.
            htmlFromHtml = longDescHtml != null ? Html.fromHtml(longDescHtml) : null;
        } else {
            // When only creditZero changed, showAccordion is left false here; the next block
            // re-reads isLimited, so the colours still follow the subaccount.
            name = null;
            formattedAmount = null;
            htmlFromHtml = null;
            formattedExpirationDate = null;
            showAccordion = false;
            accordionImageVisible = 0;
        }

        int textView11Color;
        int valueColor;
        // This block is entered only when creditZero is true, because bits 0x400 and 0x10000 come
        // from that branch. For example, zero credit on a limited subaccount makes textView11 and
        // value widget_grey, while on an unlimited one both become widget_red.
        if ((dirtyFlags & 0x10400L) != 0) {
            if (subaccount != null) {
                showAccordion = subaccount.isLimited();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (showAccordion) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showAccordion) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (showAccordion) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                textView11Color = showAccordion ? ViewDataBinding.getColorFromResource(this.textView11, R.color.widget_grey)
                        : ViewDataBinding.getColorFromResource(this.textView11, R.color.widget_red);
            } else {
                textView11Color = 0;
            }
            valueColor = (dirtyFlags & 0x400L) != 0
                    ? showAccordion ? ViewDataBinding.getColorFromResource(this.value, R.color.widget_grey)
                    : ViewDataBinding.getColorFromResource(this.value, R.color.widget_red) : 0;
        } else {
            valueColor = 0;
            textView11Color = 0;
        }
        // When the credit is not zero, this replaces the earlier result: value turns orange and
        // textView11 black. With a zero credit, the grey or red choice above is kept, and outside
        // the 0x7 mask neither colour is written.
        if ((dirtyFlags & 0x7L) != 0) {
            if (!creditZeroBoolean) {
                valueColor = ViewDataBinding.getColorFromResource(this.value, R.color.orange);
            }
            if (!creditZeroBoolean) {
                textView11Color = ViewDataBinding.getColorFromResource(this.textView11, R.color.black);
            }
        } else {
            valueColor = 0;
            textView11Color = 0;
        }

        // Bit 0x4000 is set only when the subaccount changed and is limited. A null date counts as
        // not empty and stays visible, while an empty string hides the date.
        long expirationDateEmptyFlag = dirtyFlags & 0x4000L;
        int expirationDateVisible;
        if (expirationDateEmptyFlag != 0) {
            boolean valueBoolean;
            if (expirationDate != null) {
                valueBoolean = expirationDate.isEmpty();
            } else {
                valueBoolean = false;
            }
            if (expirationDateEmptyFlag != 0) {
                dirtyFlags |= valueBoolean ? 0x40000L : 0x20000L;
            }
            expirationDateVisible = valueBoolean ? View.GONE : View.VISIBLE;
        } else {
            expirationDateVisible = 0;
        }
        // For example, a limited subaccount with date text is VISIBLE after the step above, but an
        // unlimited one is set to GONE here whatever its date; textView13 gets the same visibility
        // below.
        long subaccountFlag = dirtyFlags & 0x6L;
        if (subaccountFlag != 0) {
            // the expiration date is only shown with the accordion
            if (!showAccordion) {
                expirationDateVisible = View.GONE;
            }
        } else {
            expirationDateVisible = 0;
        }

        // Texts and visibilities are written only when the subaccount changed or everything was
        // invalidated; a change to creditZero alone updates colours only.
        if (subaccountFlag != 0) {
            this.accordionImage.setVisibility(accordionImageVisible);
            TextViewBindingAdapter.setText(this.expirationDate, formattedExpirationDate);
            this.expirationDate.setVisibility(expirationDateVisible);
            TextViewBindingAdapter.setText(this.longDesc, htmlFromHtml);
            TextViewBindingAdapter.setText(this.textView11, name);
            this.textView13.setVisibility(expirationDateVisible);
            TextViewBindingAdapter.setText(this.value, formattedAmount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.expirationDate.setTextColor(expirationDateColor);
            this.longDesc.setTextColor(longDescColor);
            this.textView13.setTextColor(textView13Color);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.textView11.setTextColor(textView11Color);
            this.value.setTextColor(valueColor);
        }
    }
    // dirty flag
    // flag mapping
    // flag 0 (0x1L): creditZero
    // flag 1 (0x2L): subaccount
    // flag 2 (0x4L): invalidate all
    // higher flags: branches of the conditional expressions
}
