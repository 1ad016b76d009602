/*
 * Shows error-styled WindDialogs on the navigator's activity; both flow start hooks do nothing.
 * showGenericError uses a fixed title and OK text and only closes the dialog, while showDialog and
 * showDialogWithButton take the caller's title and, on confirm, call the activity's back press,
 * leaving the current screen. getActivity must return an activity whenever any of these is called.
 */
package messagedialog;

import androidx.annotation.NonNull;

import app.base.FlowParam;

import app.dialog.WindDialog;

import it.wind.valvoNix.R;

import navigation.BaseNavigator;

public class MessageNavigator extends BaseNavigator {

    @Override
    public void startFlowContent() {

    }

    @Override
    public void startFlow(@NonNull final FlowParam flowParam) {
    }

    public void showGenericError(@NonNull final String message) {
        // No listener is set, so confirming just dismisses the dialog.
        new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, getActivity().getString(R.string.generic_error_title))
                .addMessage(message)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getActivity());
    }

    public void showDialog(String title, String message) {
        new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(message)
                .confirmTextRes(R.string.offer_button_ok_dialog)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checkBoxTickState, String editTextContent) {
                        // Confirming triggers back navigation, not only closing the dialog.
                        getActivity().onBackPressed();
                    }
                })
                .create()
                .showDialog(getActivity());
    }


    public void showDialogWithButton(String title, String message, String buttonMessage) {
        // Same as showDialog except the button text is the given string instead of a resource.
        new WindDialog.DialogBuilder(getActivity(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(message)
                .confirmText(buttonMessage)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(boolean checkBoxTickState, String editTextContent) {
                        getActivity().onBackPressed();
                    }
                })
                .create()
                .showDialog(getActivity());
    }


}
