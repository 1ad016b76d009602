/*
 * Renames a group channel. onCreateView looks up the channel from the ADDRESS_KEY argument.
 * initializeElements wires the name field, the two buttons and a remaining-characters counter.
 * onClick sends the new name through changeSubject. On success the host activity finishes with
 * RESULT_OK and the name under SUBJECT_KEY; on failure a toast appears and the screen stays open.
 * If the channel is missing or is not a GroupChannel, the activity is closed before any element is
 * wired.
 */
package it.midetra.talk.eime.presentation.fragments;

import android.app.Activity;
import android.content.Intent;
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

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.modules.generic.channels.groups.children.GroupChannel;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.BaseFragment;
import it.midetra.talk.eime.presentation.activities.SubjectActivity;
import it.midetra.talk.eime.presentation.helpers.UtilsApp;

/**
 * Implements the click and text-change listeners itself, so both buttons and the name field report
 * back to this one instance.
 */
public class SubjectFragment extends BaseFragment
        implements View.OnClickListener, TextWatcher {

    public static final String TAG = "SubjectFragment";

    private TextView mTextViewCount;
    private EditText mEditTextName;

    private View mView;
    /**
     * Set only in onCreateView after the lookup succeeds; initializeElements and the done branch
     * of onClick both assume it is non-null.
     */
    private GroupChannel mGroupChannel;

    /**
     * Needs mView inflated and mGroupChannel resolved, and runs once from onCreateView. The
     * current name is filled in and fully selected so the first keystroke replaces it; a null name
     * leaves the field empty.
     */
    private void initializeElements() {

        mTextViewCount = mView.findViewById(R.id.text_view_count);
        mEditTextName = mView.findViewById(R.id.edit_text_name);

        Button buttonCancel = mView.findViewById(R.id.button_cancel);
        Button buttonDone = mView.findViewById(R.id.button_done);

        buttonCancel.setOnClickListener(this);
        buttonDone.setOnClickListener(this);

        // Registered before the current name is set below, so that setText already fires the
        // watcher and the counter starts from the real length.
        mEditTextName.addTextChangedListener(this);

        String channelName = mGroupChannel.getChannelInfo().getName();
        if (channelName != null) {
            mEditTextName.setText(channelName);
            mEditTextName.selectAll();
        }
    }

    /**
     * Shows 25 minus the current length, so 18 characters gives 7, and more than 25 characters
     * gives a negative number. Returns early if it is called before the views are bound.
     */
    private void updateCount() {
        if (mTextViewCount == null
                || mEditTextName == null) { return; }

        int remaining = 25 - mEditTextName.getText().length();
        mTextViewCount.setText(String.valueOf(remaining));
    }

    @Override
    public void afterTextChanged(Editable s) { }

    /**
     * Runs before the edit lands, so the count it shows is for the old text; onTextChanged runs
     * right after and replaces it with the new count.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        updateCount();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_cancel) {
            UtilsApp.hideKeyboard(mEditTextName);
            getActivity().onBackPressed();
        } else if (id == R.id.button_done) {
            final String name = mEditTextName.getText().toString();
            // Only an exactly empty string is rejected; a name made of spaces is sent as is.
            if (name.isEmpty()) {
                UtilsApp.showToast(R.string.eime_msg_subject_empty);
            } else {
                // The loading dialog stays up until one of the two callbacks below dismisses it.
                showDialogLoading();
                UtilsApp.hideKeyboard(mEditTextName);
                mGroupChannel.changeSubject(name, new Result() {
                    @Override
                    public void onFail(Object error) {
                        dismissDialogLoading();
                        UtilsApp.showToast(R.string.eime_error_name_update);
                    }
                    @Override
                    public void onSuccess(Object object) {
                        dismissDialogLoading();
                        // Hands the new name back to the starter of this activity with RESULT_OK
                        // before closing.
                        Intent intent = new Intent();
                        intent.putExtra("SUBJECT_KEY", name);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eime_fragment_name, container, false);

        // Requires arguments that carry ADDRESS_KEY. newInstance sets none, so the creator must
        // call setArguments before the fragment is shown.
        String address = getArguments().getString("ADDRESS_KEY");
        Channel channel = AccessPoint.getUserInstance().getChannelsCenter().findFirst(
                new ChannelAddressFilter(address),
                new ChildrenSearchPolicy());
        // Anything other than a GroupChannel cannot be renamed here, so the activity is closed and
        // the bare view is returned with nothing wired.
        if (channel == null || !(channel instanceof GroupChannel)) {
            getActivity().finish();
            return mView;
        }
        mGroupChannel = (GroupChannel) channel;

        initializeElements();
        return mView;
    }

    /**
     * Assumes the host is a SubjectActivity, because the cast below fails for any other host; the
     * title is set again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SubjectActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.eime_title_set_subject));
    }

    /**
     * Opens the keyboard on the name field each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        UtilsApp.showKeyboard(mEditTextName);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateCount();
    }

    /**
     * Returns a fragment without arguments; see onCreateView for the ADDRESS_KEY it needs.
     */
    public static SubjectFragment newInstance() {
        return new SubjectFragment();
    }
}
