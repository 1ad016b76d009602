/*
 * Lets the user edit their profile status, with a live count of characters left and a list of
 * default statuses to copy into the field. Done rejects an empty status, then shows a loading
 * dialog, writes the status into the user profile, registers a one-shot listener and calls update.
 * The listener removes itself on success or error. It then works on the UI thread, either
 * dismissing and going back or dismissing and showing an error toast. The listener is added before
 * update, so a quick reply is not missed.
 */
package it.midetra.talk.eime.presentation.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.user.UserProfile;
import it.midetra.talk.eime.core.domain.user.UserProfileListener;
import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.BaseFragment;
import it.midetra.talk.eime.presentation.helpers.UtilsApp;
import it.midetra.talk.eime.presentation.view.adapters.StatusAdapter;
import it.midetra.talk.eime.presentation.view.events.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

public class StatusFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    public static final String TAG = StatusFragment.class.getSimpleName();

    private TextView mTextViewCount;
    EditText mEditTextStatus;

    StatusAdapter mStatusAdapter;

    private View mView;

    /**
     * Must run after inflation and after onCreate has built mStatusAdapter.
     */
    private void initializeElements() {
        mTextViewCount = (TextView) mView.findViewById(R.id.text_view_count);
        mEditTextStatus = (EditText) mView.findViewById(R.id.edit_text_status);
        Button buttonCancel = (Button) mView.findViewById(R.id.button_cancel);
        Button buttonDone = (Button) mView.findViewById(R.id.button_done);

        RecyclerView recyclerViewStatus = (RecyclerView) mView.findViewById(R.id.recycler_view_default_status);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerViewStatus.setHasFixedSize(true);
        recyclerViewStatus.setLayoutManager(linearLayoutManager);
        recyclerViewStatus.setAdapter(mStatusAdapter);

        buttonCancel.setOnClickListener(this);
        buttonDone.setOnClickListener(this);
        mEditTextStatus.addTextChangedListener(this);

        // The current status is prefilled and fully selected, so typing replaces it; setText here
        // already fires the watcher and sets the count.
        String status = AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getStatus();

        if (status != null) {
            mEditTextStatus.setText(status);
            mEditTextStatus.selectAll();
        }
    }

    /**
     * The null check covers watcher calls made before both views are bound. Example: 5 characters
     * show 135. Nothing caps the input here, so 150 characters would show -10.
     */
    private void updateCount() {
        if (mTextViewCount != null && mEditTextStatus != null) {
            // Remaining characters out of a maximum of 140
            int count = 140 - mEditTextStatus.getText().length();
            mTextViewCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.button_cancel) {

            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            UtilsApp.hideKeyboard(mEditTextStatus);
            getActivity().onBackPressed();
        } else if (id == R.id.button_done) {

            String status = mEditTextStatus.getText().toString();

            // Only a zero-length text is rejected; text made only of spaces passes.
            if (status.isEmpty()) {
                UtilsApp.showToast(R.string.eime_msg_status_empty);
                return;
            }

            showDialogLoading();
            UtilsApp.hideKeyboard(mEditTextStatus);
            UserProfile userProfile = AccessPoint.getUserInstance().getUserProfile();
            userProfile.getChannelInfo().setStatus(status);
            // Marks that this update carries no avatar change, only the new status.
            userProfile.setUpdateAvatarAction(UserProfile.UpdateChannelAvatarAction.NO_AVATAR_CHANGES);
            userProfile.getUserProfileObserver().add(new UserProfileListener() {
                @Override
                public void onProfileInitializationCompleted() {
                }

                @Override
                public void onProfileChanged() {
                    // The listener removes itself, so later profile changes cannot close this
                    // screen again.
                    AccessPoint.getUserInstance().getUserProfile().getUserProfileObserver().remove(this);
                    // Dialog and navigation touch the UI, so the work is posted to the UI thread;
                    // the activity check covers a screen that has closed meanwhile.
                    UtilsApp.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialogLoading();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                }

                @Override
                public void onProfileUpdateError() {
                    AccessPoint.getUserInstance().getUserProfile().getUserProfileObserver().remove(this);
                    UtilsApp.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialogLoading();
                            UtilsApp.showToast(R.string.eime_error_status_update);
                        }
                    });

                }
            });

            // Sent only after the listener is registered; the listener's callbacks finish the
            // flow.
            userProfile.update();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default statuses come from a string array resource and are shown in resource order.
        List<String> defaultStatuses = Arrays.asList(getResources().getStringArray(R.array.eime_list_default_status));
        mStatusAdapter = new StatusAdapter(defaultStatuses, onItemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eime_fragment_status, container, false);
        initializeElements();
        return mView;
    }

    @Override
    public void onResume() {
        // Set on each resume; the cast requires the host to be a BaseActivity.
        super.onResume();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.eime_title_set_status));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the keyboard each time the fragment becomes visible.
        UtilsApp.showKeyboard(mEditTextStatus);
    }

    public static StatusFragment newInstance() {
        return new StatusFragment();
    }

    /**
     * The count is recomputed in both callbacks; the value shown after an edit comes from
     * onTextChanged, which sees the new text.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateCount();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateCount();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Picking a default only copies it into the field, which updates the count through the
     * watcher; the user still has to press Done to save it.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            String default_status = mStatusAdapter.getStatus().get(position);
            mEditTextStatus.setText(default_status);
            UtilsApp.hideKeyboard(mEditTextStatus);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };
}
