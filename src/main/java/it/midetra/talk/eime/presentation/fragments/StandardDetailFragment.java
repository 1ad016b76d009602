/*
 * Shows the status and formatted phone number of one channel, chosen by the address passed in the
 * arguments. onCreate looks the channel up through the user's channels center and navigates back
 * if there is no match. The view is filled only when a channel was found. The options menu offers
 * a leave action that sends an unsubscribe command for this channel's address through the service
 * buddy channel.
 */
package it.midetra.talk.eime.presentation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.NumberParseException;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.modules.generic.channels.service.ServiceBuddyChannel;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.filters.ServiceBuddyChannelFilter;
import it.midetra.talk.eime.core.modules.generic.messages.commands.CommandUnsubscribeToBroadcastChannelMessage;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.BaseFragment;

public class StandardDetailFragment extends BaseFragment {

    public static final String TAG = StandardDetailFragment.class.getSimpleName();
    public static final String ADDRESS_PARAM = "ADDRESS_PARAM";
    private Channel mChannel;
    private View mView;
    private TextView mTextViewStatus;
    private TextView mTextViewPhone;

    private void initializeElements() {
        mTextViewStatus = (TextView) mView.findViewById(R.id.text_view_status);
        mTextViewPhone = (TextView) mView.findViewById(R.id.text_view_phone);
        // presentView reads mChannel, so it runs only if onCreate found the channel.
        if (mChannel != null) {
            presentView();
        }
    }

    /**
     * Stores the address under ADDRESS_PARAM; onCreate reads it back, so fragments built any other
     * way have no arguments to read.
     */
    public static Fragment newInstance(String address) {

        Fragment fragment = new StandardDetailFragment();
        Bundle extra = new Bundle();
        extra.putString(ADDRESS_PARAM, address);
        fragment.setArguments(extra);

        return fragment;
    }

    /**
     * A null status or a phone that fails to parse leaves that text view as inflated; a parse
     * error is only reported.
     */
    private void presentView() {
        String status = mChannel.getChannelInfo().getStatus();
        String formattedPhone = null;
        try {
            formattedPhone = Android.getPhoneFormatted(mChannel.getChannelInfo().getAddress());
        } catch (NumberParseException e) {
            ErrorManager.exception(e);
        }
        if (status != null) {
            mTextViewStatus.setText(status);
        }

        if (formattedPhone != null) {
            mTextViewPhone.setText(formattedPhone);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = getArguments().getString(ADDRESS_PARAM);
        // Takes the first channel whose address matches, with the search extending to child
        // channels.
        mChannel = AccessPoint.getUserInstance().getChannelsCenter().findFirst(new ChannelAddressFilter(address), new ChildrenSearchPolicy());

        if (mChannel == null) {
            // onBackPressed does not stop the lifecycle here, so onCreateView can still run with
            // mChannel null.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.eime_menu_contact_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eime_fragment_standard_detail, container, false);
        // Without this, onCreateOptionsMenu would not be called and the leave item would not
        // appear.
        this.setHasOptionsMenu(true);
        initializeElements();
        return mView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A null item is reported and the selection is left unhandled.
        if (!ErrorManager.check(item != null)) {
            return false;
        }

        int id = item.getItemId();
        if (id == R.id.leave_channel) {
            // The unsubscribe goes through the service buddy channel with no result callback;
            // returning true marks the item as handled while the screen stays open.
            ServiceBuddyChannel serviceBuddyChannel = (ServiceBuddyChannel) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new ServiceBuddyChannelFilter());
            serviceBuddyChannel.getChannelMessaging().sendMessage(new CommandUnsubscribeToBroadcastChannelMessage(mChannel.getChannelInfo().getAddress()), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
