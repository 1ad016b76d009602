/*
 * Builds the notification center's card list from three sources that load on their own: line news
 * from a LiveData stream, notice and chat channels from an asynchronous channel search, and
 * locally stored push notifications. Each source stores its result as a pair of a loaded flag and
 * data, then calls verifyData2, which runs calculateData2 once news, channels and pushes are all
 * flagged. calculateData2 adds push, notice, news and chat sections in that order and posts them.
 * loadState goes from IDLE to FETCHING in fetchIfIdle and to FETCHED on the first build, after
 * which only refresh = true rebuilds. The other methods pass user actions to navigation, the NBA
 * use case and analytics.
 */
package docupload

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import analytics.TrackingData
import analytics.TrackingData.EventName.NOTIFICATION_CENTER_NEWS_SHOW_MORE_ACTION
import analytics.TrackingData.EventName.NOTIFICATION_CENTER_NOTICE_CTA
import analytics.TrackingData.EventName.NOTIFICATION_CENTER_OPEN
import analytics.TrackingData.EventName.PUSHNOTIFICATION_CARD_CTA
import analytics.TrackingData.EventName.PUSHNOTIFICATION_CARD_MODALE_VIEW
import analytics.TrackingData.EventName.PUSHNOTIFICATION_SECONDOPOPUP_TAP
import app.base.FlowParam
import app.wind.chat.ChannelHelper
import app.config2.SimpleValueHolder
import app.offers3.Push
import app.dashboard.state.DashboardStore
import app.deeplink.DeepLinkFactory
import app.landing3.ActionType
import app.log.AppLog
import app.model6.CellType
import app.model6.ChannelListItem
import app.nba3.NbaActionType
import app.nba3.NbaCtaUseCase
import app.news.NewsViewModel
import app.offers2.sortNewsList
import app.push.NotificationStore
import app.push.PushCampHelper
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import analytics2.AnalyticsHandler
import app.util.getBusinessMessageOrDefault
import app.util.sortChannelsByRank
import notificationcenter.ChatNotificationCenterItem
import notificationcenter.ExpandableTextNotificationCenterItem
import notificationcenter.NoticeNotificationCenterItem
import notificationcenter.NotificationCenterItem
import notificationcenter.TitleCountNotificationCenterItem
import notificationcenter.ViewType
import it.midetra.adam.wrapper.domain.models.AdamNotification
import it.midetra.pushcampsdk.Pushcamp
import it.midetra.pushcampsdk.domain.News
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel
import it.midetra.talk.eime.core.domain.AccessPoint
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.domain.channel.searching.SortPolicy
import it.midetra.talk.eime.core.foundations.callback.Completion
import it.midetra.talk.eime.core.foundations.helpers.Utils
import it.midetra.talk.eime.core.modules.generic.filters.sorting.LastMessageDateSortPolicy
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy
import it.wind.valvoNix.R
import it.wind.dalvara.arch.NavigationViewModel
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam
import java.lang.ref.WeakReference

