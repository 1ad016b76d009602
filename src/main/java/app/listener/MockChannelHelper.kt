/*
 * Builds WindyChannel objects with preset fields and puts them into channel lists, with helpers to
 * add, detect and strip MOCK_PREFIX on addresses. The three list functions return early on null
 * input or when the msisdn starts with MOCK_CODE. They act only when a list's first element is a
 * WindyChannel. Family channels get a prefixed address from ChannelHelper.buildChannelAddress, the
 * thematic flag and a demo message saved to domain storage. Operator channels use a fixed address
 * and get no message. The object keeps no mutable state; all effects go to the passed lists, the
 * channels and storage.
 */
package app.listener

import app.model2.Line
import app.wind.chat.ChannelHelper
import it.midetra.pushcampsdk.foundations.helpers.Utils
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannelMessagingImpl
import it.midetra.talk.eime.core.domain.AccessPoint
import it.midetra.talk.eime.core.domain.DataPayload
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.channel.ChannelMembers
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging
import it.midetra.talk.eime.core.domain.channel.messaging.MessageProperties
import it.midetra.talk.eime.core.foundations.helpers.Utils.generatePrimaryKey
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage
import java.util.Date

@Deprecated("solo per test")
object MockChannelHelper {
    /**
     * Added at the start of family channel addresses. hasMockPrefix only accepts it at index 0.
     */
    const val MOCK_PREFIX = "_MOCK_"
    const val MOCK_NEWS_NAME = "AVVISI MOCK"
    /**
     * When a line's msisdn starts with this string, the add functions return without changing any
     * list.
     */
    const val MOCK_CODE = "3273"

    /**
     * Copies the alternate name, status, last message date and members from wch. It uses a fresh
     * primary key and an address built from family plus familyNumber as a string, so 1 is passed
     * as "1".
     */
    fun createMockChannel(
        wch: WindyChannel,
        familyNumber: Int,
        family: Line
    ): Channel {
        var primaryKey: String? = generatePrimaryKey()
        val familyValue = ChannelHelper.buildChannelAddress(family, "channel", familyNumber.toString())
        var alternateName: String? = wch.channelInfo.alternateName
        var status: String? = wch.channelInfo.status

        var date: Date? = wch.lastMessageDate

        var members: ChannelMembers? = wch.members

        // Arguments are positional, so the order of the boolean flags must follow the inline
        // comments or flags change without any compile error.
        val mock: WindyChannel = WindyChannel(
            primaryKey, // primaryKey
            addMockPrefix(familyValue), // address
            "va", // category
            MOCK_NEWS_NAME, // name
            alternateName, // alternateName
            status, // status
            false, // hasToRead
            false, // hasToBeRegistered
            false, // hasSyncData
            false, // hasChanged
            false, // myBusinessInteractions
            true, // myPrivateInteractions
            date, // lastMessageDate
            members
        ) // members

        val windyProperties = mock.getWindyProperties()
        windyProperties.thematicChannel = true;
        windyProperties.closed = false // explicitly non-dismissable

        // Also sets lastMessageDate to the current time, replacing the date copied from wch.
        addDemoMessage(mock)

        return mock
    }

    /**
     * Same shape as createMockChannel without a source channel. Alternate name and status are
     * fixed literal strings, members are null, and the date stays null until addDemoMessage sets
     * it.
     */
    fun createDefaultMockChannel(
        familyNumber: Int,
        family: Line,
    ): Channel {

        val primaryKey = generatePrimaryKey()

        val familyValue = ChannelHelper.buildChannelAddress(family, "channel", familyNumber.toString())
        var alternateName: String = "wch.channelInfo.alternateName"

        val members: ChannelMembers? = null

        val status = "wch.channelInfo.status"

        val mock: WindyChannel = WindyChannel(
            primaryKey, // primaryKey
            addMockPrefix(familyValue), // address
            "va", // category
            MOCK_NEWS_NAME, // name
            alternateName, // alternateName
            status, // status
            false, // hasToRead
            false, // hasToBeRegistered
            false, // hasSyncData
            false, // hasChanged
            false, // myBusinessInteractions
            true, // myPrivateInteractions
            null, // lastMessageDate
            members
        ) // members

        val windyProperties = mock.getWindyProperties()
        windyProperties.thematicChannel = true;
        windyProperties.closed = false // explicitly non-dismissable

        addDemoMessage(mock)

        return mock

    }

