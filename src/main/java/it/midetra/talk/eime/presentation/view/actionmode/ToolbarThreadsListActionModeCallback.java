/*
 * Drives the contextual toolbar shown while channels are selected in the threads list. Creating
 * the mode inflates the threads menu and keeps the Menu, so checkAndUpdateMenu can add or remove
 * delete, pin and unpin items by their ids from what the selected channels are. Clicks on delete
 * and on clear messages open a confirmation dialog that calls the fragment's removeChannels or
 * clearChannelsMessages. Pin and unpin set the pinned flag on each selected channel, save it
 * through the channel DAO, finish the action mode with a list refresh, and show a toast. Ending
 * the mode clears the adapter selection and the fragment's action-mode reference.
 */
package it.midetra.talk.eime.presentation.view.actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.modules.generic.channels.groups.children.GroupChannel;
import it.midetra.talk.eime.core.modules.generic.channels.standard.children.StandardChannel;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.device.dao.exceptions.DaoException;
import it.midetra.talk.eime.presentation.fragments.BaseThreadsFragment;
import it.midetra.talk.eime.presentation.helpers.UtilsApp;
import it.midetra.talk.eime.presentation.view.adapters.BaseChannelListAdapter;
import it.midetra.talk.eime.presentation.view.dialog.TwoOptionsDialog;

import java.util.HashMap;
import java.util.Map;

public class ToolbarThreadsListActionModeCallback implements ActionMode.Callback {

    /**
     * Runtime item ids 0, 1 and 2 are distinct, so findItem and removeItem touch exactly one item
     * each.
     */
    private static final int ID_DELETE = 2;
    BaseThreadsFragment mBaseThreadsFragment;
    TwoOptionsDialog mTwoOptionsDialog;
    private BaseChannelListAdapter mThreadsAdapter;
    /**
     * Null until onCreateActionMode runs; every add and remove helper does nothing while it is
     * null.
     */
    private Menu mMenu;
    private static final int ID_PINNED = 0;
    private static final int ID_UNPINNED = 1;


    public ToolbarThreadsListActionModeCallback(BaseThreadsFragment baseThreadsFragment, BaseChannelListAdapter channelsAdapter) {
        this.mBaseThreadsFragment = baseThreadsFragment;
        this.mThreadsAdapter = channelsAdapter;
    }

