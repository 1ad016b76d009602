package it.wind.valvoNix.flows.chat

import it.midetra.pushcampsdk.foundations.helpers.Utils
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannelMessagingImpl
import it.midetra.talk.eime.core.domain.AccessPoint
import it.midetra.talk.eime.core.domain.DataPayload
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage
import app.model2.Line
import it.wind.valvoNix.helpers.eime.EimeHelper

import java.util.Date

/**
 * Creates fake news and operator channels when the real lists are empty, and converts between real
 * addresses and mock addresses that carry MOCK_PREFIX.
 */
@Deprecated("solo per test")
object ChatMocksHelper {

    /**
     * Marks mock addresses: a mock address is the real address with this text in front, so "abc"
     * becomes "_MOCK_abc", and extraction returns "abc".
     */
    private const val MOCK_PREFIX = "_MOCK_"
    // Lines whose id starts with this prefix never get mock channels
    private const val MOCK_PREFIX_TO_NOT_MOCK = "3273"

    /**
     * Display name given to every news channel built by createNewsChannel.
     */
    private const val MOCK_NEWS_CHANNEL_NAME = "AVVISI MOCK"

    /**
     * Only a WindyChannel is changed; the safe cast makes any other Channel a silent no-op. The
     * channel gets one saved dynamic message and is set active and open.
     */
    private fun addChannelDynamicMessage(channel: Channel) {
        (channel as? WindyChannel)?.apply {
            val windyChannelImpl = this
            val channelName = channel.channelInfo.name
            fun getTextHtml(): String {
                var textHtml = "<font color=\"#000000\"><b>$channelName</b></font>"
                return textHtml;
            }

            // The first message shows the channel name in bold black; the second is a fixed HTML
            // block with in-app and web links.
            fun getDynamicData(): List<ChannelMessage> {
                return listOf(
                    ChannelHtmlMessage(getTextHtml()),
                    ChannelHtmlMessage("""
            |Lorem ipsum dolor sit amet, consectetur adipiscing elit.&nbsp;
            |<font color="#FF6A00"><a target="_blank" href="dalvara://ricarica">Ricarica</a></font>
            |Proin fermentum sollicitudin ipsum. Suspendisse iaculis ut diam at malesuada.&nbsp;
            |<font color="#FF6A00"><a target="_blank" href="dalvara://scopri-offerte?categoryId=3700">Scopri offerta</a></font>
            |Nullam tincidunt ante a facilisis blandit..&nbsp;
            |<font color="#FF6A00"><a target="_blank" href="dalvara://scopri-offerte?newsId=1579">News</a></font>
            |Nunc tincidunt libero quis erat suscipit congue nec eu est.
            |<font color="#FF6A00"><a target="_blank" href="https://www.dalvara.it/come-interagire-con-will">help will</a></font>
            |Praesent magna lacus, bibendum in porttitor nec, rhoncus in ex. Phasellus suscipit diam eu quam imperdiet sagittis.
            """.trimMargin())
                )
            }

            // One Date is shared, so the channel's lastMessageDate and the message's receive and
            // send dates are identical.
            val timestamp = Date()
            val channelDynamicMessage = ChannelDynamicMessage(getDynamicData())
            windyChannelImpl.lastMessageDate = timestamp
            channelProperties.active = true
            windyProperties.closed = false
            channelDynamicMessage.receiveDate = timestamp
            channelDynamicMessage.sendDate = timestamp
            channelDynamicMessage.channel = channel
            channelDynamicMessage.sender = channel
            channelDynamicMessage.archivedId = null
            // The id joins the send time in milliseconds, the sender address and five random hex
            // characters; for example time 1000, address "A" and hex "3f9c2" give "1000A3f9c2".
            channelDynamicMessage.serverId =
                channelDynamicMessage.sendDate.time.toString() + channelDynamicMessage.sender.channelInfo.address + Utils.getRandomHexString(
                    5
                )

            // The message is stored as an incoming, received, already read message that needs no
            // receipt.
            channelDynamicMessage.properties.state = MessageProperties.State.RECEIVED
            channelDynamicMessage.properties.direction =
                MessageProperties.Direction.INCOMING
            channelDynamicMessage.properties.receiptStatus =
                MessageProperties.ReceiptStatus.NO_NEEDED
            channelDynamicMessage.properties.readStatus =
                MessageProperties.ReadStatus.READ
            // The message is saved first, and then resetMessagesSize is called only when the
            // channel's messaging is a WindyChannelMessagingImpl.
            AccessPoint.getDomainStorage().saveMessage(channelDynamicMessage)

            if (windyChannelImpl.channelMessaging is WindyChannelMessagingImpl) {
                (windyChannelImpl.channelMessaging as? WindyChannelMessagingImpl)?.resetMessagesSize()
            }
        }
    }

    private fun createMockAddress(address: String): String {
        return "${MOCK_PREFIX}${address}"
    }