    /**
     * Operator channels carry no MOCK_PREFIX, so hasMockPrefix and markThematic ignore them. The
     * name embeds index, closed mirrors dismissable, the date is now and members come from wch.
     */
    fun createMockOperatorChannel(
        wch: WindyChannel,
        index: Int,
        dismissable: Boolean
    ): Channel {
        var primaryKey: String? = generatePrimaryKey()

        // Every operator channel gets this same address. The five channels from addMockChannels
        // differ only in primary key, name and closed flag.
        val uid: String = "ZGY3ODI0M2JmZTgyN2ZkMmNjYWExMzE5NTY2YjBmZjZmYTZjNTFjYjVhY2I3NjI1YTU2ZDM4MWFmNzYyYjZkNQ=="
        var alternateName: String? = null

        var myBusinessInteractions = false


        var status: String? = null

        var date: Date? = Date()

        val mock: WindyChannel = WindyChannel(
            primaryKey, // primaryKey
            uid, // address
            "va", // category
            "mock operatore $index", // name
            alternateName, // alternateName
            status, // status
            false, // hasToRead
            false, // hasToBeRegistered
            false, // hasSyncData
            false, // hasChanged
            myBusinessInteractions, // myBusinessInteractions
            true, // myPrivateInteractions
            date, // lastMessageDate
            wch.members
        ) // members

        val windyProperties = mock.getWindyProperties()
        windyProperties.thematicChannel = false; // always false for operators
        windyProperties.closed = dismissable

        return mock
    }

    /**
     * Because hasMockPrefix requires startsWith, indexOf returns 0 here. So "_MOCK_abc" gives
     * "abc". Null or unprefixed input comes back unchanged.
     */
    fun stripMockPrefix(address: String?): String? {
        if (hasMockPrefix(address)) {
            var start = address!!.indexOf(MOCK_PREFIX)
            return address.substring(start + MOCK_PREFIX.length)
        }
        return address
    }

    fun hasMockPrefix(address: String?): Boolean {
        return address != null && address.startsWith(MOCK_PREFIX)
    }

    /**
     * Does nothing unless address is prefixed and ch is a WindyChannel. The address is not read
     * from ch, so the caller must pass the matching one.
     */
    fun markThematic(address: String?, ch: Channel?) {
        if (hasMockPrefix(address) && (ch != null)) {

            (ch as? WindyChannel)?.windyProperties?.thematicChannel = true;
        }
    }

    /**
     * Ignores non-Windy channels. The message has two HTML parts: the channel name in bold black,
     * then fixed content. It is marked received, incoming, read and needing no receipt, then saved
     * to domain storage.
     */
    fun addDemoMessage(channel: Channel) {

        val wch = channel as? WindyChannel ?: return


        val regardsString = "<font color=\"#000000\"><b>" + wch.channelInfo.name + "</b></font>"
        val date = Date()

        val content = """
            |Lorem ipsum dolor sit amet, consectetur adipiscing elit.&nbsp;
            |<font color="#FF6A00"><a target="_blank" href="dalvara://ricarica">Ricarica</a></font>
            |Proin fermentum sollicitudin ipsum. Suspendisse iaculis ut diam at malesuada.&nbsp;
            |<font color="#FF6A00"><a target="_blank" href="dalvara://scopri-offerte?categoryId=3700">Scopri offerta</a></font>
            |Nullam tincidunt ante a facilisis blandit..&nbsp;
            |<font color="#FF6A00"><a target="_blank" href="dalvara://scopri-offerte?newsId=1579">News</a></font>
            |Nunc tincidunt libero quis erat suscipit congue nec eu est.
            |<font color="#FF6A00"><a target="_blank" href="https://www.dalvara.it/come-interagire-con-will">help will</a></font>
            |Praesent magna lacus, bibendum in porttitor nec, rhoncus in ex. Phasellus suscipit diam eu quam imperdiet sagittis.
            """

        val components = listOf<ChannelMessage>(
            ChannelHtmlMessage(regardsString),
            ChannelHtmlMessage(content),
        )

        val message: ChannelMessage = ChannelDynamicMessage(components)

        // update the channel
        wch.lastMessageDate = date
        // The channel is forced active and not closed whenever a demo message is added.
        wch.channelProperties.setActive(true)
        wch.windyProperties.setClosed(false)

        message.setReceiveDate(date)
        message.sendDate = date
        message.setChannel(channel)
        message.sender = channel
        message.setArchivedId(null)

        // Must come after sender and sendDate are set. It concatenates the send time in
        // milliseconds, the channel's prefixed address and five random hex characters.
        message.serverId = message.sendDate.time.toString() + message.sender.channelInfo.address + Utils.getRandomHexString(5)
        message.properties.state = MessageProperties.State.RECEIVED

        message.properties.direction = MessageProperties.Direction.INCOMING
        message.properties.receiptStatus = MessageProperties.ReceiptStatus.NO_NEEDED
        message.properties.readStatus = MessageProperties.ReadStatus.READ

        // persist the message
        val store = AccessPoint.getDomainStorage()

        store.saveMessage(message)

        // resetMessagesSize runs only when messaging is a WindyChannelMessagingImpl; other
        // implementations are left as they are.
        val channelMessaging: ChannelMessaging = wch.getChannelMessaging()
        val windyChannelMessaging = channelMessaging as? WindyChannelMessagingImpl
        windyChannelMessaging?.resetMessagesSize()

    }

