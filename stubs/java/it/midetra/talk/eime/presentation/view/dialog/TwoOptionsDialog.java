// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): asks the user to confirm an action on the chats (remove, clear, call), with a confirm and a cancel button.
package it.midetra.talk.eime.presentation.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import it.midetra.talk.eime.R;

public class TwoOptionsDialog extends DialogFragment {
    public static final String TAG = "TwoOptionsDialog";

    public enum DIALOG_TYPE {
        REMOVE_MESSAGES, REMOVE_CHANNEL, CLEAR_HISTORY, PHONE_CALL
    }

    private final boolean positiveVisible;
    private final boolean negativeVisible;
    private final String text;
    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;
    private final DIALOG_TYPE type;

    public TwoOptionsDialog(boolean positiveVisible, boolean negativeVisible, String text, View.OnClickListener positiveListener,
                            View.OnClickListener negativeListener, DIALOG_TYPE type) {
        this.positiveVisible = positiveVisible;
        this.negativeVisible = negativeVisible;
        this.text = text;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.type = type;
    }

    public TwoOptionsDialog(boolean positiveVisible, boolean negativeVisible, View.OnClickListener positiveListener,
                            View.OnClickListener negativeListener, DIALOG_TYPE type) {
        this(positiveVisible, negativeVisible, null, positiveListener, negativeListener, type);
    }

    private String message() {
        String action;
        switch (type) {
            case PHONE_CALL:
                action = getString(R.string.eime_action_call);
                break;
            case CLEAR_HISTORY:
                action = getString(R.string.eime_action_clear_history);
                break;
            default:
                action = getString(R.string.eime_action_delete);
                break;
        }
        return text == null ? action + "?" : action + " " + text + "?";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message());
        if (positiveVisible) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(null);
                }
            });
        }
        if (negativeVisible) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(null);
                }
            });
        }
        return builder.create();
    }

    /** Shows the dialog unless one with the tag is showing already. */
    public void showOnlyOnce(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) {
            show(manager, tag);
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
