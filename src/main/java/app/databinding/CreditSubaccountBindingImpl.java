/*
 * Keeps one text view showing the euro-formatted total of a line's sub-accounts, and exposes the
 * rest of the layout as typed views. setLine stores the line, sets dirty bit 0x2 and requests a
 * rebind, while invalidateAll sets 0x4. executeBindings later takes and clears the flags under the
 * lock; if either bit is set, it reads the sub-accounts from the line and writes the formatted
 * amount. setVariable routes two numeric ids to the typed setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Line;
import app.model2.LineSubAccounts;
import app.util.ViewUtilsKt;
import it.wind.valvoNix.R;

public class CreditSubaccountBindingImpl extends FragmentCreditSubaccountBindingBase {

    public static final IncludedLayouts includes = null;
    /**
     * Ids 2 to 13 come from this table; slots 0 and 1 are not listed here, and the constructor
     * clears the tags on the views that land in them.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.main_content, 2);
        viewIds.put(R.id.title_movement, 3);
        viewIds.put(R.id.card_view_date, 4);
        viewIds.put(R.id.card_date, 5);
        viewIds.put(R.id.card_date_title, 6);
        viewIds.put(R.id.separator1, 7);
        viewIds.put(R.id.card_view_usage, 8);
        viewIds.put(R.id.card_usage, 9);
        viewIds.put(R.id.card_usage_title, 10);
        viewIds.put(R.id.separator2, 11);
        viewIds.put(R.id.recyclerView, 12);
        viewIds.put(R.id.bottom_image, 13);
    }

    public CreditSubaccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIds));
    }
    public CreditSubaccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes cardDateAmount, the only view executeBindings writes to.
        super(bindingComponent, root, 0
            , (ImageView) bindings[13]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[10]
            , (CardView) bindings[4]
            , (CardView) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (ScrollView) bindings[2]
            , (RecyclerView) bindings[12]
            , (View) bindings[7]
            , (View) bindings[11]
            , (TextView) bindings[3]
            );
        this.cardDateAmount.setTag(null);
        mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
            // 15 and 31 are the only ids accepted; any other id returns false so the caller knows
            // it was not handled here.
            if (15 == variableId) {
                setCreditZero((Boolean) variable);
            }
            else if (31 == variableId) {
                setLine((Line) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCreditZero(@Nullable Boolean CreditZero) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so setting it
        // alone changes no view in this binding.
        this.mCreditZero = CreditZero;
    }
    @Override
    public void setLine(@Nullable Line Line) {
        this.mLine = Line;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses 31, the same id setVariable maps to setLine, so observers of that property learn it
        // changed.
        notifyPropertyChanged(31);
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
            // Copying and then zeroing under the lock means a setLine that arrives during this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Line line = mLine;
        String lineLineSubAccountsTotalAmount = null;
        LineSubAccounts lineLineSubAccounts = null;

        // 0x6 covers the setLine bit 0x2 and the invalidateAll bit 0x4; for example, right after
        // construction the flags are 0x4, so the amount is written on the first pass.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null line, or a line whose sub-accounts are null, 0.0 is formatted and
                // written instead of skipping the text update.
                if (line != null) {
                    // read line.lineSubAccounts
                    lineLineSubAccounts = line.getLineSubAccountValue();
                }

                // format the sub-account total amount, 0 when there are no sub-accounts
                lineLineSubAccountsTotalAmount = ViewUtilsKt.formatEuro(lineLineSubAccounts != null ? lineLineSubAccounts.getTotalAmountValue() : 0.0, getRoot().getContext());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.cardDateAmount, lineLineSubAccountsTotalAmount);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
