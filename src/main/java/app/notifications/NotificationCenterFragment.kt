/*
 * Shows notification-center cards in a RecyclerView and sends card taps to the ViewModel, the
 * hosting MainActivity or the system. The ViewModel is built in onAttachInit from the injected
 * factory, and every later step reads it. If a News argument is present, onViewCreated forwards it
 * to the offers route. Otherwise it sets up the adapter, the observers and the permission check.
 * Each cards emission rebuilds the shared cardItems list in place, and the first one clears
 * shouldUpdate so later resumes call refreshData2. A popup action can start the POST_NOTIFICATIONS
 * request, whose result refreshes the activity menu and is tracked.
 */
package app.notifications

import android.Manifest.permission.POST_NOTIFICATIONS
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.base.PermissionChecker
import app.base.requestPostNotifications
import app.cards.CardAdapter
import app.config2.SimpleValueHolder
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.landing3.ActionType
import app.log.AppLog
import app.main.injection.NoOpObserver
import app.offers.HomeSection
import app.push.NotificationStore
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.getViewLifecycleOwnerOrNull
import app.viewmodel.factory2.NotificationCenterViewModelFactory
import chat.MenuType
import docupload.NotificationCenterViewModel
import it.midetra.adam.wrapper.domain.models.AdamNotification
import it.midetra.pushcampsdk.domain.News
import it.midetra.talk.eime.core.domain.channel.Channel
import it.wind.valvoNix.R
import it.wind.dalvara.flows.chat.chatbotflow.arch.data.ChatBotFlowParam
import it.wind.valvoNix.flows.main.view.MainActivity
import javax.inject.Inject
import news.payload.NewsTrackingData
import notificationcenter.NotificationCenterItem

class NotificationCenterFragment : BaseFragment2() {

    // ViewModel ----
    @Inject
    lateinit var viewModelFactory: NotificationCenterViewModelFactory
    /**
     * Assigned in onAttachInit; every lifecycle callback and listener below reads it, so none of
     * them may run before attach.
     */
    lateinit var viewModel: NotificationCenterViewModel

    // properties -----
    lateinit var adapter: CardAdapter
    /**
     * Passed to CardAdapter, and the cards observer clears and refills this same list before
     * notifying the adapter.
     */
    lateinit var cardItems: java.util.ArrayList<NotificationCenterItem>

    // UI -------
    lateinit var recyclerView: RecyclerView

    /**
     * Set only from the ARG_NEWS argument; when it is non-null the fragment navigates to OFFERS
     * instead of building the list.
     */
    var news: News? = null
    /**
     * Read from ARG_ORIGIN in onCreate and turned into a tracking label by getOriginString.
     */
    var origin: HomeSection? = null
    /**
     * Starts true and becomes false after the first non-null cards emission. While it is true,
     * trackCenterOpen fires and refreshIfNeeded does nothing, so the first load is not requested
     * twice.
     */
    var shouldUpdate = true

    override fun onAttachInit() {
        super.onAttachInit()
        // Scoped to this fragment through the injected factory, so viewModelFactory must already
        // be filled by injectDependencies2.
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(NotificationCenterViewModel::class.java)
    }

