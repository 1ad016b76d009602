/*
 * Lets the user pick channels to forward to, then hands their addresses back to the calling
 * activity. The action mode inflates a forward menu. Tapping the forward item reads the adapter's
 * selected-id map, resolves each id to a channel address, and puts the list in the result intent
 * under "ADDRESSES_KEY" with RESULT_OK. It then finishes the activity. Ending the mode clears the
 * adapter selection and tells the fragment to drop its action-mode reference.
 */
package it.midetra.talk.eime.presentation.view.actionmode;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.presentation.fragments.ForwardFragment;
import it.midetra.talk.eime.presentation.view.adapters.BaseChannelListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToolbarForwardActionModeCallback implements ActionMode.Callback {

    private ForwardFragment mForwardFragment;
    private BaseChannelListAdapter mForwardAdapter;

    public ToolbarForwardActionModeCallback(ForwardFragment mForwardFragment, BaseChannelListAdapter channelsAdapter) {
        this.mForwardFragment = mForwardFragment;
        this.mForwardAdapter = channelsAdapter;
    }

    /**
     * Returning true lets the action mode start with the inflated forward menu.
     */
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.eime_menu_action_forward, menu);
        return true;
    }

    /**
     * Both references are checked, so ending the mode with either one null leaves selection and
     * fragment untouched.
     */
    public void onDestroyActionMode(ActionMode mode) {
        if (mForwardAdapter != null && mForwardFragment != null) {
            mForwardAdapter.removeSelection();
            mForwardFragment.setNullToActionMode();
        }
    }

    /**
     * Returning false tells the framework the menu was not changed here.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        if (item.getItemId() == R.id.action_forward) {

            // A detached fragment or a finishing activity cannot receive a result, so the click is
            // left unhandled.
            if (mForwardFragment.getActivity() == null || mForwardFragment.getActivity().isFinishing())
                return false;

            HashMap<String, Boolean> selection = mForwardAdapter.getSelectedIds();

            ArrayList<String> result = new ArrayList<>();

            // Every key of the selection map is used whatever its Boolean value, and the order
            // follows HashMap iteration, not selection order. An empty selection still returns an
            // empty list with RESULT_OK.
            for (Map.Entry<String, Boolean> entry : selection.entrySet()) {

                result.add(mForwardAdapter.getChannel(entry.getKey()).getChannelInfo().getAddress());

            }

            Intent data = new Intent();
            data.putStringArrayListExtra("ADDRESSES_KEY", result);
            // The result must be set before finish() so the caller receives it.
            mForwardFragment.getActivity().setResult(Activity.RESULT_OK, data);
            mForwardFragment.getActivity().finish();


        }

        // Returns false even after the forward branch has run.
        return false;
    }
}
