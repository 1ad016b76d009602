/*
 * Declares the base binding for the tutorial_psd2_fragment layout: six typed view fields, five
 * bindable variables with getters, and abstract setters that the subclass implements to store a
 * value and schedule a rebind. The inflate and bind overloads without a component pass
 * DataBindingUtil's default one to the deprecated overloads. Those overloads go through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout and cast the result.
 */
package app.databinding;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.TutorialPsd2Dialog;
import it.wind.valvoNix.R;

public abstract class TutorialPsd2FragmentBinding extends ViewDataBinding {
	@NonNull
	public final Button showVideoButton;
	@NonNull
	public final CheckBox notShowAgainCheckbox;
	@NonNull
	public final ImageView closeImage;
	@NonNull
	public final ImageView bannerImage;
	@NonNull
	public final TextView descriptionText;
	@NonNull
	public final TextView titleText;
	/**
	 * The bindable variables are plain fields, so change them through the setters; writing a field
	 * directly raises no dirty bit and the views keep the old value.
	 */
	@Bindable
	public String banner;
	@Bindable
	public TutorialPsd2Dialog dialog;
	@Bindable
	public String buttonText;
	@Bindable
	public String title;
	@Bindable
	public Spannable description;

	/**
	 * Parameters are renamed when stored: for example, buttonDialogShowVideo becomes
	 * showVideoButton and textViewDialogTitle becomes titleText. The order must match the subclass
	 * call.
	 */
	public TutorialPsd2FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonDialogShowVideo, CheckBox checkboxNotShowAgain, ImageView dialogClose, ImageView imageViewDialogBanner, TextView textViewDialogDescription, TextView textViewDialogTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.showVideoButton = buttonDialogShowVideo;
		this.notShowAgainCheckbox = checkboxNotShowAgain;
		this.closeImage = dialogClose;
		this.bannerImage = imageViewDialogBanner;
		this.descriptionText = textViewDialogDescription;
		this.titleText = textViewDialogTitle;
	}

	@Deprecated
	@NonNull
	public static TutorialPsd2FragmentBinding inflate(@NonNull final LayoutInflater inflater,
													  @Nullable final ViewGroup root,
													  boolean attachToRoot,
													  @Nullable final Object bindingComponent) {
		// With a non-null root and attachToRoot true, the inflated view is added to that parent.
		return (TutorialPsd2FragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tutorial_psd2_fragment, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static TutorialPsd2FragmentBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static TutorialPsd2FragmentBinding inflate(@NonNull final LayoutInflater inflater,
													  @Nullable final ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static TutorialPsd2FragmentBinding inflate(@NonNull final LayoutInflater inflater,
													  @Nullable final Object bindingComponent) {
		// Inflates without a parent, so no container's layout params are applied to the root view.
		return (TutorialPsd2FragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tutorial_psd2_fragment, null, false, bindingComponent);
	}

	@Deprecated
	public static TutorialPsd2FragmentBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
		// The returned binding is cast to this type, so view should be the root of this layout.
		return (TutorialPsd2FragmentBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.tutorial_psd2_fragment);
	}

	public static TutorialPsd2FragmentBinding bind(@NonNull final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Nullable
	public Spannable getDescription() {
		return this.description;
	}

	/**
	 * The subclass setter stores the value, raises its own dirty bit and notifies the property id.
	 */
	public abstract void setBanner(@Nullable final String banner);

	public abstract void setDialog(@Nullable final TutorialPsd2Dialog dialog);

	@Nullable
	public String getBanner() {
		return this.banner;
	}

	@Nullable
	public String getButtonText() {
		return this.buttonText;
	}

	@Nullable
	public String getTitle() {
		return this.title;
	}

	@Nullable
	public TutorialPsd2Dialog getDialog() {
		return this.dialog;
	}

	public abstract void setButtonText(@Nullable final String buttonText);

	public abstract void setTitle(@Nullable final String title);

	public abstract void setDescription(@Nullable final Spannable description);
}
