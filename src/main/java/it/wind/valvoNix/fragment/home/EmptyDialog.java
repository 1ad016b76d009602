package it.wind.valvoNix.fragment.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * An invisible dialog shown while a pull to refresh is loading, so that the screen behind it
 * takes no touch; newInstance always gives the one dialog, so the screen that shows it can
 * dismiss it later.
 */
public class EmptyDialog extends DialogFragment {

	private static EmptyDialog instance;

	public static EmptyDialog newInstance() {
		if (instance == null) {
			instance = new EmptyDialog();
		}
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		instance = this;
		Dialog dialog = new Dialog(requireActivity());
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setDimAmount(0f);
		}
		return dialog;
	}
}
