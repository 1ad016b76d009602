/*
 * Screens raise their dialogs through these calls instead of building them. Each
 * showAlertDialogOption overload adds parameters to the one before: a cancel listener, then a
 * title, an int path and both button texts, and finally a layout resource and a cancelable flag.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * The dialogs of the top-up 3 screens (alerts, options, error popups by error code); the screens'
 * base fragment implements it and keeps at most one custom dialog on screen.
 */
public interface OnShowDialogListener {

    void dismiss();

    /**
     * Returns a Boolean object rather than a primitive, so an implementation can answer null as
     * well as true or false.
     */
    Boolean getCheckBoxAlertSelected();

    void showAlert(String message, String callBackText, String title, int type, View.OnClickListener clickListener);

    void showAlertDialog(String message, int statusType);

    void showAlertDialogOption(String message, String affermativeText, String annullaText, View.OnClickListener okOnClickListener, View.OnClickListener annullaOnClickListener);

    void showAlertDialogOption(String message, String affermativeText, String annullaText, View.OnClickListener okOnClickListener);

    void showAlertDialogOption(String title, String message, int path, String textButtonAffermativa, String textButtonNegativa, View.OnClickListener buttonAffermativaListener, View.OnClickListener buttonNegativaListener);

    /**
     * This is the only overload that returns a View; the layout comes from layoutRes, and
     * isCancelable is passed alongside it.
     */
    View showAlertDialogOption(String title, String message, int path, String textButtonAffermativa, String textButtonNegativa, View.OnClickListener buttonAffermativaListener, View.OnClickListener buttonNegativaListener, @LayoutRes int layoutRes, boolean isCancelable);

    void showErrorAlertDialog(String errorType, String errorCode, String textDialog, View.OnClickListener clickListener);

    /**
     * Unlike the other calls, it takes the listener to use (typeOfDialog) and the context and
     * activity as explicit arguments.
     */
    void showErrorDialog(String error, String textMessageError, OnShowDialogListener typeOfDialog, Context mContext, Activity mActivity, View.OnClickListener clickListener);
}
