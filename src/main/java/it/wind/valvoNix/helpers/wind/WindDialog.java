/*
 * A full-width, title-less dialog fragment that the nested Builder fills with texts, buttons,
 * images, an optional text field, a check box and an optional pick list, then shows on an
 * activity. onCreateView picks one of two layouts from the variant type, and onViewCreated fills
 * that layout from the fields the Builder set. The OB2 variant wires every button to dismiss the
 * dialog first and then report to the WindDialogListener with the check box state and the text
 * field contents. With an items list, a shared live event carries the selection from the list
 * adapter to the confirm buttons, which stay disabled until an item is chosen.
 */
package it.wind.valvoNix.helpers.wind;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.dialog.DialogListAdapter;
import app.repository.SingleLiveEvent;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.ArrayList;
import java.util.List;

public class WindDialog extends  DialogFragment implements DialogInterface {

    private static final String TAG = "WindDialog";
    private static final String LOG_TAG = "WindDialog";


    /**
     * Picks the header icon in the OB2 layout; INFO and INFORMATIVE share one icon, and ALERT
     * matches no branch, so the header view keeps whatever its layout gives it.
     */
    public enum DialogType {
        CONFIRM,
        CONFIRM_FULL,
        ERROR,
        WARNING,
        INFO,
        ALERT,
        INFORMATIVE,
        BIOMETRIC_GREY,
        BIOMETRIC_CONFIRMED
    }

     /**
      * Picks the layout inflated in onCreateView; any value other than B takes the OB2 layout.
      */
     public enum WindDialogType {
        B,
        OB2
    }

    /**
     * When set through the Builder, forces the horizontal or vertical button row in OB2 instead of
     * the automatic choice made from label lengths.
     */
    public enum ActionsOrientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * Each two-argument callback falls back to its no-argument form by default, so a listener can
     * override whichever form it needs and still be reached by the dialog's calls.
     */
    public interface WindDialogListener {
        default void positiveClick(boolean isChecked, String editTextText) {
            positiveClick();
        }

        default void negativeClick(boolean isChecked, String editTextText) {
            negativeClick();
        }

        default void neutralClick(boolean isChecked, String editTextText) {//label del link
            neutralClick();
        }

        /** The button callbacks in the form the listeners that ignore check box and text write. */
        default void positiveClick() {
        }

        default void negativeClick() {
        }

        default void neutralClick() {
        }

        default void confirmClick() {
        }

        default void neutralClickCheckBoxSelected(boolean checked) {
        }

        /**
         * Called only from the OB2 close icon, after dismiss; the B layout's close icon dismisses
         * without calling the listener.
         */
        default void closeClick(boolean isChecked, String editTextText) {
        }

        /**
         * Called by the OB2 confirm buttons instead of positiveClick whenever an items list was
         * given, with the value held in selectedItem.
         */
        default void itemSelected(Object item) {
        }

    }

    public interface WindDialogDismissListener{
        void onDismiss();
    }


    /**
     * Cleared in onDestroy, so any callback arriving after destruction finds null and is skipped
     * by the null checks in the click handlers.
     */
    private WindDialogListener mClickListener;
    @DrawableRes
    private List<Integer> mImages = new ArrayList<>();
    /**
     * The B layout shows the first two messages; OB2 shows only the first, and hides it when it is
     * empty.
     */
    private List<String> mMessages = new ArrayList<>();
    private String mPositiveButtonLabel;
    private String mNeutralButtonLabel;
    private String mNegativeButtonLabel;
    private String mCheckboxLabel;
    private String mTitle;
    private String mSubTitle;
    private String mSubmission;
    private String mBottomText;
    private WindDialogType mWindDialogType;
    private DialogType dialogType;
    private ImageView mCloseImageView;
    private boolean hasCloseIcon = false;
    private boolean isPositiveButtonToHide = false;
    private ActionsOrientation mActionsOrientation = null;
    private String mEditTextHint;
    private String mEditTextValue;
    /**
     * A non-empty list turns the OB2 dialog into a pick list whose confirm buttons report
     * itemSelected.
     */
    private List<?> itemsList = new ArrayList<>();
    /**
     * Carries the picked list item from the adapter to the observer registered in onViewCreated;
     * its current value is what the confirm buttons pass to itemSelected.
     */
    private SingleLiveEvent<Object> selectedItem = new SingleLiveEvent<>();