    /**
     * The address comes from the line with "channel" and the index, plus MOCK_PREFIX. The
     * alternate name, status, last message date and members are copied from startChannel. The
     * channel is thematic and open, then it gets the dynamic message.
     */
    private fun createNewsChannel(
        startChannel: WindyChannel, index: Int, line: Line
    ): Channel {
        val primaryKey = it.midetra.talk.eime.core.foundations.helpers.Utils.generatePrimaryKey()
        val newAddress = EimeHelper.buildChannelAddress(line, "channel", "$index")
        val address: String = createMockAddress(newAddress)
        val operatorName = startChannel.channelInfo.alternateName
        val status = startChannel.channelInfo.status
        val channel = WindyChannel(
            primaryKey,
            address,
            "va",
            MOCK_NEWS_CHANNEL_NAME,
            operatorName,
            status,
            false,
            false,
            false,
            false,
            false,
            true,
            startChannel.lastMessageDate,
            startChannel.members
        )
        channel.windyProperties.thematicChannel = true
        channel.windyProperties.closed = false
        addChannelDynamicMessage(channel)
        return channel
    }

    /**
     * Every operator channel gets the same fixed address and the name "mock operatore" plus the
     * index. It has no alternate name or status, its last message date is now, and it shares the
     * members of startChannel. It is not thematic, its closed flag follows close, and no message
     * is added.
     */
    private fun createOperatorChannel(
        startChannel: WindyChannel, index: Int, close: Boolean
    ): Channel {
        val primaryKey = it.midetra.talk.eime.core.foundations.helpers.Utils.generatePrimaryKey()
        val mockAddress =
            "ZGY3ODI0M2JmZTgyN2ZkMmNjYWExMzE5NTY2YjBmZjZmYTZjNTFjYjVhY2I3NjI1YTU2ZDM4MWFmNzYyYjZkNQ=="
        val operatorName = "mock operatore $index"
        return WindyChannel(
            primaryKey,
            mockAddress,
            "va",
            operatorName,
            null,
            null,
            false,
            false,
            false,
            false,
            false,
            true,
            Date(),
            startChannel.members
        ).apply {
            windyProperties.thematicChannel = false
            windyProperties.closed = close
        }
    }

    /**
     * A null address counts as not mock.
     */
    private fun isMockAddress(address: String?): Boolean {
        return address?.let { it.startsWith(MOCK_PREFIX) } ?: false
    }

    /**
     * For a mock address, returns the text after the first MOCK_PREFIX. Any other address,
     * including null, is returned unchanged.
     */
    fun extractAddressFromMockAddress(address: String?): String? {
        return if (isMockAddress(address)) {
            address?.let { it.substring(it.indexOf(MOCK_PREFIX) + MOCK_PREFIX.length) }
        } else {
            address
        }
    }

    /**
     * Returns the address only when it is a mock address. Otherwise it returns null.
     */
    fun extractMockAddressFromAddress(address: String?): String? {
        return if (!isMockAddress(address)) {
            return null
        } else address
    }

    /**
     * Does nothing unless the address is mock and the channel is a non-null WindyChannel.
     */
    fun setThematicIfMockAddress(address: String?, channel: Channel?) {
        if (isMockAddress(address) && channel != null) {
            (channel as? WindyChannel)?.apply {
                windyProperties.thematicChannel = true
            }
        }
    }

    fun updateListNews(
        listOperator: MutableList<Channel>?,
        listNews: MutableList<Channel>?,
        line: Line?
    ) {
        // If any argument is null, nothing is done.
        if (line == null || listNews == null || listOperator == null) {
            return
        }
        // A single news channel with index 1 is added only when listNews is empty, listOperator is
        // not empty and the line id does not start with MOCK_PREFIX_TO_NOT_MOCK.
        if (listNews.isEmpty() && !listOperator.isNullOrEmpty() && !line.id.startsWith(
                MOCK_PREFIX_TO_NOT_MOCK
            )
        ) {
            // The first operator must be a WindyChannel, because it supplies the name, status,
            // date and members. If it is not, the method returns without adding anything.
            val channel = listOperator.first() as? WindyChannel ?: return
            val newsChannel = createNewsChannel(
                channel, 1, line
            )
            listNews.add(newsChannel)
        }
    }

    fun updateListOperators(
        lineId: String?,
        channelList: List<Channel>?,
        listOperator: MutableList<Channel>?
    ) {
        // A null lineId does not stop the method; only a lineId with the excluded prefix does.
        if(lineId != null && lineId.startsWith(MOCK_PREFIX_TO_NOT_MOCK)){
            return;
        }
        if (channelList == null || listOperator == null) {
            return
        }
        // An existing non-empty operator list is left alone. If the first channel is missing or is
        // not a WindyChannel, nothing is added.
        if (listOperator.isEmpty()) {
            val channel = channelList.firstOrNull() as? WindyChannel ?: return
            // Five operators are added in this order: indices 0, 1 and 3 are closed, and indices 2
            // and 4 are open.
            listOperator.add(createOperatorChannel(channel, 0, true))
            listOperator.add(createOperatorChannel(channel, 1, true))
            listOperator.add(createOperatorChannel(channel, 3, true))
            listOperator.add(createOperatorChannel(channel, 2, false))
            listOperator.add(createOperatorChannel(channel, 4, false))
        }
    }

    /**
     * Adds nothing to DataPayload.
     */
    class EmptyDataPayload : DataPayload()
}
