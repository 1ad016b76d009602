/*
 * Shows a dialog titled with the app name, one message and a single OK button that closes it. The
 * message is read from the fragment arguments written by the one-argument constructor, and a fixed
 * string resource is shown when none is found.
 */
package it.wind.valvoNix.widget.widget_configurations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import it.wind.valvoNix.R;

public class WidgetDialog extends DialogFragment {

    private String mMessage = null;

    /**
     * The framework uses this empty constructor when it recreates the fragment, so mMessage stays
     * null until it is read back from the arguments.
     */
    public WidgetDialog() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it happens
        // here and not after inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View mView = inflater.inflate(R.layout.dialog_fragment_variant_a, container);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        dialogTitle.setText(R.string.app_name);

        // The message kept in the arguments survives the dialog's recreation.
        if (getArguments() != null) {
            mMessage = getArguments().getString("message");
        }
        // Null when the arguments held no "message" entry, for example after the empty
        // constructor; the fallback resource is shown then.
        if (mMessage == null) {
            mMessage = view.getContext().getString(R.string.widget_error_login_password_empty);
        }

        TextView dialogMessage = view.findViewById(R.id.dialog_message);
        dialogMessage.setText(mMessage);

        Button positiveButton = view.findViewById(R.id.dialog_positive_button);
        Button dialogNeutralButton = view.findViewById(R.id.dialog_neutral_button);
        Button dialogNegativeButton = view.findViewById(R.id.dialog_negative_button);
        View dialogNoVerticalDivider = view.findViewById(R.id.dialog_no_vertical_divider);
        View dialogNeutralVerticalDivider = view.findViewById(R.id.neutral_vertical_divider);

        // Only the positive button is shown
        positiveButton.setVisibility(View.VISIBLE);
        dialogNegativeButton.setVisibility(View.GONE);
        dialogNeutralButton.setVisibility(View.GONE);
        dialogNoVerticalDivider.setVisibility(View.GONE);
        dialogNeutralVerticalDivider.setVisibility(View.GONE);

        positiveButton.setText(getString(R.string.generic_ok));

        // Dismissing only closes the dialog; nothing is reported back to the caller.
        positiveButton.setOnClickListener(view1 -> dismiss());
    }

    public WidgetDialog(@NonNull String message) {
        this.mMessage = message;
        // A message kept only in the field would be lost when the framework rebuilds the fragment
        // through the empty constructor.
        Bundle args = new Bundle();
        args.putString("message", message);
        setArguments(args);
    }
}
