/*
 * Implements the tutorial PSD2 binding: setters store banner, dialog, button text, title and
 * description, each raising its own dirty bit, and executeBindings pushes only the changed values
 * into the views. Bit 0x20 marks a full invalidation and is part of every mask, so the first pass
 * after construction writes all the views and attaches the two click listeners. Clicks on the
 * close image and on the show video button act on the dialog field as it is when the click
 * happens.
 */
package app.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.generated.callback.OnClickListener;
import it.wind.valvoNix.R;

/**
 * Clicks from both listeners come back through _internalCallbackOnClick with a source id.
 */
public class TutorialPsd2FragmentBindingImpl extends TutorialPsd2FragmentBinding implements OnClickListener.Listener {
	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// Only the checkbox is found by id, in slot 6; slots 1 to 5 are tagged views found through
		// their binding tags, and slot 0 is the root.
		sViewsWithIds.put(R.id.checkboxNotShowAgain,6);
	}
	public long mDirtyFlags = -1L;
	// views
	@NonNull
	public final ConstraintLayout mboundView0;
	/**
	 * Created once in the constructor with source id 2, while mCallback6 carries id 1; both are
	 * attached only on the full-invalidation pass.
	 */
	@Nullable
	public final View.OnClickListener mCallback7;
	@Nullable
	public final View.OnClickListener mCallback6;

	public TutorialPsd2FragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull
	View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}
	public TutorialPsd2FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
											View root,
											Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.Button) bindings[5]
			, (android.widget.CheckBox) bindings[6]
			, (android.widget.ImageView) bindings[2]
			, (android.widget.ImageView) bindings[3]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[1]
			);
		this.showVideoButton.setTag(null);
		this.closeImage.setTag(null);
		this.bannerImage.setTag(null);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.descriptionText.setTag(null);
		this.titleText.setTag(null);
		setRootTag(root);
		// listeners
		mCallback7 = new OnClickListener(this, 2);
		mCallback6 = new OnClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Setting 0x20 replaces the initial -1, so every mask in executeBindings matches
				// on the next pass.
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

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Each id is the one its setter passes to notifyPropertyChanged; an unknown id changes
		// nothing and returns false.
		if (6 == variableId) {
			setBanner((String) variable);
		}
		else if (20 == variableId) {
			setDialog((app.ui.TutorialPsd2Dialog) variable);
		}
		else if (7 == variableId) {
			setButtonText((String) variable);
		}
		else if (40 == variableId) {
			setTitle((String) variable);
		}
		else if (17 == variableId) {
			setDescription((Spannable) variable);
		}
		else {
			variableSet = false;
		}
		    return variableSet;
	}

	@Override
	public void setBanner(@Nullable String Banner) {
		this.banner = Banner;
		synchronized(this) {
			// Bit layout: 0x1 banner, 0x2 dialog, 0x4 buttonText, 0x8 title, 0x10 description,
			// 0x20 full rebind.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}
	@Override
	public void setDialog(@Nullable app.ui.TutorialPsd2Dialog Dialog) {
		this.dialog = Dialog;
		synchronized(this) {
			// No view reads dialog, so no mask below tests 0x2. _internalCallbackOnClick reads the field at
			// click time instead.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}
	@Override
	public void setButtonText(@Nullable String ButtonText) {
		this.buttonText = ButtonText;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}
	@Override
	public void setTitle(@Nullable String Title) {
		this.title = Title;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(40);
		super.requestRebind();
	}
	@Override
	public void setDescription(@Nullable Spannable Description) {
		this.description = Description;
		synchronized(this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(17);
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
			// Taking the flags and clearing them under the lock keeps any setter call made during
			// the pass for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String banner = this.banner;
		java.lang.String buttonText = this.buttonText;
		java.lang.String title = this.title;
		android.text.Spannable description = this.description;
		if ((dirtyFlags & 0x20L) != 0) {
			this.showVideoButton.setOnClickListener(mCallback7);
			this.closeImage.setOnClickListener(mCallback6);
		}
		// Each mask is one variable bit plus 0x20; for example, setTitle alone leaves 0x8, so only
		// 0x28 matches and just the title text is rewritten.
		if ((dirtyFlags & 0x24L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showVideoButton, buttonText);
		}
		if ((dirtyFlags & 0x21L) != 0) {
			// The banner image is reloaded on every change of bit 0x1, even when the string is the
			// same, because the old value is never compared.
			app.util.ViewUtilsKt.loadImageUri(this.bannerImage, banner);
		}
		if ((dirtyFlags & 0x30L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
		}
		if ((dirtyFlags & 0x28L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
		}
	}

	// source 1 is the close image, source 2 the show video button
	@Override
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		// dialog != null
		boolean dialogJavaLangObjectNull = false;
		// dialog
		app.ui.TutorialPsd2Dialog dialog = this.dialog;

		switch(sourceId) {
			case 1:
				// A click while dialog is null does nothing; a later setDialog call takes effect
				// on the next click without a rebind.
				dialogJavaLangObjectNull = (dialog) != (null);
				if (dialogJavaLangObjectNull) {
					dialog.dismiss();
				}
				break;
			case 2:
				dialogJavaLangObjectNull = (dialog) != (null);
				if (dialogJavaLangObjectNull) {
					dialog.openVideo();
				}
				break;
		}
	}
}
