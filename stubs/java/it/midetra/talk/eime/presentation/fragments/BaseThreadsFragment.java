// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the screen of a list of conversations: filtered, sorted, kept in step with the channels' messages.
package it.midetra.talk.eime.presentation.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessagingListener;
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;
import it.midetra.talk.eime.core.foundations.callback.Completion;
import it.midetra.talk.eime.core.foundations.callback.Filter;
import it.midetra.talk.eime.core.modules.generic.filters.sorting.LastMessageDateSortPolicy;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.BaseFragment;
import it.midetra.talk.eime.presentation.view.adapters.BaseChannelListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class BaseThreadsFragment extends BaseFragment {
    protected BaseChannelListAdapter mBaseChannelListAdapter;
    private Filter<Channel> channelFilter = channel -> true;
    private Object actionMode;

    public void setChannelFilter(Filter<Channel> filter) {
        this.channelFilter = filter;
    }

    public BaseChannelListAdapter getBaseChannelListAdapter() {
        return mBaseChannelListAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseChannelListAdapter = new BaseChannelListAdapter();
    }

    /** A message of any conversation (a new conversation comes with its messages) lists the conversations again. */
    private final ChannelMessagingListener channelsListener = new ChannelMessagingListener() {
        @Override
        public void onMessageReceived(ChannelMessage message) {
            refreshThreads();
        }

        @Override
        public void onMessageSent(ChannelMessage message) {
            refreshThreads();
        }

        @Override
        public void onMessageRemoved(ChannelMessage message) {
            refreshThreads();
        }

        @Override
        public void onMessageChanged(ChannelMessage message) {
        }
    };

    /** Lists the conversations the filter accepts, newest first, once the screen has set its view up (the query answers on another thread), and again on their messages. */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().add(channelsListener);
        refreshThreads();
    }

    @Override
    public void onDestroyView() {
        AccessPoint.getUserInstance().getChannelsCenter().getChannelMessaging().getMessagingObservable().remove(channelsListener);
        super.onDestroyView();
    }

    private void refreshThreads() {
        if (getView() == null) {
            return;
        }
        refreshBaseChannelList(AccessPoint.getUserInstance().getChannelsCenter(), channelFilter, new ChildrenSearchPolicy(),
                new LastMessageDateSortPolicy(SortPolicy.Ordering.DESCENDING), new Completion<List<Channel>>() {
                    @Override
                    public void completed(final List<Channel> channels) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> mBaseChannelListAdapter.setChannels(channels));
                        }
                    }
                });
    }

    /** Finds the conversations under channel and hands them, sorted, to the completion. */
    protected void refreshBaseChannelList(Channel channel, Filter<Channel> filter, SearchPolicy searchPolicy, SortPolicy sortPolicy,
                                          final Completion<List<Channel>> completion) {
        channel.find(filter, searchPolicy, sortPolicy, new Completion<Collection<Channel>>() {
            @Override
            public void completed(Collection<Channel> channels) {
                completion.completed(new ArrayList<>(channels));
            }
        });
    }

    private List<Channel> selectedChannels() {
        List<Channel> channels = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : mBaseChannelListAdapter.getSelectedIds().entrySet()) {
            Channel channel = mBaseChannelListAdapter.getChannel(entry.getKey());
            if (channel != null) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /** Removes the selected conversations. */
    public void removeChannels() {
        for (Channel channel : selectedChannels()) {
            channel.remove(null);
        }
        finishActionModeAndRefreshThreadsList();
    }

    /** Empties the selected conversations. */
    public void clearChannelsMessages() {
        for (Channel channel : selectedChannels()) {
            channel.getChannelMessaging().removeAllMessages();
        }
        finishActionModeAndRefreshThreadsList();
    }

    public void finishActionModeAndRefreshThreadsList() {
        mBaseChannelListAdapter.removeSelection();
        setNullToActionMode();
        if (getView() != null) {
            onViewCreated(getView(), null);
        }
    }

    public void setNullToActionMode() {
        actionMode = null;
    }
}
