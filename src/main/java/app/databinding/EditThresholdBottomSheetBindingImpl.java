/*
 * Binds the edit threshold bottom sheet layout to FragmentEditThresholdBottomSheetBinding: the
 * constructor finds a root scroll view and eight child views by id and passes the children to the
 * superclass fields. There are no variables or expressions, so invalidating only raises one dirty
 * bit and executeBindings just clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EditThresholdBottomSheetBindingImpl extends FragmentEditThresholdBottomSheetBinding  {

	@Nullable
	public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
	static {
		// These ids fill slots 1 to 8; mapBindings puts the root scroll view in slot 0, so the
		// array it builds has nine entries.
		sViewsWithIds.put(it.wind.valvoNix.R.id.container, 1);
		sViewsWithIds.put(it.wind.valvoNix.R.id.left_guideline, 2);
		sViewsWithIds.put(it.wind.valvoNix.R.id.right_guideline, 3);
		sViewsWithIds.put(it.wind.valvoNix.R.id.bottom_sheet_title, 4);
		sViewsWithIds.put(it.wind.valvoNix.R.id.bottom_sheet_close, 5);
		sViewsWithIds.put(it.wind.valvoNix.R.id.bottomSheetDivider, 6);
		sViewsWithIds.put(it.wind.valvoNix.R.id.edit_threshold_title, 7);
		sViewsWithIds.put(it.wind.valvoNix.R.id.edit_threshold_container, 8);
	}
	public long mDirtyFlags = -1L;
	// views
	@NonNull
	public final android.widget.ScrollView mboundView0;

	public EditThresholdBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	public EditThresholdBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The superclass takes the close image (slot 5) and divider (slot 6) first, then the
		// title, container, threshold container, threshold title and both guidelines; any change
		// here must match its constructor.
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[5]
			, (android.view.View) bindings[6]
			, (android.widget.TextView) bindings[4]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
			, (android.widget.FrameLayout) bindings[8]
			, (android.widget.TextView) bindings[7]
			, (androidx.constraintlayout.widget.Guideline) bindings[2]
			, (androidx.constraintlayout.widget.Guideline) bindings[3]
			);
		this.mboundView0 = (android.widget.ScrollView) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// A nonzero value makes hasPendingBindings report true until executeBindings
				// resets it to 0.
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
