/*
 * Shows a combined list of incidents and incident alerts, taken as a pair of results from the view
 * model's devices LiveData. Two other LiveData observers set one flag each when their source
 * answers, and the pair is rendered only once both flags are set. Rendering either fills the
 * shared items list, shows the empty layout or shows the error card, and reports one tracking call
 * per load, guarded by shouldSubmit. The retry button resets both flags and shouldSubmit, shows
 * the loading state and asks for a reload one second later.
 */
package app.cyvivo

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.header.HeaderConfig
import app.incident.Incident
import app.incident.IncidentAlert
import app.layouts.IncidentAdapter
import app.log.AppLog
import app.nba2.NbaViewModelFactory
import app.util.getFalseValueIfEmpty
import app.util.getFirebaseErrorDescription
import app.util.hideView
import app.util.isResponseError
import app.util.isServiceError
import app.util.joinIds
import app.util.showView
import dashboard.CyviVoViewModel
import firebase.ErrorDetail2
import firebase.Resource2
import incident2.IncidentKind
import incident2.PresentationIncident
import it.wind.valvoNix.R
import javax.inject.Inject

class CyviVoIncidentsFragment : BaseFragment2(), IncidentAdapter.IncidentListener {

    // #region Variables
    companion object {
        /**
         * Passed to trackRetryResult, "OK" when both results of the pair had no error and "KO"
         * otherwise.
         */
        const val OK_STATUS = "OK"
        const val KO_STATUS = "KO"
        /**
         * Sent as the status of the tracking call when neither incidents nor alerts are present.
         */
        const val TRUE_VALUE = "true"

        fun createFragment(): CyviVoIncidentsFragment {
            return CyviVoIncidentsFragment()
        }
    }

    /**
     * Used in onAttachInit to build mCyviVoViewModel, so it has to be injected before that call.
     */
    @Inject
    internal lateinit var mViewModelFactory: NbaViewModelFactory

    private lateinit var mIncidentsRecyclerView: RecyclerView
    private lateinit var mNoIncidentsLayout: ConstraintLayout
    private lateinit var mIncidentsErrorCard: FrameLayout
    private lateinit var mIncidentsRetryLayout: ConstraintLayout
    /**
     * Created on the first render for a view and set back to null in onDestroyView, so a recreated
     * view gets a new adapter bound to its own RecyclerView.
     */
    private var incidentsAdapter: IncidentAdapter? = null
    lateinit var mCyviVoViewModel: CyviVoViewModel
    /**
     * Set by a retry click and cleared by the first non-null devices emission after it, so each
     * retry reports exactly one result.
     */
    private var retryRequested = false
    /**
     * Set only by the getLineOffers observer and cleared only by a retry, so after the first
     * answer it stays true for later emissions.
     */
    private var incidentsResponded = false
    private var incidentAlertsResponded = false

    /**
     * Shared buffer that is cleared at each render, filled with incidents first and alerts second,
     * then handed to the adapter.
     */
    private val items = mutableListOf<PresentationIncident>()
    /**
     * Starts true, so the first render of a load sends one tracking call; later renders send
     * nothing until a retry sets it again.
     */
    private var shouldSubmit = true
    private val TAG = "CyviVoIncidentsFragment"

    /**
     * Splits items by kind and sends one tracking call: a status-only call when both groups are
     * empty, otherwise one carrying the joined ids of each group. For example, two incidents and
     * no alerts put both incident ids in code and an empty join in detail.
     */
    private fun submitIncidentsFilter() {
        if (!shouldSubmit) return
        shouldSubmit = false

        val incidents = items.filter { it.incidentType == IncidentKind.INCIDENT }
        val alerts = items.filter { it.incidentType == IncidentKind.INCIDENT_ALERT }

        // Reached with items just cleared on the all-empty render path, so that path always takes
        // the status-only branch.
        val noIncidents = incidents.isEmpty() && alerts.isEmpty()

        if (noIncidents) {
            mCyviVoViewModel.trackSolveCall(
                message = null,
                callType = null,
                callResult = null,
                status = TRUE_VALUE,
                code = null,
                detail = null,
            )
        } else {

            mCyviVoViewModel.trackSolveCall(
                message = null,
                callType = getFalseValueIfEmpty(alerts),
                callResult = getFalseValueIfEmpty(incidents),
                status = null,
                code = joinIds(incidents),
                detail = joinIds(alerts),
            )
        }
    }
    // #endregion

