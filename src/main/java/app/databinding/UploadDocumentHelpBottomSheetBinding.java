/*
 * Exposes the views of the upload-document help bottom sheet as final fields and has no bindable
 * variables. The static inflate overloads chain to inflateInternal with the
 * fragment_upload_document_help_bottom_sheet layout. bind attaches to an existing view of that
 * layout. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public abstract class UploadDocumentHelpBottomSheetBinding extends ViewDataBinding {
  /**
   * Each of these nine views comes from a slot that the implementation fills by view id.
   */
  @NonNull
  public final Button bottomSheetButton;

  @NonNull
  public final ImageView bottomSheetClose;

  @NonNull
  public final FrameLayout bottomSheetLayoutBtn;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView takePhotoTv;

  @NonNull
  public final ImageView uploadImage1;

  @NonNull
  public final ImageView uploadImage2;

  @NonNull
  public final TextView uploadPhotoTv;

  public UploadDocumentHelpBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bottomSheetButton, ImageView bottomSheetClose,
      FrameLayout bottomSheetLayoutBtn, TextView bottomSheetTitle, NestedScrollView nestedScrollView,
      TextView takePhotoTv, ImageView uploadImage1, ImageView uploadImage2, TextView uploadPhotoTv) {
    // The implementation passes 0 local fields because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetButton = bottomSheetButton;
    this.bottomSheetClose = bottomSheetClose;
    this.bottomSheetLayoutBtn = bottomSheetLayoutBtn;
    this.bottomSheetTitle = bottomSheetTitle;
    this.nestedScrollView = nestedScrollView;
    this.takePhotoTv = takePhotoTv;
    this.uploadImage1 = uploadImage1;
    this.uploadImage2 = uploadImage2;
    this.uploadPhotoTv = uploadPhotoTv;
  }

  @NonNull
  public static UploadDocumentHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadDocumentHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the sheet to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UploadDocumentHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated four-argument overload receives the component as a plain Object. Every other
    // inflate call ends here or in the two-argument variant.
    return ViewDataBinding.<UploadDocumentHelpBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_document_help_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UploadDocumentHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UploadDocumentHelpBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_document_help_bottom_sheet, null, false, component);
  }

  public static UploadDocumentHelpBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UploadDocumentHelpBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the library lookup; the view must have been inflated from this layout.
    return (UploadDocumentHelpBottomSheetBinding)bind(component, view, R.layout.fragment_upload_document_help_bottom_sheet);
  }
}
