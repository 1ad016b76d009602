/*
 * Hosts the screen for the spam call detector: it shows an inactive card, a status card, database
 * update cards and report-number entries, and it drives the steps to activate or deactivate the
 * detector. The view model and BillingEventHolder LiveData push state in, and each push ends in
 * loadUi2, which picks a database state and hands it to setupUi2 to set visibility and texts.
 * Activation moves through the call-screening role prompt or the default apps settings, then the
 * overlay permission screen, then a database load on a background thread. Fields such as
 * pendingActivation, pendingDbVersion and dbUpdateFailed carry intent from one of these steps
 * until the next completed database load state arrives.
 */
package app.detector.ui

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.telvavio.TelvaVioCoordinator
import app.di2.DaggerManager
import app.dialog.WindDialog as AppDialog
import app.entrypoint.DetectorFlowParam
import app.entrypoint.EntryPoint as DetectorParent
import app.header.HeaderConfig
import app.launch.BusinessMessage
import app.log.AppLog
import app.main.injection.ActionListener
import app.main.injection.BillingEventHolder
import app.model8.Destination as DeepLinkDestination
import utils.NetworkUtils
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.getActivityOrNull
import app.util.getBusinessMessage
import app.util.getContextOrNull
import app.util.getHtmlBusinessMessageByCode
import app.util.getReplacedHtmlMessage
import app.util.getViewLifecycleOwnerOrNull
import app.util.hideView
import app.util.showView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import detector.LoadState
import detector.dropDb
import detector.loadDb
import oblelio.ObleLioFactory
import it.wind.valvoNix.R
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam
import javax.inject.Inject
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import phone.number.ReportNumberAction

/**
 * The view is inflated in onCreateView and bound in onViewCreated. Every lateinit view field is
 * set there before setClickListeners and observeViewModel run, so any method that touches a view
 * must not be reached before that point.
 */
class SpamDetectorFragment : BaseFragment2() {

    /**
     * The factory is injected by injectDependencies2 and used in onAttachInit. Injection has to
     * happen before onAttachInit builds viewModel.
     */
    @Inject
    lateinit var viewModelFactory: ObleLioFactory
    private lateinit var sectionTitle: TextView

    private lateinit var reportNumberAddText: TextView
    private lateinit var reportNumberRemoveText: TextView
    private lateinit var reportNumberAddImage: ImageView
    private lateinit var reportNumberRemoveImage: ImageView
    private lateinit var inactiveCardTitleText: TextView
    private lateinit var inactiveCardBanner: ImageView
    private lateinit var inactiveCardTopDescription: TextView
    private lateinit var inactiveCardCenter: View
    private lateinit var inactiveCardCenterDescription: TextView
    private lateinit var inactiveCardBottomDescription: TextView
    private lateinit var inactiveCardDescriptionImage: ImageView
    private lateinit var inactiveCardDetailTitle: TextView
    private lateinit var inactiveCardActivateButton: Button
    private lateinit var serviceInfoText: TextView
    private lateinit var reportedNumbersText: TextView
    private lateinit var lastUpdateText: TextView
    private lateinit var serviceTitleText: TextView
    private lateinit var statusCardDotLabel: TextView
    private lateinit var statusCardDescription: TextView
    private lateinit var statusCardTitle: TextView
    private lateinit var dbRefreshIcon:ImageView
    private lateinit var dbRefreshText: TextView
    private lateinit var dbUpToDateIcon:ImageView
    private lateinit var dbUpToDateText: TextView
    private lateinit var reportNumberAddItem: CardView
    private lateinit var reportNumberRemoveItem: CardView
    private lateinit var inactiveCard: CardView
    private lateinit var inactiveCardDetail: CardView
    private lateinit var serviceInfoCard: CardView
    private lateinit var dbRefreshCard: ConstraintLayout
    private lateinit var dbUpToDateCard: ConstraintLayout
    private lateinit var statusCard: CardView
    private lateinit var scrollView: NestedScrollView

    /**
     * Holds the time in milliseconds when the role prompt was last launched, or 0 when no prompt
     * is pending. onRoleRequestResult compares it with the current time and then resets it to 0.
     */
    private var lastRequestTime: Long = 0
    /**
     * Set only when a FAILED load completes while dbUpdateInProgress is true, which means the load
     * was started by a user refresh. loadUi2 consumes it once to show the error dialog.
     */
    private var dbUpdateFailed = false
    /**
     * Set by handleOverlayGranted when no database key is active yet. The next completed load
     * state consumes it and reports the activation with the key that is active at that time.
     */
    private var pendingActivation = false
    /**
     * Records the active database key captured before the database is dropped. The next completed
     * load state reports it as a status change to false and then clears it.
     */
    private var pendingDbVersion: String? = null
    /**
     * Becomes true when the user taps the refresh card and is cleared on every completed state.
     * Only failures that arrive while it is true turn into an error dialog; loads started by other
     * paths fail silently.
     */
    private val dbUpdateInProgress = AtomicBoolean(false)
    /**
     * Taken from the fragment arguments in onCreate, falling back to MENU. resolveOrigin
     * lowercases it for reporting.
     */
    private lateinit var origin: DetectorParent

    private lateinit var viewModel: TelvaVioCoordinator