    // #region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_hub_incidents, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        hideLoader()
    }

    override fun onResume() {
        super.onResume()
        setMainFooter(true)
        this.mCyviVoViewModel.setHeader(
            HeaderConfig.Builder().withLogo(false)
                .withBackTitle(getString(R.string.my_hub_wifi_management_home_back))
                .withBackTitleAndNoLine()
                .build(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        observeViewModel()
        setupRetryButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        incidentsAdapter = null
    }
    // #endregion

    // #region Overrides
    override fun injectDependencies2() {
        DaggerManager.getInstance().getProfileComponent().injectCyviVoIncidentsFragment(this)
    }

    override fun onAttachInit() {
        mCyviVoViewModel = ViewModelProvider(this, mViewModelFactory)[CyviVoViewModel::class.java]
    }

    fun loadData() {
        mCyviVoViewModel.refreshDevices(true)
    }

    fun refreshData() {
        mCyviVoViewModel.refreshData()
    }

    override fun onCommunityClick() {
        mCyviVoViewModel.trackCtaNotDetected()
    }

    override fun onCallClick() {
        mCyviVoViewModel.trackCtaOverSla()
    }
    // #endregion

    // #region UI
    private fun bindViews(screenView: View) {
        mIncidentsRecyclerView = screenView.findViewById(R.id.incidents_list)
        mNoIncidentsLayout = screenView.findViewById(R.id.no_incidents_layout)
        mIncidentsErrorCard = screenView.findViewById(R.id.incidents_card_error)
        mIncidentsRetryLayout = screenView.findViewById(R.id.incidents_retry_layout)
    }

    private fun observeViewModel() {

        // A null emission is ignored. After a render the stored pair is cleared through
        // clearDevicesValue.
        mCyviVoViewModel.getDevicesLiveData().observe(viewLifecycleOwner) { allIncidents ->
            AppLog.logWarning(TAG, "allincidents Livedata > $allIncidents")
            allIncidents?.let {
                // A single error on either side makes the whole load count as failed, both for the
                // retry result and for rendering.
                val isSuccess = allIncidents.first.error == null && allIncidents.second.error == null

                val retryResult = if (isSuccess) OK_STATUS else KO_STATUS
                // Retry tracking runs on any non-null emission, even one that is not rendered
                // because a flag is still false.
                if (retryRequested) {
                    mCyviVoViewModel.trackRetryResult(retryResult)
                    retryRequested = false
                }
                AppLog.logWarning(TAG, "allIncidents Livedata: incidentsResponse = $incidentsResponded, incidentAlertsResponse = $incidentAlertsResponded")
                // Render only once both incidents and alerts have answered
                if (incidentsResponded && incidentAlertsResponded) {
                    renderIncidents(allIncidents)
                    mCyviVoViewModel.clearDevicesValue()
                }
            }
        }

        mCyviVoViewModel.getLineOffers().observe(
            viewLifecycleOwner,
        ) { incidents ->
            when {
                // Both a response error and a service error mark incidents as answered. Any other
                // state leaves the flag unchanged.
                incidents.isResponseError() -> {
                    AppLog.logWarning(TAG, "incidents: response")
                    incidentsResponded = true
                }

                incidents.isServiceError() -> {
                    AppLog.logWarning(TAG, "incidents: error")
                    incidentsResponded = true
                }
            }
        }

        mCyviVoViewModel.getDiscoverOffers().observe(
            viewLifecycleOwner,
        ) { incidentAlerts ->
            when {
                // Same rule as for incidents: either error check marks the alerts source as
                // answered.
                incidentAlerts.isResponseError() -> {
                    AppLog.logWarning(TAG, "incidentAlerts: response")
                    incidentAlertsResponded = true
                }

                incidentAlerts.isServiceError() -> {
                    AppLog.logWarning(TAG, "incidentAlerts: error")
                    incidentAlertsResponded = true
                }
            }
        }
    }

    private fun setupRetryButton() {
        // The flags are reset before the delayed reload is posted, so the fresh pair is rendered
        // only after both sources answer again.
        mIncidentsRetryLayout.setOnClickListener {
            retryRequested = true
            shouldSubmit = true
            incidentsResponded = false
            incidentAlertsResponded = false
            showLoadingState()
            Handler().postDelayed({
                mCyviVoViewModel.refreshDevices(true)
            }, 1000)
        }

        // Initial load when the view is created: any stored pair is cleared before the reload,
        // then the loading state is shown.
        showLoadingState()
        this.mCyviVoViewModel.clearDevicesValue()
        this.mCyviVoViewModel.refreshDevices(true)
    }

    /**
     * The first value of the pair holds incidents and the second holds alerts, and each is checked
     * for an error on its own.
     */
    private fun renderIncidents(results: Pair<Resource2<List<Incident>>, Resource2<List<IncidentAlert>>>) {
        AppLog.logWarning(TAG, "loadIncidents: ")
        hideLoader()
        // The adapter and layout manager are attached once per view. Later renders only replace the
        // items.
        if (incidentsAdapter == null) {
            incidentsAdapter = IncidentAdapter(
                context = context,
                listener = this,
            )
            mIncidentsRecyclerView.layoutManager = LinearLayoutManager(context)
            mIncidentsRecyclerView.adapter = incidentsAdapter
        }

        // Add incidents and alerts
        val incidents = results.first
        val incidentsAlerts = results.second
        val wereIncidentsSuccess = incidents.error == null
        val wereIncidentsAlertsSuccess = incidentsAlerts.error == null
        // Cleared on every render so that repeated emissions do not add duplicate rows.
        items.clear()

        if (wereIncidentsSuccess && wereIncidentsAlertsSuccess) {
            val areIncidentsEmpty = incidents.data.isNullOrEmpty()
            val areIncidentsAlertsEmpty = incidentsAlerts.data.isNullOrEmpty()
            val everyThingEmpty = areIncidentsEmpty && areIncidentsAlertsEmpty
            // Returns before updateItems, so the adapter keeps its previous rows while the
            // RecyclerView is hidden behind the empty layout.
            if (everyThingEmpty) {
                showNoIncidents()
                submitIncidentsFilter()
                return
            }

            // addIncidents also switches the RecyclerView on, even when only alerts have data.
            addIncidents(incidents, items)
            addIncidentAlerts(incidentsAlerts, items)

            submitIncidentsFilter()
        } else {
            showIncidentsError()
            mCyviVoViewModel.trackSolveCall(
                message = getIsolveErrorMessage(incidents.error, incidentsAlerts.error),
                callType = null,
                callResult = null,
                status = null,
                code = null,
                detail = null,
            )
        }
        incidentsAdapter?.updateItems(items)
    }

    /**
     * Picks the incidents description first, then the alerts description, then the string
     * resource. For example, if incidents have an empty description and alerts have a non-empty
     * one, the alerts text is used.
     */
    private fun getIsolveErrorMessage(incidentError: ErrorDetail2?, incidentAlertsError: ErrorDetail2?): String {
        val fallbackErrorMessage = getString(R.string.my_hub_iSolve_card_error_pubsub_message)
        val incidentErrorMessage = incidentError.getFirebaseErrorDescription()
        val incidentAlertsErrorMessage = incidentAlertsError.getFirebaseErrorDescription()
        val errorMessage = when {
            !incidentErrorMessage.isNullOrEmpty() -> incidentErrorMessage
            !incidentAlertsErrorMessage.isNullOrEmpty() -> incidentAlertsErrorMessage
            else -> fallbackErrorMessage
        }
        AppLog.logWarning(TAG, "getISolveMessageError: $errorMessage")
        return errorMessage
    }

    /**
     * Show layout with no incidents message.
     */
    private fun showNoIncidents() {
        hideLoader()
        hideView(mIncidentsRecyclerView)
        hideView(mIncidentsErrorCard)
        showView(mNoIncidentsLayout)
    }

    /**
     * Show layout with incidents card error message.
     */
    private fun showIncidentsError() {
        hideLoader()
        hideView(mIncidentsRecyclerView)
        hideView(mNoIncidentsLayout)
        showView(mIncidentsErrorCard)
    }

    /**
     * Add incidents alerts to list of items.
     */
    private fun addIncidentAlerts(incidentsAlerts: Resource2<List<IncidentAlert>>, items: MutableList<PresentationIncident>) {
        // Alerts have no title and are never marked over-SLA or not-detected. Null data adds
        // nothing.
        incidentsAlerts.data?.asSequence()?.forEach {
            items.add(
                PresentationIncident(
                    incidentType = IncidentKind.INCIDENT_ALERT,
                    incidentStatus = it.parseStatus(),
                    title = null,
                    detail = it.description,
                    code = it.incId,
                    startDate = it.formattedStartDate,
                    endDate = it.formattedDueDate,
                    resolutionDate = it.formattedResolutionDate,
                    isOverSla = false,
                    isNotDetected = false,
                    rowData = it,
                ),
            )
        }
    }

    /**
     * Add incidents to list of items and show incidents list.
     */
    private fun addIncidents(incidents: Resource2<List<Incident>>, items: MutableList<PresentationIncident>) {
        // Visibility is switched before rows are added, so the list is shown whenever this render
        // has any data on either side.
        showView(mIncidentsRecyclerView)
        hideView(mNoIncidentsLayout)
        hideView(mIncidentsErrorCard)

        incidents.data?.asSequence()?.forEach {
            items.add(
                PresentationIncident(
                    incidentType = IncidentKind.INCIDENT,
                    incidentStatus = it.parseStatus(),
                    title = it.shortDescription,
                    detail = it.text,
                    code = it.id,
                    startDate = it.formattedStartDate,
                    endDate = it.formattedDueDate,
                    resolutionDate = it.formattedResolutionDate,
                    isOverSla = it.isOverSla,
                    isNotDetected = it.isNotDetected,
                    rowData = it,
                ),
            )
        }
    }

    /**
     * Hides all three content views and calls enableLineFavorite with this fragment's tag; the
     * matching hideLoader runs when a render chooses a layout.
     */
    private fun showLoadingState() {
        hideView(mIncidentsRecyclerView)
        hideView(mNoIncidentsLayout)
        hideView(mIncidentsErrorCard)
        this.mCyviVoViewModel.enableLineFavorite(TAG)
    }

    /**
     * Delegates to refreshSession on the view model. It is also called from onDetach.
     */
    private fun hideLoader() = mCyviVoViewModel.refreshSession()
    // #endregion
}