    /**
     * Keeping the menu is what makes the later runtime item edits possible.
     */
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.eime_menu_action_threads, menu);
        this.mMenu = menu;
        return true;
    }

    /**
     * With either reference null, ending the mode leaves the selection and the fragment untouched.
     */
    public void onDestroyActionMode(ActionMode mode) {
        if (mThreadsAdapter != null && mBaseThreadsFragment != null) {
            mThreadsAdapter.removeSelection();
            mBaseThreadsFragment.setNullToActionMode();
        }


    }

    /**
     * The findItem guard stops repeated checkAndUpdateMenu calls from adding a duplicate item; the
     * pin and unpin helpers below do the same.
     */
    private void addMenuItemDelete() {
        if (mMenu != null && mMenu.findItem(ID_DELETE) == null) {
            mMenu.add(0, ID_DELETE, 0, R.string.eime_action_delete)
                    .setIcon(R.drawable.eime_ic_delete);
        }
    }

    private void addMenuItemPinned() {
        if (mMenu != null && mMenu.findItem(ID_PINNED) == null) {
            mMenu.add(0, ID_PINNED, 0, R.string.eime_action_pin_channel)
                    .setIcon(R.drawable.eime_ic_pin);
        }
    }
    private void addMenuItemUnpinned() {
        if (mMenu != null && mMenu.findItem(ID_UNPINNED) == null) {
            mMenu.add(0, ID_UNPINNED, 0, R.string.eime_action_unpin_channel)
                    .setIcon(R.drawable.eime_ic_unpin);
        }
    }
    private void removeMenuItemDelete() {
        if (mMenu != null)
            mMenu.removeItem(ID_DELETE);
    }
    /**
     * Removes both pin and unpin, so the caller starts from neither before adding one back.
     */
    private void removeMenuItemPinned() {
        if (mMenu != null) {
            mMenu.removeItem(ID_PINNED);
            mMenu.removeItem(ID_UNPINNED);
        }
    }

    /**
     * Delete is offered only when every selected channel is a StandardChannel or GroupChannel. For
     * example, 4 selected with 3 matching gives 3 != 4, so delete is removed. An empty selection
     * gives 0 == 0, so delete is added. A missing channel counts as not matching. Unpin is offered
     * when every selected channel is pinned, pin otherwise.
     */
    public void checkAndUpdateMenu() {

        // Selection comes through the fragment's adapter, not the mThreadsAdapter field.
        HashMap<String, Boolean> selection = mBaseThreadsFragment.getBaseChannelListAdapter().getSelectedIds();
        int counterInvisible = 0;
        int counterPinned = 0;
        int size = selection.size();
        // A channel the adapter cannot resolve adds to neither counter, so it blocks both delete
        // and unpin.
        for (Map.Entry<String, Boolean> entry : selection.entrySet()) {
            Channel channel = mBaseThreadsFragment.getBaseChannelListAdapter().getChannel(entry.getKey());
            if (channel != null) {
                boolean pinned = channel.getChannelProperties().isPinned();
                if (pinned)
                    counterPinned++;
                if (channel instanceof StandardChannel || channel instanceof GroupChannel)
                    counterInvisible++;
            }
        }
        if (counterInvisible == size) {
            addMenuItemDelete();
        } else {
            if (counterInvisible == 0) {
                removeMenuItemDelete();
            } else {
                removeMenuItemDelete();
            }
        }
        // Clearing both first leaves exactly one of pin or unpin after each call. Example: 2 of 3
        // pinned gives 2 != 3, so pin is shown. An empty selection gives 0 == 0, so unpin is
        // shown.
        removeMenuItemPinned();
        if (counterPinned == size) {
            addMenuItemUnpinned();
        } else {
            addMenuItemPinned();
        }


    }

    /**
     * Returning false reports no change here; menu edits come from checkAndUpdateMenu.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == ID_DELETE) {
            // The dialog needs the activity's fragment manager, so a missing or finishing activity
            // leaves the click unhandled.
            if (mBaseThreadsFragment.getActivity() == null || mBaseThreadsFragment.getActivity().isFinishing())
                return false;

            // Any visible earlier dialog is dismissed before the shared field is reassigned.
            if (mTwoOptionsDialog != null && mTwoOptionsDialog.isShowing())
                mTwoOptionsDialog.dismiss();

            // The confirm listener dismisses first and then removes the channels; the other button
            // only dismisses.
            mTwoOptionsDialog = new TwoOptionsDialog(true, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwoOptionsDialog != null) {
                        mTwoOptionsDialog.dismiss();
                    }

                    mBaseThreadsFragment.removeChannels();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwoOptionsDialog != null) {
                        mTwoOptionsDialog.dismiss();
                    }
                }
            }, TwoOptionsDialog.DIALOG_TYPE.REMOVE_CHANNEL);

            mTwoOptionsDialog.showOnlyOnce(mBaseThreadsFragment.getActivity().getSupportFragmentManager(), TwoOptionsDialog.TAG);

        } else if (itemId == R.id.action_clear_messages) {
            if (mBaseThreadsFragment.getActivity() == null || mBaseThreadsFragment.getActivity().isFinishing())
                return false;

            if (mTwoOptionsDialog != null && mTwoOptionsDialog.isShowing())
                mTwoOptionsDialog.dismiss();

            // Unlike delete, confirm clears the messages before dismissing the dialog.
            mTwoOptionsDialog = new TwoOptionsDialog(true, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaseThreadsFragment.clearChannelsMessages();
                    if (mTwoOptionsDialog != null) {
                        mTwoOptionsDialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwoOptionsDialog != null) {
                        mTwoOptionsDialog.dismiss();
                    }
                }
            }, TwoOptionsDialog.DIALOG_TYPE.CLEAR_HISTORY);

            mTwoOptionsDialog.showOnlyOnce(mBaseThreadsFragment.getActivity().getSupportFragmentManager(), TwoOptionsDialog.TAG);

        } else if (itemId == ID_PINNED) {
            // Pin channels
            HashMap<String, Boolean> selection_pinned = mBaseThreadsFragment.getBaseChannelListAdapter().getSelectedIds();
            for (Map.Entry<String, Boolean> entry : selection_pinned.entrySet()) {
                Channel channelP = mBaseThreadsFragment.getBaseChannelListAdapter().getChannel(entry.getKey());
                if (channelP != null) {
                    // The flag is set in memory before saving. If a save throws, the error goes to
                    // ErrorManager and the loop goes on with the next channel, while the in-memory
                    // flag stays set.
                    channelP.getChannelProperties().setPinned(true);
                    try {
                        DAO.getInstance().getChannelDAO().save(channelP);
                    } catch (DaoException e) {
                        ErrorManager.exception(e);
                    }
                }
            }
            // The refresh runs once after all saves. The toast text follows the count: 3 selected
            // gives the plural, and 1 or 0 gives the singular.
            mBaseThreadsFragment.finishActionModeAndRefreshThreadsList();
            UtilsApp.showToast(selection_pinned.size() > 1 ?
                    "Chat fissate" : "Chat fissata");
        } else if (itemId == ID_UNPINNED) {
            // Un pin channels
            HashMap<String, Boolean> selection_unpinned = mBaseThreadsFragment.getBaseChannelListAdapter().getSelectedIds();
            for (Map.Entry<String, Boolean> entry : selection_unpinned.entrySet()) {
                Channel channelU = mBaseThreadsFragment.getBaseChannelListAdapter().getChannel(entry.getKey());
                if (channelU != null) {
                    // Same steps as pinning with the flag cleared: a failed save is reported and
                    // skipped, and the loop goes on.
                    channelU.getChannelProperties().setPinned(false);
                    try {
                        DAO.getInstance().getChannelDAO().save(channelU);
                    } catch (DaoException e) {
                        ErrorManager.exception(e);
                    }
                }
            }
            // The refresh runs once after the loop, and the toast uses the plural only when more
            // than one channel was selected.
            mBaseThreadsFragment.finishActionModeAndRefreshThreadsList();
            UtilsApp.showToast(selection_unpinned.size() > 1 ?
                    "Chat non fissate" : "Chat non fissata");
        }

        // Returns false for every item, including those handled above.
        return false;
    }


}