    /**
     * Acts only when the cache is empty, the cloud list is non-empty and its first element is a
     * WindyChannel. For example, cached [] with cloud [A] becomes cached [mock built from A].
     */
    fun addMockChannelIfMissing(
            cloudChannels: MutableList<Channel>?,
            cachedChannels: MutableList<Channel>?,
            linea: Line?
    ) {
         if (linea == null || cachedChannels == null || cloudChannels == null) return
        if (cachedChannels.isEmpty() && cloudChannels.isNotEmpty()) {

            var msisdn = linea.msisdnValue

            if(msisdn.startsWith(MOCK_CODE)) return

            val dwch = cloudChannels[0] as? WindyChannel

            dwch?.let { validDwch ->
                val mockChannel = createMockChannel(validDwch, 1, linea)
                cachedChannels.add(mockChannel)
            }
        }
    }

    /**
     * Needs a non-empty cache whose first element is a WindyChannel, though that element is not
     * used to build the channel. Each call inserts another default channel at index 0 and shifts
     * existing entries by one, with no duplicate check.
     */
    fun prependMockChannel(cachedChannels: MutableList<Channel>?, linea: Line?){
        if (linea == null || cachedChannels == null) return

        if (cachedChannels.isNotEmpty()){

            var msisdn = linea.msisdnValue

            if(msisdn.startsWith(MOCK_CODE)) return

            val dwch = cachedChannels[0] as? WindyChannel
            dwch?.let {  createDefaultMockChannel(1, linea) }?.let { cachedChannels?.add(0,
                it
            ) }
        }
    }


    /**
     * A null msisdn does not return early, because null?.startsWith == true is false. Runs only on
     * an empty cache and a Windy first channel, and appends five operator channels.
     */
    fun addMockChannels(
        msisdn: String?,
        chs: List<Channel>?,
        cached: MutableList<Channel>?
    ) {
        if(msisdn?.startsWith(MOCK_CODE) == true) return

        if (chs == null || cached == null || !cached.isEmpty()) return

        val dwch = chs.firstOrNull() as? WindyChannel
        dwch?.let { w ->
            cached.add(createMockOperatorChannel(w, 0, true))  // dismissable
            cached.add(createMockOperatorChannel(w, 1, true))  // dismissable
            cached.add(createMockOperatorChannel(w, 3, true))  // dismissable
            cached.add(createMockOperatorChannel(w, 2, false)) // NOT dismissable
            cached.add(createMockOperatorChannel(w, 4, false)) // NOT dismissable
        }
    }

    /**
     * "abc" becomes "_MOCK_abc".
     */
    fun addMockPrefix(family: String): String {
        return MOCK_PREFIX + family
    }

    /**
     * Returns the whole address with the prefix included, or null when the prefix is missing.
     */
    fun extractMockId(address: String?): String? {
        return if (hasMockPrefix(address)) address else null
    }

    class MockPayload : DataPayload() {

    }
}
