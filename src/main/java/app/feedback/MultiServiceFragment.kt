package app.feedback

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.base.BaseFragment2
import app.base.EnvironmentConfig
import app.repository.Event
import app.model2.Contract
import app.model2.Line
import app.connections.ConnectionsIdHolder
import app.connections.ConnectionsUIManager
import app.connections.DetectorActionListener
import app.connections.matrix.ConnectionsUIData
import app.connections.rules.ConnectionRules
import it.wind.valvoNix.helpers.extensions.Extensions.getIntentRouteWrongNavigationMessage as getNavigationErrorMessage
import app.util.hasErrorCode
import app.util.showView
import app.util.hideView
import app.util.setVisibleOrGone
import app.util.isSuspended
import app.util.isCeased
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import app.util.openAppStore
import app.util.getViewLifecycleOwnerOrNull
import app.log.AppLog
import app.dialog.WindDialog.DialogBuilder
import app.dialog.WindDialog.DialogType
import app.dialog.WindDialog.DialogVariant
import app.multiservice.formatLineNumber
import app.multiservice.mapToItems
import app.multiservice.requestNotificationPermission
import app.multiservice.showPushDialog
import app.multiservice.checkAgreementsForLine
import app.multiservice.buildStatusDialog
import app.textkeys.DataControllerHelper
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.bills.BillsNavigationState
import app.config2.SimpleValueHolder
import billing.TrafficGroup
import app.contract2.ServiceType
import analytics.TrackingData.EventName
import analytics.UsageLabels.ResultCode
import app.offers3.Banner
import app.offers3.Impression.ImpressionType
import app.contract2.ContractItem
import app.contract2.hasEnergyOrInsurance
import app.contract2.isEmptyState
import app.contract2.isNoContent
import app.contract2.toContractState
import app.contract2.ContractState
import app.contract2.NavigationTarget
import app.contract2.ShopAction
import app.contract2.ShopEntryPoint
import app.model8.Destination as DeeplinkRoute
import app.payment.TiedInfo as LineHomeAK
import pager.OffsetPageTransformer
import firebase.Resource2
import firebase.Success
import firebase.Failure
import app.nextbest.NextBestAction
import app.nextbest.BannerContentFragment as BannerContent
import callbacks.ItemRenderer
import callbacks.ScreenListener
import app.energy.EnergyUIData
import app.ui.model.LineStatus
import app.model8.Destination
import app.nba2.NbaViewModelFactory
import dashboard.DashboardViewModel
import dashboard2.DashboardSection
import dashboard.adapters.NbaBannerAdapter
import app.lines.LinesBottomSheetDialog
import it.wind.valvoNix.R
import it.wind.dalvara.flows.dashboard.dashboardflow.view.widget.DalvaRaServiceHeaderView
import it.wind.valvoNix.flows.main.view.MainActivity
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import javax.inject.Inject

/**
 * Dashboard with three stacked sections (connections, energy, assurance), of which only one is
 * expanded at a time, plus a banner carousel. The listener callbacks below record a tracking event
 * and then hand navigation to the view model.
 */
class MultiServiceFragment : BaseFragment2(), DetectorActionListener, ScreenListener {

    private enum class BlockSection {
        CONNECTIONS, ENERGY, ASSURANCE
    }

    private lateinit var connectionsBox: ConstraintLayout
    private lateinit var energyBox: ConstraintLayout
    private lateinit var assuranceBox: ConstraintLayout
    /**
     * Each set is cloned from the inflated layout and differs only in its own box being
     * WRAP_CONTENT. Applying one expands that box, and the other two keep the layout's heights.
     */
    private val connectionsConstraints = ConstraintSet()
    private val energyConstraints = ConstraintSet()
    private val assuranceConstraints = ConstraintSet()
    /**
     * This is set only when an animated constraint change starts, and only onTransitionEnd resets
     * it. While it is true, section changes are dropped, not queued.
     */
    private var isTransitioning = false
    private val animateTransitions = true
    private lateinit var connectionUiManager: ConnectionsUIManager
    private lateinit var connectionsContainer: LinearLayout

