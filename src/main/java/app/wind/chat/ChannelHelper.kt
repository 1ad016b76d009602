package app.wind.chat

import android.content.Context
import android.content.Intent
import it.midetra.chat.eime.WindModuleConfigurationImpl
import it.midetra.chat.eime.helpers.EIMeHelper
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.customerspecific.config.windy.container.WindyChannels
import it.midetra.talk.eime.core.customerspecific.config.windy.filters.WindyChannelsFilter
import it.midetra.talk.eime.core.domain.AccessPoint
import it.midetra.talk.eime.presentation.UILayerParameters
import it.midetra.talk.eime.core.domain.channel.properties.BaseChannelProperties
import it.midetra.talk.eime.core.foundations.android.Android
import it.midetra.talk.eime.core.foundations.helpers.Utils
import it.midetra.talk.eime.core.modules.generic.channels.instantiators.ChannelInstantiator
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager

/**
 * Entry point of the chat library for the app: started once from the Application, reset at logout
 * so that the next session starts it again.
 */
object ChannelHelper {

    private var applicationContext: Context? = null

    @JvmStatic
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun initializeLibrary(context: Context) {
        applicationContext = context.applicationContext
        // The library's own set-up (LibraryConfiguration) runs through its native bridge, which is not available: its
        // channel tree is built here from the app's module (the Wind conversations), as that set-up's initializer does.
        Android.setContext(context.applicationContext)
        val module = WindModuleConfigurationImpl(context.applicationContext)
        AccessPoint.getUserInstance().channelsCenter.setInitializer {
            module.channelClasses.map { (it.getMethod("getInstantiator").invoke(null) as ChannelInstantiator).instance.also(module::initialize) }
        }
        // the module's message renderers, as that set-up hands it the UI layer
        module.configureUILayer(UILayerParameters.getInstance())
        AccessPoint.init()
        isInitialized = true
    }

    @JvmStatic
    fun resetInitialized() {
        isInitialized = false
    }

    /** True for an intent opened from a chat notification: it names the conversation to open. */
    @JvmStatic
    fun handleNotificationIntent(intent: Intent?): Boolean =
        intent?.getStringExtra(EIMeNotificationManager.NOTIFICATION_ADDRESS_KEY) != null

    /** A campaign conversation opened by a thematic day. */
    @JvmStatic
    fun isThematic(channel: Channel?): Boolean = EIMeHelper.isThematicChannel(channel)

    /** Suffix of the channel that groups the archived conversations of a line ("Chat archiviate"). */
    private const val ARCHIVED_SUFFIX = "|$|Q2hhdCBhcmNoaXZpYXRl"
    /** Suffix of the channel of the app suggestions, where the rating is asked ("Suggerimenti App"). */
    private const val RATING_SUFFIX = "|$|U3VnZ2VyaW1lbnRpIEFwcA=="
    /** Fixed channels of a line add this separator and their label to the line's hashed msisdn. */
    private const val ADDRESS_SEPARATOR = "|$|"
    /** Channel number (canale) of the chat deep link that lands on the thematic conversations. */
    private const val THEMATIC_CANALE = 1

    private fun address(channel: Channel?): String? = channel?.channelInfo?.address

    /** The line's own conversation, addressed by the hashed msisdn alone (no fixed-channel suffix). */
    @JvmStatic
    fun isLegacyAddress(channel: Channel?): Boolean =
        address(channel)?.let { !it.contains(ADDRESS_SEPARATOR) } ?: false

    /** The channel that groups the archived conversations of a line. */
    @JvmStatic
    fun isArchivedChannel(channel: Channel?): Boolean = address(channel)?.endsWith(ARCHIVED_SUFFIX) ?: false

    /** The archive is kept out of the visible list (shown as its own row). */
    @JvmStatic
    fun isHiddenChannel(channel: Channel?): Boolean = isArchivedChannel(channel)

    /** The archive and the suggestions channel: system channels, not conversations of the user. */
    @JvmStatic
    fun isReservedChannel(channel: Channel?): Boolean =
        isArchivedChannel(channel) || (address(channel)?.endsWith(RATING_SUFFIX) ?: false)

