/*
 * Binds the confirm dialog layout to a ModemSettingManagementBinding: the constructor finds the
 * root constraint layout and five child views by id and hands the children to the superclass. The
 * layout has no variables or expressions, so a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import it.wind.valvoNix.R;

public class ConfirmDialogBindingImpl extends ModemSettingManagementBinding  {

	@Nullable
	public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
	static {
		// Each id maps to its slot in the array built by mapBindings; slot 0 is kept for the root
		// view, so there are six slots in all.
		sViewsWithIds.put(R.id.title, 1);
		sViewsWithIds.put(R.id.text, 2);
		sViewsWithIds.put(it.wind.valvoNix.R.id.text_2, 3);
		sViewsWithIds.put(it.wind.valvoNix.R.id.confirm, 4);
		sViewsWithIds.put(it.wind.valvoNix.R.id.cancel, 5);
	}
	public long mDirtyFlags = -1L;
	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	public ConfirmDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	public ConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the superclass parameter order, not slot order: slot 5 first, then 4,
		// 2, 3 and 1.
		super(bindingComponent, root, 0
			, (android.widget.Button) bindings[5]
			, (android.widget.Button) bindings[4]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[3]
			, (it.wind.dalvara.flows.main.view.widget.DalvaRaTitleWidget) bindings[1]
			);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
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
		// Accepts any variable id and reports it as set, without storing anything.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
