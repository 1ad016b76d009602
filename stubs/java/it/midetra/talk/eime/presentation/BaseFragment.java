// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): base of the chat's fragments: a loading dialog and click handling.
package it.midetra.talk.eime.presentation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment implements View.OnClickListener {
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialogLoading();
    }

    @Override
    public void onClick(View v) {
    }

    /** Asks the user to switch location on, offering the location settings. */
    public void buildAlertMessageNoGps() {
        if (getActivity() == null) {
            return;
        }
        new android.app.AlertDialog.Builder(getActivity())
                .setMessage(it.midetra.talk.eime.R.string.eime_msg_gps_disabled)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        startActivity(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    public void showDialogLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
