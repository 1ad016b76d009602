/*
 * Wraps a Channel so it can be a row in the chat list. The row keeps its own display attributes:
 * cell type, opened flag, separator state and a position number. It can still be passed anywhere a
 * Channel is expected. Every Channel member forwards unchanged to the wrapped instance, so reads,
 * writes, searches and callbacks all act on that channel. The wrapper keeps none of the channel's
 * state itself. The list adapter reads the extra fields when it binds rows.
 */
package app.model6

import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.channel.ChannelEventsListener
import it.midetra.talk.eime.core.domain.channel.ChannelMembers
import it.midetra.talk.eime.core.domain.channel.ChannelType
import it.midetra.talk.eime.core.domain.channel.ChannelUpdateListener
import it.midetra.talk.eime.core.domain.channel.info.ChannelInfo
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessaging
import it.midetra.talk.eime.core.domain.channel.properties.ChannelProperties
import it.midetra.talk.eime.core.domain.channel.searching.SearchPolicy
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy
import it.midetra.talk.eime.core.foundations.callback.Completion
import it.midetra.talk.eime.core.foundations.callback.Filter
import it.midetra.talk.eime.core.foundations.callback.Result
import it.midetra.talk.eime.core.foundations.events.Observable
import it.midetra.talk.eime.core.foundations.helpers.ConditionalConsumer
import it.midetra.talk.eime.core.foundations.helpers.Consumer
import java.io.File
import java.util.Date

/**
 * isOpened is fixed at construction and defaults to false. isSeparatorShown is mutable and
 * defaults to true.
 */
class ChannelListItem(
    concreteChannel: Channel,
    channelCellType: CellType,
    val isOpened: Boolean = false,
    var isSeparatorShown: Boolean = true
) : Channel {

    /**
     * The adapter passes this unwrapped channel to helper checks and WindyChannel tests, because
     * the wrapper itself does not have the concrete channel type.
     */
    val channel: Channel = concreteChannel

    /**
     * Chooses the row layout. SEPARATOR gets the separator view, and any other value gets the chat
     * cell layout.
     */
    val cellType: CellType = channelCellType

    /**
     * Defaults to 0. The adapter uses it as the number in the archived-chat message when an
     * archived row has no last message, not as the adapter index.
     */
    var position = 0

    override fun getLastMessageDate(): Date {
        return channel.lastMessageDate
    }

    /**
     * Writes through to the wrapped channel, so the new date is seen by every holder of that
     * channel.
     */
    override fun setLastMessageDate(date: Date) {
        channel.lastMessageDate = date
    }

    override fun getChannelMessaging(): ChannelMessaging {
        return channel.channelMessaging
    }

    override fun getChannelInfo(): ChannelInfo {
        return channel.channelInfo
    }

    override fun getUpdateObservable(): Observable<ChannelUpdateListener> {
        return channel.updateObservable
    }

    override fun getChannelProperties(): ChannelProperties {
        return channel.channelProperties
    }

    override fun isUpdating(): Boolean {
        return channel.isUpdating
    }

    /**
     * Returns whatever set the wrapped channel returns, so any change made through it goes to that
     * channel's parents.
     */
    override fun getParentsSet(): MutableSet<Channel> {
        return channel.parentsSet
    }

    override fun isInitializing(): Boolean {
        return channel.isInitializing
    }

    override fun getMembers(): ChannelMembers {
        return channel.members
    }

    override fun getType(): ChannelType<*> {
        return channel.type
    }

    override fun getObservable(): Observable<ChannelEventsListener> {
        return channel.observable
    }

    /**
     * The update and initialize lifecycle calls run on the wrapped channel. The wrapper adds no
     * steps before or after them.
     */
    override fun update() {
        channel.update()
    }

    /**
     * Removal acts on the wrapped channel's children. The callback gets the wrapped channel's
     * result directly.
     */
    override fun removeChild(removeChild: Channel, callback: Result<*, *>) {
        channel.removeChild(removeChild, callback)
    }

    override fun remove(callback: Result<*, *>) {
        channel.remove(callback)
    }

    override fun initialize() {
        channel.initialize()
    }

    override fun createChannel(name: String, members: MutableSet<Channel>, channelAvatar: File, callback: Result<*, *>) {
        channel.createChannel(name, members, channelAvatar, callback)
    }


    /**
     * The synchronous find overloads return the wrapped channel's collection as is. A null filter
     * is handled however the wrapped channel handles it.
     */
    override fun find(filter: Filter<Channel>?): Collection<Channel> {
        return channel.find(filter)
    }

    /**
     * Returns the wrapped channel's first match directly, with no checks added.
     */
    override fun findFirst(filter: Filter<Channel>?): Channel {
        return channel.findFirst(filter)
    }

    override fun forEach(consumer: Consumer<Channel>?) {
        channel.forEach(consumer)
    }

    override fun forEach(consumer: ConditionalConsumer<Channel>?) {
        channel.forEach(consumer)
    }

    /**
     * The Completion-based overloads return nothing here. Results reach the caller only through
     * the completion passed to the wrapped channel.
     */
    override fun find(filter: Filter<Channel>?, completion: Completion<MutableCollection<Channel>>?) {
        channel.find(filter, completion)
    }

    override fun find(
        filter: Filter<Channel>?,
        searchPolicy: SearchPolicy,
        sortPolicy: SortPolicy
    ): Collection<Channel> {
        return channel.find(filter, searchPolicy, sortPolicy)
    }

    override fun find(
        filter: Filter<Channel>?,
        searchPolicy: SearchPolicy,
        sortPolicy: SortPolicy,
        descending: Boolean
    ): Collection<Channel> {
        return channel.find(filter, searchPolicy, sortPolicy, descending)
    }

    override fun find(
        filter: Filter<Channel>?,
        searchPolicy: SearchPolicy,
        sortPolicy: SortPolicy,
        completion: Completion<MutableCollection<Channel>>?
    ) {
        channel.find(filter, searchPolicy, sortPolicy, completion)
    }

    override fun find(
        filter: Filter<Channel>?,
        searchPolicy: SearchPolicy,
        sortPolicy: SortPolicy,
        descending: Boolean,
        completion: Completion<MutableCollection<Channel>>?
    ) {
        channel.find(filter, searchPolicy, sortPolicy, descending, completion)
    }

    /**
     * Keeps the wrapped channel's search policy handling, because the policy is forwarded without
     * change.
     */
    override fun findFirst(filter: Filter<Channel>?, searchPolicy: SearchPolicy): Channel {
        return channel.findFirst(filter, searchPolicy)
    }

    override fun findFirst(filter: Filter<Channel>?, completion: Completion<Channel>?) {
        channel.findFirst(filter, completion)
    }

    override fun findFirst(filter: Filter<Channel>?, searchPolicy: SearchPolicy, completion: Completion<Channel>?) {
        channel.findFirst(filter, searchPolicy, completion)
    }
}