class NotificationCenterViewModel constructor(
    windManager: DashboardStore,
    rootCoordinator: RootCoordinator,
    val analyticsManager: AnalyticsHandler,
    private val nbaCtaUseCase: NbaCtaUseCase,
    context: Context
) : NavigationViewModel() {

    /**
     * When false, only the first news card is shown, followed by a show-more row. toggleShowMore
     * flips it and forces a rebuild.
     */
    var showAll: Boolean = false
    /**
     * News for the current line, with a side effect in the mapping: the first emission after a
     * reset stores the sorted list in newsResult. In this class that is the only place newsResult
     * becomes loaded, so cards are built only while this LiveData is observed.
     */
    val newsLiveData: LiveData<List<News>?>
    /**
     * In each result pair, the first value is the loaded flag and the second is the data. A true
     * flag with null data means the source finished with nothing to show.
     */
    var newsResult: Pair<Boolean, List<News>?>
    var channelsResult: Pair<Boolean, List<Channel>?>
    var chatResult: Pair<Boolean, List<Channel>?>
    var pushResult: Pair<Boolean, List<AdamNotification>?>
    var newsCoordinator: NewsViewModel
    /**
     * Held weakly so the ViewModel does not keep the context alive. Once it is cleared,
     * calculateData2 builds nothing and updatePushStatus stores null pushes.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    var loadState: LoadState
    /**
     * Latest built card list, exposed through getCardsLiveData.
     */
    private val cards = MutableLiveData<ArrayList<NotificationCenterItem>>()

    init {
        this.repository = windManager
        this.coordinator = rootCoordinator
        this.newsCoordinator = rootCoordinator.getCoordinator(NewsViewModel::class.java)
        windManager.clearState()
        loadState = LoadState.IDLE
        // The lambda reads newsResult, which is assigned a few lines below. This works because a
        // map transformation only runs on later emissions to an observed LiveData, after init has
        // finished.
        newsLiveData = PushCampHelper.getLineNewsLiveData(currentLine).map { news: List<News>? ->
            AppLog.logWarning(TAG, "sono arrivate le news ${news}")
            // Only the first emission after a reset is taken. Later emissions pass through
            // unchanged and leave the cards alone until fetchIfIdle clears the flag again.
            if (newsResult.first == false) {
                newsResult =
                    true to (sortNewsList(news) ?: emptyList())
                verifyData2()
            }
            news
        }
        newsResult = Pair(false, null)
        channelsResult = Pair(false, null)
        chatResult = Pair(false, null)
        pushResult = Pair(false, null)
    }

    /**
     * A load starts only from IDLE; while FETCHING or FETCHED the call does nothing. The lock
     * keeps two callers from both passing the check.
     */
    @Synchronized
    fun fetchIfIdle(activity: Activity) {
        if (LoadState.IDLE == loadState) {
            repository.setCallerLoading(true, TAG)
            loadState = LoadState.FETCHING
            // News and channels are cleared so that stale results cannot satisfy isDataLoaded.
            // chatResult keeps its old value until the channel search completes, and pushes are
            // re-read just below.
            newsResult = false to null
            channelsResult = false to null
            // loadChannels may finish later in a callback, while updatePushStatus finishes at
            // once. Whichever source arrives last triggers the build.
            loadChannels()
            updatePushStatus()
        }
    }

    /**
     * Chat is not checked because loadChannels always sets chatResult in the same step as
     * channelsResult.
     */
    fun isDataLoaded(): Boolean {
        return newsResult.first == true && channelsResult.first == true && pushResult.first == true
    }

    /**
     * Called after every source update. It builds only when the last missing source arrives, so
     * the order of arrival does not matter.
     */
    fun verifyData2() {
        AppLog.logWarning(
            TAG,
            "verifyData() called " +
                    "news=${newsResult.first} " +
                    "canali=${channelsResult.first}  " +
                    "push=${pushResult.first}"
        )
        if (isDataLoaded()) {
            calculateData2()
        }
    }

    /**
     * Builds at most once per fetch unless refresh is true. The caller-loading flag is cleared on
     * every call, even when the conditions below skip the build.
     */
    @Synchronized
    fun calculateData2(refresh: Boolean = false) {
        repository.setCallerLoading(false, TAG)
        val context = contextRef.get()
        // For example, a second verifyData2 after the first build finds FETCHED with refresh false
        // and posts nothing. refreshData2 and toggleShowMore pass true to rebuild.
        if (context != null && isDataLoaded() && (loadState != LoadState.FETCHED || refresh)) {
            loadState = LoadState.FETCHED
            AppLog.logWarning(TAG, "calculateData() ho tutto caricato")
            val cards = ArrayList<NotificationCenterItem>()
            val channels = channelsResult.second
            // A null push list, which comes from a cleared context, is treated as empty.
            val pushes = if (pushResult.second != null) pushResult.second!! else listOf()

            // Push section: a badge title carrying the push count, then one card per notification,
            // in store order.
            if (pushResult.first == true && pushes.isNotEmpty()) {
                cards.add(
                    NotificationCenterItem(
                        ViewType.TITLE_BADGE,
                        TitleCountNotificationCenterItem(
                            context.getString(R.string.notification_center_push_title),
                            pushes.size
                        )
                    )
                )
                pushes.forEach {
                    cards.add(
                        NotificationCenterItem(
                            ViewType.CARD_PUSH_NOTIFICATIONS,
                            it
                        )
                    )
                }
            }
            // channels holds only the thematic channels split out in loadChannels; other channels
            // appear only in the chat count.
            if (channels != null && channels.isNotEmpty()) {
                cards.add(
                    NotificationCenterItem(
                        ViewType.TITLE,
                        context.getString(R.string.notification_center_notice_title)
                    )
                )
                cards.addAll(channels.map {
                    NotificationCenterItem(
                        ViewType.CARD_CHANNEL,
                        ChannelListItem(
                            it,
                            CellType.CELL
                        )
                    )
                })
            }

            val news = newsResult.second

            if (news != null && news.isNotEmpty()) {
                // Example: with 3 news and showAll false, one card is shown plus a show-more row.
                // With showAll true, all 3 are shown plus show-less. With a single news item and
                // showAll false, no row is added.
                val more: String? = if (showAll) {
                    context.getString(R.string.notification_center_show_less_action)
                } else if (news.size > 1) {
                    context.getString(R.string.notification_center_show_more_action)
                } else {
                    null
                }

                cards.add(
                    NotificationCenterItem(
                        ViewType.TITLE_BOX_NUMBER,
                        TitleCountNotificationCenterItem(
                            context.getString(R.string.notification_center_news_for_you_title),
                            news.size
                        )
                    )
                )

                // subList(0, 1) cannot fail here because news was checked to be non-empty.
                val newsList = if (!showAll) news.subList(0, 1) else news

                // Only the first news item is marked and flagged
                var showAnimation = true
                cards.addAll(newsList.map {
                    if (showAnimation) {
                        // isCandidate true makes PushCampHelper receive false as its last
                        // argument. This happens on every rebuild, not only the first.
                        markNewsRead(it, true)
                    }
                    val item = NotificationCenterItem(
                        ViewType.CARD_NEWS_FOR_YOU,
                        it,
                        showAnimation
                    )
                    showAnimation = false
                    item
                })

                if (more != null) {
                    cards.add(
                        NotificationCenterItem(
                            ViewType.EXPANDABLE_TEXT,
                            ExpandableTextNotificationCenterItem(
                                more
                            )
                        )
                    )
                }
            }
            // The chat channels only decide whether the unread count is read or 0 is shown.
            val chatChannels = if (chatResult.first) chatResult.second else null
            // The chat title and chat card are added on every build, even when no channels were
            // found.
            cards.add(
                NotificationCenterItem(
                    ViewType.TITLE,
                    context.getString(R.string.notification_center_chat_title)
                )
            )
            cards.add(
                NotificationCenterItem(
                    ViewType.CARD_CHAT,
                    ChatNotificationCenterItem(
                        context.getString(R.string.notification_center_chat_card_title),
                        context.getString(R.string.notification_center_chat_card_subtitle),
                        if (chatChannels != null) unreadCount else 0
                    )
                )
            )
            // postValue hands the list to the main thread, so this also works when called from the
            // channel search callback. If several posts land before delivery, observers get only
            // the last.
            this.cards.postValue(cards)
        }
    }

    /**
     * Builds a warning card whose texts come from business messages, falling back to string
     * resources. Its CTA carries POPUP_ACTION_KEY with the popup action type, and the final false
     * sits in the same position as the news cards' animation flag.
     */
    fun buildPermissionMissingCard(
        context: Context
    ): NotificationCenterItem {
        return NotificationCenterItem(
            ViewType.CARD_WARNING,
            NoticeNotificationCenterItem(
                title = context.getBusinessMessageOrDefault(
                    key = "NOTIFICATIONOFF_CARD_TITLE",
                    default = context.getString(R.string.notification_permission_missing_title)
                ),
                description = context.getBusinessMessageOrDefault(
                    key = "NOTIFICATIONOFF_CARD_DESC",
                    default = context.getString(R.string.notification_permission_missing_subtitle)
                ),
                icon = "",
                color = context.getString(R.color.red),
                subtitle = "",
                ctaLabel = context.getBusinessMessageOrDefault(
                    key = "NOTIFICATIONOFF_CARD_CTA",
                    default = context.getString(R.string.notification_permission_missing_cta_label)
                ),
                ctaAction = POPUP_ACTION_KEY,
                ctaTextColor = context.getString(R.color.white),
                ctaBackgroundColor = context.getString(R.color.purple),
                ctaType = ActionType.popup
            ),
            false
        )
    }


    @Synchronized
    fun refreshData2() {
        // Does nothing before the first full load. Otherwise it re-reads pushes; the verifyData2
        // inside skips once FETCHED, so calculateData2(true) does the rebuild.
        if (isDataLoaded()) {
            updatePushStatus()
            calculateData2(true)
        }
    }

    fun updatePushStatus() {
        // pushResult is flagged loaded even when the context is gone. Its null list then yields no
        // push section.
        pushResult = true to contextRef.get()?.let { NotificationStore.getNotifications(it) }
        verifyData2()
    }


    enum class LoadState {
        FETCHING, FETCHED, IDLE
    }

    /**
     * Finds the notice and chat channels for the current line by matching channel addresses
     * against a SHA-256/Base64 hash of the line id.
     */
    fun loadChannels() {
        val lineHash: String? =
            Utils.transformSHA256AndBase64(
                currentLineId
            )
        // Without a hash, both channel results are marked loaded with null data. The build then
        // shows no notices and a chat count of 0.
        if (lineHash == null || lineHash.isEmpty()) {
            channelsResult = true to null
            chatResult = true to null
            verifyData2()
        } else {
            // The search is asynchronous and orders results by last message date, newest first,
            // before the rank sort in completed.
            AccessPoint.getUserInstance()
                .channelsCenter
                .find(
                    // Active Windy channels whose address starts with the hashed line id
                    { channel: Channel ->
                        !channel.channelProperties.isArchived
                                && channel is WindyChannel
                                && !(channel as WindyChannel).windyProperties.isDeleting
                                && (channel as WindyChannel).channelInfo.address.startsWith(lineHash)
                    },
                    ChildrenSearchPolicy(),
                    LastMessageDateSortPolicy(SortPolicy.Ordering.DESCENDING),
                    object :
                        Completion<Collection<Channel>?>() {
                        override fun completed(param: Collection<Channel>?) {
                            AppLog.logWarning(TAG, "canali: $param")
                            // A null result becomes an empty list. The result is copied into a
                            // mutable list before it is passed to sortChannelsByRank.
                            val channels =
                                param?.let { it.toMutableList() } ?: ArrayList()
                            sortChannelsByRank<Channel>(
                                channels
                            )
                            val assistances =
                                ArrayList<Channel>()
                            val chats = ArrayList<Channel>()
                            // Each channel lands in exactly one of the two lists, depending on
                            // ChannelHelper.isThematic.
                            for (channel in channels) {
                                if (ChannelHelper.isThematic(
                                        channel
                                    )
                                ) {
                                    assistances.add(channel)
                                } else {
                                    chats.add(channel)
                                }
                            }
                            // Only thematic channels become notice cards, while chatResult
                            // receives every channel found, thematic or not.
                            channelsResult = true to assistances
                            chatResult = true to channels

                            verifyData2()
                        }
                    }
                )
        }
    }

    fun onNewsClicked(
        context: Context,
        news: News
    ) {
        // Click feedback is sent for every click, even when the news item has no CTA.
        Pushcamp.getInstance().sendClickedFeedback(news.receiptData)
        // Only news items whose converted Push has a CTA are forwarded to the use case, tagged as
        // NEWS with the current line id.
        Push.fromNews(news).cta?.let {
            nbaCtaUseCase.handleCta(
                context,
                currentLineId,
                it,
                news.productCode,
                news.identifier,
                null,
                news.contentId,
                NbaActionType.NEWS
            )
        }
    }

    fun openChatBotFlow(channel: Channel) {
        // Only thematic channels open the chat bot, addressed by the channel address; other
        // channels are ignored.
        if (ChannelHelper.isThematic(channel)) {
            this.navigate(
                RootCoordinator.Route.CHAT_BOT,
                SimpleValueHolder(ChatBotFlowParam(channel.channelInfo.address))
            )
        }
    }

    fun markNewsRead(
        news: News,
        isCandidate: Boolean = false
    ) {
        // The flag passed on is the negation of isCandidate. The default call sends true, and
        // calculateData2's call sends false.
        PushCampHelper.markNewsRead(
            currentLineId,
            news,
            !isCandidate
        )
    }

    fun getWindState(): FlowParam<Any>? {
        // Returns the store's current flow parameter, which is null when nothing has been set.
        return repository.flowParamLiveData.value
    }

    fun getCardsLiveData(): MutableLiveData<ArrayList<NotificationCenterItem>> {
        return cards
    }

    @Synchronized
    fun toggleShowMore() {
        // Before everything has loaded, the toggle is not applied; showAll is forced back to false
        // so the first build shows a single news item.
        if (isDataLoaded()) {
            showAll = !showAll
            calculateData2(true)
        } else {
            showAll = false
        }
    }

    fun trackNoticeCta(action: String) {
        TrackingData
            .TrackingDataBuilder(NOTIFICATION_CENTER_NOTICE_CTA)
            .action(action)
            .build()
            .apply {
                analyticsManager.trackEvent(this)
            }
    }

    fun trackPushCardCta() {
        TrackingData
            .TrackingDataBuilder(PUSHNOTIFICATION_CARD_CTA)
            .build()
            .apply {
                analyticsManager.trackEvent(this)
            }
    }

    fun trackSecondPopupTap(tapped: Boolean?) {
        TrackingData
            .TrackingDataBuilder(PUSHNOTIFICATION_SECONDOPOPUP_TAP)
            .tapped(tapped)
            .build()
            .apply {
                analyticsManager.trackEvent(this)
            }
    }


    /**
     * Reports the opening of the center, summarised from the payloads of the given cards. Payloads
     * of any other type, such as titles, are skipped.
     */
    fun trackCenterOpen(origin: String, items: List<NotificationCenterItem>) {
        val noticeTitles = arrayListOf<String>()
        val newsTitles = arrayListOf<String>()
        val newsIds = arrayListOf<String>()
        val channelTitles = arrayListOf<String>()

        var pushPresent = false
        var noticePresent = false

        items.map {
            it.item
        }.forEach {
            when (it) {
                is NoticeNotificationCenterItem -> {
                    noticeTitles.add(it.titleText)
                    noticePresent = true
                }
                is News -> {
                    // A news item without a banner title is recorded as an empty string, so titles
                    // and ids stay aligned by index.
                    newsTitles.add(it.bannerTitle ?: "")
                    newsIds.add(it.contentId)
                }
                is ChannelListItem -> {
                    channelTitles.add(it.channel.channelInfo.name)
                }
                is AdamNotification -> {
                    pushPresent = true
                }
            }
        }
        // Only the first notice title, first news title and first news id are sent, but every
        // channel name is included. hasPush is "Y" or null, while hasNotice is always "Y" or "N".
        TrackingData
            .TrackingDataBuilder(NOTIFICATION_CENTER_OPEN)
            .origin(origin)
            .title(if (noticeTitles.isEmpty()) "" else noticeTitles.first())
            .newsTitle(if (newsTitles.isEmpty()) "" else newsTitles.first())
            .newsId(if (newsIds.isEmpty()) "" else newsIds.first())
            .channelNames(channelTitles)
            .hasPush(if (pushPresent) "Y" else null)
            .hasNotice(if (noticePresent) "Y" else "N")
            .build()
            .apply {
                analyticsManager.trackEvent(this)
            }
    }

    fun trackCardModalView() {
        TrackingData
            .TrackingDataBuilder(PUSHNOTIFICATION_CARD_MODALE_VIEW)
            .build()
            .apply {
                analyticsManager.trackEvent(this)
            }
    }

    fun openNotificationModal() {
        // The view event is tracked before the dialog is shown by the news coordinator's
        // navigator.
        trackCardModalView()
        newsCoordinator.navigator.showDialog()
    }

    /**
     * Recomputed from the store on every read rather than cached, so each rebuild shows the
     * current count.
     */
    val unreadCount: Int
        get() = ChannelHelper.countUnreadMessages(
            repository,
            currentLine
        )

    fun isWindActive(): Boolean {
        return repository.isWindActive
    }

    fun resetWind() {
        // Clears the store's flag; isWindActive reads it back.
        repository.isWindActive = false
    }

    fun trackShowMoreAction() {
        TrackingData
            .TrackingDataBuilder(NOTIFICATION_CENTER_NEWS_SHOW_MORE_ACTION)
            .build()
            .apply {
                analyticsManager.trackEvent(this)
            }
    }

    fun openDeepLink(deepLinkUrl: String?) {
        // The URL and the store go to DeepLinkFactory, and the built route is opened through the
        // base class.
        openRoute(DeepLinkFactory.create(deepLinkUrl, repository).build())
    }

    fun reloadNews() {
        // Delegates to the news coordinator's openNotificationDetail.
        newsCoordinator.openNotificationDetail()
    }

    companion object {
        /**
         * Used as the CTA action of the permission-missing card.
         */
        const val POPUP_ACTION_KEY = "NOTIFICATION_POPUP_ACTION"
        /**
         * Also used as the caller key when setting and clearing the store's loading flag.
         */
        const val TAG = "NotificationCenterViewM"
    }
}