    /**
     * This keeps the dot indicator in step with the pager. It tracks a view event and an
     * impression only the first time a banner is selected, using the item's flag.
     */
    private val bannerPageCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // With one banner no tabs are added, so this is null.
            val tab: TabLayout.Tab? = bannerDotIndicator.getTabAt(position)
            bannerDotIndicator.selectTab(tab)
            // track the impression for the banner the first time it's shown
            val banner = bannerAdapter.list[position]
            if (!banner.flag) {
                viewModel.trackBannerEvent(
                    EventName.BANNER_VIEW,
                    ResultCode.OK,
                    getAnalyticsBannerId(),
                    banner.data
                )
                // the impression is tracked also for the banner itself
                viewModel.trackBannerImpression(banner.data, ImpressionType.VIEW)
                banner.flag = true
            }
        }
    }

    private lateinit var energyContentCard: ViewGroup

    @Inject
    lateinit var viewModelFactory: NbaViewModelFactory

    private lateinit var headerConnection: DalvaRaServiceHeaderView
    private lateinit var headerConnectionTv: TextView
    private lateinit var headerEnergy: DalvaRaServiceHeaderView
    private lateinit var headerEnergyTv: TextView
    private lateinit var headerAssurance: DalvaRaServiceHeaderView
    private lateinit var headerAssuranceTv: TextView
    private lateinit var energyImage: ImageView

    private lateinit var assuranceTitleTv: TextView
    private lateinit var assuranceSubtitleTv: TextView
    private lateinit var assuranceLoginButton: Button
    private lateinit var assuranceOfferButton: Button

    private lateinit var offersForYouTv: TextView
    private lateinit var bannerContainer: View
    private lateinit var bannerShimmer: ShimmerFrameLayout
    private lateinit var bannerViewPager: ViewPager2

    private lateinit var bannerDotIndicator: TabLayout


    lateinit var viewModel: DashboardViewModel

    private lateinit var bannerAdapter: NbaBannerAdapter
    private var selectedSection: DashboardSection = DashboardSection.NONE

    private lateinit var multiServiceContainer: ConstraintLayout

    /**
     * The view model is created here so that onCreate can already call it. This relies on
     * viewModelFactory having been injected before this point.
     */
    override fun onAttachInit() {
        super.onAttachInit()
        this.viewModel =
            ViewModelProvider(this, this.viewModelFactory).get(DashboardViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val argument = this.arguments ?: return

        // Priority is delete, then register, then section. Only one of them is acted on.
        if (argument.getBoolean(EXTRA_DELETE_ACCOUNT_KEY)) {
            argument.remove(EXTRA_DELETE_ACCOUNT_KEY)
            this.viewModel.openProfileDelete()
        } else if (argument.getBoolean(EXTRA_REGISTER_ACCOUNT_KEY)) {
            argument.remove(EXTRA_REGISTER_ACCOUNT_KEY)
            this.viewModel.openOnboardingRegistration()
        } else if (argument.containsKey(DASHBOARD_SECTION_KEY)) {
            val section = argument.getString(DASHBOARD_SECTION_KEY)
            if (section != null && !section.isBlank()) {
                // valueOf throws if the string is not a DashboardSection name. newInstance always
                // writes section.name.
                selectedSection = DashboardSection.valueOf(section)
            }
            // Fragment arguments survive recreation. Removing the key keeps a recreated fragment
            // from requesting the same section again.
            argument.remove(DASHBOARD_SECTION_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_multi_service, container, false)
        bindViews(view)

        // This must run after bindViews and before any set is applied. Otherwise the clones would
        // capture an already changed layout.
        connectionsConstraints.clone(multiServiceContainer)
        connectionsConstraints.constrainHeight(R.id.connections_box, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        energyConstraints.clone(multiServiceContainer)
        energyConstraints.constrainHeight(R.id.energy_box, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        assuranceConstraints.clone(multiServiceContainer)
        assuranceConstraints.constrainHeight(R.id.assurance_box, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title prefers the line in the lines list that matches the selected id, then the
        // current line, and falls back to an empty string.
        val titleLiveData: LiveData<String> = viewModel.getLines().map { singles ->
            // first we try to get the line from the singles list
            var phoneNumber: String? = singles.firstOrNull { line -> line.lineIdValue == viewModel.getSelectedLineId() }
                ?.let { l -> formatLineNumber(l) }
            // if not found
            if (phoneNumber == null) {
                // then lets look for the current selected line
                val currentLine = viewModel.getCurrentLine()
                phoneNumber = if (currentLine != null) formatLineNumber(currentLine) else ""
            }
            phoneNumber
        }

        val connectionsIdHolder = ConnectionsIdHolder(titleLiveData)
        connectionUiManager = ConnectionsUIManager(connectionsIdHolder)

        // setupBanner must create bannerAdapter before observeViewModel can deliver banners into
        // it.
        setupBanner()
        bindClickListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        viewModel.showRoute(Destination.DASHBOARD)
        viewModel.setHeader(HeaderConfig.Builder().build())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        val profileComponent = DaggerManager.getInstance().getProfileComponent()
        profileComponent.injectMultiServiceFragment(this)
    }

    /**
     * shows the exit dialog instead of the default back behaviour
     *
     * @return true as the back press is handled here
     */
    override fun onBackPressed2(): Boolean {
        // Returning true consumes the back press, so the default back handling never runs.
        this.viewModel.showExitDialog(archActivity)
        return true
    }

    /**
     * Dismissing runs the same path as tapping the energy header.
     */
    override fun onDismiss() {
        this.onEnergyBoxClick()
    }

    override fun onCloseRequested() {
        this.viewModel.trackConnectionsCta(NavigationTarget.SHARE)
        this.viewModel.getLineLiveData().getValue()?.let(this.viewModel::goToShareGigaFromFixDashboard)
    }

    override fun onEnableRequested() {
        // This is a one-shot observer. The first non-null result removes all of this owner's
        // observers on the AK LiveData. A result that is not a Success ends the flow without
        // navigating.
        viewModel.getAkLiveData().observe(viewLifecycleOwner) { result: Resource2<LineHomeAK?>? ->
            if (result != null) {
                // once we obtain the result we remove the observer
                viewModel.getAkLiveData().removeObservers(viewLifecycleOwner)
                if (result is Success) {
                    val lineAK = result.data
                    if (lineAK != null && lineAK.isFound()) {
                        this.viewModel.trackConnectionsCta(NavigationTarget.SMARTPHONE)
                        this.viewModel.openLineInfoSmartphone()
                    } else {
                        this.viewModel.trackConnectionsCta(NavigationTarget.VETRINA_SMARTPHONE)
                        this.viewModel.openOffersCode35000()
                    }
                }
            }
        }
        // This runs right after the observer is registered, not after the result arrives.
        this.viewModel.clearCache()
    }

    override fun onFinishRequested() {
        this.viewModel.trackConnectionsCta(NavigationTarget.DETAILS)
        this.viewModel.getLineLiveData().getValue()?.let(this.viewModel::handleLineAction)
    }

    override fun onInfoRequested() {
        this.viewModel.trackConnectionsCta(NavigationTarget.DETAILS)
        this.viewModel.checkFamilyEligibility()
    }

    override fun onOpenRequested() {
        this.viewModel.trackConnectionsCta(NavigationTarget.DETAILS)
        this.viewModel.getLineLiveData().getValue()?.let(this.viewModel::handleLineAction)
    }

    override fun onSecurityRequested() {
        this.viewModel.trackConnectionsCta(NavigationTarget.SECURITY)
        this.viewModel.openSecurityScudo()
    }

    override fun onSessionResetRequested() {
        this.viewModel.resetSession(getContext())
    }

    override fun onRefresh() {
        this.viewModel.trackEnergyCta(ShopAction.OPEN_AC)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(LOGIN_URL)
        val context = getContext()
        if (context != null) context.startActivity(intent)
    }

    override fun onResult(gaugeDialogType: LineStatus) {
        val dialog = buildStatusDialog(gaugeDialogType)
        // No dialog is shown when buildStatusDialog returns null.
        dialog?.showDialog(archActivity)
    }

    override fun onSkip() {
        this.viewModel.trackConnectionsCta(NavigationTarget.SUB_ACCOUNT)
        this.viewModel.navigateToDestination(
            Destination.MOVEMENTS,
            SimpleValueHolder(BillsNavigationState(false, false, true))
        )
    }

    override fun onReset() {
        this.viewModel.trackEnergyCta(ShopAction.SHOP)
        this.viewModel.openOffersCode40000()
    }

    override fun onDismiss2() {
        this.viewModel.trackConnectionsCta(NavigationTarget.ADD_GIGA)
        this.viewModel.openOffersByGroup(TrafficGroup.NATIONAL, ServiceType.DATA)
    }

    override fun onRetry() {
        this.viewModel.trackEnergyCta(ShopAction.OPEN_APP)
        val context = getContext()
        if (context != null) {
            val luceGasPackage = getString(R.string.luce_gas_package_name)

            try {
                // if we are able to get the launch intent the app
                // is installed on the device and we can launch it
                val launchIntent =
                    context.packageManager.getLaunchIntentForPackage(luceGasPackage)
                // A null launch intent means the package has no launchable activity, so the store
                // is opened instead.
                if (launchIntent != null) {
                    startActivity(launchIntent)
                } else {
                    // otherwise we launch the store to navigate to the app
                    openAppStore(context, luceGasPackage)
                }
            } catch (e: Exception) {
                // on any failure we open the store page of the app
                AppLog.logWarning(TAG, "Package not found: $e")
                // Any failure while resolving or starting the app also opens the store.
                openAppStore(context, luceGasPackage)
            }
        }
    }

    override fun onBack() {
        this.viewModel.trackConnectionsCta(NavigationTarget.TOP_UP)
        this.viewModel.openTopUp()
    }

    override fun onContinue() {
        this.viewModel.trackConnectionsCta(NavigationTarget.TRACKING)
        this.viewModel.openHomeHybridPage()
    }

    override fun onExtraAction() {
        this.viewModel.trackConnectionsCta(NavigationTarget.SHOP)
        this.viewModel.openOffersHome()
    }

    override fun onViewReady() {
        val dialog = LinesBottomSheetDialog.newInstance()
        dialog.show(parentFragmentManager, dialog.javaClass.name)
    }

    @Synchronized
    private fun animateSection(section: BlockSection) {
        // This check only drops requests while an animation is running. The flag is checked again
        // inside applyConstraintSet when the posted block runs.
        if (isTransitioning) return

        val constraintSetToApply: ConstraintSet
        val isConnectionCollapsed: Boolean
        val isEnergyCollapsed: Boolean
        val isAssuranceCollapsed: Boolean

        when (section) {

            BlockSection.CONNECTIONS -> {
                constraintSetToApply = connectionsConstraints
                isConnectionCollapsed = false
                isEnergyCollapsed = true
                isAssuranceCollapsed = true
            }

            BlockSection.ENERGY -> {
                constraintSetToApply = energyConstraints
                isConnectionCollapsed = true
                isEnergyCollapsed = false
                isAssuranceCollapsed = true
            }

            BlockSection.ASSURANCE -> {
                constraintSetToApply = assuranceConstraints
                isConnectionCollapsed = true
                isEnergyCollapsed = true
                isAssuranceCollapsed = false
            }

        }

        // The header updates and the constraint change are posted, so they run on a later pass of
        // the container's message queue, together.
        multiServiceContainer.post {
            headerConnection.updateHeaderState(isConnectionCollapsed, animateTransitions)
            headerEnergy.updateHeaderState(isEnergyCollapsed, animateTransitions)
            headerAssurance.updateHeaderState(isAssuranceCollapsed, animateTransitions)

            applyConstraintSet(multiServiceContainer, constraintSetToApply)
        }

    }

    /**
     * method to handle the click on the account button. we open the insurance login page
     * in the browser
     */
    private fun openAccountPage() {
        this.viewModel.trackInsuranceCta(ShopEntryPoint.OPEN_AC)
        // the intent to start the browser activity
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(EnvironmentConfig.getInsuranceLoginUrl())
        )
        startActivity(intent)
    }

    /**
     * method that handles the live data used to signal that we have an error in the navigation
     * to a specific internal page. we show an error dialog with a message based on the given
     * destination type
     *
     * @param route the destination of the internal page we tried to open and that produced an error
     */
    private fun onWrongNavigationDeeplink(route: Event<DeeplinkRoute>) {
        AppLog.logWarning("openDeeplinkWrongNav", "route $route")

        val context = context ?: return
        // The event is consumed only after the context check. If the fragment is detached, the
        // route stays unhandled, so a later observation can still show the dialog.
        val destination = route.getContentIfNotHandled() ?: return

        // based on the value of the destination we get the more appropriate
        // error message to be shown to the user
        val message = getNavigationErrorMessage(destination, context)
        // When no message exists for the destination, no dialog is shown.
        if (message.isBlank()) return
        val dialog = DialogBuilder(
            archActivity,
            DialogVariant.OB2,
            DialogType.WARNING,
            getString(R.string.app_name)
        )
            .addMessage(message)
            .confirmText(this.resources.getString(R.string.generic_ok))
            .create()
        dialog.showDialog(archActivity)
    }

    private fun bindClickListeners() {
        this.offersForYouTv.setOnClickListener {
            this.viewModel.trackHomeOfferCtaTap()
            this.viewModel.openOffersHome()
        }

        //singles
        headerConnection.setOnClickListener { showConnectionsSectionDefault() }
        headerEnergy.setOnClickListener { onEnergyBoxClick() }
        headerAssurance.setOnClickListener { onAssuranceSectionClick() }

        //assurance
        assuranceLoginButton.setOnClickListener {
            openAccountPage()

        }
        assuranceOfferButton.setOnClickListener {
            this.viewModel.trackInsuranceCta(ShopEntryPoint.SHOP)
            this.viewModel.openOffersCode46000()
        }
    }

    /**
     * launcher for the notification permission request; whatever the user chooses we log it
     * and go on enabling the line
     */
    @RequiresApi(33)
    val permissionLauncher: ActivityResultLauncher<String> =
        this.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
            AppLog.logWarning(TAG, Manifest.permission.POST_NOTIFICATIONS + " -> " + granted)
            viewModel.enableLineAction()
        }

    private fun observeViewModel() {
        // Setting a value, even null, means the observer below is called once the view is started,
        // because LiveData hands its latest value to a new observer. The observer then removes
        // itself, so onDashboardUpdateComplete runs once per view.
        this.viewModel.getPopupLiveData().setValue(null)
        this.viewModel.getPopupLiveData().observe(viewLifecycleOwner) {
            viewModel.getPopupLiveData().removeObservers(viewLifecycleOwner)
            this.onDashboardUpdateComplete()
        }

        // Observers for this owner are removed first, so that a new view does not end up with
        // duplicate observers.
        this.viewModel.getContractLiveData().removeObservers(viewLifecycleOwner)
        this.viewModel.getContractLiveData().observe(viewLifecycleOwner) { contract: Contract? ->
            this.onContractRetrieved(contract)
        }

        this.viewModel.getRatingLiveData().removeObservers(viewLifecycleOwner)
        // The reset means an earlier banner result is not replayed. onBannerListRetrieved ignores
        // the null.
        this.viewModel.getRatingLiveData().setValue(null)
        this.viewModel.getRatingLiveData().observe(viewLifecycleOwner) {
            this.onBannerListRetrieved(
                it
            )
        }

        val context = getContext()
        if (context != null) {
            // we show the shimmer until there is a response
            // from the request to get the banners data
            if (this.viewModel.canAddPhoneLine()) {
                this.showBannerShimmer()
            } else {
                this.hideBannerShimmer()
            }
            this.viewModel.requestPhoneUpdate(context)
        }

        // handle the live data with the navigation error event
        // for trying to open a specific internal route (deeplink)
        this.viewModel.getLinkLiveData().observe(viewLifecycleOwner) {
            this.onWrongNavigationDeeplink(it)
        }

        this.viewModel.showFinancingDetails()

        this.requestNotificationPermission()
    }

    /**
     * method to execute an action with the state of the current selected line. if the state
     * is not available yet we request it and execute the action once it arrives
     *
     * @param onResult the action to be executed with success
     */
    private fun withSelectedLine(onResult: (ContractState) -> Unit) {
        // When the status already has data, the action runs at once, synchronously.
        val statusLiveData = this.viewModel.getStatusLiveData()
        val statusResource = statusLiveData.value
        if (statusResource?.data != null) {
            onResult(statusResource.toContractState())
            return
        }
        // we have no data for the current selected line, so we do
        // a new request to retrieve it
        this.viewModel.openCustomerProfile()

        // we register the observer for the status live data
        // to get the data for the current selected line
        val lifecycleOwner = getViewLifecycleOwnerOrNull() ?: return
        // This clears every observer this owner has on the status LiveData. The new observer removes
        // itself on the first non-null status, so onResult runs once.
        this.viewModel.getStatusLiveData().removeObservers(lifecycleOwner)
        // Unlike the check above, this accepts any non-null response, even one whose data is null.
        // A value that is already held is delivered right away.
        this.viewModel.getStatusLiveData().observe(lifecycleOwner) { response ->
            if (response == null) return@observe
            this.viewModel.getStatusLiveData().removeObservers(lifecycleOwner)
            val contractState = response.toContractState()
            onResult(contractState)
        }
    }

    /**
     * The adapter starts with an empty list. handleBannerResponse replaces it.
     */
    private fun setupBanner() { // create the initial list that will be given to the adapter
        val banners: MutableList<ContractItem> = ArrayList<ContractItem>()
        // create an adapter for the banner view pager
        this.bannerAdapter = NbaBannerAdapter(banners) { this.onItemBannerTap(it) }
        // set-up the view pager
        // retrieve the data to configure the view pager
        val sidesMarginRes = R.dimen.dime_sm12
        val sideMarginPx = this.resources.getDimensionPixelSize(sidesMarginRes)
        // The peek of the next page equals the side margin, so with a 12 dp margin the next page
        // shows 12 dp.
        val nextItemVisibleOffsetPx = sideMarginPx

        // configure the adapter
        this.bannerViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        this.bannerViewPager.offscreenPageLimit = 3
        this.bannerViewPager.clipToPadding = true
        this.bannerViewPager.clipChildren = true
        this.bannerViewPager.adapter = this.bannerAdapter

        // apply the transformation to the adapter
        val pageTransform = CompositePageTransformer()
        val pageMargin = OffsetPageTransformer(
            sideMarginPx,
            nextItemVisibleOffsetPx,
            0
        )
        pageTransform.addTransformer(pageMargin)
        this.bannerViewPager.setPageTransformer(pageTransform)
        this.bannerViewPager.registerOnPageChangeCallback(this.bannerPageCallback)
        // now configure the dot indicator
        // here callback is used to prevent click, id est touch
        // to "move" the dot manually
        val callback = TabLayoutMediator.TabConfigurationStrategy { tab, _ ->
            tab.view.isClickable = false
        }

        // bind the view pager2 with the dot indicator
        TabLayoutMediator(this.bannerDotIndicator, this.bannerViewPager, callback).attach()

        val context = this.getContext()
        if (context != null) {
            this.headerConnectionTv.text = context.getBusinessMessage(
                "HOME_TELCO",
                R.string.dashboard_header_connection
            )
            this.headerAssuranceTv.text = context.getBusinessMessage(
                "HOME_INSURANCE",
                R.string.dashboard_header_assurance
            )
            this.headerEnergyTv.text = context.getBusinessMessage(
                "HOME_ENERGY",
                R.string.dashboard_header_energy
            )
            this.offersForYouTv.text = context.getBusinessMessage(
                "HOME_OFFERTE_PER_TE",
                R.string.dashboard_offers_for_you
            )
            this.assuranceTitleTv.text = context.getHtmlBusinessMessageByCode(
                "HOME_INSURANCE_NO_CONTRACTS_TITLE",
                R.string.dashboard_assurance_activate_title
            )
            this.assuranceSubtitleTv.text = context.getHtmlBusinessMessageByCode(
                "HOME_INSURANCE_NO_CONTRACTS_MESSAGE",
                R.string.dashboard_assurance_activate_subtitle
            )
            this.assuranceLoginButton.text = context.getHtmlBusinessMessageByCode(
                "HOME_INSURANCE_NO_CONTRACTS_CTA_LOGIN",
                R.string.dashboard_assurance_activate_login_cta
            )
            this.assuranceOfferButton.text = context.getHtmlBusinessMessageByCode(
                "HOME_INSURANCE_NO_CONTRACTS_CTA_DISCOVER",
                R.string.dashboard_assurance_activate_discover_cta
            )
        }
    }

    /**
     * method to show the banner shimmer
     */
    private fun showBannerShimmer() {
        this.bannerContainer.showView()
        this.bannerShimmer.showView()
        // Shown from onCreate's banner request until onBannerListRetrieved hides it on success or
        // failure.
        this.bannerShimmer.showShimmer(true)
    }

    @Synchronized
    private fun applyConstraintSet(
        layout: ConstraintLayout,
        set: ConstraintSet,
        animate: Boolean = this.animateTransitions
    ) {
        if (this.isTransitioning) return
        // The new constraints are applied before the delayed transition begins. The transition
        // animates from the current bounds to the next layout pass.
        set.applyTo(layout)
        // With animate false the flag is never set, so nothing blocks a following change.
        if (animate) {
            this.isTransitioning = true
            val transition: TransitionSet = AutoTransition()
            // Each expand or collapse lasts 300 ms.
            transition.setDuration(DURATION_MS)
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                }

                override fun onTransitionEnd(transition: Transition) {
                    isTransitioning = false
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
            TransitionManager.beginDelayedTransition(layout, transition)
        }
    }

    /**
     * method to hide the banner shimmer
     */
    private fun hideBannerShimmer() {
        this.bannerShimmer.hideShimmer()
        this.bannerShimmer.hideView()
        this.bannerContainer.hideView()
    }

    /**
     * called when the contract is retrieved; sets up the dashboard with the first line of the contract
     *
     * @param contract the contract retrieved after a call to his endpoint
     */
    private fun onContractRetrieved(contract: Contract?) {
        val mainActivity =
            (this.archActivity as? MainActivity)
        // Navigation to the dashboard route happens only when the host is MainActivity.
        mainActivity?.cleanBottomToRoute(RootCoordinator.Route.DASHBOARD, false)

        // if something went wrong in the service calls then we show
        // the connection section in its error form
        if (this.viewModel.hasError()) {
            showConnectionsFallback()
            this.viewModel.trackConnectionsHome(true)
            return
        }
        this.viewModel.trackConnectionsHome(false)

        // When connections exist, the card is drawn from the view model's data and the contract's
        // lines are not used.
        if (this.viewModel.hasConnections()) {
            showConnectionsSection()
            return
        }

        AppLog.logWarning(TAG, "-- onContractRetrieved INIT --> contract:$contract")
        // nothing to do if the contract is null or has no lines
        if (contract == null) return
        // A null contract or one without lines leaves the sections unchanged.
        if (contract.getLines().isEmpty()) return

        // get the first line of the contract as the current line to be used in the dashboard
        val lines = contract.getLines()
        // Only the first line of the contract becomes the selected line.
        val selectedLine = lines.first()

        // The suspended and ceased flags are set on the line before it is passed to the view
        // model.
        selectedLine.isSuspended = isSuspended(contract)
        selectedLine.isCeased = isCeased(contract)

        // since we have a selected line for the current contract we
        // set up some configurations, for example the payment type
        viewModel.setPaymentType(selectedLine.getContractType())
        viewModel.selectLine(selectedLine)
        viewModel.selectTariffPlan(selectedLine)
        viewModel.updateLine(selectedLine)

        viewModel.updateBannerVisibility(selectedLine)
        viewModel.setVirtualMode(selectedLine.isFirstInsightActive())
        viewModel.setFmcEnabled(selectedLine.hasFamilyParentOption())

        // we update the current selected line in the view model to
        // have it available for later usages
        viewModel.updateLine(selectedLine)

        DataControllerHelper.processLineOptions(selectedLine)
        this.showPushDialog(selectedLine)
        this.checkAgreementsForLine(selectedLine)
        // This consumes selectedSection, so the requested action runs only for the first contract
        // received.
        this.handleSectionAction(selectedLine)
        // This reads the contract back from the LiveData and draws nothing when that value is
        // null.
        this.showConnectionsForLine(selectedLine)
    }

    private fun onDashboardUpdateComplete() {
        AppLog.logWarning(TAG, "-- onDashboardUpdateComplete INIT --")

        val currentSelectedLine = viewModel.getCurrentLine()
        // Without a current line, no refresh is requested.
        if (currentSelectedLine == null) return

        // before requesting the contract again we reset the local data
        (viewModel.getContractLiveData() as MutableLiveData<Contract?>).value = null

        // now refresh status and contract
        viewModel.refreshContract(currentSelectedLine, true, true)
    }

    /**
     * A null state is used for business-billable users, who see energy without a contract state.
     */
    private fun showEnergySection(state: ContractState? = null) {
        // The image shows only when the state has no content.
        setVisibleOrGone(energyImage, isNoContent(state))

        this.viewModel.trackEnergyHome(
            isEmptyState(state),
            hasEnergyOrInsurance(state)
        )

        val energyUiData = EnergyUIData(state, this.viewModel.isBusinessBillable())
        ItemRenderer.render(
            this.energyContentCard,
            this,
            energyUiData
        )
        animateSection(BlockSection.ENERGY)
    }

    private fun onAssuranceSectionClick() {
        this.viewModel.trackInsuranceHome()
        animateSection(BlockSection.ASSURANCE)
    }

    private fun showConnectionsSectionDefault() {
        animateSection(BlockSection.CONNECTIONS)

    }


    private fun showConnectionsSection() {
        val contract = viewModel.getContract()
        val currentLine = viewModel.getCurrentLine()
        val favoriteLine = viewModel.getFavoriteLine()
        val userProfile = viewModel.getUserProfile()
        val appConfig = viewModel.getAppConfig()
        val activeCodes = viewModel.getActiveCodes()
        val context = context

        val isConnectionActive =
            ConnectionRules.isConnectionActive(currentLine, contract)

        val isConnectionAllowed = ConnectionRules.isConnectionAllowed(
            appConfig,
            favoriteLine,
            currentLine,
            activeCodes, contract
        )

        val isEnableTrackingBanner =
            viewModel.getAppConfig()?.trackingBanner?.getEnabledValue() ?: false

        val connectionUiData =
            ConnectionsUIData(
                contract,
                currentLine,
                userProfile,
                hasSecurityEnabled = isConnectionAllowed,
                hasSmartphoneEnabled = isConnectionActive,
                hasTrackingEnabled = isEnableTrackingBanner
            )

        connectionUiManager.drawConnectionsCard(
            context, connectionUiData,
            connectionsContainer, this
        )

        animateSection(BlockSection.CONNECTIONS)
    }

    private fun showConnectionsFallback() {
        val context = this.getContext()

        val connectionUiData =
            ConnectionsUIData(
                line = this.viewModel.getCurrentLine(),
                profile = this.viewModel.getUserProfile(),
                error = true
            )

        this.connectionUiManager.drawConnectionsCard(
            context, connectionUiData,
            this.connectionsContainer, this
        )
        animateSection(BlockSection.CONNECTIONS)
    }

    private fun showConnectionsForLine(line: Line) {
        val contract = this.viewModel.getContractLiveData().value ?: return

        val currentLine = viewModel.getCurrentLine()
        val userProfile = viewModel.getUserProfile()
        val appConfig = viewModel.getAppConfig()
        val activeCodes = viewModel.getActiveCodes()
        val context = this.getContext()

        val canUpdate = ConnectionRules.isConnectionActive(line, contract)
        val isEnabled = ConnectionRules.isConnectionAllowed(
            appConfig,
            line, currentLine, activeCodes, contract
        )

        val isEnableTrackingBanner =
            viewModel.getAppConfig()?.trackingBanner?.getEnabledValue() ?: false

        val connectionUiData = ConnectionsUIData(
            contract, line,
            userProfile,
            hasSecurityEnabled = isEnabled,
            hasSmartphoneEnabled = canUpdate,
            hasTrackingEnabled = isEnableTrackingBanner
        )

        connectionUiManager.drawConnectionsCard(
            context, connectionUiData,
            connectionsContainer, this
        )
        animateSection(BlockSection.CONNECTIONS)
    }

    /**
     * runs the action bound to the section requested when the fragment was opened,
     * then clears the requested section
     */
    private fun handleSectionAction(line: Line) {
        // Only one action runs, checked in this order. SECOND_LEVEL needs no extra condition.
        if (this.selectedSection == DashboardSection.SECOND_LEVEL) {
            this.viewModel.handleLineAction(line)
        } else if (this.selectedSection == DashboardSection.I_SOLVE && line.isNotMobile()) {
            this.viewModel.openCarouselSettings()
        } else if (this.selectedSection == DashboardSection.SHARE && ConnectionRules.canShare(line)) {
            this.viewModel.goToShareGigaFromFixDashboard(line)
        }
        // The section is reset in every case, even when no condition matched.
        this.selectedSection = DashboardSection.NONE
    }

    private fun onBannerListRetrieved(result: Resource2<MutableList<NextBestAction<BannerContent>>>?) {
        // A null value comes from the reset in observeViewModel and is ignored.
        if (result == null) return

        // The shimmer is hidden for any non-null result, whether success or failure.
        this.hideBannerShimmer()
        if (result is Success) { // check if we have banners, so we set their data
            this.handleBannerResponse(result.data)
        } else if (result is Failure) { // handle error response
            this.handleBannerError(result)
        }
    }

    /**
     * method that handles the error during the call for getting the banners. we track the banner view
     * as skipped only if the error tells us that the user has no banners to be shown
     *
     * @param failure the failure encountered during the web service call for getting the banners
     */
    private fun handleBannerError(failure: Failure<MutableList<NextBestAction<BannerContent>>>) {
        AppLog.logWarning(TAG, "handleBannerError --> response:{$failure}}")

        // Only a NO_DATA failure is tracked, as skipped. Other failures are only logged.
        if (hasErrorCode(failure, "NO_DATA")) {
            this.viewModel.trackBannerEvent(
                EventName.BANNER_VIEW, ResultCode.SKIP,
                getAnalyticsBannerId(), null
            )
        }
    }

    /**
     * method to handle the successful response of the request to get the banners. we give the
     * banners to the adapter and show a dot indicator when there is more than one
     *
     * @param response the response of the webservice call to get the list of banners
     */
    private fun handleBannerResponse(response: MutableList<NextBestAction<BannerContent>>?) {
        AppLog.logWarning(TAG, "handleBannerResponse --> count:{" + response?.size + "}")

        // if we don't have any banner to be shown we do nothing
        if (response == null) return

        // we need to show the banner
        val banners: List<ContractItem> = mapToItems(response)

        this.bannerAdapter.setBanners(banners)
        // Tabs are rebuilt for each response. With three banners there are three tabs and the
        // first is selected. With one or none the indicator is hidden.
        this.bannerDotIndicator.removeAllTabs()
        val hasMoreThanOneBanner = banners.size > 1
        if (hasMoreThanOneBanner) {
            for (i in banners.indices) { // we need to add a disable dot indicator for each banner
                val tab = bannerDotIndicator.newTab()
                this.bannerDotIndicator.addTab(tab, i == 0)
            }
        }
        setVisibleOrGone(bannerDotIndicator, hasMoreThanOneBanner)
    }

    private fun onEnergyBoxClick() {
        // Business-billable users get the energy section straight away. Others first need the
        // selected line's state, which may mean a request.
        if (this.viewModel.isBusinessBillable()) {
            this.showEnergySection()
        } else {
            this.withSelectedLine {
                this.showEnergySection(it)
            }
        }
    }

    /**
     * method called when the user taps on a banner to open the landing page
     *
     * @param banner the banner clicked
     */
    private fun onItemBannerTap(banner: Banner) { // needed to track all data needed for events
        // If the context, call to action or metadata is missing, nothing is tracked.
        val context = this.getContext() ?: return
        val content = banner.callToActionValue ?: return
        val clientTrackingInfo = banner.metadataValue ?: return
        // A missing offer code is tracked as an empty string.
        val bannerOfferCode: String = clientTrackingInfo.offerCodeValue ?: ""
        val actionId = clientTrackingInfo.identifierValue
        val actionRank = clientTrackingInfo.rankValue

        // we track also the banner impression
        this.viewModel.trackBannerImpression(banner, ImpressionType.CLICK)
        this.viewModel.trackBannerEvent(
            EventName.BANNER_CLICK, null,
            context.getString(R.string.analytics_event_home_banner_1liv_pubsub), banner
        )
        this.viewModel.trackBannerClick(
            context, content, bannerOfferCode, actionId,
            actionRank
        )
    }

    private fun getAnalyticsBannerId(): String? {
        val context = this.getContext()
        // This is null while the fragment is detached.
        return if (context != null) context.getString(R.string.analytics_event_home_banner_1liv_pubsub) else null
    }

    private fun bindViews(view: View) {
        multiServiceContainer = view.findViewById(R.id.multi_service_container)
        connectionsBox = view.findViewById(R.id.connections_box)
        // Every box contains a view with the same header id, so each lookup has to be scoped to
        // its own box.
        headerConnection = connectionsBox.findViewById(R.id.header)
        headerConnectionTv = headerConnection.findViewById(R.id.header_tv)
        connectionsContainer = connectionsBox.findViewById(R.id.connection_card_container)

        energyBox = view.findViewById(R.id.energy_box)
        headerEnergy = energyBox.findViewById(R.id.header)
        headerEnergyTv = energyBox.findViewById(R.id.header_tv)
        energyContentCard = energyBox.findViewById(R.id.energy_content_card)
        energyImage = energyBox.findViewById(R.id.energy_iv)

        assuranceBox = view.findViewById(R.id.assurance_box)
        headerAssurance = assuranceBox.findViewById(R.id.header)
        headerAssuranceTv = assuranceBox.findViewById(R.id.header_tv)
        assuranceTitleTv = assuranceBox.findViewById(R.id.assurance_activate_title_tv)
        assuranceSubtitleTv = assuranceBox.findViewById(R.id.assurance_activate_subtitle_tv)
        assuranceLoginButton = assuranceBox.findViewById(R.id.assurance_activate_login_btn)
        assuranceOfferButton = assuranceBox.findViewById(R.id.assurance_activate_offer_btn)

        bannerViewPager = view.findViewById(R.id.banner_view_pager)
        bannerContainer = view.findViewById(R.id.shimmer_container)
        bannerShimmer = view.findViewById(R.id.banner_shimmer)
        bannerDotIndicator = view.findViewById(R.id.banner_dot_indicator)
        offersForYouTv = view.findViewById(R.id.offers_for_you_tv)
    }

    companion object {
        const val TAG = "MultiServiceFragment"
        const val DURATION_MS = 300L
        const val EXTRA_DELETE_ACCOUNT_KEY = "EXTRA_GO_TO_DELETE_ACCOUNT"
        const val EXTRA_REGISTER_ACCOUNT_KEY = "EXTRA_GO_TO_REGISTER_ACCOUNT"
        const val DASHBOARD_SECTION_KEY = "DASHBOARD_SECTION"
        const val LOGIN_URL =
            "https://energy-login.example/login"

        fun newInstance(
            deleteAccount: Boolean = false,
            registerAccount: Boolean = false,
            section: DashboardSection = DashboardSection.NONE
        ): MultiServiceFragment {
            val fragment = MultiServiceFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_DELETE_ACCOUNT_KEY, deleteAccount)
            bundle.putBoolean(EXTRA_REGISTER_ACCOUNT_KEY, registerAccount)
            // The section is always written, NONE by default, and onCreate reads it back with
            // valueOf.
            bundle.putString(DASHBOARD_SECTION_KEY, section.name)
            fragment.setArguments(bundle)
            return fragment
        }

        /**
         * method to create a new default instance of the fragment
         *
         * @return the instance of the [MultiServiceFragment]
         */
        fun newDefaultInstance(): MultiServiceFragment {
            return newInstance()
        }

        /**
         * method to create a new instance of the fragment that will open the deletion of
         * the login profile
         *
         * @return the instance of the [MultiServiceFragment]
         */
        fun newInstanceDeleteAccount(): MultiServiceFragment {
            return newInstance(deleteAccount = true)
        }

        /**
         * method to create a new instance of the fragment that will open the registration
         * of the account
         *
         * @return the instance of the [MultiServiceFragment]
         */
        fun newInstanceRegisterAccount(): MultiServiceFragment {
            return newInstance(registerAccount = true)
        }

        fun newInstanceForSection(section: DashboardSection): MultiServiceFragment {
            return newInstance(false, false, section)
        }
    }
}
