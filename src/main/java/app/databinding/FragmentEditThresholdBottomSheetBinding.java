/*
 * Declares the typed view fields for the fragment_edit_threshold_bottom_sheet layout and the
 * static entry points that create them. The inflate overloads without a component pass
 * DataBindingUtil's default one to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with this layout. bind works the same way through
 * ViewDataBinding.bind. A subclass such as EditThresholdBottomSheetBindingImpl fills the fields
 * through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class FragmentEditThresholdBottomSheetBinding extends ViewDataBinding {
	@NonNull
	public final ImageView closeImage;
	@NonNull
	public final View divider;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final ConstraintLayout container;
	@NonNull
	public final FrameLayout thresholdContainer;
	@NonNull
	public final TextView thresholdTitle;
	@NonNull
	public final Guideline leftGuideline;
	@NonNull
	public final Guideline rightGuideline;

	/**
	 * Fields are renamed from the parameters: bottomSheetClose becomes closeImage,
	 * bottomSheetDivider divider, bottomSheetTitle titleText, editThresholdContainer
	 * thresholdContainer and editThresholdTitle thresholdTitle.
	 */
	public FragmentEditThresholdBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bottomSheetClose, View bottomSheetDivider, TextView bottomSheetTitle, ConstraintLayout container, FrameLayout editThresholdContainer, TextView editThresholdTitle, Guideline leftGuideline, Guideline rightGuideline) {
		// _localFieldCount is the number of observable fields the binding tracks; the shown
		// subclass passes 0.
		super(_bindingComponent, _root, _localFieldCount);
		this.closeImage = bottomSheetClose;
		this.divider = bottomSheetDivider;
		this.titleText = bottomSheetTitle;
		this.container = container;
		this.thresholdContainer = editThresholdContainer;
		this.thresholdTitle = editThresholdTitle;
		this.leftGuideline = leftGuideline;
		this.rightGuideline = rightGuideline;
	}

	@Deprecated
	@NonNull
	public static FragmentEditThresholdBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
																  @Nullable final ViewGroup root,
																  boolean attachToRoot,
																  @Nullable final Object bindingComponent) {
		// The cast holds only if this layout resolves to a binding of this type; with a non-null
		// root and attachToRoot true, the inflated view is added to that parent.
		return (FragmentEditThresholdBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_threshold_bottom_sheet, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static FragmentEditThresholdBottomSheetBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentEditThresholdBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
																  @Nullable final ViewGroup root,
																  boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentEditThresholdBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
																  @Nullable final Object bindingComponent) {
		// With no parent and attachToRoot false, the inflated view is not attached to any
		// container.
		return (FragmentEditThresholdBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_threshold_bottom_sheet, null, false, bindingComponent);
	}

	@Deprecated
	public static FragmentEditThresholdBottomSheetBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
		// view must be the root of an inflated fragment_edit_threshold_bottom_sheet layout for the
		// cast to succeed.
		return (FragmentEditThresholdBottomSheetBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_edit_threshold_bottom_sheet);
	}

	public static FragmentEditThresholdBottomSheetBinding bind(@NonNull final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
}
