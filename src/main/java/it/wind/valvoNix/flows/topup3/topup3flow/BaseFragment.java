/*
 * Base for top-up flow fragments: it binds helper objects and the host's OnUtilityListener on
 * attach and on view creation, and implements the OnShowDialogListener alert methods. The methods
 * that build alerts share one AlertDialog field and the isShowedAlertCustom flag: each builds an
 * untitled dialog from a custom layout, stores it over the previous one and shows it only when
 * NetworkManager reports a usable network, then sets the flag, which dismiss and each dialog's
 * dismiss listener clear. Numeric codes 0 to 4 pick an icon drawable; -1 hides the icon.
 * Subclasses supply menu and section ids, handlerFragment and startAction.
 */
package it.wind.valvoNix.flows.topup3.topup3flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.OnShowDialogListener;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Utils;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.helpers.data.StringsHelper;

public abstract class BaseFragment extends WindFragment implements OnShowDialogListener {



    private static final String TAG = "Base Fragment";

    public abstract int getNameMenuResId();
    public abstract int getSectionId();

    /**
     * Recreated on every init call, so they always wrap the most recent context passed in.
     */
    protected Utils mUtils;

    protected UtilsService mUtilsService;

    protected Context mContext;

    /**
     * Set by init to this fragment itself, since BaseFragment implements OnShowDialogListener.
     */
    protected OnShowDialogListener mDialog;

    /**
     * The one dialog all alert methods build into; each new alert replaces the reference, and
     * dismiss closes whatever it currently holds.
     */
    private AlertDialog alertCustom;

    /**
     * Inflated view of the last dialog built by the nine-argument showAlertDialogOption, kept so
     * getCheckBoxAlertSelected can read its checkbox.
     */
    private View mDialogLayout;
    /**
     * Closes the current alert if one was ever built and clears the shown flag in every case, so
     * calling it with no dialog only resets the flag.
     */
    @Override
    public void dismiss(){
        if(alertCustom != null)
            alertCustom.dismiss();

        isShowedAlertCustom = false;
    }

    /**
     * Returns a three-state answer: null when no dialog layout was stored or it has no
     * checkboxAlert view, otherwise the box's checked state.
     */
    @Override
    public Boolean getCheckBoxAlertSelected() {
        if(mDialogLayout == null)
            return null;

        CheckBox checkBoxAlertSelected = (CheckBox) mDialogLayout.findViewById(R.id.checkboxAlert);
        if(checkBoxAlertSelected == null)
            return null;

        return checkBoxAlertSelected.isChecked();
    }

    //Utility functions
    public Integer getIcon(String iconCode) {
        // Any parse failure, including a null or non-numeric code, leaves -1 so no case matches.
        // For example "4" gives icon_credit_card_green, while "9" or "x" give -1; 2 and 3 both map
        // to icon_alert_medium_red.
        int status = -1;
        try {
            status = Integer.parseInt(iconCode);
        } catch (Exception e) {
            status = -1;
        }

        // unknown codes give -1
        int typeAlert = -1;
        switch (status) {
            case 0: {
                typeAlert = R.drawable.icon_confirm;
                break;
            }
            case 1: {
                typeAlert = R.drawable.icon_error;
                break;
            }
            case 2: {
                typeAlert = R.drawable.icon_alert_medium_red;
                break;
            }
            case 3: {
                typeAlert = R.drawable.icon_alert_medium_red;
                break;
            }case 4: {
                typeAlert = R.drawable.icon_credit_card_green;
                break;
            }
        }

        return typeAlert;
    }

    /**
     * Called from both onAttach and onCreateView, so helpers are rebuilt each time; the cast of
     * this always matches, as this class implements the listener.
     */
    public void init(Context context){
        mUtils = new Utils(context);
        mUtilsService = new UtilsService(context);
        try {
            mDialog = (OnShowDialogListener) this;
        }
        catch(ClassCastException e){
            Log.e(TAG, "init: ", e);
        }

        try {
            // Rebound whenever init gets a different context, so it follows the current activity.
            // A context that does not implement it is logged and leaves the field as it was.
            if(mUtilityInteface != context) {
                mUtilityInteface = (OnUtilityListener) context;
            }
        }
        catch(ClassCastException e){
            Log.e(TAG, "init: ", e);
        }
    }



