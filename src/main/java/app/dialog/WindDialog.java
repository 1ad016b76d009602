/*
 * Builds and shows a configurable modal dialog as a DialogFragment. Callers fill the public fields
 * of one WindDialog through DialogBuilder and the static setters, then call create() and
 * showDialog(). When the view is created, the variant picks one of two layouts, and setupViewOB or
 * setupViewB copies the fields into views, hiding each view whose text is empty. Clicks dismiss
 * first and then report to OnDialogActionListener with the checkbox state and edit-text contents.
 * In list dialogs the chosen item travels through valueLiveData, which enables confirm and is
 * handed to onItemSelected.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import app.repository.SingleLiveEvent;
import app.textkeys.TextHelper;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class WindDialog extends DialogFragment implements DialogInterface {

    /**
     * Fluent builder that writes straight into a single WindDialog created in its constructor.
     * Every setter changes that same instance, so calls made after create() still change the
     * returned dialog, up to the moment its view is bound. The context field is used only to
     * resolve string resources.
     */
    public static class DialogBuilder {
        public Context context;
        public WindDialog dialog;


        /**
         * Short form: the dialog is not cancelable, uses the OB2 variant and has no DialogType, so
         * setupViewOB hides the header icon.
         */
        public DialogBuilder(@NonNull final Context context, String title) {
            this.context = context;
            dialog = new WindDialog();
            dialog.setCancelable(false);
            setVariant(dialog, DialogVariant.OB2);
            setTitle(dialog, title);
        }

        /**
         * Sets hint and starting text together. setupViewOB shows the input field when either one
         * is non-empty.
         */
        public DialogBuilder setEditText(String editTextValue, String hint) {
            setHint2(dialog, hint);
            setEditTextValue(dialog, editTextValue);
            return this;
        }


        /**
         * Full form: like the short constructor, but it also sets the variant and the DialogType,
         * which picks the header icon in the OB layout.
         */
        public DialogBuilder(@NonNull final Context context, @NonNull DialogVariant type, DialogType dialogType, String title) {
            this.context = context;
            dialog = new WindDialog();
            dialog.setCancelable(false);
            setVariant(dialog, type);
            setDialogType(dialog, dialogType);
            setTitle(dialog, title);
        }

        @NonNull
        public DialogBuilder confirmText(@NonNull final String message) {
            setConfirmText(dialog, message);
            return this;
        }

        @NonNull
        public DialogBuilder confirmSubTitleRes(@StringRes final int mSubTitle) {
            // Resolves the resource at once through the builder's current context, so the text is
            // fixed before the dialog is shown.
            setSubTitle(dialog, context.getString(mSubTitle));
            return this;
        }

        @NonNull
        public DialogBuilder subTitle(final String mSubTitle) {
            setSubTitle(dialog, mSubTitle);
            return this;
        }

        @NonNull
        public DialogBuilder submissionTextRes(@StringRes final int submission) {
            setSubmissionText(dialog, context.getString(submission));
            return this;
        }

        @NonNull
        public DialogBuilder variant(@NonNull final DialogVariant type) {
            setVariant(dialog, type);
            return this;
        }


        /**
         * Unlike the other builder setters this returns nothing, so it cannot sit in the middle of
         * a chain.
         */
        public void title(String title) {
            setTitle(dialog, title);
        }



        /**
         * Bottom text is shown only by the OB layout; setupViewB never reads it.
         */
        public DialogBuilder bottomTextRes(int resourceString) {
            setBottomText(dialog, context.getResources().getString(resourceString));
            return this;
        }

        public DialogBuilder bottomText(String string) {
            setBottomText(dialog, string);
            return this;
        }




        @NonNull
        public DialogBuilder addIcon(@DrawableRes final int image) {
            // Icons appear only in variant B, and only the first two entries are shown there.
            getIcons(dialog).add(image);
            return this;
        }



        @NonNull
        public DialogBuilder addMessageRes(@StringRes final int message) {
            // The OB layout shows only the first message, rendered as HTML. Variant B shows up to
            // two.
            getMessages(dialog).add(context.getString(message));
            return this;
        }

        @NonNull
        public DialogBuilder addMessage(@NonNull final String message) {
            getMessages(dialog).add(message);
            return this;
        }


        /**
         * Returns the same instance the builder keeps editing, not a copy.
         */
        @NonNull
        public WindDialog create() {
            return dialog;
        }


        @NonNull
        public void clearMessages() {
            getMessages(dialog).clear();
        }

        /**
         * Reads entry 0 directly, so it throws IndexOutOfBoundsException if no message was added
         * or clearMessages ran last.
         */
        public String getMessage() {
            return (String) getMessages(dialog).get(0);
        }

        public String getConfirmText() {
            return  WindDialog.getConfirmText(dialog);
        }

        public String getTitle() {
            return  WindDialog.getTitle(dialog);
        }


        /**
         * Sets an empty string rather than null. TextUtils.isEmpty treats both the same, so the
         * submission view is hidden.
         */
        @NonNull
        public void clearSubmissionText() {
            setSubmissionText(dialog, "");
        }

        public DialogBuilder actionsOrientation(ActionsOrientation actionsOrientation){
            setActionsOrientation(dialog,actionsOrientation);
            return  this;
        }

        public DialogBuilder color(DialogColor color){
            setColor(dialog,color);
            return  this;
        }


        @NonNull
        public DialogBuilder listener(@NonNull final OnDialogActionListener onClickListener) {
            setListener(dialog, onClickListener);
            return this;
        }

        @NonNull
        public DialogBuilder cancelable(final boolean cancelable) {
            // Stored in DialogFragment's own cancelable flag, not in a field of this class. The
            // constructors turn it off by default.
            dialog.setCancelable(cancelable);
            return this;
        }

        @NonNull
        public DialogBuilder checkBoxTextRes(@StringRes final int checkboxLabel) {
            setCheckBoxText(dialog, context.getString(checkboxLabel));
            return this;
        }



        @NonNull
        public final DialogBuilder showCloseIcon(@NonNull final boolean closeIcon) {
            setShowCloseIcon(dialog, closeIcon);
            return this;
        }

        /**
         * Swaps only the context used for later resource lookups. Strings that were already
         * resolved keep their text.
         */
        public DialogBuilder context(Context mContext) {
            this.context = mContext;
            return this;
        }


        @NonNull
        public DialogBuilder type(@NonNull final DialogType type) {
            setDialogType(dialog, type);
            return this;
        }


        @NonNull
        public DialogBuilder items(@NonNull final List<?> items) {
            // A non-empty list turns the OB dialog into a selection list. Confirm stays disabled
            // until an item is chosen, and it reports through onItemSelected instead of onConfirm.
            setItems(dialog, items);
            return this;
        }


        @NonNull
        public DialogBuilder cancelTextRes(@StringRes final int message) {
            setCancelText(dialog, context.getString(message));
            return this;
        }

        @NonNull
        public DialogBuilder cancelText(@NonNull final String message) {
            setCancelText(dialog, message);
            return this;
        }

        @NonNull
        public DialogBuilder linkTextRes(@StringRes final int message) {
            setLinkText(dialog, context.getString(message));
            return this;
        }

        @NonNull
        public DialogBuilder linkText(@NonNull final String message) {
            setLinkText(dialog, message);
            return this;
        }



        @NonNull
        public DialogBuilder confirmTextRes(@StringRes final int message) {
            setConfirmText(dialog, context.getString(message));
            return this;
        }

    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Fragment-manager tag that showDialog passes to show().
     */
    public static final String DIALOG_TAG = "WindDialog";

    public static final String LOG_TAG = "WindDialog";

    /**
     * Null after the framework recreates the fragment through the empty constructor. onCreateView
     * uses that null as its signal that the builder settings were lost.
     */
    @Nullable
    public DialogVariant variant;
    @Nullable
    public String title;

    @Nullable
    public String subTitle;
    @Nullable
    public String editTextValue;

    @Nullable
    public DialogType dialogType;
    /**
     * Only setupViewOB checks this for null. setupViewB calls isEmpty and size on it directly, so
     * it must stay non-null for variant B.
     */
    @Nullable
    public List<String> messages = new ArrayList<>();

    @Nullable
    public String bottomText;
    @Nullable
    public String linkText;
    @Nullable
    public String hint;
    @Nullable
    public String submissionText;
    @Nullable
    public String checkBoxText;

    /**
     * Drawable resource ids resolved with ContextCompat in setupViewB.
     */
    @DrawableRes
    public List<Integer> iconResIds = new ArrayList<>();
    /**
     * Only ever makes the close button visible; when false, the button keeps the visibility the
     * layout gives it.
     */
    public boolean showCloseIcon = false;
    public boolean keepOpen = false;


    @Nullable
    public String confirmText;
    @Nullable
    public String cancelText;
    /**
     * Set to null in onDestroy, so no callback reaches it after the fragment is destroyed.
     */
    @Nullable
    public OnDialogActionListener listener;
    /**
     * When null, setupViewOB picks the button arrangement from the button texts. When set, it
     * forces one of the two button groups.
     */
    public ActionsOrientation actionsOrientation = null;


    /**
     * Only PURPLE changes anything in setupViewOB; ORANGE keeps the layout's own button styling.
     */
    public DialogColor color = DialogColor.ORANGE;

    /**
     * Element type is open: items are handed unchanged to DialogListAdapter, and the chosen one
     * comes back as Object.
     */
    @Nullable
    public List<?> items = new ArrayList<>();
    /**
     * Kept as a field, but set again each time either setup method runs.
     */
    @Nullable
    public ImageView closeButton;

    /**
     * Cancelling through DialogInterface just dismisses, with no listener callback.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    public enum DialogType {
        CONFIRM,
        CONFIRM_FULL,
        CONFIRM_DARK_GREEN,
        CONFIRM_DARK_GREEN_EMPTY,
        ERROR,
        ERROR_FULL,
        WARNING,
        INFO,
        ALERT,
        INFORMATIVE,
        BIOMETRIC_GREY,
        BIOMETRIC_CONFIRMED,
        DEACTIVATION
    }

    public enum ActionsOrientation {
        VERTICAL,
        HORIZONTAL
    }

    public enum DialogVariant {
        B,
        OB2
    }

    public enum DialogColor {
        ORANGE,
        PURPLE
    }


    /**
     * Holds the currently selected list item. Its observer enables the confirm buttons, and
     * onConfirmClicked reads its value to report the choice.
     */
    public SingleLiveEvent<Object> valueLiveData = new SingleLiveEvent<>();

    /**
     * Every callback has an empty default, so callers override only the ones they need. Each one
     * fires after the dialog has been dismissed.
     */
    public interface OnDialogActionListener {
        default void onClose(boolean checkBox, String editTextValue) {
        }

        default void onCancel(boolean checkBox, String editTextValue) {
        }

        default void onLinkClicked(boolean checkBox, String editTextValue) {
        }

        default void onConfirm(boolean checkBox, String editTextValue) {
        }

        default void onItemSelected(Object selected) {
        }
    }

    /**
     * Disabled buttons are drawn at 20% opacity and enabled ones at full opacity. A null button is
     * ignored, so callers need no null check.
     */
    public final void setButtonEnabledAlpha(Button button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.2f);
        }
    }

    /**
     * Commits an empty transaction allowing state loss before calling show(). Any Throwable from
     * either step is logged and not rethrown, so a failed show leaves the caller running without a
     * dialog.
     */
    public void showDialog(@NonNull final AppCompatActivity archBaseActivity) {
        try {
            archBaseActivity.getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
            show(archBaseActivity.getSupportFragmentManager(), DIALOG_TAG);
        } catch (Throwable ignored) {
            Log.e(LOG_TAG, "show: ", ignored);
        }
    }

    /**
     * Hides the soft keyboard before dismissing. getContext() or getView() may be null when the
     * view is gone; the resulting exception is swallowed so that super.dismiss() still runs.
     */
    @Override
    public void dismiss() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Throwable ignored) {
        }
        super.dismiss();
    }

    /**
     * Returns a plain Dialog with no title bar. The visible content comes from onCreateView.
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final RelativeLayout container = new RelativeLayout(requireActivity());
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        // The transparent window background lets the inflated layout's own shape show. The window
        // is full width and only as tall as its content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    /**
     * Chooses the layout from variant: B gets the variant B layout, and anything else, including a
     * null variant, gets the one-brand layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null variant means the builder never ran on this instance. It is defaulted to OB2 so
        // that the switch below and onViewCreated do not fail on null.
        if (variant == null) {
            variant = DialogVariant.OB2;
            // A saved state together with a lost configuration means the framework recreated the
            // fragment. The now-empty dialog is closed, but a view is still inflated and returned.
            if (null != savedInstanceState) {
                dismiss();
            }
        }


        int layout;
        switch (variant) {
            case B:
                layout = R.layout.dialog_fragment_variant_b;
                break;
            default:
                layout = R.layout.dialog_fragment_one_brand;
                break;
        }

        return LayoutInflater.from(getContext()).inflate(layout, container, false);
    }

    /**
     * Drops the listener reference together with the fragment.
     */
    @Override
    public void onDestroy() {
        listener = null;
        super.onDestroy();
    }

    /**
     * Detaches the valueLiveData observer that setupViewOB registered with this fragment as owner.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (valueLiveData != null) {
            valueLiveData.removeObservers(this);
        }
    }

    /**
     * Runs after onCreateView, so variant is never null here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch (variant) {
            case B:
                setupViewB(view);
                break;
            default:
                setupViewOB(view);
                break;
        }
    }

    /**
     * Dismisses first, then reports the close with the current checkbox and text values. It needs
     * the check box and edit text that setupViewOB looked up.
     */
    private void onCloseClicked(CheckBox checkBox, EditText edittext, View view) {
        dismiss();

        if (listener != null) {
            listener.onClose(checkBox.isChecked(), edittext.getText().toString());
        }
    
    }


    /**
     * With items, it reports the selected value held in valueLiveData. Without items, it reports
     * onConfirm with the checkbox state and edit-text contents.
     */
    private void onConfirmClicked(boolean hasItems, CheckBox checkBox, EditText edittext, View view) {
        dismiss();

        if (listener != null) {
            if (hasItems) {
                listener.onItemSelected(valueLiveData.getValue());
            } else {
                listener.onConfirm(checkBox.isChecked(), edittext.getText().toString());
            }
        }
    }

    /**
     * Same behaviour as onConfirmClicked, wired to confirmL, the confirm button in the other
     * button group.
     */
    private void onConfirmLClicked(boolean hasItems, CheckBox checkBox, EditText edittext, View view) {
        dismiss();

        if (listener != null) {
            if (hasItems) {
                listener.onItemSelected(valueLiveData.getValue());
            } else {
                listener.onConfirm(checkBox.isChecked(), edittext.getText().toString());
            }
        }
    }

    /**
     * Dismisses, then reports onCancel with the same checkbox and edit-text values as the other
     * handlers.
     */
    private void onCancelClicked(CheckBox checkBox, EditText edittext, View view) {
        dismiss();

        if (listener != null) {
            listener.onCancel(checkBox.isChecked(), edittext.getText().toString());
        }
    }

    private void onCancelLClicked(CheckBox checkBox, EditText edittext, View view) {
        dismiss();

        if (listener != null) {
            listener.onCancel(checkBox.isChecked(), edittext.getText().toString());
        }
    }

    /**
     * Dismisses before notifying, so the link callback always runs after the dialog has closed.
     */
    private void onLinkClicked(CheckBox checkBox, EditText edittext, View view) {
        dismiss();

        if (listener != null) {
            listener.onLinkClicked(checkBox.isChecked(), edittext.getText().toString());
        }
    }

    /**
     * Used only by variant B: it closes the dialog without notifying the listener.
     */
    private void dismissOnClose(View view) {
        dismiss();
    }

    /**
     * Enables both confirm buttons exactly when a selection exists. For example, a null value
     * disables and dims both of them.
     */
    private void setButtonsEnabledFor(Button confirm, Button confirmL, Object selected) {
        setButtonEnabledAlpha(confirm, selected != null);
        setButtonEnabledAlpha(confirmL, selected != null);
    }

    /**
     * Binds every field to the one-brand layout, hiding each section whose value is empty. It also
     * wires all buttons to the shared click handlers and chooses between the two button groups.
     */
    private void setupViewOB(@NonNull View view) {

        // Without a DialogType the header icon is removed. With one, the icon is replaced only for
        // the types handled below; ALERT matches no branch and keeps the layout's image.
        if (dialogType == null) {
            view.findViewById(R.id.icon_header).setVisibility(View.GONE);
        } else {
            ImageView iconHeader = (ImageView) view.findViewById(R.id.icon_header);
            // CONFIRM is checked on its own before the else-if chain. It matches none of the
            // chain's branches, so it keeps icon_confirm_dialog.
            if (dialogType == DialogType.CONFIRM) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_confirm_dialog, null));
            }
            // Each remaining type selects one drawable. INFO and INFORMATIVE share the same info
            // icon.
            if (dialogType == DialogType.CONFIRM_DARK_GREEN_EMPTY) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_confirm_dialog_dark_green_empty, null));
            } else if (dialogType == DialogType.CONFIRM_FULL) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.green_check, null));
            } else if (dialogType == DialogType.CONFIRM_DARK_GREEN) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_confirm_dialog_dark_green, null));
            } else if (dialogType == DialogType.ERROR) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_error, null));
            } else if (dialogType == DialogType.ERROR_FULL) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.icon_error_full, null));
            } else if (dialogType == DialogType.WARNING) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_dashboard_warning, null));
            } else if (dialogType == DialogType.INFO || dialogType == DialogType.INFORMATIVE) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_dashboard_info, null));
            } else if (dialogType == DialogType.BIOMETRIC_GREY) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.biometric_grey, null));
            } else if (dialogType == DialogType.BIOMETRIC_CONFIRMED) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.biometric_grey_ok, null));
            } else if (dialogType == DialogType.DEACTIVATION) {
                iconHeader.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_alert_round_black, null));
            }
        }

        // Null and empty titles both hide the view. Otherwise the title is shown upper-cased with
        // the default locale.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.text_view_dialog_title).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.text_view_dialog_title).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_view_dialog_title)).setText(title.toUpperCase());
        }

        if (TextUtils.isEmpty(subTitle)) {
            view.findViewById(R.id.text_view_dialog_sub_title).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.text_view_dialog_sub_title).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_view_dialog_sub_title)).setText(subTitle);
        }


        // Shows only messages.get(0), parsed as HTML. LinkMovementMethod makes links in it
        // clickable.
        if ((messages == null) || messages.isEmpty() || (TextUtils.isEmpty(messages.get(0)))) {
            view.findViewById(R.id.text_view_dialog_description).setVisibility(View.GONE);
        } else {
            TextView editText = view.findViewById(R.id.text_view_dialog_description) ;
            editText.setVisibility(View.VISIBLE);
            editText.setText( TextHelper.fromHtml(messages.get(0)));
            editText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The input field appears if either the hint or the starting value is non-empty. So a hint
        // alone gives an empty field with a floating label.
        if (TextUtils.isEmpty(hint) && TextUtils.isEmpty(editTextValue)) {
            view.findViewById(R.id.dialog_edit_text_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.dialog_edit_text_layout).setVisibility(View.VISIBLE);
            EditText editText = (EditText) view.findViewById(R.id.dialog_edittext);
            editText.setText(editTextValue);
            // Puts the cursor after the prefilled text, so typing appends to it.
            if(editTextValue != null){
                editText.setSelection(editText.getText().length());
            }
            ((TextInputLayout) view.findViewById(R.id.dialog_edit_text_layout)).setHint(hint);
        }


        // Null and empty both hide the submission text. Otherwise it is shown as plain text, with
        // no HTML parsing.
        if (TextUtils.isEmpty(submissionText)) {
            view.findViewById(R.id.text_view_dialog_submission).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.text_view_dialog_submission).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text_view_dialog_submission)).setText(submissionText);
        }

        // Without checkbox text the whole row is hidden, and its unchecked box is still read by
        // the click handlers. With text, only the label is set and visibility stays as the layout
        // defines it.
        LinearLayout checkBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        if (TextUtils.isEmpty(checkBoxText)) {
            checkBoxLayout.setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.check_box)).setText(checkBoxText);
        }


        // Each action exists in both button groups. Both copies get the same text and the same
        // handlers, and only the visible group can be tapped.
        Button confirm = (Button) view.findViewById(R.id.dialog_button_confirm);
        Button cancel = (Button) view.findViewById(R.id.dialog_button_cancel);

        Button confirmL = (Button) view.findViewById(R.id.dialog_button_confirm_l);
        Button cancelL = (Button) view.findViewById(R.id.dialog_button_cancel_l);
        TextView link = view.findViewById(R.id.dialog_link);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        EditText edittext = (EditText) view.findViewById(R.id.dialog_edittext);


        // Texts are set before the visibility checks below. An empty confirm or cancel text later
        // hides that button in both groups.
        confirm.setText(confirmText);
        cancel.setText(cancelText);

        confirmL.setText(confirmText);
        cancelL.setText(cancelText);

        // The button_l group is the one shown for HORIZONTAL and the button_v group the one shown
        // for VERTICAL.
        final View l = view.findViewById(R.id.button_l);
        final View v = view.findViewById(R.id.button_v);


        View listContainer = view.findViewById(R.id.list_container);
        RecyclerView itemsRecyclerView = view.findViewById(R.id.dialog_items_list);
        // Null and empty item lists both count as no list: the container stays as the layout
        // defines it and confirm falls back to onConfirm.
        boolean hasItems = ((items != null) && !items.isEmpty());

        // In list mode, confirm starts disabled and dimmed. The observer enables it when a
        // non-null selection arrives.
        if (hasItems) {
            setButtonEnabledAlpha(confirm, false); //Disable until selection
            setButtonEnabledAlpha(confirmL, false); //Disable until selection
            listContainer.setVisibility(View.VISIBLE);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            // cancelPending is called on valueLiveData before the observer is attached.
            valueLiveData.cancelPending();
            valueLiveData.observe(this, selected -> setButtonsEnabledFor(confirm, confirmL, selected));
            itemsRecyclerView.setAdapter(new DialogListAdapter(items,valueLiveData));
        }

        // The close button is optional in the layout. When present it always gets the close
        // handler, even if it stays hidden.
        closeButton = view.findViewById(R.id.dialog_close);
        if ((null != closeButton)) {
            closeButton.setOnClickListener(view1 -> onCloseClicked(checkBox,edittext,view1));
            if (showCloseIcon) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }



        // PURPLE restyles only the confirm and cancel buttons, not the confirmL and cancelL
        // copies. Other colors fall through with no change.
        switch (color){
            case PURPLE:
                confirm.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_rounded_purple, null));
                cancel.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.purple_bordered_background, null));
                cancel.setTextColor(getResources().getColor(R.color.purple));
                break;
        }

        // hasItems is captured here, so it reflects the items list as it was at bind time.
        confirm.setOnClickListener(view1 -> onConfirmClicked(hasItems, checkBox, edittext, view1));
        confirmL.setOnClickListener(view1 -> onConfirmLClicked(hasItems, checkBox, edittext, view1));
        cancel.setOnClickListener(view1 -> onCancelClicked(checkBox, edittext, view1));
        cancelL.setOnClickListener(view1 -> onCancelLClicked(checkBox, edittext, view1));
        link.setOnClickListener(view1 -> onLinkClicked(checkBox, edittext, view1));

        // An empty link text hides the link. Otherwise the text is parsed as HTML.
        if (TextUtils.isEmpty(linkText)){
            link.setVisibility(View.GONE);
        }else{
            link.setText(TextHelper.fromHtml(linkText));
        }

        TextView bottomText = (TextView) view.findViewById(R.id.bottom_text);
        // A missing text removes that action from both button groups, so a dialog with no confirm
        // or cancel text shows no such button.
        if (TextUtils.isEmpty(cancelText)) {
            cancel.setVisibility(View.GONE);
            cancelL.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirm.setVisibility(View.GONE);
            confirmL.setVisibility(View.GONE);
        }

        // An explicit orientation overrides the automatic choice below: exactly one group is
        // shown, matching the enum value.
        if (actionsOrientation != null) {
            l.setVisibility((actionsOrientation == ActionsOrientation.HORIZONTAL) ? View.VISIBLE : View.GONE);
            v.setVisibility((actionsOrientation == ActionsOrientation.VERTICAL) ? View.VISIBLE : View.GONE);
        } else {
            // The horizontal group is used only when both button texts exist and there is no link.
            // Every other combination falls back to the vertical group.
            if ((!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) && TextUtils.isEmpty(linkText)) {
                // Any text longer than 8 characters forces the vertical group. For example,
                // "Annulla" (7) with "Conferma" (8) stays horizontal, while "Continua ora" (12)
                // switches to vertical.
                if (cancelText.length() > 8 || confirmText.length() > 8) {
                    l.setVisibility(View.GONE);
                    v.setVisibility(View.VISIBLE);
                } else {
                    l.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                }
            } else {
                l.setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);
            }
        }

        // Reads the field through this. because the local TextView declared above has the same
        // name.
        if (!TextUtils.isEmpty(this.bottomText)) {
            bottomText.setText(this.bottomText);
            bottomText.setVisibility(View.VISIBLE);
        } else {
            bottomText.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the variant B layout: title, up to two HTML messages and up to two icons. Unlike
     * setupViewOB it wires no action buttons and never calls the listener.
     */
    private void setupViewB(@NonNull View view) {
        closeButton = view.findViewById(R.id.dialog_close);
        if (null != closeButton) {
            // The close button here only dismisses; onClose is not reported.
            closeButton.setOnClickListener(this::dismissOnClose);
        }

        // The title is shown exactly as given, without the upper-casing used by the OB layout.
        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        }
        view.findViewById(R.id.dialog_message_1).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_message_2).setVisibility(View.GONE);
        // messages is dereferenced without a null check, so variant B needs a non-null list. An
        // empty list leaves both message views hidden.
        if (!messages.isEmpty()) {
            view.findViewById(R.id.dialog_message_1).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.dialog_message_1)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) view.findViewById(R.id.dialog_message_1)).setText(TextHelper.fromHtml(messages.get(0)));

        }

        // Only messages.get(1) is shown here; entries from index 2 on are ignored.
        if (messages.size() > 1) {
            view.findViewById(R.id.dialog_message_2).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.dialog_message_2)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) view.findViewById(R.id.dialog_message_2)).setText(TextHelper.fromHtml(messages.get(1)));
        }


        // Both images start hidden, and each one is shown only when a matching icon id exists.
        // With a null context both stay hidden.
        view.findViewById(R.id.dialog_image_1).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_image_2).setVisibility(View.GONE);
        Context context = getContext();
        if (null != context) {
            if (!iconResIds.isEmpty()) {
                view.findViewById(R.id.dialog_image_1).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.dialog_image_1)).setImageDrawable(
                        ContextCompat.getDrawable(context, iconResIds.get(0)));
            }
            if (iconResIds.size() > 1) {
                view.findViewById(R.id.dialog_image_2).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.dialog_image_2)).setImageDrawable(
                        ContextCompat.getDrawable(context, iconResIds.get(1)));
            }
        }
    }

    /**
     * The framework calls this when it recreates the fragment, leaving every field at its default.
     */
    public WindDialog() {
        // Empty constructor is required for DialogFragment
    }

    /**
     * Returns the dialog's own list as a raw List. Adding to it changes which icons the dialog
     * shows.
     */
    public static List getIcons(final WindDialog dialog) {
        return dialog.iconResIds;
    }

    /**
     * Returns the live messages list, not a copy. The builder's add and clear calls rely on this
     * to change the dialog.
     */
    public static List getMessages(final WindDialog dialog) {
        return dialog.messages;
    }

    public static String getConfirmText(final WindDialog dialog) {
        return dialog.confirmText;
    }

    public static String getTitle(final WindDialog dialog) {
        return dialog.title;
    }

    public static void setDialogType(WindDialog dialog, DialogType dialogType) {
        dialog.dialogType = dialogType;
    }

    public static void setShowCloseIcon(WindDialog dialog, boolean showCloseIcon) {
        dialog.showCloseIcon = showCloseIcon;
    }

    /**
     * Stores the caller's list reference as it is; DialogListAdapter receives this same list at
     * bind time.
     */
    public static void setItems(WindDialog dialog, List items) {
        dialog.items = items;
    }

    public static void setActionsOrientation(WindDialog dialog, ActionsOrientation actionsOrientation) {
        dialog.actionsOrientation = actionsOrientation;
    }

    public static void setBottomText(WindDialog dialog, String value) {
        dialog.bottomText = value;
    }

    public static void setCheckBoxText(WindDialog dialog, String value) {
        dialog.checkBoxText = value;
    }

    public static void setListener(WindDialog dialog, OnDialogActionListener listener) {
        dialog.listener = listener;
    }

    public static void setColor(WindDialog dialog, DialogColor variant) {
        dialog.color = variant;
    }

    /**
     * Only the hint is set; the input field shows when this or the starting value is non-empty.
     */
    public static void setHint2(WindDialog dialog, String hint) {
        dialog.hint = hint;
    }
    public static void setEditTextValue(WindDialog dialog, String editTextValue) {
        dialog.editTextValue = editTextValue;
    }

    public static void setCancelText(WindDialog dialog, String cancelText) {
        dialog.cancelText = cancelText;
    }

    public static void setLinkText(WindDialog dialog, String linkText) {
        dialog.linkText = linkText;
    }

    public static void setConfirmText(WindDialog dialog, String confirmText) {
        dialog.confirmText = confirmText;
    }

    public static void setSubTitle(WindDialog dialog, String text) {
        dialog.subTitle = text;
    }

    public static void setSubmissionText(WindDialog dialog, String text) {
        dialog.submissionText = text;
    }

    public static void setTitle(WindDialog dialog, String title) {
        dialog.title = title;
    }

    /**
     * A null variant here is treated as lost configuration in onCreateView. That path defaults to
     * OB2 and dismisses if a saved state exists.
     */
    public static void setVariant(WindDialog dialog, DialogVariant variant) {
        dialog.variant = variant;
    }
}