    /**
     * The four launchers are registered as property initializers because the Activity Result API
     * has to register them before the fragment reaches the created state. Registering them later,
     * for example from a click, would throw an exception.
     */
    private val roleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRoleRequestResult(it)
        }

    private val defaultAppsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onDefaultAppsResult(it)
        }

    private val preferredAppsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPreferredAppsResult(it)
        }

    private val overlayLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onOverlayPermissionResult(it)
        }


    // Lifecycle methods

    override fun injectDependencies2() {
        // Fills the @Inject fields, including viewModelFactory, before onAttachInit reads it.
        DaggerManager.getInstance().getCacheComponent().injectDetectorDialog(this)
    }

    override fun onAttachInit() {
        // The view model is scoped to this fragment, so a new fragment instance gets a new
        // coordinator.
        viewModel = ViewModelProvider(this, viewModelFactory)[TelvaVioCoordinator::class.java]
    }

    override fun onBackPressed2(): Boolean {
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
        // Returning true consumes the back press. The user always lands on the dashboard route
        // instead of the previous back stack entry.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments or no PARENT_KEY, the origin falls back to MENU. The cast
        // fails if another type was stored under that key.
        origin = (arguments?.getSerializable(PARENT_KEY) ?: DetectorParent.MENU) as DetectorParent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_spam_detector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the screen view before any view is bound. It uses only view model data and
        // archBaseActivity.
        resolveOrigin()

        sectionTitle = view.findViewById(R.id.spam_detector_section_title)

        reportNumberAddItem = view.findViewById(R.id.report_number_add_number)
        reportNumberRemoveItem = view.findViewById(R.id.report_number_remove_number)
        reportNumberAddText = reportNumberAddItem.findViewById(R.id.spam_detector_report_number_text)
        reportNumberRemoveText =
            reportNumberRemoveItem.findViewById(R.id.spam_detector_report_number_text)
        reportNumberAddImage =
            reportNumberAddItem.findViewById(R.id.spam_detector_report_number_image)
        reportNumberRemoveImage =
            reportNumberRemoveItem.findViewById(R.id.spam_detector_report_number_image)

        inactiveCard = view.findViewById(R.id.detector_inactive_card)
        inactiveCardTitleText = inactiveCard.findViewById(R.id.inactive_card_title)
        inactiveCardBanner = inactiveCard.findViewById(R.id.inactive_card_banner)
        inactiveCardTopDescription =
            inactiveCard.findViewById(R.id.inactive_card_top_description_text)
        inactiveCardCenter = inactiveCard.findViewById(R.id.inactive_card_center)
        inactiveCardCenterDescription =
            inactiveCard.findViewById(R.id.inactive_card_center_description)
        inactiveCardBottomDescription =
            inactiveCard.findViewById(R.id.inactive_card_bottom_description_text)
        inactiveCardDescriptionImage =
            inactiveCard.findViewById(R.id.inactive_card_description_image)
        inactiveCardActivateButton = inactiveCard.findViewById(R.id.inactive_card_activate_button)
        inactiveCardDetail = view.findViewById(R.id.inactive_card_details_button)
        inactiveCardDetailTitle = inactiveCardDetail.findViewById(R.id.title)

        serviceInfoCard = view.findViewById(R.id.detector_service_info_card)
        serviceInfoText = serviceInfoCard.findViewById(R.id.service_info_text)

        dbRefreshCard = view.findViewById(R.id.spam_detector_db_update_available)
        dbUpToDateCard = view.findViewById(R.id.spam_detector_db_uptodate)
        dbRefreshIcon = dbRefreshCard.findViewById(R.id.detector_db_info_image)
        dbRefreshText = dbRefreshCard.findViewById(R.id.detector_db_info_text)
        dbUpToDateIcon = dbUpToDateCard.findViewById(R.id.detector_db_info_image)
        dbUpToDateText = dbUpToDateCard.findViewById(R.id.detector_db_info_text)
        reportedNumbersText = view.findViewById(R.id.spam_detector_reported_numbers)
        lastUpdateText = view.findViewById(R.id.spam_detector_last_update)
        serviceTitleText = view.findViewById(R.id.spam_detector_service_title)
        statusCard = view.findViewById(R.id.detector_status_card)
        statusCardDotLabel = statusCard.findViewById(R.id.spam_detector_status_dot_label)
        statusCardDescription = statusCard.findViewById(R.id.spam_detector_card_description)
        statusCardTitle = statusCard.findViewById(R.id.spam_detector_card_title)
        scrollView = view.findViewById(R.id.nested_scrollview_detector)

        // Must run after every view lookup above, because the listeners are attached to lateinit
        // fields.
        setClickListeners()
        // The root stays hidden until loadUi2 calls showView, so the user never sees a
        // half-configured layout.
        hideView(view)

        // Pairs with releaseLock in onDestroyView. The in-progress branch of the state observer
        // acquires the same lock again.
        viewModel.acquireLock("DETECTOR")
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setHeader(
            HeaderConfig.Builder()
                .withoutBackTitle()
                .build()

        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released before the early return below, so the lock is freed even when the view
        // lifecycle owner is no longer available.
        viewModel.releaseLock("DETECTOR")
        val lifecycleOwner = getViewLifecycleOwnerOrNull() ?: return
        // Removes the observers that observeViewModel registered on the same three LiveData
        // instances.
        BillingEventHolder.responseEvents.removeObservers(lifecycleOwner)
        viewModel.spamDetectorLiveData.removeObservers(lifecycleOwner)
        BillingEventHolder.stateLiveData.removeObservers(lifecycleOwner)
    }

    // Observers and listeners

    private fun observeViewModel() {
        // Every LiveData is first cleared of observers for this owner and then observed. Calling
        // this method again therefore never stacks duplicate observers.
        val lifecycleOwner = getViewLifecycleOwnerOrNull() ?: return

        BillingEventHolder.responseEvents.removeObservers(lifecycleOwner)
        BillingEventHolder.responseEvents.observe(lifecycleOwner) { result ->
            if (result != null) {
                // Any non-null billing response sends the user to the default apps settings
                // through preferredAppsLauncher. The result then goes to onPreferredAppsResult.
                openDefaultAppsSettings()
            }
        }

        val metaDataLiveData = viewModel.spamDetectorLiveData
        metaDataLiveData.removeObservers(lifecycleOwner)
        metaDataLiveData.observe(lifecycleOwner) {
            AppLog.logWarning(TAG, "spamDetectorMetaData() called with $it")
            // A null value still rebuilds the UI for accounts where isPrepaidAccount is false.
            // Only prepaid accounts wait for real metadata.
            if (it != null || !viewModel.isPrepaidAccount()) {
                loadUi2()
            }
        }

        BillingEventHolder.stateLiveData.removeObservers(lifecycleOwner)
        val stateLiveData = BillingEventHolder.stateLiveData
        stateLiveData.observe(lifecycleOwner) { state ->
            AppLog.logWarning(TAG, "spamDetectorOperationOnDb() called with $state")
            if (state != null) {
                when {
                    state.isInProgress() -> {
                        AppLog.logWarning(TAG, "spamDetectorOperationOnDb() showing progress")
                        // A new load clears the previous failure. Otherwise loadUi2 clears it when
                        // it shows the error dialog.
                        dbUpdateFailed = false
                        // Acquired again on each in-progress state. No release is shown in this
                        // observer.
                        viewModel.acquireLock("DETECTOR")
                    }

                    state.isCompleted() -> {
                        AppLog.logWarning(TAG, "spamDetectorOperationOnDb() removing progress")
                        // Order matters here: the failure flag is read before dbUpdateInProgress
                        // is cleared, and the pending reports are sent before loadUi2 redraws the
                        // screen.
                        viewModel.refreshDbStatus()
                        if (state == LoadState.FAILED) {
                            // For example, if a FAILED state arrives after a refresh tap, the flag
                            // is true and the dialog appears. A FAILED state from a silent load,
                            // with the flag false, shows nothing.
                            dbUpdateFailed = dbUpdateInProgress.get()
                        }
                        dbUpdateInProgress.set(false)

                        if (pendingActivation) {
                            pendingActivation = false
                            // Reports with whatever key is active after the load, which can differ
                            // from the null key seen when pendingActivation was set.
                            viewModel.reportStatusChange(true, BillingEventHolder.activeKey)
                        }
                        // The local copy lets the compiler smart-cast the mutable field to a
                        // non-null String inside the if block.
                        val pendingDbVersion = pendingDbVersion
                        if (pendingDbVersion != null) {
                            viewModel.reportStatusChange(false, pendingDbVersion)
                            this.pendingDbVersion = null
                        }
                        loadUi2()
                    }
                }
            }
        }

    }


    // Click handlers


    fun onDbRefreshClick(view: View) {
        viewModel.reportDatabaseUpdate()
        // Set before the load starts so that a FAILED completion is attributed to this tap. If the
        // remote version is null, applyRemoteDbVersion does nothing and the flag stays true until
        // the next completed state.
        dbUpdateInProgress.set(true)
        applyRemoteDbVersion()
    }

    fun onServiceInfoClick(view: View) {
        // Opens a modal with a title, details text and a settings call to action. The listener
        // fires deactivateTelvaVio when that action is chosen.
        viewModel.forwardReport(
            BusinessMessage(R.string.RPO_SPAMCALLDETECTOR_TITLE, "RPO_SPAMCALLDETECTOR_TITLE", true),
            BusinessMessage(R.string.RPO_REWORK_TWO_DETAILS, "RPO_REWORK_TWO_DETAILS"),
            BusinessMessage(R.string.RPO_REWORK_TWO_SERVICE_SETTINGS_CTA, "RPO_REWORK_TWO_SERVICE_SETTINGS_CTA"),
            object : ActionListener {
                override fun onAction() {
                    deactivateTelvaVio()
                }
            }
        )
    }

    fun onAddNumberClick(view: View) {
        // Both entries only forward an action to the view model, which handles the report-number
        // flow.
        openReportNumber(ReportNumberAction.ADD)
    }

    fun onRemoveNumberClick(view: View) {
        openReportNumber(ReportNumberAction.REM)
    }

    fun onDetailClick(view: View) {
        // Same modal shape as the service info, but the message depends on the platform version
        // and no action listener is passed.
        viewModel.forwardReport(
            BusinessMessage(R.string.RPO_SPAMCALLDETECTOR_TITLE, "RPO_SPAMCALLDETECTOR_TITLE", true),
            createDetailModal(),
            BusinessMessage(R.string.RPO_DETAIL_MODAL_BUTTON, "RPO_DETAIL_MODAL_BUTTON")
        )
    }

    fun onActivateClick(view: View) {
        AppLog.logWarning(TAG, "activateButtonOnClick: ")
        // The CTA is reported before onboarding starts, whether or not onboarding can proceed on
        // this device.
        viewModel.reportActivationCta()
        startDetectorOnboarding()
    }

    // Activity result handlers

    private fun onDefaultAppsResult(result: ActivityResult?) {
        AppLog.logWarning(TAG, "activityResultDenyRole content result $result")
        // A null result is ignored and the UI is not reloaded. Every non-null result reloads it at
        // the end of this method.
        if (result == null) return
        val activity = getActivityOrNull()
        // When the service is already on for the current line, or the activity is gone, the method
        // only reloads the UI. Otherwise it remembers the active key, drops the database in the
        // background and starts the service.
        if (activity != null && !NetworkUtils.isServiceOn(activity, viewModel.currentLineId)) {
            pendingDbVersion = BillingEventHolder.activeKey
            startDetectorOnActivity()
            NetworkUtils.startTelvaVio(archBaseActivity)
        }
        loadUi2()
    }

    private fun onPreferredAppsResult(result: ActivityResult?) {
        AppLog.logWarning(TAG, "activityResultGoToPreferredApps content result $result")
        if (result == null) return
        val activity = getActivityOrNull() ?: return
        // Moves on to the overlay permission only when the preferred app is now set. Otherwise the
        // flow stops silently.
        if (NetworkUtils.isPreferredAppSet(activity)) {
            requestOverlayPermission()
        }
    }

    private fun onOverlayPermissionResult(result: ActivityResult?) {
        AppLog.logWarning(TAG, "activityResultRequestDrawing content result $result")
        if (result == null) return
        // Runs whatever the overlay screen returned, so handleOverlayGranted is reached even if
        // the permission was not granted.
        handleOverlayGranted()
        loadUi2()
    }

    private fun onRoleRequestResult(result: ActivityResult?) {
        AppLog.logWarning(TAG, "activityResultRequestRole content result $result")
        if (result == null) return
        when (result.resultCode) {
            AppCompatActivity.RESULT_CANCELED -> {
                // A cancel that arrives less than 1000 ms after the launch is treated as the
                // system refusing without asking. For example, a launch at t and a cancel at t +
                // 400 gives 400 < 1000, so the activate dialog appears. A cancel at t + 3000 shows
                // nothing.
                val neverAskAgain = System.currentTimeMillis() - lastRequestTime < 1000
                if (NetworkUtils.isRoleSupported() && neverAskAgain) {
                    AppLog.logWarning(TAG, "activityResultRequestRole content neverAskAgain")
                    showActivateDialog()
                }
            }

            AppCompatActivity.RESULT_OK -> {
                requestOverlayPermission()
            }
        }
        // Resetting to 0 makes any later cancel compute a huge elapsed time, so a stale timestamp
        // can never trigger the dialog.
        lastRequestTime = 0
    }

    // UI / overlay helpers

    private fun requestOverlayPermission(skipConfirmation: Boolean = false) {
        AppLog.logWarning(TAG, "requestOverlayPermission called")
        val activity = getActivityOrNull() ?: return
        // Does nothing when the role is not supported. On supported devices the intent opens the
        // overlay settings page for this package.
        if (NetworkUtils.isRoleSupported()) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.packageName)
            )
            // With skipConfirmation the settings screen opens even when the permission is already
            // held.
            if (skipConfirmation) {
                overlayLauncher.launch(intent)
                return
            }
            if (!NetworkUtils.hasOverlayPermission(activity)) {
                overlayLauncher.launch(intent)
            } else {
                // When the permission is already held, the post-grant work and the redraw run
                // immediately, without a round trip through overlayLauncher.
                handleOverlayGranted()
                loadUi2()
            }
        }
    }

    fun loadBannerImage() {
        // Returns early when the fragment is detached, so requireContext below cannot throw.
        context ?: return

        // Scales the image to fit and then rounds the corners with a 35-pixel radius. The same
        // drawable is used while loading and when loading fails.
        Glide.with(requireContext())
            .load(NetworkUtils.getBannerUrl(viewModel.accountSettings))
            .transform(FitCenter(), RoundedCorners(35))
            .placeholder(R.drawable.banner_rpo)
            .error(R.drawable.banner_rpo)
            .into(inactiveCardBanner)
    }

    fun setReportNumberIcons() {
        reportNumberAddImage.setImageResource(R.drawable.spam_detector_add)
        reportNumberRemoveImage.setImageResource(R.drawable.spam_detector_remove)
    }

    fun updateTexts() {
        // Each text is looked up by message code, with a string resource passed alongside it. Null
        // counters or dates from the view model become empty strings in the placeholders.
        val activity = archBaseActivity

        sectionTitle.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_SPAMCALLDETECTOR_TITLE",
            R.string.RPO_SPAMCALLDETECTOR_TITLE
        )
        reportNumberAddText.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_REWORK_TWO_ADD_NUMBER_CTA",
            R.string.RPO_REWORK_TWO_ADD_NUMBER_CTA
        )
        reportNumberRemoveText.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_REWORK_TWO_REMOVE_NUMBER_CTA",
            R.string.RPO_REWORK_TWO_REMOVE_NUMBER_CTA
        )
        inactiveCardTitleText.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_PROTEGGI_NUMERO",
            R.string.RPO_PROTEGGI_NUMERO
        )
        inactiveCardTopDescription.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_FIRST_SUBTITLE",
            R.string.RPO_FIRST_SUBTITLE
        )
        // Always passes false, so this card shows the not-yet-active subtitle variant.
        inactiveCardCenterDescription.text = buildSecondSubtitle(false)
        inactiveCardBottomDescription.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_THIRD_SUBTITLE",
            R.string.RPO_THIRD_SUBTITLE
        )
        inactiveCardDetailTitle.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_DETAILS",
            R.string.RPO_DETAILS
        )
        inactiveCardActivateButton.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_ACTIVATE_BUTTON",
            R.string.RPO_ACTIVATE_BUTTON
        )
        serviceInfoText.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_REWORK_TWO_DETAILS_CTA",
            R.string.RPO_REWORK_TWO_DETAILS_CTA
        )
        reportedNumbersText.text = getReplacedHtmlMessage(
            activity,
            "RPO_REWORK_TWO_JAMMERS_COUNTER",
            R.string.RPO_REWORK_TWO_JAMMERS_COUNTER,
            Pair("#ROWS#", viewModel.spamDetectorMetaDataRows ?: "")
        )
        lastUpdateText.text = getReplacedHtmlMessage(
            activity,
            "RPO_REWORK_TWO_UPDATE_AVAILABLE_DATE_TIME",
            R.string.RPO_REWORK_TWO_UPDATE_AVAILABLE_DATE_TIME,
            Pair("#DATE#", viewModel.spamDetectorRemoteDate ?: ""),
            Pair("#TIME#", viewModel.spamDetectorTime ?: "")
        )
        serviceTitleText.text = getHtmlBusinessMessageByCode(
            activity,
            "RPO_REWORK_TWO_SECTION_TITLE",
            R.string.RPO_REWORK_TWO_SECTION_TITLE
        )

    }

    /**
     * Sets visibility only; texts come from updateTexts. For example, with serviceOn = false and
     * serviceEnabled = true, the inactive card shows while the report entries, database info and
     * service info card are hidden, and the background turns white.
     */
    fun applyVisibility(serviceOn: Boolean, serviceEnabled: Boolean, isUpToDateDb: Boolean, isPrepaidLine: Boolean) {

        // The add item needs the service enabled, on and isCallBlocked. The remove item below
        // needs the same two flags and isTelvaVioActive.
        if (serviceEnabled && serviceOn && viewModel.isCallBlocked()) {
            reportNumberAddItem.visibility = View.VISIBLE
        } else {
            reportNumberAddItem.visibility = View.GONE
        }

        if (serviceEnabled && serviceOn && viewModel.isTelvaVioActive()) {
            reportNumberRemoveItem.visibility = View.VISIBLE
        } else {
            reportNumberRemoveItem.visibility = View.GONE
        }

        inactiveCard.visibility =
            if (!serviceOn && serviceEnabled) View.VISIBLE else View.GONE

        if(serviceOn) {
            scrollView.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.detector_fragment_background
            )
        } else {
            scrollView.setBackgroundColor(Color.WHITE)
        }

        // The database block needs all three flags plus a non-blank remote date and time. If
        // either value is missing, every database view is hidden, even when an update is pending.
        val dbInfoVisible = serviceEnabled && serviceOn && isPrepaidLine &&
            !viewModel.spamDetectorRemoteDate.isNullOrBlank() && !viewModel.spamDetectorTime.isNullOrBlank()

        if (dbInfoVisible) {
            // Exactly one of the two database cards is visible when the block is shown.
            dbRefreshCard.visibility = if (isUpToDateDb) View.GONE else View.VISIBLE
            dbUpToDateCard.visibility = if (isUpToDateDb) View.VISIBLE else View.GONE
            reportedNumbersText.visibility = View.VISIBLE
            lastUpdateText.visibility = View.VISIBLE
            serviceTitleText.visibility = View.VISIBLE
        } else {
            dbRefreshCard.visibility = View.GONE
            dbUpToDateCard.visibility = View.GONE
            reportedNumbersText.visibility = View.GONE
            lastUpdateText.visibility = View.GONE
            serviceTitleText.visibility = View.GONE
        }

        serviceInfoCard.visibility = if(serviceEnabled && serviceOn) View.VISIBLE else View.GONE

        val reportedCount = viewModel.spamDetectorMetaDataRows
        // The center section of the inactive card is shown only when a reported-numbers count
        // exists, because the subtitle it holds embeds that count.
        inactiveCardCenter.visibility = if (!reportedCount.isNullOrBlank()) View.VISIBLE else View.GONE

    }

    /**
     * Fills both database cards every time, while applyVisibility alone decides which of them
     * appears. The status card depends only on serviceEnabled.
     */
    fun updateDbStatusCard(serviceEnabled: Boolean) {
        dbRefreshIcon.setImageResource(R.drawable.ic_refresh_violet)
        dbRefreshText.text = getHtmlBusinessMessageByCode(
            archBaseActivity,
            "RPO_REWORK_TWO_UPDATE_AVAILABLE",
            R.string.RPO_REWORK_TWO_UPDATE_AVAILABLE
        )

        dbUpToDateIcon.setImageResource(R.drawable.ic_detector_gauge)
        dbUpToDateText.text = getHtmlBusinessMessageByCode(
            archBaseActivity,
            "RPO_REWORK_TWO_ACTIVE_SERVICE",
            R.string.RPO_REWORK_TWO_ACTIVE_SERVICE
        )

        // The status card is filled and shown only when the service is disabled. Otherwise this
        // method hides it.
        if (!serviceEnabled) {
            statusCardDotLabel.text = getHtmlBusinessMessageByCode(
                archBaseActivity,
                "RPO_RPO_SUSPENDED_STATE",
                R.string.RPO_RPO_SUSPENDED_STATE
            )
            statusCardDescription.text = getHtmlBusinessMessageByCode(
                archBaseActivity,
                "RPO_RPO_SUSPENDED_STATE_MESSAGE",
                R.string.RPO_RPO_SUSPENDED_STATE_MESSAGE
            )
            statusCardTitle.text = getHtmlBusinessMessageByCode(
                archBaseActivity,
                "RPO_RPO_SUSPENDED_TITLE",
                R.string.RPO_RPO_SUSPENDED_TITLE
            )

            statusCard.visibility =  View.VISIBLE
        } else {
            statusCard.visibility = View.GONE
        }
    }

    fun setClickListeners() {
        reportNumberAddItem.setOnClickListener { onAddNumberClick(it) }
        reportNumberRemoveItem.setOnClickListener { onRemoveNumberClick(it) }
        inactiveCardDetail.setOnClickListener { onDetailClick(it) }
        inactiveCardActivateButton.setOnClickListener { onActivateClick(it) }
        dbRefreshCard.setOnClickListener { onDbRefreshClick(it) }
        serviceInfoCard.setOnClickListener { onServiceInfoClick(it) }

    }

    // Dialog helpers

    private fun showActivateDialog() {
        // Shows PermissionDialogFragment in ACTIVATE mode on the child fragment manager.
        showDialog(ActivationMode.ACTIVATE)
    }

    private fun showDbUpdateError() {
        // Reports the analytics error before showing the warning dialog. The dialog has only an OK
        // button and triggers no retry.
        val event = getString(R.string.analytics_event_telvavio_updateDB)
        viewModel.reportError(event)
        val generic = AppDialog.DialogBuilder(
            requireContext(),
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.WARNING,
            getString(R.string.generic_error_title)
        )
        generic.addMessage(
            getBusinessMessage(
                archBaseActivity,
                "RPO_UPDATE_DATABASE_FAIL_MESSAGE",
                R.string.RPO_UPDATE_DATABASE_FAIL_MESSAGE
            )
        )
            .confirmTextRes(R.string.generic_ok)
            .create()
            .showDialog(archBaseActivity)
    }

    /**
     * Uses RoleManager, which exists only from API 29, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun requestCallScreeningRole(skipConfirmation: Boolean = false) {
        if (skipConfirmation) {
            // With skipConfirmation the user is sent to the default apps settings screen instead
            // of the role prompt, also where there is no role manager. The result then goes to
            // onDefaultAppsResult.
            defaultAppsLauncher.launch(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
        } else {
            val roleManager =
                getActivityOrNull()?.getSystemService(Context.ROLE_SERVICE) as? RoleManager ?: return
            val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
            val isAvailable = roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)
            AppLog.logWarning(TAG, "spamRoleBehaviour() roleAvailable $isAvailable")
            val isHeld = roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
            AppLog.logWarning(TAG, "spamRoleBehaviour() roleHeld $isHeld")
            // The timestamp is stored just before launching so that onRoleRequestResult can
            // measure how fast a cancel came back. If the role is unavailable or already held, the
            // flow skips to the overlay permission.
            if (isAvailable && !isHeld) {
                lastRequestTime = System.currentTimeMillis()
                roleLauncher.launch(intent)
            } else {
                requestOverlayPermission()
            }
        }
    }

    // Detector orchestration

    private fun resolveOrigin() {
        val detectorParam = viewModel.getDetectorState()
        // True only when the flow param is a deep-link query whose route is DETECTOR and whose
        // isFromWill value parses to true. Any other or missing param keeps the stored origin.
        val isFromWill = detectorParam != null && detectorParam.value is DeepLinkQueryFlowParam &&
            (detectorParam.value as DeepLinkQueryFlowParam).checkRoute(DeepLinkDestination.DETECTOR) &&
            (detectorParam.value as DeepLinkQueryFlowParam).getValue("isFromWill")?.toBoolean() == true
        val originParameter = if (isFromWill) DetectorParent.FUMETTO.toString().lowercase(Locale.ROOT)
        else origin.toString().lowercase(Locale.ROOT)
        viewModel.reportView(originParameter, NetworkUtils.getDetectorSubtitle(archBaseActivity, viewModel.currentLineId, viewModel.currentLineId))
        // Clears the flow param after it has been read.
        viewModel.repository.setFlowParam(null)
    }

    private fun startDetectorIfAllowed() {
        if (NetworkUtils.isRoleManagerAvailable()) {
            val activity = getActivityOrNull() ?: return
            val isRoleHeld = NetworkUtils.isCallScreeningRoleHeld(activity)
            // The flag is set to false before the role check, on both branches.
            viewModel.setDetectorEnabled(false)
            if (isRoleHeld) {
                // When the role is already held, the remote database is loaded and the UI redrawn
                // without any prompt. Otherwise the role request takes over.
                applyRemoteDbVersion()
                loadUi2()
            } else {
                requestCallScreeningRole()
            }
        }
    }

    private fun startDetectorOnboarding() {
        AppLog.logWarning(TAG, "fragment startDetectorOnBoardingFlow")
        // Devices with neither the role manager nor the legacy path do nothing when activation is
        // tapped.
        if (NetworkUtils.isRoleManagerAvailable()) {
            startDetectorIfAllowed()
        } else if (NetworkUtils.isLegacyTelvaVio()) {
            requestCallScreeningRole()
        }
    }

    private fun startDetectorOnActivity() {
        runOnBackgroundThread {
            // Goes through runIfServiceEnabled, which drops the database on both of its branches
            // here, since the passed function is dropDb as well.
            dropDb(it)
        }
    }

    private fun deactivateTelvaVio() {
        AppLog.logWarning(TAG, "deactivateTelvaVio: ")
        askStopDetector()
    }

    private fun askStopDetector() {
        AppLog.logWarning(TAG, "askStopDetector")
        // Same device split as onboarding: role manager devices get a confirmation popup, legacy
        // devices go straight to the default apps settings.
        if (NetworkUtils.isRoleManagerAvailable()) {
            openAndroidQDeactivationPopUp()
        } else if (NetworkUtils.isLegacyTelvaVio()) {
            requestCallScreeningRole(true)
        }
    }

    private fun deactivateAndroidQDetector() {
        AppLog.logWarning(TAG, "deactivateAndroidQTelvaVio: ")
        viewModel.setDetectorEnabled(true)
        // The key is captured before the drop starts, so the next completed state can report the
        // version that was active.
        pendingDbVersion = BillingEventHolder.activeKey
        startDetectorOnActivity()
        loadUi2()
        NetworkUtils.startTelvaVio(archBaseActivity)
    }

    private fun handleOverlayGranted() {
        val ctx = getContextOrNull() ?: return
        // A load is queued only when no key is active and monitoring is allowed for the current
        // line. notifyDetectorStart below runs in every case once a context exists.
        if (BillingEventHolder.activeKey == null && NetworkUtils.isMonitoringAllowed(ctx, viewModel.currentLineId)) {
            pendingActivation = true
            applyRemoteDbVersion()
        }
        NetworkUtils.notifyDetectorStart(archBaseActivity)
    }

    private fun openReportNumber(action: ReportNumberAction) {
        AppLog.logWarning(TAG, "openReportNumber: action = $action")
        viewModel.submitReportNumberAction(action)
    }

    // Misc helpers

    private fun showDialog(action: ActivationMode) {
        // Tagged with the dialog class name on the child fragment manager.
        val dialog = PermissionDialogFragment.newInstance(action)
        dialog.show(childFragmentManager, dialog::class.java.name)
        AppLog.logWarning(TAG, "shown dialog")
    }

    private fun openDefaultAppsSettings() {
        // Does nothing where the role is not supported.
        if (NetworkUtils.isRoleSupported()) {
            preferredAppsLauncher.launch(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
        }
    }

    private fun openAndroidQDeactivationPopUp() {
        AppLog.logWarning(TAG, "openAndroidQDeactivationPopUp: ")
        val deactivationDialog = getBusinessMessage(
            requireContext(),
            "RPO_DISACTIVATE_ANDROID10_TITLE",
            R.string.RPO_DISACTIVATE_ANDROID10_TITLE
        )
        // Confirming calls deactivateAndroidQDetector, while cancelling or dismissing leaves
        // everything unchanged.
        AppDialog.DialogBuilder(
            archBaseActivity,
            AppDialog.DialogVariant.OB2,
            AppDialog.DialogType.INFO,
            deactivationDialog
        )
            .addMessage(
                getBusinessMessage(
                    requireContext(),
                    "RPO_DISACTIVATE_ANDROID10_MESSAGE",
                    R.string.RPO_DISACTIVATE_ANDROID10_MESSAGE
                )
            )
            .confirmText(
                getBusinessMessage(
                    requireContext(),
                    "RPO_DISACTIVATE_ANDROID10_ACTION",
                    R.string.RPO_DISACTIVATE_ANDROID10_ACTION
                )
            )
            .color(AppDialog.DialogColor.PURPLE)
            .cancelable(true)
            .cancelTextRes(R.string.btn_annulla)
            .listener(object : AppDialog.OnDialogActionListener {
                override fun onConfirm(isChecked: Boolean, message: String?) {
                    super.onConfirm(isChecked, message)
                    deactivateAndroidQDetector()
                }
            })
            .create()
            .showDialog(archBaseActivity)
    }

    private fun createDetailModal(): BusinessMessage {
        // Chooses between the two detail messages from the platform version alone.
        return if (NetworkUtils.isAndroid12OrLater()) {
            BusinessMessage(
                R.string.RPO_DETAIL_MODAL_MESSAGE_ANDROID_12,
                "RPO_DETAIL_MODAL_MESSAGE_ANDROID_12"
            )
        } else {
            BusinessMessage(
                R.string.RPO_DETAIL_MODAL_MESSAGE_ANDROID_10,
                "RPO_DETAIL_MODAL_MESSAGE_ANDROID_10"
            )
        }
    }

    private fun buildSecondSubtitle(isActive: Boolean): Spanned {
        // The same flag selects both the message code and the resource. FONTSIZE is fixed to "22"
        // and ROWS falls back to an empty string.
        return getReplacedHtmlMessage(
            archBaseActivity,
            if (isActive) "RPO_SECOND_SUBTITLE_ALREADY_ACTIVE_V2"
            else "RPO_SECOND_SUBTITLE_V2",
            if (isActive) R.string.RPO_SECOND_SUBTITLE_ALREADY_ACTIVE_V2
            else R.string.RPO_SECOND_SUBTITLE_V2,
            Pair("FONTSIZE", "22"),
            Pair("ROWS", viewModel.spamDetectorMetaDataRows ?: "")
        )
    }

    private fun runOnBackgroundThread(func: (Context) -> Unit) {
        // The activity is captured on the calling thread. If the fragment is detached, nothing
        // runs. Each call starts a new plain thread, so results come back only through the
        // LiveData observers.
        val activity = getActivityOrNull() ?: return
        Thread {
            runIfServiceEnabled(func, activity)
        }.start()
    }

    private fun runIfServiceEnabled(func: (Context) -> Unit, activity: FragmentActivity) {
        // Only prepaid accounts run the given function. Any other account gets its database
        // dropped instead, so a load requested for such an account becomes a drop.
        if (viewModel.isPrepaidAccount()) {
            func(activity)
        } else {
            dropDb(activity)
        }
    }

    private fun applyRemoteDbVersion() {
        // Does nothing when no remote version is known yet. The version is read here on the
        // calling thread, before the background thread starts.
        val databaseVersion = viewModel.spamDetectorRemoteVersion ?: return
        runOnBackgroundThread { loadDb(it, databaseVersion) }
    }

    private fun loadUi2() {
        // Reveals the root that onViewCreated hid. Safe to repeat, and skipped when the view is
        // gone.
        view?.let {
            showView(it)
        }
        // The flag is cleared before the dialog is shown, so a second loadUi2 call does not show
        // it again.
        if (dbUpdateFailed) {
            dbUpdateFailed = false
            showDbUpdateError()
        }
        val lastRemoteVersion = viewModel.spamDetectorRemoteVersion
        val metadataNotPresent = lastRemoteVersion == null

        val state = BillingEventHolder.stateLiveData.value
        val isSilentDbUpdateInProgress = state?.isInProgress() == true

        val currentSpamDetectorDbVersion = BillingEventHolder.activeKey
        // An update is suggested only when the service is on and the remote version is non-empty
        // and differs from the active key, ignoring case. For example, remote "v2" against active
        // "V2" counts as equal, while remote "v3" against active "v2" suggests an update.
        val suggestUpdateDb =
            NetworkUtils.isServiceOn(getActivityOrNull(), viewModel.currentLineId) &&
                    !lastRemoteVersion.isNullOrEmpty() &&
                    !lastRemoteVersion.equals(currentSpamDetectorDbVersion, ignoreCase = true)
        AppLog.logWarning(
            TAG, "loadUI " +
                    "currentSpamDetectorDbVersion=$currentSpamDetectorDbVersion " +
                    "lastRemoteVersion=$lastRemoteVersion"
        )
        AppLog.logWarning(TAG, "loadUI $lastRemoteVersion $metadataNotPresent $isSilentDbUpdateInProgress $suggestUpdateDb")
        // The branches are checked in order. Missing metadata wins over an in-progress load, which
        // wins over a suggested update, and everything else is treated as up to date.
        if (metadataNotPresent) {
            AppLog.logWarning(TAG, "loadUI metadataNotPresent")
            setupUi2(true)
        } else if (isSilentDbUpdateInProgress) {
            AppLog.logWarning(TAG, "loadUI isSilentDbUpdateInProgress")
            // Passes false for refreshStatus so the status is not refreshed while a load is
            // running. The completed state refreshes it later.
            setupUi2(isUpToDateDb = false, false)
        } else if (suggestUpdateDb) {
            AppLog.logWarning(TAG, "loadUI suggestUpdateDb")
            setupUi2(false)
        } else {
             AppLog.logWarning(TAG, "loadUI else")
             setupUi2(true)
        }
    }


    private fun setupUi2(isUpToDateDb: Boolean, refreshStatus: Boolean = true) {
        AppLog.logWarning(TAG, "setupUi() called with: isUpToDateDb = $isUpToDateDb")
        // serviceEnabled comes from isPrepaidAccount and isPrepaidLine from isSecondaryEnabled.
        // applyVisibility sees them under those parameter names.
        val serviceOn = NetworkUtils.isServiceOn(getActivityOrNull(), viewModel.currentLineId)
        val serviceEnabled = viewModel.isPrepaidAccount()
        val isPrepaidLine = viewModel.isSecondaryEnabled()
        AppLog.logWarning(
            TAG,
            "fragment setupUi isServiceOn: $serviceOn, isServiceEnabledByRemote: $serviceEnabled"
        )

        applyVisibility(serviceOn, serviceEnabled, isUpToDateDb, isPrepaidLine)

        // Visibility is set before the banner, texts, icons and status card are filled. All of
        // these need the views bound in onViewCreated.
        loadBannerImage()
        updateTexts()
        setReportNumberIcons()
        updateDbStatusCard(serviceEnabled)

        if (refreshStatus) {
            viewModel.refreshDbStatus()
        }

    }

    companion object {
        /**
         * The key is shared between newInstance, which writes it, and onCreate, which reads it.
         */
        const val PARENT_KEY = "PARENT"
        private const val TAG = "SpamDetector"

        @JvmStatic
        fun newInstance(detectorFlowParam: DetectorFlowParam = DetectorFlowParam(DetectorParent.MENU)): SpamDetectorFragment {
            val spamDetectorFragment = SpamDetectorFragment()
            val bundle = Bundle()
            bundle.putSerializable(PARENT_KEY, detectorFlowParam.parent)
            spamDetectorFragment.setArguments(bundle)
            return spamDetectorFragment
        }
    }
}
