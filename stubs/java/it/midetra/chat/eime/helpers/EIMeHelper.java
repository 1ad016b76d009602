// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): tells which kind of Wind conversation a channel is.
package it.midetra.chat.eime.helpers;

import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.channel.Channel;

import java.util.Calendar;

public class EIMeHelper {
    /** From 8 December to 6 January the assistant wears its Christmas icon. */
    public static boolean isChristmasPeriod() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        return (month == Calendar.DECEMBER && day >= 8) || (month == Calendar.JANUARY && day <= 6);
    }

    /** A conversation with the virtual assistant ("Will"), not thematic. */
    public static boolean isWillChannel(Channel channel) {
        return channel instanceof WindyChannel
                && WindyChannel.SERVER_ASSISTANT.equals(channel.getChannelInfo().getServerAddress())
                && !isThematicChannel(channel);
    }

    /** A campaign conversation opened by a thematic day. */
    public static boolean isThematicChannel(Channel channel) {
        return channel instanceof WindyChannel && ((WindyChannel) channel).getWindyProperties().getThematicChannel();
    }

    /** Whether the user may write in the conversation. */
    public static boolean isCanChat(Channel channel) {
        return channel != null && channel.getChannelProperties().canChat();
    }
}