    public abstract void handlerFragment(Bundle arguments);

    // Interface for communication with container activity.
    public OnUtilityListener mUtilityInteface;
    /**
     * mUtilityInteface stays null until init receives a context implementing this interface.
     */
    public interface OnUtilityListener {
        void setChangePage(int numberPageToChange);
        void setChangePageWithTroubleshooting(int numberPageToChange);
        void updateInternalBadge();
        void checkNotification();
        BaseFragment getCurrentFragment();
        void showBackButton();
        void loadAssociatedUsim(Bundle arguments);
        void setTitleSection();
        void updateUsimSelection();
        void setTitleSection(String title);
        void decrementBadge();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(@NonNull Context context) {

        mContext=context;
        this.init(context);

        super.onAttach(context);
    }

    public abstract void startAction();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // Retaining the instance keeps fields such as alertCustom and the shown flag across
            // configuration changes; any failure here is only logged.
            setRetainInstance(true);
        }
        catch(Exception e){
            Log.e(TAG, "onCreate: ", e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Rebinds helpers to the current activity each time a view is created; the view itself
        // comes from WindFragment.
        mContext = getActivity();
        this.init(mContext);

        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * Builds a single-button, non-cancelable alert. type is a drawable resource id or -1 to hide
     * the icon; a null clickListener gets a default that closes the dialog and clears the flag.
     * Without network the dialog is still stored in alertCustom but not shown, and the flag stays
     * false.
     */
    @Override
    public void showAlert(String message, String callBackText, String title, int type, View.OnClickListener clickListener) {
        dismiss();
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.alert_dialog_option_custom, null);
        alert.setView(customView);

        TextView textTitle = (TextView) customView.findViewById(R.id.labelTitle);
        TextView textMessage = (TextView) customView.findViewById(R.id.messageAlert);
        Button buttonOk = (Button) customView.findViewById(R.id.buttonAffermativaAlert);
        Button buttonAnnulla = (Button)  customView.findViewById(R.id.buttonNegativeAlert);
        // The shared layout has a second button; it is hidden for this one-button form.
        buttonAnnulla.setVisibility(View.GONE);
        ImageView imageAlert = (ImageView) customView.findViewById(R.id.iconAlert);
        if(type ==  -1){
            imageAlert.setVisibility(View.GONE);
        }
        else {
            imageAlert.setVisibility(View.VISIBLE);
            imageAlert.setImageResource(type);
        }
        textTitle.setText(title);
        textMessage.setText(message);
        buttonOk.setText(callBackText);
        alertCustom = alert.create();

        // A transparent window background lets the custom layout draw its own shape; the no-title
        // feature is requested before the dialog is shown.
        if(alertCustom.getWindow() != null) {
            alertCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertCustom.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }


        if(clickListener == null){
            clickListener = v -> {
                alertCustom.dismiss();
                isShowedAlertCustom = false;
            };
        }

        // Clears the flag however the dialog closes, not only through the button.
        alertCustom.setOnDismissListener(dialog12 -> isShowedAlertCustom = false);

        buttonOk.setOnClickListener(clickListener);

        // Network gate shared by all alert builders: the dialog is only shown, and the flag only
        // set, when requests can be made.
        if (NetworkManager.getInstance().hasNetworkToPerformRequests()){
            alertCustom.show();
            isShowedAlertCustom = true;
        }

    }

    @Override
    public void showAlertDialog(String message, int statusType) {
        showAlertDialog(message, statusType, null, false);
    }

    /**
     * Shows the error in the separate TextView when one is given, where null hides it; otherwise
     * the field's own error is set, and null clears it.
     */
    protected static void setError(TextInputEditText edit, String error, TextView iconErrorEmail) {
        if (iconErrorEmail != null) {
            if (error == null) {
                iconErrorEmail.setVisibility(View.GONE);
            } else {
                iconErrorEmail.setVisibility(View.VISIBLE);
                iconErrorEmail.setText(error);
            }
        } else {
            edit.setError(error);
        }
    }

    protected static TextWatcher setErrorForEditable(TextInputEditText edit, String error, TextView iconErrorEmail) {
        return setErrorForEditable(edit, error, iconErrorEmail, null);
    }

    /**
     * Applies the error and, when it is non-null, registers a watcher that clears it on the next
     * edit. Passing back the watcher returned by an earlier call removes it first so it is not
     * added twice. Returns the registered watcher, or null when error is null, in which case no
     * watcher is touched.
     */
    protected static TextWatcher setErrorForEditable(TextInputEditText edit, String error, TextView iconErrorEmail, TextWatcher textWatcher) {
        BaseFragment.setError(edit, error, iconErrorEmail);
        if (error != null) {
            if (textWatcher == null) {
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    // Fires on the first text change after the error is set, clears the error and
                    // unregisters itself, so each call clears at most once.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        BaseFragment.setError(edit, null, iconErrorEmail);
                        edit.removeTextChangedListener(this);
                    }
                };
            } else {
                edit.removeTextChangedListener(textWatcher);
            }

            edit.addTextChangedListener(textWatcher);

            return textWatcher;
        }
        return null;
    }

    /**
     * showAlertDialog, the five-argument showAlertDialogOption and showErrorAlertDialog read it to
     * skip a new alert; the nine-argument variant dismisses the old one instead.
     */
    private boolean isShowedAlertCustom = false;

    /**
     * isCancelable only controls the skip below; the dialog itself is always built non-cancelable
     * by showAlert. When an alert is showing and isCancelable is false, the call is dropped but
     * the flag is reset, so of two such calls while one alert is up, the first does nothing and
     * the second replaces the alert.
     */
    protected void showAlertDialog(String message, int statusType, View.OnClickListener clickListener, boolean isCancelable) {


        if(isShowedAlertCustom && !isCancelable) {
            isShowedAlertCustom = false;
            return;
        }

        dismiss();

        String title ="";
        int typeAlert = -1;
        String typeButton ="";

        // Icons are resolved by name at runtime. Status 0 gives success, 2 and 3 a notice, 1 an
        // error; any other value leaves title and button text empty and the icon -1, so it is
        // hidden.
        switch (statusType) {
            case 0: {
                typeAlert = getResources().getIdentifier("icon_confirm", "drawable", getActivity().getPackageName());

                title = getString(R.string.title_alert_success);
                typeButton = getString(R.string.btn_ok);
                break;
            }
            case 2:
            case 3: {
                typeAlert = getResources().getIdentifier("icon_alert", "drawable", getActivity().getPackageName());
                title = getString(R.string.title_alert_notice);
                typeButton = getString(R.string.btn_ok);
                break;
            }
            case 1: {
                typeAlert = getResources().getIdentifier("icon_error", "drawable", getActivity().getPackageName());
                title = getString(R.string.title_alert_error);
                typeButton = getString(R.string.btn_cancel_alert);

                // Only error alerts substitute the generic message for a null or blank one.
                if(message == null || message.trim().equals("")){
                    message = getString(R.string.error_generic);
                }

                break;
            }
        }

        showAlert(message, typeButton, title, typeAlert, clickListener);
    }

    /**
     * Two-button variant without title or icon. Unlike the nine-argument form it does nothing when
     * an alert is already showing rather than replacing it; a null cancel listener gets the
     * default close handler.
     */
    @Override
    public void showAlertDialogOption(String message, String affermativeText, String annullaText, View.OnClickListener okOnClickListener, View.OnClickListener annullaOnClickListener) {
        if(isShowedAlertCustom){
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(false);
        View customView = getLayoutInflater().inflate(R.layout.alert_dialog_option_custom, null);
        TextView textMessage = (TextView) customView.findViewById(R.id.messageAlert);
        textMessage.setMovementMethod(new ScrollingMovementMethod());
        Button buttonOk = (Button) customView.findViewById(R.id.buttonAffermativaAlert);
        Button buttonAnnulla = (Button) customView.findViewById(R.id.buttonNegativeAlert);
        alertBuilder.setView(customView);

        if(annullaOnClickListener == null) {
            annullaOnClickListener = v -> {
                alertCustom.dismiss();
                isShowedAlertCustom = false;
            };
        }
        buttonAnnulla.setOnClickListener(annullaOnClickListener);
        buttonAnnulla.setText(annullaText);
        buttonOk.setOnClickListener(okOnClickListener);
        buttonOk.setText(affermativeText);
        // Parsing as HTML and then calling toString keeps only the text, dropping tags and any
        // formatting.
        textMessage.setText(Html.fromHtml(message).toString());

        alertCustom = alertBuilder.create();
        if(alertCustom.getWindow() != null) {
            alertCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertCustom.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        alertCustom.setOnDismissListener(dialog -> isShowedAlertCustom = false);
        if (NetworkManager.getInstance().hasNetworkToPerformRequests()){
            alertCustom.show();
            isShowedAlertCustom = true;
        }
    }

    @Override
    public void showAlertDialogOption(String message, String affermativeText, String annullaText, View.OnClickListener okOnClickListener) {
        // A null cancel listener selects the default handler that closes the dialog.
        showAlertDialogOption(message, affermativeText, annullaText, okOnClickListener, null);

    }

    @Override
    public void showAlertDialogOption(String title, String message, int path, String textButtonAffermativa, String textButtonNegativa, View.OnClickListener buttonAffermativaListener, View.OnClickListener buttonNegativaListener) {
        showAlertDialogOption(title, message, path, textButtonAffermativa, textButtonNegativa, buttonAffermativaListener, buttonNegativaListener, R.layout.alert_dialog_option_custom, false);

    }

    /**
     * General form used by the other two-button overloads. An alert already on screen is dismissed
     * and replaced. layoutRes must provide labelTitle, messageAlert and iconAlert, which are used
     * without null checks; either button may be missing. The inflated view is returned and kept
     * for getCheckBoxAlertSelected, even when lack of network prevents showing.
     */
    @Override
    public View showAlertDialogOption(String title, String message, int path, String textButtonAffermativa, String textButtonNegativa, View.OnClickListener buttonAffermativaListener, View.OnClickListener buttonNegativaListener, @LayoutRes int layoutRes, boolean isCancelable) {

        if(isShowedAlertCustom){
            dismiss();
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(isCancelable);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View customView = inflater.inflate(layoutRes, null);
        alertBuilder.setView(customView);

        TextView textTitle = (TextView) customView.findViewById(R.id.labelTitle);
        textTitle.setGravity(Gravity.LEFT);
        textTitle.setText(title);
        TextView textMessage = (TextView) customView.findViewById(R.id.messageAlert);
        int pathIcon;

        // path picks the icon: 0 confirm, 1 error, 2 medium red alert, 3 plain alert, 4 green
        // credit card; any other value, including 6, hides it. path also changes message handling
        // below.
        switch (path) {
            case 0: {
                pathIcon = getResources().getIdentifier("icon_confirm", "drawable", getActivity().getPackageName());
                break;
            }
            case 1: {
                pathIcon = getResources().getIdentifier("icon_error", "drawable", getActivity().getPackageName());
                break;

            }
            case 2: {
                pathIcon = getResources().getIdentifier("icon_alert_medium_red", "drawable", getActivity().getPackageName());
                break;

            }
            case 3:{
                pathIcon = getResources().getIdentifier("icon_alert", "drawable", getActivity().getPackageName());
                break;

            }case 4:{
                pathIcon = getResources().getIdentifier("icon_credit_card_green", "drawable", getActivity().getPackageName());
                break;

            }
            default:
                pathIcon = -1;
        }

        ImageView imageAlert = (ImageView) customView.findViewById(R.id.iconAlert);

        if(pathIcon ==  -1){
            imageAlert.setVisibility(View.GONE);
        }
        else {
            imageAlert.setVisibility(View.VISIBLE);
            imageAlert.setImageResource(pathIcon);
        }

        // Default movement method; replaced by link handling when path is 6.
        textMessage.setMovementMethod(new ScrollingMovementMethod());
        Button buttonOk = (Button) customView.findViewById(R.id.buttonAffermativaAlert);
        Button buttonAnnulla = (Button)  customView.findViewById(R.id.buttonNegativeAlert);

        if(buttonNegativaListener == null) {
            buttonNegativaListener = v -> {
                alertCustom.dismiss();
                isShowedAlertCustom = false;
            };
        }
        if(buttonAnnulla != null) {
            // A null label hides that button, so one-button dialogs pass null for the text they do
            // not need.
            if(textButtonNegativa != null) {
                buttonAnnulla.setOnClickListener(buttonNegativaListener);
                buttonAnnulla.setText(textButtonNegativa);
            }
            else{
                buttonAnnulla.setVisibility(View.GONE);
            }
        }

        if(buttonOk != null) {
            if(textButtonAffermativa != null) {
                buttonOk.setOnClickListener(buttonAffermativaListener);
                buttonOk.setText(textButtonAffermativa);
            } else {
                buttonOk.setVisibility(View.GONE);
            }
        }

        // 6: message with clickable links
        if(path == 6){
            textMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 3: plain text message, otherwise HTML
        if(path == 3) {
            textMessage.setText(message);
        } else {
            // StringsHelper.fromHtml output is set directly rather than through toString as in the
            // five-argument variant.
            textMessage.setText(StringsHelper.fromHtml(message));
        }

        alertCustom = alertBuilder.create();
        if(alertCustom.getWindow() != null) {
            alertCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertCustom.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        alertCustom.setOnDismissListener(dialog -> isShowedAlertCustom = false);
        if (NetworkManager.getInstance().hasNetworkToPerformRequests()){
            alertCustom.show();
            isShowedAlertCustom = true;
        }

        // Stored after the show attempt, so it is set even if the dialog was not shown.
        mDialogLayout = customView;
        return customView;
    }

    /**
     * Resolves title and icon for errorCode from UtilsService string lookups, falling back to the
     * GENERIC_ERROR entries: a null or empty title, or an icon code that getIcon turns into -1,
     * uses the generic value. textDialog becomes the message and the button always reads
     * btn_cancel_alert.
     */
    @Override
    public void showErrorAlertDialog(String errorType, String errorCode, String textDialog, View.OnClickListener clickListener) {


        if(isShowedAlertCustom){
            return;
        }

        // The flag is false here, so this closes a dialog that was built but not shown, or one
        // whose flag showAlertDialog had already reset.
        dismiss();
        int genericIcon = getIcon(UtilsService.getInstance(getContext().getApplicationContext()).getStringFromXMLCode("GENERIC_ERROR", "error", "popupIcon"));
        String errorTitle = UtilsService.getInstance(getContext().getApplicationContext()).getStringFromXMLCode("GENERIC_ERROR", "error", "popupTitle");
        String buttonText = getString(R.string.btn_cancel_alert);
        String textTitle = UtilsService.getInstance(getContext().getApplicationContext()).getStringFromXMLCode(errorCode, "error", "popupTitle");
        if(textTitle != null && !textTitle.equals("")){
            errorTitle = textTitle;
        }

        int errorIcon = getIcon(UtilsService.getInstance(getContext().getApplicationContext()).getStringFromXMLCode(errorCode, "error", "popupIcon"));
        showAlert(textDialog, buttonText,errorTitle, errorIcon != -1 ? errorIcon : genericIcon, clickListener);
    }

    /**
     * Normalises the error code, looks up its text under the title key with the given context and
     * shows it through showErrorAlertDialog, so the same skip-if-showing rule applies.
     */
    @Override
    public void showErrorDialog(String error, String textMessageError, OnShowDialogListener typeOfDialog, Context mContext, Activity mActivity, View.OnClickListener clickListener) {
        String title = "Ricarica";
        // A null code or one containing "--", such as "E--1", is treated as GENERIC_EXCEPTION.
        if(error == null || error.contains("--")){
            error = "GENERIC_EXCEPTION";
        }

        showErrorAlertDialog(title, error, UtilsService.getInstance(mContext).getStringFromXMLCode(error, "error", "title"), clickListener);
    }
}
