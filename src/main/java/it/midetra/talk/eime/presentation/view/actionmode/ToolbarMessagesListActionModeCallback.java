/*
 * Drives the contextual toolbar shown while chat messages are selected. Creating the mode inflates
 * the messages menu and keeps the Menu so that checkAndUpdateMenu can later add or remove a copy
 * item with id ID_COPY. The copy item is shown only when every selected message is a text message.
 * Clicks go back to the fragment: copy text, launch forward, or delete after a confirmation dialog
 * that shows the selected count. The dialog field is shared by the click handler and the dialog's
 * own listeners, and ending the mode clears the adapter selection and the fragment's action-mode
 * reference.
 */
package it.midetra.talk.eime.presentation.view.actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.presentation.fragments.BaseChatFragment;
import it.midetra.talk.eime.presentation.view.adapters.ChatAdapter;
import it.midetra.talk.eime.presentation.view.dialog.TwoOptionsDialog;

import java.util.HashMap;
import java.util.Map;

public class ToolbarMessagesListActionModeCallback implements ActionMode.Callback {

    /**
     * Id of the copy item added at runtime; onActionItemClicked tests it before the resource ids.
     */
    private static final int ID_COPY = 0;
    BaseChatFragment mBaseChatFragment;
    TwoOptionsDialog mTwoOptionsDialog;
    private ChatAdapter mChatAdapter;
    /**
     * Null until onCreateActionMode runs; the add and remove helpers do nothing while it is null.
     */
    private Menu mMenu;

    public ToolbarMessagesListActionModeCallback(BaseChatFragment baseChatFragment, ChatAdapter chatAdapter) {
        this.mBaseChatFragment = baseChatFragment;
        this.mChatAdapter = chatAdapter;
    }

    /**
     * The findItem check keeps repeated calls from adding a second copy item.
     */
    private void addMenuItemCopy() {
        if (mMenu != null && mMenu.findItem(ID_COPY) == null) {
            mMenu.add(Menu.NONE, ID_COPY, Menu.NONE, R.string.eime_action_copy).setIcon(R.drawable.eime_ic_copy);
        }
    }

    private void removeMenuItemCopy() {
        if (mMenu != null)
            mMenu.removeItem(ID_COPY);
    }

    /**
     * Selection is read through the fragment's adapter, not mChatAdapter. Example: 3 selected with
     * 2 text messages gives 2 != 3, so copy is removed. An empty selection gives 0 == 0, so copy
     * is added. A message the adapter cannot find counts as non-text.
     */
    public void checkAndUpdateMenu() {

        HashMap<String, Boolean> selection = mBaseChatFragment.getChatAdapter().getSelectedIds();
        int counterInvisible = 0;
        int size = selection.size();
        for (Map.Entry<String, Boolean> entry : selection.entrySet()) {
            ChannelMessage channelMessage = mBaseChatFragment.getChatAdapter().getChannelMessage(entry.getKey());
            if (channelMessage != null && channelMessage instanceof ChannelTextMessage) {
                counterInvisible++;
            }
        }
        if (counterInvisible == size) {
            addMenuItemCopy();
        } else {
            if (counterInvisible == 0) {
                removeMenuItemCopy();
            } else {
                removeMenuItemCopy();
            }
        }


    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == ID_COPY) {
            mBaseChatFragment.copyText();

        } else if (itemId == R.id.action_forward) {
            mBaseChatFragment.launchForwardActivity();

        } else if (itemId == R.id.action_delete) {

            // The dialog needs the activity's fragment manager, so a missing or finishing activity
            // leaves the click unhandled.
            if (mBaseChatFragment.getActivity() == null || mBaseChatFragment.getActivity().isFinishing())
                return false;

            // Any visible earlier dialog is dismissed before the field is replaced, so only one
            // stays open.
            if (mTwoOptionsDialog != null && mTwoOptionsDialog.isShowing())
                mTwoOptionsDialog.dismiss();

            // The selected count goes in as text, for example 2 selected gives "2". Confirm
            // removes the messages and then dismisses; the other button only dismisses.
            mTwoOptionsDialog = new TwoOptionsDialog(true, true, mChatAdapter.getSelectedIds().size() + "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaseChatFragment.removeMessages();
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
            }, TwoOptionsDialog.DIALOG_TYPE.REMOVE_MESSAGES);

            mTwoOptionsDialog.showOnlyOnce(mBaseChatFragment.getActivity().getSupportFragmentManager(), TwoOptionsDialog.TAG);

        }

        // Returns false for every item, including the ones handled above.
        return false;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.eime_menu_action_messages, menu);
        // The menu is kept for the runtime edits made by checkAndUpdateMenu.
        this.mMenu = menu;
        return true;
    }

    public void onDestroyActionMode(ActionMode mode) {
        if (mChatAdapter != null && mBaseChatFragment != null) {
            mChatAdapter.removeSelection();
            mBaseChatFragment.setNullToActionMode();
        }
    }

    /**
     * Returning false reports no change here; menu edits come from checkAndUpdateMenu instead.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