    // override lifecycle methods -----------------------
    @RequiresApi(33)
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            onPermissionResult(granted)
        }

    /**
     * Receives the user's answer from the system permission dialog, refreshes the MainActivity
     * menu to match the new state and tracks the choice.
     */
    private fun onPermissionResult(granted: Boolean) {
        refreshMainActivity2()
        viewModel.trackSecondPopupTap(granted)
        AppLog.logWarning(TAG, POST_NOTIFICATIONS + " -> " + granted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent argument leaves origin null, which getOriginString maps to an empty string.
        origin = arguments?.getSerializable(ARG_ORIGIN) as HomeSection?
        DaggerManager.getInstance().releaseUsageComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_center, container, false)
    }

    override fun initFragment() {

    }

    override fun onResume() {
        super.onResume()
        // Each resume reselects the NEWS route, header and footer, then reloads data only if the
        // list has already loaded once.
        viewModel.showRoute(RootCoordinator.Route.NEWS)
        viewModel.setHeader(HeaderConfig.Builder().withChangeLineNumber().build())
        setMainFooter(true)
        refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardItems = ArrayList()
        setupRecyclerView(view)

        // The arguments are consumed once, and clearing them keeps a recreated view from repeating
        // the News redirect.
        arguments?.let {
            news = it.getSerializable(ARG_NEWS) as News?
            arguments = null
            // A News payload is forwarded, tagged HomeSection.NEWS, to the OFFERS route, and the
            // method returns before any adapter or observer exists.
            news?.let {
                val payload = NewsTrackingData(it, HomeSection.NEWS)
                val holder = SimpleValueHolder(payload)
                viewModel.navigate(RootCoordinator.Route.OFFERS, holder)
                return
            }
            val deepLinkHandled = isDeepLinkHandled()
            if (deepLinkHandled) {
                return
            }
        }
        // The adapter must exist before observeViewModel, because its callback calls
        // adapter.notifyDataSetChanged.
        setupAdapter()
        loadInitialData()
        observeViewModel()
        checkPermissionAndRefresh()
    }

    private fun isDeepLinkHandled(): Boolean {
        return false
    }

    private fun loadInitialData() {
    }

    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.notification_center_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun setupAdapter() {
        val context = getContext()
        val listener = object : CardAdapter.CardListener {
            // This flag belongs to this listener instance, so show-more tracking happens once per
            // adapter setup.
            var isActionHandled  = false
            override fun onNewsClicked(news: News) {
                viewModel.markNewsRead(news)
                viewModel.onNewsClicked(requireContext(), news)
            }

            override fun onNotificationClicked(notification: AdamNotification) {
                AppLog.logWarning(TAG, "deleteNotification() called with: item = $notification")
                deleteNotification2(notification)
            }

            @Synchronized
            override fun onWarningClicked() {
                // The toggle runs on every tap; the flag only limits the tracking call.
                viewModel.toggleShowMore()
                // the show-more action is tracked only once
                if (!isActionHandled ) {
                    viewModel.trackShowMoreAction()
                    isActionHandled = true
                }
            }

            override fun onActionClicked(type: ActionType, action: String) {
                handleAction(type, action)
            }

            override fun onChannelClicked(channel: Channel) {
                viewModel.openChatBotFlow(channel)
            }

            // Passes the notification's stored intent to MainActivity.handleIntentForLine with the
            // current line, then deletes the notification. In any other activity nothing happens.
            override fun onNotificationDismissed(notification: AdamNotification) {
                AppLog.logWarning(TAG, "openNotification() called with: item = ${notification.id}")
                val pushIntent = notification.intent
                try {
                    AppLog.logWarning(TAG, "openNotification() called with: item = ${pushIntent.extras}")
                    val activity = requireActivity()
                    if (activity is MainActivity) {
                        AppLog.logWarning(
                            TAG,
                            "openNotification() result = ${activity.handleIntentForLine(
                                pushIntent,
                                viewModel.currentLine
                            )}"
                        )
                        deleteNotification2(notification)
                    }
                } catch (e: Exception) {
                    // Any failure is logged with the notification's id, title and text, and the
                    // notification is not deleted.
                    AppLog.logWarning(
                        TAG,
                        "openNotification() error with notification = ${notification.id} ${notification.title} ${notification.text}"
                    )
                    AppLog.logError(TAG, e)
                }
            }

            override fun onRefreshRequested() {
                // Opens the chat list route with a chatbot parameter tagged NOTIFICATION_CENTER.
                val param = ChatBotFlowParam(MenuType.NOTIFICATION_CENTER)
                val holder = SimpleValueHolder(param)
                viewModel.navigate(RootCoordinator.Route.CHAT_LIST, holder)
            }

            override fun onLinkClicked(link: String) {
            }
        }
        adapter = CardAdapter(context, cardItems, listener)
        recyclerView.adapter = adapter
    }

    @Synchronized
    fun refreshIfNeeded() {
        // Reloads only after the first load has finished; on the first resume the observer is
        // still waiting for the initial data.
        if (!shouldUpdate) {
            viewModel.refreshData2()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // When the view lifecycle is unavailable, no observer is registered and fetchIfIdle is
        // skipped.
        val lifecycleOwner = getViewLifecycleOwnerOrNull() ?: return

        // NoOpObserver keeps newsLiveData active without acting on its values.
        viewModel.newsLiveData.observe(lifecycleOwner, NoOpObserver())
        viewModel.getCardsLiveData().observe(lifecycleOwner, Observer { items: List<NotificationCenterItem>? ->
            AppLog.logWarning(TAG, "setupObservers() called $items")
            items?.let {
                cardItems.clear()
                // This is checked on every emission, so once notifications are enabled the
                // permission card disappears on the next update.
                val permissionsRequired = ! NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                if (permissionsRequired) {
                    val permissionsCard = viewModel.buildPermissionMissingCard(requireContext())
                    // Example: with notifications off and three items emitted, the list holds four
                    // cards, with the permission card at index 0.
                    cardItems.add(permissionsCard)
                }
                cardItems.addAll(it)
                // The whole list is rebuilt each time, so a full refresh is used, hence the lint
                // suppression.
                adapter.notifyDataSetChanged()
                // the opening of the notification center is tracked only once
                if (shouldUpdate) {
                    viewModel.trackCenterOpen(getOriginString(), cardItems)
                    shouldUpdate = false
                }
            }
        })
        if (context != null) {
            // Runs only while a context exists, because requireActivity throws otherwise.
            viewModel.fetchIfIdle(requireActivity())
        }
    }

    fun getOriginString(): String {
        val origin = origin
        // BOTTOM_NAVIGATION and DRAWER_MENU map to fixed tracking labels; any other or null origin
        // gives an empty string.
        val sval = when (origin) {
            HomeSection.BOTTOM_NAVIGATION -> "footer"
            HomeSection.DRAWER_MENU -> "menu_laterale"
            else -> ""
        }
        return sval
    }

    override fun onBackPressed2(): Boolean {
        // Back always goes to the dashboard route and reports the event as consumed.
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
        return true
    }

    private fun handleAction(type: ActionType?, action: String) {
        // A null type ends here without tracking.
        type ?: return
        // Example: a link action opens a viewer and is then tracked with trackNoticeCta. A popup
        // with NOTIFICATION_POPUP_ACTION is tracked with trackPushCardCta instead and skips
        // trackNoticeCta.
        var doNotTrack = false
        when(type) {
            ActionType.deeplink,
            ActionType.DL -> {
                handleLink(action)
            }
            ActionType.link -> {
                try {
                    // Uri.parse accepts any string; if no app can handle the intent, startActivity
                    // throws, and the exception is caught and logged.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action))
                    startActivity(intent)
                } catch (thr: Exception) {
                    AppLog.logWarning("NotificationC Fragment", "no activity to manage $action")
                }
            }
            ActionType.popup -> {
                AppLog.logWarning(
                    tag.toString(),
                    "Popup triggered with $action"
                )
                // Other popup actions are only logged and are still tracked as notice CTAs.
                if (action == "NOTIFICATION_POPUP_ACTION") {
                    viewModel.trackPushCardCta()
                    requestNotificationPermission()
                    doNotTrack = true
                }
            }
            else -> {
            }
        }
        if (!doNotTrack)
            viewModel.trackNoticeCta(action)
    }

    private fun handleLink(deepLink: String) {
        viewModel.openDeepLink(deepLink)
    }

    private fun deleteNotification2(notification: AdamNotification) {
        AppLog.logWarning(TAG, "deleteNotification() called with: item = $notification")
        // Deletes the notification from the store, then asks the ViewModel to reload so the cards
        // observer rebuilds the list.
        NotificationStore.deleteNotification(requireContext(), notification)
        viewModel.refreshData2()

    }

    /**
     * Requests the notification permission if it is missing and can still be asked for,
     * otherwise shows the notification settings modal.
     */
    private fun requestNotificationPermission() {
        val context = requireActivity()
        when {
            // If the permission is already granted, nothing happens. Before API 33, or when the
            // permission is permanently denied, the dialog cannot be shown, so the settings modal
            // opens instead.
            PermissionChecker.hasPermissions(
                context,
                POST_NOTIFICATIONS
            ) -> {
            }
            // The version check guards the launcher, which is marked as requiring API 33.
            PermissionChecker.isTiramisuOrLater() &&
                    !PermissionChecker.areAllPermanentlyDenied(
                        requireActivity(),
                        POST_NOTIFICATIONS
                    ) -> {
                // request permission
                requestPostNotifications(permissionLauncher)
            }
            else -> {
                viewModel.openNotificationModal()
            }
        }
    }

    override fun injectDependencies2() {
        // This must fill viewModelFactory before onAttachInit reads it.
        DaggerManager.getInstance().usageComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun checkPermissionAndRefresh() {
        // check wind & refresh data
        val windActive = viewModel.isWindActive()
        viewModel.resetWind()
        if (windActive) {
            refreshMainActivity2()
            updateMainActivityBadge()
        }
    }

    private fun updateMainActivityBadge() {
        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.refreshMenuFragment()
        }
    }

    private fun refreshMainActivity2() {
        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.refreshMenuFragment()
        }
    }

    companion object {

        const val TAG = "NotificationCenterFrag"

        /**
         * Argument keys shared by create and the readers in onCreate and onViewCreated.
         */
        const val ARG_ORIGIN = "origin"
        const val ARG_NEWS = "news"


        @JvmStatic
        fun create(trackingPayload: NewsTrackingData?): NotificationCenterFragment {
            val fragment = NotificationCenterFragment()
            val args = Bundle()
            trackingPayload?.news?.let {
                args.putSerializable(ARG_NEWS, it)
            }
            trackingPayload?.origin?.let {
                args.putSerializable(ARG_ORIGIN, it)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