    /**
     * Null-safe, so it can be passed a button that the layout lacks; a disabled button is drawn at
     * 0.2 alpha, an enabled one fully opaque.
     */
    private void processEnableButton(Button enableButton, boolean isEnable) {
        if (enableButton != null) {
            enableButton.setEnabled(isEnable);
            enableButton.setAlpha(isEnable ? 1F:0.2F);
        }
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {

        // Any failure here, such as a missing context or view, is swallowed so that super.dismiss
        // below still runs.
        try{
            InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }catch (Throwable t){

        }

        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        //Title-less dialog with a transparent background

        RelativeLayout mRoot = new RelativeLayout(getActivity());
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(mRoot);
        // The transparent background lets the inflated layout draw its own card shape; the width
        // matches the screen and the height wraps the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // The Builder always sets a variant, so null means the fragment was created without it, as
        // when the framework rebuilds it from saved state with none of the Builder fields; such a
        // restored dialog is dismissed, and an OB2 layout is still returned.
        if (mWindDialogType == null) {
            mWindDialogType = WindDialogType.OB2;
            if(savedInstanceState != null){
                dismiss();
            }



        }
        // B inflates the variant-b layout; OB2 and the default branch inflate the one-brand
        // layout, which onViewCreated's OB2 branch expects.
        switch (mWindDialogType) {
            case B:
                return LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_variant_b, container, false);

            default:
            case OB2:
                return LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_one_brand, container, false);
        }
    }

    @Override
    public void onDestroy() {

        mClickListener = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are registered with the fragment itself as owner, which outlives each view, so
        // without this removal every new view would add another observer to selectedItem.
        if(selectedItem != null){
            selectedItem.removeObservers(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Must agree with the layout chosen in onCreateView, since each branch looks up view ids
        // that exist only in its own layout.
        switch (mWindDialogType) {
            case B:

                // In B the close icon is always wired to a plain dismiss; hasCloseIcon and the
                // listener are not used here.
                mCloseImageView = view.findViewById(R.id.dialog_close);
                if (mCloseImageView != null) {
                    mCloseImageView.setOnClickListener(v -> dismiss());
                }
                //card mTitle
                if (TextUtils.isEmpty(mTitle)) {
                    view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.dialog_title)).setText(mTitle);
                }
                //first and second card message
                view.findViewById(R.id.dialog_message_1).setVisibility(View.GONE);
                // Both message slots start hidden and are shown one by one, so with one message
                // only the first slot appears, and a third or later message is never shown.
                view.findViewById(R.id.dialog_message_2).setVisibility(View.GONE);
                //check  first message presence
                if (mMessages.size() > 0) {
                    view.findViewById(R.id.dialog_message_1).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.dialog_message_1)).setMovementMethod(LinkMovementMethod.getInstance());
                    //card message's first text setting
                    ((TextView) view.findViewById(R.id.dialog_message_1)).setText(StringsHelper.fromHtml(mMessages.get(0)));
                }
                //check  second message presence
                if (mMessages.size() > 1) {
                    view.findViewById(R.id.dialog_message_2).setVisibility(View.VISIBLE);
                    //setting second card message text
                    ((TextView) view.findViewById(R.id.dialog_message_2)).setMovementMethod(LinkMovementMethod.getInstance());
                    //card message's second text setting
                    ((TextView) view.findViewById(R.id.dialog_message_2)).setText(StringsHelper.fromHtml(mMessages.get(1)));
                }
                // mImages of the first and second card
                view.findViewById(R.id.dialog_image_1).setVisibility(View.GONE);
                // Image slots follow the same rule as messages; with no context, both stay hidden.
                view.findViewById(R.id.dialog_image_2).setVisibility(View.GONE);
                Context context = getContext();
                if (context != null) {
                    if (mImages.size() > 0) {
                        view.findViewById(R.id.dialog_image_1).setVisibility(View.VISIBLE);
                        //card image's first setting
                        ((ImageView) view.findViewById(R.id.dialog_image_1)).setImageDrawable(ContextCompat.getDrawable(context, mImages.get(0)));

                    }
                    //testing for the second card image presence and its subsequent setting
                    if (mImages.size() > 1) {
                        view.findViewById(R.id.dialog_image_2).setVisibility(View.VISIBLE);
                        //card image's second setting
                        ((ImageView) view.findViewById(R.id.dialog_image_2)).setImageDrawable(ContextCompat.getDrawable(context, mImages.get(1)));
                    }
                }




                break;
            default:
            case OB2:
                // Without a dialog type the header icon is hidden altogether rather than left at
                // its layout default.
                if (dialogType == null) {
                    view.findViewById(R.id.icon_header).setVisibility(View.GONE);
                } else {


                    ImageView iconHeader = view.findViewById(R.id.icon_header);

                    if (dialogType == DialogType.CONFIRM) {
                        iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_confirm_dialog, null));
                    } else if (dialogType == DialogType.CONFIRM_FULL) {
                        iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.green_check, null));
                    } else if (dialogType == DialogType.ERROR) {
                        iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_error, null));
                    } else if (dialogType == DialogType.WARNING) {
                        iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_dashboard_warning, null));
                    } else if (dialogType == DialogType.INFO || dialogType == DialogType.INFORMATIVE) {
                        iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_dashboard_info, null));
                    } else if (dialogType == DialogType.BIOMETRIC_GREY) {
                        iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.biometric_grey, null));
                    } else if (dialogType == DialogType.BIOMETRIC_CONFIRMED) {
                        iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.biometric_grey_ok, null));
                    }
                }


                // A non-empty title is shown upper-cased; for example "Attenzione" is displayed as
                // "ATTENZIONE".
                if (TextUtils.isEmpty(mTitle)) {
                    view.findViewById(R.id.text_view_dialog_title).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.text_view_dialog_title).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.text_view_dialog_title)).setText(mTitle.toUpperCase());
                }

                if (TextUtils.isEmpty(mSubTitle)) {
                    view.findViewById(R.id.text_view_dialog_sub_title).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.text_view_dialog_sub_title).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.text_view_dialog_sub_title)).setText(mSubTitle);
                }

                // Only the first message is used; an empty first message hides the content view
                // even when later messages exist.
                if(mMessages != null && !mMessages.isEmpty()  && !TextUtils.isEmpty(mMessages.get(0))){
                    TextView tv = view.findViewById(R.id.text_view_dialog_content);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(StringsHelper.fromHtml(mMessages.get(0)));
                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                }else{
                    view.findViewById(R.id.text_view_dialog_content).setVisibility(View.GONE);
                }

                // The text field appears when either a hint or a start value is given; a non-null
                // value puts the cursor after its last character.
                if(TextUtils.isEmpty(mEditTextHint) && TextUtils.isEmpty(mEditTextValue)){
                    view.findViewById(R.id.dialog_edit_text_layout).setVisibility(View.GONE);
                }else{
                    view.findViewById(R.id.dialog_edit_text_layout).setVisibility(View.VISIBLE);
                    EditText et = view.findViewById(R.id.dialog_edittext);
                    et.setText(mEditTextValue);
                    if(mEditTextValue != null){
                        et.setSelection(et.getText().length());
                    }
                    ((TextInputLayout)view.findViewById(R.id.dialog_edit_text_layout)).setHint(mEditTextHint);

                }

                if (TextUtils.isEmpty(mSubmission)) {
                    view.findViewById(R.id.text_view_dialog_submission).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.text_view_dialog_submission).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.text_view_dialog_submission)).setText(mSubmission);
                }

                // Only an empty label hides the check box row; otherwise the row keeps the
                // visibility its layout gives it.
                LinearLayout checkBoxLayout = view.findViewById(R.id.check_box_layout);

                if (TextUtils.isEmpty(mCheckboxLabel)) {
                    checkBoxLayout.setVisibility(View.GONE);
                } else {
                    ((TextView) view.findViewById(R.id.check_box)).setText(mCheckboxLabel);
                }

                // Two button pairs exist, one for each row layout; both pairs get the same labels
                // and listeners, and only the container chosen below is made visible.
                Button dialog_button_confirm = view.findViewById(R.id.dialog_button_confirm);
                Button dialog_button_cancel = view.findViewById(R.id.dialog_button_cancel);

                Button dialog_button_confirm_l = view.findViewById(R.id.dialog_button_confirm_l);
                Button dialog_button_cancel_l = view.findViewById(R.id.dialog_button_cancel_l);

                TextView dialog_link = view.findViewById(R.id.dialog_link);

                CheckBox check_box = view.findViewById(R.id.check_box);

                EditText dialog_edittext = view.findViewById(R.id.dialog_edittext);



                dialog_button_confirm.setText(mPositiveButtonLabel);
                dialog_button_cancel.setText(mNegativeButtonLabel);

                dialog_button_confirm_l.setText(mPositiveButtonLabel);
                dialog_button_cancel_l.setText(mNegativeButtonLabel);

                View button_l = view.findViewById(R.id.button_l);
                View button_v = view.findViewById(R.id.button_v);

                //List
                View cl = view.findViewById(R.id.list_container);
                RecyclerView dialogItemsList = view.findViewById(R.id.dialog_items_list);

                boolean hasItems  = false;

                // A null or empty list both leave hasItems false, so the dialog keeps its ordinary
                // button behaviour.
                if(itemsList != null && !itemsList.isEmpty()) {
                    hasItems = true;
                }

                if(hasItems) {

                    // Confirm starts disabled and is re-enabled by the observer only once
                    // selectedItem holds a non-null value.
                    processEnableButton(dialog_button_confirm, false);
                    processEnableButton(dialog_button_confirm_l, false);


                    cl.setVisibility(View.VISIBLE);

                    dialogItemsList.setLayoutManager(new LinearLayoutManager(getActivity()));

                    selectedItem.cancelPending();

                    // Registered before the adapter is set, so every value posted through the
                    // shared event after this point updates both confirm buttons.
                    selectedItem.observe(this, item -> {
                        processEnableButton(dialog_button_confirm,item != null);
                        processEnableButton(dialog_button_confirm_l,item != null);
                    });



                    // The adapter gets the same event object the observer watches, which is how a
                    // tap in the list reaches the confirm buttons.
                    dialogItemsList.setAdapter(new DialogListAdapter(itemsList, selectedItem));
                }

                // OB2 re-reads the close icon from its own layout; its click dismisses first and
                // then reports closeClick with the current check box and text values.
                mCloseImageView = view.findViewById(R.id.dialog_close);
                if (mCloseImageView != null) {
                    mCloseImageView.setOnClickListener(v -> {

                        dismiss();
                        if (mClickListener != null) {
                            mClickListener.closeClick(check_box.isChecked(), dialog_edittext.getText().toString());
                        }
                    });
                }

                // hasCloseIcon defaults to false, so the close icon is hidden unless the Builder
                // asked for it.
                if (!hasCloseIcon) {
                    mCloseImageView.setVisibility(View.GONE);
                }

                // Copied to an effectively final local because the lambdas below cannot capture
                // hasItems, which is reassigned above.
                boolean finalHasItems = hasItems;
                // Dismisses before calling back, so the listener can open another dialog without
                // this one still showing; with a list the callback is itemSelected, otherwise
                // positiveClick.
                dialog_button_confirm.setOnClickListener(v -> {
                    dismiss();
                    if (mClickListener != null) {
                        if(finalHasItems){
                            mClickListener.itemSelected(selectedItem.getValue());
                        }else {
                            mClickListener.positiveClick(check_box.isChecked(), dialog_edittext.getText().toString());
                        }
                    }
                });
                dialog_button_confirm_l.setOnClickListener(v -> {
                    dismiss();
                    if (mClickListener != null) {
                        if(finalHasItems){
                            mClickListener.itemSelected(selectedItem.getValue());
                        }else {
                            mClickListener.positiveClick(check_box.isChecked(), dialog_edittext.getText().toString());
                        }
                    }
                });

                // Both cancel buttons report negativeClick with the current check box state and
                // text.
                dialog_button_cancel.setOnClickListener(v -> {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.negativeClick(check_box.isChecked(), dialog_edittext.getText().toString());
                    }
                });

                dialog_button_cancel_l.setOnClickListener(v -> {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.negativeClick(check_box.isChecked(), dialog_edittext.getText().toString());
                    }
                });

                // The link reports neutralClick and, like the buttons, closes the dialog first.
                dialog_link.setOnClickListener(v -> {
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.neutralClick(check_box.isChecked(), dialog_edittext.getText().toString());
                    }
                });



                // The label is parsed as HTML, so it may carry markup; an empty or null label
                // hides the link.
                if (TextUtils.isEmpty(mNeutralButtonLabel)) {
                    dialog_link.setVisibility(View.GONE);
                } else {
                    dialog_link.setText(StringsHelper.fromHtml(mNeutralButtonLabel));
                }

                // An empty label hides a button in both pairs, so the dialog can show a single
                // action or none.
                if (TextUtils.isEmpty(mNegativeButtonLabel)) {
                    dialog_button_cancel.setVisibility(View.GONE);
                    dialog_button_cancel_l.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(mPositiveButtonLabel)) {
                    dialog_button_confirm.setVisibility(View.GONE);
                    dialog_button_confirm_l.setVisibility(View.GONE);
                }




                // An explicit orientation wins over the automatic choice below, even when labels
                // are missing.
                if(mActionsOrientation != null){

                    button_l.setVisibility(mActionsOrientation == ActionsOrientation.HORIZONTAL?View.VISIBLE:View.GONE);
                    button_v.setVisibility(mActionsOrientation == ActionsOrientation.VERTICAL?View.VISIBLE:View.GONE);

                }else{

                    // Falls back to the vertical row whenever either main button is missing or a
                    // link is present; for example, positive "OK" with no negative label goes
                    // vertical.
                    if(TextUtils.isEmpty(mNegativeButtonLabel) || TextUtils.isEmpty(mPositiveButtonLabel) || !TextUtils.isEmpty(mNeutralButtonLabel)){

                        button_l.setVisibility(View.GONE);
                        button_v.setVisibility(View.VISIBLE);
                    }else{

                        // With both labels set and no link, any label longer than 8 characters
                        // goes vertical: "Conferma" and "Annulla" (8 and 7) stay horizontal, while
                        // "Continua ora" (12) forces vertical.
                        if(mNegativeButtonLabel.length() > 8 || mPositiveButtonLabel.length() > 8){

                            button_l.setVisibility(View.GONE);
                            button_v.setVisibility(View.VISIBLE);
                        }else{
                            button_l.setVisibility(View.VISIBLE);
                            button_v.setVisibility(View.GONE);
                        }
                    }
                }

                // Plain text, not HTML; an empty or null value hides the bottom text view.
                if(!TextUtils.isEmpty(mBottomText)){
                    TextView bottomText = ((TextView) view.findViewById(R.id.bottom_text));
                    bottomText.setText(mBottomText);
                    bottomText.setVisibility(View.VISIBLE);
                }else{
                    ((TextView) view.findViewById(R.id.bottom_text)).setVisibility(View.GONE);
                }

                break;
        }
    }


    public static class Builder {
        /**
         * Used only to resolve string resources, at the moment each resource-based setter is
         * called; setContext affects only later calls.
         */
        private Context mContext;
        /**
         * The same instance is filled by every setter and returned by build, so setters called
         * after build still change that dialog.
         */
        private WindDialog mWindDialog;

        public Builder(@NonNull final Context context, final String title) {

            mContext = context;

            mWindDialog = new WindDialog();
            // Every Builder-made dialog starts non-cancelable; setCancelable below is the only way
            // back to back-press and outside-touch dismissal.
            mWindDialog.setCancelable(false);
            mWindDialog.mWindDialogType = WindDialogType.OB2;
            mWindDialog.mTitle = title;
        }

        /**
         * As the titled form, with the title set later (setTitle) or none.
         */
        public Builder(@NonNull final Context context) {
            this(context, (String) null);
        }

        /**
         * Sets layout variant, header type and title in one step, unlike the other constructors,
         * which fix the variant to OB2 and leave the header type null.
         */
        public Builder(@NonNull final Context context,@NonNull final WindDialogType windDialogType, final DialogType type, final String title) {

            mContext = context;

            mWindDialog = new WindDialog();
            mWindDialog.setCancelable(false);
            mWindDialog.mWindDialogType = windDialogType;
            mWindDialog.dialogType = type;
            mWindDialog.mTitle = title;
        }

        public Builder setContext(Context context) {
            mContext = context;

            return this;
        }


        public Builder setActionsOrientation(ActionsOrientation orientation){
            mWindDialog.mActionsOrientation = orientation;
            return this;
        }

        @NonNull
        public Builder setCloseIcon(@NonNull boolean show) {
            // Read only by the OB2 layout; the B layout wires its close icon whenever the view
            // exists.
            mWindDialog.hasCloseIcon = show;
            return this;
        }


        @NonNull
        public Builder setItemsList(@NonNull List<?> itemsList) {
            // The list is stored as given, not copied, and its items are what itemSelected later
            // receives.
            mWindDialog.itemsList = itemsList;

            return this;
        }

        @NonNull
        public Builder setDialogType(@NonNull DialogType type) {
            mWindDialog.dialogType = type;
            return this;
        }


        @NonNull
        public Builder addImage(@DrawableRes int resId) {
            // Images appear only in the B layout, and only the first two added.
            mWindDialog.mImages.add(resId);

            return this;
        }


        @NonNull
        public Builder addMessage(@NonNull String message) {
            // Messages keep the order they are added in; the layout chooses how many of them to
            // show.
            mWindDialog.mMessages.add(message);
            return this;
        }

        @NonNull
        public Builder setPositiveButtonMessage(@NonNull String msg) {
            mWindDialog.mPositiveButtonLabel = msg;

            return this;
        }

        @NonNull
        public Builder setNeutralButtonMessage(@NonNull String msg) {
            mWindDialog.mNeutralButtonLabel = msg;

            return this;
        }

        @NonNull
        public Builder setNegativeButtonMessage(@NonNull String msg) {
            mWindDialog.mNegativeButtonLabel = msg;

            return this;
        }

        @NonNull
        public Builder setCheckboxLabel(@StringRes int checkboxLabel) {
            // Resolved immediately through mContext, so the context must be set before this call.
            mWindDialog.mCheckboxLabel = mContext.getString(checkboxLabel);
            return this;
        }

        @NonNull
        public Builder setCancelable(boolean isDailogCancelable) {
            mWindDialog.setCancelable(isDailogCancelable);
            return this;
        }

        @NonNull
        public Builder setButtonListener(@NonNull final WindDialogListener wd) {
            mWindDialog.mClickListener = wd;
            return this;
        }

        /**
         * Returns nothing, so it cannot be chained; it only changes the title the view will read
         * when it is created.
         */
        public void updateTitle(String title) {
            mWindDialog.mTitle = title;
        }

        @NonNull
        public Builder setTitle(@StringRes int title) {
            mWindDialog.mTitle = mContext.getString(title);
            return this;
        }

        /** The picture shown at the start of the dialog, before its messages. */
        @NonNull
        public Builder setStartIcon(@DrawableRes int resId) {
            return addImage(resId);
        }

        public String getTitle() {
            return mWindDialog.mTitle;
        }

        public String getMessage() {
            // Needs at least one added message; with none, List.get(0) throws
            // IndexOutOfBoundsException.
            return mWindDialog.mMessages.get(0);
        }

        public String getPositiveButtonMessage() {
            return mWindDialog.mPositiveButtonLabel;
        }

        @NonNull
        public WindDialog build() {

            // Returns the configured dialog without checks; labels or types left unset simply hide
            // the matching views.
            return mWindDialog;
        }

        @NonNull
        public Builder setType(@NonNull WindDialogType windDialogType) {

            // Overrides the variant chosen by the constructor; the choice takes effect when
            // onCreateView runs.
            mWindDialog.mWindDialogType = windDialogType;
            return this;
        }


        public Builder addBottomText(String text){

            mWindDialog.mBottomText = text;

            return this;
        }

        public Builder addBottomText(@StringRes int id){

            // Both overloads overwrite the same field, so the last call wins.
            mWindDialog.mBottomText = mContext.getResources().getString(id);

            return this;
        }

        @NonNull
        public Builder setPositiveButtonMessage(@StringRes int title) {
            mWindDialog.mPositiveButtonLabel = mContext.getString(title);
            return this;
        }

        @NonNull
        public Builder setNeutralButtonMessage(@StringRes int title) {
            mWindDialog.mNeutralButtonLabel = mContext.getString(title);
            return this;
        }

        @NonNull
        public Builder setNegativeButtonMessage(@StringRes int title) {
            mWindDialog.mNegativeButtonLabel = mContext.getString(title);
            return this;
        }

        public Builder setEditText(String text, String hint) {
            // Either argument being non-empty makes the text field visible in OB2; passing null
            // for both keeps it hidden.
            mWindDialog.mEditTextValue = text;
            mWindDialog.mEditTextHint = hint;
            return this;
        }


        @NonNull
        public Builder addMessage(@StringRes int message) {
            // a link the message takes and this caller does not give (geolocation_phone_permissions_message's privacy link) reads empty
            mWindDialog.mMessages.add(mContext.getString(message, ""));
            return this;
        }


        @NonNull
        public Builder setSubTitle(@StringRes int subtitle) {
            mWindDialog.mSubTitle = mContext.getString(subtitle);
            return this;
        }

        @NonNull
        public Builder setSubTitle(String subtitle) {
            mWindDialog.mSubTitle = subtitle;
            return this;
        }

        @NonNull
        public Builder setSubmission(@StringRes int submission) {
            mWindDialog.mSubmission = mContext.getString(submission);
            return this;
        }

        @NonNull
        public void removeSubmission() {
            // The empty string hides the submission line, since the view check treats it like
            // null.
            mWindDialog.mSubmission = "";
        }

        @NonNull
        public void clearMessages() {
            // Clears in place; the B and OB2 slots then stay hidden unless messages are added
            // again.
            mWindDialog.mMessages.clear();
        }
    }

    public void show(@NonNull AppCompatActivity activity) {
        try {
            // An empty transaction is committed with state loss allowed before show; show commits
            // its own transaction, and any exception it throws, such as after the activity has
            // saved its state, is caught and logged instead of reaching the caller.
            activity.getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
            show(activity.getSupportFragmentManager(), TAG);
        } catch (Throwable e) {
            Log.e(TAG, "show: ",e );
        }
    }

}
