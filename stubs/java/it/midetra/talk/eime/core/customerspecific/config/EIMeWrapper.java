// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the Wind-specific chat settings of a line: its assistant configuration (screen names), contextual proposals,
// premium state and the dedicated support channel opened when a conversation is handed to an operator.
package it.midetra.talk.eime.core.customerspecific.config;

import it.midetra.talk.eime.core.customerspecific.config.models.ScreenNameConf;
import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels;
import it.midetra.talk.eime.core.customerspecific.config.windy.filters.WindyChannelsFilter;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EIMeWrapper {
    /** Suffix of the address of a line's dedicated support channel. */
    public static final String DEDICATED_SUPPORT_SUFFIX = "|$|support";

    /** Told when a line's assistant configuration must be downloaded again. */
    public interface ScreenNameConfigRefreshEvent {
        void onScreenNameConfigRefreshed(String screenName);
    }

    private static final EIMeWrapper INSTANCE = new EIMeWrapper();

    private final Map<String, List<ScreenNameConf>> screenNameConfs = new HashMap<>();
    private final Map<String, String> willContextual = new HashMap<>();
    private final Set<String> premiumLines = new HashSet<>();
    private ScreenNameConfigRefreshEvent screenNameConfigRefreshEvent;
    private String currentLineId;

    public static EIMeWrapper getInstance() {
        return INSTANCE;
    }

    public ScreenNameConfigRefreshEvent getScreenNameConfigRefreshEvent() {
        return screenNameConfigRefreshEvent;
    }

    public void setScreenNameConfigRefreshEvent(ScreenNameConfigRefreshEvent event) {
        this.screenNameConfigRefreshEvent = event;
    }

    /** Asks for the line's configuration when none was saved for it yet. */
    public void checkUseCaseConfig(String lineId) {
        currentLineId = lineId;
        if (!screenNameConfs.containsKey(lineId) && screenNameConfigRefreshEvent != null) {
            screenNameConfigRefreshEvent.onScreenNameConfigRefreshed(lineId);
        }
    }

    public void saveScreenNameConf(String lineId, List<ScreenNameConf> confs) {
        currentLineId = lineId;
        screenNameConfs.put(lineId, new ArrayList<>(confs));
    }

    /** Remembers the screen where the assistant last made a contextual proposal for the line. */
    public void setWillContextual(String lineId, String screenName) {
        willContextual.put(lineId, screenName);
    }

    /** The proposal for an event of the given category: the current line's configuration for that screen, if any. */
    public WillContextualOutput getWillContextual(String categoryId, String eventJson) {
        List<ScreenNameConf> confs = currentLineId == null ? null : screenNameConfs.get(currentLineId);
        if (confs != null) {
            for (ScreenNameConf conf : confs) {
                if (categoryId != null && categoryId.equals(conf.getScreenName())
                        && !categoryId.equals(willContextual.get(currentLineId))) {
                    return new WillContextualOutput(true, 0, conf.getMessage(), conf.getIntentWatson(), conf.getMessage(), conf.getUseCase());
                }
            }
        }
        return new WillContextualOutput(false, null, null, null, null, null);
    }

    public void setChannelStatus(String hashedLineId, boolean premium) {
        if (premium) {
            premiumLines.add(hashedLineId);
        } else {
            premiumLines.remove(hashedLineId);
        }
    }

    /** A channel of a premium line: its address starts with the line's hash. */
    public boolean isPremiumChannel(Channel channel) {
        String address = channel == null ? null : channel.getChannelInfo().getAddress();
        if (address != null) {
            for (String line : premiumLines) {
                if (address.startsWith(line)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDedicatedSupportChannel(Channel channel) {
        return channel != null && channel.getChannelInfo().getAddress() != null
                && channel.getChannelInfo().getAddress().endsWith(DEDICATED_SUPPORT_SUFFIX);
    }

    /** Opens (once) the operator channel that follows the given assistant channel. */
    public Channel createDedicatedSupportChannel(Channel channel) {
        WindyChannels windyChannels = (WindyChannels) AccessPoint.getUserInstance().getChannelsCenter().findFirst(new WindyChannelsFilter());
        if (windyChannels == null || channel == null) {
            return null;
        }
        String address = channel.getChannelInfo().getAddress() + DEDICATED_SUPPORT_SUFFIX;
        Channel existing = windyChannels.findFirst(new ChannelAddressFilter(address));
        if (existing != null) {
            return existing;
        }
        Channel support = windyChannels.createWindyChannel(address, channel.getChannelInfo().getName(), WindyChannel.SERVER_OPERATOR);
        AccessPoint.getDomainStorage().saveChannel(support);
        return support;
    }
}
