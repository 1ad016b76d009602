/*
 * Sorts channels for the archived chat list: non-null channels come first, ordered by their Windy
 * index from highest to lowest, and nulls go last.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.view.helper;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy;

public class ArchivedChannelSortPolicy extends SortPolicy {

    @Override
    public int compare(Channel channel, Channel newChannel) {
        if (channel == null && newChannel == null) {
            return 0;
        } else if (channel == null) {
            return 1;
        } else if (newChannel == null) {
            return -1;
        }

        // Non-null channels must be WindyChannel instances, or these casts throw
        // ClassCastException.
        WindyChannel windyChannelNew = (WindyChannel) newChannel;
        WindyChannel windyChannel = (WindyChannel) channel;

        // The arguments are swapped to sort in descending order: indexes 2 and 5 give compare(5,
        // 2) = 1, so the index-5 channel comes first.
        return Integer.compare(
                windyChannelNew.getWindyProperties().getIndex(),
                windyChannel.getWindyProperties().getIndex()
        );
    }
}