    /** A conversation on the assistant's server (the default one). */
    @JvmStatic
    fun isDefaultServerChannel(channel: Channel?): Boolean =
        channel is WindyChannel && WindyChannel.SERVER_ASSISTANT == channel.channelInfo.serverAddress

    /** A conversation handed to an operator. */
    @JvmStatic
    fun isOperatorChannel(channel: Channel?): Boolean =
        channel is WindyChannel && WindyChannel.SERVER_OPERATOR == channel.channelInfo.serverAddress

    /** The conversation with the digital assistant (not thematic, not a system channel). */
    @JvmStatic
    fun isIaChannel(channel: Channel?): Boolean =
        EIMeHelper.isWillChannel(channel) && !isReservedChannel(channel)

    /** True when the conversation with this (already hashed) address is the one with the digital assistant. */
    @JvmStatic
    fun isBotAddress(address: String?): Boolean = isIaChannel(getChannelByAddress(null, address))

    /** A conversation of the user that the list shows: a chat conversation that is not a system channel. */
    @JvmStatic
    fun isValidChannel(channel: Channel?): Boolean = channel is WindyChannel && !isReservedChannel(channel)

    /**
     * A thematic conversation that the chat deep link's channel number (canale) opens: 1 is the
     * thematic landing; with openOnly a closed one does not count.
     */
    @JvmStatic
    fun isNewsChannel(channel: Channel?, canale: Int, openOnly: Boolean): Boolean =
        canale == THEMATIC_CANALE && isThematic(channel) &&
            !(openOnly && (channel as WindyChannel).windyProperties.isClosed)

    private fun windyChannels(): WindyChannels? =
        AccessPoint.getUserInstance()?.channelsCenter?.findFirst(WindyChannelsFilter()) as WindyChannels?

    /**
     * The conversation with this (already hashed) address, null when the chat holds none. The
     * caller's store is not read: the chat library holds the conversations.
     */
    @JvmStatic
    fun getChannelByAddress(store: Any?, address: String?): WindyChannel? =
        address?.let { windyChannels()?.findFirst(ChannelAddressFilter(it)) as WindyChannel? }

    /** The line's own conversation: its address is the hashed msisdn. */
    @JvmStatic
    fun getChannelByMsisdn(store: Any?, msisdn: String?): WindyChannel? =
        msisdn?.let { getChannelByAddress(store, Utils.transformSHA256AndBase64(it)) }

    /** Unread messages of the line's conversations that are not archived. The store is not read. */
    @JvmStatic
    fun countUnreadMessages(store: Any?, line: app.model2.Line?): Int {
        val channels = windyChannels()
        if (line == null || channels == null) return 0
        val hashedMsisdn = Utils.transformSHA256AndBase64(line.id)
        return channels.find { it.channelInfo.address?.startsWith(hashedMsisdn) == true && !it.channelProperties.isArchived }
            .sumOf { it.channelMessaging.unReadMessagesCount }
    }

    /** Moves the conversation to the line's archive (created when missing) and saves it. */
    @JvmStatic
    fun archiveChannel(channel: WindyChannel, hashedMsisdn: String?) {
        val channels = windyChannels()
        if (hashedMsisdn != null && channels != null &&
            channels.findFirst(ChannelAddressFilter(hashedMsisdn + ARCHIVED_SUFFIX)) == null
        ) {
            AccessPoint.getDomainStorage().saveChannel(
                channels.createWindyChannel(hashedMsisdn + ARCHIVED_SUFFIX, "Chat archiviate", WindyChannel.SERVER_ASSISTANT)
            )
        }
        (channel.channelProperties as BaseChannelProperties).setArchived(true)
        AccessPoint.getDomainStorage().saveChannel(channel)
    }

    /** The name the user gave the conversation, else its own. */
    @JvmStatic
    fun getDisplayName(channel: Channel): String? {
        val alternateName = channel.channelInfo.alternateName
        return if (alternateName.isNullOrEmpty()) channel.channelInfo.name else alternateName
    }
}
